/*
 * Builds random initial trees for the Watchmaker engine, plus a small demonstration in main.
 * Generation fills the tree breadth-first from a random function at the root, giving each node as
 * many children as its arity. Each child is a function or a terminal with even odds until any node
 * lands deeper than MAX_DEPTH; after that only terminals are picked. Because breadth-first order
 * never returns to a shallower level, that switch covers everything generated later.
 */
package telroRix;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import cymevel.GeneticParameters;
import cymevel.equationMembers.ConstantMember;
import cymevel.equationMembers.EquationMember;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.VariableMember;
import cymevel.equationMembers.functions.FunctionMember;

import org.uncommons.watchmaker.framework.factories.AbstractCandidateFactory;

public class TreeFactory extends AbstractCandidateFactory<Tree> {

    private final TerminalMember[] terminals;
    private final FunctionMember[] nonterminals;
    private final int MAX_DEPTH;

    public TreeFactory(TerminalMember[] terminals, FunctionMember[] functions, int MAX_DEPTH) {
        this.terminals = terminals;
        this.nonterminals = functions;
        this.MAX_DEPTH = MAX_DEPTH;
    }
    @Override
    public Tree generateRandomCandidate(Random random) {
        return generuj(random);
    }

    private Tree generuj(Random random) {
        // Picks from nonterminals, so the root is always a function; an empty array makes
        // nextInt(0) throw.
        FunctionMember randomNonterminalRoot = nonterminals[random.nextInt(nonterminals.length)];
        Tree tree = new Tree(randomNonterminalRoot);
        LinkedList<Tree.Node> front = new LinkedList<>();
        front.add(tree.root);

        boolean maxDepthReached = false;

        while (!front.isEmpty()) {
            Tree.Node currentNode = front.pollFirst();

            for (int i = 0; i < currentNode.data.getArity(); i++) {
                EquationMember[] selectedEquationMemberArray;

                if (!maxDepthReached && shouldBeFunctionSelected(random))
                    selectedEquationMemberArray = nonterminals;
                else
                    selectedEquationMemberArray = terminals;

                Tree.Node addedNode = new Tree.Node(currentNode, selectedEquationMemberArray[random.nextInt(selectedEquationMemberArray.length)]);

                // The depth test runs after the node is chosen, so the first node past the limit
                // may still be a function, and its children are then terminals. With MAX_DEPTH 1,
                // a node at depth 2 can be a function, so the deepest function sits at MAX_DEPTH +
                // 1.
                if (!maxDepthReached && addedNode.getDepth() > MAX_DEPTH)
                    maxDepthReached = true;

                currentNode.children.add(addedNode);
                front.add(addedNode);
            }
        }

        return tree;
    }

    private boolean shouldBeFunctionSelected(Random random) {
        return random.nextBoolean();
    }

    /**
     * In this demo, both binary functions pop their second operand first, because post-order
     * leaves the right operand last on the stack; the random tree is then scored against y = x
     * squared for x = 1..4.
     */
    public static void main(String[] args) {
        TerminalMember[] terminals = new TerminalMember[2];
        terminals[0] = new VariableMember("x");
        terminals[1] = new ConstantMember(5.0);

        FunctionMember[] nonTerminals = new FunctionMember[2];
        nonTerminals[0] = new FunctionMember("*", 2, parameters -> {
            double second = parameters.pollLast().doubleValue();
            double first = parameters.pollLast().doubleValue();
            double result = first * second;
            return result;
        });

        nonTerminals[1] = new FunctionMember("+", 2, parameters -> {
            double second = parameters.pollLast().doubleValue();
            double first = parameters.pollLast().doubleValue();
            double result = first + second;
            return result;
        });

        TreeFactory treeFactory = new TreeFactory(terminals, nonTerminals, GeneticParameters.MAX_INIT_TREE_DEPTH);
        Tree randomCandidate = treeFactory.generateRandomCandidate(new Random());

        randomCandidate.iterateOverPrint();

        HashMap<String, List<Double>> inputs = new HashMap<>();
        inputs.put("x", Arrays.asList(1d, 2d, 3d, 4d));
        List<Double> outputs = Arrays.asList(1d, 4d, 9d, 16d);

        TreeEvaluator evaluator = new TreeEvaluator(inputs, outputs);
        double fitness = evaluator.getFitness(randomCandidate, Collections.emptyList());
        System.out.println("fit: " + fitness);
    }
}
