/*
 * Field builder for enum columns that can convert each value before SelectBase records it.
 */
package br.support.select;

import br.support.lambda.F1;

public class SelectEnum<T extends Enum<T>, BACK> extends SelectField<T, BACK> {
	public SelectEnum(Campo campo, BACK back, SelectBase<?> selectBase, F1<T, Object> converter) {
		super(campo, back, selectBase, converter);
	}
}
