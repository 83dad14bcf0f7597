package ami;

import java.util.List;

import weka.classifiers.evaluation.Prediction;

/**
 * The best classifier found for a class index: its name, the file it is serialized to, and the
 * predictions of its evaluation when they were asked for.
 */
public class ClassifierDetails {
    private final Integer __class_index;
    private final String __classifier_name;
    private final String __classifier_path;
    private List<Prediction> __predictions;

    public ClassifierDetails(Integer class_index, String classifier_name, String classifier_path) {
        __class_index = class_index;
        __classifier_name = classifier_name;
        __classifier_path = classifier_path;
    }

    public Integer get_class_index() {
        return __class_index;
    }

    public String get_classifier_name() {
        return __classifier_name;
    }

    public String get_classifier_path() {
        return __classifier_path;
    }

    public List<Prediction> get_predictions() {
        return __predictions;
    }

    public void set_predictions(List<Prediction> predictions) {
        __predictions = predictions;
    }

}
