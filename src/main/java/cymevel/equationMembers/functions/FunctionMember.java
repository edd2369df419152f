/*
 * Operator node for the postfix stack evaluation: compute hands the whole parameters stack to the
 * function and appends what it returns.
 */
package cymevel.equationMembers.functions;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import cymevel.equationMembers.EquationMember;

public class FunctionMember extends EquationMember {

    private final String name;
    /**
     * Receives the entire stack, so it must remove the operands it uses itself; the subclasses
     * pass null here and override compute instead.
     */
    private final Function<LinkedList<Double>, Double> function;
    /**
     * Read by getArity; the subclasses set it to 1 or 2 through their constructors.
     */
    public final int arity;

    public FunctionMember(String name, int arity, Function<LinkedList<Double>, Double> function) {
        this.name = name;
        this.arity = arity;
        this.function = function;
    }

    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        parameters.add(function.apply(parameters));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EquationMember getCopy() {
        return new FunctionMember(name, arity, function);
    }

    public int getArity() {
        return arity;
    }
}
