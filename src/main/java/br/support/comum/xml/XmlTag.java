/*
 * Holds an XML element tree (name, attribute map, text value and child list) and renders it as
 * indented lines. toStringList starts the recursive add at depth zero. Each tag writes its opening
 * and attributes, then either its text and closing tag on the same line, or its children one level
 * deeper followed by its closing tag. Tags named in PULAR_LINHA also get a line holding only their
 * margin before them, and after them when they have children. The finished list then goes through
 * removeDoubleWhites.
 */
package br.support.comum.xml;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.comum.LstString;
import br.support.strings.StringTrim;

import java.util.HashMap;
import java.util.Map;

public class XmlTag extends SuperObject {

	public final String name;

	public XmlTag(final String name) {
		this.name = name;
	}

	/**
	 * A HashMap, so the order in which attributes are written is not fixed.
	 */
	public final Map<String, String> atributos = new HashMap<>();

	public String value;

	public final Lst<XmlTag> sons = new Lst<>();

	private static final String IDENTACAO = "  ";

	private static final Lst<String> PULAR_LINHA = new Lst<>();

	static {
		PULAR_LINHA.add("licenses");
		PULAR_LINHA.add("developers");
	}

	/**
	 * The characters that XML reads as markup, written as entities.
	 */
	private static String escape(final String s) {
		// & is replaced first so the & inside the entities added afterwards is not escaped a
		// second time; a null input stays null.
		return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void add(final LstString lst, final int margemCount, final XmlTag tag) {

		final boolean pular = PULAR_LINHA.contains(tag.name);

		final String margem = IDENTACAO.repeat(margemCount);

		if (pular) {
			lst.add(margem);
		}

		final String start = margem + "<" + tag.name;

		if (tag.atributos.isEmpty()) {
			lst.add(start + ">");
		} else {

			// With attributes, each one goes on its own line two spaces deeper, and ">" is
			// appended to the last attribute line, e.g. "<a" then "  x=\"1\">".
			lst.add(start);

			tag.atributos.forEach((k, v) -> lst.add(margem + "  " + k + "=\"" + escape(v) + "\""));

			lst.add(lst.removeLast() + ">");
		}

		final String end = "</" + tag.name + ">";

		if (tag.sons.isEmpty()) {

			// A tag without children gets its escaped text and closing tag appended to its opening
			// line, e.g. "<son>" + value + "</son>" as one line.
			lst.add(lst.removeLast() + escape(or(tag.value, "")) + end);

			return;
		}

		tag.sons.forEach(son -> add(lst, margemCount + 1, son));

		lst.add(margem + end);

		if (pular) {
			lst.add(margem);
		}

	}

	public LstString toStringList() {
		final LstString lst = new LstString();
		add(lst, 0, this);
		lst.removeDoubleWhites();
		return lst;
	}

	private static void read(final XmlTag pai, final Lst<String> itens) {
		final String s = itens.remove(0);
		if (s.startsWith("</")) return;
		if (!s.startsWith("<")) {
			pai.value = s;
		}

	}

	private static void read(String s) {
		s = StringTrim.plusNull(s);

		s = s.replace("</", "\n</");

		final Lst<String> rows = split(s, "\n");

		final Lst<String> itens = new Lst<>();

		for (String ss : rows) {
			String valor = null;

			if (!ss.endsWith(">")) {
				valor = afterFirst(ss, ">");
				ss = beforeFirst(ss, ">") + ">";
			}

			itens.add(ss);

			if (valor != null) {
				itens.add(valor);
			}

		}

		final XmlTag tag = new XmlTag(beforeFirst(s, ">").substring(1));

		s = afterFirst(s, ">");

		while (!s.startsWith("</" + tag.name + ">")) {

		}

	}

	public static void read(final LstString lst) {

		lst.trimPlus();

	}

	public static void main(final String[] args) {

		final XmlTag tag = new XmlTag("teste");

		final XmlTag son = new XmlTag("son");

		tag.sons.add(son);

		tag.toStringList().print();

	}

}
