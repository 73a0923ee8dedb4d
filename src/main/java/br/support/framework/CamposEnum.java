/*
 * Field-enum contract; any Java enum already supplies name().
 */
package br.support.framework;

public interface CamposEnum {

    String name();

    String getTituloCampo();

}
