// Stand-in for the de.jstacs library (see README).
package de.jstacs.algorithms.optimization;

/**
 * The common type of the functions to optimise; the gradient is taken numerically, by central
 * differences.
 */
public abstract class DifferentiableFunction {
	public abstract double evaluateFunction(double[] x);

	/**
	 * Jstacs leaves this abstract; here subclasses inherit central differences.
	 */
	public double[] evaluateGradientOfFunction(double[] x) {
		double[] g = new double[x.length];
		for(int i = 0; i < x.length; i++) {
			double xi = x[i], h = 1e-6 * Math.max(1, Math.abs(xi));
			x[i] = xi + h;
			double up = evaluateFunction(x);
			x[i] = xi - h;
			g[i] = (up - evaluateFunction(x)) / (2 * h);
			x[i] = xi;
		}
		return g;
	}
}
