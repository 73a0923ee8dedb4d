/*
 * A mutable decimal kept at scale 5, rounded HALF_EVEN each time it is set, with null as zero;
 * comparisons and add work as in Numeric4. It also computes a percentage of its value and the
 * value increased by that percentage, each returned as a new object.
 */
package br.support.numbers;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Numeric5 {

    private BigDecimal value;

    public Numeric5(BigDecimal value) {
        setValue(value);
    }

    public Numeric5(Number value) {
        // new BigDecimal(double) takes the exact binary value, e.g. 0.1 becomes
        // 0.1000000000000000055…, and setValue then rounds it to 0.10000.
        this(value == null ? BigDecimal.ZERO : new BigDecimal(value.doubleValue()));
    }

    public Numeric5() {
        this(BigDecimal.ZERO);
    }

    public void setValue(BigDecimal value) {
        this.value = value == null ? BigDecimal.ZERO : value.setScale(5, RoundingMode.HALF_EVEN);
    }

    public boolean maiorQue(Numeric5 o) {
        return value.compareTo(o.value) > 0;
    }

    public boolean maiorQue(BigDecimal o) {
        return maiorQue(new Numeric5(o));
    }

    public boolean menorQue(Numeric5 o) {
        return value.compareTo(o.value) < 0;
    }

    public boolean menorQue(BigDecimal o) {
        return menorQue(new Numeric5(o));
    }

    public boolean igual(Numeric5 o) {
        return value.compareTo(o.value) == 0;
    }

    public boolean igual(BigDecimal o) {
        return igual(new Numeric5(o));
    }

    public Numeric5 add(Numeric5 o) {
        setValue(value.add(o.value));
        return this;
    }

    public Numeric5 add(BigDecimal o) {
        return add(new Numeric5(o));
    }

    private static final BigDecimal CEM = new BigDecimal(100);

    /**
     * Devolve this % de n, sem o % envolvido...
     */
    public Numeric5 getPercentual(Number n) {
        // Dividing by 100 always terminates, so divide needs no MathContext. For a value of 200
        // and n of 15, this gives 2 times 15, stored as 30.00000; a null n throws
        // NullPointerException.
        return new Numeric5(this.value.divide(CEM).multiply(new BigDecimal(n.doubleValue())));
    }

    public Numeric5 maisPercentual(Number n) {
        // For a value of 200 and n of 15 this returns 230.00000 and leaves this object unchanged,
        // unlike add.
        return new Numeric5(value.add(getPercentual(n).value));
    }

    public void print() {
        // Prints the scale-5 value from toString to standard output.
        System.out.println(this);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }

    public BigDecimal getValue() {
        return value;
    }

}
