// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences.annotation;

import de.jstacs.data.sequences.Sequence;
import de.jstacs.results.Result;

/**
 * Marks that a sequence has a reference sequence of the given type; no caller reads the reference
 * back, so it is not kept.
 */
public class ReferenceSequenceAnnotation extends SequenceAnnotation {
	public ReferenceSequenceAnnotation(String type, Sequence reference, Result... results) {
		super(type, "");
	}
}
