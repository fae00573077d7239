// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix;

public enum LearningPrinciple {
	ML, MAP, MCL, MSP;

	/**
	 * The weights of conditional likelihood, likelihood and prior in the objective.
	 */
	public static double[] getBeta(LearningPrinciple lp) {
		return new double[][]{{0, 1, 0}, {0, .5, .5}, {1, 0, 0}, {.5, 0, .5}}[lp.ordinal()];
	}
}
