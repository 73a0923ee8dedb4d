/*
 * Defines the fixed set of access profiles, each pairing a numeric id and a description with a
 * PerfilDTO built from its constant name. Profiles are looked up by id with find, which returns
 * null when nothing matches. They can also be looked up by code with valueOfObrig, which throws
 * when nothing matches, or by a role string with of.
 */
package br.support.security;

import br.support.comum.Lst;
import br.support.exceptions.NaoImplementadoException;
import br.support.strings.StringAfterFirst;
import br.support.strings.StringEmpty;

import java.util.Arrays;

public enum PerfilEnum {

	ADMIN_SISTEMA(1,"Administrador do Sistema")
	,ADMIN(2,"ADMIN - Administrador do Sistema (M\u00f3dulo)")
  ,AFFA(3,"AFFA - Auditor Fiscal Federal Agropecu\u00e1rio")
  ,AFFA_AGR(4,"AFFA - Engenheiro Agr\u00f4nomo")
  ,GESTOR(5,"GESTOR - Atividades de Gest\u00e3o (Chefias)")
  ,AAA(6,"AAA - Agente de Atividades Agropecu\u00e1rias")
  ,AADM(7,"AADM - Agente Administrativo")
	;

	private final int id;
	private final String descricao;
	private final PerfilDTO dto;

	PerfilEnum (int id, String descricao) {
		this.id = id;
		this.descricao = descricao;
		// name() is already usable in the constructor, so each constant builds its single DTO once
		// here.
		this.dto = new PerfilDTO(name(), descricao);
	}

	public String getCodigo() {
		return name();
	}

	public static PerfilEnum valueOfObrig(String codigo) {
		// Any code that matches no constant ends in NaoImplementadoException rather than a null
		// result.
		PerfilEnum val = getList().unique(i -> i.name().equals(codigo));
		if (val == null)  {
			throw new NaoImplementadoException(codigo);
		}
		return val;
	}
	
	public static Lst<PerfilEnum> getItens() {
		return new Lst<>(Arrays.asList(PerfilEnum.values())); 
	}

	public static PerfilEnum find(int id) {
		for (PerfilEnum item : values()) {
			// The lookup scans the constants linearly, so an id outside 1–7, such as 8, falls
			// through to null.
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	
	/**
	 * Se necessário retira o ROLE_
	 */
	public static PerfilEnum of(String s) {
		// Input that StringEmpty reports as empty gives null without any lookup.
		if (StringEmpty.is(s)) {
			return null;
		}
		// Upper-casing makes the match case-insensitive, since every constant name is upper case;
		// "role_admin" becomes "ROLE_ADMIN", then "ADMIN".
		s = s.toUpperCase();
		if (s.startsWith("ROLE_")) {
			s = StringAfterFirst.get(s, "ROLE_");
		}
		// The lambda below can only capture an effectively final local, and s was reassigned
		// above.
		final String innerS = s; // must be final

		return getList().unique(i -> i.name().contentEquals(innerS));
	}
	
  public static Lst<PerfilEnum> getList() {
  	return new Lst<>(Arrays.asList(PerfilEnum.values())); 
  }

	public int getId() {
		return id;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public PerfilDTO getDto() {
		return dto;
	}

}
