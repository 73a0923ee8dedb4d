/*
 * Global permissions for a model. By default consulting is allowed, including is denied, and the
 * list of mass actions starts empty and is changed through its getter.
 */
package br.support.framework;

import br.support.comum.Lst;

public class ModelPermissoesGlobais {
	
	private boolean consultar = true, incluir = false;
	private final Lst<String> acoesEmMassa = new Lst<>();
	
	public boolean isConsultar() {
		return consultar;
	}
	public boolean isIncluir() {
		return incluir;
	}
	public Lst<String> getAcoesEmMassa() {
		return acoesEmMassa;
	}
	public void setConsultar(boolean consultar) {
		this.consultar = consultar;
	}
	public void setIncluir(boolean incluir) {
		this.incluir = incluir;
	}
}
