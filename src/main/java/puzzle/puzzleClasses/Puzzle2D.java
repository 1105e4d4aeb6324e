/*
 * Draws the flat board of a tile-sliding puzzle on a Swing component and turns mouse drags into
 * tile moves that it passes to Puzzle3D. Each paint reads the applet controls to choose the grid
 * size M×N and the surface name in Dados.S. When the cria flag is set, it rebuilds the tile layout
 * and images, shuffling them unless prim is set. It then draws every tile and pushes the resulting
 * arrays to AppletPuzzle and Puzzle3D. The mouse handlers store the pointer in MP and pick, and
 * arrastar, quoc, frenteTras and vNormal then work out which neighbour of the cell Placas[0] moves
 * and in which direction. Almost all state lives in static fields shared with those classes.
 */
package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Random;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

public class Puzzle2D extends JComponent implements MouseInputListener  {

	private static final long serialVersionUID = 1L;

	public Puzzle2D(){
		// Reset(true) allocates the static layout and image arrays before the listeners are
		// attached, so the first paint and the first mouse event already find Placas and Flip
		// filled.
		Reset(true);

        addMouseListener(this);
        addMouseMotionListener(this);
        setOpaque(true); 
        requestFocusInWindow();
    }
	
	static String Nome = "",versao2D="1.16";
	static URL AppURL,InstrUrl;
	static AppletContext cont;
	/**
	 * Last pointer position in component coordinates. mouseMoved sets it, and mouseDragged sets it
	 * while released is false; arrastar and quoc hit-test tiles against it.
	 */
	static Point MP;
    /**
     * Tile positions built by Func.PlacasI. Entry 0 of each pair is compared against M values and
     * entry 1 against N values, and row 0 is the cell whose four neighbours from Func.Contig can
     * be dragged.
     */
    static int [][] Placas;
    /**
     * Neighbour cells of Placas[0], recomputed after every swap during the shuffle.
     */
    static int[][] indPlacasContiguas;
    /**
     * Per-tile flags from Func.FlipI; each tile's row is passed to the draw call and the whole
     * array is shared with Puzzle3D.
     */
    static boolean[][] Flip;
    static Random aleatorio;
    /**
     * Number of random swaps in the shuffle. Reset sets it to 4·M·N, so a 3×3 board gets 36 swaps.
     */
    static int paridade;  
    
    /**
     * BImg holds, for each tile, the row of four images cloned from Cria_BuffImgs.bis. BImgA holds
     * one image per tile; it is passed to the draw calls and then handed to AppletPuzzle and
     * Puzzle3D.
     */
    static BufferedImage BImg[][],BImgA[];

    /**
     * cria asks the next paint to rebuild the layout and images. While prim is true, that rebuild
     * skips the shuffle.
     */
    static boolean cria,prim;  
    static boolean showFaces = false ;
    
    static URL ImgURL;
    
    /**
     * Does nothing when update is false. paintComponent calls this with AppletPuzzle.Reset on
     * every paint, so the arrays are reallocated only when a reset was requested. The array sizes
     * come from the current Dados.M, Dados.N and Puzzle3D.nFaces.
     */
    public static void Reset(boolean update){
    	if (update){
            Placas = Func.PlacasI(Dados.M, Dados.N);
            indPlacasContiguas = Func.Contig(Placas[0]);
            Flip = Func.FlipI(Dados.M, Dados.N);
            paridade = Dados.M*Dados.N*4;
            BImg = new BufferedImage[Puzzle3D.nFaces*Dados.M*Dados.N][4];
	        BImgA = new BufferedImage [Puzzle3D.nFaces*Dados.M*Dados.N];
	        cria = true;
	        prim = true;
	        cria = true;
	        prim = true;
	        inicioApplet = false;
    	}
    }
    /**
     * When set, the next paint refreshes the camera and 3D view through AppletPuzzle.camera and
     * tudo, then clears the flag.
     */
    static boolean inicioApplet = false;
    
    /**
     * Action bound to Ctrl+F5 through the input and action maps inside paintComponent.
     */
    Action accao = new RecriarPlacas(this);
	 
	KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK);
	
    protected void paintComponent(Graphics g2) {
    	Reset(AppletPuzzle.Reset);
    	Graphics2D tudoG = (Graphics2D) g2;
    	tudoG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
		// All drawing goes to an off-screen image the size of the component. It is copied to the
		// screen in one step near the end of this method.
		tudo = (BufferedImage) createImage(getWidth(), getHeight());
    	g = tudo.createGraphics();
    	g.setColor(Dados.Back_Tab);
    	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	g.fillRect(0, 0, getWidth(), getHeight());
	    String valorM=AppletPuzzle.valorM,valorN=AppletPuzzle.valorN;
	
    	// Upper bounds for the typed grid size: 4 when any of image entries 1, 2, 4 or 5 is
    	// selected or the cube is chosen, and 9 otherwise.
    	int MX=4+5,NX=4+5;
    	if(AppletPuzzle.TodasImg[0][3].isSelected()){
			MX=4+5;
    	}
    	if(AppletPuzzle.TodasImg[0][1].isSelected()||AppletPuzzle.TodasImg[0][2].isSelected()||AppletPuzzle.TodasImg[0][4].isSelected()||AppletPuzzle.TodasImg[0][5].isSelected()){
			MX=4;NX=4;
		}else {
			MX=4+5;NX=4+5;
			if (AppletPuzzle.nomeSele=="cubo"){
				MX=4;NX=4;
			}
		}
    	// A typed value above its bound is dropped. Example: typing 12 with bound 9 keeps the
    	// current Dados.M and writes it back into the text field.
    	int M = Util.StringToInt(valorM),N = Util.StringToInt(valorN);
    	if (M>MX){
    		M=Dados.M;
    		AppletPuzzle.mText[0].setText(Util.IntToString(Dados.M));
    	}
    	if (N>NX){
    		N=Dados.N;
    		AppletPuzzle.nText[0].setText(Util.IntToString(Dados.N));
    	}
    	showFaces = false;
    	// Outside the cube, boards with one or two cells (1×1, 1×2, 2×1) are refused. The previous
    	// size is restored in every field, and Puzzle3D's per-cell geometry arrays are reallocated
    	// to M·N·nFaces. inicioApplet and showFaces are set so the 3D view refreshes. A product of
    	// 0 is let through here.
    	if (AppletPuzzle.nomeSele != "cubo"){
    		if (M*N<3 && M*N!=0){
    			M=Dados.M; AppletPuzzle.valorM = Util.IntToString(Dados.M);
    			Puzzle3D.valorM = M;
    			N=Dados.N; AppletPuzzle.valorN = Util.IntToString(Dados.N);
    			Puzzle3D.valorN = N;
    			AppletPuzzle.mText[0].setText(Util.IntToString(Dados.M));
    			AppletPuzzle.mText[1].setText(Util.IntToString(Dados.M));
    			AppletPuzzle.nText[0].setText(Util.IntToString(Dados.N));
    			AppletPuzzle.nText[1].setText(Util.IntToString(Dados.N));	
    			Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM*Puzzle3D.valorN*Puzzle3D.nFaces];
    			Puzzle3D.normalCiliDefs = new PdVector[Puzzle3D.valorM*Puzzle3D.valorN];
		    	for (int i = 0; i < Puzzle3D.valorN*Puzzle3D.valorM*Puzzle3D.nFaces; i++)
		    		Puzzle3D.ciliDefs[i]= new PgElementSet(3);
		    	inicioApplet = true;
		    	showFaces = true;
    		}
    	}
	
		// The size counts as changed only when a differing value is nonzero. A new size triggers a
		// fresh, unshuffled rebuild because both cria and prim are set.
		if ((Dados.M != M && (M != 0)) || (Dados.N != N && (N != 0))) {
			Dados.M = M;
			Dados.N = N;
			cria = true;
			prim = true;
		}
	
		// Picks the surface from the deformation slider m_aDef and the menu entries. Later checks
		// override earlier ones, and a selected rectangle entry always wins. Example: with the
		// torus entry selected and the slider at 0.7, the result is "cilindro"; at exactly 1 it is
		// "toro".
		if (Puzzle3D.m_aDef.getValue() < 1)
			Dados.S = "rectângulo";
			
		if (AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected()) {
			if ((Puzzle3D.m_aDef.getValue() > 0.5) && (Puzzle3D.m_aDef.getValue() < 1))
				Dados.S = "cilindro";
			else 
				if (Puzzle3D.m_aDef.getValue() == 1)
					Dados.S = "toro";
		}
	
		
		if ((AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected()) && (Puzzle3D.m_aDef.getValue() > 0.5) && (Puzzle3D.m_aDef.getValue() <= 1))
			Dados.S = "klein";
	
		if ((AppletPuzzle.Cil[AppletPuzzle.menuS].isSelected()) && (Dados.S != "cilindro" ) && (Puzzle3D.m_aDef.getValue() == 1))
			Dados.S = "cilindro";
	
		if ((AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected()) && (Dados.S != "toro") && (Puzzle3D.m_aDef.getValue() == 1))
			Dados.S = "toro";
	
		if ((AppletPuzzle.Moeb[AppletPuzzle.menuS].isSelected()) && (Dados.S != "moebius") && (Puzzle3D.m_aDef.getValue() == 1))
			Dados.S = "moebius";
	
		if ((AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected()) && (Dados.S != "klein") && (Puzzle3D.m_aDef.getValue() == 1))
			Dados.S = "klein";
	
		if ((AppletPuzzle.planoProj[AppletPuzzle.menuS].isSelected()) && (Dados.S != "planoProj") && (Puzzle3D.m_aDef.getValue() == 1))
			Dados.S = "planoProj";
	
		if ((AppletPuzzle.cubo[AppletPuzzle.menuS].isSelected()) && (Dados.S != "cubo") && (Puzzle3D.m_aDef.getValue() == 1))
			Dados.S = "cubo";
	
		if ((AppletPuzzle.Rect[AppletPuzzle.menuS].isSelected())&& (Dados.S != "rectângulo")) {
			Dados.S = "rectângulo";
		}
		
	
		ImgURL = AppletPuzzle.ImgURL;
		boolean criaN = false;
		
		if (cria) {
			criaN = true;
			// Unless the last image entry is selected, the image folder and file name come from
			// the radio button currently selected in TodasImg[0].
			if (!AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length-1].isSelected()){
				Dados.ImgLocal = AppletPuzzle.ImageDir;
				Dados.ImgName = AppletPuzzle.TodasImg[0][Func.Get_Sel(AppletPuzzle.TodasImg[0])].getText();
			}
			// The rebuild starts from the ordered layout. Both arrays are replaced, so any earlier
			// shuffle is lost.
			Placas = Func.PlacasI(Dados.M, Dados.N);
			Flip = Func.FlipI(Dados.M, Dados.N);
			// Shuffles by swapping two random indices paridade times. The indices are drawn from 1
			// to M·N·nFaces−1, so entry 0 keeps its place. Example: for 3×3 with nFaces 1, 36
			// swaps are made among indices 1–8. The while loop retries when both draws are equal,
			// and mudancaPlaca is told after each swap.
			if (!(prim)) {
				for (int i = 0, a=0, b =0,j=0; i < paridade; i++, a = 0, b = 0, j = 0) {
					while (a == b) {
						a = AppletPuzzle.aleatorio.nextInt(Dados.M*Dados.N*Puzzle3D.nFaces - 1) + 1;
						b = AppletPuzzle.aleatorio.nextInt(Dados.M*Dados.N*Puzzle3D.nFaces- 1) + 1;
						Util.Permuta(Placas, a, b);
						indPlacasContiguas = Func.Contig(Placas[0]);
						if (!AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length - 1].isSelected())
							AppletPuzzle.mudancaPlaca();
						else if (AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length - 1].isSelected()&&AppletPuzzle.mudou)
							AppletPuzzle.mudancaPlaca();
						j=j+1;
					}
				}
			}

			// Works on a copy so Dados.DimNum is untouched. For the cube, the size is snapped to
			// whole cells of a net 3M wide and 4N tall. Example: DimNum[0]=400 and M=N=3 give a
			// cell of 44, so the size becomes 396×528.
			int DimNum[] = Dados.DimNum.clone();
			if (AppletPuzzle.nomeSele == "cubo") {
				int celula = (int)(Dados.DimNum[0]/(3.0*Dados.M));
				DimNum[0] = celula*3*Dados.M; 
				DimNum[1] = celula*4*Dados.N; 
			}
			
			// When none of the six built-in image entries is selected, the image comes from the
			// user's selection or from the file ImgLocal+ImgName. If loading throws, a size hint
			// is printed, the first radio button is selected in both lists, and built-in image 0
			// is used at DimNum.
			if (!AppletPuzzle.TodasImg[AppletPuzzle.menuS][0].isSelected() && !AppletPuzzle.TodasImg[AppletPuzzle.menuS][1].isSelected()
					&& !AppletPuzzle.TodasImg[AppletPuzzle.menuS][2].isSelected()&& !AppletPuzzle.TodasImg[AppletPuzzle.menuS][3].isSelected()
					&& !AppletPuzzle.TodasImg[AppletPuzzle.menuS][4].isSelected()&& !AppletPuzzle.TodasImg[AppletPuzzle.menuS][5].isSelected()){
				if(AppletPuzzle.TodasImg[0][AppletPuzzle.TodasImg[0].length - 1].isSelected()){
					try {
						new Cria_BuffImgs(AppletPuzzle.selected, Dados.M,Dados.N);
					} catch (Exception e) {
						System.out.println("Insira uma imagem que no máximo tenha o tamanho de "+(Dados.MaxW-6)+"x"+(Dados.MaxH-50));
						Func.sel_rb(AppletPuzzle.TodasImg[0],0);
						Func.sel_rb(AppletPuzzle.TodasImg[1],0);
						Dados.ImgLocal = AppletPuzzle.ImageDir;
						new Cria_BuffImgs(0, Dados.M,Dados.N,DimNum);
						inicioApplet = true;
					}
				}else{
					try {
						new Cria_BuffImgs(Puzzle2D.class,Dados.ImgLocal+Dados.ImgName , Dados.M,Dados.N);
					} catch (Exception e) {
						System.out.println("Insira uma imagem que no máximo tenha o tamanho de: "+(Dados.MaxW-6)+"x"+(Dados.MaxH-50));
						Func.sel_rb(AppletPuzzle.TodasImg[0],0);
						Func.sel_rb(AppletPuzzle.TodasImg[1],0);
						Dados.ImgLocal = AppletPuzzle.ImageDir;
						new Cria_BuffImgs(0, Dados.M,Dados.N,DimNum);
						inicioApplet = true;
					}
				}
			}else{
				new Cria_BuffImgs(Func.Get_Sel(AppletPuzzle.TodasImg[0]), Dados.M,Dados.N,DimNum);
			}

			// The pixel size of one cell comes from the built image, using integer division.
			// Example: a 396-pixel-wide cube net with M=3 gives 396/(3·3)=44.
			Dados.Dim[0] = Cria_BuffImgs.W;
			Dados.Dim[1] = Cria_BuffImgs.H;
			int dime [] = {1,1};
			if (AppletPuzzle.nomeSele == "cubo"){
				dime[0] = 3;dime[1] = 4;
			}
			Dados.escalaW = Dados.Dim[0] / (Dados.M*dime[0]);
			Dados.escalaH = Dados.Dim[1] / (Dados.N*dime[1]);
			// Centres the board horizontally. Vertically it leaves room for two boards stacked,
			// with the solution view drawn below; in simple mode the single board is centred
			// instead. Example: MaxH=700 and image height 300 give a top of 50, or 200 in simple
			// mode. The top is never placed above 10.
			Dados.Orig[0] = (Dados.MaxW - Dados.Dim[0]) / 2;

			Dados.Orig[1] = (int) ((Dados.MaxH - 2 * Dados.Dim[1]) / 2.);
			
			
			if (AppletPuzzle.simples){
				Dados.Orig[1] = (Dados.MaxH - Dados.Dim[1]) / 2;
			}else if (AppletPuzzle.ecranNaoTodo) {
				Dados.Orig[1] = (int) ((Dados.MaxH - 2 * Dados.Dim[1]) / 2. -10);
			} else if (AppletPuzzle.ecranTodo) {
				Dados.Orig[1] = (int) ((Dados.MaxH - 2 * Dados.Dim[1]) / 2. -10);
			}
			if (Dados.Orig[1] < 10)
				Dados.Orig[1] = 10;
			cria = false;
		}

	// These arrays are reallocated on every paint. A missing or short bis entry throws inside the
	// try and is skipped, which leaves that row null.
	BImg = new BufferedImage[Dados.M*Dados.N*Puzzle3D.nFaces][4];
	BImgA = new BufferedImage [Dados.M*Dados.N*Puzzle3D.nFaces];
	for (int i = 0; i < Dados.M*Dados.N*Puzzle3D.nFaces; i++){
		try {
			BImg[i] = Cria_BuffImgs.bis[i].clone();
		} catch (Exception e) {}
	}
		

		// Draws every tile into the off-screen image. The cube uses its own routine, and the
		// lighting checkbox of the current menu is passed through.
		for (int i = 0; i < Dados.M*Dados.N*Puzzle3D.nFaces; i++) {
			if (AppletPuzzle.nomeSele == "cubo")
				Func.DrawPlacaCubo(g, i, Placas, BImg, BImgA, Flip[i],(AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()));
			else 
				Func.DrawPlaca(g, i, Placas, BImg, BImgA, Flip[i],(AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()));
		}
		
		Func.DrawExterior(g);
		
		// Outside simple mode, the solution panel is drawn below the board by translating to
		// x=Orig[0], y=Dim[1]+2·Orig[1]. Example: Orig[1]=50 and height 300 place it at y=400. In
		// simple mode the solution button is refreshed only when its stored size differs from the
		// board size plus (5, 55).
		if (!AppletPuzzle.simples && (BotSolucao.Butt.isSelected() || BotSolucaoDir.Butt.isSelected())) {
			double trans =  Dados.Dim[1] + 2*Dados.Orig[1];
			g.translate(Dados.Orig[0],trans);
			BotSolucao.paint(g,Dados.Dim[0], Dados.Dim[1]);
		} else {
			if (AppletPuzzle.simples && (BotSolucao.Butt.isSelected() || BotSolucaoDir.Butt.isSelected())){
				Dimension dimI = new Dimension((Dados.Dim[0]+5), (Dados.Dim[1]+55));
					if ( dimI.width != BotSolucao.dim.width || dimI.height != BotSolucao.dim.height)	
						BotSolucao.buttSele();
			}
		}
		
		// trans is the identity transform, so the off-screen image is copied at the component's
		// origin.
		tudoG.drawImage(tudo, trans, null);
		g.dispose();
		
		AppletPuzzle.inicio = true;
		AppletPuzzle.BImg = BImgA; 
		// mudouObjecto makes this paint skip the 3D refresh once and only clears the flag.
		// Otherwise, inicioApplet triggers a full camera and view update, and any other paint just
		// reloads the images.
		if (!AppletPuzzle.mudouObjecto){
			if (inicioApplet) {
				if (AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length - 1].isSelected()&&criaN&&!AppletPuzzle.mudou){
					AppletPuzzle.mudancaPlaca();
					criaN=false;
				}
				AppletPuzzle.camera();
				inicioApplet = false;
				AppletPuzzle.tudo();			
				if (AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length - 1].isSelected()){
					Puzzle3D.simFacesDisp(AppletPuzzle.puzzle3D.dispDef(),Puzzle3D.ciliDefs); 
					Puzzle3D.simFacesDisp(AppletPuzzle.puzzle3D.dispDefVD(),Puzzle3D.ciliDefs); 
				}
			} else
				AppletPuzzle.loadImg();
		} else
			AppletPuzzle.mudouObjecto = false;
		
		AppURL = AppletPuzzle.ImgURL;
		for (int i = 0; i < AppletPuzzle.nPuzzles; i++) {
			(AppletPuzzle.help2[i]).repaint();
		}
		AppletPuzzle.BotSol.repaint();
		AppletPuzzle.BotSolDir.repaint();

		cont = AppletPuzzle.appletContext;

		// Binds Ctrl+F5 to accao whenever the component's window has focus. Putting the same key
		// again on later paints replaces the same map entries.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "resultado");
		getActionMap().put("resultado", accao);
		
		// Luzes and Reset are one-shot requests. Each is acted on here and then cleared, so it
		// takes effect on a single paint.
		if (AppletPuzzle.Luzes){
			AppletPuzzle.tudo();
			AppletPuzzle.camera();
			AppletPuzzle.Luzes = false;
		}
		
		if (AppletPuzzle.Reset){
			AppletPuzzle.camera();
			AppletPuzzle.mudancaPlacaInicioApplet();
			AppletPuzzle.Reset = false;
		}
		
		// Handles the first selected surface only. It gives Puzzle3D and AppletPuzzle copies of
		// the outer arrays (the rows stay shared), updates visibility, refreshes both 3D displays
		// and clears the selection. j is pushed past the length so the loop ends.
		for (int j = 0; j < AppletPuzzle.superficieEscolhida.length; j++) {
			if (AppletPuzzle.superficieEscolhida[j]) {
				Puzzle3D.BImg = BImgA.clone();
				Puzzle3D.distCores = Placas.clone();
				AppletPuzzle.distCores = Placas.clone();
				Puzzle3D.Flip = Flip.clone();
				AppletPuzzle.visivel(AppletPuzzle.superficieEscolhida[0], AppletPuzzle.superficieEscolhida[1], AppletPuzzle.superficieEscolhida[2], AppletPuzzle.superficieEscolhida[3], AppletPuzzle.superficieEscolhida[4], AppletPuzzle.superficieEscolhida[5], AppletPuzzle.superficieEscolhida[6]);
				Puzzle3D.simFacesDisp(Puzzle3D.m_dispDef,Puzzle3D.ciliDefs); 
				Puzzle3D.simFacesDisp(Puzzle3D.m_dispDefVD,Puzzle3D.ciliDefs); 
				AppletPuzzle.superficieEscolhida = new boolean[7];
				j = AppletPuzzle.superficieEscolhida.length + 3;
			}
		}
	}
    
    /**
     * Off-screen image, its graphics context and the identity transform used to copy it, all
     * replaced or reused on every paint.
     */
    BufferedImage tudo;
	Graphics2D g;
	AffineTransform trans   = new AffineTransform ();
    

    /**
     * Handles one pointer event at pick1. It acts only when no animation runs, no 2D move is in
     * progress (nPick2D ≤ 0) and MP lies on the board: 3M×4N cells for the cube, M×N otherwise.
     * Then, for the first of the four neighbours of Placas[0] whose rectangle holds MP, it records
     * the neighbour, lets quoc pick nQuocArrastar, and starts the move. Under modosPick[0][0] the
     * move starts at once; under modosPick[0][1] it starts only if frenteTras reports a counted
     * step.
     */
    public static void arrastar(PdVector pick1) {if (AppletPuzzle.nomeSele == "cubo"){Puzzle3D.Flip = Flip;Puzzle3D.distCores = Placas;
    AppletPuzzle.distCores = Placas;
	if(!Puzzle3D.anim.isRunning()&&Puzzle3D.nPick2D<=0&&new Rectangle(Dados.Orig[0], Dados.Orig[1], 3*Dados.M * Dados.escalaW, 4*Dados.N * Dados.escalaH).contains(MP)){
    	if (!(Puzzle3D.estaArrastar)||  Puzzle3D.nPick2D <= 0) {
			for (int i = 0; i < 4; i++)
				if (Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)) {
					// The drag vector runs from the stored pointer MP to the new point pick1; quoc
					// reads its signs to choose between the two candidates.
					PdVector vect = new PdVector(pick1.m_data[0] - MP.x, pick1.m_data[1] - MP.y);
					quoc(i ,vect);
					Puzzle3D.nPlacaArrastar = i;
					if (AppletPuzzle.modosPick[0][0].isSelected()|| (AppletPuzzle.modosPick[0][1].isSelected() && (frenteTras(pick, pick1) != 0))) {
						Puzzle3D.arrastar(i ,Puzzle3D.nQuocArrastar);
					}
					// Setting i past 3 ends the loop, so only the first neighbour that contains MP
					// is used.
					i = 7;
				}
		} else if (Func.Rect(Func.Contig(Placas[0])[Puzzle3D.nPlacaArrastar]).contains(MP))
			if (AppletPuzzle.modosPick[0][0].isSelected() || (AppletPuzzle.modosPick[0][1].isSelected() && (frenteTras(pick, pick1) != 0))) {
				Puzzle3D.arrastar(Puzzle3D.nPlacaArrastar,Puzzle3D.nQuocArrastar);
			}
	}
    }else {if (AppletPuzzle.nomeSele == "rectângulo"){
    	Puzzle3D.Flip = Flip;Puzzle3D.distCores = Placas;
    	AppletPuzzle.distCores = Placas;
    }
	if(!Puzzle3D.anim.isRunning()&&Puzzle3D.nPick2D<=0&&new Rectangle(Dados.Orig[0], Dados.Orig[1], Dados.M * Dados.escalaW, Dados.N * Dados.escalaH).contains(MP)){
		if (!(Puzzle3D.estaArrastar)||  Puzzle3D.nPick2D <= 0) {
			for (int i = 0; i < 4; i++)
				if (Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)) {
					PdVector vect = new PdVector(pick1.m_data[0] - MP.x, pick1.m_data[1] - MP.y);
					quoc(i ,vect);
					Puzzle3D.nPlacaArrastar = i;
					if (AppletPuzzle.modosPick[0][0].isSelected()||  (AppletPuzzle.modosPick[0][1].isSelected() && (frenteTras(pick, pick1) != 0))) {
						Puzzle3D.arrastar(i ,Puzzle3D.nQuocArrastar);
					}
					i = 7;
				}
		} else if (Func.Rect(Func.Contig(Placas[0])[Puzzle3D.nPlacaArrastar]).contains(MP))
			if (AppletPuzzle.modosPick[0][0].isSelected() ||  (AppletPuzzle.modosPick[0][1].isSelected() && (frenteTras(pick, pick1) != 0))) {
				Puzzle3D.arrastar(Puzzle3D.nPlacaArrastar,Puzzle3D.nQuocArrastar);
			}
	}
	}
    }
    /**
     * released is set by mouseReleased and makes mouseDragged call arrastar instead of updating
     * MP. While semTraco is true and modosPick[0][0] is off, quoc decides from the drag direction;
     * otherwise it decides from which part of the tile holds MP.
     */
    static boolean released = true;
    static boolean semTraco = true;
    // Decide o valor de nQuocArrastar (0 ou 1) para a placa i, consoante a superfície e a direcção do arrasto
    public static void quoc(int i,PdVector dir) {
    	// The result defaults to 0. Each branch below applies only when neighbour i actually
    	// contains MP, and the first matching branch decides.
    	Puzzle3D.nQuocArrastar =0;
    	// Klein bottle with the slider above 0.5 and N=2, for a neighbour in the other row: an
    	// upward drag (dy<0) selects 1, whichever row is empty.
    	if((Dados.S == "klein")&&(Puzzle3D.m_aDef.getValue() > 0.5)&&(Dados.N==2)&&(Func.Contig(Placas[0])[i][1] != Placas[0][1])&&Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){ 
			if (!(Puzzle3D.m_aDef.getValue() < 0.5) && semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {
				if (((Placas[0][1] == 1) && (dir.m_data[1] < 0))|| ((Placas[0][1] == 0) && (dir.m_data[1] < 0)))
					Puzzle3D.nQuocArrastar = 1;
			}
		} else if ( (Dados.S == "cilindro"|| Dados.S == "toro") && (Puzzle3D.m_aDef.getValue() == 1)&&(Dados.M == 2)&&(Func.Contig(Placas[0])[i][0] != Placas[0][0])&&Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){		
			Puzzle3D.nQuocArrastar = 0;
			if ((Puzzle3D.m_aDef.getValue() == 1) && semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {
				if (((Placas[0][0] == 1) && (dir.m_data[0] < 0))||((Placas[0][0] == 0) && (dir.m_data[0] < 0)))
					Puzzle3D.nQuocArrastar = 1;
			}
		} else if ((AppletPuzzle.Tor[0].isSelected()) && (Puzzle3D.m_aDef.getValue() == 1)&&(Dados.N == 2)&&(Func.Contig(Placas[0])[i][1] != Placas[0][1])&&Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){
			Puzzle3D.nQuocArrastar = 0;
			if (!(Puzzle3D.m_aDef.getValue() < 0.5) && semTraco && !AppletPuzzle.modosPick[0][0].isSelected()
					&& (Puzzle3D.m_aDef.getValue() == 1) && (Dados.N == 2)) {
				if (((Placas[0][1] == 1) && (dir.m_data[1] < 0))|| ((Placas[0][1] == 0) && (dir.m_data[1] < 0)))
					Puzzle3D.nQuocArrastar = 1;
			}
		} else if (AppletPuzzle.Tor[0].isSelected()&&Puzzle3D.m_aDef.getValue() > 0.5&&(Dados.M == 2)&&(Func.Contig(Placas[0])[i][0] != Placas[0][0])&&Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){
			Puzzle3D.nQuocArrastar = 0;
			if (!(Puzzle3D.m_aDef.getValue() < 0.5) && semTraco && !AppletPuzzle.modosPick[0][0].isSelected()
					&& (Puzzle3D.m_aDef.getValue() > 0.5) && (Dados.M == 2)) {
				if (((Placas[0][0] == 1) && (dir.m_data[0] < 0))|| ((Placas[0][0] == 0) && (dir.m_data[0] < 0)))
					Puzzle3D.nQuocArrastar = 1;
			}
		} else if (((Dados.S == "moebius")||(Dados.S == "klein"))&&(Puzzle3D.m_aDef.getValue() == 1) && (Dados.M==2) && (Dados.N % 2 == 1) &&(Func.Contig(Placas[0])[i][1] == (Dados.N+1)/2 - 1)  && (Placas[0][1] == (Dados.N+1)/2 - 1)&&Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){
			Puzzle3D.nQuocArrastar = 0;
			if (semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {// sem traço 2D
				if (((Placas[0][0] == 1) && (dir.m_data[0] > 0)) || ((Placas[0][0] == 0) && (dir.m_data[0] > 0)))
					Puzzle3D.nQuocArrastar = 1;
			} else {
				if ((Func.RectA2(Func.Contig(Placas[0])[i]).contains(MP) && ((Placas[0][0] == 1))) || (Func.RectA2(Func.Contig(Placas[0])[i]).contains(MP) && ((Placas[0][0] == 0)))) {
					Puzzle3D.nQuocArrastar = 1;
				}
			}
		} else if ((Dados.S == "planoProj") && (Puzzle3D.m_aDef.getValue() == 1)
				&& (((Dados.M == 2) && (Dados.N % 2 == 1) && (Func.Contig(Placas[0])[i][1] == (Dados.N+1)/2 - 1)
						&& (Placas[0][1] == (Dados.N+1)/2 - 1)) ||
						((Dados.N == 2) && (Dados.M % 2 == 1) && (Func.Contig(Placas[0])[i][0] == (Dados.M+1)/2 - 1)
								&& (Placas[0][0] == (Dados.M+1)/2 - 1)))
				&& Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){
			Puzzle3D.nQuocArrastar = 0;
			if (Dados.M == 2) {
				if (semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {// sem traço 2D
					if (((Placas[0][0] == 1) && (dir.m_data[0] > 0)) || ((Placas[0][0] == 0) && (dir.m_data[0] < 0)))
						Puzzle3D.nQuocArrastar = 1;
				} else {
					if ((Func.RectA2(Func.Contig(Placas[0])[i]).contains(MP)&& ((Placas[0][0] == 1))) || (Func.RectA1(Func.Contig(Placas[0])[i]).contains(MP)&& ((Placas[0][0] == 0))))
						Puzzle3D.nQuocArrastar = 1;
				}
			} else if (Dados.N == 2) {
				if (semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {// sem traço 2D
					if (((Placas[0][1] == 1) && (dir.m_data[1] > 0)) || ((Placas[0][1] == 0) && (dir.m_data[1] < 0)))
						Puzzle3D.nQuocArrastar = 1;
				} else {
					if ((Func.RectB2(Func.Contig(Placas[0])[i]).contains(MP)&& ((Placas[0][1] == 1)))|| (Func.RectB1(Func.Contig(Placas[0])[i]).contains(MP)&&((Placas[0][1] == 0))))
						Puzzle3D.nQuocArrastar = 1;
				}
			}
		} else if (Dados.S == "planoProj") {
			boolean movivel=false;
			if (Dados.S == "planoProj") {
				if ((Dados.M == 2) && (Dados.N == 2)) {
					movivel =(Func.Contig(Placas[0])[i][1] != Placas[0][1])&&(Func.Contig(Placas[0])[i][0] != Placas[0][0]);
				}else if ((Dados.M == 2)) {
					movivel =(Func.Contig(Placas[0])[i][1] != Placas[0][1]);
				}else if ((Dados.N == 2)) {
					movivel =(Func.Contig(Placas[0])[i][0] != Placas[0][0]);
				}else{ 
						movivel =true;
				}
			}
			if(Dados.S == "planoProj"&&movivel) 
			if (((Placas[0][0] == 0)) && ((Placas[0][1] == 0))&&(Func.Contig(Placas[0])[i][0] == Dados.M - 1)) {
				Puzzle3D.nQuocArrastar = 1;
				if (semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {
					if (dir.m_data[0] > 0)
						if ((dir.m_data[1] < 0)
								|| ((dir.m_data[1] > 0) && (Math.abs(dir.m_data[1]) < Math.abs(dir.m_data[0]))))
							Puzzle3D.nQuocArrastar = 0;
				} else {
					if (Func.ptoMetadeSup00(Func.Contig(Placas[0])[i], MP))
						Puzzle3D.nQuocArrastar = 0;
				}

			} else if (((Placas[0][0] == Dados.M - 1)) && ((Placas[0][1] == Dados.N - 1))&&(Func.Contig(Placas[0])[i][0] == 0)) {
				Puzzle3D.nQuocArrastar = 1;
				if (semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {
					if (dir.m_data[1] < 0)
						if ((dir.m_data[0] > 0)
								|| ((dir.m_data[0] < 0) && (Math.abs(dir.m_data[0]) < Math.abs(dir.m_data[1]))))
							Puzzle3D.nQuocArrastar = 0;
				} else {
					if (Func.ptoMetadeSup00(Func.Contig(Placas[0])[i], MP))
						Puzzle3D.nQuocArrastar = 0;
				}

			} else if (((Placas[0][0] == 0)) && ((Placas[0][1] == Dados.N - 1))&&(Func.Contig(Placas[0])[i][0] == Dados.M - 1)) {
				Puzzle3D.nQuocArrastar = 1;
				if (semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {
					if (dir.m_data[1] < 0)
						if ((dir.m_data[0] < 0)
								|| ((dir.m_data[0] > 0) && (Math.abs(dir.m_data[0]) < Math.abs(dir.m_data[1]))))
							Puzzle3D.nQuocArrastar = 0;
				} else {
					if (Func.ptoMetadeSup01(Func.Contig(Placas[0])[i], MP))
						Puzzle3D.nQuocArrastar = 0;
				}
			} else if (((Placas[0][0] == Dados.M - 1)) && ((Placas[0][1] == 0))&&(Func.Contig(Placas[0])[i][0] == 0)) {
				Puzzle3D.nQuocArrastar = 1;
				if (semTraco && !AppletPuzzle.modosPick[0][0].isSelected()) {
					if (dir.m_data[0] < 0)
						if ((dir.m_data[1] < 0)
								|| ((dir.m_data[1] > 0) && (Math.abs(dir.m_data[1]) < Math.abs(dir.m_data[0]))))
							Puzzle3D.nQuocArrastar = 0;
				} else {
					if (Func.ptoMetadeSup01(Func.Contig(Placas[0])[i], MP))
						Puzzle3D.nQuocArrastar = 0;
				}
			}
		}
    }
    
    public void mouseEntered(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    /**
     * Unless dynamic help is active, records the pointer as MP and as the start points pick and
     * pickCubo from which later drags are measured.
     */
    public void mouseMoved(MouseEvent e) {
    	AppletPuzzle.ratoMoverPainel = false;
    	if(!Ajuda.ajudaDinamica){
    		MP = e.getPoint();
    			pick = new PdVector(MP.getX(), MP.getY());
    			pickCubo = new PdVector(MP.getX(), MP.getY());
    	}
    }
    
    
    /**
     * When no 2D move is in progress, clears Puzzle3D's pick counters and stops its dragging.
     * Under modosPick[0][0], releasing the button is what performs the move through arrastar.
     */
    public void mouseReleased(MouseEvent e) {if(!Ajuda.ajudaDinamica){
    	if (Puzzle3D.nPick2D <= 0) {
			Puzzle3D.nPick = 0;
			Puzzle3D.nPick2D = 0;
			Puzzle3D.estaArrastar(false);
		}
		released = true;
		Puzzle3D.atras = false;
		if (AppletPuzzle.modosPick[0][0].isSelected()) {
			arrastar(new PdVector(e.getX(), e.getY()));
		}
    	
    }

    }
   
    /**
     * Only acts while dynamic help is on, showing the next instruction page.
     */
    public void mouseClicked(MouseEvent e) {
    if(Ajuda.ajudaDinamica){ 
    	Ajuda.instrucoesDinamicas("modoJogarMais");
    }
    } 
    /**
     * Only under modosPick[0][1] and with no animation running. Before a move has started, it
     * either updates MP or, after a release, tries to start one. During a move, it continues while
     * MP is over the chosen neighbour, measured from pick; over the empty cell, it is measured
     * from pickCubo instead.
     */
    public void mouseDragged(MouseEvent e) { if (!(Ajuda.ajudaDinamica)) {
			if (!(Puzzle3D.anim.isRunning()) && AppletPuzzle.modosPick[0][1].isSelected()) {
		if (Puzzle3D.nPick2D <= 0) {
			if (!released)
				MP = new Point(e.getX(), e.getY());
			if (released)
				arrastar(new PdVector(e.getX(), e.getY()));
		} else if (Func.Rect(Func.Contig(Placas[0])[Puzzle3D.nPlacaArrastar]).contains(MP)) {
			if (frenteTras(pick, new PdVector(e.getX(), e.getY())) != 0)
				Puzzle3D.arrastar(Puzzle3D.nPlacaArrastar,Puzzle3D.nQuocArrastar);
		} else if (Func.Rect(Placas[0]).contains(MP)) {
		if (frenteTrasPlacaVaziaCubo(pickCubo,new PdVector(e.getX(), e.getY()),vNormalPlacaVaziaCubo) != 0)
				Puzzle3D.arrastar(Puzzle3D.nPlacaArrastar,Puzzle3D.nQuocArrastar);
			}
		}
    }
  }
   
    
  /**
   * Projection of the last drag step onto the direction vector. Both frenteTras variants share it
   * to notice when the pointer turns back.
   */
  static double dotRato = 0;
  /**
   * pick and pickCubo are the points from which the next drag step is measured. ratoG and
   * ratoGCubo are the last pointer positions seen, and vNormal is the current move direction.
   * vNormalPlacaVaziaCubo is the base direction before any surface-specific change.
   */
  static PdVector pick = new PdVector(0,0),pickCubo = new PdVector(0,0),ratoG = new PdVector(0,0),ratoGCubo = new PdVector(0,0),vNormal = new PdVector(0,0),vNormalPlacaVaziaCubo = new PdVector(0,0);

    // 1 se o rato avança no sentido da normal, -1 se recua, 0 se o movimento não conta
    public static int frenteTrasPlacaVaziaCubo(PdVector pick1,PdVector pick2, PdVector vNormal) {
    	int num = 0;
    	// Calls vNormal to refresh the direction, then measures against the unadjusted base copy
    	// instead of the passed vector.
    	PdVector cPick = Metodos.difVect2(pick2, pick1);
    	vNormal(cPick);
    	vNormal = vNormalPlacaVaziaCubo;
    	double pInt = cPick.dot(vNormal);
    	// If the projection shrank since the last call, the pointer has turned back. The step is
    	// then re-measured from the last seen position, which also becomes the new start.
    	if (Math.abs(dotRato) > Math.abs(pInt)) {
    		pickCubo = (PdVector) ratoGCubo.clone();
    		pick1 = (PdVector) ratoGCubo.clone();
    		cPick = Metodos.difVect2(pick2, pick1);
    		pInt = cPick.dot(vNormal);
    	}
    	double ang = PdVector.angle(cPick, vNormal);
    	double angMax = 55;
    	double dotMin = 0.3;
    	// A step counts only if its projection exceeds 0.3, Metodos.nor2 of the step is at least
    	// 4, and its angle lies within 55 of the direction or of its opposite. Example: a step of
    	// (0.2, 5) against (1,0) projects to 0.2, so it gives 0.
    	if (Math.abs(pInt) <= dotMin)
    		num =  0;
    	else if (Metodos.nor2(cPick)< 4)
    		num =  0;
    	else if (Math.abs(ang) < angMax || Math.abs(ang) > 180 - angMax) {
    		if (pInt < 0)
    			num =  -1;
    		else if (pInt == 0)
    			num =  0;
    		else
    			num =  1;
    	}
    	// A backward step is discarded while nPick2D is negative. The start point moves on only
    	// after a counted step, while the last seen position and dotRato update on every call.
    	// atras tells Puzzle3D whether the step went backward.
    	if (num < 0 && Puzzle3D.nPick2D < 0)
    		num =  0;
    	if (num != 0)
    		pickCubo = (PdVector) pick2.clone();
    	ratoGCubo = (PdVector) pick2.clone();
    	dotRato = pInt;
    	if (num < 0)
    		Puzzle3D.atras = true;
    	else
    		Puzzle3D.atras = false;


    	return num;
    }

    // 1 se o rato avança no sentido da normal, -1 se recua, 0 se o movimento não conta
    public static int frenteTras(PdVector pick1,PdVector pick2) {
    	int num = 0;
    	// Same test as frenteTrasPlacaVaziaCubo, but it uses pick and ratoG and the direction
    	// after the surface-specific changes. Example: a step of (10,2) against (1,0) projects to
    	// 10 at a small angle; if it also passes the nor2 check, it returns 1 and pick moves to
    	// pick2.
    	PdVector cPick = Metodos.difVect2(pick2, pick1);
    	vNormal(cPick);
    	double pInt = cPick.dot(vNormal);
    	if (Math.abs(dotRato) > Math.abs(pInt)) {
    		pick = (PdVector) ratoG.clone();
    		pick1 = (PdVector) ratoG.clone();
    		cPick = Metodos.difVect2(pick2, pick1);
    		pInt = cPick.dot(vNormal);
    	}
    	double ang = PdVector.angle(cPick, vNormal);
    	double angMax = 55;
    	double dotMin = 0.3;
    	if (Math.abs(pInt) <= dotMin)
    		num =  0;
    	else if (Metodos.nor2(cPick)< 4)
    		num =  0;
    	else if (Math.abs(ang) < angMax || Math.abs(ang) > 180 - angMax) {
    		if (pInt < 0)
    			num =  -1;
    		else if (pInt == 0)
    			num =  0;
    		else
    			num =  1;
    	}
    	if (num < 0 && Puzzle3D.nPick2D < 0)
    		num =  0;
    	if (num != 0)
    		pick = (PdVector) pick2.clone();
    	ratoG = (PdVector) pick2.clone();
    	dotRato = pInt;
    	if (num < 0)
    		Puzzle3D.atras = true;
    	else
    		Puzzle3D.atras = false;


    	return num;
    }

    
    /**
     * The base direction follows the neighbour index: 0 gives (1,0), 1 gives (−1,0), 2 gives (0,1)
     * and any other index gives (0,−1). A copy is kept before the cube or surface rules may change
     * it.
     */
    public static void vNormal(PdVector dir){
    	int i = Puzzle3D.nPlacaArrastar;
    	if (Puzzle3D. nPlacaArrastar == 0)
			vNormal = new PdVector(1,0);
		else
			if (Puzzle3D. nPlacaArrastar == 1)
				vNormal = new PdVector(-1,0);
			else
				if (Puzzle3D. nPlacaArrastar == 2)
					vNormal = new PdVector(0,1);
				else
					vNormal = new PdVector(0,-1);
    	
    	vNormalPlacaVaziaCubo = (PdVector) vNormal.clone();
    	
    	if (AppletPuzzle.nomeSele == "cubo") {
    		vNormalCubo(dir, i);
    	}else{
    		vNormalNaoCubo(dir, i);
    	} 	
    }
   
	/**
	 * On the cube net, 3M columns by 4N rows split into bands N rows tall and M columns wide, the
	 * base direction is turned when the empty cell sits on a column or row where the net folds.
	 * Example: with M=N=3 and the empty cell at (3,1), neighbour 0 gets (0,−1). Positions matching
	 * no rule keep the base direction.
	 */
	public static void vNormalCubo(PdVector dir, int i) {
		int M = Dados.M,
				N = Dados.N;
		int mn [] = {Placas[0][0], Placas[0][1] }; 
		if (i == 0)
			if (mn[1]<N&&mn[0]==M)
				vNormal = new PdVector(0, -1);
			else
				if (mn[1]>=N&&mn[1]<2*N&&mn[0]==0)
					vNormal = new PdVector(-1,0);
				else
					if (mn[1]>=2*N&&mn[1]<3*N&&mn[0]==M)
						vNormal = new PdVector(0,1);
					else
						if (mn[1]>=3*N&&mn[0]==M)
							vNormal = new PdVector(-1,0);
		if (i == 2)
			if (mn[1]==N&&mn[0]<M)
				vNormal = new PdVector(-1,0);
			else
				if (mn[1]==0&&mn[0]>=M&&mn[0]<2*M)
					vNormal = new PdVector(0,1);
				else
					if (mn[1]==N&&mn[0]>=2*M)
						vNormal = new PdVector(1,0);
		if (i == 1)
			if (mn[1]<N&&mn[0]==2*M-1)
				vNormal = new PdVector(0, -1);
			else
				if (mn[1]>=N&&mn[1]<2*N&&mn[0]==3*M-1)
					vNormal = new PdVector(1,0);
				else
					if (mn[1]>=2*N&&mn[1]<3*N&&mn[0]==2*M-1)
						vNormal = new PdVector(0,1);
					else
						if (mn[1]>=3*N&&mn[0]==2*M-1)
							vNormal = new PdVector(1,0);
		if (i == 3)
			if (mn[1]==2*N-1&&mn[0]<M)
				vNormal = new PdVector(-1,0);
			else
				if (mn[1]==4*N-1&&mn[0]>=M&&mn[0]<2*M)
					vNormal = new PdVector(0,-1);
				else
					if (mn[1]==2*N-1&&mn[0]>=2*M)
						vNormal = new PdVector(1,0);
		
	}

	
	/**
	 * Uses the same case conditions as quoc, so the direction agrees with the chosen
	 * nQuocArrastar. In the wrap-around cases, a choice of 1 reverses the base direction. Example:
	 * (1,0) becomes (−1,0).
	 */
	public static void vNormalNaoCubo(PdVector dir, int i) {
		if ((Dados.S == "klein") && (Puzzle3D.m_aDef.getValue() > 0.5)
				&& (Dados.N == 2) && (Func.Contig(Placas[0])[i][1] != Placas[0][1])) {

			if (Puzzle3D.nQuocArrastar == 1)
				vNormal = new PdVector(-vNormal.m_data[0], -vNormal.m_data[1]);
		} else if ((Dados.S == "cilindro" || Dados.S == "toro")&& (Puzzle3D.m_aDef.getValue() == 1) && (Dados.M == 2) && (Func.Contig(Placas[0])[i][0] != Placas[0][0])){
			if (Puzzle3D.nQuocArrastar == 1)
				vNormal = new PdVector(-vNormal.m_data[0], -vNormal.m_data[1]);
		} else if ((AppletPuzzle.Tor[0].isSelected())&& (Puzzle3D.m_aDef.getValue() > 0.5)&&(Dados.M == 2) && (Func.Contig(Placas[0])[i][0] != Placas[0][0])){
			if (Puzzle3D.nQuocArrastar == 1)
				vNormal = new PdVector(-vNormal.m_data[0], -vNormal.m_data[1]);
		} else if ((AppletPuzzle.Tor[0].isSelected())&& (Puzzle3D.m_aDef.getValue() == 1)&&(Dados.N == 2) && (Func.Contig(Placas[0])[i][1] != Placas[0][1])){
			if (Puzzle3D.nQuocArrastar == 1)
				vNormal = new PdVector(-vNormal.m_data[0], -vNormal.m_data[1]);
		} else if (((Dados.S == "moebius")||(Dados.S == "klein"))&&(Puzzle3D.m_aDef.getValue() == 1) && (Dados.M==2)&& (Dados.N % 2 == 1)
				&& (Func.Contig(Placas[0])[i][1] == (Dados.N+1)/2 - 1)   && (Placas[0][1] == (Dados.N+1)/2 - 1)){
			// In the Möbius or Klein middle row, a choice of 0 forces (−1,0) whichever column is
			// empty.
			if (Puzzle3D.nQuocArrastar == 0 && (Placas[0][0] == 1)
					|| (Puzzle3D.nQuocArrastar == 0 ) && (Placas[0][0] == 0))
				vNormal = new PdVector(-1, 0);
		} else if ((Dados.S == "planoProj") && (((Puzzle3D.m_aDef.getValue() == 1) && (Dados.M == 2) && (Dados.N % 2 == 1)&& (Func.Contig(Placas[0])[i][1] == (Dados.N+1)/2 - 1) 
					&& (Placas[0][1] == (Dados.N+1)/2 - 1)) || 
					((Puzzle3D.m_aDef.getValue() == 1) && (Dados.N == 2) && (Dados.M % 2 == 1) && (Func.Contig(Placas[0])[i][0] == (Dados.M+1)/2 - 1) 
							&& (Placas[0][0] == (Dados.M+1)/2 - 1)))){
			// In the projective plane's middle row or column, the sign depends on both the empty
			// cell's position and the choice. Example: with M=2, the empty cell in column 1 and
			// choice 1 give (1,0), while choice 0 gives (−1,0).
			if (Dados.M == 2) {
				if ((Puzzle3D.nQuocArrastar == 1) && (Placas[0][0] == 1) || (Puzzle3D.nQuocArrastar == 0) && ((Placas[0][0] == 0)))
					vNormal = new PdVector(1, 0);
				else if ((Puzzle3D.nQuocArrastar == 0) && (Placas[0][0] == 1) || (Puzzle3D.nQuocArrastar == 1) && ((Placas[0][0] == 0)))
					vNormal = new PdVector(-1, 0);
			} else if (Dados.N == 2) {
				if ((Puzzle3D.nQuocArrastar == 0) && (Placas[0][1] == 1) || (Puzzle3D.nQuocArrastar == 1) && ((Placas[0][1] == 0)))
					vNormal = new PdVector(0, -1);
				else if ((Puzzle3D.nQuocArrastar == 1) && (Placas[0][1] == 1) || (Puzzle3D.nQuocArrastar == 0) && ((Placas[0][1] == 0)))
					vNormal = new PdVector(0, 1);
			}  
		} else if (Dados.S == "planoProj") {
			boolean movivel=false;
			if (Dados.S == "planoProj") {
				if ((Dados.M == 2) && (Dados.N == 2)) {
					movivel =(Func.Contig(Placas[0])[i][1] != Placas[0][1])&&(Func.Contig(Placas[0])[i][0] != Placas[0][0]);
				}else if ((Dados.M == 2)) {
					movivel =(Func.Contig(Placas[0])[i][1] != Placas[0][1]);
				}else if ((Dados.N == 2)) {
					movivel =(Func.Contig(Placas[0])[i][0] != Placas[0][0]);
				}else movivel =true;
			}
			// Projective-plane corner cases: the direction is set vertical only for the one choice
			// listed in each branch, and the other choice keeps the base direction.
			if(Dados.S == "planoProj"&&movivel) 
			if (((Placas[0][0] == 0)) && ((Placas[0][1] == 0))&&(Func.Contig(Placas[0])[i][0] == Dados.M - 1))
				{
				if (Puzzle3D.nQuocArrastar == 1)
					vNormal = new PdVector(0, 1);
			} else if (((Placas[0][0] == Dados.M - 1)) && ((Placas[0][1] == Dados.N - 1))&&(Func.Contig(Placas[0])[i][0] == 0)) {
				if (Puzzle3D.nQuocArrastar == 0)
					vNormal = new PdVector(0, -1);
			} else if (((Placas[0][0] == 0)) && ((Placas[0][1] == Dados.N - 1))&&(Func.Contig(Placas[0])[i][0] == Dados.M - 1)) {
				if (Puzzle3D.nQuocArrastar == 0)
					vNormal = new PdVector(0, -1);
			} else if (((Placas[0][0] == Dados.M - 1)) && ((Placas[0][1] == 0))&&(Func.Contig(Placas[0])[i][0] == 0)) {
				if (Puzzle3D.nQuocArrastar == 1)
					vNormal = new PdVector(0, 1);
			}
		}
	}
    /**
     * Recomputes only vNormal from the base direction and the Möbius, Klein and projective-plane
     * rules. It skips the cube rules, the cylinder, torus and Klein N=2 cases, and the
     * vNormalPlacaVaziaCubo copy.
     */
    public static void vNormal2(){
    	int i = Puzzle3D.nPlacaArrastar;
    	if (Puzzle3D. nPlacaArrastar == 0)
			vNormal = new PdVector(1,0);
		else
			if (Puzzle3D. nPlacaArrastar == 1)
				vNormal = new PdVector(-1,0);
			else
				if (Puzzle3D. nPlacaArrastar == 2)
					vNormal = new PdVector(0,1);
				else
					vNormal = new PdVector(0,-1);
    	
        if (((Dados.S == "moebius")||(Dados.S == "klein"))&&(Puzzle3D.m_aDef.getValue() == 1) && (Dados.M==2)&& (Dados.N % 2 == 1)
				&& (Func.Contig(Placas[0])[i][1] == (Dados.N+1)/2 - 1)   && (Placas[0][1] == (Dados.N+1)/2 - 1)){
			if (Puzzle3D.nQuocArrastar == 0 && (Placas[0][0] == 1)
					|| (Puzzle3D.nQuocArrastar == 0 ) && (Placas[0][0] == 0))
				vNormal = new PdVector(-1, 0);
		} else if ((Dados.S == "planoProj") && (((Puzzle3D.m_aDef.getValue() == 1) && (Dados.M == 2) && (Dados.N % 2 == 1)&& (Func.Contig(Placas[0])[i][1] == (Dados.N+1)/2 - 1) 
					&& (Placas[0][1] == (Dados.N+1)/2 - 1)) || 
					((Puzzle3D.m_aDef.getValue() == 1) && (Dados.N == 2) && (Dados.M % 2 == 1) && (Func.Contig(Placas[0])[i][0] == (Dados.M+1)/2 - 1) 
							&& (Placas[0][0] == (Dados.M+1)/2 - 1)))){
			if (Dados.M == 2) {
				if ((Puzzle3D.nQuocArrastar == 1) && (Placas[0][0] == 1) || (Puzzle3D.nQuocArrastar == 0) && ((Placas[0][0] == 0)))
					vNormal = new PdVector(1, 0);
				else if ((Puzzle3D.nQuocArrastar == 0) && (Placas[0][0] == 1) || (Puzzle3D.nQuocArrastar == 1) && ((Placas[0][0] == 0)))
					vNormal = new PdVector(-1, 0);
			} else if (Dados.N == 2) {
				if ((Puzzle3D.nQuocArrastar == 0) && (Placas[0][1] == 1) || (Puzzle3D.nQuocArrastar == 1) && ((Placas[0][1] == 0)))
					vNormal = new PdVector(0, -1);
				else if ((Puzzle3D.nQuocArrastar == 1) && (Placas[0][1] == 1) || (Puzzle3D.nQuocArrastar == 0) && ((Placas[0][1] == 0)))
					vNormal = new PdVector(0, 1);
			}  
		} else if (Dados.S == "planoProj") {
			boolean movivel=false;
			if (Dados.S == "planoProj") {
				if ((Dados.M == 2) && (Dados.N == 2)) {
					movivel =(Func.Contig(Placas[0])[i][1] != Placas[0][1])&&(Func.Contig(Placas[0])[i][0] != Placas[0][0]);
				}else if ((Dados.M == 2)) {
					movivel =(Func.Contig(Placas[0])[i][1] != Placas[0][1]);
				}else if ((Dados.N == 2)) {
					movivel =(Func.Contig(Placas[0])[i][0] != Placas[0][0]);
				}else movivel =true;
			}
			if(Dados.S == "planoProj"&&movivel) 
			if (((Placas[0][0] == 0)) && ((Placas[0][1] == 0))&&(Func.Contig(Placas[0])[i][0] == Dados.M - 1))
				{
				if (Puzzle3D.nQuocArrastar == 1)
					vNormal = new PdVector(0, 1);
			} else if (((Placas[0][0] == Dados.M - 1)) && ((Placas[0][1] == Dados.N - 1))&&(Func.Contig(Placas[0])[i][0] == 0)) {
				if (Puzzle3D.nQuocArrastar == 0)
					vNormal = new PdVector(0, -1);
			} else if (((Placas[0][0] == 0)) && ((Placas[0][1] == Dados.N - 1))&&(Func.Contig(Placas[0])[i][0] == Dados.M - 1)) {
				if (Puzzle3D.nQuocArrastar == 0)
					vNormal = new PdVector(0, -1);
			} else if (((Placas[0][0] == Dados.M - 1)) && ((Placas[0][1] == 0))&&(Func.Contig(Placas[0])[i][0] == 0)) {
				if (Puzzle3D.nQuocArrastar == 1)
					vNormal = new PdVector(0, 1);
			}
		}
	}
}
