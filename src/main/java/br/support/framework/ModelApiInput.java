package br.support.framework;

/**
 * The base of the inputs that a ModelApi receives.
 */
public class ModelApiInput<ID> {

}
