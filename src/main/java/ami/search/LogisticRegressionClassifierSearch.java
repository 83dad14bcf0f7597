/*
 * Supplies a Weka logistic regression template with fixed settings for ClassifierSearch to tune,
 * and reports two cross-validation folds.
 */
package ami.search;

import ami.classifier.config.LogisticRegressionHyperparameterConfiguration;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.functions.Logistic;
import weka.classifiers.meta.multisearch.PerformanceComparator;

public class LogisticRegressionClassifierSearch extends ClassifierSearch {

    public LogisticRegressionClassifierSearch(LogisticRegressionHyperparameterConfiguration config,
            PerformanceComparator performanceComparator, boolean do_return_predictions) {
        super(config, performanceComparator, do_return_predictions);
    }

    @Override
    protected AbstractClassifier get_classifier() {
        Logistic classifier = new Logistic();
        classifier.setBatchSize("100");
        classifier.setDebug(false);
        classifier.setDoNotCheckCapabilities(false);
        // -1 lets the optimizer run until convergence instead of capping the iteration count.
        classifier.setMaxIts(-1);
        classifier.setNumDecimalPlaces(4);
        // Keeps the default quasi-Newton optimizer rather than conjugate gradient descent.
        classifier.setUseConjugateGradientDescent(false);

        return classifier;
    }

    @Override
    protected int number_of_cross_validation_folds() {
        return 2;
    }

}
