/*
 * Tunes a J48 decision tree on a dataset by letting MultiSearch try combinations of four J48
 * options and keeping the one with the best AUC. The search parameters are built first, then
 * attached to the MultiSearch along with the metric, and only then does buildClassifier run the
 * search. Finally the winning setup is printed.
 */
package _examples;

import weka.classifiers.meta.MultiSearch;
import weka.classifiers.meta.multisearch.DefaultEvaluationMetrics;
import weka.classifiers.trees.J48;
import weka.core.Instances;
import weka.core.SelectedTag;
import weka.core.Utils;
import weka.core.converters.ConverterUtils;
import weka.core.setupgenerator.AbstractParameter;
import weka.core.setupgenerator.ListParameter;
import weka.core.setupgenerator.MathParameter;

/**
 * How to specify a parameter space focused on a J48 classifier.
 * @see weka.classifiers.meta.MultiSearch
 */
public class J48Example {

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
		// The last attribute becomes the class; this must be set before buildClassifier, which
		// needs a class attribute.
		dataset.setClassIndex(dataset.numAttributes() - 1);

		// classifier
		J48 classifier = new J48();

		// define parameters
		MathParameter confidence_factor = new MathParameter();
		confidence_factor.setProperty("confidenceFactor");
		confidence_factor.setBase(10);
		confidence_factor.setMin(0.05);
		confidence_factor.setMax(0.75);
		confidence_factor.setStep(0.05);
		// The expression "I" uses the grid value as it is, so base 10 has no effect; 0.05 to 0.75
		// in steps of 0.05 gives nominally 15 values.
		confidence_factor.setExpression("I");

		MathParameter min_number_of_object = new MathParameter();
		min_number_of_object.setProperty("minNumObj");
		min_number_of_object.setBase(10);
		min_number_of_object.setMin(1);
		// With steps of 1 this gives 64 values, so the whole space is about 15 × 64 × 2 × 2 = 3840
		// points.
		min_number_of_object.setMax(64);
		min_number_of_object.setStep(1);
		min_number_of_object.setExpression("I");

		ListParameter subtree_raising = new ListParameter();
		subtree_raising.setProperty("subtreeRaising");
		// The comma delimiter splits the list below into the two values true and false.
		subtree_raising.setCustomDelimiter(",");
		subtree_raising.setList("true,false");

		ListParameter binary_splits = new ListParameter();
		binary_splits.setProperty("binarySplits");
		binary_splits.setCustomDelimiter(",");
		binary_splits.setList("true,false");

		// 1. set up MultiSearch
		MultiSearch multi = new MultiSearch();
		multi.setClassifier(classifier);
		multi.setSearchParameters(new AbstractParameter[]{confidence_factor, min_number_of_object, subtree_raising, binary_splits});

		// display this meta-classifier's parameter configuration
		SelectedTag tag = new SelectedTag(DefaultEvaluationMetrics.EVALUATION_AUC, new DefaultEvaluationMetrics().getTags());
		multi.setEvaluation(tag);
		System.out.println("\nMultiSearch commandline:\n" + Utils.toCommandLine(multi));

		// 2. optimize
		System.out.println("\nOptimizing...\n");
		multi.buildClassifier(dataset);

		// 3. output best setup
		System.out.println("Best setup:\n" + Utils.toCommandLine(multi.getBestClassifier()));
		// getBestValues holds the winning point's raw grid values, and the generator's evaluate
		// turns them into the actual property settings.
		System.out.println("Best parameter: " + multi.getGenerator().evaluate(multi.getBestValues()));
	}
}
