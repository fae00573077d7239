// Stand-in for the de.jstacs library (see README).
package de.jstacs.algorithms.optimization;

import de.jstacs.algorithms.optimization.termination.TerminationCondition;

import org.apache.commons.math3.optim.InitialGuess;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunction;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunctionGradient;
import org.apache.commons.math3.optim.nonlinear.scalar.gradient.NonLinearConjugateGradientOptimizer;

import java.io.OutputStream;

public class Optimizer {
	/**
	 * Minimises f from start with commons-math3's non-linear conjugate gradient optimiser, whatever
	 * the algorithm, and leaves the best point in start.
	 */
	public static void optimize(byte algorithm, DifferentiableFunction f, double[] start, TerminationCondition cond, double lineEps, StartDistanceForecaster sd, OutputStream out) {
		// out is never written to here, while Jstacs prints each iteration's progress to a
		// non-null out.
		NonLinearConjugateGradientOptimizer opt = new NonLinearConjugateGradientOptimizer(NonLinearConjugateGradientOptimizer.Formula.POLAK_RIBIERE, cond, lineEps, lineEps, sd.getNewStartDistance());
		double[] best = opt.optimize(new MaxEval(Integer.MAX_VALUE), new MaxIter(Integer.MAX_VALUE), GoalType.MINIMIZE, new InitialGuess(start),
				new ObjectiveFunction(f::evaluateFunction), new ObjectiveFunctionGradient(f::evaluateGradientOfFunction)).getPoint();
		System.arraycopy(best, 0, start, 0, start.length);
	}
}
