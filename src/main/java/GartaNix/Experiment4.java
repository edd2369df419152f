package GartaNix;

import evolution.EvolutionResult;

import experiment.Experiments;

import io.jenetics.prog.op.MathOp;
import io.jenetics.prog.op.Op;
import io.jenetics.util.ISeq;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import garvoNex.LightRegression;

import cymevel.LightSymbolicRegression;
import cymevel.MultipleEngineSymbolicRegression;
import cymevel.equationMembers.functions.FunctionMember;
import cymevel.equationMembers.functions.OneParameterFunction;
import cymevel.equationMembers.functions.SpecialTwoParameterFunction;
import cymevel.equationMembers.functions.TwoParameterFunction;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.BoxAndWhiskerToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BoxAndWhiskerRenderer;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.uncommons.maths.random.Probability;

/**
 * This class contains implementation of the fourth experiment.
 */
public class Experiment4 {

    /**
     * the array list of available non-terminal functions
     */
    FunctionMember[] nonTerminals;

    /**
     * the experiment parameters
     */
    private ExperimentParameters expParams;

    /**
     * non-terminals used by the Jenetics regression, given as MathOp members in an ISeq
     */
    private ISeq<Op<Double>> nonTerminalsJenetics = ISeq.of(MathOp.ADD, MathOp.MUL,
            MathOp.DIV, MathOp.SUB, MathOp.POW, MathOp.EXP, MathOp.MAX, MathOp.MIN, MathOp.SIN,
            MathOp.COS, MathOp.SQRT);

    //population size
    public static final int POPULATION_SIZE = 100;

    //elite size (how many of the best candidates are copied to next generation)
    public static final int ELITE_SIZE = 1;

    //mutation probability
    public static final double MUTATION_PROBABILITY = 0.14;

    //max tree depth of the initial population
    public static final int MAX_INIT_TREE_DEPTH = 2;

    //the largest tree size
    public static final int MAX_TREE_SIZE = 30;

    //probability that tournament selection will select the fittest individual (real nubmer item 0 - 1)
    public static final Probability TOUR_SEL_PROB = new Probability(1);

    //crossover probability
    public static final Probability CROSS_PROB = new Probability(1);

    //target fitness value for the best individual
    public static final double TARGET_FITNESS_VAL = 0.001;

    //target fitness and best fitness stagnation in how many generations stop evolution
    public static final int STEADY_FITNESS_VAL = 50;

    //the number of evolution steps
    public static final int MAX_GENERATION = 1000;

    //the property for determining how much quick evolution is
    public static final int PREEVOLUTION_GENERATIONS = 8;

    //the property for determining number of quick populations
    public static final int PREEVOLUTION_POPULATIONS = 10;

    //the property for determining maximum tree size of a quick generation
    public static final int PREEVOLUTION_MAX_TREE_SIZE = 5;

    //the max init tree depth for quick evolution
    public static final int PREEVOLUTION_MAX_INIT_TREE_DEPTH = 2;

    /**
     * Constructor
     */
    public Experiment4() {

        // The Watchmaker-based regressions share this array. The Jenetics run uses
        // nonTerminalsJenetics instead, which has EXP but no AVG, so the two families search over
        // slightly different function sets.
        nonTerminals = new FunctionMember[]{
            new TwoParameterFunction("*", (a, b) -> a * b),
            new TwoParameterFunction("+", (a, b) -> a + b),
            new TwoParameterFunction("/", (a, b) -> a / b),
            new TwoParameterFunction("-", (a, b) -> a - b),
            new OneParameterFunction("sin", (a) -> Math.sin(a)),
            new OneParameterFunction("cos", (a) -> Math.cos(a)),
            new OneParameterFunction("sqrt", (a) -> Math.sqrt(a)),
            new TwoParameterFunction("^", (a, b) -> Math.pow(a, b)),
            new SpecialTwoParameterFunction("MAX", (a, b) -> Math.max(a, b)),
            new SpecialTwoParameterFunction("MIN", (a, b) -> Math.min(a, b)),
            new SpecialTwoParameterFunction("AVG", (a, b) -> (a + b) / 2),};

        //init experiment parameters
        expParams = new ExperimentParameters();

        // Every constant is copied into the one ExperimentParameters object, and all three
        // regressions in doExperiment receive that same object. A change here therefore affects
        // every engine in the comparison.
        expParams.setEliteSize(ELITE_SIZE);
        expParams.setGenerations(MAX_GENERATION);
        expParams.setMaxInitTreeDepth(MAX_INIT_TREE_DEPTH);
        expParams.setMaxTreeSize(MAX_TREE_SIZE);
        expParams.setMutationProp(MUTATION_PROBABILITY);
        expParams.setPopulation(POPULATION_SIZE);
        expParams.setPreevolutonGenerations(PREEVOLUTION_GENERATIONS);
        expParams.setPreevolutonMaxInitTreeDepth(PREEVOLUTION_MAX_INIT_TREE_DEPTH);
        expParams.setPreevolutonMaxTreeSize(PREEVOLUTION_MAX_TREE_SIZE);
        expParams.setPreevolutonPopulation(PREEVOLUTION_POPULATIONS);
        expParams.setTourSelProp(TOUR_SEL_PROB);
        expParams.setSteadyFitness(STEADY_FITNESS_VAL);
        expParams.setTargetFitness(TARGET_FITNESS_VAL);
        expParams.setCrossProp(CROSS_PROB);
    }

