/*
 * Abstract base whose subclasses run and return a ClassifierResult.
 */
package ami.classifier;

public abstract class ClassifierBase {

    public abstract ClassifierResult run();

}
