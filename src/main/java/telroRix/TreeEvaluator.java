/*
 * Scores a tree by mean squared error, dividing the summed squares by outputs.size(); isNatural
 * returning false tells Watchmaker that lower scores are fitter. Each sample runs the tree's
 * post-order members over one value stack and takes the last value left as the output. For outputs
 * 1 and 4 with results 2 and 4, the score is (1 + 0) / 2 = 0.5.
 */
package telroRix;

import welsaZa.EvolutionStatistics;
import welsaZa.EvolutionTimer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cymevel.equationMembers.EquationMember;

import org.uncommons.watchmaker.framework.FitnessEvaluator;

public class TreeEvaluator implements FitnessEvaluator<Tree> {

    private final Map<String, List<Double>> inputs;
    private final List<Double> outputs;
    private EvolutionStatistics stats;

    public TreeEvaluator(Map<String, List<Double>> inputs, List<Double> outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
        stats = EvolutionStatistics.getInstance();
    }
    @Override
    public double getFitness(Tree tree, List<? extends Tree> list) {
        return computeErrorPerSample(tree);
    }

    @Override
    public boolean isNatural() {
        return false;
    }

    public double computeErrorPerSample(Tree tree) {
        EvolutionTimer time = new EvolutionTimer();
        time.start();
        double error = 0d;

        // The sample count comes from the "x" input list, so inputs must hold that key and outputs
        // needs at least as many entries; with no samples and no outputs the score is 0.0 / 0,
        // which is NaN.
        for (int index = 0; index < inputs.get("x").size(); index++) {

            List<EquationMember> equationMembers = tree.iterateOver();
            LinkedList<Double> parameters = new LinkedList<>();

            for (EquationMember equationMember : equationMembers)
                equationMember.compute(parameters, inputs, index);

            Double wanted = outputs.get(index);
            Double actual = parameters.getLast();

            double oneDiff = Math.pow(wanted - actual, 2);

            error += oneDiff;
        }

        stats.setMaxFitness(error / outputs.size());
        time.stop();
        stats.addFitnessCalc(time.toSeconds());

        return error / outputs.size();
    }
}
