/*
 * Contract for a batch operation that reports success as a boolean.
 */
package br.support;

public interface ExecLote {
	public boolean execLote();
}
