/*
 * Model builder keyed by Integer ids; it accepts any Number and narrows it with intValue.
 */
package br.support.select;

import br.support.framework.Model;

public abstract class SelectModelInt<ENTITY extends Model<ENTITY, Integer>, THIS extends SelectModel<ENTITY, THIS, Integer>> extends SelectModel<ENTITY, THIS, Integer> {
	public SelectModelInt(SelectBase<?> selectBase, Campo campo) {
		super(selectBase, campo);
	}

	public final SelectInt<THIS> id() {
		return newInt("id");
	}

	public ENTITY find(Number id) {
		if (id == null) {
			return null;
		}

		ENTITY o = super.find(id.intValue());

		// If the key lookup misses, it falls back to an id-field query. For example, find(7L)
		// tries find(7) and then id = 7 via unique(), and that condition stays in the shared
		// SelectBase.
		return o == null ? (ENTITY) id().eq(id.intValue()).unique() : o;
	}

	public ENTITY findObrig(Number id) {
		return super.findObrig(id.intValue());
	}

	public final boolean exists(Number id) {
		return find(id) != null;
	}
}
