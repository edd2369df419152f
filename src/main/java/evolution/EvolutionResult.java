package evolution;

import welsaZa.EvolutionStatistics;

import org.jfree.data.xy.XYSeries;

import telroRix.Tree;

/**
 * Output of one run: the final tree, its fitness, and per-generation fitness series for charting.
 * stats and geneticParams stay null until their setters are called.
 */
public class EvolutionResult {
    private Tree tree;
    private double fitValue;
    private XYSeries bestFitness;
    private XYSeries avgFitness;
    private EvolutionStatistics stats;
    private String geneticParams;


    /**
     * Constructor for class initialization
     * @param tree Tree
     * @param fitValue Fitness
     */
    public EvolutionResult(Tree tree, double fitValue) {
        this.tree = tree;
        this.fitValue = fitValue;
        // collects records about fitness during evolution
        this.bestFitness = new XYSeries("Best fitness");
        this.avgFitness = new XYSeries("Avg fitness");
    }

    /**
     * Constructor for class initialization
     */
    public EvolutionResult() {

        // The tree stays null and the fitness stays 0 until doEvolution sets them, so 0 here does
        // not mean the tree was evaluated.
        this.tree = null;
        this.fitValue = 0;
        // collects records about fitness during evolution
        this.bestFitness = new XYSeries("Best fitness");
        this.avgFitness = new XYSeries("Avg fitness");
    }

    /**
     * Gets tree
     * @return {@link #tree}
     */
    public Tree getTree() {
        return tree;
    }

    /**
     * Sets tree
     * @param tree Tree
     */
    public void setTree(Tree tree) {
        this.tree = tree;
    }

    /**
     * Gets fit value
     * @return {@link #fitValue}
     */
    public double getFitValue() {
        return fitValue;
    }

    /**
     * Sets fit value
     * @param fitValue Double
     */
    public void setFitValue(double fitValue) {
        this.fitValue = fitValue;
    }

    /**
     * Adds a record about the best fitness in specific generation
     * @param generation current generation
     * @param fitValue fitness in current population
     */
    public void addBestFit (int generation, double fitValue){
        // XYSeries keeps points sorted by x and by default accepts repeated x values, so adding
        // the same generation twice keeps both points.
        this.bestFitness.add(generation, fitValue);
    }

    /**
     * Adds a record about the average fitness in specific generation
     * @param generation current generation
     * @param fitValue fitness in current population
     */
    public void addAvgFit (int generation, double fitValue){
        this.avgFitness.add(generation, fitValue);
    }

    /**
     *
     * @return {@link #bestFitness}
     */
    public XYSeries getBestFitness() {
        // Returns the live series, not a copy. Later additions show up in anything already holding
        // it.
        return bestFitness;
    }


    /**
     *
     * @return {@link #avgFitness}
     */
    public XYSeries getAvgFitness() {
        return avgFitness;
    }

    /**
     * Gets evolution statistics
     * @return {@link #stats}
     */
    public EvolutionStatistics getStats() {
        return stats;
    }

    /**
     * Sets evolution statistics used in experiment
     * @param stats evolution statistics
     */
    public void setStats(EvolutionStatistics stats) {
        this.stats = stats;
    }

    /**
     *
     * @return {@link #geneticParams}
     */
    public String getGeneticParams() {
        return geneticParams;
    }

    /**
     * Sets genetic parameters used in experiments
     * @param geneticParams genetic parameters
     */
    public void setGeneticParams(String geneticParams) {
        this.geneticParams = geneticParams;
    }
}
