/*
 * A two-argument function returning a result, with no checked exceptions declared.
 */
package br.support.lambda;

@FunctionalInterface
public interface F2<I1, I2, OUT> {
    
    OUT call(I1 v1, I2 v2);

}
