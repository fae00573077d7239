// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix;

import de.jstacs.classifiers.differentiableSequenceScoreBased.OptimizableFunction;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.DoesNothingLogPrior;
import de.jstacs.data.DataSet;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;

import java.util.Arrays;

/**
 * The beta-weighted sum of the weighted log conditional likelihood and log likelihood of the
 * classes' data. Its parameters are one log class weight per class (softmax), then the scores'.
 */
public class LogGenDisMixFunction extends OptimizableFunction {
	private DifferentiableSequenceScore[] score;
	private final DataSet[] data;
	private final double[][] weights;
	private final double[] beta;
	private final boolean norm, freeParams;
	private double[] classParams;

	/**
	 * threads is ignored and everything runs on the calling thread; Jstacs splits the evaluation
	 * over that many threads.
	 */
	public LogGenDisMixFunction(int threads, DifferentiableSequenceScore[] score, DataSet[] data, double[][] weights, DoesNothingLogPrior prior, double[] beta, boolean norm, boolean freeParams) {
		this.score = score;
		this.data = data;
		this.weights = weights;
		this.beta = beta;
		this.norm = norm;
		this.freeParams = freeParams;
		classParams = new double[score.length];
	}

	public void reset(DifferentiableSequenceScore[] score) {
		this.score = score;
	}

	public double[] getParameters(KindOfParameter kind) throws Exception {
		double[] p = classParams.clone();
		for(int c = 0; c < score.length; c++) {
			// ZEROS gets the current values here, like LAST, while Jstacs sets all parameters to
			// zero.
			if(kind == KindOfParameter.PLUGIN) {
				score[c].initializeFunction(c, freeParams, data, weights);
				p[c] = Math.log(data[c].getNumberOfElements());
			}
			double[] s = score[c].getCurrentParameterValues();
			p = Arrays.copyOf(p, p.length + s.length);
			System.arraycopy(s, 0, p, p.length - s.length, s.length);
		}
		return p;
	}

	/**
	 * Writes the class weights and the scores' parameters from params.
	 */
	public void setParams(double[] params) {
		classParams = Arrays.copyOf(params, score.length);
		int start = score.length;
		for(DifferentiableSequenceScore s : score) {
			s.setParameters(params, start);
			start += s.getNumberOfParameters();
		}
	}

	public double evaluateFunction(double[] params) {
		setParams(params);
		double cl = 0, l = 0, n = 0, norm = DifferentiableSequenceScore.logSum(classParams);
		double[] joint = new double[score.length];
		for(int c = 0; c < data.length; c++) {
			for(int i = 0; i < data[c].getNumberOfElements(); i++) {
				double w = weights == null ? 1 : weights[c][i];
				for(int k = 0; k < score.length; k++) {
					joint[k] = classParams[k] + score[k].getLogScoreFor(data[c].getElementAt(i), 0);
				}
				cl += w * (joint[c] - DifferentiableSequenceScore.logSum(joint));
				l += w * (joint[c] - norm);
				n += w;
			}
		}
		// beta[2], the prior's weight, is not used here.
		return (beta[0] * cl + beta[1] * l) / (this.norm ? n : 1);
	}
}
