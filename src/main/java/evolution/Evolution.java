/*
 * Runs genetic-programming symbolic regression on the Watchmaker framework. doEvolution joins a
 * TreeFactory, crossover, mutation, tournament selection and a TreeEvaluator into a
 * GenerationalEvolutionEngine. It logs each generation's fitness into an EvolutionResult and the
 * shared EvolutionStatistics object, then returns the best tree with its fitness. doPreEvolution
 * runs its own loop of random pairing, crossover and mutation with no fitness evaluation, and
 * returns one random survivor. Settings default to GeneticParameters constants, and the
 * ExperimentParameters constructor or the setters can replace them before a run.
 */
package evolution;

import GartaNix.ExperimentParameters;

import welsaZa.EvolutionStatistics;

import experiment.ExperimentData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cymevel.GeneticParameters;
import cymevel.equationMembers.EquationMember;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.functions.FunctionMember;

import org.uncommons.maths.random.Probability;
import org.uncommons.watchmaker.framework.EvolutionObserver;
import org.uncommons.watchmaker.framework.EvolutionaryOperator;
import org.uncommons.watchmaker.framework.FitnessEvaluator;
import org.uncommons.watchmaker.framework.GenerationalEvolutionEngine;
import org.uncommons.watchmaker.framework.PopulationData;
import org.uncommons.watchmaker.framework.SelectionStrategy;
import org.uncommons.watchmaker.framework.TerminationCondition;
import org.uncommons.watchmaker.framework.operators.EvolutionPipeline;
import org.uncommons.watchmaker.framework.termination.GenerationCount;
import org.uncommons.watchmaker.framework.termination.Stagnation;
import org.uncommons.watchmaker.framework.termination.TargetFitness;

import telroRix.Tree;
import telroRix.TreeCrossover;
import telroRix.TreeEvaluator;
import telroRix.TreeFactory;
import telroRix.TreeMutation;
import telroRix.TreeTournamentSelection;

public class Evolution {
	/**
	 * Shared statistics object: doEvolution adds a generation count and overwrites fitness values
	 * on it each generation, and never resets it, so values can carry over between runs.
	 */
	private EvolutionStatistics stats = EvolutionStatistics.getInstance();

	private int maxInitTreeDepth = GeneticParameters.MAX_INIT_TREE_DEPTH;
	private double mutationProp = GeneticParameters.MUTATION_PROBABILITY;
	private Probability tourSelProp = GeneticParameters.TOUR_SEL_PROB;
	private int eliteSize = GeneticParameters.ELITE_SIZE;

	private int generations = GeneticParameters.MAX_GENERATION;
	private int maxTreeSize = GeneticParameters.MAX_TREE_SIZE;
	private double targetFitness = GeneticParameters.TARGET_FITNESS_VAL;
	private int population = GeneticParameters.POPULATION_SIZE; // population size

	/**
	 * Generation limit handed to Stagnation: the run stops once the best fitness has not improved
	 * for this many generations.
	 */
	private int steadyFitness = GeneticParameters.STEADY_FITNESS_VAL;

	/**
	 * default constructor - general parameters
	 */
	public Evolution() {

	}

	/**
	 * Constructor with params
	 * 
	 * @param expParams
	 */
	public Evolution(ExperimentParameters expParams) {
		// Values are copied once at construction, so later changes to expParams do not affect this
		// instance.
		maxInitTreeDepth = expParams.getMaxInitTreeDepth();
		mutationProp = expParams.getMutationProp();
		tourSelProp = expParams.getTourSelProp();
		eliteSize = expParams.getEliteSize();
		generations = expParams.getGenerations();
		maxTreeSize = expParams.getMaxTreeSize();
		targetFitness = expParams.getTargetFitness();
		population = expParams.getPopulation();
		steadyFitness = expParams.getSteadyFitness();
		// The pre-evolution fields are declared further down, but field initializers run before
		// the constructor body, so these assignments replace the GeneticParameters defaults.
		preevolutonGenerations = expParams.getPreevolutonGenerations();
		preevolutonPopulation = expParams.getPreevolutonPopulation();
		preevolutonMaxTreeSize = expParams.getPreevolutonMaxTreeSize();
		preevolutonMaxInitTreeDepth = expParams.getPreevolutonMaxInitTreeDepth();
	}

	public int getMaxInitTreeDepth() {
		return maxInitTreeDepth;
	}

	public void setMaxInitTreeDepth(int maxInitTreeDepth) {
		this.maxInitTreeDepth = maxInitTreeDepth;
	}

