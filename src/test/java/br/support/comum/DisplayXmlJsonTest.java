/*
 * Checks the display, search, XML and JSON helpers against concrete inputs and expected outputs.
 * The display test covers how ToDisplaySupport joins parts, how select options and search text are
 * built from a Categoria, and how ModelApi joins and shortens texts. The XML test builds an XmlTag
 * tree by hand and feeds raw XML to XmlFormatter. The JSON test parses maps and typed objects and
 * expects DevException for broken or unknown input. The last test touches message merging in Aba,
 * JSON output of DePara, class names, and the audited-class registry in SystemState, which it
 * resets at the end.
 */
package br.support.comum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.comum.xml.XmlTag;
import br.support.exceptions.DevException;
import br.support.framework.Aba;
import br.support.framework.CrudUtils;
import br.support.framework.DePara;
import br.support.framework.FiltroData;
import br.support.framework.ModelApi;
import br.support.framework.SelectOptionDto;
import br.support.framework.Severity;
import br.support.framework.SystemState;
import br.support.objects.ClassUtils;
import br.support.objects.HashCode;
import br.support.specifics.XmlFormatter;
import br.support.teste.Categoria;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DisplayXmlJsonTest {

	@Test
	void display() {
		// The expected output shows that a part is dropped when an earlier part already holds it,
		// ignoring case and punctuation. "AB 1" is dropped after "Ab-1", "Feijão" after "feijão"
		// and "preto" after "Feijão Preto", and nulls are skipped.
		assertEquals("Ab-1 - Feijão (lote 2)", ToDisplaySupport.getDisplay("Ab-1", "AB 1", null, "Feijão", ToDisplaySupport.comParenteses("lote 2")));
		assertEquals("feijão", ToDisplaySupport.getDisplay(null, "feijão", "Feijão"));
		// Blank-only input gives null, not an empty string.
		assertNull(ToDisplaySupport.getDisplay(null, " "));
		assertEquals("Feijão Preto", ToDisplaySupport.getDisplay("Feijão Preto", "preto"));
		// Word matching ignores accents and treats the hyphen as a word boundary, but a mere
		// prefix as in "Cafeteira" does not count.
		assertTrue(ToDisplaySupport.contemWord("Café-com leite", "cafe"));
		assertFalse(ToDisplaySupport.contemWord("Cafeteira", "cafe"));
		SelectOptionDto dto = CrudUtils.toSelectOption(Categoria.of(4L, "Grãos"));
		assertEquals("4", dto.getId());
		assertEquals("Grãos", dto.getText());
		dto.montaBusca(Categoria.of(4L, "Grãos Finos"));
		// Search text is lowercased with accents removed, so "Grãos Finos" becomes "graos finos".
		assertEquals("graos finos", dto.getBusca());
		// Items are sorted by text and the one with a null name is skipped. The last pair is
		// joined with " e ", so a set of c, a, null and b reads "a, b e c".
		assertEquals("a, b e c", ModelApi.getDisplay(new HashSet<>(Arrays.asList(Categoria.of(3L, "c"), Categoria.of(1L, "a"), Categoria.of(2L, null), Categoria.of(4L, "b")))));
		// Texts over 150 characters are cut to 150 with "..." appended, so 151 x's give 150 x's
		// plus the dots.
		assertEquals("x".repeat(150) + "...", ModelApi.getDisplay("x".repeat(151)));
		assertEquals("17/02/2021", CrudUtils.getDisplay(LocalDate.of(2021, 2, 17)));
	}

	@Test
	void xml() {
		XmlTag tag = new XmlTag("pedido");
		tag.atributos.put("id", "7");
		XmlTag son = new XmlTag("item");
		son.value = "Café";
		tag.sons.add(son);
		tag.sons.add(new XmlTag("licenses"));
		// Attributes go on their own indented lines, with the closing angle after the last one.
		// The empty "licenses" tag is preceded by a line holding only indentation.
		assertEquals(List.of("<pedido", "  id=\"7\">", "  <item>Café</item>", "  ", "  <licenses></licenses>", "</pedido>"), tag.toStringList());
		// Surrounding and blank whitespace is dropped, nesting is indented with tabs, and a child
		// with text stays on one line.
		assertEquals(List.of("<a>", "\t<b>x</b>", "\t<c>", "\t</c>", "</a>"), XmlFormatter.exec(" <a><b>x</b>\n<c> </c></a> "));
		// The XML declaration and self-closing tags each keep a line of their own.
		assertEquals(List.of("<?xml version=\"1.0\"?>", "<a>", "\t<b/>", "\t<c>x</c>", "</a>"), XmlFormatter.exec("<?xml version=\"1.0\"?><a><b/><c>x</c></a>"));
	}

	@Test
	void json() {
		Map<String, Object> map = JSonUtils.fromJson("{\"nome\":\"Café\",\"itens\":[1,2]}");
		assertEquals("Café", map.get("nome"));
		// Numbers inside arrays come back as Integer, since the parsed list must equal List.of(1,
		// 2).
		assertEquals(List.of(1, 2), map.get("itens"));
		FiltroData filtro = JSonUtils.fromJson("{\"inicio\":\"01/02/2024\",\"fim\":null}", FiltroData.class);
		assertEquals("01/02/2024", filtro.getInicio());
		// Both malformed JSON and a property the target class lacks surface as DevException rather
		// than as the parser's own exception.
		assertThrows(DevException.class, () -> JSonUtils.fromJson("{nome:"));
		assertThrows(DevException.class, () -> JSonUtils.fromJson("{\"outro\":1}", FiltroData.class));
	}

	@Test
	void tiposPequenos() throws Exception {
		Aba aba = new Aba();
		aba.newWarn("igual");
		aba.newInfo("outra");
		aba.newError("igual");
		// The repeated text leaves only two messages, and its error version ends up last, so a
		// duplicate is not kept twice.
		assertEquals(2, aba.getMensagens().size());
		assertEquals(Severity.error, aba.getMensagens().getLast().getSeverity());
		DePara dePara = new DePara();
		dePara.campo = "nome";
		dePara.para = "b";
		dePara.setAuditavel(true);
		// Only campo and para are serialized, so neither the auditable flag nor the unset de value
		// appears in the JSON.
		assertEquals("{\"campo\":\"nome\",\"para\":\"b\"}", new ObjectMapper().writeValueAsString(dePara));
		assertEquals(1026, HashCode.get(2, 3));
		assertEquals("Categoria", ClassUtils.getClassName(Categoria.of(1L, "a")));
		SystemState.refreshAuditados(new Lst<>("Categoria"));
		assertTrue(SystemState.isAuditada(Categoria.class));
		// The audited set is shared global state, so it is emptied again to keep it from affecting
		// other tests.
		SystemState.refreshAuditados(new Lst<>());
	}

}
