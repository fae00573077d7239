// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.performanceMeasures;

public class AucROC extends NumericalPerformanceMeasure {
	public AucROC() {
		super("AUC-ROC");
	}

	double step(double tpr0, double fpr0, double tpr1, double fpr1, double precision) {
		return (fpr1 - fpr0) * (tpr0 + tpr1) / 2;
	}
}
