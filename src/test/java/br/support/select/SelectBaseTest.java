/*
 * Runs SelectProduto and SelectCategoria queries against a real EntityManager in a Spring Boot
 * test context. It checks conditions, or-groups, date ranges, ordering, paging, unique and exists,
 * joins through collections and eager fetching. Every test starts from the four products saved by
 * dados, and @Transactional rolls them back afterwards. The last test swaps the database for a
 * QueryProcessor stub to show the exact conditions, ordering, offset and limit the builder hands
 * over.
 */
package br.support.select;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.comum.Lst;
import br.support.exceptions.DevException;
import br.support.framework.services.AppContext;
import br.support.jpa.Q;
import br.support.teste.Categoria;
import br.support.teste.Produto;
import br.support.teste.Produto.Status;
import br.support.teste.SelectCategoria;
import br.support.teste.SelectProduto;
import br.support.teste.TesteApp;
import br.support.time.Momento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.Hibernate;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest(classes = TesteApp.class)
@Transactional
class SelectBaseTest {

	@Autowired
	EntityManager em;

	@Autowired
	AppContext appContext;

	private Produto arroz;

	/**
	 * Persists a product with the given many-to-one category and the varargs as its many-to-many
	 * set. A null valor string stays null.
	 */
	private Produto novo(String nome, String valor, Status status, LocalDate data, Categoria categoria, Categoria... categorias) {
		Produto p = new Produto().setNome(nome).setValor(valor == null ? null : new BigDecimal(valor)).setStatus(status).setData(data);
		p.setCategoria(categoria).setCategorias(Set.of(categorias));
		em.persist(p);
		return p;
	}

	@BeforeEach
	void dados() {
		Categoria graos = Categoria.of(null, "Grãos");
		Categoria bebidas = Categoria.of(null, "Bebidas");
		em.persist(graos);
		em.persist(bebidas);
		arroz = novo("Arroz", "10.50", Status.ABERTO, LocalDate.of(2024, 1, 10), graos, graos);
		novo("Feijão", null, Status.CANCELADO, LocalDate.of(2024, 2, 10), null, graos, bebidas);
		novo("Café", "30", Status.ABERTO, null, bebidas, bebidas);
		novo("Oculto", "1", Status.ABERTO, null, null);
		// Flushing writes the rows and clearing detaches them. Every query below therefore reads
		// from the database, and lazy relations start uninitialized.
		em.flush();
		em.clear();
	}

	/**
	 * Builds a fresh builder per query, so conditions from one assertion never carry into the
	 * next.
	 */
	private SelectProduto se() {
		return new SelectProduto(em, appContext);
	}

	private static List<String> nomes(SelectProduto se) {
		Lst<Produto> list = se.list();
		return list.map(Produto::getNome);
	}

	@Test
	void condicoesEFiltroDoModelConfig() {
		// Oculto never appears because ProdutoConfig.filtroCast adds nome ne Oculto to every
		// query. That is why count gives 3 while the raw JPQL count below gives 4.
		assertEquals(List.of("Arroz"), nomes(se().showSql().nome().eq("Arroz")));
		assertEquals(List.of("Arroz", "Café"), nomes(se().status().ne(Status.CANCELADO).nome().asc()));
		// in and notIn ignore null and repeated values.
		assertEquals(List.of("Café"), nomes(se().nome().in("Café", "Café", null)));
		assertEquals(List.of("Arroz", "Feijão"), nomes(se().nome().notIn("Café", null, "Café").nome().asc()));
		// like is case-insensitive and matches a fragment.
		assertEquals(List.of("Café"), nomes(se().nome().like("CAF")));
		assertEquals(List.of("Feijão"), nomes(se().valor().isNull()));
		assertEquals(2, se().valor().isNotNull().count());
		assertEquals(3, se().count());
		assertEquals(4L, em.createQuery("select count(p) from Produto p").getSingleResult());
	}

