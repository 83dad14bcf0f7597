/*
 * Marks a set of hyperparameters as meant for random forests and adds nothing to its base class.
 */
package ami.classifier.config;

import ami.classifier.property.base.BaseHyperParameter;

import java.util.Set;

public class RandomForestHyperparameterConfiguration extends BaseClassifierHyperparameterConfiguration {

    public RandomForestHyperparameterConfiguration(Set<BaseHyperParameter> parameters) {
        super(parameters);
    }

}
