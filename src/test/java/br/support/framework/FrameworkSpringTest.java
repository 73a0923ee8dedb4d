/*
 * Runs the CRUD framework end to end against the Produto test entity inside a Spring Boot context.
 * Each test is transactional, so the rows it saves roll back afterwards. The security context is
 * cleared after every test so that a logged-in user does not carry over. The tests cover saving
 * with validation and unique rules, JSON output with fields, tabs, actions and lock state, and
 * reading and acting on records through ProdutoApi with permission checks. They also cover query
 * filters read from JSON and the Spring lookups, entity-class resolution and combo caching the
 * framework keeps.
 */
package br.support.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.comum.Lst;
import br.support.exceptions.BaseException;
import br.support.exceptions.BusinessException;
import br.support.exceptions.DevException;
import br.support.exceptions.Erro401Exception;
import br.support.exceptions.NaoEncontradoException;
import br.support.framework.output.OutputConsulta;
import br.support.framework.services.AppContext;
import br.support.framework.services.CrudStartService;
import br.support.security.AppUserDetails;
import br.support.security.UsuarioLogado;
import br.support.teste.PreencherBuscas;
import br.support.teste.Produto;
import br.support.teste.Produto.Status;
import br.support.teste.ProdutoApi;
import br.support.teste.ProdutoConfig;
import br.support.teste.ProdutoOutput;
import br.support.teste.ProdutoSave;
import br.support.teste.SelectProduto;
import br.support.teste.TabelaBo;
import br.support.teste.TesteApp;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest(classes = TesteApp.class)
@Transactional
class FrameworkSpringTest {

	@Autowired
	EntityManager em;

	@Autowired
	AppContext appContext;

	@Autowired
	ProdutoSave save;

	@Autowired
	ProdutoApi api;

	@Autowired
	ProdutoConfig config;

	@Autowired
	CrudStartService crudStartService;

	@Autowired
	PreencherBuscas preencherBuscas;

	@Autowired
	TabelaBo tabelaBo;

	@Autowired
	ObjectMapper objectMapper;

	@AfterEach
	void logout() {
		// This also undoes setAuthentication calls made inside a test that failed before clearing
		// the context itself.
		SecurityContextHolder.clearContext();
	}

	private Produto salvo(String nome, String valor, Status status) {
		// Saves through ProdutoSave so that validation and search text run. A null valor string
		// stays a null value.
		return save.salvar(new Produto().setNome(nome).setValor(valor == null ? null : new BigDecimal(valor)).setStatus(status));
	}

	@Test
	void salvar() {
		Produto p = salvo("Arroz", "10.5", Status.ABERTO);
		assertNotNull(p.getId());
		// Search text is stored as lowercase tagged fragments, one for the display and one per
		// searchable field.
		assertEquals("<display>arroz</display><nome>arroz</nome>", p.getBusca());
		p.setValor(new BigDecimal("11"));
		save.salvar(p);

		// execCast wraps the business failure in a DevException, keeping the BusinessException as
		// its cause and its text in the message.
		BaseException nulo = assertThrows(DevException.class, () -> save.execCast(new Produto()));
		assertTrue(nulo.getCause() instanceof BusinessException);
		assertEquals("br.support.exceptions.BusinessException: O campo 'Nome' não aceita valores nulos!: Produto null", nulo.getMessage());
		BaseException repetido = assertThrows(DevException.class, () -> save.execCast(new Produto().setNome("Arroz")));
		// A repeated nome breaks a unique rule, and the message names both the field and the
		// value.
		assertTrue(repetido.getMessage().contains("Já existe um registro com o campo nome informado: [Arroz]: Produto Arroz"), repetido.getMessage());

		LocalDate data = LocalDate.of(2024, 3, 1);
		save.salvar(new Produto().setNome("Feijão").setValor(BigDecimal.ONE).setData(data));
		BaseException dois = assertThrows(DevException.class, () -> save.execCast(new Produto().setNome("Outro").setValor(BigDecimal.ONE).setData(data)));
		// data and valor together form a composite unique rule, so a second product with the same
		// pair is refused even under another name.
		assertTrue(dois.getMessage().contains("Já existe um registro com os campos data + valor informados"), dois.getMessage());
	}

