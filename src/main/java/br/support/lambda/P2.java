/*
 * An action taking two arguments and returning nothing.
 */
package br.support.lambda;

@FunctionalInterface
public interface P2<I1, I2> {
    
    void call(I1 v1, I2 v2);

}
