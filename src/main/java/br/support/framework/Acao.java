/*
 * Base for an action on one entity; the list overload runs the single-entity exec on each element
 * in list order.
 */
package br.support.framework;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.security.UsuarioLogado;

public abstract class Acao<ENTIDADE> extends SuperObject {

    public abstract void exec(ENTIDADE entidade);

    /**
     * By default only a system administrator passes; subclasses override to widen it.
     */
    public boolean permitir(ENTIDADE entidade) {
        return UsuarioLogado.isAdminSistema();
    }

    public void exec(Lst<ENTIDADE> entities) {
        entities.forEach(i -> exec(i));
    }

}
