/*
 * Covers developer tooling: shell command chains run inside a folder, machine and user identity,
 * the current git branch, class discovery by file and by package, the source formatter and console
 * output. Several tests work in a JUnit temporary folder. The identity test depends on the machine
 * it runs on and expects a development host that is not a production or staging pod. The console
 * test swaps System.out for a buffer and restores it in finally, so later output is not lost even
 * when a call throws.
 */
package br.support.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.comum.Lst;
import br.support.comum.Print;
import br.support.strings.StringToConstant;
import br.support.time.Cronometro;
import br.support.exceptions.DevException;
import br.support.lambda.F1;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DevToolsTest {

	@Test
	void cmdExecutaACadeiaNaPasta(@TempDir Path dir) {
		// Commands run in order inside the cd folder, and each yields its own result with an exit
		// code and output lines. A non-zero exit such as 3 is reported in the result rather than
		// thrown.
		Lst<Cmd.CmdResult> results = new Cmd().cd(dir.toString()).call("echo ola > a.txt").call("cat a.txt; exit 3").exec();
		assertEquals(2, results.size());
		assertEquals(0, results.get(0).exitCode);
		assertEquals(List.of("ola"), results.get(1).lst);
		assertEquals(3, results.get(1).exitCode);
		assertTrue(Files.exists(dir.resolve("a.txt")));

		Cmd fatal = new Cmd().cd(dir.toString()).call("echo 'fatal: sem repositorio'").call("touch b.txt");
		// Output starting with "fatal:" aborts the chain with that text as the message, so the
		// later touch never runs and b.txt is never created.
		assertEquals("fatal: sem repositorio", assertThrows(DevException.class, fatal::exec).getMessage());
		assertFalse(Files.exists(dir.resolve("b.txt")));
		// A chain whose folder does not exist throws.
		assertThrows(DevException.class, () -> new Cmd().cd(dir.resolve("nada").toString()).exec());
	}

	@Test
	void identidadeDaMaquina() {
		String user = System.getProperty("user.name").toLowerCase();
		// Both identity helpers come from the lowercased OS user name, and the machine id may also
		// carry a "-vm" suffix.
		assertEquals(user, CheckPointUser.getVpnUser());
		String id = SystemUtils.getId();
		assertTrue(id.equals(user) || id.equals(user + "-vm"), id);
		assertEquals(SystemUtils.getHostName(), SystemUtils.getHostName().toLowerCase());
		assertFalse(SystemUtils.isPodProducao());
		assertFalse(SystemUtils.isPodHomologacao());
		assertTrue(Dev.is);
	}

	@Test
	void branchDoGit(@TempDir Path dir) throws Exception {
		// Creates a fresh repository with a named initial branch, so the branch can be read before
		// any commit.
		Git.init().setDirectory(dir.toFile()).setInitialBranch("feature-x").call().close();
		Files.createDirectories(dir.resolve("sub"));
		assertEquals("feature-x", GitUtils.getBranch(dir.toString()));
		// A subfolder of the repository reports the same branch as its root.
		assertEquals("feature-x", GitUtils.getBranch(dir.resolve("sub").toString()));
		assertEquals("feature-x", new Cmd().cd(dir.toString()).getBranch());
	}

	@Test
	void classes() {
		Lst<Class<?>> classes = GetClassesByFiles.get();
		assertTrue(classes.contains(Cmd.class));
		// Scanned classes come sorted by name, since the list must equal a sorted copy of itself.
		assertEquals(classes.map(Class::getName).copy().sortString(s -> s), classes.map(Class::getName));
		Lst<Class<?>> lambdas = GetClassesByPackage.get("br.support.lambda");
		// The lambda package is expected to hold exactly twelve classes, so adding or removing one
		// there changes this count.
		assertEquals(12, lambdas.size());
		assertTrue(lambdas.contains(F1.class));
		Lst<Class<?>> dev = GetClassesByPackage.get("br.support.dev");
		assertTrue(dev.contains(Cmd.class));
		// A class whose static initializer fails, such as Quebrada below, is left out of the scan
		// instead of breaking it.
		assertFalse(dev.map(Class::getSimpleName).contains("Quebrada"));
	}

	/**
	 * Fails its static initializer, so a class scan must skip it.
	 */
	public static class Quebrada {
		/**
		 * Parsing "x" throws NumberFormatException, so initializing this class always fails.
		 */
		static final int VALOR = Integer.parseInt("x");
	}

	@Test
	void formatar(@TempDir Path dir) throws Exception {
		// Method bodies that are empty or hold only blank lines collapse onto one line, and a
		// blank line between members becomes a single tab. Nested lines are reindented by brace
		// depth.
		assertEquals(List.of("class A {", "\t", "\tvoid m() {}", "\tvoid n() {}", "\t", "\tint x() {", "\t\treturn 1;", "\t}", "}"),
				Formatar.exec(new Lst<>("class A {", "", "void m() {", "}", "", "void n() {", "", "}", "", "int x() {", "return 1;", "}", "}")));
		// Unbalanced braces, with two opened and only one closed, throw.
		assertThrows(DevException.class, () -> Formatar.exec(new Lst<>("class A {", "void m() {", "}")));

		Path file = dir.resolve("B.java");
		Files.writeString(file, "class B {\n   if(x) {\n y();\n }\n}\n");
		Formatar.exec(file.toString());
		// Java files are rewritten in place with tab indentation and a space added after if.
		assertEquals("class B {\n\tif (x) {\n\t\ty();\n\t}\n}\n", Files.readString(file));
		Path texto = dir.resolve("c.txt");
		Files.writeString(texto, "  x  ");
		Formatar.exec(texto.toString());
		// The .txt file keeps its content unchanged, spaces included.
		assertEquals("  x  ", Files.readString(texto));
	}

	@Test
	void saidaNoConsole() throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			Print.verde("ok");
			new Lst<>("a", "b").print();
			new Cronometro("etapa").print();
			StringToConstant.main(new String[0]);
		} finally {
			System.setOut(original);
		}
		String[] linhas = saida.toString("UTF-8").split("\n");
		// Print.verde wraps the text in the ANSI green and reset codes.
		assertEquals("\u001B[32mok\u001B[0m", linhas[0]);
		assertEquals(List.of("a", "b"), List.of(linhas[1], linhas[2]));
		// The timer line shows its label, then the elapsed time as hours:minutes:seconds.millis.
		assertTrue(linhas[3].matches("tempo: etapa: \\d+:\\d\\d:\\d\\d\\.\\d{3}"), linhas[3]);
		// Run with no arguments, StringToConstant prints "EM_NOME_DE".
		assertEquals("EM_NOME_DE", linhas[4]);
	}

}
