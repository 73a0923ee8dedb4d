/*
 * Registers a model class with an optional supplier of its select query; CrudStartService passes
 * null when no supplier is given.
 */
package br.support.framework.services;

import br.support.framework.Model;
import br.support.lambda.F0;
import br.support.select.SelectModel;

public interface IPreencherBuscas {

    void add(Class<? extends Model<?, ?>> classe, F0<SelectModel<?, ?, ?>> getSe);

}
