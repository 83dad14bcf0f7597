package ami;

/**
 * What a saved classifier predicts for the first row of a data source.
 */
public class ClassifierEvaluationResult {
    private final String __classifier_name;
    private final Integer __class_index;
    private final double __result;

    public ClassifierEvaluationResult(String classifier_name, Integer class_index, double result) {
        __classifier_name = classifier_name;
        __class_index = class_index;
        __result = result;
    }

    public String get_classifier_name() {
        return __classifier_name;
    }

    public Integer get_class_index() {
        return __class_index;
    }

    public double get_result() {
        return __result;
    }

}
