// Stand-in for the de.jstacs library (see README).
package de.jstacs.sequenceScores.statisticalModels.differentiable.mixture;

import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;

import java.util.Arrays;

/**
 * The log of the weighted sum of the components' densities; the parameters are the components',
 * then one weight per component (softmax, uniform at the start).
 */
public class MixtureDiffSM extends DifferentiableStatisticalModel {
	private DifferentiableStatisticalModel[] component;
	private double[] weight;

	/**
	 * Here starts and plugIn are ignored, and because this class has no initializeFunction of its
	 * own, the weights stay uniform and the components keep their parameters. In Jstacs, the two
	 * arguments steer how the mixture is initialized.
	 */
	public MixtureDiffSM(int starts, boolean plugIn, DifferentiableStatisticalModel... component) {
		this.component = component;
		weight = new double[component.length];
	}

	public int getLength() {
		return component[0].getLength();
	}

	public double getLogScoreFor(Sequence seq, int start) {
		double[] s = new double[component.length];
		for(int k = 0; k < s.length; k++) {
			s[k] = weight[k] - logSum(weight) + component[k].getLogScoreFor(seq, start);
		}
		return logSum(s);
	}

	public int getNumberOfParameters() {
		return getCurrentParameterValues().length;
	}

	public double[] getCurrentParameterValues() {
		double[] p = new double[0];
		for(DifferentiableStatisticalModel c : component) {
			p = concat(p, c.getCurrentParameterValues());
		}
		return concat(p, weight);
	}

	private static double[] concat(double[] a, double[] b) {
		double[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	public void setParameters(double[] params, int start) {
		for(DifferentiableStatisticalModel c : component) {
			c.setParameters(params, start);
			start += c.getNumberOfParameters();
		}
		System.arraycopy(params, start, weight, 0, weight.length);
	}

	public double[] getAPrioriMixtureProbabilities() {
		return Arrays.stream(weight).map(w -> Math.exp(w - logSum(weight))).toArray();
	}

	public DifferentiableStatisticalModel[] getDifferentiableStatisticalModels() {
		return component;
	}

	public MixtureDiffSM clone() {
		MixtureDiffSM c = (MixtureDiffSM) super.clone();
		c.component = Arrays.stream(component).map(DifferentiableStatisticalModel::clone).toArray(DifferentiableStatisticalModel[]::new);
		c.weight = weight.clone();
		return c;
	}

	public String toString() {
		StringBuilder s = new StringBuilder("mixture probabilities: " + Arrays.toString(getAPrioriMixtureProbabilities()));
		for(DifferentiableStatisticalModel c : component) {
			s.append("\n").append(c);
		}
		return s.toString();
	}
}
