/*
 * Set once at class load: false only for host names with the hmg or prod pod prefix, and true when
 * the lookup throws.
 */
package br.support.dev;

public class Dev {

	private static boolean mount() {
		try {
			final var hostName = SystemUtils.getHostName();
			if (hostName.startsWith("hmg-api-shiva-modulos-")) return false;
			if (hostName.startsWith("prod-api-shiva-modulos-")) return false;
			return true;
		} catch (final Exception e) {
			return true;
		}
	}

	public static final boolean is = mount();

}
