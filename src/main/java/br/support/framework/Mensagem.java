/*
 * Message with a title, detail, severity and display flags, built through static factories and
 * chained setters.
 */
package br.support.framework;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Equality covers every field, so changing a message after putting it in a hashed collection
 * changes its hash.
 */
@Getter
@Setter
@EqualsAndHashCode
public class Mensagem {

    public Mensagem mostrarNaGridDeConsulta() {
        setMostrarNaGridDeConsulta(true);
        return this;
    }

    public Mensagem badge(int value) {
        setBadge(value);
        return this;
    }

    public static Mensagem of(String msg, Severity severity) {
        return of(null, msg, severity);
    }

    public static Mensagem of(String titulo, String msg, Severity severity) {
        Mensagem o = new Mensagem();
        o.setSeverity(severity);
        o.setTitulo(titulo);
        o.setDetail(msg);
        // Only warnings and errors show on the query grid by default; mostrarNaGridDeConsulta()
        // forces it for the others.
        o.setMostrarNaGridDeConsulta(severity == Severity.warn || severity == Severity.error);
        return o;
    }

    public static Mensagem newSuccess(String msg) {
        return of(msg, Severity.success);
    }

    public static Mensagem newWarn(String msg) {
        return of(msg, Severity.warn);
    }

    public static Mensagem newError(String msg) {
        return of(msg, Severity.error);
    }

    public static Mensagem newInfo(String msg) {
        return of(msg, Severity.info);
    }


    private String titulo;

    private String detail;

    private Severity severity;

    private boolean alert;

    //a mensagem deve aparecer na tela de consulta
    private boolean mostrarNaGridDeConsulta;

    //valor exibido no badge da mensagem
    private int badge = 1;

}
