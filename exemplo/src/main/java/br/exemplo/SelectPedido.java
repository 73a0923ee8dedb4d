/*
 * Typed query builder for orders. Each accessor names an entity field and returns a condition
 * builder of that field's type, parameterised on SelectPedido. filtrar uses descricao, status,
 * data and valor this way.
 */
package br.exemplo;

import br.support.framework.services.IAppContext;
import br.support.select.Campo;
import br.support.select.SelectBase;
import br.support.select.SelectBigDecimal;
import br.support.select.SelectEnum;
import br.support.select.SelectLocalDate;
import br.support.select.SelectModelLong;
import br.support.select.SelectString;

import javax.persistence.EntityManager;

public class SelectPedido extends SelectModelLong<Pedido, SelectPedido> {

	public SelectPedido(EntityManager em, IAppContext appContext) {
		// The field names passed to newString, newBigDecimal, newEnum and newLocalDate are the
		// exact names of Pedido's fields.
		super(new SelectBase<>(em, appContext, Pedido.class), new Campo());
	}

	@Override
	public Class<Pedido> getClasse() {
		return Pedido.class;
	}

	public SelectString<SelectPedido> descricao() {
		return newString("descricao");
	}

	public SelectBigDecimal<SelectPedido> valor() {
		return newBigDecimal("valor");
	}

	public SelectEnum<Pedido.Status, SelectPedido> status() {
		return newEnum("status");
	}

	public SelectLocalDate<SelectPedido> data() {
		return newLocalDate("data");
	}

}
