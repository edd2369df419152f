/*
 * Leaf node holding one random double in [0, 1), drawn at construction and pushed unchanged on
 * every compute.
 */
package cymevel.equationMembers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RandomDoubleMember extends TerminalMember{

    private final double value;
    private final Random random;

    public RandomDoubleMember(Random random) {
        this.random = random;
        value = random.nextDouble();
    }

    @Override
    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        parameters.add(value);
    }

    /**
     * Draws a fresh value from the same generator, so a copy is a new random constant rather than
     * a clone of this one.
     */
    @Override
    public EquationMember getCopy() {
        return new RandomDoubleMember(random);
    }

    @Override
    public String getName() {
        return value+"";
    }

    @Override
    public String toString(){
        return "RandomDouble " + value;
    }
}
