/*
 * Runs the Check Point endpoint client's "trac.exe info" command and reads the VPN user name from
 * its output lines.
 */
package br.support.dev;

import br.support.comum.Lst;
import br.support.strings.StringAfterLast;
import br.support.strings.StringTrim;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CheckPointUser {

	public static Lst<String> getStatus() {
		final Lst<String> lst = new Lst<>();
		try {
			final String tracPath = "C:\\Program Files (x86)\\CheckPoint\\Endpoint Connect\\trac.exe";
			final ProcessBuilder builder = new ProcessBuilder(tracPath, "info");
			builder.redirectErrorStream(true);
			final Process process = builder.start();
			try (final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					lst.add(line);
				}
			}
			// Error output is merged into the same stream; any failure, such as a missing
			// executable, returns only the lines read so far, possibly none.
			process.waitFor();
		} catch (final Exception ignored) {}
		return lst;
	}

	public static String getVpnUser() {

		Lst<String> rows = getStatus();

		rows = rows.map(s -> StringTrim.plusNull(s));

		rows.removeNulls();
		rows.removeIf(s -> s.isBlank());

		rows = rows.map(s -> s.toLowerCase());

		// Lines are already trimmed, non-blank and lowercased, so " username " matches regardless
		// of case; "x username abc" yields "abc", and no match yields null.
		final String row = rows.findFirst(s -> s.contains(" username "));

		if (row != null) {
			return StringAfterLast.get(row, " username ");
		}

		return null;
	}

	public static void main(final String[] args) {
		System.out.println(getVpnUser());
	}

}
