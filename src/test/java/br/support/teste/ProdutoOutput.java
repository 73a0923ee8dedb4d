/*
 * The output view of a Produto: three fields fed by getters bound to the product, and the cancelar
 * action entry.
 */
package br.support.teste;

import br.support.framework.output.AcaoOutput;
import br.support.framework.output.CampoOutput;
import br.support.framework.output.ModelOutput;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ProdutoOutput extends ModelOutput<Produto> {

	public final CampoOutput<String> nome;
	public final CampoOutput<BigDecimal> valor;
	public final CampoOutput<LocalDate> data;
	/**
	 * Field initializers run after super(o) and before the constructor body. The name matches the
	 * only one ProdutoApi.execAcaoPorNome accepts.
	 */
	public final AcaoOutput acaoCancelar = newAcao("cancelar");

	public ProdutoOutput(Produto o) {
		super(o);
		nome = newCampo(ProdutoCampos.nome, o::getNome);
		valor = newCampo(ProdutoCampos.valor, o::getValor);
		data = newCampo(ProdutoCampos.data, o::getData);
	}

}
