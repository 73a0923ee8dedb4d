/*
 * Checks the text helpers: splitting, trimming and digit extraction on SuperObject, and the
 * classes of the strings package. It also covers the normalization StringToBusca applies and the
 * conversions between labels, constants, variable names and titles.
 */
package br.support.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.support.SuperObject;
import br.support.comum.EnumUtils;
import br.support.comum.IdTextDto;
import br.support.exceptions.DevException;
import br.support.framework.Severity;

import java.util.List;

import org.junit.jupiter.api.Test;

class TextosTest {

	@Test
	void helpersDoSuperObject() {
		assertEquals("a", SuperObject.beforeFirst("a.b.c", "."));
		assertEquals("c", SuperObject.afterLast("a.b.c", "."));
		assertNull(SuperObject.afterLast("abc", "."));
		// split keeps empty pieces, including a leading one. splitComTrim trims each piece and
		// collapses inner runs of spaces.
		assertEquals(List.of("", "a", "", "b"), SuperObject.split(",a,,b", ","));
		assertEquals(List.of("a", "b c"), SuperObject.splitComTrim(" a ;  b   c ", ";"));
		assertEquals("b", SuperObject.or("  ", "b"));
		assertEquals("11987", SuperObject.somenteNumeros("(11) 98-7"));
		// ignoreRight drops the last n characters.
		assertEquals("abc", SuperObject.ignoreRight("abcde", 2));
		assertEquals("Abc", SuperObject.primeiraMaiuscula("abc"));
	}

	@Test
	void pacoteStrings() {
		// palavras returns words and separators as separate items, with an empty string between
		// adjacent separators.
		assertEquals(List.of("a", ",", "", " ", "b"), StringSplit.palavras("a, b"));
		// Tripa reads sequentially, so each get consumes the next n characters.
		Tripa tripa = new Tripa("153012");
		assertEquals("15", tripa.get(2));
		assertEquals("3012", tripa.get(4));
		assertEquals("Acao Pao", StringRemoveAcentos.exec("Ação Pão"));
		assertEquals("PAPA", UnicodeSanitizer.sanitize("\u0420A\u0420\u0410"));
		assertEquals("ababab", StringRepete.exec("ab", 3));
		// Keeps only the characters of the first string that occur in the second, in their
		// original order.
		assertEquals("1b2", StringExtraiCaracteresBaseadoEmString.exec("1ab2c", "12b"));
		assertEquals("12", StringMantemSomenteNumeros.exec("a1-2"));
		assertNull(StringMantemSomenteNumeros.nullIfEmpty("abc"));
	}

	@Test
	void busca() {
		// StringToBusca lower-cases, strips accents and punctuation, drops de and D.A., and joins
		// runs of single digits. Input with nothing left gives null.
		assertEquals("requisito basico exportacao sem", StringToBusca.exec("Requisito Básico de Exportação - Sem D.A."));
		assertEquals("lote 123", StringToBusca.exec("Lote 1 2 3"));
		assertNull(StringToBusca.exec(" * "));
		assertNull(StringToBusca.exec("   "));
		assertNull(StringToBusca.exec("de da do"));
		// IdTextDto collapses the repeated dash and the trailing dot in the text. Its search form
		// is the id followed by the normalized text.
		IdTextDto dto = new IdTextDto(7, "Café - - Moído.");
		assertEquals("Café - Moído", dto.getText());
		assertEquals("7 cafe - moido", dto.getBusca());
	}

	@Test
	void nomes() {
		assertEquals("EM_NOME_DE", StringToConstant.exec("emNomeDe"));
		// Besides splitting camelCase, StringToConstant shortens Número to NUM and drops do and
		// the parenthesized part.
		assertEquals("NUM_PEDIDO_2024", StringToConstant.exec("Número do Pedido 2024 (antigo)"));
		assertNull(StringToConstant.exec("  "));
		assertEquals("valorTotalNota", StringToConstant.varName("Valor Total da Nota"));
		// StringToTitulo splits camelCase, restores accents, upper-cases CPF and CNPJ, and writes
		// the plural as CNPJ's.
		assertEquals("Número CPF", StringToTitulo.exec("numeroCpf"));
		assertEquals("Item 12 CNPJ's", StringToTitulo.exec("item12Cnpjs"));
		assertEquals("Abc", StringPrimeira.maiuscula("abc"));
		assertEquals("aBC", StringPrimeira.minuscula("ABC"));
		// Enum lookup ignores surrounding spaces, case and accents. An unknown name throws
		// DevException.
		assertEquals(Severity.warn, EnumUtils.valueOf(Severity.values(), " WÁRN "));
		assertThrows(DevException.class, () -> EnumUtils.valueOf(Severity.values(), "outro"));
	}

	@Test
	void acentos() {
		assertEquals("Número da ação", StringAddAcentos.exec("Numero da acao"));
	}

}
