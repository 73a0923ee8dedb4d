/*
 * Contract for entities that have an id and display text and can read their own fields by name.
 */
package br.support.framework;

import br.support.comum.GetId;
import br.support.comum.ToDisplay;
import br.support.framework.output.ModelOutput;
import br.support.strings.StringAfterFirst;
import br.support.strings.StringBeforeFirst;

public interface IModel<MODEL extends IModel<MODEL, ID>, ID> extends GetId<ID>, ToDisplay {

    ModelOutput<MODEL> getOutput();

    void resetOutput();

    Object getValorPeloNomeDoCampoPrivate(String campo);

    /**
     * Dotted paths resolve one level at a time: "cliente.cidade" reads cliente, casts it to Model
     * and asks it for cidade; a null at any level returns null. The result is cast unchecked to
     * the caller's type.
     */
    default <T> T getValorPeloNomeDoCampo(String campo) {
        if (campo.contains(".")) {
            //campo aninhado: resolve o primeiro nivel e delega o restante
            Model<?, ?> o = (Model<?, ?>) getValorPeloNomeDoCampoPrivate(StringBeforeFirst.get(campo, "."));
            if (o == null) {
                return null;
            }
            return (T) o.getValorPeloNomeDoCampo(StringAfterFirst.get(campo, "."));
        } else {
            return (T) getValorPeloNomeDoCampoPrivate(campo);
        }
    }

    /**
     * Models without search support get empty text and version 0.
     */
    default String getBusca() {
        return "";
    }

    default Short getVersaoBusca() {
        return 0;
    }

}
