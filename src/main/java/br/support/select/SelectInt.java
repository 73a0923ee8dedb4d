/*
 * Integer field builder: toT narrows any Number with intValue and keeps null as null.
 */
package br.support.select;

public class SelectInt<BACK> extends SelectNumber<Integer, BACK> {
	public SelectInt(Campo campo, BACK front, SelectBase<?> selectBase) {
		super(campo, front, selectBase);
	}

	@Override
	protected Integer toT(Number o) {
		return o == null ? null : o.intValue();
	}
}
