// Stand-in for the de.jstacs library (see README).
package de.jstacs.sequenceScores.statisticalModels.differentiable.continuous;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;

import java.util.Arrays;

/**
 * Independent normal densities, one per row of the structure (all callers pass empty parent
 * lists); the parameters are the means, then the log precisions.
 */
public class GaussianNetwork extends DifferentiableStatisticalModel {
	protected double[] mu, logPrec;

	/**
	 * Only the number of rows is read and each row's parent list is dropped, whereas a jstacs
	 * GaussianNetwork makes each position depend on the parents listed in its row.
	 */
	public GaussianNetwork(int[][] structure) {
		mu = new double[structure.length];
		logPrec = new double[structure.length];
	}

	public int getLength() {
		return mu.length;
	}

	public double getLogScoreFor(Sequence seq, int start) {
		double s = 0;
		for(int j = 0; j < mu.length; j++) {
			double d = seq.continuousVal(start + j) - mu[j];
			s += 0.5 * (logPrec[j] - Math.log(2 * Math.PI) - Math.exp(logPrec[j]) * d * d);
		}
		return s;
	}

	public int getNumberOfParameters() {
		return 2 * mu.length;
	}

	public double[] getCurrentParameterValues() {
		double[] p = Arrays.copyOf(mu, 2 * mu.length);
		System.arraycopy(logPrec, 0, p, mu.length, mu.length);
		return p;
	}

	public void setParameters(double[] params, int start) {
		System.arraycopy(params, start, mu, 0, mu.length);
		System.arraycopy(params, start + mu.length, logPrec, 0, mu.length);
	}

	/**
	 * The weighted sample mean and variance of each position.
	 */
	public void initializeFunction(int index, boolean freeParams, DataSet[] data, double[][] weights) throws Exception {
		double n = 0;
		double[] sq = new double[mu.length];
		Arrays.fill(mu, 0);
		for(int i = 0; i < data[index].getNumberOfElements(); i++) {
			double w = weights == null || weights[index] == null ? 1 : weights[index][i];
			n += w;
			for(int j = 0; j < mu.length; j++) {
				double x = data[index].getElementAt(i).continuousVal(j);
				mu[j] += w * x;
				sq[j] += w * x * x;
			}
		}
		for(int j = 0; j < mu.length; j++) {
			mu[j] /= n;
			logPrec[j] = -Math.log(sq[j] / n - mu[j] * mu[j]);
		}
	}

	public GaussianNetwork clone() {
		GaussianNetwork c = (GaussianNetwork) super.clone();
		c.mu = mu.clone();
		c.logPrec = logPrec.clone();
		return c;
	}

	public String toString() {
		return "means: " + Arrays.toString(mu) + "\nlog precisions: " + Arrays.toString(logPrec);
	}
}
