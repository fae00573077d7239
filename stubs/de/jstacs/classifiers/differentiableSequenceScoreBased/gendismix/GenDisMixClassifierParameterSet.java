// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix;

import de.jstacs.classifiers.differentiableSequenceScoreBased.OptimizableFunction.KindOfParameter;
import de.jstacs.data.AlphabetContainer;

public class GenDisMixClassifierParameterSet {
	final byte algorithm;
	final double eps, lineEps, startDistance;
	final boolean freeParams, norm;
	final KindOfParameter kind;
	final int threads;

	/**
	 * con and length are dropped here; Jstacs keeps both and checks the data against them.
	 */
	public GenDisMixClassifierParameterSet(AlphabetContainer con, int length, byte algorithm, double eps, double lineEps, double startDistance, boolean freeParams, KindOfParameter kind, boolean norm, int threads) {
		this.algorithm = algorithm;
		this.eps = eps;
		this.lineEps = lineEps;
		this.startDistance = startDistance;
		this.freeParams = freeParams;
		this.kind = kind;
		this.norm = norm;
		this.threads = threads;
	}
}
