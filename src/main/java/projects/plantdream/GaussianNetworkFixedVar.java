/*
 * Fixes the variances once, in the constructor, by writing log precisions. The parameter methods
 * then read and write the mu array directly, so an optimiser only ever sees mu.length values, and
 * initialisation from data leaves the precisions as they were.
 */
package projects.plantdream;

import de.jstacs.data.DataSet;
import de.jstacs.sequenceScores.statisticalModels.differentiable.continuous.GaussianNetwork;

/**
 * A GaussianNetwork whose variance at position j stays vars[j]; only the means are its parameters.
 */
public class GaussianNetworkFixedVar extends GaussianNetwork{
	
	public GaussianNetworkFixedVar(int[][] structure, double[] vars){
		super(structure);
		for(int j=0;j<vars.length;j++){
			// Log precision is minus the log variance: a variance of 4 gives -log 4, about -1.386.
			logPrec[j] = -Math.log(vars[j]);
		}
	}

	public int getNumberOfParameters(){
		return mu.length;
	}

	public double[] getCurrentParameterValues(){
		return mu.clone();
	}

	public void setParameters(double[] params, int start){
		System.arraycopy(params, start, mu, 0, mu.length);
	}

	/**
	 * Sets the means to the (weighted) means of the data; the variances stay.
	 */
	public void initializeFunction(int index, boolean freeParams, DataSet[] data, double[][] weights) throws Exception{
		// A copy is kept because the super call may write into logPrec in place. Putting the copy
		// back afterwards drops whatever that call set.
		double[] fixed = logPrec.clone();
		super.initializeFunction(index, freeParams, data, weights);
		logPrec = fixed;
	}
}
