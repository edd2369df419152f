/*
 * Times Watchmaker's tournament selection and reports each call's seconds to the shared
 * statistics, leaving the choice of candidates and toString to the wrapped TournamentSelection.
 * Declaring the strategy over Object lets it serve any candidate type, since select is generic in
 * S.
 */
package telroRix;

import welsaZa.EvolutionStatistics;
import welsaZa.EvolutionTimer;

import java.util.List;
import java.util.Random;

import org.uncommons.maths.number.NumberGenerator;
import org.uncommons.maths.random.Probability;
import org.uncommons.watchmaker.framework.EvaluatedCandidate;
import org.uncommons.watchmaker.framework.SelectionStrategy;
import org.uncommons.watchmaker.framework.selection.TournamentSelection;

public class TreeTournamentSelection implements SelectionStrategy<Object> {

    TournamentSelection selection;

    /**
     * The two constructors differ only in how the wrapped tournament gets its probability: from a
     * generator or as a fixed value.
     */
    public TreeTournamentSelection(NumberGenerator<Probability> selectionProbability) {
        selection = new TournamentSelection(selectionProbability);
    }

    public TreeTournamentSelection(Probability tourSelProp) {
        selection = new TournamentSelection(tourSelProp);
    }

    @Override
    public <S> List<S> select(List<EvaluatedCandidate<S>> population, boolean naturalFitnessScores, int selectionSize, Random rng) {
        EvolutionTimer time = new EvolutionTimer();
        time.start();
        List<S> list = selection.select(population, naturalFitnessScores, selectionSize, rng);
        time.stop();
        EvolutionStatistics.getInstance().addSelection(time.toSeconds());
        return list;
    }

    @Override
    public String toString() {
        return selection.toString();
    }
}
