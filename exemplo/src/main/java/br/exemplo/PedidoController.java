/*
 * Exposes orders under /pedidos and passes every request straight to PedidoApi. Ids and JSON
 * bodies stay raw strings here, so parsing and conversion happen in the API. With @Transactional
 * on the class, a runtime exception in a handler rolls back that request's writes from saves,
 * actions or deletes.
 */
package br.exemplo;

import br.support.comum.Lst;
import br.support.framework.SelectOptionDto;
import br.support.framework.output.OutputConsulta;

import org.springframework.core.io.InputStreamResource;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Hands each request to the model's API, each in one transaction.
 */
@RestController
@Transactional
@RequestMapping("/pedidos")
public class PedidoController {

	private final PedidoApi api;

	public PedidoController(PedidoApi api) {
		this.api = api;
	}

	@PostMapping
	public PedidoOutput criar(@RequestBody String json) {
		return api.postComJson(json);
	}

	@GetMapping("/{id}")
	public PedidoOutput get(@PathVariable String id) {
		return api.getPorIdString(id);
	}

	@PostMapping("/{id}/acoes/{nome}")
	public PedidoOutput acao(@PathVariable String id, @PathVariable String nome) {
		return api.execAcaoPorNomeEIdString(nome, id);
	}

	@PostMapping("/consulta")
	public Lst<OutputConsulta> consulta(@RequestBody String json) {
		return api.getItensFromJson(json);
	}

	@PostMapping("/count")
	public int count(@RequestBody String json) {
		return api.getCountFromJson(json);
	}

	@GetMapping("/combo")
	public Lst<SelectOptionDto> combo(@RequestParam String search) {
		return api.getItensCombo(search);
	}

	@GetMapping("/{id}/download")
	public ResponseEntity<InputStreamResource> download(@PathVariable String id) {
		return api.download(id);
	}

	@DeleteMapping("/{id}")
	public void delete(@PathVariable String id) {
		api.deletePorIdString(id);
	}

}
