package ami.classifier.config;

import ami.classifier.property.base.BaseHyperParameter;

import java.util.Set;

/**
 * The hyperparameters to search for one classifier type; the subclass names the type.
 */
public abstract class BaseClassifierHyperparameterConfiguration {
    private final Set<BaseHyperParameter> __parameters;

    public BaseClassifierHyperparameterConfiguration(Set<BaseHyperParameter> parameters) {
        __parameters = parameters;
    }

    public Set<BaseHyperParameter> get_parameters() {
        return __parameters;
    }

}
