package ami;

import ami.base.EvaluationMetricType;
import ami.classifier.config.BaseClassifierHyperparameterConfiguration;
import ami.classifier.config.J48HyperparameterConfiguration;
import ami.classifier.config.LogisticRegressionHyperparameterConfiguration;
import ami.classifier.config.NaiveBayesHyperparameterConfiguration;
import ami.classifier.config.RandomForestHyperparameterConfiguration;
import ami.dataset.DependentVariable;
import ami.exceptions.MultiSearchException;
import ami.logging.ILogger;
import ami.search.ClassifierSearch;
import ami.search.J48ClassifierSearch;
import ami.search.LogisticRegressionClassifierSearch;
import ami.search.NaiveBayesClassifierSearch;
import ami.search.RandomForestClassifierSearch;

import com.google.common.base.Joiner;

import data_converter.InstancesConverter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import weka.classifiers.Classifier;
import weka.classifiers.meta.MultiSearch;
import weka.classifiers.meta.multisearch.AbstractEvaluationMetrics;
import weka.classifiers.meta.multisearch.DefaultEvaluationMetrics;
import weka.classifiers.meta.multisearch.PerformanceComparator;
import weka.core.Instances;
import weka.core.SelectedTag;

/**
 * Runs a hyperparameter search for each configured classifier type at each class index and
 * returns the best performing classifier per class index. Build it with a
 * MultiSearchInputParameter and call the process method.
 */
public class MultiSearchFactory {
	private final MultiSearchInputParameter __multi_search_input_parameter;
	private final ILogger __logger;
	private final boolean do_return_predictions;

	/**
	 * When do_return_predictions is set, it is passed to every search this factory creates.
	 */
	public MultiSearchFactory(final MultiSearchInputParameter param, final ILogger logger, boolean do_return_predictions) {
		this.do_return_predictions = do_return_predictions;
		__multi_search_input_parameter = param;
		__logger = logger;
	}

	public MultiSearchFactory(final MultiSearchInputParameter inputParameter, boolean do_return_predictions) {
		this(inputParameter, new ILogger() {
			@Override
			public void info(String message) {
				System.out.println(message);
			}

			@Override
			public void info(String... messages) {
				for (String msg : messages) {
					System.out.println(msg);
				}
			}

			@Override
			public void todo(String string) {
			}
		}, do_return_predictions);

	}

	/**
	 * This creates the map that will be returned with the top performers. It goes through serializing the classifiers and then
	 * passing them back.
	 *
	 * @param class_index_to_classifier_map the best classifier search per class index
	 * @return the details of the best classifier per class index
	 * @throws IOException if the temporary directory or a classifier file cannot be written
	 */
	Map<Integer, ClassifierDetails> create_output_params(final Map<Integer, ClassifierSearch> class_index_to_classifier_map) throws IOException {
		Map<Integer, ClassifierDetails> rv = new HashMap<>();
		Path tempDirWithPrefix = Files.createTempDirectory("weka_classifiers");
		for (final Integer key : class_index_to_classifier_map.keySet()) {
			final ClassifierSearch classifierSearchBase = class_index_to_classifier_map.get(key);
			// Must run before get_classifier_path, because this call is what sets the path.
			write_to_file_system(classifierSearchBase, tempDirWithPrefix);
			final String classifier_name = classifierSearchBase.get_best_classifier().getClass().getName();
			final String classifier_path = classifierSearchBase.get_classifier_path();

			ClassifierDetails classifier_details = new ClassifierDetails(key, classifier_name, classifier_path);
			classifier_details.set_predictions(classifierSearchBase.get_prediction());
			rv.put(key, classifier_details);
		}

		return rv;
	}

	/**
	 * A fresh MultiSearch is built only to obtain its metrics object. The metric's value must be a
	 * valid DefaultEvaluationMetrics tag ID.
	 */
	private PerformanceComparator create_performance_comparator(EvaluationMetricType evaluation_metric_type) {
		MultiSearch multi = new MultiSearch();
		SelectedTag tag = new SelectedTag(evaluation_metric_type.get_value(), new DefaultEvaluationMetrics().getTags());
		int selected_evaluation_tag_id = tag.getSelectedTag().getID();

		AbstractEvaluationMetrics metrics = multi.getMetrics();
		return new PerformanceComparator(selected_evaluation_tag_id, metrics);
	}

