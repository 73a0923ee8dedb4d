/*
 * Supplies a model class's movement moment, which GetOptions compares with its cache timestamps.
 */
package br.support.framework.services;

import br.support.time.Momento;

public interface ITabelaBo {

    Momento getDhMovimento(Class<?> classe);

}
