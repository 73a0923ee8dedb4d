/*
 * Creates ModelCampo instances and keeps each one in a HashSet that the getter exposes directly.
 * ModelCampo does not override equals, so fields with the same name are kept separately.
 */
package br.support.framework;

import java.util.HashSet;
import java.util.Set;

public class ModelCampos {
	
	private final Set<ModelCampo> CAMPOS = new HashSet<>();
	
	public ModelCampo newCampo(String nome, String title) {
		ModelCampo o = new ModelCampo(nome, title);
		CAMPOS.add(o);
		return o;
	}
	
	public Set<ModelCampo> getCAMPOS(){
		return CAMPOS;
	}
}
