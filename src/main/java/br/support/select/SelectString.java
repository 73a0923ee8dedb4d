/*
 * Adds text conditions on one column to a query under construction. Most methods record a
 * condition on selectBase for campo and hand back back so calls can be chained. startsWith and
 * endsWith build LIKE patterns by adding '%'. The inToString variants turn arbitrary objects into
 * strings before passing them to the inherited in and notIn.
 */
package br.support.select;

import br.support.comum.Lst;

import java.util.Collection;

public class SelectString<BACK> extends SelectField<String, BACK> {

    public SelectString(Campo campo, BACK back, SelectBase<?> selectBase) {
        super(campo, back, selectBase, null);
    }

    public BACK like(String valor) {
        selectBase.like(campo, valor);
        return back;
    }

    public BACK notLike(String valor) {
        selectBase.notLike(campo, valor);
        return back;
    }

    /**
     * The pattern is the value followed by '%', so "ab" becomes "ab%".
     */
    public BACK startsWith(String valor) {
        return like(valor + '%');
    }

    public BACK endsWith(String valor) {
        return like('%' + valor);
    }

    public BACK notInToString(Collection<Object> itens) {
        // Each item is converted with toString, so numbers and other types can be matched against
        // a text column.
        return notIn(new Lst<>(itens).map(i -> i.toString()));
    }

    public BACK inToString(Collection<Object> itens) {
        return in(new Lst<>(itens).map(i -> i.toString()));
    }

    /**
     * The separate first parameter means at least one value must be given.
     */
    public BACK inToString(Object item, Object... outros) {
        return inToString(new Lst<>(item, outros));
    }

    public BACK notInToString(Object item, Object... outros) {
        return notInToString(new Lst<>(item, outros));
    }
}
