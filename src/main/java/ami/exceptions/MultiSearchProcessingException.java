/*
 * A checked exception that carries only a message; a test expects it for an unknown hyperparameter
 * type.
 */
package ami.exceptions;

public class MultiSearchProcessingException extends Exception {

    public MultiSearchProcessingException(String msg) {
        super(msg);
    }

}
