/*
 * Samples a grid of (x, y) points and evaluates the target function and three candidate
 * expressions at each point. The four lists are filled in step, one entry per point. It then sums
 * each candidate's squared deviation from the target over all points and prints the mean squared
 * error for each candidate.
 */
package GartaNix;

import java.util.ArrayList;
import java.util.List;

/**
 * This class compares several found equations with the original function
 * and prints their mean squared errors.
 */
public class Validation {

    public static void main(String[] args) {

        //original function
        //((x-3)^4 + (y-3)^3 - (y-3)) / ((y-2)^4 - 10)
        List<Double> original = new ArrayList<>();
        List<Double> simpleJen = new ArrayList<>();
        List<Double> simpleWatch = new ArrayList<>();
        List<Double> multiEngine = new ArrayList<>();
        // Both loops step by 0.1 from 0.1 up to at most 6. Each grid point appends exactly one
        // value to every list, so index i refers to the same (x, y) in all four lists.
        for (double x = 0.1; x <= 6; x += 0.1) {
            for (double y = 0.1; y <= 6; y += 0.1) {
                double ord = (Math.pow((x - 3), 4) + Math.pow((y - 3), 3) - (y - 3)) / (Math.pow((y - 2), 4) - 10);
                original.add(ord);
                simpleWatch.add(Math.cos(Math.cos(Math.cos(x))) - Math.sqrt(
                        Math.cos(Math.cos(Math.sqrt(Math.cos(y) - 6)))
                        - Math.sqrt(Math.cos(y) - Math.cos(x))
                        - Math.cos(x))
                        + (Math.cos(0) - Math.cos(x)));
                simpleJen.add(Math.sqrt(Math.pow(
                        Math.pow(x, Math.pow(x, x)),
                        Math.pow(y, 2 - Math.pow(x, Math.pow(y, x)))))
                        / y - (4 + (6 + x + y)));
                multiEngine.add(Math.cos(y) + Math.sin(y) - Math.sqrt(x - Math.sqrt(Math.sqrt(Math.cos((Math.sin(Math.sin(y) - y) - (Math.cos(y) + Math.sin(y)))) + Math.cos(x)))));

            }
        }
        Double jenError = 0.0;
        Double weatchError = 0.0;
        Double multiError = 0.0;
        // Squared differences are summed per candidate. A NaN at any point, for example from
        // Math.sqrt of a negative argument, makes that candidate's total NaN.
        for (int i = 0; i < original.size(); i++) {
            Double wanted = original.get(i);
            Double actual = simpleWatch.get(i);
            Double oneDiff = Math.pow((wanted - actual),2);
            weatchError = weatchError + oneDiff;
            
            actual = simpleJen.get(i);
            oneDiff = Math.pow((wanted - actual),2);
            jenError = jenError + oneDiff;
            
            actual = multiEngine.get(i);
            oneDiff = Math.pow((wanted - actual),2);
            multiError = multiError + oneDiff;
        }
        
        // Dividing each sum by the number of grid points gives the mean squared error; for
        // example, a sum of 12.0 over 3 points prints 4.0.
        double count = original.size();
        
        System.out.println("Simple watchmaker error: " + (weatchError / count));
        System.out.println("Simple jenetics error: " + (jenError / count));
        System.out.println("SMultiEngine error: " + (multiError / count));
        
    }

}
