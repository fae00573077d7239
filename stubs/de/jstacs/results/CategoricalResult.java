// Stand-in for the de.jstacs library (see README).
package de.jstacs.results;

public class CategoricalResult extends Result {
	public CategoricalResult(String name, String comment, String value) {
		super(name, comment, value);
	}
}
