/*
 * Produces sampled datasets for function-fitting experiments. Each generate method sweeps a grid
 * of inputs, stores one list per variable name in inputs and appends the matching target to
 * outputs, so position k of every input list lines up with position k of outputs. Because outputs
 * only grows and input keys are overwritten, each instance should run a single generator;
 * Experiments creates a new instance per dataset. main separately writes one grid to a
 * semicolon-separated text file.
 */
package experiment;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class for generating inputs for experiments.
 */
public class GenerateInputs {
    /**
     * Keys are the variable names x, y and z, matching the VariableMember names that Experiments
     * builds.
     */
    public HashMap<String,List<Double>> inputs = new HashMap<>();
    public List<Double> outputs = new LinkedList<>();

    public void generate()
    {
        List<Double> inputListX = new LinkedList<>();
        List<Double> inputListY = new LinkedList<>();
        // 14 x values (-20 to 19, step 3) times 10 y values (-20 to 16, step 4) give 140 rows.
        for(int i=-20;i<=20;i+=3)
        {
            for(int j=-20;j<20;j+=4)
            {
                inputListX.add((double)i);
                inputListY.add((double)j);
                // Computed in int arithmetic and then cast. It reduces to 3x + 18y - 1, e.g. x = y
                // = -20 gives -421.
                outputs.add((double)(3*i+8*j-2-(7*i-9*j+1))+(2*i-2*j+3)-(1-3*j-5*i));
            }
        }

        inputs.put("x", inputListX);
        inputs.put("y", inputListY);
    }

    public void generateSumFunction(){
        List<Double> inputListX = new LinkedList<>();
        List<Double> y = new LinkedList<>();

        // The output is the harmonic number 1 + 1/2 + ... + 1/x, e.g. x = 3 gives 1.8333. The
        // inner loop recomputes the sum from scratch for each x.
        for (int i = 1; i <= 50; i ++) {
            inputListX.add((double)i);
            double result = 0;
            for (int j = 1; j <= i; j++){
                result += 1.0/j;
            }
            outputs.add(result);
        }

        inputs.put("x", inputListX);
    }

    public void generateSLinLomFunction()
    {
        List<Double> inputListX = new LinkedList<>();
        List<Double> inputListY = new LinkedList<>();
        // Steps of 0.4 accumulate in double. Zero falls halfway between grid points (-0.2 and
        // 0.2), so 1/pow(i, 4) stays finite.
        for(double i=-5.0;i<=5.0;i+=0.4)
        {
            for(double j=-5.0;j<=5.0;j+=0.4)
            {
                inputListX.add(i);
                inputListY.add(j);
                // Each term equals v^4/(1+v^4): v = 1 gives 0.5, and large |v| approaches 1.
                double result = ((1/(1+(1/Math.pow(i, 4)))) + (1/(1+(1/Math.pow(j, 4)))));
                outputs.add(result);
            }
        }

        inputs.put("x", inputListX);
        inputs.put("y", inputListY);
    }

    public void generatePowFunction()
    {
        List<Double> inputListX = new LinkedList<>();
        List<Double> inputListY = new LinkedList<>();
        List<Double> inputListZ = new LinkedList<>();

        for(double i=1.0;i<=6.0;i+=1)
        {
            for(double j=1.0;j<=6.0;j+=1)
            {
                for(double k=1.0; k<=6.0;k+=1){
                    inputListX.add(i);
                    inputListY.add(j);
                    inputListZ.add(k);
                    // An integer grid of 1 to 6 on each axis gives 216 rows. At x = y = z = 1 the
                    // result is (1+1+1+1)^2 = 16.
                    double result = Math.pow(1+Math.pow(i,0.5) + Math.pow(j,-1) + Math.pow(k, -1.5), 2);
                    outputs.add(result);
                }
            }
        }

        inputs.put("x", inputListX);
        inputs.put("y", inputListY);
        inputs.put("z", inputListZ);
    }

    public void generateSinFunction()
    {
        List<Double> inputListX = new LinkedList<>();
        List<Double> inputListY = new LinkedList<>();

        // 0.5 is exact in binary, so each axis gets exactly 11 values from 1.0 to 6.0, giving 121
        // rows.
        for(double i=1.0;i<=6.0;i+=0.5)
        {
            for(double j=1.0;j<=6.0;j+=0.5)
            {
                inputListX.add(i);
                inputListY.add(j);
                // cos(j) is small near j = 1.5, which makes outputs there large in magnitude. x =
                // y = 1 gives about 3.115.
                double result = 2*Math.sin(i)/Math.cos(j);
                outputs.add(result);
            }
        }

        inputs.put("x", inputListX);
        inputs.put("y", inputListY);
    }

    public void generateFunction()
    {
        List<Double> inputListX = new LinkedList<>();
        List<Double> inputListY = new LinkedList<>();

        for(double i=0.05;i<=6.05;i+=0.6)
        {
            for(double j=0.05;j<=6.05;j+=0.6)
            {
                inputListX.add(i);
                inputListY.add(j);
                // The denominator (y-2)^4 - 10 is zero near y = 0.22 and y = 3.78. The 0.6-step
                // grid starting at 0.05 passes near these points but does not land on them.
                double result = (Math.pow(i-3,4)+Math.pow(j-3,3)-(j-3))/(Math.pow(j-2,4)-10);
                outputs.add(result);
            }
        }

        inputs.put("x", inputListX);
        inputs.put("y", inputListY);
    }

    public void generateCosFunction()
    {
        List<Double> inputListX = new LinkedList<>();

        // The outer counter is not used in the body, so the same 41-point sweep of x from -5 to 5
        // is appended once per outer step, repeating every (x, cos 2x) pair.
        for(double i=0.05;i<=6.05;i+=1)
        {
            for(double j=-5.0;j<=5.0;j+=0.25)
            {
                inputListX.add(j);
                // x = 0 gives 1.
                double result = Math.cos(2*j);
                outputs.add(result);
            }
        }

        inputs.put("x", inputListX);
    }

    /**
     * Standalone helper that recomputes the generateFunction formula on a coarser step-1 grid and
     * writes it to data.txt in the working directory.
     */
    public static void main(String args[]){
        List<Double> inputListX = new LinkedList<>();
        List<Double> inputListY = new LinkedList<>();
        List<Double> out = new LinkedList<>();
        List<Double> outputs = new LinkedList<>();


        for(double i=0.05;i<=6.05;i+=1)
        {
            for(double j=0.05;j<=6.05;j+=1)
            {
                inputListX.add(i);
                inputListY.add(j);
                double result = (Math.pow(i-3,4)+Math.pow(j-3,3)-(j-3))/(Math.pow(j-2,4)-10);
                out.add(result);
            }
        }

        try {
            FileWriter writer = new FileWriter("data.txt");
            writer.write("x;y;f(x,y)\n");
            for (int i = 0; i < inputListX.size(); i++){
                // %3.0f rounds x and y to whole numbers, so 0.05 prints as 0 and 1.05 as 1;
                // function values get two decimals.
                writer.write(String.format("%3.0f;%3.0f;%5.2f\n", inputListX.get(i), inputListY.get(i), out.get(i)));
            }
            writer.close();
        } catch (IOException ex) {
            // A write failure is only logged, and the method returns normally.
            Logger.getLogger(GenerateInputs.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
