/*
 * A no-argument function returning a value that may throw the checked exception type EX.
 */
package br.support.lambda;

@FunctionalInterface
public interface F0E<OUT, EX extends Throwable> {
    
    OUT call() throws EX;

}
