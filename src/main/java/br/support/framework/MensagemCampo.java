/*
 * Ties a Mensagem to the field it concerns; the four-argument of builds the message through
 * Mensagem.of, so warn and error ones show on the query grid.
 */
package br.support.framework;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class MensagemCampo {

    public static MensagemCampo of(CamposEnum campo, Mensagem mensagem) {
        return new MensagemCampo(campo, mensagem);
    }

    public static MensagemCampo of(CamposEnum campo, String titulo, String detail, Severity severity) {
        return of(campo, Mensagem.of(titulo, detail, severity));
    }

    private CamposEnum campo;
    private Mensagem mensagem;

}
