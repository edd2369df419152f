package WelteLix;

import static org.junit.Assert.assertEquals;

import Matrix.Matrix_2;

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
    public void weightsAreLeastSquaresFitAndFitnessFollows() {
        VariableMember x = new VariableMember("x");
        Tree linear = new Tree(x);
        Tree square = new Tree(new TwoParameterFunction("*", (a, b) -> a * b));
        square.add(x);
        square.add(x);
        SimpleTwoParameterFun plus = new SimpleTwoParameterFun("+", (a, b) -> a + b);
        MultipleTree tree = new MultipleTree(Arrays.asList(linear, square), Arrays.asList(plus, plus));

        HashMap<String, List<Double>> inputs = new HashMap<>();
        inputs.put("x", Arrays.asList(1d, 2d, 3d));
        MultipleTreeEvaluator evaluator = new MultipleTreeEvaluator(inputs, Arrays.asList(2d, -3d, -15d));
        double fitness = evaluator.getFitness(tree, Collections.emptyList());

        // trees give x + x^2 = 2, 6, 12; the fit of w0 * x + w1 to them is w = (5, -10/3)
        assertEquals(5.0, tree.weigths.get(0), 1e-9);
        assertEquals(-10.0 / 3, tree.weigths.get(1), 1e-9);
        // 5x - 10/3 x^2 = 5/3, -10/3, -15 against 2, -3, -15
        assertEquals(2.0 / 27, fitness, 1e-9);
        assertEquals(tree.weigths.get(0) + " * x +\n" + tree.weigths.get(1) + " * (x*x)", tree.iterateOverPrint());
    }

    @Test
    public void solveSwapsRowsForZeroPivot() {
        Matrix_2 a = new Matrix_2(new double[][]{{0, 1}, {2, 0}});
        Matrix_2 x = a.solve(new Matrix_2(new double[][]{{3}, {4}}));
        assertEquals(2.0, x.getNumber(0, 0), 1e-12);
        assertEquals(3.0, x.getNumber(1, 0), 1e-12);
    }
}
