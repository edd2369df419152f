package experiment;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.functions.FunctionMember;

import org.uncommons.maths.random.MersenneTwisterRNG;

/**
 * Class for holding experiment datum.
 */
public class ExperimentData {
    private String name;
    private int serialNumber;

    private TerminalMember[] terminals;
    private FunctionMember[] nonTerminals;

    /**
     * Keyed by variable name; each list is index-aligned with outputs, so entry k of every input
     * list and outputs.get(k) form one sample.
     */
    private HashMap<String, List<Double>> inputs;
    private List<Double> outputs;
    private Random rng;

    /**
     * Leaves every field null, including rng, which only the full constructor creates.
     */
    public ExperimentData() {
    }

    /**
     * Arrays, map and list are stored by reference, not copied; later changes made through the
     * caller's references show up here, and the getters hand out the same objects.
     */
    public ExperimentData(String name, int serialNumber, TerminalMember[] terminals, FunctionMember[] nonTerminals,
                          HashMap<String, List<Double>> inputs, List<Double> outputs) {
        this.name = name;
        this.serialNumber = serialNumber;
        this.terminals = terminals;
        this.nonTerminals = nonTerminals;
        this.inputs = inputs;
        this.outputs = outputs;
        // Each experiment gets its own Mersenne Twister, separate from the generator held by the
        // terminals passed in.
        rng = new MersenneTwisterRNG();
    }

    /**
     * Get experiments terminals.
     *
     * @return all terminals of the experiment.
     */
    public TerminalMember[] getTerminals() {
        return terminals;
    }

    /**
     * Set experiments terminals.
     *
     * @param terminals all terminals to set.
     */
    public void setTerminals(TerminalMember[] terminals) {
        this.terminals = terminals;
    }

    /**
     * Get experiments non-terminals.
     *
     * @return all non-terminals of experiment.
     */
    public FunctionMember[] getNonTerminals() {
        return nonTerminals;
    }

    /**
     * Set experiments non-terminals.
     *
     * @param nonTerminals all non-terminals to set.
     */
    public void setNonTerminals(FunctionMember[] nonTerminals) {
        this.nonTerminals = nonTerminals;
    }

    /**
     * Get experiments input data.
     *
     * @return input data.
     */
    public HashMap<String, List<Double>> getInputs() {
        return inputs;
    }

    /**
     * Set experiments input data.
     *
     * @param inputs input data to set.
     */
    public void setInputs(HashMap<String, List<Double>> inputs) {
        this.inputs = inputs;
    }

    /**
     * Get experiments output data.
     *
     * @return output data.
     */
    public List<Double> getOutputs() {
        return outputs;
    }

    /**
     * Set experiments output data.
     *
     * @param outputs output data to set.
     */
    public void setOutputs(List<Double> outputs) {
        this.outputs = outputs;
    }

    /**
     * Get experiments name.
     *
     * @return experiments name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set experiments name.
     *
     * @param name name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get experiments random number generator.
     *
     * @return random number generator.
     */
    public Random getRng() {
        return rng;
    }

    /**
     * Set experiments random number generator.
     *
     * @param rng random number generator to set.
     */
    public void setRng(Random rng) {
        this.rng = rng;
    }

    /**
     * Get experiments serial number.
     *
     * @return serial number.
     */
    public int getSerialNumber() {
        return serialNumber;
    }

    /**
     * Set experiments serial number.
     *
     * @param serialNumber serial number to set.
     */
    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}
