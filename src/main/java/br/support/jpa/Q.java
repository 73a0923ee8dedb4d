/*
 * Wraps a JPA Query so that parameters can be set by chained p calls, each returning the same
 * wrapper.
 */
package br.support.jpa;

import javax.persistence.Query;

public class Q {

    private Query query;

    public Q(Query query) {
        this.query = query;
    }

    public Q p(String parametro, Object valor) {
        this.query.setParameter(parametro, valor);
        return this;
    }

}
