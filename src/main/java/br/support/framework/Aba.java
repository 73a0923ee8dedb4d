/*
 * Holds one tab's name, visibility, read-only flag and the messages raised on it. The four new*
 * methods share one sequence: drop any earlier message with the same detail text, build the
 * message with the matching Mensagem factory, append it to the shared list and return it so the
 * caller can chain more settings.
 */
package br.support.framework;

import br.support.comum.Lst;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
public class Aba {

    /**
     * Nome da aba
     */
    @Getter
    String nome;

    /**
     * Controla a visibilidade da aba
     */
    @Getter
    boolean visible = true;
    @Getter
    boolean readOnly = false;

    /**
     * Todas as mensagens que surgirem na aba
     */
    @Getter
    private final Lst<Mensagem> mensagens = new Lst<>();

    /**
     * Matches on detail only, not severity, so after newWarn("x") then newError("x") the list
     * holds just the error.
     */
    private void removeEquals(String msg) {
        //remove as que estiverem com mesma mensagem (detail) para nao ter duplicidade
        getMensagens().removeIf(i -> i.getDetail().equals(msg));
    }

    public Mensagem newSuccess(String msg) {
        removeEquals(msg);
        Mensagem o = Mensagem.newSuccess(msg);
        getMensagens().add(o);
        return o;
    }

    public Mensagem newInfo(String msg) {
        removeEquals(msg);
        Mensagem o = Mensagem.newInfo(msg);
        getMensagens().add(o);
        return o;
    }

    public Mensagem newWarn(String msg) {
        removeEquals(msg);
        Mensagem o = Mensagem.newWarn(msg);
        getMensagens().add(o);
        return o;
    }

    public Mensagem newError(String msg) {
        removeEquals(msg);
        Mensagem o = Mensagem.newError(msg);
        getMensagens().add(o);
        return o;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
