// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.WrongAlphabetException;
import de.jstacs.data.sequences.annotation.SequenceAnnotation;

public class ByteSequence extends Sequence {
	private final String text;

	public ByteSequence(AlphabetContainer con, SequenceAnnotation[] annotation, String seq, String delim) throws WrongAlphabetException, WrongSequenceTypeException {
		super(codes(con, seq.split(delim)), annotation);
		text = seq.replace(delim, "");
	}

	private static double[] codes(AlphabetContainer con, String[] symbols) throws WrongAlphabetException {
		double[] codes = new double[symbols.length];
		for(int i = 0; i < symbols.length; i++) {
			codes[i] = con.code(symbols[i]);
		}
		return codes;
	}

	public String toString() {
		return text;
	}
}
