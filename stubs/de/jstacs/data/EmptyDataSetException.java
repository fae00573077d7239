// Stand-in for the de.jstacs library (see README).
package de.jstacs.data;

public class EmptyDataSetException extends Exception {
}
