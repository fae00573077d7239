// Stand-in for the de.jstacs library (see README).
package de.jstacs.data;

import de.jstacs.data.alphabets.Alphabet;

public class AlphabetContainer {
	private final Alphabet alphabet;

	public AlphabetContainer(Alphabet alphabet) {
		this.alphabet = alphabet;
	}

	public double code(String symbol) throws WrongAlphabetException {
		return alphabet.code(symbol);
	}
}
