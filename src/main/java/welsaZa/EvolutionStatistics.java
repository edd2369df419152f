/*
 * Collects run-wide figures for a genetic evolution in one shared instance: accumulated seconds
 * spent in selection, crossover, mutation, fitness evaluation and the whole algorithm, counts of
 * generations, crossovers, mutations and invalid individuals, and population fitness figures.
 * Callers reach it through getInstance, feed it with the add and set methods while evolution runs,
 * then read it through getters or toString. getCopy takes a snapshot, and clearStats drops the
 * shared instance so the next getInstance starts from zeros.
 */
package welsaZa;

import java.util.ArrayList;
import java.util.List;

public class EvolutionStatistics {

    // Singleton
    private static EvolutionStatistics statistics = null;

    //Time statistics
    private double selection;
    private double crossover;
    private double mutation;
    private double fitnessCalc;
    private double algorithm;

    //Genetic statistics
    private int generationCount;
    private int crossoverCount;
    private int mutationCount;
    private int invalidsCount;

    //Population statistics
    private int populationCount;
    private double meanFitness;
    /**
     * Every value passed to setMeanFitness, kept so meanFitness can be recomputed as their plain
     * average.
     */
    private List<Double> meanFitnessList;
    private double maxFitness;
    private double minFitness;

    /**
     * Only reachable through getInstance
     */
    private EvolutionStatistics() {
        selection = 0;
        crossover = 0;
        mutation = 0;
        fitnessCalc = 0;
        algorithm = 0;
        generationCount = 0;
        crossoverCount = 0;
        mutationCount = 0;
        invalidsCount = 0;
        populationCount = 0;
        meanFitness = 0;
        meanFitnessList = new ArrayList<>();
        // Starts high so the first setMinFitness with any value below Integer.MAX_VALUE replaces
        // it; maxFitness starts at 0, so only values above 0 ever replace that one.
        minFitness = Integer.MAX_VALUE;
        maxFitness = 0;
    }

    /**
     * Snapshot constructor used by getCopy: it copies every scalar, but the copy gets an empty
     * meanFitnessList. A later setMeanFitness on the copy therefore averages only values given
     * after the snapshot and ignores the copied mean.
     */
    private EvolutionStatistics(EvolutionStatistics stats) {
        selection = stats.getSelection();
        crossover = stats.getCrossover();
        mutation = stats.getMutation();
        fitnessCalc = stats.getFitnessCalc();
        algorithm = stats.getAlgoCalc();
        generationCount = stats.getGenerationCount();
        crossoverCount = stats.getCrossoverCount();
        mutationCount = stats.getMutationCount();
        invalidsCount = stats.getInvalidsCount();
        populationCount = stats.getPopulationCount();
        meanFitness = stats.getMeanFitness();
        meanFitnessList = new ArrayList<>();
        minFitness = stats.getMinFitness();
        maxFitness = stats.getMaxFitness();
    }

    /**
     * Synchronized so concurrent first calls build a single instance; after clearStats a fresh
     * zeroed instance is built here.
     */
    public static synchronized EvolutionStatistics getInstance() {
        if (statistics == null) {
            statistics = new EvolutionStatistics();
        }
        return statistics;
    }

    public EvolutionStatistics getCopy() {
        return new EvolutionStatistics(this);
    }

    /**
     * How was evoltion run
     *
     * @return
     */
    public int getGenerationCount() {
        return generationCount;
    }

    public int getCrossoverCount() {
        return crossoverCount;
    }

    public int getMutationCount() {
        return mutationCount;
    }

    public int getInvalidsCount() {
        return invalidsCount;
    }

    public void addGenerationCount() {
        generationCount++;
    }

    public void addCrossoverCount() {
        crossoverCount++;
    }

    public void addMutationCount() {
        mutationCount++;
    }

    public void addInvalidsCount() {
        invalidsCount++;
    }

    /**
     * Population statistics numbers
     *
     * @return
     */
    public int getPopulationCount() {
        return populationCount;
    }

