/*
 * Tests the expression tree: fitness as mean squared error over four points, infix printing, deep
 * copies that keep parent links, node exchange, crossover under a size limit, and a pre-evolved
 * tree used as a terminal inside another tree. Trees are built either from a function with two
 * children or by adding nodes under a node reached with reachChild and reachRoot.
 */
package telroRix;

import static org.junit.Assert.assertEquals;

import cymevel.equationMembers.ConstantMember;
import cymevel.equationMembers.EquationMember;
import cymevel.equationMembers.RandomIntMember;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.TreeMember;
import cymevel.equationMembers.VariableMember;
import cymevel.equationMembers.functions.FunctionMember;
import cymevel.equationMembers.functions.TwoParameterFunction;

import evolution.Evolution;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.uncommons.maths.random.MersenneTwisterRNG;

public class TreeTest {

    private static final TwoParameterFunction PLUS = new TwoParameterFunction("+", (a, b) -> a + b);
    private static final TwoParameterFunction MINUS = new TwoParameterFunction("-", (a, b) -> a - b);
    private static final TwoParameterFunction TIMES = new TwoParameterFunction("*", (a, b) -> a * b);
    private static final VariableMember X = new VariableMember("x");

    /**
     * The target is x^2 on x = 1..4, so the tree x*x scores 0.
     */
    private static double fitness(Tree tree) {
        HashMap<String, List<Double>> inputs = new HashMap<>();
        inputs.put("x", Arrays.asList(1d, 2d, 3d, 4d));
        List<Double> outputs = Arrays.asList(1d, 4d, 9d, 16d);
        return new TreeEvaluator(inputs, outputs).getFitness(tree, Collections.emptyList());
    }

    private static Tree tree(FunctionMember function, EquationMember left, EquationMember right) {
        Tree tree = new Tree(function);
        tree.add(left);
        tree.add(right);
        return tree;
    }

    // ((x*x) - x), built by moving about the tree
    private static Tree squareMinusX() {
        // The first two adds go under the root. Reaching child 0, the * node, makes the next two x
        // nodes its operands.
        Tree tree = new Tree(MINUS);
        tree.add(TIMES);
        tree.add(X);
        tree.reachChild(0);
        tree.add(X);
        tree.add(X);
        tree.reachRoot();
        return tree;
    }

    @Test
    public void fitnessIsMeanSquaredErrorInPostfixOrder() {
        assertEquals(0.0, fitness(tree(TIMES, X, X)), 1e-12);
        // (x - 5): errors 5, 7, 11, 17; reversed operands (5 - x) would give 71
        assertEquals(121.0, fitness(tree(MINUS, X, new ConstantMember(5.0))), 1e-12);
        // errors 1, 2, 3, 4
        assertEquals("((x*x)-x)", squareMinusX().iterateOverPrint());
        // (1 + 4 + 9 + 16) / 4 = 7.5.
        assertEquals(7.5, fitness(squareMinusX()), 1e-12);
    }

    @Test
    public void printedTreeIsTheEvaluatedOne() {
        RandomIntMember constant = new RandomIntMember(0, 1000, new Random());
        Tree tree = tree(PLUS, constant, constant);
        // One member object is used as both operands, so both leaves print the same name.
        assertEquals("(" + constant.getName() + "+" + constant.getName() + ")", tree.iterateOverPrint());
    }

    @Test
    public void copyIsIndependentOfOriginal() {
        Tree original = squareMinusX();
        Tree copy = original.createCopy();
        assertEquals(original.iterateOverPrint(), copy.iterateOverPrint());
        // Node 1 is the * under the root, and changing it in the copy must leave the original
        // untouched.
        copy.getNode(1).data = PLUS;
        assertEquals("((x+x)-x)", copy.iterateOverPrint());
        assertEquals("((x*x)-x)", original.iterateOverPrint());
        // the copied nodes know their parents, so their depth counts and they can be exchanged
        assertEquals(2, copy.getNode(3).getDepth());
        // Index 2 in the copy is the root's right x, as the printed result shows, and index 0 of
        // the other tree is its whole root.
        copy.exchangeNodes(tree(PLUS, X, new ConstantMember(1.0)), 2, 0);
        assertEquals("((x+x)-(x+1.0))", copy.iterateOverPrint());
    }

    @Test
    public void crossoverKeepsParentsWhenChildrenOutgrowLimit() {
        Tree first = tree(PLUS, X, new ConstantMember(1.0));
        Tree second = squareMinusX();
        Random rng = new MersenneTwisterRNG();
        for (int i = 0; i < 20; i++) {
            // With limit 100 the children together keep every node of both parents. With limit 2
            // the parents come back unchanged. The loop repeats because the cut points are random.
            List<Tree> children = new TreeCrossover(100).mate(first, second, 1, rng);
            assertEquals(first.size() + second.size(), children.get(0).size() + children.get(1).size());
            children = new TreeCrossover(2).mate(first, second, 1, rng);
            assertEquals(first.iterateOverPrint(), children.get(0).iterateOverPrint());
            assertEquals(second.iterateOverPrint(), children.get(1).iterateOverPrint());
        }
    }

    @Test
    public void preEvolvedTreeComputesAsTerminal() {
        Tree preEvolved = new Evolution().doPreEvolution(new TerminalMember[]{X},
                new FunctionMember[]{PLUS}, new MersenneTwisterRNG());
        // only x and + given: the pre-evolved tree is n * x, with n leaves
        int leaves = (preEvolved.size() + 1) / 2;
        double expected = 0;
        for (double x = 1; x <= 4; x++) {
            expected += Math.pow(x - leaves * x - x * x, 2) / 4;
        }
        assertEquals(expected, fitness(tree(MINUS, X, new TreeMember(preEvolved))), 1e-9);
    }
}
