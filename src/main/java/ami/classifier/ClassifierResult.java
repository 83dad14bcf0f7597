/*
 * Declares an empty public class with no fields or methods.
 */
package ami.classifier;

public class ClassifierResult {
}
