// Stand-in for the de.jstacs library (see README).
package de.jstacs.algorithms.optimization.termination;

import org.apache.commons.math3.optim.PointValuePair;

public class SmallDifferenceOfFunctionEvaluationsCondition extends TerminationCondition {
	private final double eps;

	public SmallDifferenceOfFunctionEvaluationsCondition(double eps) {
		this.eps = eps;
	}

	public boolean converged(int iteration, PointValuePair previous, PointValuePair current) {
		return Math.abs(previous.getValue() - current.getValue()) < eps;
	}
}
