/*
 * Supplies a random forest template with fixed settings for ClassifierSearch to tune, and reports
 * ten cross-validation folds.
 */
package ami.search;

import ami.classifier.config.RandomForestHyperparameterConfiguration;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.meta.multisearch.PerformanceComparator;
import weka.classifiers.trees.RandomForest;

public class RandomForestClassifierSearch extends ClassifierSearch {

    public RandomForestClassifierSearch(RandomForestHyperparameterConfiguration config,
            PerformanceComparator performanceComparator, boolean do_return_predictions) {
        super(config, performanceComparator, do_return_predictions);
    }

    @Override
    protected AbstractClassifier get_classifier() {
        RandomForest randomForest = new RandomForest();
        // Each tree's bag is as large as the training set, drawn with replacement.
        randomForest.setBagSizePercent(100);
        randomForest.setBatchSize("100");
        randomForest.setBreakTiesRandomly(false);
        randomForest.setCalcOutOfBag(false);
        randomForest.setComputeAttributeImportance(false);
        randomForest.setDebug(false);
        randomForest.setDoNotCheckCapabilities(false);
        // Zero means unlimited tree depth.
        randomForest.setMaxDepth(0);
        randomForest.setNumDecimalPlaces(4);
        // Builds trees on a single thread.
        randomForest.setNumExecutionSlots(1);
        // Zero lets Weka choose the features per split as int(log2(attribute count) + 1), e.g. 16
        // attributes give 5.
        randomForest.setNumFeatures(0);
        // 100 trees in the forest.
        randomForest.setNumIterations(100);
        randomForest.setSeed(1);
        randomForest.setStoreOutOfBagPredictions(false);

        return randomForest;

    }

    @Override
    protected int number_of_cross_validation_folds() {
        return 10;
    }

}
