/*
 * Model builder keyed by Long ids; it accepts any Number and converts it with longValue.
 */
package br.support.select;

import br.support.framework.Model;

public abstract class SelectModelLong<ENTITY extends Model<ENTITY, Long>, THIS extends SelectModel<ENTITY, THIS, Long>> extends SelectModel<ENTITY, THIS, Long> {
	public SelectModelLong(SelectBase<?> selectBase, Campo campo) {
		super(selectBase, campo);
	}

	public final SelectLong<THIS> id() {
		return newLong("id");
	}

	public ENTITY find(Number id) {
		if (id == null) {
			return null;
		}

		ENTITY o = super.find(id.longValue());

		// If the key lookup misses, it queries the id field through unique(), and that condition
		// stays in the shared SelectBase.
		return o == null ? (ENTITY) id().eq(id.longValue()).unique() : o;
	}

	public final boolean exists(Number id) {
		return find(id) != null;
	}
}