	/**
	 * Builds unsearched ClassifierSearch objects, one per configuration for each class index. A
	 * TreeSet keeps only one of any searches that compare equal.
	 */
	public Map<Integer, TreeSet<ClassifierSearch>> generate_classifiers() throws Exception {
		// These classes will give me the vehicle to try each type of classifier
		Set<BaseClassifierHyperparameterConfiguration> classifier_configurations = __multi_search_input_parameter.get_classifier_configurations();
		__logger.info("Classifiers used: " + Joiner.on(",").join(classifier_configurations));

		EvaluationMetricType evaluation_metric_type = __multi_search_input_parameter.get_evaluation_metric_type();
		__logger.info("EvaluationMetricType used: " + evaluation_metric_type.toString());

		// Compares classifier performance by the chosen evaluation metric
		PerformanceComparator performance_comparator = create_performance_comparator(evaluation_metric_type);

		List<DependentVariable> class_indices = new ArrayList<>();
		Instances weka_data_source = __multi_search_input_parameter.get_instances();
		// Directly supplied instances give exactly one target: the set class index, or the last
		// attribute if none is set.
		if (null != weka_data_source) {
			int current_class_index = weka_data_source.classIndex() == -1 ? weka_data_source.numAttributes() - 1 : weka_data_source.classIndex();
			class_indices.add(new DependentVariable(current_class_index, true));
		} else {
			// Otherwise the targets come from the data source, and the instances are converted
			// from the input parameters.
			class_indices = __multi_search_input_parameter.get_weka_data_source().get_class_indices();
			weka_data_source = InstancesConverter.convert_to_instances(__multi_search_input_parameter);
		}

		// Map each class index to its classifier searches.
		Map<Integer, TreeSet<ClassifierSearch>> rv = new HashMap<>();
		// for each class index you need to find a classifier and classifier performance
		for (DependentVariable class_index : class_indices) {
			int calculated_class_index = class_index.get_index();
			// get the classifier types and hyper parameters and instantiate and create a map
			// of the related instantiated classifiers
			if (!rv.containsKey(calculated_class_index)) {
				rv.put(calculated_class_index, new TreeSet<ClassifierSearch>());
			}

			for (BaseClassifierHyperparameterConfiguration classifierConfiguration : classifier_configurations) {
				ClassifierSearch cb = null;
				if (classifierConfiguration instanceof J48HyperparameterConfiguration) {
					cb = new J48ClassifierSearch((J48HyperparameterConfiguration) classifierConfiguration, performance_comparator, do_return_predictions);
				} else if (classifierConfiguration instanceof LogisticRegressionHyperparameterConfiguration) {
					cb = new LogisticRegressionClassifierSearch((LogisticRegressionHyperparameterConfiguration) classifierConfiguration, performance_comparator, do_return_predictions);
				} else if (classifierConfiguration instanceof NaiveBayesHyperparameterConfiguration) {
					cb = new NaiveBayesClassifierSearch((NaiveBayesHyperparameterConfiguration) classifierConfiguration, performance_comparator, do_return_predictions);
				} else if (classifierConfiguration instanceof RandomForestHyperparameterConfiguration) {
					cb = new RandomForestClassifierSearch((RandomForestHyperparameterConfiguration) classifierConfiguration, performance_comparator, do_return_predictions);
				} else {
					// Any unrecognised configuration type aborts the whole run.
					throw new MultiSearchException("Unexpected classifier configuration: " + classifierConfiguration.getClass().toString());
				}
				cb.set_evaluation_metric_type(evaluation_metric_type);
				cb.set_logger(__logger);
				// Every search receives the same Instances object.
				cb.set_data_source(weka_data_source);
				cb.set_class_index(calculated_class_index);
				cb.set_attribute_to_fold_on(__multi_search_input_parameter.get_attribute_to_fold_on());
				cb.set_attributes_to_ignore_in_classification(__multi_search_input_parameter.get_attributes_to_ignore_in_classification());
				Set<ClassifierSearch> at_index = rv.get(calculated_class_index);
				at_index.add(cb);
			}
		}
		// Only the map is read-only. The sets inside it can still be changed.
		return Collections.unmodifiableMap(rv);
	}

	/**
	 * Optimize the hyperparameters for each classifier for a given class index and then return the best
	 * classifier of the different classifiers at the specific class index
	 *
	 * @return A Map of the best performing classifiers with a class_index as the key, path to serialized classifier, and the classifier name
	 * @throws Exception if the search fails
	 */
	public Map<Integer, ClassifierDetails> process() throws Exception {
		Map<Integer, ClassifierSearch> class_index_to_classifier_map = new HashMap<>();

		Map<Integer, TreeSet<ClassifierSearch>> classifiers = generate_classifiers();
		for (Integer classifier_index : classifiers.keySet()) {
			TreeSet<ClassifierSearch> classifier_set = classifiers.get(classifier_index);
			List<ClassifierSearch> items_to_review = new ArrayList<>();
			// Copied into a list so the searches can run while a separate set is built from their
			// results.
			items_to_review.addAll(classifier_set);

			// The set is rebuilt from the searched objects so it is ordered by their results. The
			// unsearched ordering no longer applies.
			TreeSet<ClassifierSearch> new_classifier_set = new TreeSet<>();
			for (ClassifierSearch cs : items_to_review) {
				new_classifier_set.add(cs.search());
			}

			// Throws NoSuchElementException if no classifier configurations were given. Relies on
			// the ClassifierSearch ordering putting the best search first.
			final ClassifierSearch best_classifier = new_classifier_set.first();
			class_index_to_classifier_map.put(classifier_index, best_classifier);
		}

		return create_output_params(class_index_to_classifier_map);

	}

	/**
	 * Writes the serialized classifier to the file system and stores the path to that file on the search.
	 *
	 * @param classifier_search the search holding the best classifier
	 * @param serialization_path the directory to write the classifier to
	 */
	private void write_to_file_system(final ClassifierSearch classifier_search, Path serialization_path) throws IOException {

		final Classifier classifier = classifier_search.get_best_classifier();

		// The random part of the name goes between the class name plus "-" and the
		// ".classifier" suffix, so names never collide.
		Path temp_file = Files.createTempFile(serialization_path,
				classifier.getClass().getName()
						+ "-"
				, ".classifier");
		String temp_file_path = temp_file.toString();

		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp_file_path))) {
			// A classifier that is not Serializable fails here with an IOException, which is
			// passed on to the caller.
			out.writeObject(classifier);
			__logger.info("Writing classifer: " + temp_file_path);
		}
		classifier_search.set_classifier_path(temp_file_path);
	}
}
