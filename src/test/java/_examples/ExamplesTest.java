/*
 * Runs three example programs with their output captured and checks what they print or save. run
 * swaps System.out for an in-memory stream during the call and restores it in finally, so an
 * example that throws still leaves System.out as it was. find asserts that a regex matches and
 * returns the matcher, so a test can read its groups. Each test compares printed values with one
 * another rather than with fixed numbers.
 */
package _examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weka.classifiers.bayes.NaiveBayes;
import weka.core.SerializationHelper;

public class ExamplesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Lets a method reference to any static main be passed to run.
     */
    private interface Example {
        void main(String[] args) throws Exception;
    }

    private static String run(Example example, String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            example.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private static Matcher find(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // Puts the whole captured output in the failure message, so a failed match shows what was
        // printed.
        assertTrue(regex + " in:\n" + text, matcher.find());
        return matcher;
    }

    @Test
    public void naive_bayes_example_writes_its_model_and_summary() throws Exception {
        File model = new File(folder.getRoot(), "nb.model");
        String printed = run(NaiveBayesExample::main, "data/iris.arff", model.getPath());
        assertTrue(SerializationHelper.read(model.getPath()) instanceof NaiveBayes);
        find("Correctly Classified Instances\\s+\\d+", printed);
    }

    @Test
    public void logistic_regression_example_prints_the_ridge_of_its_best_setup() throws Exception {
        String printed = run(LogisticRegressionExample::main, "data/iris.arff");
        // Reads the ridge from the printed model and the best parameter from the summary; the two
        // must agree within 1e-6.
        double ridge = Double.parseDouble(find("Logistic -R (\\S+)", printed).group(1));
        double best_parameter = Double.parseDouble(find("Best parameters: (\\S+)", printed).group(1));
        assertEquals(ridge, best_parameter, 1e-6);
    }

    @Test
    public void j48_example_prints_its_best_setup_and_parameter_values() throws Exception {
        String printed = run(J48Example::main, "data/iris.arff");
        Matcher values = find("Best parameter: ([^,]+), (\\d+), (true|false), (true|false)", printed);
        // Pattern.quote keeps the dot in a value such as 0.25 from matching any character.
        find("weka\\.classifiers\\.trees\\.J48 .*-C " + Pattern.quote(values.group(1)) + " -M " + values.group(2), printed);
    }

}
