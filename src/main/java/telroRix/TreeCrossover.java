/*
 * Swaps one random non-root subtree between copies of two parent trees, so the inputs are left as
 * they were. The swap moves each chosen node's member and child list instead of relinking the
 * nodes. A child that grows past maxTreeSize is replaced by a plain copy of its parent and counted
 * as invalid in the shared statistics. Crossover count and elapsed time are reported on every
 * call.
 */
package telroRix;

import welsaZa.EvolutionStatistics;
import welsaZa.EvolutionTimer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import cymevel.GeneticParameters;

import org.uncommons.watchmaker.framework.operators.AbstractCrossover;

public class TreeCrossover extends AbstractCrossover<Tree> {

    int maxTreeSize = GeneticParameters.MAX_TREE_SIZE;
    private EvolutionStatistics stats;

    public TreeCrossover() {
        super(1);
        stats = EvolutionStatistics.getInstance();
    }

    public TreeCrossover(int maxTreeSize) {
        super(1);
        this.maxTreeSize = maxTreeSize;
        stats = EvolutionStatistics.getInstance();
    }
    @Override
    public List<Tree> mate(Tree tree1, Tree tree2, int numberOfCrossoverPoints, Random random) {
        EvolutionTimer time = new EvolutionTimer();
        time.start();

        Tree copyTree1 = tree1.createCopy();
        Tree copyTree2 = tree2.createCopy();

        // The range 1..size-1 skips index 0, the root; a single-node tree gives nextInt(0), which
        // throws IllegalArgumentException.
        int firstRandom = 1 + random.nextInt(copyTree1.size() - 1);
        int secondRandom = 1 + random.nextInt(copyTree2.size() - 1);

        Tree.Node randomNodeFirstTree = copyTree1.getNode(firstRandom);
        Tree.Node randomNodeSecondTree = copyTree2.getNode(secondRandom);


        Tree.Node temporaryNode = new Tree.Node(randomNodeFirstTree.data);
        temporaryNode.children = new LinkedList<>(randomNodeFirstTree.children);

        // The first tree is size-checked before the second node is overwritten; temporaryNode
        // keeps the first node's old member and children for that later step.
        randomNodeFirstTree.data = randomNodeSecondTree.data;
        randomNodeFirstTree.children = new LinkedList<>(randomNodeSecondTree.children);

        if (copyTree1.size() > maxTreeSize) {
            stats.addInvalidsCount();
            copyTree1 = tree1.createCopy();
        }

        randomNodeSecondTree.data = temporaryNode.data;
        randomNodeSecondTree.children = temporaryNode.children;

        if (copyTree2.size() > maxTreeSize) {
            stats.addInvalidsCount();
            copyTree2 = tree2.createCopy();
        }
        stats.addCrossoverCount();
        time.stop();
        stats.addCrossover(time.toSeconds());

        return Arrays.asList(copyTree1, copyTree2);
    }
}
