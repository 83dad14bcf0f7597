/*
 * Marks a set of hyperparameters as meant for J48 trees and adds nothing to its base class.
 */
package ami.classifier.config;

import ami.classifier.property.base.BaseHyperParameter;

import java.util.Set;

public class J48HyperparameterConfiguration extends BaseClassifierHyperparameterConfiguration {

    public J48HyperparameterConfiguration(Set<BaseHyperParameter> parameters) {
        super(parameters);
    }

}
