/*
 * Covers the Brazilian document helpers: CPF and CNPJ checking, formatting and zero-padding, and
 * the combined CPF-or-CNPJ helper. It also tests CEP formatting, LpcoSupport checking against the
 * current year, and email cleanup in Model.trataEmail.
 */
package br.support.specifics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.LpcoSupport;
import br.support.exceptions.DevException;
import br.support.framework.Model;
import br.support.time.Momento;

import org.junit.jupiter.api.Test;

class DocumentosTest {

	@Test
	void cpf() {
		assertTrue(CPFUtils.isValid("52998224725"));
		assertFalse(CPFUtils.isValid("52998224724"));
		// isValid takes digits only, so the formatted CPF is rejected.
		assertFalse(CPFUtils.isValid("529.982.247-25"));
		assertEquals("529.982.247-25", CPFUtils.format("52998224725"));
		// completaEValida left-pads to 11 digits before checking. Blank input gives null when the
		// flag is false and throws when it is true, and an invalid number throws either way.
		assertEquals("00000000191", CPFUtils.completaEValida("191", true));
		assertNull(CPFUtils.completaEValida(" ", false));
		assertThrows(DevException.class, () -> CPFUtils.completaEValida("", true));
		assertThrows(DevException.class, () -> CPFUtils.completaEValida("123", false));
		// get(n) returns 11 digits whose first nine are n zero-padded, followed by two more
		// digits.
		assertEquals("00000000515", CPFUtils.get(5));
		assertEquals("00000013099", CPFUtils.get(130));
	}

	@Test
	void cnpjNumericoEComLetras() {
		assertTrue(CNPJUtils.isValid("11.222.333/0001-81"));
		assertFalse(CNPJUtils.isValid("11.222.333/0001-82"));
		// CNPJ accepts letters before the final two digits, and format keeps them in place.
		assertTrue(CNPJUtils.isValid("12ABC34501DE35"));
		assertFalse(CNPJUtils.isValid("12ABC34501DE36"));
		assertEquals("12.ABC.345/01DE-35", CNPJUtils.format("12ABC34501DE35"));
		assertEquals("00000000000191", CNPJUtils.completaEValida("191", true));
		assertThrows(DevException.class, () -> CNPJUtils.completaEValida(null, true));
		// Punctuation is stripped and the length decides the type: 14 digits are checked as CNPJ,
		// 11 as CPF, and 15 digits throw.
		assertEquals("11222333000181", CPFouCNPJUtils.completaEValida("11.222.333/0001-81", true));
		assertEquals("52998224725", CPFouCNPJUtils.completaEValida("529.982.247-25", true));
		assertEquals("529.982.247-25", CPFouCNPJUtils.format("52998224725"));
		assertThrows(DevException.class, () -> CPFouCNPJUtils.completaEValida("123456789012345", false));
	}

	@Test
	void cepLpcoEmail() {
		assertEquals("70.040-010", CEPUtils.format("70040-010"));
		// CEP digits are left-padded to eight before formatting, so 12345 becomes 00012345.
		assertEquals("00.012-345", CEPUtils.format("1234-5"));
		int ano = Momento.now().getAno() % 100;
		assertTrue(LpcoSupport.isValid("E" + ano + "00012345"));
		assertFalse(LpcoSupport.isValid("E" + (ano + 1) + "00012345"));
		assertFalse(LpcoSupport.isValid("E" + (ano - 6) + "00012345"));
		assertFalse(LpcoSupport.isValid("I" + ano + "00012345"));
		// trataEmail trims, lower-cases and drops the stray comma. Blank input gives null and an
		// address with nothing after the at sign throws.
		assertEquals("ana.silva@exemplo.com.br", Model.trataEmail("  Ana.Silva@Exemplo,.com.br "));
		assertNull(Model.trataEmail(" "));
		assertThrows(DevException.class, () -> Model.trataEmail("ana@"));
	}

}
