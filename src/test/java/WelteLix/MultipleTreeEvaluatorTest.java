/*
 * Checks that the evaluator fits one weight per tree of a multiple tree by least squares against
 * the outputs and reports the mean squared residual. It also checks that the matrix solve handles
 * a zero pivot by swapping rows.
 */
package WelteLix;

import static org.junit.Assert.assertEquals;

import Matrix.Matrix;

import cymevel.equationMembers.ConstantMember;
import cymevel.equationMembers.VariableMember;
import cymevel.equationMembers.functions.SimpleTwoParameterFun;
import cymevel.equationMembers.functions.TwoParameterFunction;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import telroRix.Tree;

public class MultipleTreeEvaluatorTest {

    @Test
    public void weightsAreLeastSquaresFitOfTreesToOutputs() {
        VariableMember x = new VariableMember("x");
        Tree square = new Tree(new TwoParameterFunction("*", (a, b) -> a * b));
        square.add(x);
        square.add(x);
        SimpleTwoParameterFun plus = new SimpleTwoParameterFun("+", (a, b) -> a + b);
        // The trees x, x*x and the constant 1 make the fitted model w0*x + w1*x^2 + w2.
        MultipleTree tree = new MultipleTree(Arrays.asList(new Tree(x), square, new Tree(new ConstantMember(1d))),
                Arrays.asList(plus, plus, plus));

        HashMap<String, List<Double>> inputs = new HashMap<>();
        inputs.put("x", Arrays.asList(1d, 2d, 3d, 4d));
        // 3x - 2x^2 + 4 = 5, 2, -5, -16, plus the residual -1, 3, -3, 1 that no tree can fit
        MultipleTreeEvaluator evaluator = new MultipleTreeEvaluator(inputs, Arrays.asList(4d, 5d, -8d, -15d));
        // The residual is orthogonal to all three tree columns: -1+3-3+1, -1+6-9+4 and -1+12-27+16
        // are all 0. Least squares therefore returns exactly 3, -2 and 4, and the mean squared
        // error is 20/4.
        double fitness = evaluator.getFitness(tree, Collections.emptyList());

        assertEquals(3.0, tree.weigths.get(0), 1e-9);
        assertEquals(-2.0, tree.weigths.get(1), 1e-9);
        assertEquals(4.0, tree.weigths.get(2), 1e-9);
        assertEquals((1 + 9 + 9 + 1) / 4.0, fitness, 1e-9);
        assertEquals(tree.weigths.get(0) + " * x +\n" + tree.weigths.get(1) + " * (x*x) +\n"
                + tree.weigths.get(2) + " * 1.0", tree.iterateOverPrint());

        // more inputs than trees
        inputs.put("y", Arrays.asList(1d, 0d, 2d, 1d));
        // The outputs are exactly 2x, so the single weight fits with zero error even though y is
        // also given.
        MultipleTree one = new MultipleTree(Arrays.asList(new Tree(x)), Arrays.asList(plus));
        assertEquals(0, new MultipleTreeEvaluator(inputs, Arrays.asList(2d, 4d, 6d, 8d))
                .getFitness(one, Collections.emptyList()), 1e-9);
        assertEquals(2.0, one.weigths.get(0), 1e-9);
    }

    @Test
    public void solveSwapsRowsForZeroPivot() {
        Matrix a = new Matrix(new double[][]{{0, 1}, {2, 0}});
        // Row 0 has a zero pivot. After the swap, 2a = 4 gives a = 2 and the other row gives b =
        // 3.
        Matrix x = a.solve(new Matrix(new double[][]{{3}, {4}}));
        assertEquals(2.0, x.getNumber(0, 0), 1e-12);
        assertEquals(3.0, x.getNumber(1, 0), 1e-12);
    }
}
