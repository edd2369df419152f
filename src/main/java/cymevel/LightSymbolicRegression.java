/*
 * Runs every dataset of an Experiments object through 25 separate evolution runs and writes charts
 * and summary text under path + "CymeVel/". doLightSR drives the loop and calls doEvolution once
 * per run. doEvolution times one Evolution and records the seconds both in the shared
 * EvolutionStatistics singleton and in a per-dataset list. After each run, doLightSR copies the
 * singleton's statistics into the result and then clears them. createHistogram, generateBoxPlot
 * and createTxtStats turn the collected fitness values and text into PNG and text files.
 */
package cymevel;

import GartaNix.ExperimentParameters;

import evolution.Evolution;
import evolution.EvolutionResult;

import welsaZa.EvolutionStatistics;
import welsaZa.EvolutionTimer;
import welsaZa.StatisticsBuilder;

import experiment.ExperimentData;
import experiment.Experiments;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import org.uncommons.maths.random.MersenneTwisterRNG;

//------------------------------------------//
//---Class represents evolution procedure---//
//------------------------------------------//
public class LightSymbolicRegression 
{ 
  
  private static int counter = 0;
  
  public static void main(String[] args) 
  {
    Experiments exp = new Experiments();
    LightSymbolicRegression reg = new LightSymbolicRegression();
    // Null parameters make doEvolution use Evolution's no-argument constructor, so the defaults
    // apply to whatever datasets the new Experiments holds.
    exp = reg.doLightSR(exp, null, "Experiments/");
  }
  
