// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences.annotation;

public interface SequenceAnnotationParser {
	/**
	 * The comment line, without its comment char, that stands for the annotations.
	 */
	String toComment(SequenceAnnotation[] annotation);
}
