/*
 * Contract for an operation that runs native SQL and reports success.
 */
package br.support;

public interface ExecSqlNativo {
	public boolean execSqlNativo();
}
