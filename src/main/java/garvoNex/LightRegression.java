/*
 * Runs Jenetics symbolic regression 25 times on each dataset built by TransformToSamples, and
 * reports the results as text files, console output and JFreeChart PNG images. Evolution settings
 * come from the GeneticParameters constants or from an ExperimentParameters object. For each run,
 * doLightJenetics builds a Regression problem and an Engine, then streams generations through
 * mapping, which appends each generation's best fitness to the shared fitnessProccess list;
 * createStatsAndExpGraph then plots that list. After each dataset it picks the lowest-error
 * expression and draws per-dataset charts, and after all datasets it writes summary files and a
 * combined box plot.
 */
package garvoNex;

import GartaNix.ExperimentParameters;

import welsaZa.StatisticsBuilder;

import io.jenetics.EliteSelector;
import io.jenetics.Mutator;
import io.jenetics.Optimize;
import io.jenetics.TournamentSelector;
import io.jenetics.engine.Engine;
import io.jenetics.engine.EvolutionResult;
import io.jenetics.ext.SingleNodeCrossover;
import io.jenetics.ext.util.TreeNode;
import io.jenetics.prog.ProgramGene;
import io.jenetics.prog.op.MathExpr;
import io.jenetics.prog.op.MathOp;
import io.jenetics.prog.op.Op;
import io.jenetics.prog.regression.LossFunction;
import io.jenetics.prog.regression.Regression;
import io.jenetics.prog.regression.Sample;
import io.jenetics.util.ISeq;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import cymevel.GeneticParameters;
import cymevel.LightSymbolicRegression;
import cymevel.MultipleEngineSymbolicRegression;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.BoxAndWhiskerToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BoxAndWhiskerRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.uncommons.maths.random.Probability;

public class LightRegression {

    //Evo param
    private int maxInitTreeDepth;
    /**
     * Probability handed to the Mutator alterer of every engine.
     */
    private double mutationProp;
    private Probability tourSelProp;
    /**
     * Number of best individuals the EliteSelector carries into the next generation unchanged.
     */
    private int eliteSize;
    /**
     * Exact number of generations each run evolves; also the number of points
     * createStatsAndExpGraph reads back from fitnessProccess.
     */
    private int generations;
    /**
     * Upper bound for the codec's validity predicate: a tree is accepted only if its gene size is
     * strictly below this value, so with 50 a 50-node tree is rejected.
     */
    private int maxTreeSize;
    private double targetFitness;
    private int steadyFitness;
    private int population;

    //Best fitness of each generation in the current run
    private List<Double> fitnessProccess;

    /**
     * Runs the full experiment with the GeneticParameters defaults and nine math operators,
     * writing all output under "Experiments/" relative to the working directory.
     */
    public static void main(String[] args){

        LightRegression reg = new LightRegression();

        //Tree non-terminal operations
        ISeq<Op<Double>> nonTerminalsJenetics = ISeq .of(
                MathOp.ADD,
                MathOp.MUL,
                MathOp.DIV,
                MathOp.SUB,
                MathOp.POW,
                MathOp.EXP,
                MathOp.SIN,
                MathOp.COS,
                MathOp.SQRT
        );
        reg.doLightJenetics(nonTerminalsJenetics, "Experiments/");
    }

    /**
     * Takes every evolution setting from the static GeneticParameters values.
     */
    public LightRegression() {
        this.maxInitTreeDepth = GeneticParameters.MAX_INIT_TREE_DEPTH;
        this.maxTreeSize = GeneticParameters.MAX_TREE_SIZE;
        this.population = GeneticParameters.POPULATION_SIZE;
        this.eliteSize = GeneticParameters.ELITE_SIZE;
        this.mutationProp = GeneticParameters.MUTATION_PROBABILITY;
        this.generations= GeneticParameters.MAX_GENERATION;
        this.fitnessProccess = new ArrayList<>();
    }

    /**
     * Copies the same settings from a caller-supplied ExperimentParameters instead of the static
     * defaults.
     */
    public LightRegression(ExperimentParameters expParams) {
        this.maxInitTreeDepth = expParams.getMaxInitTreeDepth();
        this.maxTreeSize = expParams.getMaxTreeSize();
        this.population = expParams.getPopulation();
        this.eliteSize = expParams.getEliteSize();
        this.mutationProp = expParams.getMutationProp();
        this.generations= expParams.getGenerations();
        this.fitnessProccess = new ArrayList<>();
    }

    /**
     * Identity mapping used only for its side effect. The stream calls it once per generation in
     * order, so fitnessProccess.get(k) holds the best fitness of generation k+1 of the current
     * run.
     */
    private EvolutionResult<ProgramGene<Double>, Double> mapping(EvolutionResult<ProgramGene<Double>, Double> result) {
        fitnessProccess.add(result.getBestFitness());
        return result;
    }

