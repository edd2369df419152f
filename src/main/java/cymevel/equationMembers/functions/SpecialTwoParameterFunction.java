/*
 * Binary operator: compute pops two values and pushes one result, so the stack shrinks by one; it
 * behaves the same as TwoParameterFunction.
 */
package cymevel.equationMembers.functions;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import cymevel.equationMembers.EquationMember;

public class SpecialTwoParameterFunction extends FunctionMember {

    private final String name;
    private final BiFunction<Double, Double, Double> function;
    private final static int ARITY = 2;

    public SpecialTwoParameterFunction(String name, BiFunction<Double, Double, Double> function) {
        super(name, ARITY, null);
        this.name = name;
        this.function = function;
    }

    public EquationMember getCopy() {
        return new SpecialTwoParameterFunction(name, function);
    }

    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        // The right operand was pushed last, so it is popped first, e.g. stack [8, 2] with
        // division gives 8 / 2 = 4; fewer than two values makes unboxing a null throw.
        double second = parameters.pollLast();
        double first = parameters.pollLast();
        parameters.add(function.apply(first, second));
    }
}
