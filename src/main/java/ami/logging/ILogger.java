/*
 * Declares a logging contract for single messages, multiple messages, and to-do notes.
 */
package ami.logging;

public interface ILogger {

    public void info(String message);

    public void info(String... messages);

    public void todo(String message);

}
