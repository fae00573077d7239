// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior;

/**
 * The prior that adds nothing to the objective.
 */
public class DoesNothingLogPrior {
	public static final DoesNothingLogPrior defaultInstance = new DoesNothingLogPrior();
}
