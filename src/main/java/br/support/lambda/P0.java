/*
 * An action with no arguments and no result, like Runnable.
 */
package br.support.lambda;

@FunctionalInterface
public interface P0 {
    
    void call();

}
