// Stand-in for the de.jstacs library (see README).
package de.jstacs.results;

import java.util.Arrays;
import java.util.stream.Collectors;

public class ResultSet {
	private final Result[] results;

	public ResultSet(Result... results) {
		this.results = results;
	}

	public String toString() {
		return Arrays.stream(results).map(Result::toString).collect(Collectors.joining("\n"));
	}
}
