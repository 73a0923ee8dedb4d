/*
 * A user-facing message with optional title, text, severity and a badge count; the factory methods
 * preset the severity and give warnings and errors a badge of 1. Every instance takes the next
 * number from a static counter shared by all threads.
 */
package br.support.framework.output;

import br.support.framework.Severity;

import java.util.concurrent.atomic.AtomicLong;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MensagemOutput {

    private static final AtomicLong instanceCount = new AtomicLong();

    /**
     * Included in the Lombok equals/hashCode, so two messages with identical text are still
     * unequal and both are kept in sets.
     */
    private final long instanceId;
    private String titulo;
    private String texto;
    private Severity severity;
    private int badge = 0;

    public static MensagemOutput of(String msg, Severity severity) {
        return of(null, msg, severity);
    }

    public static MensagemOutput of(String titulo, String msg, Severity severity) {
        var o = new MensagemOutput();
        o.setSeverity(severity);
        o.setTitulo(titulo);
        o.setTexto(msg);
        return o;
    }

    public static MensagemOutput newSuccess(String msg) {
        return MensagemOutput.of(msg, Severity.success);
    }

    public static MensagemOutput newWarn(String msg) {
        return MensagemOutput.of(msg, Severity.warn).badge(1);
    }

    public static MensagemOutput newError(String msg) {
        return MensagemOutput.of(msg, Severity.error).badge(1);
    }

    public static MensagemOutput newInfo(String msg) {
        return MensagemOutput.of(msg, Severity.info);
    }

    public MensagemOutput() {
        this.instanceId = instanceCount.incrementAndGet();
    }

    /**
     * Returns this so it can be chained after of.
     */
    public MensagemOutput badge(int value) {
        this.badge = value;
        return this;
    }

}
