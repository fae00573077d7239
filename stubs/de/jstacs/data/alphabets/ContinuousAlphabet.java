// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.alphabets;

import de.jstacs.data.WrongAlphabetException;

public class ContinuousAlphabet extends Alphabet {
	private final double min, max;
	private final boolean flag;

	public ContinuousAlphabet() {
		this(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, false);
	}

	public ContinuousAlphabet(double min, double max, boolean flag) {
		this.min = min;
		this.max = max;
		this.flag = flag;
	}

	public double code(String symbol) throws WrongAlphabetException {
		double val = Double.parseDouble(symbol);
		if(val < min || val > max) {
			throw new WrongAlphabetException(symbol + " lies outside [" + min + ", " + max + "]");
		}
		return val;
	}
}
