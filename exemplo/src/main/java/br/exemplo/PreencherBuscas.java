/*
 * Stores, for each model class, the function that builds its search select, in a
 * ConcurrentHashMap. A null supplier is ignored, and a second add for the same class replaces the
 * first.
 */
package br.exemplo;

import br.support.framework.Model;
import br.support.framework.services.IPreencherBuscas;
import br.support.lambda.F0;
import br.support.select.SelectModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Keeps the supplier of each model's search select.
 */
@Component
public class PreencherBuscas implements IPreencherBuscas {

	private final Map<Class<?>, F0<SelectModel<?, ?, ?>>> suppliers = new ConcurrentHashMap<>();

	@Override
	public void add(Class<? extends Model<?, ?>> classe, F0<SelectModel<?, ?, ?>> getSe) {
		if (getSe != null) {
			suppliers.put(classe, getSe);
		}
	}

}
