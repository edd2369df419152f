/*
 * Leaf node that looks up a named input column and pushes its value at the current sample index.
 */
package cymevel.equationMembers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VariableMember extends TerminalMember {

    private final String variableName;

    public VariableMember(String variableName) {
        this.variableName = variableName;
    }

    @Override
    public VariableMember getCopy() {
        return new VariableMember(variableName);
    }


    @Override
    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        List<Double> foundVariable = variables.get(variableName);
        // An unknown name pushes nothing; a known one needs index within the column or get throws
        // IndexOutOfBoundsException.
        if (foundVariable != null) {
            parameters.add(foundVariable.get(index));
        }
    }

    @Override
    public String getName() {
        return variableName;
    }

}