	@Test
	void orEntreDatasOrdensEPaginas() {
		assertEquals(List.of("Arroz", "Café"), nomes(se().nome().eq("Arroz").or().nome().eq("Café").nome().asc()));
		// or is rejected when no condition precedes it or when it is repeated. As orNoFim shows,
		// it is also rejected when nothing follows it by the time list runs.
		assertThrows(DevException.class, () -> se().or());
		assertThrows(DevException.class, () -> se().nome().eq("a").or().or());
		// A SelectCategoria can be a root query when given its own SelectBase and an empty Campo.
		SelectCategoria orNoFim = new SelectCategoria(new SelectBase<>(em, appContext, Categoria.class), new Campo());
		orNoFim.nome().eq("Grãos").or();
		assertThrows(DevException.class, orNoFim::list);

		// entre accepts its bounds in either order, and a null upper bound leaves the range open.
		assertEquals(List.of("Arroz"), nomes(se().data().entre(Momento.of(2024, 1, 31), Momento.of(2024, 1, 1))));
		assertEquals(List.of("Feijão"), nomes(se().data().entre(Momento.of(2024, 2, 1), null)));
		// A null valor sorts first ascending and last descending.
		assertEquals(List.of("Feijão", "Arroz", "Café"), nomes(se().valor().asc()));
		assertEquals(List.of("Café", "Arroz", "Feijão"), nomes(se().valor().desc()));
		// page is 1-based with limit as the page size. Limit 1 at page 2 skips one row and returns
		// the second name; limit 2 at page 3 skips four of three rows and returns nothing.
		assertEquals(List.of("Café"), nomes(se().nome().asc().limit(1).page(2)));
		assertEquals(List.of(), nomes(se().nome().asc().limit(2).page(3)));
	}

	@Test
	void uniqueExistsFindColecaoEEager() {
		// unique throws when more than one row matches and returns null when none does.
		assertThrows(DevException.class, () -> se().status().eq(Status.ABERTO).unique());
		assertEquals("Café", se().nome().like("caf").<Produto>unique().getNome());
		assertNull(se().nome().eq("nada").unique());
		assertTrue(se().nome().eq("Arroz").exists());
		assertFalse(se().nome().eq("nada").exists());
		assertEquals("Arroz", se().find(arroz.getId()).getNome());
		assertTrue(se().exists(arroz.getId()));
		// findObrig throws when no row has the id.
		assertThrows(DevException.class, () -> se().findObrig(-5L));

		// Conditions through the categorias collection return each product once, even when several
		// of its categories match, as Feijão with both categories shows.
		assertEquals(List.of("Café", "Feijão"), nomes(se().categoriasNome().eq("Bebidas").nome().asc()));
		assertEquals(2, se().categoriasNome().eq("Grãos").count());
		assertEquals(List.of("Arroz", "Café", "Feijão"), nomes(se().categoriasNome().like("s").nome().asc()));

		// Without eager, the many-to-one categoria comes back as an uninitialized proxy. Clearing
		// before the second query keeps that proxy from being reused, so eager alone explains the
		// initialized result.
		Produto semEager = se().nome().eq("Arroz").first();
		assertFalse(Hibernate.isInitialized(semEager.getCategoria()));
		em.clear();
		Produto comEager = se().nome().eq("Arroz").categoria().eager().first();
		assertTrue(Hibernate.isInitialized(comEager.getCategoria()));

		// A hand-written query does not get the model filter, so Oculto is counted. Q.p binds the
		// named parameter on the given Query.
		Query query = em.createQuery("select count(p) from Produto p where p.nome = :nome");
		new Q(query).p("nome", "Oculto");
		assertEquals(1L, query.getSingleResult());
	}

	@Test
	void mesmoBuilderRespondidoPorQueryProcessor() {
		Lst<Object> chamadas = new Lst<>();
		// The stub records the arguments of each list call as text and answers count with the
		// number of conditions it receives.
		QueryProcessor<Produto> processor = new QueryProcessor<>() {
			@Override
			public Lst<Produto> list(Lst<Condicao> condicoes, Lst<Campo> ordens, int inicio, int max) {
				chamadas.add(condicoes.map(Condicao::toString).joinString(", ") + " / " + ordens.joinString(", ") + " / " + inicio + " / " + max);
				return new Lst<>(new Produto().setNome("Pão"));
			}

			@Override
			public Produto findById(Object id) {
				return new Produto().setNome("id " + id);
			}

			@Override
			public int count(Lst<Condicao> condicoes) {
				return condicoes.size();
			}
		};
		SelectProduto se = new SelectProduto(processor, appContext).nome().eq("Pão").nome().asc();
		se.limit(10).page(3);
		assertEquals(List.of("Pão"), nomes(se));
		// Page 3 of size 10 arrives as offset 20 and max 10. The filtroCast condition comes after
		// the caller's own condition.
		assertEquals("nome IGUAL Pão null, nome !IGUAL Oculto null / nome / 20 / 10", chamadas.getFirst());
		assertEquals("id 7", se.find(7L).getNome());
		// An empty builder still sends one condition, the model filter. jaPassouMeses on a
		// timestamp field adds a second.
		assertEquals(1, new SelectProduto(processor, appContext).count());
		SelectProduto meses = new SelectProduto(processor, appContext);
		meses.newTimestamp("dhCriacao").jaPassouMeses(2);
		assertEquals(2, meses.count());
	}

}
