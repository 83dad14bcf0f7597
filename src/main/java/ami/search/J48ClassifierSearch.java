/*
 * Supplies a J48 decision tree with fixed settings as the template that ClassifierSearch tunes,
 * and reports ten cross-validation folds.
 */
package ami.search;

import ami.classifier.config.J48HyperparameterConfiguration;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.meta.multisearch.PerformanceComparator;
import weka.classifiers.trees.J48;

public class J48ClassifierSearch extends ClassifierSearch {

    public J48ClassifierSearch(J48HyperparameterConfiguration config, PerformanceComparator performanceComparator,
            boolean do_return_predictions) {
        super(config, performanceComparator, do_return_predictions);
    }

    @Override
    protected AbstractClassifier get_classifier() {
        J48 j48 = new J48();
        j48.setBatchSize("100");
        j48.setBinarySplits(false);
        j48.setDebug(false);
        j48.setDoNotCheckCapabilities(false);
        j48.setNumDecimalPlaces(3);
        // These are J48's reduced-error pruning folds, which only take effect when reduced-error
        // pruning is on, and it is off here.
        j48.setNumFolds(3);
        j48.setReducedErrorPruning(false);
        j48.setSaveInstanceData(false);
        j48.setSeed(1);
        j48.setSubtreeRaising(true);
        // Pruned tree with subtree raising, the standard C4.5 pruning mode.
        j48.setUnpruned(false);

        return j48;
    }

    @Override
    protected int number_of_cross_validation_folds() {
        return 10;
    }

}
