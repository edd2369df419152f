/*
 * Generates random multi-tree candidates, each holding TREE_COUNT trees built breadth-first from
 * the given terminal and function members. All trees are combined with one shared addition
 * function. Watchmaker calls generateRandomCandidate, and mutation also uses it as a source of new
 * trees.
 */
package WelteLix;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.function.BiFunction;

import cymevel.equationMembers.EquationMember;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.functions.FunctionMember;
import cymevel.equationMembers.functions.SimpleTwoParameterFun;

import org.uncommons.watchmaker.framework.factories.AbstractCandidateFactory;

import telroRix.Tree;

public class MultipleTreeFactory extends AbstractCandidateFactory<MultipleTree> {

	private final TerminalMember[] terminals;
    private final FunctionMember[] nonterminals;
    private final int MAX_DEPTH;
    private final int TREE_COUNT;

    public MultipleTreeFactory(TerminalMember[] terminals, FunctionMember[] functions, int MAX_DEPTH, int treeCount) {
        this.terminals = terminals;
        this.nonterminals = functions;
        this.MAX_DEPTH = MAX_DEPTH;
        this.TREE_COUNT = treeCount;
    }
    
	@Override
	public MultipleTree generateRandomCandidate(Random random) {
		return this.generateMultipleTree(random);
	}
	
    private MultipleTree generateMultipleTree(Random random) {
    	List<Tree> list = new	 LinkedList<>();
    	// One instance is reused for every tree, so every entry of listF is the same object.
    	// Because the evaluator's fold starts from 0, the first addition is 0 plus the first
    	// tree's weighted output.
    	SimpleTwoParameterFun tpf = new SimpleTwoParameterFun("+",new BiFunction<Double, Double, Double>() {
			
			@Override
			public Double apply(Double t, Double u) {
				return t + u;
			}
		});
    	
    	List<SimpleTwoParameterFun> listF = new LinkedList<>();
    	for (int i = 0; i<TREE_COUNT; i++) {
    		list.add(this.generuj(random));
    		listF.add(tpf);
    	}
    		
    	return new MultipleTree(list, listF);
    }
    
    private Tree generuj(Random random) {
    	// The root is always a nonterminal
        FunctionMember randomNonterminalRoot = nonterminals[random.nextInt(nonterminals.length)];
        Tree tree = new Tree(randomNonterminalRoot);
        Tree.Node currentNode;
        // Nodes wait here in the order they were added, so children are filled level by level. The
        // loop ends once no queued node has children left to add.
        LinkedList<Tree.Node> front = new LinkedList<>();
        front.add(tree.root);
        boolean maxDepthReached = false;
        while (!front.isEmpty()) {
            currentNode = front.pollFirst();
            // add arity children
            for (int i = 0; i < currentNode.data.getArity(); i++) {
                EquationMember[] selectedEquationMemberArray;
                // Before the limit is reached, each child is a function or a terminal with even
                // odds. After that, only terminals are chosen.
                if (maxDepthReached || !shouldBeFunctionSelected(random)) {
                	selectedEquationMemberArray = terminals;
                } else {
                	selectedEquationMemberArray = nonterminals;
                }
                
                Tree.Node addedNode = new Tree.Node(currentNode, selectedEquationMemberArray[random.nextInt(selectedEquationMemberArray.length)]);
        	    // The flag applies to the whole tree: once any node is deeper than MAX_DEPTH,
        	    // every later child anywhere in the tree is a terminal. The node that crossed the
        	    // limit is still kept.
        	    if (!maxDepthReached && addedNode.getDepth() > MAX_DEPTH) {
                    maxDepthReached = true;
                }
        			
                currentNode.children.add(addedNode);
                front.add(addedNode);
            }
        }
        return tree;
    }
    
    private boolean shouldBeFunctionSelected(Random random) {
        return random.nextBoolean();
    }
}
