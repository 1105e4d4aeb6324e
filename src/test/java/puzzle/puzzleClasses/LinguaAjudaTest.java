/*
 * Tests the help and language features of the started program. One start serves all four tests,
 * which run in a fixed order and share its static state. The instructions page, dynamic help (a
 * click gives a control's help instead of its action), Alt+F1 and the About window are checked
 * first. Then every control's help anchor is checked in both languages, then the applet info, and
 * last the switch of every caption to English.
 */
package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

import javax.imageio.ImageIO;
import javax.swing.*;

import org.junit.jupiter.api.*;

import jv.object.PsMainFrame;

/** Language, help and applet info, on the README's start (simples, Portuguese). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LinguaAjudaTest {

	@BeforeAll
	static void arrancar() {
		// Default arguments; each later test sees the language and windows left by the one before.
		Programa.arrancar();
	}

	/** The page exists and, for page#anchor, holds the anchor. */
	static void paginaExiste(URL u, String pagina) throws Exception {
		// The URL is read as a file on disk, so the page must be a plain file; the anchor is then
		// sought as a name attribute in its text.
		File f = new File(u.toURI().getPath());
		assertTrue(f.getPath().endsWith(pagina) && f.isFile(), u.toString());
		if (u.getRef() != null)
			assertTrue(Files.readString(f.toPath()).contains("name=\"" + u.getRef() + "\""), u.toString());
	}

	/** The controls of the menu bars, menus open or not. */
	static List<Component> controlos(Container c, List<Component> r) {
		// A JMenu gives its popup's items, so items of closed menus are reached too; each child's
		// descendants are added before the child itself.
		for (Component f : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents())
			controlos((Container) f, r).add(f); // Swing's components are all Containers
		return r;
	}

	@Test
	@Order(1)
	void ajudaInstrucoesDinamicaEAcercaDe() throws Exception {
		Ajuda aj = AppletPuzzle.help2[0];
		Programa.clica(aj.MenuItem1);
		paginaExiste(PsMainFrame.getLastDocument(), "puzzle/ajuda/instrucoes.htm");

		// Ajuda dinâmica: the '?' pointer; a click on Reiniciar gives its help, not a reset
		Programa.clica(aj.MenuItem12);
		assertSame(Ajuda.pergunta, AppletPuzzle.reset[0].getCursor());
		assertSame(Ajuda.pergunta, AppletPuzzle.puzzle_2[0].getCursor());
		// The board array is kept by identity to show later that the click did not rebuild it.
		int[][] placas = Puzzle2D.Placas;
		Programa.clica(AppletPuzzle.reset[0]);
		paginaExiste(PsMainFrame.getLastDocument(), "puzzle/ajuda/ajudaDinamica.htm");
		assertEquals("reiniciar", PsMainFrame.getLastDocument().getRef());
		// Same array object: the click on Reiniciar gave help, not a reset, and the mode ended
		// after that one help.
		assertSame(placas, Puzzle2D.Placas);
		assertFalse(Ajuda.ajudaDinamica);
		assertNotSame(Ajuda.pergunta, AppletPuzzle.reset[0].getCursor());
		assertNotSame(Ajuda.pergunta, AppletPuzzle.puzzle_2[0].getCursor());

		// Alt+F1 with the pointer over Opções
		Programa.naEDT(() -> {
			JMenu op = AppletPuzzle.menuOpcoes[0];
			// The move over Opções marks it as under the pointer; the Alt+F1 press goes to the
			// reset button, yet the help that follows is for Opções.
			op.dispatchEvent(new MouseEvent(op, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
			JButton r = AppletPuzzle.reset[0];
			r.dispatchEvent(new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_F1,
					KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals("opcoes", PsMainFrame.getLastDocument().getRef());
		assertFalse(Ajuda.ajudaDinamica);

		// Acerca de: the window on its picture, with the texts; the site line asks for the site
		Programa.clica(aj.MenuItem2);
		assertTrue(Ajuda.win.isShowing());
		assertEquals("Acerca de", Ajuda.win.getTitle());
		JComponent acerca = (JComponent) Ajuda.win.getContentPane();
		// Big enough to hold every point sampled below.
		BufferedImage img = new BufferedImage(300, 350, BufferedImage.TYPE_INT_RGB);
		Programa.naEDT(() -> acerca.paint(img.getGraphics()));
		BufferedImage fundo = ImageIO.read(getClass().getResource("/aboutSemLetras.gif"));
		assertEquals(fundo.getRGB(20, 120), img.getRGB(20, 120));
		// -1 is opaque white in ARGB.
		assertTrue(java.util.stream.IntStream.range(180, 240).anyMatch(x -> img.getRGB(x, 226) == -1)); // version, in white
		// A release at (200, 276) falls on the site line, whose request shows up as the last
		// document.
		Programa.naEDT(() -> acerca.dispatchEvent(
				new MouseEvent(acerca, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 276, 1, false, MouseEvent.BUTTON1)));
		assertEquals("http://www.exemplo.example/", PsMainFrame.getLastDocument().toString());
		Programa.naEDT(() -> Ajuda.win.setVisible(false));
	}

	/** Every control that has dynamic help leads to an anchor that is in the page, in both languages. */
	@Test
	@Order(2)
	void ajudaDinamicaDeCadaControloTemAncora() throws Exception {
		List<Component> cs = new ArrayList<>(List.of(AppletPuzzle.puzzle_2[0], (Component) Puzzle3D.m_dispDef,
				AppletPuzzle.escLingua[0]));
		controlos(AppletPuzzle.menuBarra1[0], cs);
		// h runs 1 then 0, so this test ends in Portuguese, the language the next test starts
		// from.
		for (int h = 1; h >= 0; h--) {
			Programa.clica(AppletPuzzle.lingua[0][h]);
			Set<String> ancoras = new HashSet<>();
			for (Component c : cs) {
				// Dynamic help is switched on before each control, so ajudaDinamica(c) acts as a
				// help-mode click.
				Programa.naEDT(() -> AppletPuzzle.help2[0].MenuItem12.doClick(0));
				URL antes = PsMainFrame.getLastDocument();
				Programa.naEDT(() -> AppletPuzzle.ajudaDinamica(c));
				// Compared by reference: the same URL object means the control has no help, and
				// the second click switches the mode off for the next control.
				if (PsMainFrame.getLastDocument() != antes) {
					paginaExiste(PsMainFrame.getLastDocument(), AppletPuzzle.nomePagInstD[h]);
					ancoras.add(PsMainFrame.getLastDocument().getRef());
				} else
					Programa.naEDT(() -> AppletPuzzle.help2[0].MenuItem12.doClick(0));
				assertFalse(Ajuda.ajudaDinamica);
			}
			// all but "opcoes" (Alt+F1 only) and "outras" (the Outras menu is never shown)
			assertEquals(15, ancoras.size(), ancoras.toString());
		}
	}

	@Test
	@Order(3)
	void appletInfoNaLinguaEscolhida() {
		assertEquals("Autor: Oficina Geom\u00e9trica\r\nVers\u00e3o: 1.28\r\nData: 10-11-2006",
				Programa.applet.getAppletInfo());
		// The second bar's English item; the language is shared by both bars, and 785 goes back to
		// Portuguese through the first.
		Programa.clica(AppletPuzzle.lingua[1][1]);
		assertEquals("Author: Oficina Geom\u00e9trica\r\nVersion: 1.28\r\nDate: 10-11-2006",
				Programa.applet.getAppletInfo());
		Programa.clica(AppletPuzzle.lingua[0][0]);
	}

	@Test
	@Order(4)
	void bandeiraMudaTodasAsLegendas() throws Exception {
		// Only two-element String[] fields count as a Portuguese/English pair; the lingua field is
		// skipped.
		Set<String> pt = new HashSet<>(); // the Portuguese captions that differ from the English ones
		for (java.lang.reflect.Field f : LegendasComuns.class.getDeclaredFields())
			if (f.getType() == String[].class && !f.getName().equals("lingua")) {
				String[] l = (String[]) f.get(null);
				if (l != null && l.length == 2 && !l[0].equals(l[1]))
					pt.add(l[0]);
			}
		Programa.clica(AppletPuzzle.lingua[0][1]);
		assertTrue(AppletPuzzle.lingua[1][1].isSelected());
		List<String> textos = new ArrayList<>(List.of(Ajuda.win.getTitle(), BotSolucao.win.getTitle(),
				BotSolucaoDir.win.getTitle()));
		for (int i = 0; i < 2; i++)
			for (Component c : controlos(AppletPuzzle.menuBarra1[i], new ArrayList<>(List.of(AppletPuzzle.escLingua[i])))) {
				textos.add(c instanceof AbstractButton ? ((AbstractButton) c).getText()
						: c instanceof JLabel ? ((JLabel) c).getText() : null);
				textos.add(((JComponent) c).getToolTipText());
			}
		// After retainAll only Portuguese captions that should have changed remain, so an empty
		// list means every shown text is English.
		textos.retainAll(pt);
		assertEquals(List.of(), textos);
		assertEquals("Options", AppletPuzzle.menuOpcoes[0].getText());
		assertEquals("About", Ajuda.win.getTitle());
		assertEquals("Choose the language", AppletPuzzle.escLingua[0].getToolTipText());
		Programa.clica(AppletPuzzle.help2[0].MenuItem1);
		paginaExiste(PsMainFrame.getLastDocument(), "puzzle/ajuda/instructions.htm");
	}
}