	public Probability getTourSelProp() {
		return tourSelProp;
	}

	public void setTourSelProp(Probability tourSelProp) {
		this.tourSelProp = tourSelProp;
	}

	public int getEliteSize() {
		return eliteSize;
	}

	public void setEliteSize(int eliteSize) {
		this.eliteSize = eliteSize;
	}

	public int getGenerations() {
		return generations;
	}

	public void setGenerations(int generations) {
		this.generations = generations;
	}

	public int getMaxTreeSize() {
		return maxTreeSize;
	}

	public void setMaxTreeSize(int maxTreeSize) {
		this.maxTreeSize = maxTreeSize;
	}

	public double getTargetFitness() {
		return targetFitness;
	}

	public void setTargetFitness(double targetFitness) {
		this.targetFitness = targetFitness;
	}

	public double getMutationProp() {
		return mutationProp;
	}

	public void setMutationProp(double mutationProp) {
		this.mutationProp = mutationProp;
	}

	public int getPopulation() {
		return population;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	/**
	 * starts symbolic regression and returns the resulting equation
	 * 
	 * @param expData
	 * @return evolution result
	 */
	public EvolutionResult doEvolution(ExperimentData expData) {
		// Captured by the anonymous observer below, so it must stay effectively final.
		EvolutionResult evoResult = new EvolutionResult();
		// randomly generates symbolic trees
		TreeFactory treeFactory = new TreeFactory(expData.getTerminals(),
				expData.getNonTerminals(), maxInitTreeDepth);

		// generates mates of candidates
		TreeCrossover treeCrossover = new TreeCrossover(maxTreeSize);

		// mutates children
		TreeMutation treeMutation = new TreeMutation(new Probability(mutationProp),
				treeFactory, treeCrossover);

		// adds operators for mapping individual generation to another
		List<EvolutionaryOperator<Tree>> operators = Arrays.asList(treeCrossover, treeMutation);

		// Tree evaluation function
		FitnessEvaluator<Tree> treeFitnesssEvaluator = new TreeEvaluator(expData.getInputs(),
				expData.getOutputs());

		// Selection strategy - tournament
		SelectionStrategy<Object> selectionStrategy = new TreeTournamentSelection(tourSelProp);

		// creates a generational evolutionary engine
		GenerationalEvolutionEngine<Tree> engine = new GenerationalEvolutionEngine<Tree>(
				treeFactory, new EvolutionPipeline<Tree>(operators), treeFitnesssEvaluator,
				selectionStrategy, expData.getRng());
		// adds observer for evolution stats
		engine.addEvolutionObserver(new EvolutionObserver<Tree>() {

			@Override
			public void populationUpdate(PopulationData<? extends Tree> data) {
				// The engine calls this after every generation; the generation number becomes the
				// X value of both fitness series.
				stats.addGenerationCount();
				stats.setMinFitness(data.getBestCandidateFitness());
				stats.setMeanFitness(data.getMeanFitness());
				evoResult.addBestFit(data.getGenerationNumber(), data.getBestCandidateFitness());
				evoResult.addAvgFit(data.getGenerationNumber(), data.getMeanFitness());
			}
		});

		// sets termination conditions can be multiple terminal conditions
		GenerationCount generationCount = new GenerationCount(generations);
		// evolve stops as soon as any one condition holds. isNatural sets the direction for the
		// fitness checks: with a non-natural evaluator and a target of 0.01, the run ends once the
		// best fitness drops to 0.01 or below.
		TerminationCondition[] terminationConditions = new TerminationCondition[] {
				generationCount, new TargetFitness(targetFitness, treeFitnesssEvaluator.isNatural()),
				new Stagnation(steadyFitness, treeFitnesssEvaluator.isNatural()) };
		// Recorded before evolve so the statistics hold the population size during the run.
		stats.setPopulationCount(population);
		// running evolution engine and results acquisition
		Tree result = engine.evolve(population, eliteSize, terminationConditions);
		// The winner is scored again with an empty population list, which works only because
		// TreeEvaluator does not need the rest of the population to score a tree.
		double fitness = treeFitnesssEvaluator.getFitness(result, Collections.EMPTY_LIST);
		evoResult.setTree(result);
		evoResult.setFitValue(fitness);

		return evoResult;

	}

	/**
	 * Defaults for the pre-evolution run; the parameterised constructor overwrites them.
	 */
	private int preevolutonGenerations = GeneticParameters.PREEVOLUTION_GENERATIONS;
	private int preevolutonPopulation = GeneticParameters.PREEVOLUTION_POPULATIONS;
	private int preevolutonMaxTreeSize = GeneticParameters.PREEVOLUTION_MAX_TREE_SIZE;
	private int preevolutonMaxInitTreeDepth = GeneticParameters.PREEVOLUTION_MAX_INIT_TREE_DEPTH;

	/**
	 * runs a preevolution for a limited number of generations and returns a randomly
	 * chosen tree from the resulting population
	 * 
	 * @param terminals
	 * @param nonTerminals
	 * @param rng
	 * @return
	 */
	public Tree doPreEvolution(TerminalMember[] terminals, FunctionMember[] nonTerminals, Random rng) {
		TreeFactory treeFactory = new TreeFactory(terminals, nonTerminals,
				preevolutonMaxInitTreeDepth);
		TreeCrossover treeCrossover = new TreeCrossover(preevolutonMaxTreeSize);
		// Shares mutationProp with the main run; pre-evolution has no mutation rate of its own.
		TreeMutation treeMutation = new TreeMutation(new Probability(mutationProp), treeFactory, treeCrossover);

		List<Tree> populationList = new ArrayList<Tree>();
		// Initial population of preevolutonPopulation random trees; if that count is zero, the
		// nextInt calls below throw IllegalArgumentException.
		for (int i = 0; i < preevolutonPopulation; i++) {
			populationList.add(treeFactory.generateRandomCandidate(rng));
		}

		// Each generation replaces the whole population, with no fitness-based selection and no
		// elitism.
		for (int i = 0; i < preevolutonGenerations; i++) {
			List<Tree> newPopulation = new ArrayList<Tree>();
			for (int j = 0; j < preevolutonPopulation; j++) {

				// Parents are picked uniformly with replacement, so a tree can be mated with
				// itself.
				Tree first = populationList.get(rng.nextInt(preevolutonPopulation));
				Tree second = populationList.get(rng.nextInt(preevolutonPopulation));
				// The loop index is passed as the generation number; the resulting child list is
				// what gets mutated and then sampled.
				List<Tree> newIndividual = treeCrossover.mate(first, second, i, rng);

				// Mutation runs on the children before one is kept, so the discarded child is
				// mutated as well.
				newIndividual = treeMutation.apply(newIndividual,rng);


				// 50/50 which of the two children is kept

				newPopulation.add(newIndividual.get(rng.nextInt(2)));
			}
			populationList = newPopulation;
		}
		// The returned tree is drawn at random, not chosen by fitness.
		int random = rng.nextInt(preevolutonPopulation);

		return populationList.get(random);
	}

	public String baseParametersToString(boolean isPreevolutionEnabled) {
		String preevoResult = "";
		// When preevolution is disabled, preevoResult stays empty and the summary ends after the
		// steady-fitness line.
		if (isPreevolutionEnabled) {
			preevoResult = "Preevolution settings:" + "\n\t Population size:\t" + preevolutonPopulation
					+ "\n\t Max tree size:\t\t" + preevolutonMaxTreeSize + "\n\t Max init tree depth:\t"
					+ preevolutonMaxInitTreeDepth + "\n\t Max generations:\t" + preevolutonGenerations + "\n";
		}
		// Builds tab-indented lines, one per setting; tourSelProp appears through Probability's
		// toString.
		return "\t Population size:\t" + population + "\n" + "\t Max init tree depth:\t" + maxInitTreeDepth
				+ "\n" + "\t Max tree size:\t\t" + maxTreeSize + "\n" + "\t Selection propability:\t" + tourSelProp
				+ "\n" + "\t Mutation propability:\t" + mutationProp + "\n" + "\t Elite size:\t\t" + eliteSize + "\n"
				+ "Terminal conditions" + "\n" + "\t Max generations:\t" + generations + "\n"
				+ "\t Target fitness:\t" + targetFitness + "\n" + "\t Steady fitness:\t" + steadyFitness + "\n"
				+ preevoResult;
	}

	/**
	 * vrati string ze vstupniho pole
	 * 
	 * @param array
	 * @return
	 */
	public StringBuilder printEqMembers(EquationMember[] array) {
		// Appends each name followed by a comma, then swaps the final comma for a bracket: names x
		// and y give "[x,y]".
		StringBuilder result = new StringBuilder();
		result.append("[");
		for (EquationMember eq : array) {
			result.append(eq.getName() + ",");
		}
		// For an empty array there is no trailing comma to replace, so the bracket is appended,
		// giving "[]".
		if (array.length > 0) {
			result.replace(result.length() - 1, result.length(), "]");
		} else {
			result.append("]");
		}
		return result;
	}

}
