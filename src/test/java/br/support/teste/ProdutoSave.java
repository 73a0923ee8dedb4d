/*
 * Saves a Produto in a fixed order: validations through execCast, then persist and flush, then
 * afterSave notifies TabelaBo for the Produto class. autoValidations requires a unique name and,
 * when a date is set, a unique date and value pair.
 */
package br.support.teste;

import br.support.framework.Model;
import br.support.framework.SaveAbstract;
import br.support.framework.services.AppContext;

import javax.persistence.EntityManager;

import org.springframework.stereotype.Component;

@Component
public class ProdutoSave extends SaveAbstract<Produto> {

	private final EntityManager em;
	private final AppContext appContext;
	private final TabelaBo tabelaBo;

	public ProdutoSave(EntityManager em, AppContext appContext, TabelaBo tabelaBo) {
		this.em = em;
		this.appContext = appContext;
		this.tabelaBo = tabelaBo;
	}

	@Override
	protected void autoValidations(Produto o, boolean insert) {
		// On update, the product's own row is excluded, so keeping an unchanged name passes the
		// uniqueness check.
		Model.assertNotNull(ProdutoCampos.nome, o.getNome());
		SelectProduto se = new SelectProduto(em, appContext).nome().eq(o.getNome());
		if (!insert) {
			se.id().ne(o.getId());
		}
		assertUnique(se, "nome");
		if (o.getData() != null) {
			assertUnique(new SelectProduto(em, appContext).data().eq(o.getData()).valor().eq(o.getValor()), "data + valor");
		}
	}

	@Override
	protected void afterSave(Produto o, boolean insert) {
		tabelaBo.movimentar(Produto.class);
	}

	/**
	 * Runs the validations, then writes the model.
	 */
	public Produto salvar(Produto o) {
		// Read before persist, which assigns the generated id and would make every save look like
		// an update.
		boolean insert = o.getId() == null;
		execCast(o);
		em.persist(o);
		// Flushing writes now, so database errors surface here before afterSave runs.
		em.flush();
		afterSave(o, insert);
		return o;
	}

}
