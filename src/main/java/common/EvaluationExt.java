package common;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.Classifier;
import weka.classifiers.CostMatrix;
import weka.classifiers.evaluation.Evaluation;
import weka.classifiers.evaluation.output.prediction.AbstractOutput;
import weka.core.Instances;

/**
 * Evaluation whose cross-validation holds out one value of a chosen attribute per fold.
 */
public class EvaluationExt  extends Evaluation {

	private static final long serialVersionUID = -1599694570890106003L;

	public EvaluationExt(AltStratifiedInstances data, CostMatrix costMatrix)
			throws Exception {
		super(data, costMatrix);
	}

	public EvaluationExt(AltStratifiedInstances data) throws Exception {
		super(data);
	}
	
	
	/**
	 * Performs a cross-validation for a classifier on a set of instances,
	 * using one fold per distinct value of the stratifying attribute (only
	 * if the class is nominal). Performs a deep copy of the classifier
	 * before each call to buildClassifier().
	 * 
	 * @param classifier
	 *            the classifier with any options set.
	 * @param original_data
	 *            the data on which the cross-validation is to be performed
	 * @param stratification_index
	 *            the index of the attribute whose values define the folds
	 * @param random
	 *            unused
	 * @param forPrinting
	 *            varargs parameter that, if supplied, is expected to hold a
	 *            weka.classifiers.evaluation.output.prediction.AbstractOutput
	 *            object or a StringBuffer
	 * @throws Exception
	 *             if a classifier could not be generated successfully or the
	 *             class is not defined
	 */
	public void crossValidateModel(Classifier classifier,
			Instances original_data, int stratification_index, Random random, Object... forPrinting)
			throws Exception {

		// Make a copy of the data we can reorder
		AltStratifiedInstances data = new AltStratifiedInstances(original_data);
		// With a non-nominal class, folds exist only if original_data carried a fold map. Without
		// one, zero folds run.
		if (data.classAttribute().isNominal()) {
			data.stratify(stratification_index);
		}
		// Do the folds
		AbstractOutput classificationOutput = null;
		if (forPrinting.length > 0
				&& forPrinting[0] instanceof AbstractOutput) {
			classificationOutput = (AbstractOutput) forPrinting[0];
			classificationOutput.setHeader(data);
			classificationOutput.printHeader();
		}

		for (int fold_number = 0; fold_number < data.getNumberFolds(); fold_number++) {
			// trainCV ignores its first argument, and fold_number is the fold held out.
			Instances train = data.trainCV(data.getNumberFolds(), fold_number); 
			// set the priors from the training fold
			setPriors(train);
			Classifier copiedClassifier = AbstractClassifier
					.makeCopy(classifier);
			copiedClassifier.buildClassifier(train);
			// Without an AbstractOutput, forPrinting[0] must be a StringBuffer, otherwise the cast
			// throws.
			if (classificationOutput == null
					&& forPrinting.length > 0) {
				// Output classifier information - only do this
				// if we are not using the classificationOutput
				// mechanism.
				((StringBuffer) forPrinting[0]).append(
						"\n=== Classifier model (training fold "
								+ (fold_number + 1) + ") ===\n\n"
								+ copiedClassifier);
			}

			Instances test = data.testCV(fold_number,0);
			double[] predictions = null;
			if (classificationOutput != null) {
				predictions = evaluateModel(copiedClassifier, test,
						forPrinting);
			} else {
				predictions = evaluateModel(copiedClassifier, test,
						new Object[] {});
			}
			List<Double> prediction_list =  new ArrayList<Double>();
			for(double pred : predictions)
				prediction_list.add(pred);
			
		}
		// Recorded after the loop so the summary reports the number of values actually held out.
		m_NumFolds = data.getNumberFolds();
		if (classificationOutput != null) {
			classificationOutput.printFooter();
		}
	}

}
