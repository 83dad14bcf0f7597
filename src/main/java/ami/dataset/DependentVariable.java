package ami.dataset;

/**
 * An attribute of a data set by its 0-based index, and whether it is nominal.
 */
public class DependentVariable {
    private final int __index;
    private final boolean __is_nominal;

    public DependentVariable(int index, boolean is_nominal) {
        __index = index;
        __is_nominal = is_nominal;
    }

    public int get_index() {
        return __index;
    }

    public boolean is_nominal() {
        return __is_nominal;
    }

}
