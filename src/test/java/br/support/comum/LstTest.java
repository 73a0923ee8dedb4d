/*
 * Exercises Lst and LstString. It checks how a string list built to clean its input trims, dedupes
 * and joins items, how nulls are pruned and single items extracted, and how LstString loads files,
 * collapses blank lines and keeps an indentation margin for the lines it adds.
 */
package br.support.comum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.support.SuperObject;
import br.support.exceptions.DevException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LstTest {

	@Test
	void listaSeguraConverteIgnoraNulosERepetidos() {
		Lst<String> lst = SuperObject.newLstStringSafe();
		lst.add("  a   b ");
		lst.add("a b");
		lst.add("   ");
		lst.add(null);
		lst.addAll(new String[] { "c", " c", null, "d" });
		lst.addAll(Arrays.asList("d", "e", "e"));
		// The list trims and folds spaces, drops blanks and nulls, and ignores values already
		// present, so "  a   b " and "a b" end up as one "a b".
		assertEquals(List.of("a b", "c", "d", "e"), lst);
		// A negative index counts from the end.
		assertEquals("e", lst.get(-1));
		// Items are joined with commas except the last pair, which uses " e ". Here the last item
		// is itself "e".
		assertEquals("a b, c, d e e", lst.joinStringE());
	}

	@Test
	void ignoreNullsLimpaOQueJaEsta() {
		Lst<String> lst = new Lst<>(Arrays.asList("b", null, "a"));
		assertEquals("a e b", lst.ignoreNulls().sortString(i -> i).joinStringE());
	}

	@Test
	void uniqueEExtractUnique() {
		Lst<Integer> lst = new Lst<>(1, 2, -1);
		// extractUnique removes and returns the single match, or null when nothing matches. unique
		// throws on two or more items and returns null on an empty list.
		assertEquals(-1, lst.extractUnique(i -> i < 0));
		assertEquals(List.of(1, 2), lst);
		assertEquals(null, lst.extractUnique(i -> i < 0));
		assertThrows(DevException.class, lst::unique);
		assertEquals(null, new Lst<>().unique());
	}

	@Test
	void lstStringMargensBrancosELoad(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("a.txt");
		Files.writeString(file, "  x  \n\n\n\ny\n\n");
		LstString lst = new LstString().load(file);
		assertEquals(List.of("  x  ", "", "", "", "y", ""), lst);
		lst.removeDoubleWhites();
		// Runs of blank lines shrink to one, and the surrounding text is not trimmed.
		assertEquals(List.of("  x  ", "", "y", ""), lst);
		lst.trimPlus();
		// trimPlus trims each line and then drops the lines left empty.
		assertEquals(List.of("x", "y"), lst);

		LstString margem = new LstString();
		margem.ad("a");
		margem.margemInc();
		margem.ad("b").ad("c");
		margem.margemDec();
		margem.add();
		// Lines added after margemInc get one tab, and add() with no argument appends an empty
		// line. Decrementing the margin below zero throws.
		assertEquals(List.of("a", "\tb", "\tc", ""), margem);
		assertThrows(DevException.class, margem::margemDec);
	}

}
