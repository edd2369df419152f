/*
 * With the given probability, mutates each candidate by replacing one randomly chosen tree with a
 * random tree from a newly generated candidate. The input candidates are changed in place and
 * returned in a new list in the same order.
 */
package WelteLix;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.uncommons.maths.random.Probability;
import org.uncommons.watchmaker.framework.EvolutionaryOperator;

public class MultipleTreeMutation implements EvolutionaryOperator<MultipleTree> {

    private final Probability probability;
    private final MultipleTreeFactory treeFactory;
    private final MultipleTreeCrossover treeCrossover;

    public MultipleTreeMutation(Probability probability, MultipleTreeFactory treeFactory, MultipleTreeCrossover treeCrossover) {
        this.probability = probability;
        this.treeFactory = treeFactory;
        this.treeCrossover = treeCrossover;
    }

	@Override
	public List<MultipleTree> apply(List<MultipleTree> list, Random rng) {
        List< MultipleTree> newTrees = new LinkedList<>();
        
        for (MultipleTree tree : list) {
            if (shuldBeMutated(rng)) {
            	MultipleTree newTree = treeFactory.generateRandomCandidate(rng);
            	// The weights are left as they are, because the evaluator fits them again before
            	// scoring.
            	tree.treeExchange(newTree.getTree(rng.nextInt(newTree.getTreeCount())), rng.nextInt(tree.getTreeCount()));
            }
            newTrees.add(tree);
        }
        return newTrees;
	}
	
	private boolean shuldBeMutated(Random random) {
        return this.probability.nextEvent(random);
    }

}
