package _examples;

import weka.classifiers.Classifier;
import weka.classifiers.functions.Logistic;
import weka.classifiers.meta.MultiSearch;
import weka.classifiers.meta.multisearch.DefaultEvaluationMetrics;
import weka.classifiers.meta.multisearch.DefaultSearch;
import weka.core.Instances;
import weka.core.SelectedTag;
import weka.core.Utils;
import weka.core.converters.ConverterUtils;
import weka.core.setupgenerator.AbstractParameter;
import weka.core.setupgenerator.MathParameter;
import weka.core.setupgenerator.Point;

/**
 * How to specify a parameter space focused on a Logistic Regression classifier.
 * @see weka.classifiers.meta.MultiSearch
 */
public class LogisticRegressionExample {

	/**
	 * executes the example code
	 *
	 * @param args the data file; without it the Weka install's iris.arff
	 * @throws Exception if something goes wrong
	 */
	public static void main(String[] args) throws Exception {

		// load data
		ConverterUtils.DataSource source = new ConverterUtils.DataSource(args.length > 0 ? args[0] : "C:\\Program Files\\Weka-3-8\\data\\iris.arff");
		Instances dataset = source.getDataSet();
		dataset.setClassIndex(dataset.numAttributes() - 1);

		// classifier
		Logistic classifier = new Logistic();

		// define parameters - all exponents are in the form: base^min * base^(step*i), i = 1,...
		MathParameter ridge = new MathParameter();
		ridge.setProperty("ridge");
		ridge.setBase(10);
		ridge.setMin(-5);
		ridge.setMax(1);
		ridge.setStep(0.1);
		ridge.setExpression("pow(BASE,I)");

		// 1. set up the search algorithm
		DefaultSearch search_algorithm = new DefaultSearch();
		// The search uses all of the data, with no subsampling.
		search_algorithm.setSampleSizePercent(100.0);
		// The first pass over the space uses cheap 2-fold evaluation. Later passes use 10 folds.
		search_algorithm.setInitialSpaceNumFolds(2);
		search_algorithm.setSubsequentSpaceNumFolds(10);
		// One slot, so setups are evaluated one at a time.
		search_algorithm.setNumExecutionSlots(1);

		// 2. set up MultiSearch
		MultiSearch multi = new MultiSearch();
		multi.setClassifier(classifier);
		multi.setAlgorithm(search_algorithm);
		multi.setSearchParameters(new AbstractParameter[]{ridge});

		// display this meta-classifier's parameter configuration
		SelectedTag tag = new SelectedTag(DefaultEvaluationMetrics.EVALUATION_RMSE, new DefaultEvaluationMetrics().getTags());
		multi.setEvaluation(tag);
		System.out.println("\nMultiSearch commandline:\n" + Utils.toCommandLine(multi));

		// 3. optimize
		System.out.println("\nOptimizing...\n");
		multi.buildClassifier(dataset);

		// 4. output best setup
		Classifier bestClassifier = multi.getBestClassifier();
		System.out.println("Best setup:\n" + Utils.toCommandLine(bestClassifier));
		Point<Object> bestCoordinates = multi.getBestCoordinates();
		// Converts the best point's raw I into the real ridge value.
		System.out.println("Best parameters: " + multi.getGenerator().evaluate(bestCoordinates));
	}
}
