/*
 * Gives each metric an enum name and stores the matching int tag from Weka's
 * DefaultEvaluationMetrics, which callers read through get_value.
 */
package ami.base;

import weka.classifiers.meta.multisearch.DefaultEvaluationMetrics;

/**
 * The evaluation metrics MultiSearch can optimize, each holding its DefaultEvaluationMetrics tag ID.
 */
public enum EvaluationMetricType {
    CC(DefaultEvaluationMetrics.EVALUATION_CC),
    RMSE(DefaultEvaluationMetrics.EVALUATION_RMSE),
    RRSE(DefaultEvaluationMetrics.EVALUATION_RRSE),
    MAE(DefaultEvaluationMetrics.EVALUATION_MAE),
    RAE(DefaultEvaluationMetrics.EVALUATION_RAE),
    COMBINED(DefaultEvaluationMetrics.EVALUATION_COMBINED),
    /**
     * The metric that the example and the tests pass.
     */
    ACC(DefaultEvaluationMetrics.EVALUATION_ACC),
    KAPPA(DefaultEvaluationMetrics.EVALUATION_KAPPA),
    AUC(DefaultEvaluationMetrics.EVALUATION_AUC),
    WEIGHTED_AUC(DefaultEvaluationMetrics.EVALUATION_WEIGHTED_AUC),
    PRC(DefaultEvaluationMetrics.EVALUATION_PRC),
    WEIGHTED_PRC(DefaultEvaluationMetrics.EVALUATION_WEIGHTED_PRC),
    FMEASURE(DefaultEvaluationMetrics.EVALUATION_FMEASURE),
    WEIGHTED_FMEASURE(DefaultEvaluationMetrics.EVALUATION_WEIGHTED_FMEASURE),
    MATTHEWS_CC(DefaultEvaluationMetrics.EVALUATION_MATTHEWS_CC),
    PRECISION(DefaultEvaluationMetrics.EVALUATION_PRECISION),
    WEIGHTED_PRECISION(DefaultEvaluationMetrics.EVALUATION_WEIGHTED_PRECISION),
    RECALL(DefaultEvaluationMetrics.EVALUATION_RECALL),
    WEIGHTED_RECALL(DefaultEvaluationMetrics.EVALUATION_WEIGHTED_RECALL),
    TRUE_POSITIVE_RATE(DefaultEvaluationMetrics.EVALUATION_TRUE_POSITIVE_RATE),
    TRUE_NEGATIVE_RATE(DefaultEvaluationMetrics.EVALUATION_TRUE_NEGATIVE_RATE),
    FALSE_POSITIVE_RATE(DefaultEvaluationMetrics.EVALUATION_FALSE_POSITIVE_RATE),
    FALSE_NEGATIVE_RATE(DefaultEvaluationMetrics.EVALUATION_FALSE_NEGATIVE_RATE);

    /**
     * Holds the constant exactly as given. The enum's ordinal plays no part, so reordering the
     * constants changes no stored value.
     */
    private final int __value;

    EvaluationMetricType(int value) {
        __value = value;
    }

    /**
     * Returns the Weka tag constant, not the constant's position in this enum.
     */
    public int get_value() {
        return __value;
    }

}
