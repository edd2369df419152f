package cymevel;

import org.uncommons.maths.random.Probability;

/**
 * ---Class holds all evolution parameters---
 * Class represents genetic parameters for GP algorithm.
 * All parameters in this class related to GP procedure
 * and evaluation of symbolic trees
 */
public class GeneticParameters
{
  /**
   * Parameters for symbolic regression by evolution process
   */
  public final static int POPULATION_SIZE = 100;
  public final static int ELITE_SIZE = 1;
  // mutation probability 
  public final static double MUTATION_PROBABILITY = 0.1;
  public final static int MAX_INIT_TREE_DEPTH = 3;
  public final static int MAX_TREE_SIZE = 20;
  public final static Probability TOUR_SEL_PROB = Probability.ONE;
  public final static Probability CROSS_PROB = new Probability(0.9);
  public final static double TARGET_FITNESS_VAL = 0.001;  
  public final static int STEADY_FITNESS_VAL = 50;
  public final static int MAX_GENERATION = 1000;
  /**
   * This is the only non-final parameter, so its value can be changed at run time.
   */
  public static int TREE_COUNT = 3;
  
  
  /*
  Multiple engine symbolic regression evolution parameters
  */
  public final static int PREEVOLUTION_GENERATIONS = 5;
  /**
   * Each run pre-evolves this many trees, and each tree is added as one extra terminal for the
   * main evolution, so 5 here means 5 extra terminals.
   */
  public final static int PREEVOLUTION_POPULATIONS = 5;
  /**
   * Pre-evolved trees stay below MAX_TREE_SIZE and MAX_INIT_TREE_DEPTH because each one becomes a
   * single terminal inside larger trees.
   */
  public final static int PREEVOLUTION_MAX_TREE_SIZE = 5;
  public final static int PREEVOLUTION_MAX_INIT_TREE_DEPTH = 2;
}
