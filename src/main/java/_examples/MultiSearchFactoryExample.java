package _examples;

import ami.ClassifierDetails;
import ami.ClassifierEvaluationResult;
import ami.MultiSearchFactory;
import ami.MultiSearchInputParameter;
import ami.base.EvaluationMetricType;
import ami.classifier.ClassifierEvaluator;
import ami.classifier.config.BaseClassifierHyperparameterConfiguration;
import ami.classifier.config.J48HyperparameterConfiguration;
import ami.classifier.config.LogisticRegressionHyperparameterConfiguration;
import ami.classifier.config.NaiveBayesHyperparameterConfiguration;
import ami.classifier.config.RandomForestHyperparameterConfiguration;
import ami.classifier.property.base.ListHyperParameter;
import ami.classifier.property.base.MathHyperParameter;
import ami.dataset.DependentVariable;
import ami.dataset.WekaDataSource;
import ami.logging.FileLogger;

import data_converter.InstancesConverter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * How to search the best classifier for the last column of a tab-separated file with
 * MultiSearchFactory, folding on its subject column, and evaluate it on another file.
 */
public class MultiSearchFactoryExample {

	/**
	 * executes the example code
	 *
	 * @param args the training file, then the evaluation file: the training file's columns less subject
	 * @throws Exception if something goes wrong
	 */
	public static void main(String[] args) throws Exception {
		// load the header to find the subject and the class column, which is coded 0/1 and so is flagged nominal
		Instances header = InstancesConverter.convert_to_instances(new WekaDataSource(args[0], Collections.<DependentVariable>emptyList(), null));
		Attribute subject = header.attribute("subject");
		List<DependentVariable> class_column = Arrays.asList(new DependentVariable(header.numAttributes() - 1, true));
		WekaDataSource training = new WekaDataSource(args[0], class_column, class_column);

		// small grids for each classifier type
		Set<BaseClassifierHyperparameterConfiguration> configurations = new HashSet<>();
		configurations.add(new J48HyperparameterConfiguration(Collections.singleton(new ListHyperParameter("confidenceFactor", ",", Arrays.asList("0.1", "0.25")))));
		configurations.add(new LogisticRegressionHyperparameterConfiguration(Collections.singleton(new MathHyperParameter("ridge", 10, -4, -2, 1, "pow(BASE,I)"))));
		configurations.add(new NaiveBayesHyperparameterConfiguration(Collections.singleton(new ListHyperParameter("useKernelEstimator", ",", Arrays.asList("false", "true")))));
		configurations.add(new RandomForestHyperparameterConfiguration(Collections.singleton(new ListHyperParameter("numIterations", ",", Arrays.asList("10", "20")))));

		// the subject is folded on and left out of classification
		MultiSearchInputParameter input = new MultiSearchInputParameter(training, configurations, EvaluationMetricType.ACC, subject, Collections.singleton(subject));
		Map<Integer, ClassifierDetails> best = new MultiSearchFactory(input, true).process();

		for (ClassifierDetails details : best.values()) {
			System.out.println("Best classifier for class index " + details.get_class_index() + ": " + details.get_classifier_name());
			System.out.println("Saved in: " + details.get_classifier_path());
			System.out.println("Predictions: " + details.get_predictions().size());

			// the evaluation file lacks the subject column, so its class stands one index lower; the
			// evaluator logs beside the saved classifier
			WekaDataSource evaluation_data = new WekaDataSource(args[1], Arrays.asList(new DependentVariable(details.get_class_index() - 1, true)), null);
			ClassifierEvaluationResult result = new ClassifierEvaluator(details, evaluation_data, new FileLogger(details.get_classifier_path() + ".log")).process();
			System.out.println("Class of the first row of " + args[1] + ": " + result.get_result());
		}
	}
}
