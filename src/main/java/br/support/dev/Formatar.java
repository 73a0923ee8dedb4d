/*
 * Reformats .java and .ts files in place. A file's lines go through three passes: identar
 * re-indents with one tab per open bracket and inserts blank lines, juntarBlocosVazios merges an
 * opening line with its "}" into "{}", and removerLinhasEmBrancoEntreMetodosVazios drops the blank
 * line between consecutive empty blocks. The result is saved back over the file. Each list gets a
 * fresh instance, because margem and last carry state between identar's helper calls.
 */
package br.support.dev;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.comum.LstString;
import br.support.comum.Print;
import br.support.exceptions.DevException;
import br.support.strings.StringSplit;

public class Formatar extends SuperObject {

	public static void main(final String[] args) {
		run("c:/dev/projects/shiva-modulos/utils/src/main/java");
		run("c:/dev/projects/shiva-modulos/api/src/main/java");
		run("c:/dev/projects/shiva-modulos/api/src/test/java");
		run("c:/dev/projects/shiva-modulos/gerador-shiva/src/main/java");
	}

	private static void run(final String s) {
		GFile.get(s).getAllFiles().forEachP(Formatar::exec);
	}

	public static void exec(final String file) {
		exec(GFile.get(file));
	}

	public static void exec(final GFile file) {

		if (!file.toString().endsWith(".java") && !file.toString().endsWith(".ts")) {
			return;
		}

		if (file.toString().contains("/integrations/ippchub/webservices/")) {
			return;
		}

		// On failure the file name is printed before the same exception is rethrown.
		try {
			exec(new LstString().load(file)).save(file);
		} catch (final Exception e) {
			Print.blocoAmarelo(file.toString());
			System.err.println(file);
			throw e;
		}
	}

	private final Lst<String> identado = new Lst<>();

	private final Lst<String> blocosUnidos = new Lst<>();

	private final Lst<String> removerLinhasEmBrancoEntreMetodosVaziosResult = new Lst<>();

	/**
	 * One tab per bracket still open; identar throws, with the tab count as the message, if any
	 * remain at the end.
	 */
	private String margem = "";

	/**
	 * The previous input line, used by add and addBlank to decide whether a blank line belongs
	 * before the next one.
	 */
	private String last = "";

	public static Lst<String> exec(final Lst<String> list) {
		return new Formatar(list).removerLinhasEmBrancoEntreMetodosVaziosResult;
	}

	/**
	 * The order matters because each pass reads the list the previous pass filled.
	 */
	private Formatar(final Lst<String> list) {
		this.identar(list);
		this.juntarBlocosVazios();
		this.removerLinhasEmBrancoEntreMetodosVazios();
	}

	private void removerLinhasEmBrancoEntreMetodosVazios() {

		for (final String s : this.blocosUnidos) {

			if (s.trim().startsWith("//")) {
				this.removerLinhasEmBrancoEntreMetodosVaziosResult.add(s);
				continue;
			}

			// With "a() {}", "", "b() {}", the blank is removed when the line that get(-2) returns
			// also ends with "{}" and is not a comment.
			if (s.endsWith("{}")) {
				if (!this.removerLinhasEmBrancoEntreMetodosVaziosResult.isEmpty()) {
					if (this.removerLinhasEmBrancoEntreMetodosVaziosResult.getLast().trim().isEmpty()) {
						final String penultimo = this.removerLinhasEmBrancoEntreMetodosVaziosResult.get(-2);
						if (penultimo.endsWith("{}") && !penultimo.trim().startsWith("//")) {
							this.removerLinhasEmBrancoEntreMetodosVaziosResult.removeLast();
						}
					}
				}
			}

			this.removerLinhasEmBrancoEntreMetodosVaziosResult.add(s);
		}

	}

	private void juntarBlocosVazios() {

		String x;

		for (final String s : this.identado) {

			// A lone "}" is merged into the preceding "{" line, e.g. "void a() {" and "}" become
			// "void a() {}", and a single blank between them is dropped; after a comment line it
			// stays separate.
			if (s.trim().equals("}")) {

				final String last = this.blocosUnidos.getLast();

				if (last.trim().startsWith("//")) {
					this.blocosUnidos.add(s);
					continue;
				}

				if (last.endsWith("{")) {
					x = this.blocosUnidos.removeLast();
					this.blocosUnidos.add(x + "}");
					continue;
				}

				if (last.trim().isBlank() && this.blocosUnidos.get(-2).endsWith("{")) {
					this.blocosUnidos.removeLast();
					x = this.blocosUnidos.removeLast();
					this.blocosUnidos.add(x + "}");
					continue;
				}

			}

			this.blocosUnidos.add(s);
		}

	}

