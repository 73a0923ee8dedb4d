/*
 * Contract for a runnable step that reports success and may be switched off.
 */
package br.support;

public interface Exec {
	public boolean exec();
	
	default public boolean isActive() {
		return true;
	}
}