    /**
     * Runs the fourth experiment
     */
    public void doExperiment() {
        //path to the source files (and path for saving results and figures)
        String path = "Experiments/Experiment_4/";
        //make light regression
        LightSymbolicRegression lightReg = new LightSymbolicRegression();
        Experiments expLight = new Experiments(nonTerminals);

        // The returned Experiments replaces the one passed in, so the box plot reads whatever
        // doLightSR hands back.
        expLight = lightReg.doLightSR(expLight, expParams, path);

        //make other option regression 
        MultipleEngineSymbolicRegression regMulti = new MultipleEngineSymbolicRegression();
        Experiments expMulti = new Experiments(nonTerminals);

        // Both Watchmaker runs read source files from the same path and write their output there.
        expMulti = regMulti.doMultiEngine(expMulti, expParams, path);

        //make jenetics regression
        LightRegression jenetics = new LightRegression(expParams);
        // The outer list holds one inner list of fitness values per experiment. generateBoxPlot
        // pairs index i with the i-th experiment of the other two runs.
        List<List<Double>> jeneticsResult = jenetics.doLightJenetics(nonTerminalsJenetics, path);
        try {
            //generate box plot of the results
            generateBoxPlot(path, expLight, expMulti, jeneticsResult);
        } catch (IOException ex) {
            // A box plot failure is logged, and doExperiment still returns normally.
            Logger.getLogger(Experiment4.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        Experiment4 exp = new Experiment4();
        exp.doExperiment();
    }

     /**
      * Builds one category per experiment, with three series: LightSR Watchmaker, MultiEngine
      * Watchmaker and LightSR Jenetics. The category count comes from expLight, so expMulti's
      * results and experiments and the jenetics list must each hold at least that many entries.
      * Otherwise get(i) throws IndexOutOfBoundsException.
      */
     public void generateBoxPlot(String path, Experiments expLight, Experiments expMulti, List<List<Double>> jenetics) throws IOException {

        final int ENTITY_COUNT = expLight.getResults().size();
        DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();

        for (int i = 0; i < ENTITY_COUNT; i++) {

            final List<Double> values = expLight.getResults().get(i).stream()
                    .map(EvolutionResult::getFitValue)
                    .collect(Collectors.toList());
            dataset.add(values, "LightSR watchmaker", expLight.getExperiments().get(i).getSerialNumber());

            final List<Double> valuesMulti = expMulti.getResults().get(i).stream()
                    .map(EvolutionResult::getFitValue)
                    .collect(Collectors.toList());
            dataset.add(valuesMulti, "MultiEngine watchmaker", expMulti.getExperiments().get(i).getSerialNumber());

            // The Jenetics series uses expMulti's serial numbers as its category keys. It
            // therefore relies on jenetics being in the same order as expMulti's experiments.
            dataset.add(jenetics.get(i), "LightSR Jenetics", expMulti.getExperiments().get(i).getSerialNumber());
        }
        final CategoryAxis xAxis = new CategoryAxis("Type");
        final NumberAxis yAxis = new NumberAxis("Value");
        // Fitness values near the 0.001 target would be flattened against the axis if zero were
        // forced into the range.
        yAxis.setAutoRangeIncludesZero(false);
        final BoxAndWhiskerRenderer renderer = new BoxAndWhiskerRenderer();
        // Unfilled boxes keep the overlapping series in a category readable.
        renderer.setFillBox(false);
        renderer.setToolTipGenerator(new BoxAndWhiskerToolTipGenerator());
        CategoryPlot plot = new CategoryPlot(dataset, xAxis, yAxis, renderer);
        JFreeChart chart = new JFreeChart("BoxPlot", new Font("SansSerif", Font.BOLD, 14), plot, true);

        //check if file allready existst
        File imageFile = new File(path + "Boxplot.png");
        if (imageFile.exists()) {
            imageFile.createNewFile();
        }

        //create image
        int width = 450;   /* Width of the image */

        int height = 270;  /* Height of the image */

        try {
            // A failed write is logged here and not rethrown, so a missing PNG does not stop the
            // caller.
            ChartUtilities.saveChartAsPNG(imageFile, chart, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
