/*
 * Keeps, per model class, the moment it last changed: movimentar pushes a class's moment forward
 * and getDhMovimento reads it back.
 */
package br.support.teste;

import br.support.framework.services.ITabelaBo;
import br.support.time.Momento;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * The last movement moment of each model class.
 */
@Component
public class TabelaBo implements ITabelaBo {

	public final Map<Class<?>, Momento> movimentos = new HashMap<>();

	@Override
	public Momento getDhMovimento(Class<?> classe) {
		// A class never moved reports a fixed moment in 2000, earlier than any moment movimentar
		// sets.
		return movimentos.getOrDefault(classe, Momento.of(2000, 1, 1));
	}

	/**
	 * A day ahead, so the tests don't rest on the clock's resolution.
	 */
	public void movimentar(Class<?> classe) {
		movimentos.put(classe, Momento.now().addDias(1));
	}

}
