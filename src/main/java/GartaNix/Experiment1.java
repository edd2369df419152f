/*
 * Runs three symbolic-regression engines on one shared set of settings and compares their fitness
 * results in a box plot. The constructor builds the operator set for the two Watchmaker-based runs
 * and copies the class constants into one ExperimentParameters. doExperiment then runs
 * LightSymbolicRegression, MultipleEngineSymbolicRegression and the Jenetics LightRegression in
 * turn. Last, it passes all three results to generateBoxPlot, which pairs them by experiment index
 * and writes Boxplot.png under the experiment folder.
 */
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

public class Experiment1 {
    
    /**
     * Operator set used by both Watchmaker-based runs; each entry pairs a symbol with a lambda on
     * doubles, so "/" by zero gives Infinity or NaN and "sqrt" of a negative gives NaN rather than
     * throwing.
     */
    FunctionMember[] nonTerminals;
    private ExperimentParameters expParams;
    /**
     * Jenetics counterpart of the operator set, built from the library's MathOp constants rather
     * than the lambdas above, and handed only to the Jenetics run.
     */
    private ISeq<Op<Double>> nonTerminalsJenetics = ISeq.of(MathOp.ADD, MathOp.MUL, MathOp.DIV, MathOp.SUB, MathOp.POW, MathOp.EXP, MathOp.SIN, MathOp.COS, MathOp.SQRT);
        
    /**
     * Main-run settings; the constructor copies every one into expParams, so these constants are
     * the place to tune this experiment.
     */
    public static final int POPULATION_SIZE = 100;
    public static final int ELITE_SIZE = 1;
    public static final double MUTATION_PROBABILITY = 0.1D;
    public static final int MAX_INIT_TREE_DEPTH = 3;
    public static final int MAX_TREE_SIZE = 30;
    /**
     * Probability values from the uncommons maths library; 0.9 here for both tournament selection
     * and crossover.
     */
    public static final Probability TOUR_SEL_PROB = new Probability(0.9D);
    public static final Probability CROSS_PROB = new Probability(0.9D);
    public static final double TARGET_FITNESS_VAL = 0.001;
    public static final int STEADY_FITNESS_VAL = 50;
    public static final int MAX_GENERATION = 1000;
    
    /**
     * Pre-evolution settings, copied into the matching Preevoluton setters; they are far smaller
     * than the main run (population 10 against 100, tree size 5 against 30).
     */
    public static final int PREEVOLUTION_GENERATIONS = 5;
    public static final int PREEVOLUTION_POPULATIONS = 10;
    public static final int PREEVOLUTION_MAX_TREE_SIZE = 5;
    public static final int PREEVOLUTION_MAX_INIT_TREE_DEPTH = 2;
    
    
    /**
     * Only prepares state; nothing evolves until doExperiment is called.
     */
    public Experiment1(){
        
        this.nonTerminals = new FunctionMember[] {
            ( new TwoParameterFunction("*", (parameter1, parameter2) -> (parameter1 * parameter2)) ),
            ( new TwoParameterFunction("+", (parameter1, parameter2) -> (parameter1 + parameter2)) ),
            ( new TwoParameterFunction("/", (parameter1, parameter2) -> (parameter1 / parameter2)) ),
            ( new TwoParameterFunction("-", (parameter1, parameter2) -> (parameter1 - parameter2)) ),        
            ( new OneParameterFunction("sin", (parameter1) -> (Math.sin(parameter1)))),
            ( new OneParameterFunction("cos", (parameter1) -> (Math.cos(parameter1)))),
            ( new OneParameterFunction("sqrt", (parameter) -> (Math.sqrt(parameter)))),
            ( new TwoParameterFunction("^", (parameter1, parameter2) -> (Math.pow(parameter1, parameter2))) )
        };
        
        // This single instance is later passed to all three engines, so every run is configured
        // alike.
        this.expParams = new ExperimentParameters();
        //set parameters
        this.expParams.setEliteSize(ELITE_SIZE);
        this.expParams.setGenerations(MAX_GENERATION);
        this.expParams.setMaxInitTreeDepth(MAX_INIT_TREE_DEPTH);
        this.expParams.setMaxTreeSize(MAX_TREE_SIZE);
        this.expParams.setMutationProp(MUTATION_PROBABILITY);
        this.expParams.setPopulation(POPULATION_SIZE);
        this.expParams.setPreevolutonGenerations(PREEVOLUTION_GENERATIONS);
        this.expParams.setPreevolutonMaxInitTreeDepth(PREEVOLUTION_MAX_INIT_TREE_DEPTH);
        this.expParams.setPreevolutonMaxTreeSize(PREEVOLUTION_MAX_TREE_SIZE);
        this.expParams.setPreevolutonPopulation(PREEVOLUTION_POPULATIONS);
        this.expParams.setTourSelProp(TOUR_SEL_PROB);
        this.expParams.setSteadyFitness(STEADY_FITNESS_VAL);
        this.expParams.setTargetFitness(TARGET_FITNESS_VAL);
        this.expParams.setCrossProp(CROSS_PROB);
    }
    
