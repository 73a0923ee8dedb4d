/*
 * Holds an id-text pair for display, along with a normalized search string built from both.
 */
package br.support.comum;

import br.support.strings.StringRemoveAcentos;
import br.support.strings.StringReplace;
import br.support.strings.StringRight;
import br.support.strings.StringTrim;

public class IdTextDto {

	private String id;
	private String text;
	private String busca;

	public IdTextDto() {
	}

	/**
	 * Example: text " Abc - - X. " is trimmed to "Abc - - X.", collapsed to "Abc - X." and loses
	 * its final dot, giving "Abc - X".
	 */
	public IdTextDto(String id, String text) {
		this.id = id;
		text = StringTrim.plus(text);
		text = StringReplace.exec(text, "- -", "-");
		text = StringReplace.exec(text, "--", "-");
		if (text.endsWith(".")) {
			text = StringRight.ignore1(text);
		}
		this.text = text;
		// The setters do not recompute busca, so it reflects only constructor values, and a null
		// id fails here.
		this.busca = StringRemoveAcentos.exec(id.toLowerCase() + " " + text.toLowerCase());
	}

	public IdTextDto(Object id, String text) {
		this(id.toString(), text);
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getBusca() {
		return busca;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setBusca(String busca) {
		this.busca = busca;
	}

}
