/*
 * A function with no arguments that returns a value, used here as a supplier of select queries.
 */
package br.support.lambda;

@FunctionalInterface
public interface F0<OUT> {
    
    OUT call();

}
