package ami.logging;

public class FileLogger implements ILogger {

    @Override
    public void info(String message) {
    }

    @Override
    public void info(String... messages) {
    }

    @Override
    public void todo(String message) {
    }

}
