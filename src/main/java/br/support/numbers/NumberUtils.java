/*
 * Null-tolerant helpers for Number and BigDecimal: conversions, parsing text into BigDecimal with
 * digit limits, equality and ordering across numeric types, addition, and pt-BR formatting. eq and
 * compare fall back to BigDecimal comparison, so values like Integer 2 and BigDecimal 2.00 count
 * as equal. sum and compare use long arithmetic when both operands are whole numbers according to
 * isInt.
 */
package br.support.numbers;

import br.support.exceptions.DevException;
import br.support.strings.StringRight;
import br.support.strings.StringTrim;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class NumberUtils {

    public static Long toLong(Number o) {
        return o == null ? null : o.longValue();
    }

    public static Integer toInteger(Number o) {
        return o == null ? null : o.intValue();
    }

    public static Short toShort(Number o) {
        return o == null ? null : o.shortValue();
    }

    /**
     * Null, non-numeric text or a value outside the short range all yield null.
     */
    public static Short toShortSafe(String s) {
        try {
            return Short.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static BigDecimal round(BigDecimal valor, int casasDecimais) {
        // HALF_UP rounds a tie away from zero, e.g. 2.345 to two places gives 2.35.
        return valor == null ? null : valor.setScale(casasDecimais, RoundingMode.HALF_UP);
    }

    public static int sqrtArredondada(int n) {
        if (n <= 0) {
            return 0;
        }
        double r = Math.sqrt(n);
        // Rounds to the nearest integer root: 10 gives 3 (about 3.162), 13 gives 4 (about 3.606),
        // and zero or negative input gives 0.
        return (int) Math.round(r);
    }

    public static boolean eq(Number a, Number b) {
        // The same reference, including both being null, is equal without further checks.
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        // equals fails across boxed types and across BigDecimal scales, so the values are compared
        // numerically, e.g. Long 2 and BigDecimal 2.00 give 0 here.
        return toBigDecimal(a).compareTo(toBigDecimal(b)) == 0;
    }

    public static boolean isInt(Number o) {
        if (o == null) {
            return false;
        }
        // Only these fixed-width whole types qualify directly; a Double is false even when it
        // holds 3.0.
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof AtomicInteger || o instanceof AtomicLong || o instanceof Byte) {
            return true;
        }
        if (o instanceof BigDecimal) {
            BigDecimal b = (BigDecimal) o;
            // Trailing zeros are dropped first: 5.00 becomes 5 (scale 0, true), 1E+2 has a
            // negative scale (true), and 5.10 becomes 5.1 (scale 1, false).
            return b.stripTrailingZeros().scale() <= 0;
        }
        return false;
    }

    public static BigDecimal toBigDecimal(Number o) {
        if (o == null) {
            // Null becomes zero here, unlike toBigDecimal(String), which returns null for blank
            // text.
            return BigDecimal.ZERO;
        }
        if (o instanceof BigDecimal) {
            return (BigDecimal) o;
        }
        // The value goes through toString, so Double 0.1 becomes exactly 0.1 instead of its binary
        // expansion; NaN or infinity makes the constructor throw NumberFormatException.
        return new BigDecimal(o.toString());
    }

    public static Number sum(Number a, Number b) {
        if (a == null) {
            if (b == null) {
                // Two nulls sum to Integer 0, and a single null gives the other operand unchanged.
                return 0;
            }
            return b;
        }
        if (b == null) {
            return a;
        }
        if (isInt(a) && isInt(b)) {
            // Whole operands add as long: Integer 2 plus BigDecimal 3.0 gives Long 5, because 3.0
            // strips to scale 0.
            return a.longValue() + b.longValue();
        }
        return toBigDecimal(a).add(toBigDecimal(b));
    }

    public static int compare(Number a, Number b) {
        // eq runs first, so both-null and cross-type equal values return 0; after that, null
        // orders before any number.
        if (eq(a, b)) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (isInt(a) && isInt(b)) {
            Long va = a.longValue();
            Long vb = b.longValue();
            return va.compareTo(vb);
        }
        return toBigDecimal(a).compareTo(toBigDecimal(b));
    }

    public static boolean isZero(BigDecimal valor) {
        return valor != null && valor.compareTo(BigDecimal.ZERO) == 0;
    }

    public static BigDecimal toBigDecimalSafe(String s, int inteiros, int decimais) {
        try {
            return toBigDecimal(s, inteiros, decimais);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isBigDecimal(String s) {
        try {
            // Blank or null text gives true, because toBigDecimal(String) returns null for it
            // instead of throwing.
            toBigDecimal(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static BigDecimal toBigDecimal(String s) {
        s = StringTrim.plusNull(s);
        if (s == null) {
            return null;
        }
        // Trailing zeros after a dot are removed so the scale counts only significant decimals:
        // "12.500" becomes "12.5" and "7.000" becomes "7". Text without a dot keeps its zeros, so
        // "1200" is unchanged.
        if (s.contains(".")) {
            while (s.endsWith("0")) {
                s = StringRight.ignore1(s);
            }
            if (s.endsWith(".")) {
                s = StringRight.ignore1(s);
            }
        }
        try {
            return new BigDecimal(s);
        } catch (Exception e) {
            // A parse failure is rethrown wrapped in DevException.
            throw DevException.build(e);
        }
    }

    /**
     * The scale is checked against decimais and the integer digits against inteiros; for
     * example, "123.45" with (3, 2) passes and "1.234" and "12345" fail.
     */
    public static BigDecimal toBigDecimal(String s, int inteiros, int decimais) {
        // Since trailing zeros were already stripped, "1.50" passes with one decimal allowed.
        BigDecimal o = toBigDecimal(s);
        if (o.scale() > decimais) {
            throw DevException.build("Estoura o número de decimais");
        }
        // precision minus scale counts the integer digits: "123.45" has precision 5 and scale 2,
        // so 3.
        if (o.precision() - o.scale() > inteiros) {
            throw DevException.build("Estoura o número de inteiros");
        }
        return o;
    }

    /**
     * Groups thousands, keeps at least one integer digit and up to 16 decimals, using pt-BR
     * symbols, so 1234.5 prints as "1.234,5".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.################", new DecimalFormatSymbols(Locale.forLanguageTag("pt-BR")));

    public static synchronized String format(BigDecimal bigDecimal) {
        // Null formats as "". Synchronized, since DECIMAL_FORMAT is shared by every thread.
        return bigDecimal == null ? "" : DECIMAL_FORMAT.format(bigDecimal);
    }

}
