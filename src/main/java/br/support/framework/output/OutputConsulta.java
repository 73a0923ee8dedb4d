/*
 * Represents one grid row: every value is turned into display text as it is added, with null
 * becoming an empty string, alongside the row id, action names, badges and a free extra object.
 * Each add overload picks its converter by the argument's static type, while collection elements
 * go through a runtime type dispatch into one delimited string.
 */
package br.support.framework.output;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.comum.ToDisplay;
import br.support.exceptions.NaoImplementadoException;
import br.support.numbers.NumberUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;

public class OutputConsulta extends SuperObject {

    /**
     * Public fields with explicit accessors; values, acoes and badges are final lists filled by
     * callers.
     */
    public String id;
    public final Lst<String> values = new Lst<>();
    public final Lst<String> acoes = new Lst<>();
    public final Lst<Integer> badges = new Lst<>();

    public Object outros;

    public void add(String value) {
        this.values.add(toOutputConsulta(value));
    }

    /**
     * Strings over 500 characters keep the first 500 plus " ...", so a 600-character value becomes
     * 504 characters.
     */
    protected static String toOutputConsulta(String s) {
        if (s == null) {
            return "";
        }
        if (s.length() > 500) {
            return s.substring(0, 500) + " ...";
        }
        return s;
    }

    public void add(Boolean value) {
        this.values.add(toOutputConsulta(value));
    }

    protected static String toOutputConsulta(Boolean o) {
        return o == null ? ""
                : o ? "Sim"
                : "Não";
    }

    public void add(BigDecimal value) {
        this.values.add(toOutputConsulta(value));
    }

    protected static String toOutputConsulta(BigDecimal o) {
        return o == null ? "" : NumberUtils.format(o);
    }

    /**
     * A Double lands here rather than in add(Number), taking the BigDecimal formatting path
     * without the comma step.
     */
    public void add(Double value) {
        this.values.add(toOutputConsulta(value));
    }

    protected static String toOutputConsulta(Double o) {
        return o == null ? "" : NumberUtils.format(NumberUtils.toBigDecimal(o));
    }

    public void add(Number value) {
        this.values.add(toOutputConsulta(value));
    }

    /**
     * A comma is appended before beforeFirst is applied with a comma, so the separator is always
     * present in its input even when the formatted number has none.
     */
    protected static String toOutputConsulta(Number o) {
        return o == null ? "" : beforeFirst(NumberUtils.format(NumberUtils.toBigDecimal(o)) + ",", ",");
    }

    public void add(LocalDate value) {
        this.values.add(toOutputConsulta(value));
    }

    protected static String toOutputConsulta(LocalDate o) {
        return o == null ? "" : o.format(CampoOutput.FORMATTER_DT);
    }

    public void add(LocalDateTime value) {
        this.values.add(toOutputConsulta(value));
    }

    protected static String toOutputConsulta(LocalDateTime o) {
        return o == null ? "" : o.format(CampoOutput.FORMATTER_DH);
    }

    public void add(ToDisplay value) {
        this.values.add(toOutputConsulta(value));
    }

    /**
     * Uses the grid display text, not getDisplay.
     */
    protected static String toOutputConsulta(ToDisplay o) {
        return o == null ? "" : o.getDisplayGrid();
    }

    public void add(Collection<?> value) {
        this.values.add(toOutputConsulta(value));
    }

    /**
     * Null or empty gives ""; otherwise each element is converted and joined with |;|, e.g. [true,
     * null, "a"] gives Sim|;||;|a.
     */
    protected static String toOutputConsulta(Collection<?> o) {
        if (o == null || o.isEmpty()) {
            return "";
        } else {
            var lst = new Lst<Object>();
            lst.addAll(o);
            var map = lst.map(i -> toOutputConsultaPrivate(i));
            return map.joinString("|;|");
        }
    }

    /**
     * Order mirrors the overloads: BigDecimal and Double are tested before Number, and nested
     * collections recurse. ToDisplay comes last; unsupported types throw NaoImplementadoException.
     */
    private static String toOutputConsultaPrivate(Object o) {
        if (o == null) return "";
        if (o instanceof String) return toOutputConsulta((String) o);
        if (o instanceof Boolean) return toOutputConsulta((Boolean) o);
        if (o instanceof BigDecimal) return toOutputConsulta((BigDecimal) o);
        if (o instanceof Double) return toOutputConsulta((Double) o);
        if (o instanceof Number) return toOutputConsulta((Number) o);
        if (o instanceof LocalDate) return toOutputConsulta((LocalDate) o);
        if (o instanceof LocalDateTime) return toOutputConsulta((LocalDateTime) o);
        if (o instanceof Collection) return toOutputConsulta((Collection<?>) o);
        if (o instanceof ToDisplay) return toOutputConsulta((ToDisplay) o);
        throw new NaoImplementadoException(o);
    }

    public String getId() {
        return id;
    }

    public Lst<String> getValues() {
        return values;
    }

    public Lst<String> getAcoes() {
        return acoes;
    }

    public Lst<Integer> getBadges() {
        return badges;
    }

    public Object getOutros() {
        return outros;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOutros(Object outros) {
        this.outros = outros;
    }

}
