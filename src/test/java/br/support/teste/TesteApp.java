/*
 * Starts a Spring context for tests, scanning every component under br.support.
 */
package br.support.teste;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "br.support")
public class TesteApp {

}
