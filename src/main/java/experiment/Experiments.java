/*
 * Builds a fixed set of seven function-fitting datasets at construction and holds the evolution
 * results gathered for them. Both constructors set the list fields and the function array, then
 * call init. init pairs each fresh GenerateInputs sample with a terminal array and the shared
 * function array, then sorts the list by serial number. Results are appended through addResult in
 * whatever order callers supply them.
 */
package experiment;

import evolution.EvolutionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cymevel.equationMembers.RandomIntMember;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.VariableMember;
import cymevel.equationMembers.functions.FunctionMember;
import cymevel.equationMembers.functions.OneParameterFunction;
import cymevel.equationMembers.functions.TwoParameterFunction;

import org.uncommons.maths.random.MersenneTwisterRNG;

/**
 * Class for keeping all experiments and experiment related result datum.
 */
public class Experiments {
    /**
     * Once init finishes, this is ordered by serial number 1 to 7, so index i holds serial i + 1
     * until setExperiments replaces the list.
     */
    private List<ExperimentData> experiments; // List of experiment data.
    /**
     * One inner list per addResult call. Only the order in which callers add them ties an entry to
     * an experiment.
     */
    private List<List<EvolutionResult>> resultData; //  List for holding results.
    private FunctionMember[] nonTerminals; // Functions can be selected from to fit the model.

    public Experiments() {
        experiments = new ArrayList<>();
        resultData = new ArrayList<>();
        // The same array object is handed to every experiment, so replacing an element after
        // construction changes it for all of them.
        nonTerminals = new FunctionMember[6];
        nonTerminals[0] = new TwoParameterFunction("*", (left, right) -> left * right);
        nonTerminals[1] = new TwoParameterFunction("+", (left, right) -> left + right);
        // Plain double division: a zero divisor yields infinity or NaN rather than an exception.
        nonTerminals[2] = new TwoParameterFunction("/", (left, right) -> left / right);
        nonTerminals[3] = new TwoParameterFunction("-", (left, right) -> left - right);

        nonTerminals[4] = new OneParameterFunction("sin", value -> Math.sin(value));

        // Math.pow gives NaN for a negative base with a fractional exponent, so evolved trees can
        // produce NaN here.
        nonTerminals[5] = new TwoParameterFunction("^", (left, right) -> Math.pow(left, right));

        init();
    }

    /**
     * The caller's array is stored by reference and shared by every experiment. It must be set
     * before init runs, because init reads nonTerminals.
     */
    public Experiments(FunctionMember[] nonTerminals){
        experiments = new ArrayList<>();
        resultData = new ArrayList<>();
        this.nonTerminals = nonTerminals;
        init();
    }
    /**
     * Get experiments.
     *
     * @return all experiments data.
     */
    public List<ExperimentData> getExperiments() {
        return experiments;
    }

    /**
     * Set experiments data.
     * @param experiments experiment data to set.
     */
    public void setExperiments(List<ExperimentData> experiments){
        this.experiments = experiments;
    }

    /**
     * Initialize all experiments.
     */
    private void init() {
        // The random-integer terminal keeps this generator; later reassignments of the local rng
        // do not reach it.
        Random rng = new MersenneTwisterRNG();
        List<TerminalMember> terms = new ArrayList<>();
        terms.add(new VariableMember("x"));
        terms.add(new RandomIntMember(0, 10, rng));

        GenerateInputs data = new GenerateInputs();
        rng = new MersenneTwisterRNG();

        // toArray fills the given array when it is large enough and returns it, so the first two
        // experiments share one two-element array holding x and the random integer.
        TerminalMember[] terminals = new TerminalMember[terms.size()];
        data.generateSumFunction();
        experiments.add(new ExperimentData("1-dimension", 1, terms.toArray(terminals), nonTerminals,
                data.inputs, data.outputs));

        // A fresh GenerateInputs is needed for each dataset, because every generator appends to
        // its instance's outputs list and overwrites its input keys.
        data = new GenerateInputs();
        rng = new MersenneTwisterRNG();
        data.generateCosFunction();
        experiments.add(new ExperimentData("cos(2x)", 2, terms.toArray(terminals), nonTerminals,
                data.inputs, data.outputs));

        data = new GenerateInputs();
        rng = new MersenneTwisterRNG();
        // Adding y needs a larger array. Experiments 3, 6, 7 and 4 then share this three-element
        // array.
        terms.add(new VariableMember("y"));
        terminals = new TerminalMember[terms.size()];
        data.generateSLinLomFunction();
        experiments.add(new ExperimentData("2-dim, LinLom", 3, terms.toArray(terminals), nonTerminals,
                data.inputs, data.outputs));

        data = new GenerateInputs();
        rng = new MersenneTwisterRNG();
        data.generateSinFunction();
        // Serials are added out of order (6 and 7 before 4 and 5); the closing sort restores the
        // order 1 to 7.
        experiments.add(new ExperimentData("sin fun", 6, terms.toArray(terminals), nonTerminals,
                data.inputs, data.outputs));

        data = new GenerateInputs();
        rng = new MersenneTwisterRNG();
        data.generateFunction();
        experiments.add(new ExperimentData("long", 7, terms.toArray(terminals), nonTerminals,
                data.inputs, data.outputs));


        data = new GenerateInputs();
        rng = new MersenneTwisterRNG();
        data.generate();
        experiments.add(new ExperimentData("my", 4, terms.toArray(terminals), nonTerminals,
                data.inputs, data.outputs));

        data = new GenerateInputs();
        rng = new MersenneTwisterRNG();
        // z brings the terminal count to four for the last experiment only.
        terms.add(new VariableMember("z"));
        terminals = new TerminalMember[terms.size()];
        data.generatePowFunction();
        experiments.add(new ExperimentData("3-dimension", 5, terms.toArray(terminals), nonTerminals,
                data.inputs, data.outputs));

        // Sorting by serial number
        Collections.sort(experiments,(o1, o2)->Integer.compare(o1.getSerialNumber(), o2.getSerialNumber()));
    }

    /**
     * Add results for an experiment.
     * @param result result data to add.
     */
    public void addResult(List<EvolutionResult> result){
        resultData.add(result);
    }

    /**
     * Get results for all experiments.
     * @return all result data.
     */
    public List<List<EvolutionResult>> getResults(){
        return resultData;
    }
}
