// Stand-in for the de.jstacs library (see README).
package de.jstacs.sequenceScores.differentiable;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;

/**
 * What scoring and training need of a model: its length, its log score and its parameters.
 */
public abstract class DifferentiableSequenceScore implements Cloneable {
	public abstract int getLength();

	public abstract double getLogScoreFor(Sequence seq, int start);

	public abstract int getNumberOfParameters();

	public abstract double[] getCurrentParameterValues();

	/**
	 * Takes the parameters from params, beginning at start.
	 */
	public abstract void setParameters(double[] params, int start);

	/**
	 * Fits the parameters to data[index] with weights[index]; a null weight array means 1 each.
	 * A score without its own fit keeps its parameters.
	 */
	public void initializeFunction(int index, boolean freeParams, DataSet[] data, double[][] weights) throws Exception {
	}

	public DifferentiableSequenceScore clone() {
		try {
			return (DifferentiableSequenceScore) super.clone();
		} catch(CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * log(sum exp(v)), computed without overflow.
	 */
	public static double logSum(double... v) {
		double max = Double.NEGATIVE_INFINITY, sum = 0;
		for(double x : v) {
			max = Math.max(max, x);
		}
		for(double x : v) {
			sum += Math.exp(x - max);
		}
		return max + Math.log(sum);
	}
}
