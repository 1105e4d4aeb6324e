package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.*;

import org.junit.jupiter.api.*;

import jv.geom.PgElementSet;

/** Opções > Imagens, Imagem (the solution window) and the M and N fields. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ImagensTamanhoTest {

	/**
	 * The Imagens items of the first applet: 0 to 5 are generated pictures, 6 is IMG0, 7 is IMG1,
	 * and the last opens the file dialog.
	 */
	static JRadioButtonMenuItem[] imgs;

	static final Color COR_ESTREITA = new Color(200, 30, 30);

	@BeforeAll
	static void arrancar() throws Exception {
		// a second page picture, narrow and of one colour, beside the classes of the tests
		File estreita = new File(new File(ImagensTamanhoTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
				"puzzle/imagens/estreita.png");
		estreita.getParentFile().mkdirs();
		// A single colour, so any pixel of any tile cut from it must be COR_ESTREITA.
		BufferedImage b = new BufferedImage(60, 200, BufferedImage.TYPE_INT_RGB);
		Graphics g = b.getGraphics();
		g.setColor(COR_ESTREITA);
		g.fillRect(0, 0, 60, 200);
		ImageIO.write(b, "png", estreita);
		Programa.arrancar("NIMAGES=2", "IMG1=estreita.png");
		imgs = AppletPuzzle.TodasImg[0];
	}

	/** The tiles' 2D images, taken on the EDT: each paint of the board fills a new array, so the one taken
	 * between paints is whole. */
	static BufferedImage[] placas() {
		// A one-slot array carries the value out of the lambda.
		BufferedImage[][] a = new BufferedImage[1][];
		Programa.naEDT(() -> a[0] = Puzzle2D.BImgA);
		return a[0];
	}

	/** Tile k shows the picture's part at its solved cell (Func.PlacasII), in 2D and as the texture of its 3D tile. */
	static void placasMostram(BufferedImage figura) {
		int[][] c = Func.PlacasII(Dados.M, Dados.N);
		BufferedImage[] placas = placas();
		for (int k = 1; k < Puzzle2D.Placas.length; k++) {
			BufferedImage p = placas[k];
			int w = p.getWidth(), h = p.getHeight();
			// Samples the cell's spot in the picture. With 100 x 100 tiles, solved cell (2, 1) is
			// read at (250, 133).
			assertEquals(figura.getRGB(c[k][0] * w + w / 2, c[k][1] * h + h / 3), p.getRGB(w / 2, h / 3), "tile " + k);
		}
		vista3DSegue();
	}

	/** Each tile's 2D image is the texture of the 3D tile at its cell. */
	static void vista3DSegue() {
		Programa.naEDT(() -> {
			// Starts at 1 because tile 0 is the empty one and has no texture to check.
			for (int k = 1; k < Puzzle2D.Placas.length; k++)
				assertSame(Puzzle2D.BImgA[k], Puzzle3D.ciliDefs[Metodos.parOrdInd(Puzzle2D.Placas[k], Dados.M, Dados.N)]
						.getTexture().getImage(), "3D tile " + k);
		});
	}

	static void escolhe(AbstractButton item) {
		Programa.clica(item);
		// Puzzle2D.cria is true while the board is being rebuilt.
		Programa.espera(() -> !Puzzle2D.cria);
	}

	static Window janela(Class<?> tipo) {
		return java.util.Arrays.stream(Window.getWindows()).filter(w -> tipo.isInstance(w) && w.isShowing()).findFirst().orElse(null);
	}

	@Test
	@Order(1)
	void imagensCortadasNasPlacas2DE3D() throws Exception {
		BufferedImage[] figura = new BufferedImage[1];
		for (int j = 0; j < 6; j++) { // the six generated pictures
			escolhe(imgs[j]);
			int jj = j;
			// Built at 4 x 4, the size the board has at this point, so the cells match the tiles.
			Programa.naEDT(() -> figura[0] = Cria_BuffImgs.Cria_Buff_Img(jj, 4, 4, Dados.DimNum));
			placasMostram(figura[0]);
		}
		escolhe(imgs[6]); // the page's picture, IMG0=quadrado.png in IMAGEDIR=imagens
		placasMostram(ImageIO.read(getClass().getResource("/puzzle/imagens/quadrado.png")));

		// the last item opens the file dialog; closed without a file, the page's picture stays chosen
		int ultimo = imgs.length - 1;
		// Not clicked through clica: the file dialog blocks the thread that opens it until it is
		// closed.
		SwingUtilities.invokeLater(imgs[ultimo]::doClick);
		Programa.espera(() -> janela(FileDialog.class) != null);
		Programa.naEDT(janela(FileDialog.class)::dispose);
		Programa.espera(() -> imgs[6].isSelected());

		// a picture file chosen there (fileActionListener hands it to CopiarImg) becomes the board
		File f = File.createTempFile("figura", ".png"), texto = File.createTempFile("nao", ".png");
		f.deleteOnExit();
		texto.deleteOnExit();
		ImageIO.write(figura[0], "png", f); // the last generated picture, in a file
		Programa.naEDT(() -> {
			// Selected by hand, as if the dialog had chosen it.
			imgs[ultimo].setSelected(true);
			new CopiarImg(f.getPath(), f.getName());
		});
		Programa.espera(() -> !Puzzle2D.cria);
		placasMostram(figura[0]);

		// a file that is no picture: CopiarImg's error dialog, and the board keeps the previous picture
		java.nio.file.Files.writeString(texto.toPath(), "no picture");
		// Later on the EDT, because the error dialog blocks until its button is pressed.
		SwingUtilities.invokeLater(() -> new CopiarImg(texto.getPath(), texto.getName()));
		Programa.espera(() -> janela(JDialog.class) != null);
		JDialog erro = (JDialog) janela(JDialog.class);
		assertEquals("Erro", erro.getTitle());
		Programa.clica((JButton) Programa.componentes(erro).stream().filter(c -> c instanceof JButton).findFirst().get());
		Programa.espera(() -> !erro.isShowing()); // then CopiarImg goes on: the board is built again
		Programa.espera(() -> !Puzzle2D.cria);
		assertTrue(imgs[ultimo].isSelected());
		placasMostram(figura[0]);
	}

	/** The solution window shows each tile's picture at its solved cell; the empty cell is blank. */
	static BufferedImage solucaoMostraPlacas() {
		Programa.clica(BotSolucao.Butt);
		Programa.espera(() -> BotSolucao.win.isShowing());
		Container janela = BotSolucao.win.getContentPane();
		// The content pane is painted into an image so its pixels can be read.
		BufferedImage s = new BufferedImage(janela.getWidth(), janela.getHeight(), BufferedImage.TYPE_INT_RGB);
		Programa.naEDT(() -> janela.paint(s.getGraphics()));
		int[][] c = Func.PlacasII(Dados.M, Dados.N);
		BufferedImage[] placas = placas();
		int w = placas[1].getWidth(), h = placas[1].getHeight();
		for (int k = 1; k < Puzzle2D.Placas.length; k++)
			assertEquals(placas[k].getRGB(w / 2, h / 3), s.getRGB(c[k][0] * w + w / 2, c[k][1] * h + h / 3));
		// The empty cell's centre shows the board background.
		assertEquals(Dados.Back_Tab.getRGB(), s.getRGB(c[0][0] * w + w / 2, c[0][1] * h + h / 2));
		Programa.clica(BotSolucao.Butt);
		Programa.espera(() -> !BotSolucao.win.isShowing());
		return s;
	}

	@Test
	@Order(2)
	void imagemMostraEEscondeASolucao() {
		escolhe(imgs[0]);
		solucaoMostraPlacas();
		escolhe(AppletPuzzle.cubo[0]); // the cube: its cross of six faces, the corners outside it
		// 6 faces of 3 x 3 tiles.
		assertEquals(54, Puzzle2D.Placas.length);
		BufferedImage s = solucaoMostraPlacas();
		BufferedImage p = placas()[1];
		int w = p.getWidth();
		// (w/2, w/3) lies in the top-left corner, outside the cross of faces, so it shows neither
		// a tile nor the background.
		assertNotEquals(p.getRGB(w / 2, w / 3), s.getRGB(w / 2, w / 3));
		assertNotEquals(Dados.Back_Tab.getRGB(), s.getRGB(w / 2, w / 3));
		escolhe(AppletPuzzle.Rect[0]);
	}

	/** Types v in the field, then Enter (or only the key release of the typing, to AppletPuzzle's KeyListener). */
	static void escreve(JTextField campo, String v, boolean enter) {
		Programa.naEDT(() -> {
			campo.setText(v);
			if (enter)
				campo.postActionEvent();
			else
				for (java.awt.event.KeyListener l : campo.getKeyListeners())
					l.keyReleased(new KeyEvent(campo, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, v.charAt(0)));
		});
		Programa.espera(() -> !Puzzle2D.cria);
	}

	/** The board is m x n ("mxn") in 2D and in 3D. */
	static String[] tamanho(String mxn) {
		assertEquals(mxn, Dados.M + "x" + Dados.N);
		// One face for a rectangle (4 x 4 gives 16); the cube at 3 x 3 gives 54.
		assertEquals(Dados.M * Dados.N * Puzzle3D.nFaces, Puzzle2D.Placas.length);
		assertEquals(Puzzle2D.Placas.length, Puzzle3D.ciliDefs.length);
		for (PgElementSet placa : Puzzle3D.ciliDefs)
			assertTrue(Puzzle3D.m_dispDef.containsGeometry(placa));
		return mxn.split("x");
	}

	@Test
	@Order(3)
	void camposMENMudamOTabuleiro() {
		int n = Dados.N;
		escreve(AppletPuzzle.mText[0], "6", true);
		tamanho("6x" + n);
		escreve(AppletPuzzle.nText[0], "5", false);
		tamanho("6x5");
		// The second applet's fields follow the first's.
		assertEquals("6 5", AppletPuzzle.mText[1].getText() + " " + AppletPuzzle.nText[1].getText());
	}

	@Test
	@Order(4)
	void limitesDoTamanho() {
		JTextField m = AppletPuzzle.mText[0], n = AppletPuzzle.nText[0];
		Object[][] passos = { // a field and what is typed in it, or an item to choose; the size then
				{ m, "12", "9x5" }, // numbers: 9 at most
				{ m, "", "9x5" }, // an empty field leaves the board as it is
				{ m, "x", "4x5" }, // a value that is no number: back to 4
				{ m, "9", "9x5" }, { imgs[1], "", "4x4" }, { n, "7", "4x4" }, // dots: 4 at most
				{ imgs[4], "", "4x4" }, { m, "6", "4x4" }, // orientation: 4 at most
				{ imgs[3], "", "4x4" }, { n, "8", "4x6" }, { m, "9", "9x6" }, // balls: N at most 6
				{ imgs[0], "", "9x6" }, { AppletPuzzle.lingua[0][1], "", "9x6" }, { imgs[1], "", "4x4" }, // in English too
				{ AppletPuzzle.cubo[0], "", "3x3" }, { m, "5", "4x4" }, { m, "2", "2x2" } }; // cube: N = M <= 4
		for (Object[] p : passos) {
			if (p[0] instanceof JTextField)
				escreve((JTextField) p[0], (String) p[1], true);
			else
				escolhe((AbstractButton) p[0]);
			String[] mn = tamanho((String) p[2]);
			// Items carry "" here, so the cast below only ever applies to fields.
			if (!p[1].equals("")) // the field shows the size taken
				assertEquals(mn[p[0] == n ? 1 : 0], ((JTextField) p[0]).getText());
		}
		// On the cube N follows M, so its field is disabled.
		assertFalse(n.isEnabled());
	}

	@Test
	@Order(5)
	void imagemEstreitaNoCubo() { // the cube's unfolding is cut from the narrow page picture, fitted to its width
		escolhe(imgs[7]);
		assertTrue(imgs[7].isSelected());
		BufferedImage p = placas()[1];
		assertEquals(COR_ESTREITA.getRGB(), p.getRGB(p.getWidth() / 2, p.getHeight() / 2));
	}
}
