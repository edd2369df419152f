package GartaNix;

/**
 * This clas representing entry point to use to run all four experiments.
 * For showing progress of experiment each is announced in output log right before it starts.
 */
public class RunAllExperiments {

    /**
     * entry point method of program,
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        //create instances of each independent experiment
        Experiment1 exp1 = new Experiment1();
        // All four experiment objects are constructed before any experiment runs.
        Experiment2 exp2 = new Experiment2();
        Experiment3 exp3 = new Experiment3();
        Experiment4 exp4 = new Experiment4();

        //call doExperiment method for each
        System.out.println("Run Experinnt 1");
        System.out.println("---------------------------------------------------------------------------");
        // The experiments run one after another on this thread. An exception thrown by one stops
        // every later experiment.
        exp1.doExperiment();
        System.out.println("Run Experinnt 2");
        System.out.println("---------------------------------------------------------------------------");
        exp2.doExperiment();
        System.out.println("Run Experinnt 3");
        System.out.println("---------------------------------------------------------------------------");
        exp3.doExperiment();
        System.out.println("Run Experinnt 4");
        System.out.println("---------------------------------------------------------------------------");
        exp4.doExperiment();

    }

}
