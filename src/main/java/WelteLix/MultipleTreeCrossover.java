/*
 * Recombines two multi-tree candidates by exchanging random subtrees between one chosen tree of
 * each. The work is done on copies whose weights are reset to 1, so the evaluator fits them again.
 * If a child's total node count is above MAX_TREE_SIZE times its tree count, it is replaced by an
 * unchanged copy of its parent.
 */
package WelteLix;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import cymevel.GeneticParameters;

import org.uncommons.maths.random.MersenneTwisterRNG;
import org.uncommons.maths.random.Probability;
import org.uncommons.watchmaker.framework.operators.AbstractCrossover;

import telroRix.Tree;

public class MultipleTreeCrossover extends AbstractCrossover<MultipleTree> {

    private final Probability crossoverPropability;
   
    public MultipleTreeCrossover(Probability cPropability) {
        super(1);
        this.crossoverPropability = cPropability;
    }
    
	@Override
	protected List<MultipleTree> mate(MultipleTree original1, MultipleTree original2, int index, Random random) {
        MultipleTree copyTree1 = original1.createCopy()       , copyTree2 = original2.createCopy();
             
        copyTree1.cleanWeigth();
        copyTree2.cleanWeigth();
        
        // With the configured probability the copies are recombined. Otherwise both children are
        // plain copies with their weights reset.
        if(random.nextDouble() <= crossoverPropability.doubleValue()) {
        	this.crossoverTreesOnRandomPositions(original1, original2, copyTree1, copyTree2, random);
        }
        
        if (copyTree1.allSize() > GeneticParameters.MAX_TREE_SIZE * copyTree1.treeCount) {
            copyTree1 = original1.createCopy();
        }
        if (copyTree2.allSize() > GeneticParameters.MAX_TREE_SIZE * copyTree2.treeCount) {
            copyTree2 = original2.createCopy();
        }
        
        return Arrays.asList(copyTree1, copyTree2);

	}
	
	
	private void treesExchange(MultipleTree original1, MultipleTree original2, MultipleTree tree1, MultipleTree tree2, Random rng) {
		int rand = rng.nextInt(tree1.getTreeCount());
		tree1.treeExchange(original2.getTree(rand), rand);
		tree2.treeExchange(original1.getTree(rand), rand);
	}
	
	private void crossoverTreesOnRandomPositions(MultipleTree original1, MultipleTree original2, MultipleTree tree1, MultipleTree tree2, Random random) {
		Random rng = new MersenneTwisterRNG();
		int f = rng.nextInt(tree1.getTreeCount());
		int s = rng.nextInt(tree2.getTreeCount());

		
		Tree first  = tree1.getTree(f);
		Tree second = tree2.getTree(s);
		// Positions run from 1 to size-1, so index 0 is never picked. Each chosen tree needs at
		// least two nodes, or nextInt gets zero and throws.
		int firstRandom = 1 + random.nextInt(first.size() - 1);
		int secondRandom = 1 + random.nextInt(second.size() - 1);
		// Both exchanges take their partner tree from the originals, not from the other copy.
		tree1.getTree(f).exchangeNodes(original2.getTree(s), firstRandom, secondRandom);
		tree2.getTree(s).exchangeNodes(original1.getTree(f), secondRandom, firstRandom);
	}
	
}
