/*
 * Shows the puzzle's solution image in its own window, opened and closed by a shared toggle
 * button. Painting first clears to the background colour. For selection indices 0 to 5 it then
 * builds the picture through construirImg; for any other index it draws the icon held by
 * Cria_BuffImgs. In the cube layout, both paths draw a cross of faces and outline it with cuboImg.
 * The fields are static so BotSolucaoDir can reach the window, the button and the drawing methods,
 * and the two toggle handlers keep both windows and both buttons in the same state.
 */
package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.BasicStroke;
import java.awt.Color;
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

public class BotSolucao extends JComponent implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared with BotSolucaoDir, which reads and sets its selection so the two buttons stay in
	 * step.
	 */
	static JToggleButton Butt;
	static Class root;
	AppletContext AppC;
	static ImageIcon IIcon;
	/**
	 * Set by Func.Get_Sel on every paint and passed by construirImg to Cria_Buff_Img, so
	 * BotSolucaoDir's drawing also depends on the last value stored here.
	 */
	static int selected;
	static String ImgDir;
	static String ImgName;
	static JFrame win;
	static int[] Origem = new int[2];
	/**
	 * Built from Dados.Dim when the class loads; buttSele replaces it with a padded size.
	 */
	static Dimension dim = new Dimension(Dados.Dim[0], Dados.Dim[1]);
	static BufferedImage solucao;
	/**
	 * Identity transform, so images drawn with it land at the component's origin, unscaled.
	 */
	static AffineTransform Trans = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f,0.0f,0.0f);

	/**
	 * Each call replaces the static window and button, so only the most recent instance is
	 * reachable through them.
	 */
	public BotSolucao(Class c, AppletContext AppC) {
		win = new JFrame(LegendasComuns.imagem[AppletPuzzle.nLingua]);
		win.setContentPane(this);

		win.setSize(dim);
		win.setBounds(50, 80, dim.width, dim.height);
		win.setResizable(false);

		// Outside simple mode the window starts disabled and is moved to the left image position,
		// overriding the bounds set above.
		if (!AppletPuzzle.simples) {	
			win.setEnabled(false);
			win.setLocation(AppletPuzzle.localImgEsq[0], AppletPuzzle.localImgEsq[1]);
		}
		
		this.AppC = AppC;
		root = c;
		setOpaque(true);

		Butt = Metodos.jTButton(LegendasComuns.imagem[AppletPuzzle.nLingua], LegendasComuns.tipoLetraLegenda, Dados.back_menu, LegendasComuns.corLegenda, LegendasComuns.imagemFuncao[AppletPuzzle.nLingua], true, LegendasComuns.bordo);
		Butt.setMaximumSize(new Dimension(80, 24));
		Butt.addActionListener(this);
	}

	/**
	 * Delegates to the static paint so the same drawing can run with an explicit width and height.
	 */
	protected void paintComponent(Graphics g) {
		paint(g, getWidth(), getHeight());
	}

	public static void paint(Graphics g, int W, int H) {
		// The last entry of the first image list picks the fallback for non-generated images:
		// registroImg when it is selected, registroImg2 otherwise. Their bodies are identical; the
		// branches differ only in how far the background fill extends.
		if (AppletPuzzle.TodasImg[0][AppletPuzzle.TodasImg[0].length - 1].isSelected()) {
			selected = Func.Get_Sel(AppletPuzzle.TodasImg[0]);
			ImgDir = Dados.ImgLocal;
			ImgName = Dados.ImgName;

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Dados.Back_Tab);
			g2.fillRect(0, 0, W + 1, H + 1);

			// Indices 0 to 5 are rebuilt through Cria_Buff_Img; any other index draws the stored
			// icon.
			if (selected == 0 || selected == 1 || selected == 2 || selected == 3 || selected == 4 || selected == 5) {
				construirImg(solucao, g2);
			} else
				registroImg(g2);
			// The outline is skipped when the cube option is selected.
			if(!AppletPuzzle.cubo[0].isSelected()){
				g2.setColor(Dados.linha);
				g2.drawRect(-1, -1, W + 1, H + 1);
			}
		} else {
			selected = Func.Get_Sel(AppletPuzzle.TodasImg[0]);
			ImgDir = Dados.ImgLocal;
			ImgName = Dados.ImgName;
	
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Dados.Back_Tab);
			g2.fillRect(0, 0, W + 2, H + 3);
			if (selected == 0 || selected == 1 || selected == 2 || selected == 3 || selected == 4 || selected == 5) {
				construirImg(solucao, g2);
			} else
				registroImg2(g2);
			if(!AppletPuzzle.cubo[0].isSelected()){
				g2.setColor(Dados.linha);
				g2.drawRect(-1, -1, W + 1, H + 1);
			}
		}
	}

	/**
	 * Builds and draws the picture for the current selection. The cube layout splits it into
	 * pieces placed on a cross; the flat layout draws it whole and blanks the last cell.
	 */
	static public void construirImg(BufferedImage solucao, Graphics2D g2) {
		
		if(AppletPuzzle.nomeSele == "cubo"){
			int[] DimNum = Dados.DimNum.clone();
	
			if(AppletPuzzle.nomeSele == "cubo"){
				// Cell size is the width shared by three faces of M cells each, truncated. For
				// example, DimNum[0]=300 and M=2 give celula=50, so DimNum becomes 300 wide and
				// 200*N tall, matching a 3 by 4 face net.
				int celula = (int)(Dados.DimNum[0]/(3.0*Dados.M));
				
				DimNum[0] = (celula*3)*Dados.M;
				DimNum[1] = (celula*4)*Dados.N;
			}
			int M = Puzzle3D.valorM;
			int N = Puzzle3D.valorN;
			solucao = Cria_BuffImgs.Cria_Buff_Img(selected, Dados.M, Dados.N, DimNum);

			// Pieces are split using Puzzle3D's counts, while the image was sized with Dados.M and
			// Dados.N.
			BufferedImage[] sols = Cria_BuffImgs.DivideImg(solucao,Puzzle3D.valorM,Puzzle3D.valorN);

			// Piece width comes from the first piece and height from the second, so at least two
			// pieces are needed.
			double w = sols[0].getWidth();
			double h = sols[1].getHeight();
			int ind = 0;//indice das imagens a ser inseridas em cada fragmento
			
			// Walks a 4N by 3M grid and fills a cross: the middle band of columns in the top N
			// rows and in rows 2N onward, plus every column in rows N to 2N-1. Cell (4N-1, 2M-1)
			// is left as the gap, and ind takes pieces in order, so 6MN-1 pieces are used; M=N=1
			// places 5.
			for(int i = 0; i<N*4;i++){
				for(int j = 0; j<M*3;j++){
					if((j!=2*M-1) || (i!=4*N-1))
						if((i < N && j >= M && j < 2*M) || (i >= N && i < 2*N) || (i >= 2*N && j >= M && j < 2*M)){
							// A fresh transform per piece shifts it to column j and row i, in
							// piece units.
							AffineTransform Trans = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f,0.0f,0.0f);
							Trans.translate(w*j,h*i);
							g2.drawImage(sols[ind], Trans,null);
							ind++;
						}
				}
			}

			// Drawn after the pieces so the outline lies on top of them.
			cuboImg(g2);
		}else{//nome != cubo

			solucao = Cria_BuffImgs.Cria_Buff_Img(selected, Dados.M, Dados.N, Dados.DimNum);

			// Flat case: draws the full image, then paints background over the bottom-right cell
			// to leave the empty slot. For example, DimNum 400x300 with M=4 and N=3 covers a
			// 120x102 area starting at x=301, y=200.
			g2.drawImage(solucao, Trans, null);
			g2.setColor(Dados.Back_Tab);
			g2.fillRect((Dados.M-1)*(Dados.DimNum[0]/Dados.M)+1,(Dados.N-1)*(Dados.DimNum[1]/Dados.N),Dados.DimNum[0]/Dados.M+20,Dados.DimNum[1]/Dados.N+2);
		}
	}

	/**
	 * Fills a 22-vertex outline around the cube net with a translucent colour (alpha 0.7), then
	 * calls Func.gradiente on pairs of vertices, two calls for each entry of cor. Coordinates
	 * scale with Dados.escalaW and escalaH; entries not assigned below stay 0.
	 */
	public static void cuboImg(Graphics2D g2) {
		// dir shifts several vertices by one pixel; atr moves the left edge further out.
		int dir = 1;

		int atr = 10;
int[][] pts= new int[2][];
int[] xs = new int[22];
		xs[0] = Dados.Orig[0]-Dados.escalaW-atr;											xs[1] = 0+Dados.Dim[0]+Dados.M*Dados.escalaW;
		xs[2] = 0+Dados.Dim[0]+Dados.M*Dados.escalaW;										xs[3] = 0-Dados.escalaW-atr; 		xs[4] = 0-Dados.escalaW-atr;
		xs[5] = 0+Dados.M*Dados.escalaW+dir;												xs[6] = 0+2*Dados.M*Dados.escalaW+dir;
		xs[7] = 0+2*Dados.M*Dados.escalaW+dir; 												xs[8] = 0+2*Dados.M*Dados.escalaW+dir;
		xs[9] = 0+3*Dados.M*Dados.escalaW+dir; 												xs[10]= 0+3*Dados.M*Dados.escalaW+dir;
		xs[11] = 0+2*Dados.M*Dados.escalaW+dir; 											xs[12] = 0+2*Dados.M*Dados.escalaW+dir; 
		xs[13] = 0+Dados.M*Dados.escalaW; 													xs[14] = 0+Dados.M*Dados.escalaW;
		xs[17] = 0+Dados.M*Dados.escalaW; 													xs[18] = 0+Dados.M*Dados.escalaW;
		xs[19] = 0+Dados.M*Dados.escalaW; 													xs[20] = 0-Dados.escalaW-atr;
		xs[21] = 0-Dados.escalaW-atr;
		pts[0] = xs;
		
int[] ys = new int[22];
		ys[2] = 0+Dados.Dim[1]+Dados.N*Dados.escalaH;										ys[3] = ys[2]; 
		ys[4] = 0+4*Dados.N*Dados.escalaH+dir; 												ys[5] = ys[4]; 
		ys[6] = ys[4]; 
		ys[7] = 0+3*Dados.N*Dados.escalaH+dir; 												ys[8] = 0+2*Dados.N*Dados.escalaH+dir; 
		ys[9] = ys[8];																	ys[10]= 0+Dados.N*Dados.escalaH;
		ys[11] = ys[10]; 																	ys[14]= ys[10];
		ys[15] = ys[10];																	ys[16]= 0+2*Dados.N*Dados.escalaH+dir; 
		ys[17] = ys[16]; 																	ys[18]= 0+3*Dados.N*Dados.escalaH+dir;
		ys[19] = 0+4*Dados.N*Dados.escalaH+dir; 											ys[20]=ys[19];
		pts[1] = ys;		

		int[][] points = pts;

		Color cor[][] = {{Color.red,Color.pink},{Util.CorRGB(175, 105, 5),Color.white},{Color.gray,Color.magenta},{Color.blue,Color.CYAN},{Color.orange,Util.CorRGB(246, 93, 57)},{Color.lightGray,Color.black},{Color.green,Util.CorRGB(17, 90, 3)}};

		// Every colour pair is overwritten with Dados.linha, so all gradient calls get that colour
		// at both ends and the literal colours above never reach the drawing.
		for(int i=0; i<cor.length; i++){cor[i][0]=Dados.linha;cor[i][1]=Dados.linha;}
		//faces do cubo
		g2.setStroke(new BasicStroke(2.0f));//linha mais grossa, interior
		g2.setColor(new Color(0.76862746f,0.69411767f,0.5019608f,0.7f));
		g2.fillPolygon(points[0], points[1], points[0].length);

		float dash[] = { 10.0f };
		// The dashed 4-pixel stroke and background colour set here are still in effect for the
		// gradiente calls and remain on g2 after return.
		g2.setStroke(new BasicStroke(4.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f, dash, 0.0f));
		g2.setColor(Dados.Back_Tab.darker());
		g2.setColor(Dados.Back_Tab);

		
		// Each pair of calls uses one entry of cor and shares one vertex between its two segments.
		Func.gradiente(g2,points[0][13], points[1][13],points[0][12],points[1][12],cor[0][0],cor[0][1]);	
		Func.gradiente(g2,points[0][5], points[1][5],points[0][6],points[1][6],cor[0][0],cor[0][1]);
		
		Func.gradiente(g2,points[0][13], points[1][13],points[0][14],points[1][14],cor[1][0],cor[1][1]);
		Func.gradiente(g2,points[0][15], points[1][15],points[0][14],points[1][14],cor[1][0],cor[1][1]);

		Func.gradiente(g2,points[0][15], points[1][15],points[0][16],points[1][16],cor[2][0],cor[2][1]);	
		Func.gradiente(g2,points[0][19], points[1][19],points[0][18],points[1][18],cor[2][0],cor[2][1]);	

		Func.gradiente(g2,points[0][17], points[1][17],points[0][16],points[1][16],cor[3][0],cor[3][1]);
		Func.gradiente(g2,points[0][17], points[1][17],points[0][18],points[1][18],cor[3][0],cor[3][1]);
	
		Func.gradiente(g2,points[0][8], points[1][8],points[0][9],points[1][9],cor[4][0],cor[4][1]);
		Func.gradiente(g2,points[0][8], points[1][8],points[0][7],points[1][7],cor[4][0],cor[4][1]);
	
		Func.gradiente(g2,points[0][12], points[1][12],points[0][11],points[1][11],cor[5][0],cor[5][1]);	
		Func.gradiente(g2,points[0][10], points[1][10],points[0][11],points[1][11],cor[5][0],cor[5][1]);	
		
		Func.gradiente(g2,points[0][6], points[1][6],points[0][7],points[1][7],cor[6][0],cor[6][1]);
		Func.gradiente(g2,points[0][10], points[1][10],points[0][9],points[1][9],cor[6][0],cor[6][1]);	
	}

	/**
	 * Draws the icon held by Cria_BuffImgs. For the cube only its top-left Dim-sized part is
	 * drawn, then outlined. Otherwise the whole icon is drawn and the bottom-right cell, sized
	 * from Dados.Dim rather than DimNum, is covered by background padded 20 pixels each way. A
	 * null icon or a crop outside the image throws, is caught, and leaves only the background.
	 */
	public static void registroImg2(Graphics2D g2) {
		try {
			
			IIcon = Cria_BuffImgs.IIcon;
			if(AppletPuzzle.nomeSele == "cubo"){
				g2.drawImage(Util.ImgToBuff(IIcon.getImage(), null).getSubimage(0, 0, Dados.Dim[0], Dados.Dim[1]),Trans, null);	
				cuboImg(g2);
			}else{
				g2.drawImage(IIcon.getImage(), Trans, null);
				g2.setColor(Dados.Back_Tab);
				g2.fillRect((Dados.M-1)*(Dados.Dim[0]/Dados.M),(Dados.N-1)*(Dados.Dim[1]/Dados.N),Dados.Dim[0]/Dados.M+20,Dados.Dim[1]/Dados.N+20);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same drawing as registroImg2; paint chooses between them by the last image toggle.
	 */
	public static void registroImg(Graphics2D g2) {
		try {
			IIcon = Cria_BuffImgs.IIcon;
			if(AppletPuzzle.nomeSele == "cubo"){
				g2.drawImage(Util.ImgToBuff(IIcon.getImage(), null).getSubimage(0, 0, Dados.Dim[0], Dados.Dim[1]),Trans, null);	
				cuboImg(g2);
			}
			else{
				g2.drawImage(IIcon.getImage(), Trans, null);
				g2.setColor(Dados.Back_Tab);
				g2.fillRect((Dados.M-1)*(Dados.Dim[0]/Dados.M),(Dados.N-1)*(Dados.Dim[1]/Dados.N),Dados.Dim[0]/Dados.M+20,Dados.Dim[1]/Dados.N+20);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Loads an icon from path. When it exceeds Dados.MaxW or MaxH, it is passed to cropIconB to
	 * fit within MaxW-6 by MaxH-50, height first and then width, keeping the ratio. For example,
	 * with MaxW=806 and MaxH=650, a 1000x900 image is requested at 666x600; 666 is under 800, so
	 * the width step is skipped. Icons within MaxW by MaxH are returned as loaded.
	 */
	public static ImageIcon imgIcon(ImageIcon IIcon, String path) {
		IIcon = new ImageIcon();
		try {
			IIcon = new ImageIcon(path);
			if (IIcon.getIconWidth() > Dados.MaxW|| IIcon.getIconHeight() > Dados.MaxH) {
				double WI = IIcon.getIconWidth();
				double HI = IIcon.getIconHeight();
				double W = Dados.MaxW - 6;
				double H = Dados.MaxH - 50;
				if (HI > H)
					IIcon = Cria_BuffImgs.cropIconB(IIcon, (int) (H * WI / HI), (int) H);
				// Sizes are reread so the width check sees the icon after any height step.
				WI = IIcon.getIconWidth();
				HI = IIcon.getIconHeight();
				if (WI > W)
					IIcon = Cria_BuffImgs.cropIconB(IIcon, (int) W, (int) (W * HI / WI));
			}
		} catch (Exception e) {
			System.out.println("Insira uma imagem que no máximo tenha o tamanho de " + (Dados.MaxW - 6) + "x" + (Dados.MaxH - 50));
		}
		return IIcon;
	}

	/**
	 * While dynamic help is on, a click only triggers help for the source. Otherwise, selecting
	 * opens through buttSele, and deselecting disposes both windows and clears both buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		if(Ajuda.ajudaDinamica){AppletPuzzle.ajudaDinamica(e.getSource());}
		else{
			if (Butt.isSelected())
				buttSele();
			else {
				win.dispose();
				win.dispose();
				BotSolucaoDir.win.dispose();
				Butt.setSelected(false);
				BotSolucaoDir.Butt.setSelected(false);
				if(!AppletPuzzle.simples){
					AppletPuzzle.puzzle_2[0].repaint();
					AppletPuzzle.puzzle_2[1].repaint();
				}
			}
		}
	}

	/**
	 * Sizes both windows to Dim plus 5 by 55 and marks both buttons selected. This window is made
	 * visible only in simple mode; otherwise both windows are moved to their left and right
	 * positions and the two puzzle panels are repainted.
	 */
	public static void buttSele() {
		dim = new Dimension(Dados.Dim[0] + 5, Dados.Dim[1] + 55);
		win.setSize(dim);
		win.setSize(dim);
		BotSolucaoDir.win.setSize(dim);
	
		Butt.setSelected(true);
		BotSolucaoDir.Butt.setSelected(true);
		
		if (AppletPuzzle.simples) {
			win.setVisible(true);
			win.setVisible(true);
		}
		
		if (!AppletPuzzle.simples) {		
			if (AppletPuzzle.simples) {
				BotSolucaoDir.win.setVisible(true);
			}
			
			win.setLocation(AppletPuzzle.localImgEsq[0], AppletPuzzle.localImgEsq[1]);
			BotSolucaoDir.win.setLocation(AppletPuzzle.localImgDir[0], AppletPuzzle.localImgDir[1]);
		}
		
		if (!AppletPuzzle.simples){
			AppletPuzzle.puzzle_2[0].repaint();
			AppletPuzzle.puzzle_2[1].repaint();
		}

	}
}
