/*
 * Measures elapsed time across repeated start/stop pairs: start records System.nanoTime, stop adds
 * the interval to duration, and Long.MIN_VALUE marks an unset start or stop.
 */
package welsaZa;

public class EvolutionTimer {

    private long start = Long.MIN_VALUE;
    private long stop = Long.MIN_VALUE;
    private long duration = 0;

    public long getStart() {
        return start;
    }

    public long getStop() {
        return stop;
    }

    public long getDuration() {
        return duration;
    }

    public synchronized EvolutionTimer start() {
        start = System.nanoTime();
        stop = Long.MIN_VALUE;
        return this;
    }

    public synchronized EvolutionTimer stop() {
        stop = System.nanoTime();
        // Adds rather than assigns, so duration totals all intervals.
        duration += stop - start;
        start = Long.MIN_VALUE;
        return this;
    }

    /**
     * Returns true when timer is started and not stopped
     *
     * @return
     */
    public boolean isStarted() {
        return start != Long.MIN_VALUE;
    }

    public boolean isStoped() {
        return stop != Long.MIN_VALUE;
    }

    public double toSeconds() {
        // Converts accumulated nanoseconds to seconds, so 1500000000 becomes 1.5.
        return duration / 1000000000.0;
    }

}
