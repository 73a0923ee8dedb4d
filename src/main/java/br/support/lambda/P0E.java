/*
 * A no-argument action with no result that may throw EX, which must be an Exception subtype.
 */
package br.support.lambda;

@FunctionalInterface
public interface P0E<EX extends Exception> {
    
    void call() throws EX;

}
