/*
 * Tells whether a value can be treated as an int. Integer and Short always qualify, a Long only
 * inside the int range, a String when Integer.parseInt accepts it, and a Double when it has no
 * fractional part; any other type, or null, is false.
 */
package br.support.numbers;

public class IntegerIs {

    public static boolean is(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Integer) {
            return true;
        }
        if (o instanceof Short) {
            return true;
        }
        if (o instanceof Long) {
            Long l = (Long) o;
            // Both bounds are inclusive: Integer.MAX_VALUE and Integer.MIN_VALUE fit an int.
            return (l <= Integer.MAX_VALUE) && (l >= Integer.MIN_VALUE);
        }
        if (o instanceof String) {
            try {
                // parseInt does not trim, so " 12" is false, and "2147483648" is false because it
                // overflows int.
                Integer.parseInt((String) o);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        if (o instanceof Double) {
            Double d = (Double) o;
            // Only the fractional part is checked: 3.0 is true and 3.5 is false, and NaN is false
            // because NaN never equals itself.
            return d == Math.rint(d);
        }
        return false;
    }

}
