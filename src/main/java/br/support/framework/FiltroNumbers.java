/*
 * Holds a list of numeric ids and a not flag; the list is final and filled through getIds, and
 * only the flag has a setter.
 */
package br.support.framework;

import br.support.comum.Lst;

public class FiltroNumbers {

    private boolean not;

    private final Lst<Number> ids = new Lst<>();

    public boolean isNot() {
        return not;
    }

    public Lst<Number> getIds() {
        return ids;
    }

    public void setNot(boolean not) {
        this.not = not;
    }
}
