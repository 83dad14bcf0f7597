/*
 * Supplies a Naive Bayes template with fixed settings for ClassifierSearch to tune, and reports
 * two cross-validation folds.
 */
package ami.search;

import ami.classifier.config.NaiveBayesHyperparameterConfiguration;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.meta.multisearch.PerformanceComparator;

public class NaiveBayesClassifierSearch extends ClassifierSearch {

    public NaiveBayesClassifierSearch(NaiveBayesHyperparameterConfiguration config,
            PerformanceComparator performanceComparator, boolean do_return_predictions) {
        super(config, performanceComparator, do_return_predictions);
    }

    @Override
    protected AbstractClassifier get_classifier() {
        // No kernel estimator or supervised discretization is set here, so numeric attributes use
        // the library's default normal estimates.
        NaiveBayes naiveBayes = new NaiveBayes();
        // Weka takes batch size as a string; it is the number of instances predicted per batch.
        naiveBayes.setBatchSize("100");
        naiveBayes.setDebug(false);
        naiveBayes.setDisplayModelInOldFormat(false);
        naiveBayes.setDoNotCheckCapabilities(false);
        return naiveBayes;
    }

    @Override
    protected int number_of_cross_validation_folds() {
        return 2;
    }

}
