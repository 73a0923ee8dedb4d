/*
 * Plain holder of start and end texts for a date filter. Either may be null, and nothing is parsed
 * or checked here.
 */
package br.support.framework;

/**
 * A date range typed into a filter, as text that Momento.unformat reads.
 */
public class FiltroData {

    private String inicio;

    private String fim;

    public String getInicio() {
        return inicio;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public String getFim() {
        return fim;
    }

    public void setFim(String fim) {
        this.fim = fim;
    }
}
