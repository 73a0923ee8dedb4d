/*
 * A four-argument function returning a result, with no checked exceptions declared.
 */
package br.support.lambda;

@FunctionalInterface
public interface F4<I1, I2, I3, I4, OUT> {
    
    OUT call(I1 v1, I2 v2, I3 v3, I4 v4);

}
