/*
 * Stores a property name, a delimiter string and the list of string values to try for that
 * property.
 */
package ami.classifier.property.base;

import java.util.List;

/**
 * A hyperparameter that takes each of a list of values.
 */
public class ListHyperParameter extends BaseHyperParameter {
    /**
     * Kept as a plain string; the example and the tests pass a comma.
     */
    private final String __custom_delimiter;
    /**
     * Values are strings even for numbers and booleans, such as "0.1" or "true".
     */
    private final List<String> __parameter_names;

    public ListHyperParameter(String property, String custom_delimiter, List<String> parameter_names) {
        super(property);
        __custom_delimiter = custom_delimiter;
        __parameter_names = parameter_names;
    }

    public String get_custom_delimiter() {
        return __custom_delimiter;
    }

    public List<String> get_parameter_names() {
        return __parameter_names;
    }

}
