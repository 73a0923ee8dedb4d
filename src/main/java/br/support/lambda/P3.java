/*
 * An action taking three arguments and returning nothing.
 */
package br.support.lambda;

@FunctionalInterface
public interface P3<I1, I2, I3> {
    
    void call(I1 v1, I2 v2, I3 v3);

}
