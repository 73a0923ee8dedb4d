/*
 * Pairs a field from a CamposEnum type with a direction flag; asc starts false until setAsc is
 * called.
 */
package br.support.framework;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
public class CrudSort<T extends CamposEnum> {

    @Getter
    T campo;

    @Getter
    boolean asc;

    public void setCampo(T campo) {
        this.campo = campo;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

}
