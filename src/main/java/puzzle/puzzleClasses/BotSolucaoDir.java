/*
 * Provides a second solution window, placed at the right-hand image position, with a toggle that
 * mirrors BotSolucao's. Painting clears the whole component and reuses BotSolucao's static
 * construirImg, registroImg and registroImg2, so both windows show the same picture; unlike
 * BotSolucao, it draws no border. Opening or closing from either button updates both windows and
 * both buttons.
 */
package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

//mostra a respectiva imagem correspodente ao numero de linhas e colunas definidas
public class BotSolucaoDir extends JComponent implements ActionListener {
	private static final long serialVersionUID = 1L;
	static JToggleButton Butt;
	Class root;
	AppletContext AppC;
	ImageIcon IIcon;
	int selected;
	String ImgDir;
	String ImgName;
	static JFrame win;
	static int[] Origem = new int[2];
	static Dimension dim = new Dimension(Dados.Dim[0], Dados.Dim[1]);
	BufferedImage solucao;
	AffineTransform Trans;

	/**
	 * The window is always disabled, and the last setLocation moves it to the right image
	 * position, overriding the earlier location and bounds.
	 */
	public BotSolucaoDir(Class c, AppletContext AppC) {
		win = new JFrame(LegendasComuns.imagem[AppletPuzzle.nLingua]);
		win.setContentPane(this);

		win.setSize(dim);
		win.setBounds(50, 80, dim.width, dim.height);
		win.setResizable(false);

		win.setLocation(525, 35);
		win.setEnabled(false);	
		win.setLocation(AppletPuzzle.localImgDir[0], AppletPuzzle.localImgDir[1]);
		// Per-instance identity transform; the delegated drawing uses BotSolucao's own static
		// Trans instead.
		Trans = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f,0.0f,0.0f);

		this.AppC = AppC;
		root = c;
		setOpaque(true);

		Butt = Metodos.jTButton(LegendasComuns.imagem[AppletPuzzle.nLingua], LegendasComuns.tipoLetraLegenda, Dados.back_menu, LegendasComuns.corLegenda, LegendasComuns.imagemFuncao[AppletPuzzle.nLingua], true, LegendasComuns.bordo);
		Butt.setMaximumSize(new Dimension(80, 24));
		Butt.addActionListener(this);
	}

	protected void paintComponent(Graphics g) {
		// construirImg reads BotSolucao's static selected, not this instance's field, so the built
		// image follows the value BotSolucao last stored while painting.
		if (AppletPuzzle.TodasImg[0][AppletPuzzle.TodasImg[0].length - 1].isSelected()) {
			selected = Func.Get_Sel(AppletPuzzle.TodasImg[0]);
			ImgDir = Dados.ImgLocal;
			ImgName = Dados.ImgName;

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Dados.Back_Tab);
			g2.fillRect(0, 0, getWidth(), getHeight());

			if (selected == 0 || selected == 1 || selected == 2 || selected == 3 || selected == 4 || selected == 5) {
				BotSolucao.construirImg(solucao, g2);
			} else
				BotSolucao.registroImg(g2);
		} else {
			selected = Func.Get_Sel(AppletPuzzle.TodasImg[0]);
			ImgDir = Dados.ImgLocal;
			ImgName = Dados.ImgName;

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Dados.Back_Tab);
			g2.fillRect(0, 0, getWidth(), getHeight());
			if (selected == 0 || selected == 1 || selected == 2 || selected == 3 || selected == 4 || selected == 5) {
				BotSolucao.construirImg(solucao, g2);
			} else
				BotSolucao.registroImg2(g2);
		}
	}

	// mostra a imagem de solucao
	public void actionPerformed(ActionEvent e) {
		// Dynamic help takes the click first. Selecting sizes both windows to Dim plus 5 by 55,
		// selects both buttons, shows both windows only in simple mode, and always moves them to
		// the left and right positions. Deselecting disposes both windows and clears both buttons.
		if(Ajuda.ajudaDinamica){AppletPuzzle.ajudaDinamica(e.getSource());}
		else{
			if (Butt.isSelected()) {
				dim = new Dimension(Dados.Dim[0] + 5, Dados.Dim[1] + 55);
				win.setSize(dim);
				BotSolucao.win.setSize(dim);
			
				win.setSize(dim);
	
				BotSolucao.Butt.setSelected(true);
				Butt.setSelected(true);
	
	
				if (AppletPuzzle.simples) {
					win.setVisible(true);
					BotSolucao.win.setVisible(true);
					win.setVisible(true);
				}
				BotSolucao.win.setLocation(AppletPuzzle.localImgEsq[0], AppletPuzzle.localImgEsq[1]);
				win.setLocation(AppletPuzzle.localImgDir[0], AppletPuzzle.localImgDir[1]);
	
				// Outside simple mode the two puzzle panels are repainted after the windows
				// change.
				if (!AppletPuzzle.simples){
					AppletPuzzle.puzzle_2[0].repaint();
					AppletPuzzle.puzzle_2[1].repaint();
				}
			} else {
				win.dispose();
				BotSolucao.win.dispose();
				win.dispose();
	
				BotSolucao.Butt.setSelected(false);
				Butt.setSelected(false);
				if (!AppletPuzzle.simples) {
					AppletPuzzle.puzzle_2[0].repaint();
					AppletPuzzle.puzzle_2[1].repaint();
				}
			}
		}
	}
}
