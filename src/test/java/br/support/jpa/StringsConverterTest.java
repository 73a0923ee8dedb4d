/*
 * Round-trips a string list through the JPA column converter, which joins the items with "|;|".
 */
package br.support.jpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.support.comum.Lst;

import java.util.List;

import org.junit.jupiter.api.Test;

class StringsConverterTest {

	@Test
	void idaEVolta() {
		StringsConverter converter = new StringsConverter();
		assertEquals("a|;|b c", converter.convertToDatabaseColumn(new Lst<>("a", "b c")));
		assertEquals("x|;|", converter.toBancoCast(new Lst<>("x", "")));
		assertNull(converter.convertToDatabaseColumn(null));
		assertEquals(List.of("a", "b c"), converter.convertToEntityAttribute("a|;|b c"));
		// A null column reads back as an empty list, while a null list is stored as null.
		assertEquals(List.of(), converter.convertToEntityAttribute(null));
	}

}
