/*
 * Runs a Weka MultiSearch hyperparameter search over a classifier template supplied by a subclass,
 * then cross-validates that search on the data and keeps the best classifier and performance from
 * the search trace. Callers must call set_logger, set_data_source, set_class_index and
 * set_evaluation_metric_type before search, which reads them all. Optional attributes to ignore
 * become a Remove filter, and an optional fold attribute is passed to the stratified instances
 * wrapper. Configured hyperparameters are translated into Weka list or math search parameters, and
 * finished searches are ordered by their matched performance using the comparator given at
 * construction.
 */
package ami.search;

import ami.base.EvaluationMetricType;
import ami.classifier.config.BaseClassifierHyperparameterConfiguration;
import ami.classifier.property.base.BaseHyperParameter;
import ami.classifier.property.base.ListHyperParameter;
import ami.classifier.property.base.MathHyperParameter;
import ami.exceptions.MultiSearchProcessingException;
import ami.logging.ILogger;

import com.google.common.base.Joiner;

import common.AltStratifiedInstances;
import common.DefaultSearchExt;
import common.EvaluationExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.Classifier;
import weka.classifiers.evaluation.Prediction;
import weka.classifiers.meta.FilteredClassifier;
import weka.classifiers.meta.MultiSearch;
import weka.classifiers.meta.multisearch.AbstractEvaluationMetrics;
import weka.classifiers.meta.multisearch.DefaultEvaluationMetrics;
import weka.classifiers.meta.multisearch.DefaultSearch;
import weka.classifiers.meta.multisearch.Performance;
import weka.classifiers.meta.multisearch.PerformanceComparator;
import weka.core.Attribute;
import weka.core.Instances;
import weka.core.Range;
import weka.core.SelectedTag;
import weka.core.SetupGenerator;
import weka.core.Utils;
import weka.core.setupgenerator.AbstractParameter;
import weka.core.setupgenerator.ListParameter;
import weka.core.setupgenerator.MathParameter;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.Remove;

public abstract class ClassifierSearch implements Comparable<ClassifierSearch> {

    /**
     * Zero-based class attribute index, applied to the data wrapper at the start of search.
     */
    private int __class_index;
    private BaseClassifierHyperparameterConfiguration __config;
    /**
     * search applies the class index, remove filter and fold attribute through this wrapper; each
     * set_data_source call replaces it.
     */
    private AltStratifiedInstances __data_source;
    private EvaluationMetricType __evaluation_metric_type;
    /**
     * Stays null until search completes; toString depends on it.
     */
    private Classifier __found_classifier;
    private ILogger __logger;
    /**
     * Stays null until search completes; compareTo and toString depend on it.
     */
    private Performance __matched_performance;
    /**
     * Used only by compareTo; search builds its own comparator from the search metrics for the
     * trace.
     */
    private PerformanceComparator __performance_comparator;
    private String __temporary_classifier_path;
    private ArrayList<Prediction> predictions;
    /**
     * When true, search stores the cross-validation predictions for get_prediction; otherwise they
     * stay null.
     */
    private final boolean do_return_predictions;
    private Attribute attribute_to_fold_on;
    private Set<Attribute> attributes_to_ignore_in_classification;

    @Override
    public String toString() {
        // Only usable after search has run, since both fields start null.
        return __found_classifier.getClass().getSimpleName() + ":" + __matched_performance.toString();
    }

    public ClassifierSearch(BaseClassifierHyperparameterConfiguration config,
            PerformanceComparator performance_comparator, boolean do_return_predictions) {
        this.do_return_predictions = do_return_predictions;
        __config = config;
        __performance_comparator = performance_comparator;
    }

    @Override
    public int compareTo(ClassifierSearch o) {

        Performance this_performance = get_performance();
        Performance that_performance = o.get_performance();

        // If either search has no performance yet, this returns -1 no matter which side is
        // missing.
        if (this_performance == null || that_performance == null) {
            return -1;
        }

        // Otherwise the order follows the comparator given at construction.
        return __performance_comparator.compare(this_performance, that_performance);
    }

    public Classifier get_best_classifier() {
        return __found_classifier;
    }

    public int get_class_index() {
        return __class_index;
    }

    protected abstract AbstractClassifier get_classifier();

    public String get_classifier_path() {
        return __temporary_classifier_path;
    }

    public BaseClassifierHyperparameterConfiguration get_config() {
        return __config;
    }

    protected int get_eval_metric() {
        // Numeric metric ID; search wraps it in a SelectedTag over DefaultEvaluationMetrics' tags,
        // so it must be one of those IDs.
        return __evaluation_metric_type.get_value();
    }

    private SetupGenerator get_generator() {
        return new SetupGenerator();
    }

    public Performance get_performance() {
        return __matched_performance;
    }

    protected abstract int number_of_cross_validation_folds();

