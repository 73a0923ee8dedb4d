/*
 * Turns errors from code and infrastructure into a BaseException. build(Throwable) returns any
 * BaseException unchanged; otherwise getMonitoredCause walks the cause chain to pick the cause to
 * report and collects BeanCreationException messages along the way. A PostgreSQL driver error
 * found there becomes a framed, tab-indented multi-line message, and any other cause is wrapped as
 * it is.
 */
package br.support.exceptions;

import br.support.comum.Lst;
import br.support.strings.StringSplit;
import br.support.strings.StringTrim;

import javax.persistence.PersistenceException;

import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.BeanCreationException;

public class DevException extends BaseException {

	private static final long serialVersionUID = 1L;

	private static final String ROW = "====================================================================================";

	private DevException(String message, String detalhes) {
		super(message, detalhes);
	}

	private DevException(Throwable cause) {
		super(cause);
	}

	private DevException(Throwable cause, String detalhes) {
		super(cause, detalhes);
	}

	public static DevException build(String message, String detalhes) {
		return new DevException(message, detalhes);
	}

	public static DevException build(String message) {
		return build(message, null);
	}

	public static BaseException build(Throwable cause) {

		// Returning it as is avoids wrapping and registering it a second time.
		if (cause instanceof BaseException bs) {
			return bs;
		}

		Lst<String> erros = new Lst<>();
		erros.ignoreNulls();

		Throwable e = getMonitoredCause(cause, erros);

		// Reached only when cause is null, which gives a DevException with no cause.
		if (e == null) {
			return new DevException(cause);
		}

		if (e instanceof BaseException bs) {
			return bs;
		}

		// Matching by simple class name needs no import of the driver class.
		if (e.getClass().getSimpleName().equals("PSQLException")) {

			var s = StringTrim.plusNull(e.getMessage());

			StringSplit.exec(s, "\n").forEach(i -> {
				erros.add(StringTrim.plusNull(i));
			});

			// Example: "ERROR: x\nDetail: y" yields ROW, any collected bean messages, "ERROR: x",
			// "Detail: y", ROW, each prefixed with a tab and joined after a leading newline.
			erros.add(0, ROW);
			erros.add(ROW);

			return build("\n" + erros.map(i -> "\t" + i).joinString("\n"));
		}

		return new DevException(e);
	}

	/**
	 * Persistence and constraint-violation wrappers are skipped. For any other type, the loop
	 * descends to the first BaseException or to the deepest cause, and stops on a self-referencing
	 * cause.
	 */
	private static Throwable getMonitoredCause(Throwable cause, Lst<String> erros) {

		if (cause == null) {
			return null;
		}

		if (cause.getCause() == null) {
			return cause;
		}

		if (cause.getCause() == cause) {
			return cause;
		}

		if (cause instanceof PersistenceException) {
			return getMonitoredCause(cause.getCause(), erros);
		}

		if (cause instanceof ConstraintViolationException) {
			return getMonitoredCause(cause.getCause(), erros);
		}

		if (cause instanceof BeanCreationException) {
			erros.add(cause.getMessage());
			return getMonitoredCause(cause.getCause(), erros);
		}

		for (var deep = cause.getCause(); deep != null; deep = deep.getCause()) {

			if (deep instanceof BaseException bs) {
				return bs;
			}

			if (deep == cause) {
				return deep;
			}

			if (deep.getCause() == null) {
				return deep;
			}

			if (deep.getCause() == deep) {
				return deep;
			}
		}

		return cause;
	}

	/**
	 * Always wraps, even a BaseException, unlike build(Throwable).
	 */
	public static BaseException build(Throwable cause, String detalhes) {

		return new DevException(cause, detalhes);
	}

	public static DevException avoidTransientPropertyValueException() {
		return build("O valor deve ser persistido antes de ser setado para evitar o erro 'object references an unsaved transient instance - save the transient instance before flushing'");
	}
}