    public double getMeanFitness() {
        return meanFitness;
    }

    public double getMaxFitness() {
        return maxFitness;
    }

    public double getMinFitness() {
        return minFitness;
    }

    public void setPopulationCount(int populationCount) {
        this.populationCount = populationCount;
    }

    /**
     * Records the value, then sets meanFitness to the average of all recorded values by summing
     * the whole list on each call; passing 2, 4 and then 9 gives 2, then 3, then 5.
     */
    public void setMeanFitness(double meanFitness) {
        meanFitnessList.add(meanFitness);

        double result = 0;
        for (Double fit : meanFitnessList) {
            result += fit;
        }
        this.meanFitness = result / meanFitnessList.size();
    }

    public void setMaxFitness(double maxFitness) {
        // Keeps the largest value seen; smaller or equal inputs are ignored.
        if (maxFitness > this.maxFitness) {
            this.maxFitness = maxFitness;
        }
    }

    public void setMinFitness(double minFitness) {
        if (minFitness < this.minFitness) {
            this.minFitness = minFitness;
        }
    }

    /**
     * How much time did parts of evolution take
     *
     * @return
     */
    public double getSelection() {
        return selection;
    }

    public double getCrossover() {
        return crossover;
    }

    public double getMutation() {
        return mutation;
    }

    public double getFitnessCalc() {
        return fitnessCalc;
    }

    public double getAlgoCalc() {
        return algorithm;
    }

    /**
     * Provide imputs in seconds
     *
     * @param second
     */
    public void addSelection(double second) {
        // Each timing method adds to a running total rather than replacing it.
        selection += second;
    }

    public void addCrossover(double second) {
        crossover += second;
    }

    public void addMutation(double second) {
        mutation += second;
    }

    public void addFitnessCalc(double second) {
        fitnessCalc += second;
    }

    public void addAlgoCalc(double second) {
        algorithm += second;
    }

    /**
     * Drops the shared instance so that the next getInstance starts fresh
     */
    public void clearStats() {
        // Only clears the static reference: callers still holding this object keep its values, and
        // the next getInstance returns a new zeroed instance.
        statistics = null;
    }

    @Override
    public String toString() {
        // Per-generation averages divide totals by generationCount in double arithmetic, so 50
        // crossovers over 10 generations print avg 5.0; with no generations recorded they print as
        // NaN or Infinity. Times are formatted to five decimals, and algoTime has no average.
        return "Evolution Statistics"
                + "\n\tgenerationCount:" + generationCount
                + "\n\tcrossoverCount:\t sum:" + crossoverCount + "\tavg:" + (double) crossoverCount / generationCount
                + "\n\tmutationCount:\t sum:" + mutationCount + "\tavg:" + (double) mutationCount / generationCount
                + "\n\tinvalidsCount:\t sum:" + invalidsCount + "\tavg:" + (double) invalidsCount / generationCount
                + "\nPopulation Statistics"
                + "\n\tpopulationCount:" + populationCount
                + "\n\tmeanFitness:\t" + meanFitness
                + "\n\tminFitness:\t" + minFitness
                + "\n\tmaxFitness:\t" + maxFitness
                + "\nTime Statistics"
                + "\n" + String.format("\tSelectionTime:\t sum:%.5f s;\t\tavg:%.5f s",
                        selection, selection / generationCount)
                + "\n" + String.format("\tcrossoverTime:\t sum:%.5f s;\t\tavg:%.5f s",
                        crossover, crossover / generationCount)
                + "\n" + String.format("\tmutationTime:\t sum:%.5f s;\t\tavg:%.5f s",
                        mutation, mutation / generationCount)
                + "\n" + String.format("\tfitnessTime:\t sum:%.5f s;\tavg:%.5f s",
                        fitnessCalc, fitnessCalc / generationCount)
                + "\n" + String.format("\talgoTime:\t %.5f s", algorithm)
                + "\n";
    }

}
