/*
 * A no-argument function returning a value that may throw either of two declared exception types.
 */
package br.support.lambda;

@FunctionalInterface
public interface F0EE<OUT, EX extends Throwable, EX2 extends Throwable> {
    
    OUT call() throws EX, EX2;

}