    /**
     * Returns one list per dataset, each holding the 25 best-fitness values in run order. Failures
     * while writing a single run's files are logged and the loop continues, but an IOException
     * from the summary text files ends the method with an empty list.
     */
    public List<List<Double>> doLightJenetics(ISeq<Op<Double>> nonTerminals, String path){

        try {
            TransformToSamples data = new TransformToSamples(nonTerminals);
            List<Double> avgTimeStats = new ArrayList<>();
            List<List<Double>> fitness = new ArrayList<>();
            List<String> bestIndividuals = new ArrayList<>();
            for(Dataset expData : data.getDataSets()) {
                // Each dataset gets its own folder, e.g. path "Experiments/" and sequence number 3
                // give "Experiments/JeneticsLightRegression/Experiment_3/".
                String fitPath = path + "JeneticsLightRegression/" + "Experiment_"+expData.getSeqNum()+"/";
                File file = new File(fitPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                XYSeries experimentSeries = new XYSeries("Best fitness value");
                List<Double> allTimeExp = new ArrayList<>();
                List<Double> expFitness = new ArrayList<>();
                List<String> individuals = new ArrayList<>();
                // The run counter is also the file-name suffix and the x value in
                // experimentSeries; the average time below divides by the literal 25, so both must
                // change together.
                for (int i = 1; i <= 25; i++) {
                    // Must be reset here because mapping only appends; otherwise the per-run graph
                    // would read the previous run's values for its first generations.
                    fitnessProccess = new ArrayList<>();
                    // Sized to the dataset so toArray fills this array instead of allocating a new
                    // one.
                    Sample[] ar = new Sample[expData.getDataset().size()];

                    // Programs are built from the dataset's operators and terminals up to
                    // maxInitTreeDepth. They are scored by mean squared error between each
                    // program's output and the expected sample values, so lower is better.
                    Regression reg = Regression.of(
                            Regression.codecOf(
                                    expData.getNonTerminals(), expData.getTerminals(), maxInitTreeDepth,
                                    t -> t.getGene().size() < maxTreeSize
                            ),
                            io.jenetics.prog.regression.Error.of((calculated, expected) -> LossFunction.mse(calculated, expected)),
                            expData.getDataset().toArray(ar)
                    );

                    // Survivors are the elite, offspring come from tournament selection with the
                    // library's default tournament size, and alterers are single-node crossover at
                    // 0.9 plus mutation. The goal is minimisation of the error.
                    Engine<ProgramGene<Double>, Double> engine = Engine
                            .builder(reg)
                            .populationSize(population)
                            .survivorsSelector(new EliteSelector(eliteSize))
                            .offspringSelector(new TournamentSelector<>())
                            .optimize(Optimize.MINIMUM)
                            .minimizing()
                            .alterers(
                                    new SingleNodeCrossover<>(0.9),
                                    new Mutator<>(mutationProp)
                            )
                            .build();

                    // Collects per-generation statistics from the stream, including the evolve
                    // durations summed later for timing.
                    final io.jenetics.engine.EvolutionStatistics<Double, ?>
                            stats = io.jenetics.engine.EvolutionStatistics.ofNumber();

                    //Get result
                    EvolutionResult<ProgramGene<Double>, Double> result = engine.stream()
                            //Limit by number of generations
                            .limit(generations)
                            .map(this::mapping)
                            .peek(stats)
                            .collect(EvolutionResult.toBestEvolutionResult());

                    final ProgramGene<Double> gene = result.getBestPhenotype().getGenotype().getGene();
                    final TreeNode<Op<Double>> node = gene.toTreeNode();
                    // Simplifies the best program tree in place, so the printed function, the
                    // stored expression and the reported error all use the simplified form.
                    MathExpr.rewrite(node);

                    StringBuilder statistics = new StringBuilder();
                    statistics.append("Base function: " + expData.getName() + ", exp number: " + i + "\n");

                    statistics.append("operations:" + expData.getNonTerminals().toString() + "\n");
                    statistics.append("terminals:" + expData.getTerminals().toString() + "\n");
                    statistics.append("Generation: " + result.getTotalGenerations() + "\n");
                    statistics.append("Max init tree depth: " + maxInitTreeDepth + "\n");
                    statistics.append("Max tree size: " + maxTreeSize + "\n");
                    statistics.append("Mutation Prop: " + mutationProp + "\n");
                    // Fixed text that has to be kept in step by hand with the 0.9 passed to
                    // SingleNodeCrossover, since it is not read from the engine.
                    statistics.append("Cros prop: 0.9" + "\n");
                    statistics.append("Selection prop: 1" + "\n");
                    statistics.append("Elite size: " + eliteSize + "\n");
                    statistics.append("Population size: " + population + "\n");
                    statistics.append("Function: " + new MathExpr(node) + "\n");
                    individuals.add(new MathExpr(node).toString());
                    statistics.append("Error: " + reg.error(node) + "\n");
                    statistics.append("Jenetics Stats\n");
                    statistics.append(stats);
                    statistics.append("\n-----------------------");

                    System.out.println(statistics);
                    // Total evolve time of this run, summed over its generations.
                    allTimeExp.add(stats.getEvolveDuration().getSum());
                    // expFitness and individuals grow together, one entry per run, so the same
                    // index refers to the same run.
                    expFitness.add(result.getBestFitness());
                    experimentSeries.add(i, result.getBestFitness());

                    //Write into file
                    try {
                        // A write failure is logged and the remaining runs still execute.
                        createStatsAndExpGraph(fitPath, i, statistics, fitnessProccess, new MathExpr(node).toString());
                    } catch (IOException ex) {
                        Logger.getLogger(LightRegression.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                //Gets best individual
                double tempFit = Double.MAX_VALUE;
                int tempIndex = 0;
                // Linear scan for the lowest error; the strict comparison keeps the earliest run
                // on ties, e.g. fitness [0.5, 0.2, 0.2] selects index 1. If no value is below
                // Double.MAX_VALUE, index 0 is kept.
                for(int j = 0; j < individuals.size(); j++){
                    if(expFitness.get(j) < tempFit){
                        tempFit = expFitness.get(j);
                        tempIndex = j;
                    }
                }

                bestIndividuals.add(individuals.get(tempIndex));
                //Generates graphs
                createEvolutionExperimentGraph(fitPath, experimentSeries);
                createHistogram(expFitness, fitPath);
                // Wrapping expFitness as a one-element list draws a single box labelled with the
                // dataset's sequence number at the narrow width.
                generateBoxPlot(fitPath, Arrays.asList(expFitness), "Boxplot25ExpBestValues", expData.getSeqNum());
                // Sum of this dataset's run times; the division by 25 below turns it into the mean
                // per run.
                avgTimeStats.add(allTimeExp.stream().reduce(0.0, Double::sum));
                fitness.add(expFitness);
            }

            StringBuilder timeStats = new StringBuilder();
            System.out.println("--------------------------------------------------");
            timeStats.append("Avg time stats\n");
            avgTimeStats.forEach((t) -> {
                // Lines follow dataset order but carry no dataset number.
                timeStats.append("Dataset: " + t / 25 + "\n");
            });

            System.out.println(timeStats);
            createTxtStats(path + "JeneticsLightRegression/" + "AvgTimeStatistics.txt", timeStats.toString());
            StringBuilder individualsStats = new StringBuilder();
            bestIndividuals.forEach((t) -> {
                individualsStats.append("Dataset: " + t + "\n");
            });
            System.out.println(individualsStats);
            createTxtStats(path + "JeneticsLightRegression/" + "BestIndividuals.txt", individualsStats.toString());

            StringBuilder bestFitBuilder = new StringBuilder();
            bestFitBuilder.append("Best fitness per exp\n");
            // Datasets are numbered by position, starting at 1, not by their sequence numbers. min
            // cannot be empty here because each list holds 25 values.
            for (int i = 1; i <= fitness.size(); i++) {
                List<Double> fitResults = fitness.get(i - 1);
                bestFitBuilder.append("Best fitness dataset: " + i + ", fitness: " + fitResults.stream().mapToDouble(d -> d).min().getAsDouble() + "\n");
            }
            System.out.println(bestFitBuilder);
            createTxtStats(path + "JeneticsLightRegression/" + "BestFitStats.txt", bestFitBuilder.toString());
            try {
                // Passing 0 labels the boxes 1..n by position, one box per dataset.
                generateBoxPlot(path + "JeneticsLightRegression/", fitness, "Boxplot7Exp", 0);
            } catch (IOException ex) {
                Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
            }
            return fitness;
        } catch (IOException ex) {
            Logger.getLogger(LightRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
        return Collections.emptyList();
    }

    /**
     * FileWriter without append truncates an existing file, so the text replaces earlier contents;
     * the finally block closes the writer even when writing fails.
     */
    private void createTxtStats(String path, String stats) throws IOException {
        File statisticsFile = new File(path);
        if (statisticsFile.exists()) {
            statisticsFile.createNewFile();
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(statisticsFile));
            writer.write(stats.toString());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Plots best fitness against run number for one dataset and saves it as
     * EvolutionExperimentGraph.png at 640x480; a save failure is logged, not thrown.
     */
    private void createEvolutionExperimentGraph(String fitPath, XYSeries experimentSeries){
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(experimentSeries);
        JFreeChart lineChartObject = ChartFactory.createXYLineChart(
                "Evolution", "ExperimentNumber", "Best fitness value",
                dataset, PlotOrientation.VERTICAL, true, true, true);
        StatisticsBuilder.customizeChart(lineChartObject);

        File imageFile = new File(fitPath + "EvolutionExperimentGraph.png");
        if (imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        int width = 640;
        int height = 480;
        try {
            ChartUtilities.saveChartAsPNG(imageFile, lineChartObject, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes Statistics<expCount>.txt and Evolution<expCount>.png for one run. data must hold at
     * least `generations` values, or the plotting loop throws IndexOutOfBoundsException.
     */
    private void createStatsAndExpGraph(String path, int expCount, StringBuilder stats,
                                               List<Double> data, String result) throws IOException {
        File statisticsFile = new File(path + "Statistics" + expCount + ".txt");
        if (statisticsFile.exists()) {
            statisticsFile.createNewFile();
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(statisticsFile));
            writer.write(stats.toString());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        //Create exp graphic
        XYSeries series = new XYSeries("Best fitness");
        // x is the zero-based generation index, matching the order in which mapping appended
        // values.
        for (int i = 0; i < generations; i++) {
            series.add(i, data.get(i));
        }
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series);
        JFreeChart lineChartObject = ChartFactory.createXYLineChart(
                "Evolution\nBest chromosome: " + result, "Generations", "Fitness value",
                dataset, PlotOrientation.VERTICAL, true, true, true);

        StatisticsBuilder.customizeChart(lineChartObject);
        File imageFile = new File(path + "Evolution" + expCount + ".png");
        if (imageFile.exists()) {
            imageFile.createNewFile();
        }
        int width = 640;
        int height = 480;
        try {
            ChartUtilities.saveChartAsPNG(imageFile, lineChartObject, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Draws one bar per run, labelled "1".."n" in list order, and saves EvolutionExperiment.png in
     * the given folder; save failures are only logged.
     */
    public void createHistogram(List<Double> data, String path) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int i = 0; i < data.size(); i++) {
            dataset.addValue(data.get(i), "Best fitness", (i + 1) + "");
        }
        String plotTitle = "EvolutionExperiment results";
        String xAxis = "Experiment number";
        String yAxis = "Fitness value";
        PlotOrientation orientation = PlotOrientation.VERTICAL;
        boolean show = true;
        boolean toolTips = true;
        boolean urls = false;
        JFreeChart chart = ChartFactory.createBarChart(plotTitle, xAxis, yAxis,
                dataset, orientation, show, toolTips, urls);
        chart.setBackgroundPaint(Color.white);
        File imageFile = new File(path + "EvolutionExperiment.png");
        if (imageFile.exists()) {
        try {
            imageFile.createNewFile();
        } catch (IOException ex) {
            Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
        int width = 640;
        int height = 480;
        try {
            ChartUtilities.saveChartAsPNG(imageFile, chart, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Each inner list becomes one box of a box-and-whisker chart saved as <name>.png. The image is
     * 700 pixels wide for several boxes and 250 for a single box.
     */
    public void generateBoxPlot(String path, List<List<Double>> data, String name, int number) throws IOException {
        final int ENTITY_COUNT = data.size();
        DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
        for (int i = 0; i < ENTITY_COUNT; i++) {
            int label = i + 1;
            // A nonzero number puts that label on every box, which the per-dataset call uses for
            // its single list; 0 keeps the positional labels.
            if (number != 0) {
                label = number;
            }
            dataset.add(data.get(i), "LightSR jenetics", label);
        }
        CategoryAxis xAxis = new CategoryAxis("Serial Number");
        NumberAxis yAxis = new NumberAxis("Fitness Value");
        yAxis.setAutoRangeIncludesZero(false);
        BoxAndWhiskerRenderer renderer = new BoxAndWhiskerRenderer();
        renderer.setFillBox(false);
        renderer.setToolTipGenerator(new BoxAndWhiskerToolTipGenerator());
        CategoryPlot plot = new CategoryPlot(dataset, xAxis, yAxis, renderer);
        JFreeChart chart = new JFreeChart(
                "BoxPlot",
                new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14),
                plot,
                true
        );
        File imageFile = new File(path + name + ".png");
        if (imageFile.exists()) {
            imageFile.createNewFile();
        }
        int width = 0;
        if (data.size() > 1) {
            width = 700;
        } else {
            width = 250;
        }
        int height = 270;

        try {
            ChartUtilities.saveChartAsPNG(imageFile, chart, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
