/*
 * Reads fixed-width fields from the front of a string. Each get(size) returns the next size
 * characters trimmed and keeps the rest: for "AB  123", get(4) gives "AB", then get(3) gives
 * "123".
 */
package br.support.strings;

import br.support.exceptions.DevException;

public class Tripa {

	private String value;

	public Tripa(final String value) {
		this.value = value;
	}

	/**
	 * Asking for more characters than remain throws, wrapped by DevException.build.
	 */
	public String get(final int size) {
		try {
			final String res = value.substring(0, size).trim();
			value = value.substring(size);
			return res;
		} catch (final Exception e) {
			throw DevException.build(e);
		}
	}
}
