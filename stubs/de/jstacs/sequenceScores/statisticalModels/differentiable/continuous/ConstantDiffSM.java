// Stand-in for the de.jstacs library (see README).
package de.jstacs.sequenceScores.statisticalModels.differentiable.continuous;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;

/**
 * No parameters and the log score 0 for every sequence.
 */
public class ConstantDiffSM extends DifferentiableStatisticalModel {
	private final int length;

	public ConstantDiffSM(AlphabetContainer con, int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public double getLogScoreFor(Sequence seq, int start) {
		return 0;
	}

	public int getNumberOfParameters() {
		return 0;
	}

	public double[] getCurrentParameterValues() {
		return new double[0];
	}

	public void setParameters(double[] params, int start) {
	}

	public String toString() {
		return "constant, length " + length;
	}
}
