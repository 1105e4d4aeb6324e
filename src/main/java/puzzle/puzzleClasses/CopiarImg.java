package puzzle.puzzleClasses;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

//selecao da imagem-> ok, nao ok
class CopiarImg {
	public CopiarImg(String path, String nomeImg) {
		try {
			ImageIcon IIcon = new ImageIcon(path);
			System.out.println("Imagem: " + IIcon.getDescription() + " " + IIcon.getIconWidth() + "x" + IIcon.getIconHeight());
			// An icon that failed to load reports no positive width or height.
			if (IIcon.getIconHeight() > 0 && IIcon.getIconWidth() > 0)
				ok(nomeImg, path, IIcon);
			else {
				naoOk();
				System.out.println("error- you must select an image file");
			}
		} catch (Exception e) {
			naoOk();
			System.out.println("error: you must select an image file");
		}
	}

	static public void ok(String nomeImg, String path, ImageIcon IIcon) {
		AppletPuzzle.selected = path;

		try {
			if (IIcon.getIconHeight() > 0 && IIcon.getIconWidth() > 0) {
				// Picks the last slot of TodasImg, the user image that BotSolucao checks.
				AppletPuzzle.nImgEscolhida = AppletPuzzle.TodasImg[0].length - 1;
				Puzzle2D.inicioApplet = true;// inicializar variaves enventos
				// Flags are set before the repaints so both panels see them on their next paint.
				Puzzle2D.cria = true; // cria novo flag para o puzzle q ja esta
										// criado
				AppletPuzzle.puzzle_2[0].repaint();
				AppletPuzzle.puzzle_2[1].repaint();
			} else
				naoOkSimples();
		} catch (NullPointerException error) {
			naoOk();
			System.out.println("error- you must select an image file.");
		}
	}

	static public void naoOkSimples() {
		Puzzle2D.inicioApplet = true;// inicializar variaves enventos
		Puzzle2D.cria = true; // cria novo flag para o puzzle q ja esta criado
		AppletPuzzle.puzzle_2[0].repaint();
		Puzzle2D.inicioApplet = true;// inicializar variaves enventos
		AppletPuzzle.puzzle_2[1].repaint();
		// Reselects nImgEscolhida in every puzzle list.
		for (int k = 0; k < AppletPuzzle.nPuzzles; k++)
			AppletPuzzle.TodasImg[k][AppletPuzzle.nImgEscolhida].setSelected(true);
	}

	static public void naoOk() {
		JOptionPane.showMessageDialog(AppletPuzzle.m_frame, "Erro", "Erro", JOptionPane.ERROR_MESSAGE);
		naoOkSimples();
	}
}
