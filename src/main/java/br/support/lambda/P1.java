/*
 * An action taking one argument and returning nothing.
 */
package br.support.lambda;

@FunctionalInterface
public interface P1<I1> {
    
    void call(I1 v1);

}
