package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Job 18: with escrever=true the start appends the date to puzzle/otherdir/dataUtilizacao.txt. */
class EscreverTest {

	@Test
	void arranqueJuntaADataAoRegisto() throws Exception {
		File log = new File(AppletPuzzle.class.getResource("/puzzle/otherdir/dataUtilizacao.txt").toURI());
		byte[] antes = Files.readAllBytes(log.toPath());
		try {
			Date inicio = new Date(System.currentTimeMillis() / 1000 * 1000);
			Programa.arrancar("escrever=true");
			Programa.espera(() -> log.length() > antes.length);
			String novo = new String(Files.readAllBytes(log.toPath()), "UTF-8").substring(antes.length);
			assertTrue(novo.startsWith("\n ") && novo.endsWith("\n"), novo);
			Date d = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(novo.trim());
			assertTrue(!d.before(inicio) && !d.after(new Date()), novo);
		} finally {
			Files.write(log.toPath(), antes); // the log in target/classes as it was, for the next run
		}
	}
}
