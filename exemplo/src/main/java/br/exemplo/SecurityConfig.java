/*
 * Builds a filter chain with CSRF disabled and HTTP basic enabled, and a UserDetailsService that
 * looks user names up in the fixed CPFS list.
 */
package br.exemplo;

import br.support.security.AppUserDetails;
import br.support.specifics.CPFUtils;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.SecurityFilterChain;

/**
 * HTTP basic with two users whose names are CPFs, the second the system admin; requests without
 * credentials stay allowed.
 */
@Configuration
public class SecurityConfig {

	private static final List<String> CPFS = List.of("52998224725", CPFUtils.CPF_ADMIN_SISTEMA);

	@Bean
	SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
		return http.csrf().disable().authorizeRequests(a -> a.anyRequest().permitAll()).httpBasic().and().build();
	}

	@Bean
	UserDetailsService userDetailsService() {
		return username -> {
			// An unknown name throws UsernameNotFoundException, which Spring Security treats as a
			// failed login.
			if (!CPFS.contains(username)) {
				throw new UsernameNotFoundException(username);
			}
			// The id is the user's position in CPFS plus one, so the first CPF gets 1 and
			// CPF_ADMIN_SISTEMA gets 2. No user has any authorities.
			return new AppUserDetails(CPFS.indexOf(username) + 1L, username, "{noop}senha", List.of());
		};
	}

}
