// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.WrongAlphabetException;

public class ArbitrarySequence extends Sequence {
	public ArbitrarySequence(AlphabetContainer con, double[] values) throws WrongAlphabetException, WrongSequenceTypeException {
		super(values, null);
		for(double val : values) {
			con.code(String.valueOf(val));
		}
	}
}
