/*
 * A three-argument function returning a result, with no checked exceptions declared.
 */
package br.support.lambda;

@FunctionalInterface
public interface F3<I1, I2, I3, OUT> {
    
    OUT call(I1 v1, I2 v2, I3 v3);

}
