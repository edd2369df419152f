package GartaNix;

import org.uncommons.maths.random.Probability;

/**
 * This is the class used for holding parameters that are used in experiments
 */
public class ExperimentParameters {

    /**
     * experiment params fields
     */
    private int maxInitTreeDepth;
    /**
     * Unlike tourSelProp and crossProp, this is a plain double. Nothing in this class keeps it
     * within 0 to 1.
     */
    private double mutationProp;
    /**
     * Stays null until setTourSelProp is called, as does crossProp. Getters on an instance that
     * was never configured return null.
     */
    private Probability tourSelProp;
    private Probability crossProp;
    private int eliteSize;
    /**
     * Upper bound on evolution steps. Steady fitness or the target fitness can stop a run earlier.
     */
    private int generations;
    private int maxTreeSize;
    /**
     * The best individual counts as good enough once its fitness reaches this value. Experiment4
     * uses 0.001.
     */
    private double targetFitness;
    /**
     * Number of generations without improvement after which evolution stops. Experiment4 uses 50.
     */
    private int steadyFitness;
    private int population;
    /**
     * The preevoluton fields configure the short quick runs. Experiment4 uses 10 populations of 8
     * generations each, with trees capped at size 5.
     */
    private int preevolutonGenerations;
    private int preevolutonPopulation;
    private int preevolutonMaxTreeSize;
    private int preevolutonMaxInitTreeDepth;

    /**
     * getter for maxInitTreeDepth field
     *
     * @return the maxInitTreeDepth
     */
    public int getMaxInitTreeDepth() {
        return maxInitTreeDepth;
    }

    /**
     * setter for the maxInitTreeDepth field
     *
     * @param maxInitTreeDepth the maxInitTreeDepth to set
     */
    public void setMaxInitTreeDepth(int maxInitTreeDepth) {
        this.maxInitTreeDepth = maxInitTreeDepth;
    }

    /**
     * getter for mutationProp field
     *
     * @return the mutationProp
     */
    public double getMutationProp() {
        return mutationProp;
    }

    /**
     * setter for mutationProp field
     *
     * @param mutationProp the mutationProp to set
     */
    public void setMutationProp(double mutationProp) {
        this.mutationProp = mutationProp;
    }

    /**
     * getter for tourSelProp field (tournament selection probability)
     *
     * @return the tourSelProp
     */
    public Probability getTourSelProp() {
        return tourSelProp;
    }

    /**
     * setter for tourSelProp field (tournament selection probability)
     *
     * @param tourSelProp the tourSelProp to set
     */
    public void setTourSelProp(Probability tourSelProp) {
        // Setters store the value exactly as given, with no range or null check. A zero or
        // negative size or count is accepted here.
        this.tourSelProp = tourSelProp;
    }

    /**
     * getter for the eliteSize field
     *
     * @return the eliteSize
     */
    public int getEliteSize() {
        return eliteSize;
    }

    /**
     * setter for the eliteSize field
     *
     * @param eliteSize the eliteSize to set
     */
    public void setEliteSize(int eliteSize) {
        this.eliteSize = eliteSize;
    }

    /**
     * getter for the generations field
     *
     * @return the generations
     */
    public int getGenerations() {
        return generations;
    }

    /**
     * setter for the generations field
     *
     * @param generations the generations to set
     */
    public void setGenerations(int generations) {
        this.generations = generations;
    }

    /**
     * getter for maxTreeSize field
     *
     * @return the maxTreeSize
     */
    public int getMaxTreeSize() {
        return maxTreeSize;
    }

    /**
     * setter for the maxTreeSize field
     *
     * @param maxTreeSize the maxTreeSize to set
     */
    public void setMaxTreeSize(int maxTreeSize) {
        this.maxTreeSize = maxTreeSize;
    }

    /**
     * getter for the targetFitness field
     *
     * @return the targetFitness
     */
  public double getTargetFitness() {
        return targetFitness;
    }

    /**
     * setter for the targetFitness field
     *
     * @param targetFitness the target fitness value to set
     */
    public void setTargetFitness(double targetFitness) {
        this.targetFitness = targetFitness;
    }

    /**
     * getter for the steadyFitness field
     *
     * @return the steadyFitness
     */
    public int getSteadyFitness() {
        return steadyFitness;
    }

    /**
     * setter for the steadyFitness field
     *
     * @param steadyFitness number of generations stagnation before stopping
     * evolution
     */
    public void setSteadyFitness(int steadyFitness) {
        this.steadyFitness = steadyFitness;
    }

    /**
     * getter for the population field
     *
     * @return the population
     */
    public int getPopulation() {
        return population;
    }

    /**
     * setter for population field
     *
     * @param population the population to set
     */
    public void setPopulation(int population) {
        this.population = population;
    }

    /**
     * getter for the preevolutonGenerations field
     *
     * @return the preevolutonGenerations
     */
    public int getPreevolutonGenerations() {
        return preevolutonGenerations;
    }

    /**
     * setter for the preevolutonGenerations
     *
     * @param preevolutonGenerations the preevolutonGenerations to set
     */
    public void setPreevolutonGenerations(int preevolutonGenerations) {
        this.preevolutonGenerations = preevolutonGenerations;
    }

    /**
     * getter for preevolutonPopulation field
     *
     * @return the preevolutonPopulation
     */
    public int getPreevolutonPopulation() {
        return preevolutonPopulation;
    }

    /**
     * setter for preevolutonPopulation field
     *
     * @param preevolutonPopulation the preevolutonPopulation to set
     */
    public void setPreevolutonPopulation(int preevolutonPopulation) {
        this.preevolutonPopulation = preevolutonPopulation;
    }

    /**
     * getter for preevolutonMaxTreeSize field
     *
     * @return the preevolutonMaxTreeSize
     */
    public int getPreevolutonMaxTreeSize() {
        return preevolutonMaxTreeSize;
    }

    /**
     * setter for the preevolutonMaxTreeSize field
     *
     * @param preevolutonMaxTreeSize the preevolutonMaxTreeSize to set
     */
    public void setPreevolutonMaxTreeSize(int preevolutonMaxTreeSize) {
        this.preevolutonMaxTreeSize = preevolutonMaxTreeSize;
    }

    /**
     * getter for preevolutonMaxInitTreeDepth field
     *
     * @return the preevolutonMaxInitTreeDepth
     */
    public int getPreevolutonMaxInitTreeDepth() {
        return preevolutonMaxInitTreeDepth;
    }

    /**
     * setter for the preevolutonMaxInitTreeDepth field
     *
     * @param preevolutonMaxInitTreeDepth the preevolutonMaxInitTreeDepth to set
     */
    public void setPreevolutonMaxInitTreeDepth(int preevolutonMaxInitTreeDepth) {
        this.preevolutonMaxInitTreeDepth = preevolutonMaxInitTreeDepth;
    }

    /**
     * getter for crossProp field (crossoveer propability)
     * @return the crossProp
     */
    public Probability getCrossProp() {
        return crossProp;
    }

    /**
     * setter for crossProp field (crossover probability)
     * @param crossProp the crossProp to set
     */
    public void setCrossProp(Probability crossProp) {
        this.crossProp = crossProp;
    }

}
