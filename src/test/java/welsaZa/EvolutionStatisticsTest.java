/*
 * Tests the shared statistics singleton. The minimum and maximum keep the extremes, the mean
 * averages the reported generation means, and a copy taken with getCopy keeps its values after
 * clearStats replaces the instance. The text report prints the sum and the per-generation average
 * of each counter.
 */
package welsaZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EvolutionStatisticsTest {

    @Test
    public void statisticsKeepExtremesAndMeanOfGenerationMeans() {
        // Cleared first because getInstance returns one shared object that other tests also
        // change.
        EvolutionStatistics.getInstance().clearStats();
        EvolutionStatistics stats = EvolutionStatistics.getInstance();
        for (double fitness : new double[]{3, 7, 1, 5}) {
            stats.setMinFitness(fitness);
            stats.setMaxFitness(fitness);
            stats.setMeanFitness(fitness);
        }
        assertEquals(1.0, stats.getMinFitness(), 0);
        assertEquals(7.0, stats.getMaxFitness(), 0);
        // (3 + 7 + 1 + 5) / 4 = 4.
        assertEquals(4.0, stats.getMeanFitness(), 1e-12);

        EvolutionStatistics copy = stats.getCopy();
        stats.clearStats();
        // clearStats swaps in a new instance. The copy keeps its minimum of 1, while the fresh
        // instance starts its minimum at Integer.MAX_VALUE.
        assertNotSame(stats, EvolutionStatistics.getInstance());
        assertEquals(1.0, copy.getMinFitness(), 0);
        assertEquals(Integer.MAX_VALUE, EvolutionStatistics.getInstance().getMinFitness(), 0);
    }

    @Test
    public void textAveragesCountsPerGeneration() {
        EvolutionStatistics.getInstance().clearStats();
        EvolutionStatistics stats = EvolutionStatistics.getInstance();
        // With no generations the average is 0/0 and prints as NaN. After two generations and one
        // crossover it is 1/2.
        assertTrue(stats.toString().contains("crossoverCount:\t sum:0\tavg:NaN"));
        stats.addGenerationCount();
        stats.addGenerationCount();
        stats.addCrossoverCount();
        assertTrue(stats.toString().contains("crossoverCount:\t sum:1\tavg:0.5"));
    }
}
