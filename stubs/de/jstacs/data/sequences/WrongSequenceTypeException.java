// Stand-in for the de.jstacs library (see README).
package de.jstacs.data.sequences;

public class WrongSequenceTypeException extends Exception {
}
