/*
 * Runs hooks around saving and deleting a model. execCast decides between insert and update from a
 * null id and then calls, in order, beforeAutoValidations, autoValidations, prePersist,
 * afterAutoValidations and prePersist again. Any exception is rethrown as a DevException that
 * carries the object's class name and display. assertUnique fails when a query finds rows, and the
 * delete wrappers run beforeDelete ahead of the cascade.
 */
package br.support.framework;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.exceptions.BusinessException;
import br.support.exceptions.DevException;
import br.support.objects.ClassUtils;
import br.support.select.SelectModel;

public abstract class SaveAbstract<T extends Model<?, ?>> extends SuperObject {

	@SuppressWarnings("unchecked")
	private T cast(Object o) {
		return (T) o;
	}
	
	public void execCast(Object obj) {
		try {
			T o = cast(obj);
			// A model with no id yet counts as an insert.
			boolean insert = o.getId() == null;
			beforeAutoValidations(o, insert);
			autoValidations(o, insert);
			o.prePersist();
			afterAutoValidations(o, insert);
			// prePersist runs a second time so that changes made in afterAutoValidations also pass
			// through it.
			o.prePersist();
		} catch(Exception e) {
			throw DevException.build(e, getSafeDetails(obj));
		}
	}
	
	/**
	 * Returns null when the details cannot be built, so reporting the first failure does not throw
	 * a second exception.
	 */
	private String getSafeDetails(Object obj) {
		try {
			return ClassUtils.getClassName(obj) + " " + cast(obj).getDisplay();
		} catch(Exception e) {
			return null;
		}
	}
	
	public final void afterSave(Object obj, boolean insert) {
		afterSave(cast(obj), insert);
	}
	
	protected abstract void autoValidations(T o, boolean insert);
	
	protected void beforeAutoValidations(T o, boolean insert) {
		
	}
	
	protected void afterAutoValidations(T o, boolean insert) {
		
	}
	
	protected void afterSave(T o, boolean insert) {

	}
	
	/**
	 * Any row returned by the query raises BusinessException. A field list containing " + ", such
	 * as "cpf + nome", gets the plural message.
	 */
	protected void assertUnique(SelectModel<?, ?, ?> se, String campos) {
		Lst<Model<?, ?>> list = se.list();
		if(!list.isEmpty()) {
			if(campos.contains(" + "))
				throw BusinessException.build("Já existe um registro com os campos "+ campos + " informados: " + list);
			throw BusinessException.build("Já existe um registro com o campo " + campos + " informado: " + list);
		}
	}
	
	/**
	 * beforeDelete runs before deletesCascade, so it sees the model before its dependents are
	 * removed.
	 */
	public final void beforeDeleteCast(Object obj) {
		T o = (T)obj;
		beforeDelete(o);
		deletesCascade(o);
	}
	
	public final void afterDeleteCast(Object obj) {
		afterDelete((T)obj);
	}
	
	protected void beforeDelete(T o) {
		
	}
	
	protected void deletesCascade(T o) {
		
	}
	
	protected void afterDelete(T o) {
		
	}
}
