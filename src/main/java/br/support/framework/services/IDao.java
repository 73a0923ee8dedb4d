/*
 * Deletes a single entity object or every element of a collection.
 */
package br.support.framework.services;

import java.util.Collection;

public interface IDao {

    void delete(Object entidade);

    void deleteCollection(Collection<?> collection);

}
