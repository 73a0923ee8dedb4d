package br.support.specifics;

import br.support.comum.Lst;
import br.support.strings.StringSplit;
import br.support.strings.StringTrim;

import java.util.concurrent.atomic.AtomicReference;

public class XmlFormatter {

	public static Lst<String> exec(String xml){
		AtomicReference<String> margem = new AtomicReference<>("");
		xml = StringTrim.plusNull(xml);
		// Flattening newlines first leaves only the breaks inserted between tags.
		xml = xml.replace("\n", " ");
		xml = xml.replace("> <", ">\n<");
		xml = xml.replace("><", ">\n<");
		return StringSplit.exec(xml).map(s -> {
			boolean decRealizado = false;
			// A closing tag removes one tab before it is printed. An opening tag, a piece with no
			// "</" that is no declaration ("<?") and does not close itself ("/>"), adds a tab after
			// it. So "<a><b>x</b></a>" gives "<a>", "\t<b>x</b>", "</a>".
			if (s.startsWith("</")){
				margem.set(margem.get().substring(1));
				decRealizado = true;
			}
			String ss = margem.get() + s;
			if (!decRealizado && !s.contains("</") && !s.startsWith("<?") && !s.endsWith("/>")){
				margem.set(margem.get() + "\t");
			}
			return ss;
		});
	}

}
