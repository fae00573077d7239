// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences;

import de.jstacs.data.sequences.annotation.SequenceAnnotation;

/**
 * A sequence as the numeric values of its symbols, with its annotations.
 */
public abstract class Sequence {
	private final double[] values;
	private final SequenceAnnotation[] annotation;

	Sequence(double[] values, SequenceAnnotation[] annotation) {
		this.values = values;
		this.annotation = annotation;
	}

	public int getLength() {
		return values.length;
	}

	public double continuousVal(int pos) {
		return values[pos];
	}

	public SequenceAnnotation[] getAnnotation() {
		return annotation;
	}
}
