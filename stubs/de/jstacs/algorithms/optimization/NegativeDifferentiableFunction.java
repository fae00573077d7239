// Stand-in for the de.jstacs library (see README).
package de.jstacs.algorithms.optimization;

public class NegativeDifferentiableFunction extends DifferentiableFunction {
	private final DifferentiableFunction f;

	public NegativeDifferentiableFunction(DifferentiableFunction f) {
		this.f = f;
	}

	public double evaluateFunction(double[] x) {
		return -f.evaluateFunction(x);
	}
}
