/*
 * Holds a list of string ids and a not flag; the list is final and filled through getIds, and only
 * the flag has a setter.
 */
package br.support.framework;

import br.support.comum.Lst;

public class FiltroIdString {

    private boolean not;

    private final Lst<String> ids = new Lst<>();

    public boolean isNot() {
        return not;
    }

    public Lst<String> getIds() {
        return ids;
    }

    public void setNot(boolean not) {
        this.not = not;
    }
}
