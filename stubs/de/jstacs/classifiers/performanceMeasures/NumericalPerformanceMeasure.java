// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.performanceMeasures;

import de.jstacs.results.Result;

import java.util.Arrays;

/**
 * The common type of the areas under curves: the curve is swept from the highest score down, one
 * step per distinct score, and each step adds its share of the area.
 */
public abstract class NumericalPerformanceMeasure {
	private final String name;

	NumericalPerformanceMeasure(String name) {
		this.name = name;
	}

	/**
	 * The area that the step from (tpr0, fpr0) to (tpr1, fpr1), with precision at its end, adds.
	 */
	abstract double step(double tpr0, double fpr0, double tpr1, double fpr1, double precision);

	Result compute(double[] pos, double[] neg) {
		double[][] s = new double[pos.length + neg.length][];
		for(int i = 0; i < s.length; i++) {
			s[i] = i < pos.length ? new double[]{pos[i], 1} : new double[]{neg[i - pos.length], 0};
		}
		// Sorted here; Jstacs's compute expects both score arrays already sorted.
		Arrays.sort(s, (a, b) -> Double.compare(b[0], a[0]));
		double tp = 0, fp = 0, area = 0;
		for(int i = 0; i < s.length;) {
			double tp0 = tp, fp0 = fp;
			do {
				tp += s[i][1];
				fp += 1 - s[i][1];
				i++;
			} while(i < s.length && s[i][0] == s[i - 1][0]);
			area += step(tp0 / pos.length, fp0 / neg.length, tp / pos.length, fp / neg.length, tp / (tp + fp));
		}
		return new Result(name, "", area);
	}
}
