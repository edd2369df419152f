/*
 * Base of every equation node: compute pushes its result onto the shared parameters stack for one
 * sample index, and getArity counts the operands it consumes.
 */
package cymevel.equationMembers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class EquationMember {

    public abstract void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index);

    public abstract EquationMember getCopy();

    public abstract String getName();

    public abstract int getArity();

    @Override
    public String toString() {
        return getName();
    }
}
