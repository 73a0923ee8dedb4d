/*
 * Boolean field filter whose isTrue and isFalse add equality with true or false.
 */
package br.support.select;

public class SelectBoolean<BACK> extends SelectField<Boolean, BACK> {

	public SelectBoolean(Campo campo, BACK back, SelectBase<?> selectBase) {
		super(campo, back, selectBase, null);
	}

	public BACK isTrue() {
		return eq(true);
	}

	public BACK isFalse() {
		return eq(false);
	}

}
