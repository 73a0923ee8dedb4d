/*
 * Filter input for consultar and getCount, with Lombok accessors. limit is a primitive int, so an
 * absent limit reads as 0.
 */
package br.exemplo;

import br.support.framework.FiltroData;
import br.support.framework.FiltroIdString;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PedidoConsulta {

	private String descricao;
	private FiltroIdString status;
	private FiltroData data;
	private BigDecimal valor;
	private int limit;

}
