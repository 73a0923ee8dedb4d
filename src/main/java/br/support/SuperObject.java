/*
 * Base class of static helpers that other classes inherit or call directly. Most methods hand off
 * to single-purpose string, number and equality classes, and some add null handling or conversion.
 * The logged-in user lookups go through UsuarioLogado.
 */
package br.support;

import br.support.comum.Lst;
import br.support.exceptions.DevException;
import br.support.lambda.F0;
import br.support.lambda.F1;
import br.support.lambda.P1;
import br.support.numbers.NumberUtils;
import br.support.objects.Equals;
import br.support.security.UsuarioLogado;
import br.support.strings.StringAfterFirst;
import br.support.strings.StringAfterLast;
import br.support.strings.StringBeforeFirst;
import br.support.strings.StringBeforeLast;
import br.support.strings.StringCompare;
import br.support.strings.StringEmpty;
import br.support.strings.StringMantemSomenteNumeros;
import br.support.strings.StringPrimeira;
import br.support.strings.StringRight;
import br.support.strings.StringSplit;
import br.support.strings.StringTrim;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

public class SuperObject {

  public static boolean userAdminSistema() {
    return UsuarioLogado.isAdminSistema();
  }

  public static String usuarioLogado() {
    return UsuarioLogado.getCpfOuSistema();
  }

  /**
   * Applied to every value added to lists from newLstStringSafe, so text is trimmed before the
   * null and duplicate checks run.
   */
  private static final F1<String, String> convertBeforeAdd = StringTrim::plusNull;

  /**
   * Builds a string list that drops nulls and repeats, so two entries differing only in
   * surrounding spaces keep just one copy.
   */
  public static Lst<String> newLstStringSafe() {
    Lst<String> lst = new Lst<>();
    lst.ignoreNulls();
    lst.ignoreRepeateds();
    lst.setConvertBeforeAdd(convertBeforeAdd);
    return lst;
  }

  /**
   * Turns only NullPointerException and ArrayIndexOutOfBoundsException into null, and other
   * exceptions still propagate. A null result cannot be told apart from a function that returned
   * null.
   */
  public static <T> T safe(F0<T> func) {
    try {
      return func.call();
    } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
      return null;
    }
  }

  public static String beforeFirst(String s, String sub) {
    return StringBeforeFirst.get(s, sub);
  }

  public static String beforeLast(String s, String sub) {
    return StringBeforeLast.get(s, sub);
  }

  public static String afterFirst(String s, String sub) {
    return StringAfterFirst.get(s, sub);
  }

  public static String afterLast(String s, String sub) {
    return StringAfterLast.get(s, sub);
  }

  public static boolean eq(String a, String b) {
    return StringCompare.eq(a, b);
  }

  public static boolean eq(Object a, Object b) {
    return Equals.is(a, b);
  }

  public static boolean ne(Object a, Object b) {
    return !eq(a, b);
  }

  /**
   * Instance methods, unlike the static overloads, so they are reachable only through an object or
   * a subclass.
   */
  public boolean eq(LocalDate a, LocalDate b) {
    return Equals.is(a, b);
  }

  public boolean eq(BigDecimal a, BigDecimal b) {
    return Equals.is(a, b);
  }

  public static boolean ne(String a, String b) {
    return StringCompare.ne(a, b);
  }

  public static boolean isEmpty(String s) {
    return StringEmpty.is(s);
  }

  public static Lst<String> split(String s, String sub) {
    return StringSplit.exec(s, sub);
  }

  public static Lst<String> splitComTrim(String s, String sub) {
    return StringSplit.exec(s, sub).map(StringTrim::plusNull);
  }

  public static String somenteNumeros(String s) {
    return StringMantemSomenteNumeros.exec(s);
  }

  public static String ignoreRight(String s, int count) {
    return StringRight.ignore(s, count);
  }

  /**
   * Numbers convert directly. Any other object is reduced with somenteNumeros, and an empty result
   * gives null instead of a parse failure.
   */
  public static Long toLong(Object obj) {
    if (obj == null) {
      return null;
    }
    if (obj instanceof Number) {
      Number n = (Number) obj;
      return n.longValue();
    }
    String s = somenteNumeros(obj.toString());
    return isEmpty(s) ? null : Long.valueOf(s);
  }

  public static Integer toInt(Object obj) {
    Long o = toLong(obj);
    // intValue wraps silently, so a value above Integer.MAX_VALUE does not raise an error.
    return o == null ? null : o.intValue();
  }

  public static Short toShort(Object obj) {
    Long o = toLong(obj);
    // Narrowing wraps, so 40000 becomes 40000 - 65536 = -25536.
    return o == null ? null : o.shortValue();
  }

  public static boolean isShort(String s) {
    try {
      // Short.valueOf throws for null, non-numeric or out-of-range text, so "40000" gives false.
      Short.valueOf(s);
      return true;
    } catch (@SuppressWarnings("unused") Exception e) {
      return false;
    }
  }

  public static boolean isBigDecimal(String s) {
    return NumberUtils.isBigDecimal(s);
  }

  public static BigDecimal toBigDecimal(String s) {
    return NumberUtils.toBigDecimal(s);
  }

  /**
   * Returns null for unparseable input instead of letting toBigDecimal fail.
   */
  public static BigDecimal toBigDecimalSafe(String s) {
    if (isBigDecimal(s)) {
      return toBigDecimal(s);
    } else {
      return null;
    }
  }

  /**
   * Shallow copy into a HashSet, so the elements are shared and any iteration order of the source
   * is not kept.
   */
  public static <T> Set<T> clone(Set<T> origem) {
    return new HashSet<>(origem);
  }

  public static String trimPlusNull(String s) {
    return StringTrim.plusNull(s);
  }

  /**
   * These overloads call func once per argument, in argument order.
   */
  public static <T> void forEach(T a, T b, P1<T> func) {
    func.call(a);
    func.call(b);
  }

  public static <T> void forEach(T a, T b, T c, P1<T> func) {
    forEach(a, b, func);
    func.call(c);
  }

  public static <T> void forEach(T a, T b, T c, T d, P1<T> func) {
    forEach(a, b, func);
    forEach(c, d, func);
  }

  public static <T> void se(T o, P1<T> entao) {
    if (o != null) {
      entao.call(o);
    }
  }

  /**
   * Returns the first argument that is not null. If both arguments are null, the result is null.
   */
  public static <T> T or(T a, T b) {
    return a == null ? b : a;
  }

  public static DevException invalidName(String name) {
    return DevException.build("invalidName: " + name);
  }

  /**
   * When both arguments have static type String, Java picks this overload, so an empty a also
   * falls back to b.
   */
  public static String or(String a, String b) {
    return isEmpty(a) ? b : a;
  }

  public static boolean isTrue(F0<Boolean> func) {
    // A null Boolean from func throws NullPointerException on unboxing.
    return func.call();
  }

  public static String primeiraMaiuscula(String s) {
    return StringPrimeira.maiuscula(s);
  }

  public static String primeiraMinuscula(String s) {
    return StringPrimeira.minuscula(s);
  }

  public static String ignoreRigth(String s, int count) {
    return StringRight.ignore(s, count);
  }

  /**
   * Returns the argument so calls can be chained. Strings must also be non-empty.
   */
  public static <T> T assertObjNotNull(T o, String name) {
    if (o == null) {
      throw DevException.build(name + " == null");
    }
    if (o instanceof String) {
      String s = (String) o;
      if (isEmpty(s)) {
        throw DevException.build(name + " is empty");
      }
    }
    return o;
  }
}
