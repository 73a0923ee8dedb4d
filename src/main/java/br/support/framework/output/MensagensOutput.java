/*
 * Collects messages for an output. success, info and warn each build a message of that kind and
 * append it, while the badge and severity queries scan the list.
 */
package br.support.framework.output;

import br.support.comum.Lst;
import br.support.framework.Severity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.function.Consumer;

/**
 * Serialized as the list of its messages.
 */
public class MensagensOutput {

    @JsonValue
    public final Lst<MensagemOutput> itens = new Lst<>();

    public void add(MensagemOutput o) {
        this.itens.add(o);
    }

    public void addAll(MensagensOutput o) {
        // Passes the other object's list to the Lst overload, so its messages are appended here
        // and the two objects keep separate lists.
        addAll(o.itens);
    }

    public void addAll(Lst<MensagemOutput> lst) {
        this.itens.addAll(lst);
    }

    public void success(String msg) {
        add(MensagemOutput.newSuccess(msg));
    }

    public void info(String msg) {
        add(MensagemOutput.newInfo(msg));
    }

    public void warn(String msg) {
        add(MensagemOutput.newWarn(msg));
    }

    @JsonIgnore
    public boolean isEmpty() {
        return this.itens.isEmpty();
    }

    public void forEach(Consumer<MensagemOutput> action) {
        this.itens.forEach(action);
    }

    public int sumBadges(Severity severity) {
        // Two warn messages with badges 2 and 3 give sumBadges(warn) = 5; messages of other
        // severities add nothing.
        return this.itens.filter(i -> i.getSeverity() == severity).stream().mapToInt(MensagemOutput::getBadge).sum();
    }

    public boolean existeAlgumaMensagemDeErrorOuWarn() {
        return this.itens.anyMatch(i -> i.getSeverity() == Severity.error || i.getSeverity() == Severity.warn);
    }

}