    /**
     * The plot step must come last because it reads the results of all three runs.
     */
    public void doExperiment(){
        
        // Relative to the working directory; the trailing slash matters because generateBoxPlot
        // appends the file name directly, giving Experiments/Experiment_1/Boxplot.png.
        String path = "Experiments/Experiment_1/";
        
        //Actual primitives
        LightSymbolicRegression lightReg = new LightSymbolicRegression();
        // Each Watchmaker run gets its own Experiments built from the same operator array, so
        // their results stay apart; the returned object replaces the local reference.
        Experiments expLight = new Experiments(nonTerminals);
        //do Light Symbolic Regression
        expLight = lightReg.doLightSR(expLight, expParams,path);
                
                
        //Actual primitives
        MultipleEngineSymbolicRegression regMulti = new MultipleEngineSymbolicRegression();
        Experiments expMulti = new Experiments(nonTerminals);
        expMulti = regMulti.doMultiEngine(expMulti,expParams,path);
        
        //Jenetics
        LightRegression jenetics = new LightRegression(this.expParams);
        // Yields one list of fitness values per experiment, which generateBoxPlot pairs with the
        // Watchmaker results by position.
        List<List<Double>> jeneticsResult = jenetics.doLightJenetics(nonTerminalsJenetics, path);
        
        //Create Boxplot and export it to file
        try {
            this.generateBoxPlot(path, expLight, expMulti, jeneticsResult);
        } catch (IOException ex) {
            // A plotting failure is logged at SEVERE and not rethrown, so the method still returns
            // normally after the runs.
            Logger.getLogger(Experiment1.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Command-line arguments are ignored.
     */
    public static void main(String[] args) {   
        
        Experiment1 exp = new Experiment1();
        exp.doExperiment();
        
    }
    
    /**
     * Draws one box per engine per experiment from the fitness values, then writes a 450 by 270
     * PNG under path. The experiment count comes from expLight, so expMulti's results and the
     * jenetics list must each hold at least that many entries, or get(i) throws
     * IndexOutOfBoundsException.
     */
    public void generateBoxPlot(String path, Experiments expLight, Experiments expMulti, List<List<Double>> jenetics) throws IOException{
        
        int ENTITY_COUNT = expLight.getResults().size();
        //the dataset
        DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
        //add the fitness values of each engine per experiment
        for(int i = 0; i < ENTITY_COUNT; i++){
            // Reduces each EvolutionResult of experiment i to its fitness value; the dataset
            // computes median, quartiles and whiskers from this list.
            List<Double> values = expLight.getResults().get(i).stream().map(EvolutionResult::getFitValue).collect(Collectors.toList());
            // Row key is the engine, column key the experiment's serial number, so each serial
            // number on the x axis gets three side-by-side boxes.
            dataset.add(values, "LightSR watchmaker", expLight.getExperiments().get(i).getSerialNumber());
            
            List<Double> valuesMulti = expMulti.getResults().get(i).stream().map(EvolutionResult::getFitValue).collect(Collectors.toList());
            dataset.add(valuesMulti, "MultiEngine watchmaker", expMulti.getExperiments().get(i).getSerialNumber());
            
            // Takes the serial number from expMulti, so this box shares the column of the
            // MultiEngine box for the same index.
            dataset.add(jenetics.get(i), "LightSR Jenetics", expMulti.getExperiments().get(i).getSerialNumber());            
        }
        
        CategoryAxis xAxis = new CategoryAxis("Type");
        NumberAxis yAxis = new NumberAxis("Value");
        // Lets the y axis fit the spread of fitness values instead of reaching down to zero,
        // keeping small differences visible.
        yAxis.setAutoRangeIncludesZero(false);
        BoxAndWhiskerRenderer renderer = new BoxAndWhiskerRenderer();
        // Boxes are drawn as outlines only.
        renderer.setFillBox(false);
        renderer.setToolTipGenerator(new BoxAndWhiskerToolTipGenerator());
        CategoryPlot plot = new CategoryPlot(dataset, xAxis, yAxis, renderer);
        // The final true turns on the legend that shows the three series names.
        JFreeChart chart = new JFreeChart("BoxPlot",new Font("SansSerif", Font.BOLD, 14),plot,true);
        
        
        
        // Write the chart to a PNG file:
        File imageFile = new File(path + "Boxplot.png");
        if(imageFile.exists()){
            imageFile.createNewFile();
        }
       int width = 450; /* Width of the image */
       int height = 270; /* Height of the image */
        
        try {
            // A write failure is logged and swallowed, so the caller is not told that the PNG is
            // missing.
            ChartUtilities.saveChartAsPNG(imageFile, chart, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
