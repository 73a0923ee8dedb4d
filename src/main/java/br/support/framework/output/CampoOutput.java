/*
 * Describes one form field for output: its name, its own messages, highlight, read-only and
 * visible flags, and a value that is either set explicitly or pulled lazily from a supplier.
 * getValue converts that raw value into output form, with formatted numbers and dates and select
 * options for models. isEmpty feeds alertObrigatorio's required-field warning, and
 * readOnly(motivo) adds an info message explaining the block.
 */
package br.support.framework.output;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import br.support.comum.Lst;
import br.support.comum.ToDisplay;
import br.support.exceptions.DevException;
import br.support.exceptions.NaoImplementadoException;
import br.support.framework.CamposEnum;
import br.support.framework.CrudUtils;
import br.support.framework.IModel;
import br.support.framework.SelectOptionDto;
import br.support.framework.Severity;
import br.support.lambda.F0;
import br.support.numbers.NumberUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

@Getter
@Setter
public class CampoOutput<T> {

    private final String campo;
    public final MensagensOutput mensagens = new MensagensOutput();
    private Severity destaque;
    private boolean readOnly = FALSE;
    private boolean visible = TRUE;
    private T value;
    /**
     * Day/month/year patterns also reused by OutputConsulta for grid cells.
     */
    public static DateTimeFormatter FORMATTER_DH = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    public static DateTimeFormatter FORMATTER_DT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @JsonIgnore // nao exibe no output
    private final F0<T> getValueFunc;
    @JsonIgnore // nao exibe no output
    private boolean valueSetado = FALSE;

    public Object getValue() {
        return convertToOutput(getValuePrivate());
    }

    /**
     * Branch order matters: BigDecimal is tested before Number so it gets formatted instead of
     * passed raw, and IModel before ToDisplay so a model becomes SelectOptionDto.of output.
     * Collections are converted element by element; any other type throws
     * NaoImplementadoException.
     */
    private static Object convertToOutput(Object o) {
        if (o == null) return null;
        if (o instanceof String) return o;
        if (o instanceof Boolean) return o;
        if (o instanceof BigDecimal) return NumberUtils.format((BigDecimal) o);
        if (o instanceof Number) return o;
        if (o instanceof LocalDate) return ((LocalDate) o).format(FORMATTER_DT);
        if (o instanceof LocalDateTime) return ((LocalDateTime) o).format(FORMATTER_DH);
        if (o instanceof Collection) return new Lst<>((Collection<Object>) o).map(CampoOutput::convertToOutput);
        if (o instanceof IModel) return SelectOptionDto.of((IModel<?, ?>) o);
        if (o instanceof ToDisplay) return CrudUtils.toSelectOption((ToDisplay) o);
        if (o instanceof ModelOutput) return o;
        throw new NaoImplementadoException(o);
    }

    /**
     * Once this is called the supplier is no longer consulted, even if the stored value is null.
     */
    public void setValue(T value) {
        this.value = value;
        this.valueSetado = TRUE;
    }

    @JsonIgnore
    public void setValueSetado(boolean valueSetado) {
        this.valueSetado = valueSetado;
    }

    @JsonIgnore
    private T getValuePrivate() {
        // Without a set value the supplier runs on every read, so the output reflects the model's
        // state at that moment.
        if (valueSetado) {
            return value;
        } else {
            return getValueFunc.call();
        }
    }

    public CampoOutput(CamposEnum campo, F0<T> getValueFunc) {
        if (campo == null) {
            throw DevException.build("campo == null");
        }
        this.campo = campo.name();
        this.getValueFunc = getValueFunc;
        // A null supplier counts as already set, so reads return the stored value (null until
        // setValue) instead of calling a missing function.
        if (getValueFunc == null) {
            valueSetado = TRUE;
        }
    }

    @JsonIgnore
    public boolean isEmpty() {
        // Only the supplier's result is inspected: a field with no supplier is never empty, and a
        // value stored with setValue is not considered. Null and empty collections count as empty;
        // an empty string does not.
        if (getValueFunc == null) {
            return FALSE;
        }
        var o = getValueFunc.call();
        if (o == null) {
            return TRUE;
        }
        if (o instanceof Collection) {
            var c = (Collection<?>) o;
            return c.isEmpty();
        }
        return FALSE;
    }

    public void alertObrigatorio() {
        alertObrigatorio(isEmpty());
    }

    public void alertObrigatorio(boolean empty) {
        if (empty) {
            this.mensagens.warn("O campo deve ser preenchido");
        }
    }

    @JsonIgnore
    public boolean podeSerModificadoPelaApi() {
        return isVisible() && !isReadOnly();
    }

    public void readOnly() {
        this.setReadOnly(true);
    }

    public void readOnly(String motivo) {
        readOnly();
        this.mensagens.info("O campo está bloqueado porque " + motivo);
    }

}
