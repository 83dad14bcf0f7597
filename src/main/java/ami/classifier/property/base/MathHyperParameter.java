package ami.classifier.property.base;

/**
 * A hyperparameter whose values come from an expression of BASE and I, with I running from min to
 * max by step.
 */
public class MathHyperParameter extends BaseHyperParameter {
    private final double __base;
    private final double __min;
    private final double __max;
    private final double __step;
    private final String __expression;

    public MathHyperParameter(String property, double base, double min, double max, double step, String expression) {
        super(property);
        __base = base;
        __min = min;
        __max = max;
        __step = step;
        __expression = expression;
    }

    public double get_base() {
        return __base;
    }

    public double get_min() {
        return __min;
    }

    public double get_max() {
        return __max;
    }

    public double get_step() {
        return __step;
    }

    public String get_expression() {
        return __expression;
    }

}
