/*
 * Holds the inputs for one classifier search: the data in one of two forms, the configurations to
 * try, the metric, the attribute to fold on and the attributes to ignore. Each public constructor
 * fills one data form and passes null for the other through a shared private constructor. The
 * getters only return what was stored. The fields are final, but the sets are kept as the caller
 * passed them, so later changes to those sets show through.
 */
package ami;

import ami.base.EvaluationMetricType;
import ami.classifier.config.BaseClassifierHyperparameterConfiguration;
import ami.dataset.WekaDataSource;

import java.util.Set;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * The input of MultiSearchFactory: the data, either as ready Instances or as a WekaDataSource, the
 * classifier configurations to search, the metric to optimize, the attribute to fold on and the
 * attributes to leave out of classification.
 */
public class MultiSearchInputParameter {
    /**
     * Null when the object was built from a WekaDataSource.
     */
    private final Instances __instances;
    /**
     * Null when the object was built from Instances. The public constructors set only one of the
     * two data fields, unless the caller passes null itself.
     */
    private final WekaDataSource __weka_data_source;
    private final Set<BaseClassifierHyperparameterConfiguration> __classifier_configurations;
    private final EvaluationMetricType __evaluation_metric_type;
    private final Attribute __attribute_to_fold_on;
    private final Set<Attribute> __attributes_to_ignore_in_classification;

    /**
     * Private, so callers must choose a data form through a public constructor. No argument is
     * checked, so nulls pass straight through.
     */
    private MultiSearchInputParameter(Instances instances, WekaDataSource weka_data_source,
            Set<BaseClassifierHyperparameterConfiguration> classifier_configurations,
            EvaluationMetricType evaluation_metric_type, Attribute attribute_to_fold_on,
            Set<Attribute> attributes_to_ignore_in_classification) {
        __instances = instances;
        __weka_data_source = weka_data_source;
        __classifier_configurations = classifier_configurations;
        __evaluation_metric_type = evaluation_metric_type;
        __attribute_to_fold_on = attribute_to_fold_on;
        __attributes_to_ignore_in_classification = attributes_to_ignore_in_classification;
    }

    public MultiSearchInputParameter(Instances instances,
            Set<BaseClassifierHyperparameterConfiguration> classifier_configurations,
            EvaluationMetricType evaluation_metric_type, Attribute attribute_to_fold_on,
            Set<Attribute> attributes_to_ignore_in_classification) {
        // Passes null for the data source, so get_weka_data_source returns null for objects built
        // this way.
        this(instances, null, classifier_configurations, evaluation_metric_type, attribute_to_fold_on,
                attributes_to_ignore_in_classification);
    }

    public MultiSearchInputParameter(WekaDataSource weka_data_source,
            Set<BaseClassifierHyperparameterConfiguration> classifier_configurations,
            EvaluationMetricType evaluation_metric_type, Attribute attribute_to_fold_on,
            Set<Attribute> attributes_to_ignore_in_classification) {
        // Passes null for the Instances, so get_instances returns null for objects built this way.
        this(null, weka_data_source, classifier_configurations, evaluation_metric_type, attribute_to_fold_on,
                attributes_to_ignore_in_classification);
    }

    /**
     * Null for the data-source form, so a caller has to check which of the two getters holds the
     * data.
     */
    public Instances get_instances() {
        return __instances;
    }

    public WekaDataSource get_weka_data_source() {
        return __weka_data_source;
    }

    public Set<BaseClassifierHyperparameterConfiguration> get_classifier_configurations() {
        return __classifier_configurations;
    }

    public EvaluationMetricType get_evaluation_metric_type() {
        return __evaluation_metric_type;
    }

    /**
     * This attribute may also be in the ignored set, as in the example, where subject is both
     * folded on and left out of classification.
     */
    public Attribute get_attribute_to_fold_on() {
        return __attribute_to_fold_on;
    }

    public Set<Attribute> get_attributes_to_ignore_in_classification() {
        return __attributes_to_ignore_in_classification;
    }

}