  public Experiments doLightSR(Experiments exp, ExperimentParameters expParams, String path)
  { 
    // This local shadows the static field and numbers the runs within one dataset. It is reset to
    // 0 after each dataset, so output numbering restarts per dataset.
    int counter = 0;
    List<Double> avgTimeStats = new ArrayList<>();
    List<String> bestIndividuals = new ArrayList<>();
    List<List<Double>> bestFitnessList = new ArrayList<>();
    for(ExperimentData expData : exp.getExperiments()){
      List<Double> allExpTime = new ArrayList<>();
      // Each dataset gets its own folder, e.g. path "Experiments/" and serial number 3 give
      // "Experiments/CymeVel/Experiment_3/". mkdirs also creates missing parents.
      String fitPath = path + "CymeVel/"+"Experiment_"+expData.getSerialNumber() + "/";
      File file = new File(fitPath);
      if(!file.exists())
        file.mkdirs();
      List<Double> experimentSeries = new ArrayList<>();
      List<EvolutionResult> experiment1 = new ArrayList<>();
      // The run count of 25 is repeated as the divisor when times are averaged below, so both must
      // change together. A run that throws IOException is logged and left out of experiment1 and
      // experimentSeries.
      for(int i = 0; i < 25; i++){
        EvolutionResult result = null;
        try {
          result = doEvolution(expData, fitPath, allExpTime, counter, expParams);
          counter++;
          // Copying before clearing matters: clearing first would lose this run's statistics, and
          // skipping the clear would let them leak into the next run's copy.
          result.setStats(EvolutionStatistics.getInstance().getCopy());
          EvolutionStatistics.getInstance().clearStats();
          experiment1.add(result);
          experimentSeries.add(result.getFitValue());
        } catch (IOException ex) {
          Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      // This holds only the total seconds; the per-run average is formed at print time by dividing
      // by 25.
      avgTimeStats.add(allExpTime.stream().reduce(0.0, Double::sum));
      counter = 0;
      exp.addResult(experiment1);
      // Lower fitness counts as better here. The strict < keeps the earliest run on ties. If no
      // run succeeded, experiment1 is empty and get(tempIndex) throws IndexOutOfBoundsException.
      double tempFit = Double.MAX_VALUE;
      int tempIndex = 0;
      for(int j = 0; j < experiment1.size(); j++){
        if(experiment1.get(j).getFitValue() < tempFit){
          tempFit = experiment1.get(j).getFitValue();
          tempIndex = j;
        }
      }
      bestIndividuals.add(experiment1.get(tempIndex).getTree().iterateOverPrint());
      createHistogram(experimentSeries, fitPath);
      try {
        // Arrays.asList wraps the single series, so the plot draws one box labelled with this
        // dataset's serial number.
        generateBoxPlot(fitPath, Arrays.asList(experimentSeries), "Boxplot25ExpBestValues", expData.getSerialNumber());
      } catch (IOException ex) {
        Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
      }
      bestFitnessList.add(experimentSeries);
    }
    System.out.println("-------------------------------------------");
    StringBuilder timeStats = new StringBuilder();
    // Each line is summed seconds divided by 25, e.g. a total of 50.0 prints "Dataset: 2.0". Lines
    // follow dataset order and carry no serial number.
    avgTimeStats.forEach(t->timeStats.append("Dataset: " + t/25 + "\n"));
    System.out.println(timeStats);
    
    try{
      createTxtStats(path + "CymeVel/AvgTimeStatistics.txt" , timeStats.toString());
    } catch (IOException ex) {
      Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    StringBuilder bestFit = new StringBuilder();
    bestIndividuals.forEach(t->bestFit.append("Dataset: " + t + "\n"));
    System.out.println(bestFit);
    
    try{
      createTxtStats(path + "CymeVel/BestIndividuals.txt" , bestFit.toString());
    } catch (IOException ex) {
      Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    
    StringBuilder bestFitBuilder = new StringBuilder();
    bestFitBuilder.append("Best fitness per exp\n");
    // i is 1-based for display and indexes results with i-1. min().getAsDouble() throws
    // NoSuchElementException for a dataset whose result list is empty.
    for (int i = 1; i <= exp.getResults().size(); i++) {
      List<EvolutionResult> fitResults = exp.getResults().get(i-1);
      bestFitBuilder.append("Best fitness dataset: " +  i + ", fitness: " + fitResults.stream().mapToDouble(d -> d.getFitValue()).min().getAsDouble() + "\n");
    }
    System.out.println(bestFitBuilder);
    
    try{
      createTxtStats(path + "CymeVel/BestFitStats.txt" , bestFitBuilder.toString());
    }catch (IOException ex) {
      Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    try {
      // Passing number 0 makes generateBoxPlot label the boxes 1..n in dataset order instead of by
      // serial number.
      generateBoxPlot(path+"CymeVel/", bestFitnessList, "Boxplot7Exp", 0);
    } catch (IOException ex) {
      Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    return exp;
  }

  /**
   * Each run gets a new MersenneTwisterRNG on expData, so runs draw separate random streams. Only
   * evo.doEvolution is timed. The ++counter passed to printResult numbers outputs from 1 and
   * changes only this method's copy of counter.
   */
  private EvolutionResult doEvolution(ExperimentData expData, String path, List<Double> allTimeStats, int counter, ExperimentParameters expParams) throws IOException{
    Evolution evo;
    if(expParams == null)
      evo = new Evolution();
    else
      evo = new Evolution(expParams);
    expData.setRng(new MersenneTwisterRNG());
    EvolutionTimer time = new EvolutionTimer();
    time.start();
    EvolutionResult result = evo.doEvolution(expData);
    time.stop();
    EvolutionStatistics.getInstance().addAlgoCalc(time.toSeconds());
    StatisticsBuilder.printResult(evo, result, expData.getTerminals(), expData.getNonTerminals(), path, expData.getName(), ++counter);
    allTimeStats.add(time.toSeconds());
    return result;
  }
  
  /**
   * FileWriter replaces any earlier content of the file. The finally block closes the writer even
   * when write throws, and the IOException still reaches the caller.
   */
  private void createTxtStats(String path, String stats) throws IOException{
    File statisticsFile = new File(path);
    if (statisticsFile.exists())
      statisticsFile.createNewFile();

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
   * Draws one bar per run, labelled "1".."n", and saves it as a 640x480 EvolutionExperiment.png in
   * path. Failures are logged, not thrown.
   */
  public void createHistogram(List<Double> data, String path){
    //Initiating a DataSet for creating chart
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    //This will make a list with iteration no. starting from 1
    for (int i = 0; i < data.size(); i++) {
      dataset.addValue(data.get(i), "Best fitness", i + 1 + "");
    }
    //Creating a bar chart
    String plotTitle = "EvolutionExperiment results"; 
    String xAxis = "Experiment number"; 
    String yAxis = "Fitness value"; 
    PlotOrientation orientation = PlotOrientation.VERTICAL; 
    JFreeChart chart = ChartFactory.createBarChart(
            plotTitle, xAxis, yAxis,
            dataset, orientation, true, true, false); //Creating layout and tile for Chart
    chart.setBackgroundPaint(Color.white);
    File imageFile = new File(path+"EvolutionExperiment.png");
    if (imageFile.exists())
      try {
        imageFile.createNewFile();
      } catch (IOException ex) {
        Logger.getLogger(LightSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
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
   * Each inner list becomes one box. Its label is its 1-based position unless number is nonzero,
   * in which case every box takes number as its label. For that reason callers pass a nonzero
   * number only with a single list. The width is 700 for several boxes and 250 for one.
   */
  public void generateBoxPlot(String path, List<List<Double>> data, String name, int number) throws IOException{
    int ENTITY_COUNT = data.size();
    DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
    // add the different entities to the dataset
    for (int i = 0; i < ENTITY_COUNT; i++) {
      int label = i+1;
      if(number != 0)
        label = number;
      dataset.add(data.get(i), "LightSR watchmaker", label);
    }
    CategoryAxis xAxis = new CategoryAxis("Serial Number");
    NumberAxis yAxis = new NumberAxis("Fitness Value");
    // Leaving zero out of the auto range lets a narrow spread of small fitness values fill the
    // axis.
    yAxis.setAutoRangeIncludesZero(false);
    BoxAndWhiskerRenderer renderer = new BoxAndWhiskerRenderer();
    renderer.setFillBox(false);
    renderer.setToolTipGenerator(new BoxAndWhiskerToolTipGenerator());
    CategoryPlot plot = new CategoryPlot(dataset, xAxis, yAxis, renderer);
    JFreeChart chart = new JFreeChart(
            name,
            new Font("SansSerif", Font.BOLD, 14),
            plot,
            true
    );
    
    File imageFile = new File(path+name+".png");
    if (imageFile.exists())
      imageFile.createNewFile();
    int width = 0;
    if(data.size()>1)
      width = 700;
    else
      width = 250;
    int height = 270; 
    try {
      ChartUtilities.saveChartAsPNG(imageFile, chart, width, height);
    } catch (IOException ex) {
      Logger.getLogger(MultipleEngineSymbolicRegression.class.getName()).log(Level.SEVERE, null, ex);
    }
  }  
  
}
