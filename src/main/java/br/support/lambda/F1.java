/*
 * A one-argument function returning a result, with no checked exceptions declared.
 */
package br.support.lambda;

@FunctionalInterface
public interface F1<I1, OUT> {
    
    OUT call(I1 v1);

}
