/*
 * Marks a set of hyperparameters as meant for naive Bayes and adds nothing to its base class.
 */
package ami.classifier.config;

import ami.classifier.property.base.BaseHyperParameter;

import java.util.Set;

public class NaiveBayesHyperparameterConfiguration extends BaseClassifierHyperparameterConfiguration {

    public NaiveBayesHyperparameterConfiguration(Set<BaseHyperParameter> parameters) {
        super(parameters);
    }

}
