/*
 * Tests the classifier search on a small tab-separated file, starting once from a WekaDataSource
 * and once from ready Instances. It then runs the saved best classifier on an evaluation file and
 * checks that unknown configuration and hyperparameter types are refused. The data-source search
 * runs once in @BeforeClass, and its result is shared through a static map, so two tests depend on
 * that setup having succeeded. process builds the input for either data form with subject as both
 * the fold attribute and the only ignored attribute, and J48 is the only classifier type searched.
 */
package ami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ami.base.EvaluationMetricType;
import ami.classifier.ClassifierEvaluator;
import ami.classifier.config.BaseClassifierHyperparameterConfiguration;
import ami.classifier.config.J48HyperparameterConfiguration;
import ami.classifier.property.base.BaseHyperParameter;
import ami.classifier.property.base.ListHyperParameter;
import ami.dataset.DependentVariable;
import ami.dataset.WekaDataSource;
import ami.exceptions.MultiSearchException;
import ami.exceptions.MultiSearchProcessingException;
import ami.logging.FileLogger;

import data_converter.InstancesConverter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weka.core.Attribute;
import weka.core.Instances;

public class MultiSearchFactoryTest {
    // data/example.tsv: subject, f1, f2 and a 0/1 class; 40 rows
    private static final List<DependentVariable> CLASS_COLUMN = Arrays.asList(new DependentVariable(3, true));
    /**
     * The same list serves as the nominal features and as the class indices, so column 3 is loaded
     * as nominal and is also the searched class.
     */
    private static final WekaDataSource TRAINING = new WekaDataSource("data/example.tsv", CLASS_COLUMN, CLASS_COLUMN);
    /**
     * Filled once by search_data_source and read by later tests, so the search is not repeated for
     * each test.
     */
    private static Map<Integer, ClassifierDetails> from_data_source;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Map<Integer, ClassifierDetails> process(Instances instances, WekaDataSource data_source,
            BaseClassifierHyperparameterConfiguration configuration) throws Exception {
        // Loads the file only to get the subject Attribute object. That one object becomes both
        // the fold attribute and the only member of the ignored set.
        Attribute subject = InstancesConverter.convert_to_instances(TRAINING).attribute("subject");
        Set<BaseClassifierHyperparameterConfiguration> configurations = Collections.singleton(configuration);
        // Non-null instances take precedence; otherwise the data-source form is built, so callers
        // pass exactly one of the two.
        MultiSearchInputParameter input = instances != null
                ? new MultiSearchInputParameter(instances, configurations, EvaluationMetricType.ACC, subject, Collections.singleton(subject))
                : new MultiSearchInputParameter(data_source, configurations, EvaluationMetricType.ACC, subject, Collections.singleton(subject));
        return new MultiSearchFactory(input, true).process();
    }

    private static J48HyperparameterConfiguration j48(BaseHyperParameter parameter) {
        return new J48HyperparameterConfiguration(Collections.singleton(parameter));
    }

    private static void assert_best_classifier(Map<Integer, ClassifierDetails> best) {
        // The map must hold one key, the class index 3 from CLASS_COLUMN.
        assertEquals(Collections.singleton(3), best.keySet());
        ClassifierDetails details = best.get(3);
        assertEquals("weka.classifiers.trees.J48", details.get_classifier_name());
        assertTrue(new File(details.get_classifier_path()).length() > 0);
        // 40 is the row count of the file, so there is one prediction per row.
        assertEquals(40, details.get_predictions().size());
    }

    @BeforeClass
    public static void search_data_source() throws Exception {
        from_data_source = process(null, TRAINING, j48(new ListHyperParameter("confidenceFactor", ",", Arrays.asList("0.1", "0.25"))));
    }

    @Test
    public void factory_on_data_source_saves_best_classifier() {
        assert_best_classifier(from_data_source);
    }

    @Test
    public void factory_on_instances_without_class_index_searches_last_attribute() throws Exception {
        Instances instances = InstancesConverter.convert_to_instances(TRAINING);
        // Confirms that the converter leaves the class unset at -1, so this test covers Instances
        // with no class index.
        assertEquals(-1, instances.classIndex());
        assert_best_classifier(process(instances, null, j48(new ListHyperParameter("confidenceFactor", ",", Arrays.asList("0.1", "0.25")))));
    }

    @Test
    public void evaluator_classifies_first_row_with_saved_classifier() throws Exception {
        // data/example_eval.tsv holds the training columns less subject; its first row is of class 1
        WekaDataSource evaluation_data = new WekaDataSource("data/example_eval.tsv", Arrays.asList(new DependentVariable(2, true)), null);
        // Logs to a fresh temporary file. The evaluation file lacks the subject column, so its
        // class sits at index 2 rather than 3.
        ClassifierEvaluationResult result = new ClassifierEvaluator(from_data_source.get(3), evaluation_data, new FileLogger(folder.newFile().getPath())).process();
        // A tolerance of zero demands exactly 1.0, the class of the evaluation file's first row.
        assertEquals(1.0, result.get_result(), 0);
    }

    @Test(expected = MultiSearchException.class)
    public void unknown_configuration_is_refused() throws Exception {
        // An anonymous subclass is none of the known configuration types, so the search must throw
        // MultiSearchException.
        process(null, TRAINING, new BaseClassifierHyperparameterConfiguration(Collections.<BaseHyperParameter>emptySet()) {
        });
    }

    @Test(expected = MultiSearchProcessingException.class)
    public void unknown_hyperparameter_is_refused() throws Exception {
        // A bare BaseHyperParameter is neither a list nor a math parameter, so the search must
        // reject it with MultiSearchProcessingException.
        process(null, TRAINING, j48(new BaseHyperParameter("confidenceFactor") {
        }));
    }

}
