package br.support.dev;

import br.support.comum.Lst;
import br.support.exceptions.DevException;
import br.support.strings.StringAfterFirst;
import br.support.strings.StringBeforeLast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class GetClassesByFiles {

	/**
	 * Walks src/main/java relative to the working directory and turns paths into class names, so
	 * "src/main/java/br/x/A.java" becomes "br.x.A". Files that do not load or initialize are
	 * skipped silently.
	 * The result is sorted by name.
	 */
	public static Lst<Class<?>> get() {

		final Lst<Class<?>> classes = new Lst<>();

		final Path currentDir = Paths.get("src/main/java");

		try (Stream<Path> paths = Files.walk(currentDir)) {

			paths.filter(candidate -> Files.isRegularFile(candidate)) //
					.forEach(file -> {
						String s = file.toString();
						s = s.replace("\\", "/");
						s = StringAfterFirst.get(s, "src/main/java/");
						s = StringBeforeLast.get(s, ".");
						s = s.replace("/", ".");

						try {
							classes.add(Class.forName(s));
						} catch (final Exception | LinkageError ignored) {}
					});

		} catch (final IOException e) {
			throw DevException.build(e);
		}

		classes.sortString(Class::getName);

		return classes;
	}

	public static void main(final String[] args) {
		get().print();
	}

}
