/*
 * Leaf node that pushes one fixed double onto the evaluation stack on every compute and prints as
 * that number; copies keep the same value.
 */
package cymevel.equationMembers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConstantMember extends TerminalMember{

    private final double value;

    public ConstantMember(double value) {
        this.value = value;
    }

    @Override
    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        parameters.add(value);
    }

    @Override
    public ConstantMember getCopy() {
        return new ConstantMember(value);
    }

    @Override
    public String getName() {
        return value+"";
    }
}
