/*
 * Two-parameter function member that also keeps its own BiFunction, so compute can apply it to
 * primitive doubles by boxing the arguments and unboxing the result.
 */
package cymevel.equationMembers.functions;

import java.util.function.BiFunction;

public class SimpleTwoParameterFun extends TwoParameterFunction {

    private final BiFunction<Double, Double, Double> function;

    public SimpleTwoParameterFun(String name, BiFunction<Double, Double, Double> function) {
        super(name, function);
        this.function = function;
    }

    public double compute(double first, double second) {
        return function.apply(first, second);
    }
}
