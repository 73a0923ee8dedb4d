/*
 * Records one field's change as a before/after pair, with optional text forms of each value as
 * they were at the time. Jackson leaves null fields out of the output, and auditavel is never
 * serialized, so it only travels inside the application.
 */
package br.support.framework;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DePara {

    /**
     * Fields are public and also have getters and setters, so Jackson and callers may use either.
     */
    public String campo;
    public Object de;
    public Object para;
    public String deNaEpoca;
    public String paraNaEpoca;

    @JsonIgnore
    private boolean auditavel;

    public DePara() {
    }

    public void setAuditavel(boolean auditavel) {
        this.auditavel = auditavel;
    }

    public String getCampo() {
        return this.campo;
    }

    public Object getDe() {
        return this.de;
    }

    public Object getPara() {
        return this.para;
    }

    public String getDeNaEpoca() {
        return this.deNaEpoca;
    }

    public String getParaNaEpoca() {
        return this.paraNaEpoca;
    }

    public boolean isAuditavel() {
        return this.auditavel;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public void setDe(Object de) {
        this.de = de;
    }

    public void setPara(Object para) {
        this.para = para;
    }

    public void setDeNaEpoca(String deNaEpoca) {
        this.deNaEpoca = deNaEpoca;
    }

    public void setParaNaEpoca(String paraNaEpoca) {
        this.paraNaEpoca = paraNaEpoca;
    }
}
