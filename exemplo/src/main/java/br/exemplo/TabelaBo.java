/*
 * Keeps, for each model class, the moment it last moved; a class never moved reports the moment
 * this bean was created. PedidoSave.afterSave calls movimentar after each save, which overwrites
 * the previous moment.
 */
package br.exemplo;

import br.support.framework.services.ITabelaBo;
import br.support.time.Momento;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * The last movement moment of each model class, moved on each save.
 */
@Component
public class TabelaBo implements ITabelaBo {

	private final Momento inicio = Momento.now();

	private final Map<Class<?>, Momento> movimentos = new ConcurrentHashMap<>();

	@Override
	public Momento getDhMovimento(Class<?> classe) {
		return movimentos.getOrDefault(classe, inicio);
	}

	public void movimentar(Class<?> classe) {
		movimentos.put(classe, Momento.now());
	}

}
