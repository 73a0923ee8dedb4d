/*
 * Boots the Spring application and scans both the library and this example package. On start-up it
 * hands the Pedido model to CrudStartService, together with a way to build its select.
 */
package br.exemplo;

import br.support.framework.services.CrudStartService;

import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication(scanBasePackages = { "br.support", "br.exemplo" })
public class ExemploApp {

	public static void main(String[] args) {
		SpringApplication.run(ExemploApp.class, args);
	}

	/**
	 * Registers the model with the library at start-up.
	 */
	@Bean
	ApplicationRunner registrarModelos(CrudStartService crudStartService, PedidoApi api) {
		// api::select is passed as a method reference, so each call builds a fresh SelectPedido
		// instead of reusing one.
		return args -> crudStartService.exec(Pedido.class, api::select);
	}

}
