/*
 * An empty public class in the same package, declaring no members.
 */
package ZalnoNex;

public class Wrapper {

}
