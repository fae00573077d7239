// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.differentiableSequenceScoreBased;

import de.jstacs.algorithms.optimization.DifferentiableFunction;

public abstract class OptimizableFunction extends DifferentiableFunction {
	/**
	 * Where the parameters start: PLUGIN fits each class model to its class's data first, LAST
	 * takes the current parameters.
	 */
	public enum KindOfParameter {
		PLUGIN, ZEROS, LAST
	}
}
