// Stand-in for the de.jstacs library (see README).
package de.jstacs.algorithms.optimization.termination;

import org.apache.commons.math3.optim.ConvergenceChecker;
import org.apache.commons.math3.optim.PointValuePair;

public abstract class TerminationCondition implements ConvergenceChecker<PointValuePair> {
}
