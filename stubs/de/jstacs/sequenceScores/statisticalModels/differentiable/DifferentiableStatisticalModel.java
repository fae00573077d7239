// Stand-in for the de.jstacs library (see README).
package de.jstacs.sequenceScores.statisticalModels.differentiable;

import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;

/**
 * A score that is a log density of the sequences.
 */
public abstract class DifferentiableStatisticalModel extends DifferentiableSequenceScore {
	public DifferentiableStatisticalModel clone() {
		return (DifferentiableStatisticalModel) super.clone();
	}
}
