/*
 * Checked exception that carries only a message string.
 */
package ami.exceptions;

public class MultiSearchException extends Exception {

    public MultiSearchException(String msg) {
        super(msg);
    }

}
