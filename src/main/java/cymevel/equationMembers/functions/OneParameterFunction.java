/*
 * Unary operator: compute pops the top value, applies the function and pushes the result, leaving
 * the stack the same size.
 */
package cymevel.equationMembers.functions;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import cymevel.equationMembers.EquationMember;

public class OneParameterFunction extends FunctionMember {

    private final String name;
    private final Function<Double, Double> function;
    private final static int ARITY = 1;

    public OneParameterFunction(String name, Function<Double, Double> function) {
        // The parent's function is null because compute is overridden and never calls it.
        super(name,ARITY,null);
        this.name = name;
        this.function = function;
    }

    public EquationMember getCopy() {
        return new OneParameterFunction(name,function);
    }

    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        // On an empty stack pollLast returns null and unboxing it throws NullPointerException.
        double first = parameters.pollLast();
            parameters.add(function.apply(first));
    }


}
