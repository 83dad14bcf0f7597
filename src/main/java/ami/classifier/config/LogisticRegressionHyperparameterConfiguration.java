/*
 * Marks a set of hyperparameters as meant for logistic regression and adds nothing to its base
 * class.
 */
package ami.classifier.config;

import ami.classifier.property.base.BaseHyperParameter;

import java.util.Set;

public class LogisticRegressionHyperparameterConfiguration extends BaseClassifierHyperparameterConfiguration {

    public LogisticRegressionHyperparameterConfiguration(Set<BaseHyperParameter> parameters) {
        super(parameters);
    }

}
