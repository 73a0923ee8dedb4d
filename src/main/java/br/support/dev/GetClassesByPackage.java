package br.support.dev;

import br.support.comum.Lst;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

public class GetClassesByPackage {

	/**
	 * Class names from the ClassGraph scan of pkg are loaded by name. Names that fail to load or
	 * initialize are skipped silently.
	 */
	public static Lst<Class<?>> get(final String pkg) {

		final Lst<Class<?>> classes = new Lst<>();

		try (final ScanResult scanResult = new ClassGraph().acceptPackages(pkg).scan()) {

			scanResult.getAllClasses().getNames().forEach(s -> {
				try {
					classes.add(Class.forName(s));
				} catch (final Exception | LinkageError ignored) {}
			});

		}
		return classes;
	}

}
