/*
 * Model builder keyed by Short ids; it accepts any Number and narrows it with shortValue.
 */
package br.support.select;

import br.support.framework.Model;

public abstract class SelectModelShort<ENTITY extends Model<ENTITY, Short>, THIS extends SelectModel<ENTITY, THIS, Short>> extends SelectModel<ENTITY, THIS, Short> {
	public SelectModelShort(SelectBase<?> selectBase, Campo campo) {
		super(selectBase, campo);
	}

	public final SelectShort<THIS> id() {
		return newShort("id");
	}

	public ENTITY find(Number id) {
		if (id == null) {
			return null;
		}

		// shortValue wraps values outside the short range. For example, 40000 becomes -25536
		// before the lookup.
		ENTITY o = super.find(id.shortValue());

		return o == null ? (ENTITY) id().eq(id.shortValue()).unique() : o;
	}

	public final boolean exists(Number id) {
		return find(id) != null;
	}
}
