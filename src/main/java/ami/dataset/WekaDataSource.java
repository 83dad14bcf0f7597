package ami.dataset;

import java.util.List;

/**
 * A tab-separated file with a header line, the features to load as nominal, and the class indices
 * to search a classifier for.
 */
public class WekaDataSource {
    private final String __file_path;
    private final List<DependentVariable> __features;
    private final List<DependentVariable> __class_indices;

    public WekaDataSource(String file_path, List<DependentVariable> features, List<DependentVariable> class_indices) {
        __file_path = file_path;
        __features = features;
        __class_indices = class_indices;
    }

    public String get_file_path() {
        return __file_path;
    }

    public List<DependentVariable> get_features() {
        return __features;
    }

    public List<DependentVariable> get_class_indices() {
        return __class_indices;
    }

}
