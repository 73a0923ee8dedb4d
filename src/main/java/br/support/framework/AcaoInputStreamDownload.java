/*
 * Action base whose exec returns a downloadable stream; permitir by default admits only a system
 * administrator.
 */
package br.support.framework;

import br.support.SuperObject;
import br.support.security.UsuarioLogado;

public abstract class AcaoInputStreamDownload<ENTIDADE> extends SuperObject {

    public abstract InputStreamDownload exec(ENTIDADE entidade);

    public boolean permitir(ENTIDADE entidade) {
        return UsuarioLogado.isAdminSistema();
    }

}
