// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.performanceMeasures;

public class AucPR extends NumericalPerformanceMeasure {
	public AucPR() {
		super("AUC-PR");
	}

	double step(double tpr0, double fpr0, double tpr1, double fpr1, double precision) {
		// Precision is not interpolated between points here, unlike Jstacs.
		return (tpr1 - tpr0) * precision;
	}
}
