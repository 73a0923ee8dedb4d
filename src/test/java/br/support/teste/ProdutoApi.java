/*
 * A Spring component exposing Produto through ModelApi: lookups, creation, deletion, the cancelar
 * action, a PDF download and the filtered listing with its count. Every query starts from
 * select(), a new SelectProduto, so each one gets the ProdutoConfig filter. Creation goes through
 * ProdutoSave, and ProdutoConfig builds the outputs. filtrar turns a ProdutoConsulta into
 * conditions, and both consultar and getCount reuse it so the list and the count apply the same
 * filters.
 */
package br.support.teste;

import br.support.comum.Lst;
import br.support.framework.Acao;
import br.support.framework.AcaoInputStreamDownload;
import br.support.framework.InputStreamDownload;
import br.support.framework.ModelApi;
import br.support.framework.ModelPermissoesGlobais;
import br.support.framework.NaoSeAplica;
import br.support.framework.SelectOptionDto;
import br.support.framework.output.OutputConsulta;
import br.support.framework.services.AppContext;
import br.support.framework.services.GetOptions;
import br.support.security.UsuarioLogado;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.persistence.EntityManager;

import org.springframework.core.io.InputStreamResource;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ProdutoApi extends ModelApi<Produto, Long, NaoSeAplica<Long>, ProdutoOutput, ProdutoConsulta, Object> {

	private final EntityManager em;
	private final AppContext appContext;
	private final ProdutoConfig config;
	private final ProdutoSave save;
	private final GetOptions getOptions;

	public ProdutoApi(EntityManager em, AppContext appContext, ProdutoConfig config, ProdutoSave save, GetOptions getOptions) {
		this.em = em;
		this.appContext = appContext;
		this.config = config;
		this.save = save;
		this.getOptions = getOptions;
	}

	public SelectProduto select() {
		return new SelectProduto(em, appContext);
	}

	public final Acao<Produto> cancelar = new Acao<>() {
		@Override
		public void exec(Produto o) {
			o.setStatus(Produto.Status.CANCELADO);
		}

		@Override
		public boolean permitir(Produto o) {
			// Allowed only for an open product, and only when the current user is anonymous or a
			// system admin.
			return o.getStatus() == Produto.Status.ABERTO && (UsuarioLogado.isAnonimo() || UsuarioLogado.isAdminSistema());
		}
	};

	public final AcaoInputStreamDownload<Produto> documento = new AcaoInputStreamDownload<>() {
		@Override
		public InputStreamDownload exec(Produto o) {
			// The PDF body is the name's UTF-8 bytes.
			return InputStreamDownload.buildPdf(new ByteArrayInputStream(o.getNome().getBytes(StandardCharsets.UTF_8)));
		}
	};

	public ResponseEntity<InputStreamResource> download(String id) {
		// A non-numeric id fails in Long.valueOf with NumberFormatException.
		return download(converterStringParaId(id), documento);
	}

	@Override
	public ProdutoOutput post(Map<String, Object> map) {
		// Only nome is read from the map, and the status always starts as ABERTO.
		Produto o = new Produto().setNome((String) map.get("nome")).setStatus(Produto.Status.ABERTO);
		return toOutput(save.salvar(o));
	}

	@Override
	public void delete(Long id) {
		// findObrig makes a missing id fail before remove is reached.
		em.remove(select().findObrig(id));
	}

	@Override
	protected Class<Produto> getClasse() {
		return Produto.class;
	}

	@Override
	protected ProdutoOutput toOutput(Produto o) {
		return config.configOutput(o);
	}

	@Override
	protected Long converterStringParaId(String s) {
		return Long.valueOf(s);
	}

	@Override
	protected Produto findPrivate(Long id) {
		return select().find(id);
	}

	@Override
	protected ProdutoOutput execAcaoPorNome(String nome, Produto o) {
		// Only cancelar is known. Any other name throws what erro401 returns.
		if (nome.equals("cancelar")) {
			return execAcao(cancelar, o);
		}
		throw erro401(nome);
	}

	@Override
	protected void configConsulta(Produto o, ProdutoOutput out) {
		config.configConsulta(o, out);
	}

	@Override
	protected void addValuesConsulta(Produto o, OutputConsulta out) {
		out.add(o.getNome());
		out.add(o.getValor());
		out.add(o.getData());
	}

	@Override
	public ModelPermissoesGlobais getPermissoesGlobais() {
		return new ModelPermissoesGlobais();
	}

	private SelectProduto filtrar(ProdutoConsulta input) {
		SelectProduto se = select();
		// The name is matched against both nome and busca.
		filtra(se.nome(), se.busca(), input.getNome());
		if (input.getStatus() != null) {
			// Status names are converted with Status.valueOf.
			filtra(se.status(), input.getStatus(), Produto.Status::valueOf);
		}
		if (input.getIds() != null) {
			filtra(se.id(), input.getIds());
		}
		if (input.getCodigos() != null) {
			// codigos are applied as numbers to the nome field.
			filtraNumeros(se.nome(), input.getCodigos());
		}
		// data and valor are passed even when null, leaving that case to filtra.
		filtra(se.data(), input.getData());
		if (input.getAtivo() != null) {
			filtra(se.ativo(), input.getAtivo());
		}
		filtra(se.valor(), input.getValor());
		return se;
	}

	@Override
	public Lst<OutputConsulta> consultar(ProdutoConsulta input) {
		// Ordering by id keeps the order of results fixed across calls, and setLimit applies the
		// input's limit.
		SelectProduto se = filtrar(input).id().asc();
		setLimit(se, input.getLimit());
		Lst<Produto> list = se.list();
		return list.map(this::toOutputConsulta);
	}

	@Override
	public int getCount(ProdutoConsulta input) {
		// Applies the same filters without ordering or limit.
		return filtrar(input).count();
	}

	@Override
	protected Class<ProdutoConsulta> getInputConsultaClass() {
		return ProdutoConsulta.class;
	}

	@Override
	public Lst<SelectOptionDto> getItensCombo(String search) {
		return getOptions.getItensCombo(select(), search);
	}

}
