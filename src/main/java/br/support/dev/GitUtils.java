package br.support.dev;

import br.support.exceptions.DevException;
import br.support.strings.StringBeforeLast;

import java.io.File;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

public class GitUtils {

	/**
	 * Backslashes are normalized first, so the parent fallback, which cuts at the last '/', also
	 * works on Windows paths. Any failure becomes a DevException.
	 */
	public static String getBranch(String path) {

		path = path.replace("\\", "/");

		File repoDir = new File(path + "/.git");

		// falls back to the parent directory when there is no .git here
		if (!repoDir.exists()) {
			path = StringBeforeLast.get(path, "/");
			repoDir = new File(path + "/.git");
		}

		try {
			final FileRepositoryBuilder builder = new FileRepositoryBuilder();

			final Repository repository = builder //
					.setGitDir(repoDir) //
					.readEnvironment() //
					.findGitDir() //
					.build();

			// Git made from a repository leaves it open, so the repository is closed here too.
			try (repository; final Git git = new Git(repository)) {
				return repository.getBranch();
			}
		} catch (final Exception e) {
			throw DevException.build(e);
		}
	}

}