	@Test
	void outputEmJson() throws Exception {
		// setData after saving changes only the loaded entity, which configOutput then reads.
		Produto p = salvo("Arroz", "1234.5", Status.ABERTO).setData(LocalDate.of(2024, 3, 1));
		JsonNode json = objectMapper.readTree(objectMapper.writeValueAsString(config.configOutput(p)));
		assertEquals(p.getId().toString(), json.get("id").asText());
		assertEquals("Produto", json.get("modelName").asText());
		List<String> valores = new Lst<>();
		json.get("campos").forEach(c -> valores.add(c.get("campo").asText() + "=" + c.get("value").asText()));
		// The expected order puts busca and versaoBusca first. valor uses a dot for thousands and
		// a comma for decimals, and the date is shown as dd/MM/yyyy.
		assertEquals(List.of("busca=<display>arroz</display><nome>arroz</nome>", "versaoBusca=1", "nome=Arroz", "valor=1.234,5", "data=01/03/2024"), valores);
		assertEquals("sistema", json.get("abas").get(0).get("id").asText());
		// An open product allows including, deleting and cancelling.
		assertEquals("[\"incluir\",\"excluir\",\"cancelar\"]", json.get("acoesPermitidas").toString());
		assertFalse(json.get("readOnly").asBoolean());

		// resetOutput runs before each new configOutput so that the output reflects the changed
		// status and audit settings.
		p.resetOutput();
		ProdutoOutput out = config.configOutput(p.setStatus(Status.CANCELADO));
		out.acaoCancelar.naoPermitir();
		JsonNode bloqueado = objectMapper.readTree(objectMapper.writeValueAsString(out));
		// A cancelled product becomes read-only with no actions, and the lock message gives its
		// status as the reason.
		assertTrue(bloqueado.get("readOnly").asBoolean());
		assertEquals("[]", bloqueado.get("acoesPermitidas").toString());
		assertEquals("Registro bloqueado para alteração. Motivo: Cancelado", bloqueado.get("mensagens").get(0).get("texto").asText());
		// Viewing the change history depends on whether the class is in the audited set, which the
		// next lines switch on and then reset.
		assertFalse(bloqueado.get("permiteVisualizarHistoricoDeAlteracoes").asBoolean());
		SystemState.refreshAuditados(new Lst<>("Produto"));
		p.resetOutput();
		assertTrue(config.configOutput(p).isPermiteVisualizarHistoricoDeAlteracoes());
		SystemState.refreshAuditados(new Lst<>());
	}

