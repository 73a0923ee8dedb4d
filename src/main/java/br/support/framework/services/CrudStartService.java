/*
 * Registers a model class in three steps: CrudUtils.addClass, then preencherBuscas.add with an
 * optional supplier of its select query, then a call to tabelaBo.getDhMovimento whose result is
 * discarded. The one-argument overload passes a null supplier.
 */
package br.support.framework.services;

import br.support.framework.CrudUtils;
import br.support.framework.Model;
import br.support.lambda.F0;
import br.support.select.SelectModel;

import org.springframework.stereotype.Service;

@Service
public class CrudStartService {

    private final ITabelaBo tabelaBo;
    private final IPreencherBuscas preencherBuscas;

    public void exec(Class<? extends Model<?, ?>> classe, F0<SelectModel<?, ?, ?>> getSe) {
        CrudUtils.addClass(classe);
        preencherBuscas.add(classe, getSe);
        tabelaBo.getDhMovimento(classe);
    }

    public void exec(Class<? extends Model<?, ?>> classe) {
        exec(classe, null);
    }

    public CrudStartService(ITabelaBo tabelaBo, IPreencherBuscas preencherBuscas) {
        this.tabelaBo = tabelaBo;
        this.preencherBuscas = preencherBuscas;
    }

}