    /**
     * Converts each configured hyperparameter into a Weka search parameter and installs all of
     * them on the MultiSearch, in the set's iteration order.
     */
    protected void init_multi_search_parameters(MultiSearch multi, Set<BaseHyperParameter> params)
            throws MultiSearchProcessingException {
        List<AbstractParameter> abstract_parameters = new ArrayList<AbstractParameter>();

        __logger.info("Parameters for classifier " + this.getClass().getName());

        for (BaseHyperParameter baseParam : params) {

            AbstractParameter ap = null;

            if (baseParam instanceof ListHyperParameter) {
                ap = create_list_param((ListHyperParameter) baseParam);
            } else if (baseParam instanceof MathHyperParameter) {
                ap = create_math_param((MathHyperParameter) baseParam);
            } else {
                // Any type other than list or math aborts the setup, and parameters converted so
                // far are discarded.
                throw new MultiSearchProcessingException("unrecognized property type");
            }

            __logger.info(String.format("Adding parameter %s", ap.toString()));

            abstract_parameters.add(ap);
        }

        // Presized so toArray fills this array directly; an empty set gives an empty search space.
        AbstractParameter[] abstract_parameters_array = new AbstractParameter[abstract_parameters.size()];

        multi.setSearchParameters(abstract_parameters.toArray(abstract_parameters_array));

    }

    private void init_search_algorithm(MultiSearch multi) {
        DefaultSearch search_algorithm = new DefaultSearch();
        search_algorithm.setSampleSizePercent(100d);
        search_algorithm.setInitialSpaceNumFolds(2);
        search_algorithm.setSubsequentSpaceNumFolds(10);
        search_algorithm.setNumExecutionSlots(1);
        multi.setAlgorithm(search_algorithm);
    }

    /**
     * Runs the whole pipeline and returns this for chaining; each call overwrites the stored
     * classifier, performance and, when requested, the predictions.
     */
    public ClassifierSearch search() throws Exception {

        MultiSearch multi = new MultiSearch();

        AbstractClassifier classifier = get_classifier();

        // Set first so the Remove filter's input format and every later build see the class
        // attribute.
        __data_source.setClassIndex(get_class_index());

        Set<Attribute> attributes_to_ignore = get_attributes_to_ignore_in_classification();
        Remove removeFilter = null;

        // A null or empty set means no filter; otherwise the attributes' zero-based indices are
        // collected, e.g. ignoring the attributes at 0 and 4 gives {0, 4}.
        if (attributes_to_ignore != null && attributes_to_ignore.size() > 0) {
            removeFilter = new Remove();
            List<Integer> collect = attributes_to_ignore.stream()
                    .map(new Function<Attribute, Integer>() {
                        @Override
                        public Integer apply(Attribute x) {
                            return x.index();
                        }
                    })
                    .collect(Collectors.toList());
            int attributes[] = new int[collect.size()];
            for (int index = 0; index < collect.size(); index++) {
                attributes[index] = collect.get(index);
            }

            removeFilter.setAttributeIndicesArray(attributes);
            // setInputFormat comes after the indices are set, because it fixes the filter's output
            // header from them.
            removeFilter.setInputFormat(__data_source);
        }

        __data_source.set_remove_filter(removeFilter);

        // Only a non-null fold attribute is forwarded, by its zero-based index.
        Attribute fold_attr = get_attribute_to_fold_on();
        if (fold_attr != null)
            __data_source.set_fold_attribute_index(fold_attr.index());

        init_multi_search_parameters(multi, __config.get_parameters());
        multi.setClassifier(classifier);

        // Replaces MultiSearch's default algorithm with the extended one before any build.
        multi.setAlgorithm(get_search_algorithm());
        // Maps the metric ID onto the metric tags that MultiSearch understands.
        SelectedTag selectedTag = new SelectedTag(get_eval_metric(), new DefaultEvaluationMetrics().getTags());

        multi.setEvaluation(selectedTag);

        __logger.info("Command line: " + Utils.toCommandLine(multi));

        // The search trains on filtered data when a filter exists, so ignored attributes take no
        // part in tuning.
        multi.buildClassifier(removeFilter != null ? Filter.useFilter(this.__data_source, removeFilter)
                : this.__data_source);

        Classifier bestClassifier = multi.getClassifier();
        FilteredClassifier filteredClassifier;

        if (removeFilter != null) {
            filteredClassifier = new FilteredClassifier();
            filteredClassifier.setClassifier(classifier);
            filteredClassifier.setFilter(removeFilter);
        }

        EvaluationExt evaluation = new EvaluationExt(__data_source);

        StringBuffer prediction_details_buffer = new StringBuffer();
        Range atts_to_output = new Range();
        Boolean output_distribution = new Boolean(true);
        // Cross-validates the whole MultiSearch, so the parameter search reruns inside each
        // training fold; splits use the wrapper's stratification attribute and a Random seeded
        // with 1, so they repeat across runs.
        evaluation.crossValidateModel(multi, __data_source, __data_source.getAttributeIndexByWhichToStratify(),
                new Random(1), prediction_details_buffer,
                atts_to_output, output_distribution);

        // Predictions are kept only when requested at construction.
        if (do_return_predictions) {
            set_predictions(evaluation.predictions());
        }

        __logger.info("Evaluation: " + evaluation.toSummaryString());

        AbstractEvaluationMetrics metrics = multi.getMetrics();
        // Built from the selected metric and the search's own metrics, so the trace is ranked by
        // the same metric the search optimized.
        PerformanceComparator performanceComparator = new PerformanceComparator(selectedTag.getSelectedTag().getID(),
                metrics);

        List<Map.Entry<Integer, Performance>> trace = multi.getTrace();

        // pick the best performance recorded in the search trace
        Performance matched_performance = null;

        // Keeps the first entry, then replaces it whenever compare(kept, current) is positive, so
        // ties keep the earlier entry; e.g. if compare(A, B) returns 1, B becomes the match.
        for (Map.Entry<Integer, Performance> entry : trace) {
            Performance current_entry_performance = entry.getValue();

            if (matched_performance == null) {
                matched_performance = current_entry_performance;
                continue;
            }

            int comparison = performanceComparator.compare(matched_performance, current_entry_performance);

            if (comparison > 0) {
                matched_performance = current_entry_performance;
            }
        }

        __logger.info("Classifier: " + bestClassifier.getClass().getName());
        __logger.info("Best Performance: " + matched_performance.toString());

        set_best_classifier(bestClassifier);
        set_performance(matched_performance);

        return this;
    }

