/*
 * Implements the order model's API. Reads go through SelectPedido, writes go through PedidoSave,
 * and PedidoConfig shapes each output. consultar and getCount share filtrar, so the list and its
 * count apply the same filters. Two actions live here as anonymous objects: cancelar, run by name
 * through execAcaoPorNome, and documento, a zip reached through download(String).
 */
package br.exemplo;

import br.support.comum.Lst;
import br.support.exceptions.DevException;
import br.support.exceptions.NaoEncontradoException;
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
import br.support.numbers.NumberUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.persistence.EntityManager;

import org.springframework.core.io.InputStreamResource;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class PedidoApi extends ModelApi<Pedido, Long, NaoSeAplica<Long>, PedidoOutput, PedidoConsulta, Object> {

	private final EntityManager em;
	private final AppContext appContext;
	private final PedidoConfig config;
	private final PedidoSave save;
	private final GetOptions getOptions;

	public PedidoApi(EntityManager em, AppContext appContext, PedidoConfig config, PedidoSave save, GetOptions getOptions) {
		this.em = em;
		this.appContext = appContext;
		this.config = config;
		this.save = save;
		this.getOptions = getOptions;
	}

	/**
	 * Each call returns a new SelectPedido, so filters set on one query never carry into another.
	 */
	public SelectPedido select() {
		return new SelectPedido(em, appContext);
	}

	/**
	 * Permitted only while the order is ABERTO and the inherited permitir also passes. exec sets
	 * CANCELADO and saves the order through PedidoSave.
	 */
	private final Acao<Pedido> cancelar = new Acao<>() {
		@Override
		public void exec(Pedido o) {
			save.salvar(o.setStatus(Pedido.Status.CANCELADO));
		}

		@Override
		public boolean permitir(Pedido o) {
			return o.getStatus() == Pedido.Status.ABERTO && super.permitir(o);
		}
	};

	/**
	 * The pedido as a text document inside a zip, next to its signature.
	 */
	private final AcaoInputStreamDownload<Pedido> documento = new AcaoInputStreamDownload<>() {
		@Override
		public InputStreamDownload exec(Pedido o) {
			// Both entry names come from the id: id 7 gives pedido-7.txt.p7s and pedido-7.txt. The
			// text entry holds the display, the formatted valor and the status, one per line.
			String nome = "pedido-" + o.getId() + ".txt";
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The try-with-resources closes the ZipOutputStream, which finishes the archive before
			// bytes.toByteArray() is read. Reading the bytes inside the block would give an
			// incomplete zip.
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry(nome + ".p7s"));
				zip.write(new byte[] { 0 });
				zip.putNextEntry(new ZipEntry(nome));
				zip.write((o.getDisplay() + "\nValor: " + NumberUtils.format(o.getValor()) + "\nStatus: " + o.getStatus() + "\n").getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw DevException.build(e);
			}
			return InputStreamDownload.build(bytes.toByteArray());
		}
	};

	public ResponseEntity<InputStreamResource> download(String id) {
		// The id text is parsed by converterStringParaId before documento runs.
		return download(converterStringParaId(id), documento);
	}

	@Override
	public PedidoOutput post(Map<String, Object> map) {
		// valor can arrive as any JSON-mapped type, so it is turned into text and parsed by
		// NumberUtils.toBigDecimal; a missing key leaves it null. descricao and data must already
		// be strings, or the casts throw ClassCastException.
		Object valor = map.get("valor");
		Pedido o = new Pedido()//
				.setDescricao((String) map.get("descricao"))//
				.setValor(valor == null ? null : NumberUtils.toBigDecimal(valor.toString()))//
				.setData(toLocalDate((String) map.get("data")));
		// The saved entity, with its generated id, is what PedidoConfig turns into output.
		return toOutput(save.salvar(o));
	}

	@Override
	public void delete(Long id) {
		// findPrivate throws NaoEncontradoException for an unknown id, and ErrosAdvice turns that
		// into 404.
		em.remove(findPrivate(id));
	}

	@Override
	protected Class<Pedido> getClasse() {
		return Pedido.class;
	}

	@Override
	protected PedidoOutput toOutput(Pedido o) {
		return config.configOutput(o);
	}

	@Override
	protected Long converterStringParaId(String s) {
		// Long.valueOf throws NumberFormatException on text such as "abc", and ErrosAdvice maps
		// that to 500.
		return Long.valueOf(s);
	}

	@Override
	protected Pedido findPrivate(Long id) {
		// A null from find means there is no such row; it becomes NaoEncontradoException carrying
		// the model name and the id.
		Pedido o = select().find(id);
		if (o == null) {
			throw new NaoEncontradoException("Pedido", id);
		}
		return o;
	}

	@Override
	protected PedidoOutput execAcaoPorNome(String nome, Pedido o) {
		// "cancelar" is the only known name; any other name throws the exception built by erro401.
		if (nome.equals("cancelar")) {
			return execAcao(cancelar, o);
		}
		throw erro401("Ação desconhecida: " + nome);
	}

	@Override
	protected void configConsulta(Pedido o, PedidoOutput out) {
		config.configConsulta(o, out);
	}

	@Override
	protected void addValuesConsulta(Pedido o, OutputConsulta out) {
		// Values are added in a fixed order: descricao, valor, status name, then data.
		out.add(o.getDescricao());
		out.add(o.getValor());
		out.add(o.getStatus().name());
		out.add(o.getData());
	}

	@Override
	public ModelPermissoesGlobais getPermissoesGlobais() {
		return new ModelPermissoesGlobais();
	}

	private SelectPedido filtrar(PedidoConsulta input) {
		SelectPedido se = select();
		// descricao is matched together with busca using the typed text. status is filtered only
		// when given, and each name goes through Pedido.Status.valueOf, so an unknown name such as
		// "FECHADO" would throw IllegalArgumentException.
		filtra(se.descricao(), se.busca(), input.getDescricao());
		if (input.getStatus() != null) {
			filtra(se.status(), input.getStatus(), Pedido.Status::valueOf);
		}
		filtra(se.data(), input.getData());
		filtra(se.valor(), input.getValor());
		return se;
	}

	@Override
	public Lst<OutputConsulta> consultar(PedidoConsulta input) {
		// Ordering by ascending id makes the order of results deterministic. setLimit receives
		// input.getLimit(), which is 0 when the JSON omits it, because the field is a primitive
		// int.
		SelectPedido se = filtrar(input).id().asc();
		setLimit(se, input.getLimit());
		Lst<Pedido> list = se.list();
		return list.map(this::toOutputConsulta);
	}

	@Override
	public int getCount(PedidoConsulta input) {
		// Uses the same filtrar as consultar, so the count follows the list's filters but not its
		// limit.
		return filtrar(input).count();
	}

	@Override
	protected Class<PedidoConsulta> getInputConsultaClass() {
		return PedidoConsulta.class;
	}

	@Override
	public Lst<SelectOptionDto> getItensCombo(String search) {
		return getOptions.getItensCombo(select(), search);
	}

}
