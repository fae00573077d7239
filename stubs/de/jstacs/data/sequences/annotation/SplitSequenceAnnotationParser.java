// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences.annotation;

import java.util.Arrays;
import java.util.stream.Collectors;

public class SplitSequenceAnnotationParser implements SequenceAnnotationParser {
	private final String keyValueDelim, entryDelim;

	public SplitSequenceAnnotationParser(String keyValueDelim, String entryDelim) {
		this.keyValueDelim = keyValueDelim;
		this.entryDelim = entryDelim;
	}

	public String toComment(SequenceAnnotation[] annotation) {
		return Arrays.stream(annotation).map(a -> a.type + keyValueDelim + a.identifier).collect(Collectors.joining(entryDelim));
	}
}
