/*
 * Applies subtree mutation to each tree with the given probability: it generates a fresh random
 * tree, crosses the tree with it, and keeps only the first offspring, whose random non-root
 * subtree now comes from the fresh tree. Unchosen trees pass through as the same objects. When the
 * crossover result is too large, the offspring is an unchanged copy. Mutation count and total time
 * for the call go to the shared statistics.
 */
package telroRix;

import welsaZa.EvolutionStatistics;
import welsaZa.EvolutionTimer;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.uncommons.maths.random.Probability;
import org.uncommons.watchmaker.framework.EvolutionaryOperator;

public class TreeMutation implements EvolutionaryOperator<Tree> {
    private final Probability probability;
    private final TreeFactory treeFactory;
    private final TreeCrossover treeCrossover;
    private EvolutionStatistics stats;

    public TreeMutation(Probability probability, TreeFactory treeFactory, TreeCrossover treeCrossover) {
        this.probability = probability;
        this.treeFactory = treeFactory;
        this.treeCrossover = treeCrossover;
        stats = EvolutionStatistics.getInstance();
    }
    @Override
    public List<Tree> apply(List<Tree> list, Random random) {
        EvolutionTimer time = new EvolutionTimer();
        time.start();

        List<Tree> newTrees = new LinkedList<>();

        for (Tree tree : list) {
            if (shuldBeMutated(random)) {
                Tree newTree = treeFactory.generateRandomCandidate(random);
                final int NUMBER_OF_CROSSOVER_POINTS = 1;

                List<Tree> mates = treeCrossover.mate(tree, newTree, NUMBER_OF_CROSSOVER_POINTS, random);
                stats.addMutationCount();
                final int FIRST = 0;
                newTrees.add(mates.get(FIRST));
            } else
                newTrees.add(tree);
        }

        time.stop();
        stats.addMutation(time.toSeconds());
        return newTrees;
    }

    private boolean shuldBeMutated(Random random) {
        return probability.nextEvent(random);
    }
}
