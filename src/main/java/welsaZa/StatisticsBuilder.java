/*
 * Writes evolution reports to disk. printResult builds a text report from the evolution's
 * parameters, its function and terminal members, the best tree with its fitness, and the shared
 * EvolutionStatistics. It prints that report, stores it on the result, saves it as a text file,
 * and charts the result's best-fitness series as a PNG styled by customizeChart. generateBoxPlot
 * draws one box per experiment from its results' fitness values. Output names are appended
 * directly to path, so path needs a trailing separator to land inside a directory.
 */
package welsaZa;

import evolution.Evolution;
import evolution.EvolutionResult;

import experiment.ExperimentData;
import experiment.Experiments;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import cymevel.MultipleEngineSymbolicRegression;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.functions.FunctionMember;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.BoxAndWhiskerToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BoxAndWhiskerRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class StatisticsBuilder {

    /**
     * Prints the evolution result and saves its statistics and chart
     *
     * @param evo
     * @param result
     * @param terminals
     * @param nonTerminals
     * @param path
     * @param name
     * @param expCount
     * @throws IOException
     */
    public static void printResult(Evolution evo, EvolutionResult result,
            TerminalMember[] terminals,
            FunctionMember[] nonTerminals,
            String path, String name, int expCount) throws IOException {
        //Creating statistics
        StringBuilder stats = new StringBuilder();

        stats.append("Experiment number: " + expCount + " Name: " + name + "\n");
        stats.append("Genetic prameters\n");
        stats.append(evo.baseParametersToString(true) + "\n");

        stats.append("Nonterminals\n");
        stats.append(evo.printEqMembers(nonTerminals) + "\n");
        stats.append("Base terminals\n");
        stats.append(evo.printEqMembers(terminals) + "\n");

        stats.append("--------Evolution result----------\n");
        stats.append(result.getTree().iterateOverPrint() + "\n");
        stats.append("fitness: " + result.getFitValue() + "\n");
        stats.append("----------------------------------\n");

        //Statistics from evolution
        stats.append(EvolutionStatistics.getInstance().toString() + "\n");
        // The report includes the shared statistics, which cover everything accumulated since the
        // last clearStats and not only this result's run.
        System.out.println(stats);

        result.setGeneticParams(stats.toString());

        //Drawing chart
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries bestFitness = result.getBestFitness();
        // Only this one series is added, so of customizeChart's styling only the series 0 settings
        // apply here.
        dataset.addSeries(bestFitness);

        //Saving
        File statisticsFile = new File(path + "Statistics" + expCount + ".txt");
        if (statisticsFile.exists()) {
            statisticsFile.createNewFile();
        }

        BufferedWriter writer = null;
        try {
            // FileWriter truncates any existing file of that name. The finally block closes the
            // writer even if the write fails, and the IOException then propagates to the caller.
            writer = new BufferedWriter(new FileWriter(statisticsFile));
            writer.write(stats.toString());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }

        // The title carries the best tree's printed form; the three trailing flags turn on the
        // legend, tooltips and URLs.
        JFreeChart lineChartObject = ChartFactory.createXYLineChart(
                "Evolution\n"
                + "Best chromosome: " + result.getTree().iterateOverPrint(),
                "Generations",
                "Fitness value",
                dataset,
                PlotOrientation.VERTICAL, true, true, true);
        customizeChart(lineChartObject);

        File imageFile = new File(path + "Evolution" + expCount + ".png");
        if (imageFile.exists()) {
            imageFile.createNewFile();
        }
        int width = 640; /* Width of the image */
        int height = 480; /* Height of the image */
        try {
            // Unlike the text file, a failure to save the PNG is logged and not rethrown, so
            // printResult still returns normally.
            ChartUtilities.saveChartAsPNG(imageFile, lineChartObject, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Customizing chart
     *
     * @param chart
     */
    public static void customizeChart(JFreeChart chart) {

        // getXYPlot needs an XY chart such as the one from printResult. The new renderer, which
        // replaces the plot's default one, draws series 0 to 2 as red, green and yellow lines of
        // widths 2, 3 and 2.
        XYPlot plot = chart.getXYPlot();

        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesPaint(0, Color.RED);
        renderer.setSeriesPaint(1, Color.GREEN);
        renderer.setSeriesPaint(2, Color.YELLOW);
        renderer.setSeriesStroke(0, new BasicStroke(2.0f));
        renderer.setSeriesStroke(1, new BasicStroke(3.0f));
        renderer.setSeriesStroke(2, new BasicStroke(2.0f));

        plot.setOutlinePaint(Color.BLUE);
        plot.setOutlineStroke(new BasicStroke(1f));

        plot.setRenderer(renderer);
        plot.setBackgroundPaint(Color.WHITE);

        plot.setRangeGridlinesVisible(true);
        plot.setRangeGridlinePaint(Color.BLACK);

        plot.setDomainGridlinesVisible(true);
        plot.setDomainGridlinePaint(Color.BLACK);
    }
    
    public static void generateBoxPlot(String path, Experiments exp) throws IOException {
        // Index i in getResults and in getExperiments must refer to the same experiment, because
        // each box is labelled with the serial number at the same index; getExperiments needs at
        // least as many entries as getResults.
        final int ENTITY_COUNT = exp.getResults().size();
        
        DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
        for (int i = 0; i < ENTITY_COUNT; i++) {
            List<Double> values = exp.getResults().get(i).stream().map(EvolutionResult::getFitValue).collect(Collectors.toList());
            // All boxes share one fixed row key, so the legend shows a single entry.
            dataset.add(values, "Best fitness of 25 iteration",
                    exp.getExperiments().get(i).getSerialNumber());
        }

        CategoryAxis xAxis = new CategoryAxis("Type");
        NumberAxis yAxis = new NumberAxis("Value");
        // Lets the value axis fit the fitness spread instead of stretching down to zero.
        yAxis.setAutoRangeIncludesZero(false);
        BoxAndWhiskerRenderer renderer = new BoxAndWhiskerRenderer();
        renderer.setFillBox(false);
        renderer.setToolTipGenerator(new BoxAndWhiskerToolTipGenerator());
        CategoryPlot plot = new CategoryPlot(dataset, xAxis, yAxis, renderer);
        JFreeChart chart = new JFreeChart("BoxPlot", new Font("SansSerif", Font.BOLD, 14), plot, true);
        
        //Save
        File imageFile = new File(path +"Boxplot.png");
        if (imageFile.exists()) {
            imageFile.createNewFile();
        }
        int width = 450; /* Width of the image */
        int height = 270; /* Height of the image */
        try {
            // As in printResult, a failure to save is logged rather than thrown.
            ChartUtilities.saveChartAsPNG(imageFile, chart, width, height);
        } catch (IOException ex) {
            Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