	private void identar(final Lst<String> list) {

		try {

			Lst<String> linhas = new Lst<>();

			for (String s : list) {
				s = s.trim();

				if (!s.startsWith("//")) {
					// Splits "...) @X" so that an annotation following a closing parenthesis
					// starts its own line.
					s = s.replace(") @", ")[quebra]@");

					// Padding lets " if(" also match at the start of the line: "if(x)" becomes "
					// if(x) ", then " if (x) ", then "if (x)" after the trim.
					s = " " + s + " ";

					s = s.replace(" if(", " if (");
					s = s.replace(" while(", " while (");
					s = s.replace(" for(", " for (");
					s = s.replace("forEach( ", "forEach(");

					s = s.trim();

					final Lst<String> itens = StringSplit.exec(s, "[quebra]");

					itens.forEach(i -> linhas.add(i.trim()));

				}
				else {
					linhas.add(s);
				}
			}

			for (final String s : linhas) {
				// A static nested class gets "@Getter @Setter" inserted unless the previous line
				// already contains it.
				if (s.contains(" static class ")) {
					if (!this.last.trim().contains("@Getter @Setter")) {
						this.add("@Getter @Setter");
					}
				}
				this.add(s);
				this.last = s;
			}

			if (!this.margem.isEmpty()) {
				throw DevException.build("" + this.margem.length());
			}

		} catch (final Exception e) {
			this.identado.print();
			throw DevException.build(e);
		}
	}

	private void addFinal(String s) {

		s = s.replace("//\t\t@Deprecated", "//@Deprecated");
		s = s.replace("//\t@Deprecated", "//@Deprecated");

		// The margin is already prefixed here, so only top-level "extends" and "implements"
		// continuation lines gain this tab.
		if (s.startsWith("extends") || s.startsWith("implements")) {
			s = "\t" + s;
		}

		this.identado.add(s);
	}

	/**
	 * A blank line is written as the current margin, so it carries the indentation tabs.
	 */
	private void addBlank() {

		// No blank after a blank, after an annotation, after a "= {" initializer, at the start, or
		// when the output already ends blank.
		if (this.last.trim().isEmpty()) return;
		if (this.last.startsWith("@")) return;

		if (this.last.endsWith("= {")) return;

		if (this.identado.isEmpty()) return;
		if (this.identado.getLast().trim().isEmpty()) return;

		this.addFinal(this.margem);
	}

	private void add(final String s) {

		if (this.last.startsWith("package ")) {
			this.addBlank();
		}

		if (s.isEmpty()) {
			this.addBlank();
			return;
		}

		// An annotation gets a blank line before it unless it follows a comment, the end of a
		// Javadoc, or a line ending in ")".
		if (s.startsWith("@")) {
			if (isTrue(() -> {
				if (this.last.startsWith("//")) return false;
				if (this.last.endsWith("*/")) return false;
				if (this.last.endsWith(")")) return false;
				return true;
			})) {
				this.addBlank();
			}
		}

		if (s.startsWith("public ") || s.startsWith("private ") || s.startsWith("protected ")) {

			// A private or protected member at depth zero means the bracket count has drifted, so
			// formatting aborts.
			if ((s.startsWith("private ") || s.startsWith("protected ")) && this.margem.isEmpty()) {
				throw DevException.build("algo errado");
			}

			// No blank before a member that opens its enclosing block or before a field ending in
			// ";".
			if (this.last.endsWith("{")) {

			}
			else if (s.endsWith(";")) {

			}
			else {

				if (isTrue(() -> {
					if (this.last.startsWith("//")) return false;
					if (this.last.endsWith("*/")) return false;
					if (this.last.endsWith(")")) return false;
					if (this.last.endsWith(";")) return false;
					if (this.last.contains(";" + "//")) return false;
					if (this.last.contains("; " + "//")) return false;
					return true;
				})) {
					this.addBlank();
				}

			}

		}

		// Closers lose one tab before being written so they line up with their opening line; a
		// closer at depth zero makes substring throw, which identar rethrows.
		if (s.startsWith("}") || s.startsWith(")") || s.startsWith("]") || s.startsWith(">")) {

			if (this.margem.length() == 1) {
			}

			this.margem = this.margem.substring(1);

		}

		String ss = s;

		// A return placed directly under "case x:" or "default:" gets one extra tab.
		if (s.startsWith("return")) {

			final String last = this.identado.getLast().trim();

			if (last.startsWith("case ") && last.endsWith(":") //
					|| last.equals("default:") //
			) {
				ss = "\t" + ss;
			}

		}

		this.addFinal(this.margem + ss);

		// Comment lines never change the depth, even when they end with a bracket.
		if (!s.startsWith("//")) {
			if ( //
			s.endsWith("{") //
					|| s.endsWith("(") //
					|| s.endsWith("[") //
					|| s.endsWith("<") //
					|| s.endsWith("->") //
					|| s.endsWith("=>") //
			) {
				this.margem = this.margem + "\t";
			}
		}

	}

}
