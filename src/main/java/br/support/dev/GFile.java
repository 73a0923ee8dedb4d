/*
 * Wraps a Path built from a string; instances come only from get or getAllFiles because the
 * constructor is private. assertExists throws a DevException naming the path, or returns this for
 * chaining.
 */
package br.support.dev;

import br.support.comum.Lst;
import br.support.exceptions.DevException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * A file or folder on disk.
 */
public class GFile {

	private final Path path;

	private GFile(final Path path) {
		this.path = path;
	}

	public static GFile get(final String s) {
		return new GFile(Paths.get(s));
	}

	public Path getPath() {
		return this.path;
	}

	public GFile assertExists() {
		if (!Files.exists(this.path)) {
			throw DevException.build("Arquivo não encontrado: " + this);
		}
		return this;
	}

	/**
	 * Every file below this folder.
	 */
	public Lst<GFile> getAllFiles() {
		// try-with-resources closes the walk stream when done. Only regular files are kept, sorted
		// by path, so the folders themselves are left out. A missing path throws IOException,
		// which is rethrown through DevException.build.
		try (Stream<Path> stream = Files.walk(this.path)) {
			final Lst<GFile> lst = new Lst<>();
			stream.filter(Files::isRegularFile).sorted().forEach(p -> lst.add(new GFile(p)));
			return lst;
		} catch (IOException e) {
			throw DevException.build(e);
		}
	}

	@Override
	public String toString() {
		return this.path.toString();
	}

}
