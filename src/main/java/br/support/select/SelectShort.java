/*
 * Short field builder: toT narrows any Number with shortValue, so values out of range wrap around.
 */
package br.support.select;

public class SelectShort<BACK> extends SelectNumber<Short, BACK> {
	public SelectShort(Campo campo, BACK front, SelectBase<?> selectBase) {
		super(campo, front, selectBase);
	}

	@Override
	protected Short toT(Number o) {
		return o == null ? null : o.shortValue();
	}
}
