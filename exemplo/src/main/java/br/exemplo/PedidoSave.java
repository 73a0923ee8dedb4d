/*
 * Saves orders. salvar treats a null id as an insert and persists only new orders, then flushes.
 * afterSave then stamps Pedido's movement moment in TabelaBo, and autoValidations requires a
 * description.
 */
package br.exemplo;

import br.support.framework.Model;
import br.support.framework.SaveAbstract;

import javax.persistence.EntityManager;

import org.springframework.stereotype.Component;

@Component
public class PedidoSave extends SaveAbstract<Pedido> {

	private final EntityManager em;
	private final TabelaBo tabelaBo;

	public PedidoSave(EntityManager em, TabelaBo tabelaBo) {
		this.em = em;
		this.tabelaBo = tabelaBo;
	}

	@Override
	protected void autoValidations(Pedido o, boolean insert) {
		Model.assertNotNull(PedidoCampos.descricao, o.getDescricao());
	}

	@Override
	protected void afterSave(Pedido o, boolean insert) {
		tabelaBo.movimentar(Pedido.class);
	}

	public Pedido salvar(Pedido o) {
		boolean insert = o.getId() == null;
		execCast(o);
		if (insert) {
			em.persist(o);
		}
		// flush sends the insert or update now, so database errors surface inside salvar before
		// afterSave marks the table as moved.
		em.flush();
		afterSave(o, insert);
		return o;
	}

}
