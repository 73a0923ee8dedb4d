/*
 * Static helpers that cut stack traces down to the application's own frames and flatten a
 * throwable into one line for logs. filtraTrace drops null frames and noise frames; stringTrace
 * joins the message and the shortened frames with ";" and caps the result at 8000 characters.
 * limpaTrace applies the filter in place.
 */
package br.support.exceptions;

import br.support.comum.Lst;
import br.support.strings.StringAfterLast;
import br.support.strings.StringBeforeFirst;
import br.support.strings.StringEmpty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExceptionUtils {

	private ExceptionUtils() {
	}

	/**
	 * Substrings that mark a frame as noise: generated proxy classes and the business factory.
	 */
	private static final Set<String> INVALIDOS = new HashSet<>();

	static {
		INVALIDOS.add("$$");
		INVALIDOS.add("_ClientProxy");
		INVALIDOS.add("BusinessException.build");
	}

	public static StackTraceElement[] filtraTrace(StackTraceElement[] stackTrace) {

		List<StackTraceElement> lst = new ArrayList<>(Arrays.asList(stackTrace));

		lst.removeIf(i -> i == null);

		lst.removeIf(i -> i.toString() == null);

		INVALIDOS.forEach(invalido -> {
			lst.removeIf(i -> i.toString().contains(invalido));
		});

		lst.removeIf(i -> !i.toString().startsWith("br."));

		// Drops frames with no source file and line, such as native methods.
		lst.removeIf(i -> !i.toString().contains(".java:"));

		lst.removeIf(i -> i.getClassName().contains("$$"));

		lst.removeIf(i -> i.toString().contains("ServidorJwtFilter.doFilterInternal"));

		lst.removeIf(i -> i.toString().contains("Exception.build("));

		return lst.toArray(StackTraceElement[]::new);
	}

	public static String stringTrace(Throwable e) {

		Lst<String> itens = new Lst<>();

		// Both rules are set before anything is added, so they also cover the message.
		itens.ignoreRepeateds();

		itens.ignoreNulls();

		itens.add(e.getMessage());

		StackTraceElement[] stackTrace = filtraTrace(e.getStackTrace());

		for (StackTraceElement element : stackTrace) {

			if (element != null) {

				String s = element.toString();

				if (!StringEmpty.is(s)) {

					var cs = element.getClassName();

					var sn = StringAfterLast.get(cs, ".");

					// Example: "br.a.Foo.run(Foo.java:12)" with class "br.a.Foo" becomes
					// "Foo.run(12)".
					itens.add(s.trim().replace(cs, sn).replace(sn + ".java:", ""));
				}
			}
		}

		String trace = itens.joinString(";");

		// Keeps the text up to the first SchedulesJob frame, including that marker.
		if (trace.contains(";SchedulesJob")) {
			trace = StringBeforeFirst.get(trace, ";SchedulesJob") + ";SchedulesJob";
		}

		// For this connection failure, only the text after the last "Unable to acquire JDBC
		// Connection;" is kept.
		if (trace.contains("Could not open JPA EntityManager for transaction; nested exception is org.hibernate.exception.JDBCConnectionException: Unable to acquire JDBC Connection;")) {
			trace = "Unable to acquire JDBC Connection;" + StringAfterLast.get(trace, "Unable to acquire JDBC Connection;");
		}

		if (trace.length() > 8000) {
			trace = trace.substring(0, 8000);
		}

		return trace;
	}

	/**
	 * Returns the same instance, so it can be used inline in a throw.
	 */
	public static <E extends Throwable> E limpaTrace(E e) {
		e.setStackTrace(filtraTrace(e.getStackTrace()));
		return e;
	}
}
