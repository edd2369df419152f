/*
 * Builds the seven regression datasets that LightRegression iterates over, each pairing sample
 * points from GenerateInputs with a terminal set of matching dimensionality and the shared
 * operators. For each function it takes a new GenerateInputs, calls one generator method, then
 * zips the named input columns with the outputs by index into Sample objects, whose last value is
 * the expected output. The datasets are built once in the constructor and kept in order with
 * sequence numbers 1 to 7, which LightRegression uses for folder names.
 */
package garvoNex;

import experiment.GenerateInputs;

import io.jenetics.prog.op.EphemeralConst;
import io.jenetics.prog.op.Op;
import io.jenetics.prog.op.Var;
import io.jenetics.prog.regression.Sample;
import io.jenetics.util.ISeq;
import io.jenetics.util.RandomRegistry;

import java.util.ArrayList;
import java.util.List;

public class TransformToSamples {


    /**
     * Filled once during construction; the getter hands out this same list.
     */
    private List<Dataset> dataSets = new ArrayList<>();

    public TransformToSamples(ISeq<Op<Double>> nonTerminals) {
        create(nonTerminals);
    }

    private void create(ISeq<Op<Double>> nonTerminals){
        GenerateInputs data = new GenerateInputs();

        // One variable plus a random integer constant from 0 to 9 as a double. A Var index is the
        // argument position in each Sample, so "x" at 0 reads the first input.
        ISeq<Op<Double>> terminals1 = ISeq.of(
                Var.of("x", 0),
                EphemeralConst.of(() -> (double) RandomRegistry.getRandom().nextInt(10))
        );
        // Indices 0 and 1 must match the order of x and y in the two-input samples below.
        ISeq<Op<Double>> terminals2 = ISeq.of(
                Var.of("x", 0),
                Var.of("y", 1),
                EphemeralConst.of(() -> (double) RandomRegistry.getRandom().nextInt(10))
        );
        // For the three-input samples, in x, y, z order.
        ISeq<Op<Double>> terminals3 = ISeq.of(
                Var.of("x", 0),
                Var.of("y", 1),
                Var.of("z", 2),
                EphemeralConst.of(() -> (double) RandomRegistry.getRandom().nextInt(10))
        );

        // The loop runs over the outputs, so the "x" column must hold at least as many values as
        // there are outputs.
        data.generateSumFunction();
        List<Sample> set = new ArrayList<>();
        for (int i = 0; i < data.outputs.size(); i++) {
            set.add(Sample.ofDouble(data.inputs.get("x").get(i), data.outputs.get(i)));
        }
        dataSets.add(new Dataset(set, "Sum-1Dim", terminals1, nonTerminals, 1));
        // Each function starts from a new GenerateInputs instance instead of reusing the filled
        // one.
        data = new GenerateInputs();

        data.generateCosFunction();
        List<Sample> set2 = new ArrayList<>();
        for (int i = 0; i < data.outputs.size(); i++) {
            set2.add(Sample.ofDouble(data.inputs.get("x").get(i), data.outputs.get(i)));
        }
        dataSets.add(new Dataset(set2, "Cos", terminals1, nonTerminals, 2));
        data = new GenerateInputs();

        data.generateSLinLomFunction();
        List<Sample> set3 = new ArrayList<>();
        for (int i = 0; i < data.outputs.size(); i++) {
            // Two inputs followed by the expected output, matching terminals2.
            set3.add(Sample.ofDouble(data.inputs.get("x").get(i), data.inputs.get("y").get(i), data.outputs.get(i)));
        }
        dataSets.add(new Dataset(set3, "LinLom-2Dim", terminals2, nonTerminals, 3));
        data = new GenerateInputs();

        data.generate();
        List<Sample> set4 = new ArrayList<>();
        for (int i = 0; i < data.outputs.size(); i++) {
            set4.add(Sample.ofDouble(data.inputs.get("x").get(i), data.inputs.get("y").get(i), data.outputs.get(i)));
        }
        dataSets.add(new Dataset(set4, "2Dim", terminals2, nonTerminals, 4));
        data = new GenerateInputs();

        data.generatePowFunction();
        List<Sample> set5 = new ArrayList<>();
        for (int i = 0; i < data.outputs.size(); i++) {
            // Only dataset with three inputs, so it is paired with terminals3.
            set5.add(Sample.ofDouble(data.inputs.get("x").get(i), data.inputs.get("y").get(i), data.inputs.get("z").get(i), data.outputs.get(i)));
        }
        dataSets.add(new Dataset(set5, "3Dim", terminals3, nonTerminals, 5));
        data = new GenerateInputs();

        data.generateSinFunction();
        List<Sample> set6 = new ArrayList<>();
        for (int i = 0; i < data.outputs.size(); i++) {
            // This dataset also takes x and y, so it reuses terminals2.
            set6.add(Sample.ofDouble(data.inputs.get("x").get(i), data.inputs.get("y").get(i), data.outputs.get(i)));
        }
        dataSets.add(new Dataset(set6, "sin-2Dim", terminals2, nonTerminals, 6));
        data = new GenerateInputs();

        data.generateFunction();
        List<Sample> set7 = new ArrayList<>();
        for (int i = 0; i < data.outputs.size(); i++) {
            set7.add(Sample.ofDouble(data.inputs.get("x").get(i), data.inputs.get("y").get(i), data.outputs.get(i)));
        }
        dataSets.add(new Dataset(set7, "fun-2Dim", terminals2, nonTerminals, 7));
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this object.
     */
    public List<Dataset> getDataSets() {
        return dataSets;
    }


}
