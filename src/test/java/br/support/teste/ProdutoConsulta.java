/*
 * A Lombok data class carrying the listing filters that ProdutoApi.filtrar reads. limit is a
 * primitive, so it is 0 when not set.
 */
package br.support.teste;

import br.support.framework.FiltroData;
import br.support.framework.FiltroIdString;
import br.support.framework.FiltroNumbers;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProdutoConsulta {

	private String nome;
	private FiltroIdString status;
	private FiltroIdString codigos;
	private FiltroNumbers ids;
	private FiltroData data;
	private FiltroNumbers ativo;
	private BigDecimal valor;
	private int limit;

}
