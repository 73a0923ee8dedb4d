/*
 * A mutable decimal kept at scale 4, rounded HALF_EVEN each time it is set, with null treated as
 * zero. The BigDecimal overloads first wrap their argument at scale 4, so values that are equal
 * after rounding compare as equal. add changes this object and returns it.
 */
package br.support.numbers;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Numeric4 {

    private BigDecimal value;

    public Numeric4(BigDecimal value) {
        setValue(value);
    }

    public Numeric4() {
        this(BigDecimal.ZERO);
    }

    public void setValue(BigDecimal value) {
        // HALF_EVEN rounds a tie to the even digit: 1.23455 becomes 1.2346 and 1.23445 becomes
        // 1.2344.
        this.value = value == null ? BigDecimal.ZERO : value.setScale(4, RoundingMode.HALF_EVEN);
    }

    public boolean maiorQue(Numeric4 o) {
        // The Numeric4 argument must not be null, but the BigDecimal overloads accept null as
        // zero.
        return value.compareTo(o.value) > 0;
    }

    public boolean maiorQue(BigDecimal o) {
        return maiorQue(new Numeric4(o));
    }

    public boolean menorQue(Numeric4 o) {
        return value.compareTo(o.value) < 0;
    }

    public boolean menorQue(BigDecimal o) {
        return menorQue(new Numeric4(o));
    }

    public boolean igual(Numeric4 o) {
        return value.compareTo(o.value) == 0;
    }

    public boolean igual(BigDecimal o) {
        return igual(new Numeric4(o));
    }

    @Override
    public String toString() {
        return getValue().toString();
    }

    public Numeric4 add(Numeric4 o) {
        // Both operands are already at scale 4, so the sum is exact and setValue only reapplies
        // the scale.
        setValue(value.add(o.value));
        return this;
    }

    public Numeric4 add(BigDecimal o) {
        return add(new Numeric4(o));
    }

    public BigDecimal getValue() {
        return value;
    }

}
