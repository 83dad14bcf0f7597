package ami.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileLogger implements ILogger {
    private final String __file_path;

    public FileLogger(String file_path) {
        __file_path = file_path;
    }

    @Override
    public void info(String message) {
        // Wraps the single message so both info forms share one write path.
        info(new String[] { message });
    }

    @Override
    public void info(String... messages) {
        // each message is appended to the file as a line
        try (PrintWriter out = new PrintWriter(new FileWriter(__file_path, true))) {
            for (String msg : messages) {
                out.println(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void todo(String message) {
    }

}
