/*
 * Exercises the numeric helpers. It covers formatting and parsing of BigDecimal, null-tolerant sum
 * and compare, rounding, the Numeric5 and Numeric4 wrappers, and the integer conversions and range
 * checks on SuperObject and IntegerIs. Each test uses only static calls or freshly built objects,
 * so the tests do not depend on their order.
 */
package br.support.numbers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.SuperObject;
import br.support.exceptions.DevException;
import br.support.specifics.BooleanUtils;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class NumerosTest {

	@Test
	void formataEConverte() {
		// Formatting uses a dot for thousands and a comma for decimals and drops the trailing
		// zero, so 1234.50 becomes 1.234,5. A null input gives an empty string.
		assertEquals("1.234,5", NumberUtils.format(new BigDecimal("1234.50")));
		assertEquals("", NumberUtils.format(null));
		assertEquals(new BigDecimal("12.5"), NumberUtils.toBigDecimal(" 12.500 "));
		// The two numbers are the integer and fraction digit limits. 123.45 fits three integer and
		// two fraction digits. 1.234 has three fraction digits and 12345 has five integer digits,
		// so both throw. The Safe variant returns null where this one throws.
		assertEquals(new BigDecimal("123.45"), NumberUtils.toBigDecimal("123.45", 3, 2));
		assertThrows(DevException.class, () -> NumberUtils.toBigDecimal("1.234", 3, 2));
		assertThrows(DevException.class, () -> NumberUtils.toBigDecimal("12345", 3, 2));
		assertThrows(DevException.class, () -> NumberUtils.toBigDecimal("abc"));
		assertNull(NumberUtils.toBigDecimalSafe("123456", 3, 2));
		assertNull(SuperObject.toBigDecimalSafe("x"));
	}

	@Test
	void somaComparaArredonda() {
		// The result type follows the inputs: two ints give a Long, and a BigDecimal operand gives
		// a BigDecimal. Two nulls give the Integer zero.
		assertEquals(5L, NumberUtils.sum(2, 3));
		assertEquals(new BigDecimal("2.5"), NumberUtils.sum(2, new BigDecimal("0.5")));
		assertEquals(0, NumberUtils.sum(null, null));
		// null orders before any number. Comparison is by value across types, so 1.5 is greater
		// than 1 and 2L equals 2.
		assertTrue(NumberUtils.compare(null, 1) < 0);
		assertTrue(NumberUtils.compare(new BigDecimal("1.5"), 1) > 0);
		assertEquals(0, NumberUtils.compare(2L, 2));
		assertFalse(NumberUtils.eq(new BigDecimal("1.5"), 1));
		// eq ignores scale, so 1.50 equals the double 1.5.
		assertTrue(NumberUtils.eq(new BigDecimal("1.50"), 1.5));
		// The final 5 is rounded up: 2.345 at two places gives 2.35.
		assertEquals(new BigDecimal("2.35"), NumberUtils.round(new BigDecimal("2.345"), 2));
		assertTrue(NumberUtils.isInt(new BigDecimal("5.00")));
		assertFalse(NumberUtils.isInt(new BigDecimal("5.10")));
	}

	@Test
	void numericosEPercentuais() {
		assertEquals(new BigDecimal("30.00000"), new Numeric5(200).getPercentual(15).getValue());
		Numeric5 base = new Numeric5(new BigDecimal("200"));
		// maisPercentual returns a new Numeric5 holding 200 plus 15%, that is 230, and leaves base
		// at 200.
		assertEquals(new BigDecimal("230.00000"), base.maisPercentual(15).getValue());
		assertEquals(new BigDecimal("200.00000"), base.getValue());
		// At five decimals, 0.000004 equals zero.
		assertTrue(new Numeric5(new BigDecimal("0.000004")).igual(new BigDecimal("0")));
		Numeric4 n4 = new Numeric4(new BigDecimal("1.00015")).add(new BigDecimal("1"));
		assertTrue(n4.maiorQue(new BigDecimal("2")));
		assertEquals("007", IntegerFormat.xxx(7));
	}

	@Test
	void inteirosDoSuperObject() {
		assertEquals(12L, SuperObject.toLong("-12"));
		assertEquals(1L, SuperObject.toLong(1.9));
		assertNull(SuperObject.toLong("abc"));
		// Narrowing keeps the low bits. 4294967297 is 2^32 + 1 and becomes int 1, and 65537 is
		// 2^16 + 1 and becomes short 1.
		assertEquals(1, SuperObject.toInt(4294967297L));
		assertEquals((short) 1, SuperObject.toShort("65537"));
		assertTrue(SuperObject.isShort("-5"));
		assertFalse(SuperObject.isShort("40000"));
		// IntegerIs.is accepts a long exactly within -2147483648 to 2147483647 and accepts numeric
		// text. It rejects a BigDecimal even when it holds 1.
		assertTrue(IntegerIs.is(2147483647L));
		assertTrue(IntegerIs.is(-2147483648L));
		assertFalse(IntegerIs.is(2147483648L));
		assertTrue(IntegerIs.is("12"));
		assertFalse(IntegerIs.is(new BigDecimal("1")));
		// Blank text gives null, TRUE is read case-insensitively, and any other word is false.
		assertNull(BooleanUtils.parseBoolean(" "));
		assertTrue(BooleanUtils.parseBoolean("TRUE"));
		assertFalse(BooleanUtils.parseBoolean("sim"));
	}

}
