// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.performanceMeasures;

import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;

public class NumericalPerformanceMeasureParameterSet {
	private final NumericalPerformanceMeasure[] measures;

	public NumericalPerformanceMeasureParameterSet(NumericalPerformanceMeasure... measures) {
		this.measures = measures;
	}

	/**
	 * Each measure for the scores of the positives against those of the negatives.
	 */
	public ResultSet evaluate(double[] pos, double[] neg) {
		Result[] r = new Result[measures.length];
		for(int i = 0; i < r.length; i++) {
			r[i] = measures[i].compute(pos, neg);
		}
		return new ResultSet(r);
	}
}
