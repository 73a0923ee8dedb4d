/*
 * Base unchecked exception for the package. Every constructor routes through trata, which stores
 * the optional details text, replaces the stack trace with a filtered one drawn from the whole
 * cause chain, and adds the instance to a shared static registry capped at 500 entries. getMessage
 * joins the message with the details; a message set through setMessage wins over the one given to
 * the constructor.
 */
package br.support.exceptions;

import br.support.comum.Lst;
import br.support.dev.Dev;
import br.support.strings.StringEmpty;
import br.support.time.Momento;

public abstract class BaseException extends RuntimeException {

	public static Lst<BaseException> instances = new Lst<>();
	public static final String IGNORE_LOG = "IGNORE_LOG";

	private String detalhes;
	/**
	 * Stamped with Momento.now() when the instance is created.
	 */
	public final Momento dh = Momento.now();
	private String message;

	private static final long serialVersionUID = 1L;

	private static final StackTraceElement[] stackVazio = new StackTraceElement[0];

	@Override
	public String getMessage() {

		// A null override falls back to the constructor message.
		var m = message == null ? super.getMessage() : message;

		// Four cases: message "Falha" with details "x" gives "Falha: x"; when only one of them is
		// present, that one is returned alone; when neither is present, a fixed fallback text is
		// returned.
		if (StringEmpty.is(detalhes)) {
			if (StringEmpty.is(m))
				return "Não há detalhes do erro";
			else
				return m;
		} else
			if (StringEmpty.is(m))
				return detalhes;
			else
				return m + ": " + detalhes;
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
		trata(null);
	}

	public BaseException(String message, String detalhes) {
		super(message);
		trata(detalhes);
	}

	public BaseException(String message) {
		super(message);
		trata(null);
	}

	public BaseException(Throwable cause) {
		super(cause);
		trata(null);
	}

	public BaseException(Throwable cause, String detalhes) {
		super(cause);
		trata(detalhes);
	}

	private void trata(String detalhes) {

		this.detalhes = detalhes;

		try {

			// Runs inside the constructor after super has captured the trace, so the frames of
			// this exception and of every cause are merged here.
			StackTraceElement[] stack = filtraTrace(this).toArray(StackTraceElement[]::new);

			setStackTrace(stack);

			// comparação por referência: só deixa de registrar quando recebe a própria constante IGNORE_LOG
			if (detalhes != IGNORE_LOG) {
				instances.add(this);

				// Removing from the front drops the oldest entries first.
				while (instances.size() > 500)
					instances.remove(0);

				if (Dev.is) {
					printStackTrace();
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Keeps only frames whose class starts with "br.", minus generated "$$" classes, the JWT
	 * filter entry and build factory frames, so the trace begins at the caller of build.
	 */
	public static Lst<StackTraceElement> filtraTrace(Throwable ex) {

		Lst<StackTraceElement> lst = new Lst<>();

		addStackTraces(ex, lst);

		lst.removeIf(i -> !i.getClassName().startsWith("br."));

		lst.removeIf(i -> i.getClassName().contains("$$"));

		lst.removeIf(i -> i.toString().contains("ServidorJwtFilter.doFilterInternal"));

		lst.removeIf(i -> i.toString().contains("Exception.build("));

		lst.removeNulls();

		return lst;
	}

	private static void addStackTraces(Throwable o, Lst<StackTraceElement> lst) {

		Throwable cause = o.getCause();

		// Recursing before adding puts the innermost cause's frames first; the self-cause check
		// stops a direct loop.
		if (cause != null && cause != o) {
			addStackTraces(cause, lst);
		}

		lst.addAll(o.getStackTrace());

		// Clears each visited throwable's own trace, so those frames appear once, in the wrapper.
		o.setStackTrace(stackVazio);
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
