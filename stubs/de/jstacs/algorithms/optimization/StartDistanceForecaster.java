// Stand-in for the de.jstacs library (see README).
package de.jstacs.algorithms.optimization;

public abstract class StartDistanceForecaster {
	/**
	 * The first step length of a line search.
	 */
	public abstract double getNewStartDistance();
}
