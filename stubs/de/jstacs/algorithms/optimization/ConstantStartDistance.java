// Stand-in for the de.jstacs library (see README).
package de.jstacs.algorithms.optimization;

public class ConstantStartDistance extends StartDistanceForecaster {
	private final double distance;

	public ConstantStartDistance(double distance) {
		this.distance = distance;
	}

	public double getNewStartDistance() {
		return distance;
	}
}
