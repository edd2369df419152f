/*
 * Leaf node holding one random whole number, drawn at construction and pushed as a double on every
 * compute.
 */
package cymevel.equationMembers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RandomIntMember extends TerminalMember{

    private final double value;
    private final int min, max;
    private final Random random;

    public RandomIntMember(int min, int max, Random random) {
        this.min = min;
        this.max = max;
        this.random = random;
        // nextInt(max - min) + min gives min up to max - 1, e.g. (1, 10) gives 1 to 9; max must
        // exceed min or nextInt throws IllegalArgumentException.
        value = random.nextInt(max - min) + min;
    }

    @Override
    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        parameters.add(value);
    }

    @Override
    public EquationMember getCopy() {
        return new RandomIntMember(min, max,random);
    }

    @Override
    public String getName() {
        return value+"";
    }

    @Override
    public String toString(){
        return "RandomInt range" + min + "-" + max;
    }
}
