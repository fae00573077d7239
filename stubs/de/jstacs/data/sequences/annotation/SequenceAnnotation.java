// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences.annotation;

public class SequenceAnnotation {
	final String type, identifier;

	public SequenceAnnotation(String type, String identifier) {
		this.type = type;
		this.identifier = identifier;
	}
}
