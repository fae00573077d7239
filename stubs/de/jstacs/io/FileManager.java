// Stand-in for the de.jstacs library (see README).
package de.jstacs.io;

import java.io.FileWriter;
import java.io.IOException;

public class FileManager {
	public static void writeFile(String fileName, CharSequence content) throws IOException {
		try(FileWriter out = new FileWriter(fileName)) {
			out.append(content);
		}
	}
}
