package br.exemplo;

import br.support.security.AppUserDetails;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.SecurityFilterChain;

/**
 * HTTP basic with one user whose name is a CPF; requests without credentials stay allowed.
 */
@Configuration
public class SecurityConfig {

	private static final String CPF = "52998224725";

	@Bean
	SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
		return http.csrf().disable().authorizeRequests(a -> a.anyRequest().permitAll()).httpBasic().and().build();
	}

	@Bean
	UserDetailsService userDetailsService() {
		return username -> {
			if (!CPF.equals(username)) {
				throw new UsernameNotFoundException(username);
			}
			return new AppUserDetails(1L, CPF, "{noop}senha", List.of());
		};
	}

}
