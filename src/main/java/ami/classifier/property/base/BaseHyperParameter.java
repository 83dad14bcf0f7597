package ami.classifier.property.base;

/**
 * A hyperparameter to search, named by the classifier property it sets.
 */
public abstract class BaseHyperParameter {
    private final String __property;

    public BaseHyperParameter(String property) {
        __property = property;
    }

    public String get_property() {
        return __property;
    }

}
