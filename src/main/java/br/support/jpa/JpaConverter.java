/*
 * Base JPA attribute converter whose toBancoCast converts an untyped value to the column type
 * through unchecked casts.
 */
package br.support.jpa;

import javax.persistence.AttributeConverter;

public abstract class JpaConverter<J, B> implements AttributeConverter<J, B> {

    @SuppressWarnings("unchecked")
    public B toBancoCast(Object valor) {
        return (B) convertToDatabaseColumn((J) valor);
    }

}
