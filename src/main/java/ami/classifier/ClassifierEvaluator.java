/*
 * Loads a serialized Weka classifier from the path in the classifier details, converts the data
 * source to Weka instances, and classifies only the first instance. It returns the classifier
 * name, the zero-based class index and the predicted value together.
 */
package ami.classifier;

import ami.ClassifierDetails;
import ami.ClassifierEvaluationResult;
import ami.dataset.WekaDataSource;
import ami.logging.ILogger;

import data_converter.InstancesConverter;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import weka.classifiers.Classifier;
import weka.core.Instances;

public class ClassifierEvaluator {
    private ClassifierDetails __classifier_details;
    private ILogger __logger;
    private WekaDataSource __data_source;

    public ClassifierDetails get_classifier_details() { return __classifier_details; }

    public ClassifierEvaluator(ClassifierDetails classifier_details, WekaDataSource data_source, ILogger logger) {
        __classifier_details = classifier_details;
        __logger = logger;
        __data_source = data_source;
    }

    public ClassifierEvaluationResult process() throws Exception {
        // The details' index is treated as one-based, while Weka's setClassIndex is zero-based, so
        // 3 becomes 2.
        Integer class_index = __classifier_details.get_class_index() - 1;
        String classifier_name = __classifier_details.get_classifier_name();
        String classifier_path = __classifier_details.get_classifier_path();

        __logger.info("Classifier: " + classifier_name);

        __logger.info("Loading classifier from " + classifier_path);

        Instances instances = InstancesConverter.convert_to_instances(__data_source);

        Classifier deserialized_classifier = null;
        // try-with-resources closes the file stream even when readObject or the cast throws; such
        // failures propagate out of process.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(classifier_path))) {
            deserialized_classifier = (Classifier) in.readObject();
            __logger.info("Deserialized Classifier:" + deserialized_classifier.getClass().getName());

            __logger.todo("Need to add cleanup mechanism for temporary files once done");
        }
        // The class index must be set before classifyInstance, which needs the instance's class
        // attribute.
        instances.setClassIndex(class_index);

        // For a nominal class the double is the index of the predicted label.
        double result = deserialized_classifier.classifyInstance(instances.firstInstance());

        return new ClassifierEvaluationResult(classifier_name, class_index, result);
    }
}
