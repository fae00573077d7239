// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.alphabets;

import de.jstacs.data.WrongAlphabetException;

/**
 * The common type of the alphabets: turns a symbol into its numeric value.
 */
public abstract class Alphabet {
	public abstract double code(String symbol) throws WrongAlphabetException;
}
