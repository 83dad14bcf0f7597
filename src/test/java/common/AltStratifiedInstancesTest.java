/*
 * Tests building folds by subject on a four-row data set. The folds must follow the order in which
 * subjects first appear, the remove filter must drop ignored attributes from fold sets, copies
 * must keep the folds, and cross-validation must test each row once.
 */
package common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Random;

import org.junit.Test;

import weka.classifiers.rules.ZeroR;
import weka.core.Instances;
import weka.filters.unsupervised.attribute.Remove;

public class AltStratifiedInstancesTest {

    /**
     * The rows run b, a, b, c, so there are three subjects and three folds. The filter removes
     * attribute 0, which is the subject.
     */
    private static AltStratifiedInstances data() throws Exception {
        AltStratifiedInstances data = new AltStratifiedInstances(new StringReader("@relation folds\n"
                + "@attribute subject {a,b,c}\n@attribute x numeric\n@attribute class {no,yes}\n@data\n"
                + "b,1,no\na,2,yes\nb,3,no\nc,4,yes\n"));
        data.setClassIndex(2);
        Remove remove = new Remove();
        remove.setAttributeIndicesArray(new int[] { 0 });
        remove.setInputFormat(data);
        data.set_remove_filter(remove);
        return data;
    }

    @Test
    public void folds_follow_first_appearance_and_drop_ignored_attributes() throws Exception {
        AltStratifiedInstances data = data();
        data.stratify(0);
        assertEquals(3, data.getNumberFolds());

        // fold 0 is subject b, which appears first
        Instances test = data.testCV(0, 0);
        // The training side of fold 0 out of three holds the rows of subjects a and c.
        Instances train = data.trainCV(3, 0);
        // Only x and class remain, so column 0 of each fold set is now x.
        assertEquals(2, test.numAttributes());
        assertEquals(2, train.numAttributes());
        // The x values 1 and 3 belong to the two rows of subject b.
        assertArrayEquals(new double[] { 1, 3 }, test.attributeToDoubleArray(0), 0);
        assertArrayEquals(new double[] { 2, 4 }, train.attributeToDoubleArray(0), 0);
    }

    @Test
    public void copy_keeps_the_folds_of_its_source() throws Exception {
        AltStratifiedInstances data = data();
        data.stratify(0);
        // The copy constructor must carry over the folds of a stratified source.
        AltStratifiedInstances copy = new AltStratifiedInstances(data);
        assertEquals(3, data.getNumberFolds());
        assertEquals(3, copy.getNumberFolds());
    }

    @Test
    public void cross_validation_holds_out_each_subject_once() throws Exception {
        AltStratifiedInstances data = data();
        EvaluationExt evaluation = new EvaluationExt(data);
        evaluation.crossValidateModel(new ZeroR(), data, 0, new Random(1), new StringBuffer());
        // ZeroR is tested on each of the three folds, and the fold sizes sum to 4, so each row is
        // evaluated exactly once.
        assertEquals(4, evaluation.numInstances(), 0);
    }

}
