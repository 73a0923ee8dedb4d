/*
 * Long field builder: toT converts any Number with longValue and keeps null as null.
 */
package br.support.select;

public class SelectLong<BACK> extends SelectNumber<Long, BACK> {
	public SelectLong(Campo campo, BACK front, SelectBase<?> selectBase) {
		super(campo, front, selectBase);
	}

	@Override
	protected Long toT(Number o) {
		return o == null ? null : o.longValue();
	}
}
