/*
 * A named action whose permission starts granted and only moves down: setPermitir(true) never
 * re-grants, and naoPermitir revokes outright with no way back.
 */
package br.support.framework.output;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import lombok.Getter;

@Getter
public class AcaoOutput {

    private final String nome;
    private boolean permitir = TRUE;

    public void setPermitir(boolean permitir) {
        // só pode diminuir a permissao
        if (this.permitir && !permitir) {
            this.permitir = FALSE;
        }
    }

    public AcaoOutput(String nome) {
        this.nome = nome;
    }

    public void naoPermitir() {
        this.permitir = FALSE;
    }

}
