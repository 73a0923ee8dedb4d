/*
 * Stores a list of strings in a single column, joined with "|;|" and split back on that separator
 * when read. autoApply makes JPA apply it to every attribute of type Lst<String>.
 */
package br.support.jpa;

import br.support.comum.Lst;
import br.support.strings.StringSplit;

import javax.persistence.Converter;

@Converter(autoApply = true)
public class StringsConverter extends JpaConverter<Lst<String>, String> {

    public static final String SEPARADOR = "|;|";

    @Override
    public String convertToDatabaseColumn(Lst<String> value) {
        // A null list maps to a null column rather than to an empty string.
        return value == null ? null : value.joinString(SEPARADOR);
    }

    @Override
    public Lst<String> convertToEntityAttribute(String value) {
        return StringSplit.exec(value, SEPARADOR);
    }

}
