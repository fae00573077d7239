// Stand-in for the de.jstacs library (see README).
package de.jstacs.io;

import de.jstacs.data.sequences.annotation.SequenceAnnotationParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The lines of a text that do not start with the comment char.
 */
public class SparseStringExtractor implements Iterable<String> {
	private final ArrayList<String> lines = new ArrayList<String>();

	public SparseStringExtractor(Reader reader, char commentChar, String annotation, SequenceAnnotationParser parser) throws IOException {
		BufferedReader in = new BufferedReader(reader);
		String line;
		while((line = in.readLine()) != null) {
			if(!line.startsWith(String.valueOf(commentChar))) {
				lines.add(line);
			}
		}
		in.close();
	}

	public SparseStringExtractor(String fileName, char commentChar) throws IOException {
		this(new FileReader(fileName), commentChar, null, null);
	}

	public Iterator<String> iterator() {
		return lines.iterator();
	}
}