    /**
     * Full data sample, 2 folds on the initial parameter space, 10 on subsequent spaces, and a
     * single execution slot.
     */
    private DefaultSearch get_search_algorithm() {
        DefaultSearchExt search_algorithm = new DefaultSearchExt();
        search_algorithm.setSampleSizePercent(100d);
        search_algorithm.setInitialSpaceNumFolds(2);
        search_algorithm.setSubsequentSpaceNumFolds(10);
        search_algorithm.setNumExecutionSlots(1);
        return search_algorithm;
    }

    private void set_predictions(ArrayList<Prediction> predictions) {
        this.predictions = predictions;

    }

    /**
     * Null unless search ran with do_return_predictions true.
     */
    public List<Prediction> get_prediction() {
        return predictions;
    }

    private void set_best_classifier(Classifier found_classifier) {
        this.__found_classifier = found_classifier;
    }

    public void set_class_index(int class_index) {
        this.__class_index = class_index;
    }

    /**
     * Only stored for callers; search neither reads nor writes it.
     */
    public void set_classifier_path(String path) {
        this.__temporary_classifier_path = path;
    }

    public void set_data_source(Instances weka_data_source) {
        this.__data_source = new AltStratifiedInstances(weka_data_source);
    }

    public void set_evaluation_metric_type(EvaluationMetricType eval_metric_type) {
        this.__evaluation_metric_type = eval_metric_type;

    }

    /**
     * Joins the names with the custom delimiter and sets that same delimiter, so Weka splits the
     * list back into the same items; names a and b with delimiter ',' give "a,b".
     */
    private AbstractParameter create_list_param(ListHyperParameter baseParam) {

        ListParameter list_parameter = new ListParameter();
        list_parameter.setProperty(baseParam.get_property());
        String custom_delimiter = baseParam.get_custom_delimiter();

        list_parameter.setCustomDelimiter(custom_delimiter);
        list_parameter.setList(Joiner.on(custom_delimiter).join(baseParam.get_parameter_names()));

        return list_parameter;
    }

    public void set_logger(ILogger logger) {
        this.__logger = logger;
    }

    /**
     * Copies range and expression verbatim; Weka steps from min to max by step and evaluates the
     * expression at each point, with base available to it.
     */
    private MathParameter create_math_param(MathHyperParameter baseParam) {
        MathParameter math_parameter = new MathParameter();
        math_parameter.setProperty(baseParam.get_property());
        math_parameter.setBase(baseParam.get_base());
        math_parameter.setMin(baseParam.get_min());
        math_parameter.setMax(baseParam.get_max());
        math_parameter.setStep(baseParam.get_step());
        math_parameter.setExpression(baseParam.get_expression());

        return math_parameter;
    }

    private void set_performance(Performance matched_performance) {
        this.__matched_performance = matched_performance;

    }

    /**
     * search forwards this attribute's index to the wrapper when it is non-null.
     */
    public void set_attribute_to_fold_on(Attribute attribute_to_fold_on) {
        this.attribute_to_fold_on = attribute_to_fold_on;
    }

    /**
     * search turns these into a Remove filter, matching attributes by their index in the data.
     */
    public void set_attributes_to_ignore_in_classification(Set<Attribute> attributes_to_ignore_in_classification) {
        this.attributes_to_ignore_in_classification = attributes_to_ignore_in_classification;
    }

    public Attribute get_attribute_to_fold_on() {
        return attribute_to_fold_on;
    }

    public Set<Attribute> get_attributes_to_ignore_in_classification() {
        return this.attributes_to_ignore_in_classification;
    }

}
