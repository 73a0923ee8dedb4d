package br.support.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.exceptions.BusinessException;
import br.support.exceptions.DevException;
import br.support.teste.Categoria;
import br.support.teste.Produto;
import br.support.teste.ProdutoCampos;

import java.math.BigDecimal;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ModelTest {

	@Test
	void putAlteracaoRegistraEDesfaz() {
		Produto p = new Produto();
		assertTrue(p.isInclusao());
		p.setNome("Café");
		p.setValor(new BigDecimal("1.0"));
		p.setValor(new BigDecimal("1.00"));
		assertEquals(Set.of("nome", "valor"), p.getValoresAlterados().keySet());
		p.setNome("Chá");
		assertEquals("Chá", p.getValoresAlterados().get("nome").para);
		assertNull(p.getValoresAlterados().get("nome").de);
		p.setNome(null);
		p.setValor(null);
		assertFalse(p.houveAlteracoes());

		Categoria a = Categoria.of(1L, "a");
		Categoria b = Categoria.of(2L, "b");
		p.setCategorias(Set.of(a));
		assertTrue(p.houveAlteracoes());
		p.getValoresAlterados().clear();
		p.setCategorias(Set.of(Categoria.of(1L, "outra instância")));
		assertFalse(p.houveAlteracoes());
		p.setCategorias(Set.of(a, b));
		assertEquals(Set.of(1L, 2L), p.getValoresAlterados().get("categorias").para);
	}

	@Test
	void limpezaEValidacao() {
		assertEquals("a b\tc", Model.trataString(" a\u0001 b\t\u0002c\u0003 "));
		assertEquals("PAPA", Model.trataString("\u0420A\u0420\u0410"));
		assertNull(Model.trataString("\u0001 "));
		assertThrows(DevException.class, () -> new Produto().setNome("x".repeat(51)));
		assertThrows(DevException.class, () -> Model.trataStringMin("ab", ProdutoCampos.nome, 3));
		assertThrows(DevException.class, () -> Model.trataStringTamanhoFixo("ab", ProdutoCampos.nome, 3));
		assertEquals("abc", Model.trataStringMinMax(" abc ", ProdutoCampos.nome, 3, 3));
		assertNull(Model.trataStringMinMax("  ", ProdutoCampos.nome, 3, 5));
		assertThrows(DevException.class, () -> Model.validaMax(2, "nome", "abc"));
		assertThrows(BusinessException.class, () -> Model.assertNotNull(ProdutoCampos.nome, null));
		assertThrows(DevException.class, () -> new Produto().setCategoria(new Categoria()));
	}

	@Test
	void avoidNumericOverflowException() {
		Model.avoidNumericOverflowException(ProdutoCampos.valor, new BigDecimal("999.12000"), 3, 2);
		assertThrows(DevException.class, () -> Model.avoidNumericOverflowException(ProdutoCampos.valor, new BigDecimal("1.235"), 3, 2));
		assertThrows(DevException.class, () -> Model.avoidNumericOverflowException(ProdutoCampos.valor, new BigDecimal("1234.5"), 3, 2));
	}

	@Test
	void buscaIgualdadeECampos() {
		Produto p = new Produto().setNome("Feijão Preto");
		p.prePersist();
		assertEquals("<display>feijao preto</display><nome>feijao preto</nome>", p.getBusca());
		assertEquals(Categoria.of(1L, "a"), Categoria.of(1L, "b"));
		assertNotEquals(Categoria.of(1L, "a"), Categoria.of(2L, "a"));
		assertNotEquals(new Categoria(), new Produto());
		p.setCategoria(Categoria.of(3L, "Grãos"));
		assertEquals("Grãos", p.getValorPeloNomeDoCampo("categoria.nome"));
		assertNull(new Produto().getValorPeloNomeDoCampo("categoria.nome"));
	}

}
