// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.alphabets;

import de.jstacs.data.WrongAlphabetException;

/**
 * Symbols coded by their index; the complement codes are not used by any caller.
 */
public class GenericComplementableDiscreteAlphabet extends Alphabet {
	private final boolean caseInsensitive;
	private final String[] symbols;

	public GenericComplementableDiscreteAlphabet(boolean caseInsensitive, String[] symbols, int[] complementCodes) {
		this.caseInsensitive = caseInsensitive;
		this.symbols = symbols;
	}

	public double code(String symbol) throws WrongAlphabetException {
		for(int i = 0; i < symbols.length; i++) {
			if(caseInsensitive ? symbols[i].equalsIgnoreCase(symbol) : symbols[i].equals(symbol)) {
				return i;
			}
		}
		throw new WrongAlphabetException("symbol " + symbol + " is not in the alphabet");
	}
}