	@Test
	void modelApi() throws Exception {
		Produto arroz = salvo("Arroz", "10", Status.ABERTO);
		String id = arroz.getId().toString();
		assertEquals("Arroz", api.getPorIdString(id).getDisplay());
		// Unknown ids surface as NaoEncontradoException both when reading and when running an
		// action.
		assertThrows(NaoEncontradoException.class, () -> api.getPorIdString("-9"));
		assertThrows(NaoEncontradoException.class, () -> api.execAcaoPorNomeEIdString("cancelar", "-9"));

		AppUserDetails user = new AppUserDetails(1L, "52998224725", "s", List.of());
		UsuarioLogado.setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
		// This user may neither cancel nor download, and each refusal is a 401 error.
		assertThrows(Erro401Exception.class, () -> api.execAcaoPorNomeEIdString("cancelar", id));
		assertThrows(Erro401Exception.class, () -> api.download(id));
		SecurityContextHolder.clearContext();

		// Without any authentication the cancel action runs and changes the status. The output
		// carries a success alert and lists cancelar as its only permitted action.
		ProdutoOutput out = api.execAcaoPorNomeEIdString("cancelar", id);
		assertEquals(Status.CANCELADO, arroz.getStatus());
		assertEquals("Ação executada com sucesso!", out.alertas.itens.getFirst().getTexto());
		assertEquals(List.of("cancelar"), out.getAcoesPermitidas());

		// Download still fails without a logged-in user. The second user gets the file body, which
		// holds the product name.
		assertThrows(Erro401Exception.class, () -> api.download(id));
		AppUserDetails admin = new AppUserDetails(2L, "22222222222", "s", List.of());
		UsuarioLogado.setAuthentication(new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
		assertEquals("Arroz", new String(api.download(id).getBody().getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		api.deletePorIdString(id);
		// A second delete of the same id throws DevException.
		assertThrows(DevException.class, () -> api.deletePorIdString(id));
	}

	@Test
	void consultaComFiltros() throws Exception {
		Produto arroz = salvo("Arroz Branco", "10", Status.ABERTO).setData(LocalDate.of(2024, 3, 10)).setAtivo(true);
		Produto feijao = salvo("Feijão", null, Status.CANCELADO).setData(LocalDate.of(2024, 3, 20)).setAtivo(false);
		Produto cafe = salvo("Café", "5", Status.ABERTO);
		// The flush writes pending changes, including setData and setAtivo made after saving,
		// before the queries run.
		em.flush();

		// Filters arrive as JSON, and nome matches part of the name, so "branco" finds only "Arroz
		// Branco".
		Lst<OutputConsulta> rows = api.getItensFromJson("{\"nome\":\"branco\"}");
		assertEquals(1, rows.size());
		assertEquals(arroz.getId().toString(), rows.get(0).getId());
		assertEquals(List.of("Arroz Branco", "10", "10/03/2024"), rows.get(0).getValues());
		assertEquals(List.of("incluir", "excluir", "cancelar"), rows.get(0).getAcoes());
		assertEquals(List.of(0, 0, 0), rows.get(0).getBadges());
		// Badges hold one number per column: the cancelled feijão gets 1 in the second column,
		// while arroz has none.
		assertEquals(List.of(0, 1, 0), api.getItensFromJson("{\"nome\":\"feijão\"}").get(0).getBadges());

		assertEquals(0, api.getCountFromJson("{\"nome\":\"-1\"}"));
		assertEquals(3, api.getCountFromJson("{\"nome\":\"-2\"}"));
		// Date bounds accept both dd/MM/yyyy and ISO text, and only feijão on the 20th lies
		// between the 15th and the 31st.
		assertEquals(1, api.getCountFromJson("{\"data\":{\"inicio\":\"15/03/2024\",\"fim\":\"2024-03-31\"}}"));
		// not inverts the id filter, and in a plain list ids that match no row are simply ignored.
		assertEquals(2, api.getCountFromJson("{\"ids\":{\"not\":true,\"ids\":[" + cafe.getId() + "]}}"));
		assertEquals(2, api.getCountFromJson("{\"ids\":{\"ids\":[" + cafe.getId() + ",-1," + feijao.getId() + "]}}"));
		assertEquals(3, api.getCountFromJson("{\"codigos\":{\"ids\":[\"-2\"]}}"));
		assertEquals(2, api.getCountFromJson("{\"ativo\":{\"ids\":[-2]}}"));
		assertEquals(2, api.getCountFromJson("{\"ativo\":{\"ids\":[0,-1]}}"));
		assertEquals(1, api.getCountFromJson("{\"ativo\":{\"ids\":[1]}}"));
		assertEquals(1, api.getCountFromJson("{\"status\":{\"ids\":[\"CANCELADO\"]}}"));
		assertEquals(1, api.getCountFromJson("{\"valor\":5}"));
		// An empty filter counts all three saved products.
		assertEquals(3, api.getCountFromJson("{}"));

		SelectProduto se = api.select();
		api.setLimit(se, 0);
		// A limit of zero falls back to 50, while a positive limit is kept as given.
		assertEquals(50, se.getSelectBase().getLimit());
		api.setLimit(se, 250);
		assertEquals(250, se.getSelectBase().getLimit());
	}

	@Test
	void servicosSpring() {
		assertEquals(config, appContext.getComponent(ProdutoConfig.class));
		// Components resolve by class or by bean name in any case. getComponentSafe returns null
		// where getComponent throws.
		assertEquals(api, appContext.getComponent("PRODUTOAPI"));
		assertNull(appContext.getComponentSafe("semBean"));
		assertThrows(DevException.class, () -> appContext.getComponent("semBean"));

		// After registration getEntityClass resolves Produto by simple name in any case, by full
		// name, or by a proxy name that begins with the full name. The search supplier map is
		// filled too.
		crudStartService.exec(Produto.class, api::select);
		assertEquals(Produto.class, CrudUtils.getEntityClass("produto"));
		assertEquals(Produto.class, CrudUtils.getEntityClass("br.support.teste.Produto"));
		assertEquals(Produto.class, CrudUtils.getEntityClass("br.support.teste.Produto$HibernateProxy$x1"));
		assertThrows(DevException.class, () -> CrudUtils.getEntityClass("Nada"));
		assertNotNull(preencherBuscas.suppliers.get(Produto.class).call());

		salvo("Arroz", "1", Status.ABERTO);
		salvo("Arroba", "2", Status.ABERTO);
		tabelaBo.movimentos.clear();
		// Combo search matches the name text, so "arrob" finds Arroba and not Arroz.
		assertEquals(List.of("Arroba"), api.getItensCombo("arrob").map(SelectOptionDto::getText));
		assertEquals(2, api.getItensCombo("--inicial--").size());
		// A row persisted directly through em leaves the combo result at 2 until
		// tabelaBo.movimentar is called for Produto, and only then does it appear.
		em.persist(new Produto().setNome("Café").setDhCriacao(LocalDateTime.now()));
		em.flush();
		assertEquals(2, api.getItensCombo("--inicial--").size());
		tabelaBo.movimentar(Produto.class);
		assertEquals(3, api.getItensCombo("--inicial--").size());
	}

}
