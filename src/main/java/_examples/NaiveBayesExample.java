package _examples;

import java.util.Random;

import weka.classifiers.Evaluation;
import weka.classifiers.bayes.NaiveBayes;
import weka.core.Instances;
import weka.core.SerializationHelper;
import weka.core.converters.ConverterUtils;

/**
 * trains a NaiveBayes classifier on the iris dataset and evaluates it with 10-fold crossvalidation
 *
 */
public class NaiveBayesExample {

	/**
	 * Loads the iris dataset, trains a NaiveBayes classifier on it, writes the model to disk and
	 * evaluates it with 10-fold crossvalidation.
	 *
	 * @param args the data file and the file to write the model to; without them the Weka install's
	 *             iris.arff and c:/nb.model
	 * @throws Exception if something goes wrong
	 */
	public static void main(String[] args) throws Exception {
		// 1. load data
		ConverterUtils.DataSource source = new ConverterUtils.DataSource(args.length > 0 ? args[0] : "C:/Program Files/Weka-3-8/data/iris.arff");
		Instances iris = source.getDataSet();
		// Keeps a class attribute already set by the file and falls back to the last attribute
		// otherwise.
		if (iris.classIndex() == -1) {
			iris.setClassIndex(iris.numAttributes() - 1);
		}
		// 2. train
		NaiveBayes nb = new NaiveBayes();
		// The exported model is trained on the full dataset, not on any cross-validation fold.
		nb.buildClassifier(iris);

		//export model
		SerializationHelper.write(args.length > 1 ? args[1] : "c:/nb.model", nb);
		// 3. evaluate
		Evaluation eval = new Evaluation(iris);
		// The fixed seed keeps the 10-fold split the same on every run.
		eval.crossValidateModel(nb, iris, 10, new Random(1));
		System.out.println(eval.toSummaryString());
	}

}
