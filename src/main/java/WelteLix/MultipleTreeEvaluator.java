/*
 * Scores a multi-tree candidate by its mean squared error over the samples. Each tree is run by
 * letting its members compute in order on a shared parameter list, and the last value in that list
 * is the tree's output. The weights are first fitted by least squares and written into the
 * candidate. They are then used when the tree outputs are folded together through the tree
 * functions.
 */
package WelteLix;

import Matrix.Matrix;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cymevel.equationMembers.EquationMember;

import org.uncommons.watchmaker.framework.FitnessEvaluator;

public class MultipleTreeEvaluator implements FitnessEvaluator<MultipleTree> {

    private final Map<String, List<Double>> inputs;
    private final List<Double> outputs;

    public MultipleTreeEvaluator(Map<String, List<Double>> inputs, List<Double> outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
    }

	@Override
	public double getFitness(MultipleTree tree, List<? extends MultipleTree> arg1) {
		return this.computeErrorPerSample(tree);
	}

	/**
	 * Returning false tells Watchmaker that lower fitness is better, which fits an error score.
	 */
	@Override
	public boolean isNatural() {
		return false;
	}
	   
	   
    public double computeTrees(MultipleTree tree, int index) {
        List<Double> results = new LinkedList<>();
    	List<List<EquationMember>> listEquationMembers = tree.iterateOver();
        for (List<EquationMember> equationMembers : listEquationMembers) {
        	 
        	LinkedList<Double> parameters = new LinkedList<>();
            
        	for (EquationMember equationMember : equationMembers) {
                equationMember.
                        compute(parameters, inputs, index);
            }
            // The last value left in the parameter list is taken as this tree's output for the
            // sample.
            results.add(parameters.getLast());
        }
        
        return  this.calculation(tree, results) ;
    }
    
    public double computeErrorPerSample(MultipleTree tree) {
        
    	/**
         * The weights w are the least-squares solution of A * w = Y,
         * where each row of A holds the results of the trees for one sample
         * and Y holds the recorded outputs. They are found from
         * (A^T * A) * w = A^T * Y.
         */
    	
        double[][] inputArray = new double[inputs.get("x").size()][tree.treeCount];
        // The sample count is the length of the "x" input series, so that key must exist and
        // outputs needs at least as many entries.
        double[][] resultsArray = new double[inputs.get("x").size()][1];
        
        List<List<EquationMember>> listEquationMembers = tree.iterateOver();
        for (int index=0; index < inputs.get("x").size(); index++) {
        	for (int j = 0; j < tree.treeCount; j++) {
        		LinkedList<Double> parameters = new LinkedList<>();
        		for (EquationMember equationMember : listEquationMembers.get(j)) {
        			equationMember.compute(parameters, inputs, index);
        		}
        		inputArray[index][j] = parameters.getLast();
        	}
        	
        	resultsArray[index][0] = outputs.get(index);
        	
            
        }
       
        Matrix inputsMatrix = new Matrix(inputArray);
        Matrix resultsMatrix = new Matrix(resultsArray);
        
        Matrix transposedInputsMatrix = inputsMatrix.transpose();
        Matrix gram = transposedInputsMatrix.times(inputsMatrix);
        Matrix rhs = transposedInputsMatrix.times(resultsMatrix);
        Matrix res = gram.solve(rhs);

        List<Double> w = new LinkedList<>();
	    for (int i=0; i < res.getM(); i++) {
	    	w.add(res.getNumber(i, 0));
	    }
	    
        // The fitted weights, one per column of A, replace the candidate's list, so computeTrees
        // below uses them.
        tree.weigths = w;
        
        double error = 0;
        
        for (int index=0; index < inputs.get("x").size(); index++) {
        	double result = this.computeTrees(tree, index);
        	double diff = Math.pow((outputs.get(index) - result), 2);
        		error += diff; 
        	
        }
        
        // Dividing by outputs.size() gives the mean. For example, squared errors of 1 and 9 over
        // two samples give 5.
        return error / this.outputs.size();
    }
   
    public double calculation(MultipleTree tree, List<Double> results) {
    	double result = 0;
    	for (int i=0; i<results.size(); i++)
    		result = tree.treeFunctions.get(i).compute(result, results.get(i) * tree.weigths.get(i));
    	
    	return result;
    }
    
    public double calculation2(MultipleTree tree, List<Double> results) {
    	double result = 0;
    	for (int i=0; i<results.size(); i++)
    		result = tree.treeFunctions.get(i).compute(result, results.get(i));
    	
    	// Here the functions combine the unweighted outputs, and only the first weight scales the
    	// folded total.
    	return tree.weigths.get(0) * result;
    }

}
