// Stand-in for the de.jstacs library (see README).
package de.jstacs.utils;

import java.io.OutputStream;

public class SafeOutputStream {
	/**
	 * The stream is returned as it is, so a null stays null; in Jstacs it comes back wrapped in a
	 * SafeOutputStream, which writes nothing when the stream is null.
	 */
	public static OutputStream getSafeOutputStream(OutputStream stream) {
		return stream;
	}
}
