/*
 * Checks how UsuarioLogado reads the user placed in Spring Security's SecurityContextHolder: the
 * CPF taken from the username, the id, and the anonymous, system and system-admin flags. It also
 * covers the default permission of an Acao and the PerfilEnum lookups. login installs an
 * authentication and logout clears the holder after every test, so no user carries into the next
 * test.
 */
package br.support.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.exceptions.NaoImplementadoException;
import br.support.framework.Acao;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

class UsuarioLogadoTest {

	/**
	 * Every login uses id 42 and the ROLE_ADMIN authority. Only the username changes what
	 * UsuarioLogado reports.
	 */
	private static void login(String username) {
		AppUserDetails user = new AppUserDetails(42L, username, "senha", List.of(new SimpleGrantedAuthority("ROLE_ADMIN")));
		UsuarioLogado.setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
	}

	/**
	 * Overrides only exec, so permitir is the inherited default under test.
	 */
	private final Acao<String> acao = new Acao<>() {
		@Override
		public void exec(String entidade) {
		}
	};

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	@Test
	void usuarioComCpfValido() {
		login("529.982.247-25");
		assertEquals("52998224725", UsuarioLogado.getCpf());
		assertEquals(42L, UsuarioLogado.getId());
		assertFalse(UsuarioLogado.isAnonimo());
		// The ROLE_ADMIN authority alone does not make the user a system admin, and then the
		// default permitir refuses.
		assertFalse(UsuarioLogado.isAdminSistema());
		assertFalse(acao.permitir("x"));
	}

	@Test
	void usuarioInvalidoESemAutenticacao() {
		// A username that is not a valid CPF yields no CPF and counts as anonymous.
		// getCpfOuSistema then falls back to the system CPF.
		login("fulano");
		assertNull(UsuarioLogado.getCpf());
		assertTrue(UsuarioLogado.isAnonimo());
		assertEquals("99999999999", UsuarioLogado.getCpfOuSistema());
		// Called directly to drop the user mid-test. With no authentication, getUser is null and
		// getId throws NullPointerException.
		logout();
		assertNull(UsuarioLogado.getUser());
		assertFalse(UsuarioLogado.isAdminSistema());
		assertFalse(acao.permitir("x"));
		assertThrows(NullPointerException.class, UsuarioLogado::getId);
		// This username turns on isAdminSistema, and under it the default permitir allows the
		// action.
		login("22222222222");
		assertTrue(UsuarioLogado.isAdminSistema());
		assertTrue(acao.permitir("x"));
		login("99999999999");
		assertTrue(UsuarioLogado.isSistema());
	}

	@Test
	void perfis() {
		// of matches case-insensitively, with or without the ROLE_ prefix, and returns null for
		// unknown or blank names. find looks up by number, and valueOfObrig throws
		// NaoImplementadoException for an unknown name.
		assertEquals(PerfilEnum.ADMIN, PerfilEnum.of("role_admin"));
		assertEquals(PerfilEnum.AFFA_AGR, PerfilEnum.of("AFFA_AGR"));
		assertNull(PerfilEnum.of("ROLE_OUTRO"));
		assertNull(PerfilEnum.of(" "));
		assertEquals(PerfilEnum.GESTOR, PerfilEnum.find(5));
		assertNull(PerfilEnum.find(99));
		assertEquals("ADMIN", PerfilEnum.valueOfObrig("ADMIN").getDto().getCodigo());
		assertThrows(NaoImplementadoException.class, () -> PerfilEnum.valueOfObrig("X"));
		assertEquals(7, PerfilEnum.getItens().size());
		assertTrue(new NaoImplementadoException("x").getMessage().contains("x"));
	}

}
