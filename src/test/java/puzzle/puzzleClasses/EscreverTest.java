package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** With escrever=true the start appends the date to puzzle/otherdir/dataUtilizacao.txt. */
class EscreverTest {

	@Test
	void arranqueJuntaADataAoRegisto() throws Exception {
		File log = new File(AppletPuzzle.class.getResource("/puzzle/otherdir/dataUtilizacao.txt").toURI());
		byte[] antes = Files.readAllBytes(log.toPath());
		try {
			// Cut to whole seconds because the logged date has none. A start in the same second
			// then still counts as not before: 12345 ms becomes 12000.
			Date inicio = new Date(System.currentTimeMillis() / 1000 * 1000);
			Programa.arrancar("escrever=true");
			// Waits until the log has grown, so the read below sees the appended date.
			Programa.espera(() -> log.length() > antes.length);
			// The old length in bytes serves as a character offset, which holds only while the
			// earlier log is single-byte text.
			String novo = new String(Files.readAllBytes(log.toPath()), "UTF-8").substring(antes.length);
			assertTrue(novo.startsWith("\n ") && novo.endsWith("\n"), novo);
			data(novo, inicio);
		} finally {
			Files.write(log.toPath(), antes); // the log in target/classes as it was, for the next run
		}
	}

	static void data(String texto, Date inicio) throws Exception {
		// The pattern of Date.toString, read with US day and month names whatever the default
		// locale is.
		Date d = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(texto.trim());
		assertTrue(!d.before(inicio) && !d.after(new Date()), texto);
	}

	/** The classes installed in a folder whose name has a space and an accent, without the log:
	 * the first start makes it beside them, with the date; the next one adds its date to it. */
	@Test
	void registoNumaPastaComEspacoEAcento(@TempDir Path tmp) throws Exception {
		Path classes = Paths.get(AppletPuzzle.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path pasta = tmp.resolve("puzzle \u00e7");
		try (java.util.stream.Stream<Path> s = Files.walk(classes)) {
			for (Path p : (Iterable<Path>) s::iterator) // folders before their files
				Files.copy(p, pasta.resolve(classes.relativize(p).toString()));
		}
		Path log = pasta.resolve("puzzle/otherdir/dataUtilizacao.txt");
		// Removed so that the first escrever has to create the log itself.
		Files.delete(log);
		Date inicio = new Date(System.currentTimeMillis() / 1000 * 1000);
		try (URLClassLoader instalado = new URLClassLoader(new URL[] { pasta.toUri().toURL() },
				ClassLoader.getPlatformClassLoader())) {
			Method escrever = instalado.loadClass("puzzle.puzzleClasses.EscreverTXT").getMethod("escrever");
			escrever.invoke(null);
			assertTrue(Files.exists(log), "no log in " + pasta);
			String primeiro = Files.readString(log);
			data(primeiro, inicio);
			escrever.invoke(null);
			String novo = Files.readString(log).substring(primeiro.length());
			assertTrue(novo.startsWith("\n ") && novo.endsWith("\n"), novo);
			data(novo, inicio);
		}
	}
}
