package ami.logging;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLoggerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void messages_stand_in_the_file_one_a_line() throws Exception {
        File log = new File(folder.getRoot(), "run.log");
        FileLogger logger = new FileLogger(log.getPath());
        logger.info("first");
        logger.info("second", "third");
        logger.todo("not logged");
        // The lines must appear in the same order as the calls.
        assertEquals(Arrays.asList("first", "second", "third"), Files.readAllLines(log.toPath()));
    }

}
