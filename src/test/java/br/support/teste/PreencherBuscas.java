/*
 * A Spring component that implements IPreencherBuscas by keeping, per model class, the SelectModel
 * supplier handed to add.
 */
package br.support.teste;

import br.support.framework.Model;
import br.support.framework.services.IPreencherBuscas;
import br.support.lambda.F0;
import br.support.select.SelectModel;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class PreencherBuscas implements IPreencherBuscas {

	public final Map<Class<?>, F0<SelectModel<?, ?, ?>>> suppliers = new HashMap<>();

	@Override
	public void add(Class<? extends Model<?, ?>> classe, F0<SelectModel<?, ?, ?>> getSe) {
		// A second add for the same class replaces the earlier supplier.
		suppliers.put(classe, getSe);
	}

}
