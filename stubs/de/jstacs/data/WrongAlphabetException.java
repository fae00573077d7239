// Stand-in for the de.jstacs library (see README).
package de.jstacs.data;

public class WrongAlphabetException extends Exception {
	public WrongAlphabetException(String message) {
		super(message);
	}
}
