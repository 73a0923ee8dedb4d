/*
 * Queues shell commands through call and the builder methods, then exec runs them in order in the
 * directory set by cd (user.dir by default). Each command's output is echoed in colour, and one
 * CmdResult is returned per command that ran.
 */
package br.support.dev;

import br.support.comum.Lst;
import br.support.comum.Print;
import br.support.exceptions.DevException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Every command runs in its own cmd.exe process, so a "set" queued by java() does not carry into
 * later commands. exec sets JAVA_HOME on each process instead, and puts its bin first on PATH.
 */
public class Cmd {

	private final Lst<String> commands = new Lst<>();

	public static class CmdResult {
		public int exitCode;
		public final Lst<String> lst = new Lst<>();

		public void print() {
			Print.ln(this.exitCode);
			this.lst.print();
		}
	}

	/**
	 * Zero leaves the environment alone; a positive value names the environment variable "java" +
	 * version, whose value exec uses as JAVA_HOME.
	 */
	private int java = 0;

	public Cmd java(final int version) {
		this.java = version;

		this.call("set \"JAVA_HOME=" + System.getenv("java" + this.java) + "\"");
		this.call("set \"PATH=%JAVA_HOME%\\bin;%PATH%\"");

		this.call("java -version");

		return this;
	}

	public Cmd java11() {
		return this.java(11);
	}

	public Cmd java21() {
		return this.java(21);
	}

	/**
	 * getBranch is evaluated when push is called, from the current path, so cd has to come before
	 * push.
	 */
	public Cmd push() {
		return this.call("git add .").call("git commit -m \"ajuste\"")//
				.call("git pull")//
				.call("git prune")//
				.call("git push --set-upstream origin " + this.getBranch())//
				.call("git merge origin/main")//
				.call("git push");
	}

	public Cmd call(final String command) {
		this.commands.add(command);
		return this;
	}

	public Cmd mvnInstall() {
		return this.call("mvn install -DskipTests");
	}

	public Cmd mvnCleanPackage() {
		return this.call("mvn clean package -DskipTests");
	}

	public Lst<CmdResult> exec() {
		// The directory must exist before any queued command runs.
		this.path.assertExists();
		final Lst<CmdResult> results = new Lst<>();
		for (final String command : this.commands) {
			try {

				final ProcessBuilder pb = new ProcessBuilder("cmd.exe", "/c", command);
				pb.directory(this.path.getPath().toFile());
				pb.redirectErrorStream(true);

				if (this.java > 0) {
					pb.environment().put("JAVA_HOME", System.getenv("java" + this.java));
					// With java21 set to C:\jdk21, PATH becomes "C:\jdk21\bin;" followed by the
					// inherited PATH.
					pb.environment().put("PATH", System.getenv("java" + this.java) + File.separator + "bin" + File.pathSeparator + pb.environment().get("PATH"));
				}

				final CmdResult res = new CmdResult();

				Print.amarelo(" cd " + this.path);
				Print.amarelo(" " + command);

				final Process process = pb.start();

				try (final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
					String line;
					while ((line = reader.readLine()) != null) {
						res.lst.add(line);

						// The line is stored in res.lst before the "[INFO]" prefix is stripped, so
						// only the printed form loses it.
						if (line.startsWith("[INFO]")) {
							line = line.substring(6).trim();
						}

						if (line.contains("BUILD SUCCESS")) {
							Print.bgVerde(line);
						} else if (line.startsWith("--")) {
							Print.amarelo(line);
						} else if (line.startsWith("java version")) {
							Print.bgAzul(line);
						} else if (line.equals("fatal: branch name required") && command.equals("git rmb")) {

						} else if (line.startsWith("fatal:")) {
							Print.err(" " + line);
							throw DevException.build(line);
						} else {
							Print.ln(" " + line);
						}
					}
				}
				// A non-zero exit code is only printed in yellow; it does not stop the following
				// commands.
				res.exitCode = process.waitFor();

				if (res.exitCode == 0) {
					Print.verde(" exitCode: " + res.exitCode);
				} else {
					Print.amarelo("\texitCode: " + res.exitCode);
				}

				Print.amarelo("=====================================================");

				results.add(res);

			} catch (final Exception e) {
				throw DevException.build(e);
			}
		}

		return results;
	}

	private GFile path = GFile.get(System.getProperty("user.dir"));

	public Cmd cd(final GFile caminho) {
		this.path = caminho;
		return this;
	}

	public Cmd cd(final String caminho) {
		return this.cd(GFile.get(caminho));
	}

	public String getBranch() {
		return GitUtils.getBranch(this.path.toString());
	}

}
