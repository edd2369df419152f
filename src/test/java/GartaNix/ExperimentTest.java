/*
 * Integration test that runs three symbolic-regression engines once, in a class-level setup with
 * small evolution parameters, and then checks result sizes and that text and image files were
 * written non-empty under a temporary folder. The two custom engines get only the first
 * experiment, while the Jenetics run is checked for seven data sets. The last test joins all three
 * results into one box plot, so it reads the same static state as the others.
 */
package GartaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cymevel.LightSymbolicRegression;
import cymevel.GeneticParameters;
import cymevel.MultipleEngineSymbolicRegression;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.TreeMember;

import experiment.ExperimentData;
import experiment.Experiments;
import experiment.GenerateInputs;

import garvoNex.Dataset;
import garvoNex.LightRegression;
import garvoNex.TransformToSamples;

import io.jenetics.prog.op.MathOp;
import io.jenetics.prog.op.Op;
import io.jenetics.util.ISeq;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.uncommons.maths.random.Probability;

/**
 * Runs the three engines of an experiment with small parameters on the first data set.
 */
public class ExperimentTest {

    /**
     * The folder is created before the class and deleted after it, so the files written in
     * runEngines are still there when each test runs.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static final ISeq<Op<Double>> OPERATIONS = ISeq.of(MathOp.ADD, MathOp.MUL, MathOp.SUB);

    private static String path;
    private static Experiment1 experiment;
    private static Experiments expLight;
    private static Experiments expMulti;
    private static List<List<Double>> jenetics;

    /**
     * Runs once before all tests, and each test then only reads the results and files it leaves.
     */
    @BeforeClass
    public static void runEngines() {
        // The trailing slash lets path + folder + name in assertFiles form a valid file path.
        path = folder.getRoot().getPath() + "/";
        // Small population, generation and tree limits keep every engine run short.
        ExperimentParameters expParams = new ExperimentParameters();
        expParams.setPopulation(10);
        expParams.setGenerations(3);
        expParams.setEliteSize(1);
        expParams.setMaxInitTreeDepth(2);
        expParams.setMaxTreeSize(10);
        expParams.setMutationProp(0.1);
        expParams.setTourSelProp(new Probability(0.9));
        expParams.setPreevolutonGenerations(2);
        expParams.setPreevolutonPopulation(3);
        expParams.setPreevolutonMaxTreeSize(5);
        expParams.setPreevolutonMaxInitTreeDepth(2);

        experiment = new Experiment1();
        // Each engine gets its own Experiments object cut down to the first experiment, so the two
        // result lists stay apart.
        expLight = firstDataSet(new Experiments(experiment.nonTerminals));
        expLight = new LightSymbolicRegression().doLightSR(expLight, expParams, path);
        expMulti = firstDataSet(new Experiments(experiment.nonTerminals));
        expMulti = new MultipleEngineSymbolicRegression().doMultiEngine(expMulti, expParams, path);
        jenetics = new LightRegression(expParams).doLightJenetics(OPERATIONS, path);
    }

    private static Experiments firstDataSet(Experiments exp) {
        // subList gives a view of the first element that is still backed by the original list.
        exp.setExperiments(exp.getExperiments().subList(0, 1));
        return exp;
    }

    /**
     * File.length returns 0 for a missing file, so this one check covers both existence and
     * non-emptiness. The message names the failing file.
     */
    private static void assertFiles(String folder, String... names) {
        for (String name : names) {
            assertTrue(folder + name, new File(path + folder + name).length() > 0);
        }
    }

    @Test
    public void lightSRWritesTwentyFiveRunsOfDataSet() {
        // One experiment goes in and one result list comes out with 25 runs, matching the numbered
        // files up to Statistics25.
        assertEquals(1, expLight.getResults().size());
        assertEquals(25, expLight.getResults().get(0).size());
        assertFiles("CymeVel/Experiment_1/", "Statistics1.txt", "Evolution1.png", "Statistics25.txt",
                "Evolution25.png", "EvolutionExperiment.png", "Boxplot25ExpBestValues.png");
        assertFiles("CymeVel/", "AvgTimeStatistics.txt", "BestIndividuals.txt", "BestFitStats.txt", "Boxplot7Exp.png");
    }

    @Test
    public void multiEngineJoinsPreEvolvedTreesToTerminals() {
        assertEquals(25, expMulti.getResults().get(0).size());
        ExperimentData expData = expMulti.getExperiments().get(0);
        TerminalMember[] terminals = expData.getTerminals();
        // The first two terminals are followed by one pre-evolved tree per preevolution
        // population, and each of those must be a TreeMember.
        assertEquals(2 + GeneticParameters.PREEVOLUTION_POPULATIONS, terminals.length);
        for (int i = 2; i < terminals.length; i++) {
            assertTrue(terminals[i] instanceof TreeMember);
        }
        assertFiles("MultipleEngineSymbolicRegression/Experiment_1/", "Statistics1.txt", "Evolution1.png",
                "Statistics25.txt", "EvolutionExperiment.png", "Boxplot25ExpBestValues.png");
        assertFiles("MultipleEngineSymbolicRegression/", "AvgTimeStatistics.txt", "BestIndividuals.txt",
                "BestFitStats.txt", "Boxplot.png", "Boxplot7Exp.png");
    }

    @Test
    public void jeneticsRunsAllSamplesOfSevenDataSets() {
        // The Jenetics run takes no Experiments object, so it covers all seven data sets, each
        // with 25 fitness values.
        assertEquals(7, jenetics.size());
        for (List<Double> fitness : jenetics) {
            assertEquals(25, fitness.size());
        }
        // Compares the sample counts of data sets 0 and 4 with the output counts of the sum and
        // pow generators, so any sample dropped during the transformation shows up.
        List<Dataset> dataSets = new TransformToSamples(OPERATIONS).getDataSets();
        GenerateInputs sum = new GenerateInputs();
        sum.generateSumFunction();
        GenerateInputs pow = new GenerateInputs();
        pow.generatePowFunction();
        assertEquals(sum.outputs.size(), dataSets.get(0).getDataset().size());
        assertEquals(pow.outputs.size(), dataSets.get(4).getDataset().size());
        assertFiles("JeneticsLightRegression/Experiment_7/", "Statistics25.txt", "Evolution25.png",
                "EvolutionExperiment.png", "EvolutionExperimentGraph.png", "Boxplot25ExpBestValues.png");
        assertFiles("JeneticsLightRegression/", "AvgTimeStatistics.txt", "BestIndividuals.txt",
                "BestFitStats.txt", "Boxplot7Exp.png");
    }

    @Test
    public void boxPlotOfThreeEngines() throws Exception {
        // Uses the static results from runEngines and writes the combined plot to the folder root.
        experiment.generateBoxPlot(path, expLight, expMulti, jenetics);
        assertFiles("", "Boxplot.png");
    }
}
