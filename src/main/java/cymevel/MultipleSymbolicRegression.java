/*
 * Runs a symbolic regression experiment by genetic programming. It generates sample inputs and
 * outputs, then builds candidates made of several expression trees over x, y, one random integer
 * and four arithmetic operators, and evolves them with Watchmaker's generational engine. The
 * factory seeds the population and is reused by mutation, which also receives the crossover
 * operator. The evaluator scores each candidate against the generated data. Evolution stops at a
 * target fitness or a generation limit, and the best candidate's tree sizes, printed form and
 * fitness are written out.
 */
package cymevel;

import WelteLix.MultipleTree;
import WelteLix.MultipleTreeCrossover;
import WelteLix.MultipleTreeEvaluator;
import WelteLix.MultipleTreeFactory;
import WelteLix.MultipleTreeMutation;

import experiment.GenerateInputs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cymevel.equationMembers.RandomIntMember;
import cymevel.equationMembers.TerminalMember;
import cymevel.equationMembers.VariableMember;
import cymevel.equationMembers.functions.FunctionMember;
import cymevel.equationMembers.functions.TwoParameterFunction;

import org.uncommons.maths.random.MersenneTwisterRNG;
import org.uncommons.maths.random.Probability;
import org.uncommons.watchmaker.framework.EvolutionaryOperator;
import org.uncommons.watchmaker.framework.FitnessEvaluator;
import org.uncommons.watchmaker.framework.GenerationalEvolutionEngine;
import org.uncommons.watchmaker.framework.SelectionStrategy;
import org.uncommons.watchmaker.framework.TerminationCondition;
import org.uncommons.watchmaker.framework.operators.EvolutionPipeline;
import org.uncommons.watchmaker.framework.selection.TournamentSelection;
import org.uncommons.watchmaker.framework.termination.GenerationCount;
import org.uncommons.watchmaker.framework.termination.TargetFitness;

import telroRix.Tree;

public class MultipleSymbolicRegression {

    /**
     * Main program for the experiment.
     */
    public static void main(String[] args) {
        Random rng = new MersenneTwisterRNG();
        GenerateInputs data = new GenerateInputs();
        data.generate();

        // Caps the static tree count at one more than the number of entries in data.inputs, e.g. 2
        // entries and a count of 5 give 3; this must run before the factory below reads the count.
        if(data.inputs.size()+1 < GeneticParameters.TREE_COUNT){
            GeneticParameters.TREE_COUNT = data.inputs.size()+1;
        }

        // RandomIntMember draws its value once here, an integer from 1 to 9; copies made through
        // getCopy draw again.
        TerminalMember terminals[] = {new VariableMember("x"),
                new VariableMember("y"),
                new RandomIntMember(1, 10, rng)};
        // Division works on doubles, so a zero divisor yields Infinity or NaN instead of throwing.
        FunctionMember functions[] = {
                new TwoParameterFunction("*", (a, b) -> a * b),
                new TwoParameterFunction("+", (a, b) -> a + b),
                new TwoParameterFunction("/", (a, b) -> a / b),
                new TwoParameterFunction("-", (a, b) -> a - b)
        };
        MultipleTreeFactory treeFactory = new MultipleTreeFactory(terminals, functions, GeneticParameters.MAX_INIT_TREE_DEPTH, GeneticParameters.TREE_COUNT);
        MultipleTreeCrossover treeCrossover = new MultipleTreeCrossover(GeneticParameters.CROSS_PROB);
        MultipleTreeMutation treeMutation = new MultipleTreeMutation(new Probability(GeneticParameters.MUTATION_PROBABILITY), treeFactory, treeCrossover);
        // The pipeline applies crossover first and mutation second.
        List<EvolutionaryOperator<MultipleTree>> operators = Arrays.asList(treeCrossover, treeMutation);
        FitnessEvaluator<MultipleTree> treeFitnesssEvaluator = new MultipleTreeEvaluator(data.inputs,data.outputs);
        SelectionStrategy<Object> selectionStrategy = new TournamentSelection(GeneticParameters.TOUR_SEL_PROB);
        GenerationalEvolutionEngine<MultipleTree> engine = new GenerationalEvolutionEngine<MultipleTree>(treeFactory,
                new EvolutionPipeline<MultipleTree>(operators),
                treeFitnesssEvaluator,
                selectionStrategy,
                rng);

        // isNatural tells the condition whether higher or lower fitness is the goal.
        TargetFitness targetFitness = new TargetFitness(GeneticParameters.TARGET_FITNESS_VAL,treeFitnesssEvaluator.isNatural());
        GenerationCount generationCount = new GenerationCount(GeneticParameters.MAX_GENERATION);
        // evolve returns as soon as either condition is satisfied.
        TerminationCondition[] terminationConditions = new TerminationCondition[]{targetFitness, generationCount};
        MultipleTree result = engine.evolve(GeneticParameters.POPULATION_SIZE,GeneticParameters.ELITE_SIZE, terminationConditions);
        for(Tree t:result.treeList){
            System.out.println(t.size());
        }
        System.out.println(result.iterateOverPrint());
        // Recomputes fitness for the returned candidate, passing an empty list as the population
        // argument.
        double fitness = treeFitnesssEvaluator.getFitness(result, Collections.EMPTY_LIST);
        System.out.println("fit: " + fitness);
    }


}
