/*
 * Adds a numeric id, set once at construction, to Spring Security's User. SecurityConfig builds
 * one at each lookup, with the id taken from the user's position in its list.
 */
package br.support.security;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

/**
 * The logged-in user that UsuarioLogado reads: a Spring Security user with its id.
 */
public class AppUserDetails extends User {

	private static final long serialVersionUID = 1L;

	private final long id;

	public AppUserDetails(long id, String username, String password, Collection<? extends GrantedAuthority> authorities) {
		super(username, password, authorities);
		this.id = id;
	}

	public long getId() {
		return id;
	}

}
