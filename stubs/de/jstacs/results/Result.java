// Stand-in for the de.jstacs library (see README).
package de.jstacs.results;

/**
 * The common type of the results: a named value.
 */
public class Result {
	private final String name;
	private final Object value;

	/**
	 * The comment is dropped here, unlike the Result of Jstacs, which keeps it.
	 */
	public Result(String name, String comment, Object value) {
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return name + ": " + value;
	}
}
