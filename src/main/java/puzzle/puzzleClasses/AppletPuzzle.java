/*
 * Builds and drives a two-sided puzzle applet: a JavaView viewer holding one Puzzle3D project, two
 * Puzzle2D boards, and for each side a menu bar with solution, help, reset, options, animate and
 * pick controls plus a language menu. init only starts a thread. run then reads the applet
 * parameters, picks one of four layout modes, loads captions through LegendasComuns, creates every
 * control for side 0 and side 1, lays out the panels and starts the viewer. Nearly all state is
 * static and shared with Puzzle3D and Puzzle2D, and handlers keep the two sides in step by copying
 * a selection from side k to side 1-k. Surface and size changes hide the old faces, reallocate
 * Puzzle3D.ciliDefs and normalCiliDefs, add the new faces and then move the camera. While
 * Ajuda.ajudaDinamica is set, clicks and actions only show help topics and put the clicked control
 * back to its earlier state.
 */
package puzzle.puzzleClasses;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

import jv.geom.PgElementSet;
import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsMainFrame;
import jv.object.PsPanel;
import jv.object.PsUtil;
import jv.vecmath.PdVector;
import jv.viewer.PvViewer;

/**
 * One object is the listener for every action, key and mouse event of the controls it creates. It
 * is also the Runnable run by the thread that init starts, so all construction happens on that
 * thread and not in init itself.
 */
public class AppletPuzzle extends Applet implements ActionListener, KeyListener, MouseInputListener, Runnable{

	private static final long serialVersionUID = 1L;
	/**
	 * Set by main when the applet runs inside a standalone PsMainFrame, and passed to PvViewer in
	 * run. In a browser nothing assigns it, so it stays null.
	 */
	public static Frame m_frame 			= null;
  /**
   * Set by URLWindow at the start of run. BotSolucao, BotSolucaoDir and each Ajuda receive it in
   * their constructors, so those objects must be built after URLWindow has run.
   */
  public static AppletContext appletContext;
  /**
   * Holds the applet code base, stored by codeWindow in run before any control is built.
   */
  public static URL ImgURL;
  // 3D view of the puzzle
  static Puzzle3D puzzle3D;
  // One Puzzle2D panel per side
  static Puzzle2D puzzle_2[] =  new Puzzle2D[2];
  // Number of puzzle panels (left and right)
  static int nPuzzles;
  
  /**
   * One bar per side. It holds the solution button, the help menu, the reset button, the options
   * menu, the animate toggle and the pick button, separated by blank labels.
   */
  static JMenuBar menuBarra1[];

  //Names of the images
  static String[] FileList;

  //Number of external images
  static int NFiles;
  //Number of inside images
  static int Resto;

  //Another dir.
  static String OtherDir;

  //Image dir.
  static String ImageDir;

  //Flag to memorise if tabs (example rectangle, cylinder, torus, ...) are checked.
  static ButtonGroup[] radioBG;
  /**
   * One radio item per side for each of the seven surfaces. Index 0 is the left side and index 1
   * the right. Within a side the items share a menu, and actionPerformed and itemChanged keep both
   * sides showing the same surface.
   */
  static JRadioButtonMenuItem Rect[];
  static JRadioButtonMenuItem Cil[];
  static JRadioButtonMenuItem Tor[];
  static JRadioButtonMenuItem Moeb[];
  static JRadioButtonMenuItem Klein[];
  static JRadioButtonMenuItem planoProj[];
  static JRadioButtonMenuItem cubo[];

  //Flag to memorise if a tab (image ) is checked.
  static JRadioButtonMenuItem[][] TodasImg;

  //Flag to memorise if a light is checked.
  static JRadioButtonMenuItem luzes[];
  /**
   * Set true by the lights handler in actionPerformed and set back to false by reiniciar.
   */
  static boolean Luzes;

  // Text fields for M and N.
  static JTextField nText[];	
  /**
   * Edits to either field reach mudarM through the action event (Enter), keyReleased and keyTyped.
   * Each of these passes the side index so the value is copied to the other side.
   */
  static JTextField mText[];
  
  /**
   * Each panel lines up a caption label, the size field and a spacer label along the X axis. Both
   * panels are added to the outros menu and to the options menu.
   */
  static JPanel[] TextM;
  static JPanel[] TextN;
  
  //Values of M and N.
  static String valorM;
  static String valorN;
  /**
   * Caption labels shown before the M and N fields. Their text is swapped when the language
   * changes.
   */
  static JLabel[] LM;
  static JLabel[] LN;

  //Memorise the images selected.
  static String selected;

  //Animate buttons.
  static JToggleButton[] animar;

  //Reset buttons.
  static JButton[] reset;
  /**
   * Set true by reiniciar after a full reset.
   */
  static boolean Reset;

  //Pick buttons.
  static JButton[] pick;

  //Help menus.
  static Ajuda[] help2;
    
  /**
   * Solution button and window helpers for the left and right sides. The left bar holds
   * BotSolucao.Butt and the right bar holds BotSolucaoDir.Butt.
   */
  static BotSolucao BotSol;
  static BotSolucaoDir BotSolDir;

  //Position of the left and right images.
  static int[] localImgEsq = {10,105};
  /**
   * Derived from the left position: its x plus 510 with the same y, so the default is {520, 105}.
   * run replaces both arrays according to the layout mode.
   */
  static int[] localImgDir = {510+localImgEsq[0],localImgEsq[1]};

  //Shuffle menus.
  static MenuBaralha[] Mbaralha1;

  /**
   * Per-side menus for images, surfaces, the "outros" group and the options menu that contains
   * most of the others.
   */
  static JMenu[] ImgMenu;
  static JMenu[] SupMenu;
  static JMenu outros[];	
  static JMenu[] menuOpcoes;
  
  /**
   * Index of the side whose options menu was clicked last. mouseClicked updates it. itemChanged
   * starts its search at this index, and the gluing handlers open the pop-ups of this side only.
   */
  static int menuS = 0;


  /**
   * Gluing controls for each side: a start/stop toggle, jumps to the start and to the end, and the
   * submenu that holds them. The submenu starts disabled and is enabled once a surface other than
   * the rectangle is chosen.
   */
  static JCheckBoxMenuItem[] cbEnrolar;
  static JMenuItem[] iniEnrolar;
  static JMenuItem[] fimEnrolar;
  static JMenu[] colagem;
  /**
   * Two pick-mode items per side. Item 1 starts selected when drag is true and item 0 when it is
   * false.
   */
  static JMenu modosPickMenu[];
  static JRadioButtonMenuItem[][] modosPick;

  /**
   * Default pick mode. reiniciar selects modosPick[i][1] when this is true and modosPick[i][0]
   * otherwise.
   */
  static boolean drag = true;

  /**
   * Placa layout shared with Puzzle3D.distCores. The assignments in this class make it the same
   * array object as Puzzle2D.Placas, so an edit through either name is seen by both.
   */
  static int[][] distCores;

  /**
   * Taken from puzzle3D.aleatorio in run, so the applet and the 3D project draw from the same
   * Random.
   */
  static Random aleatorio;

  /**
   * Copied into Puzzle3D.BImg by loadImg and corA before the 3D project is rebuilt.
   */
  static BufferedImage[] BImg;
  
  static PsPanel painelCentral;

  static boolean inicio = false;
  /**
   * Set true whenever a surface item or a size change rebuilds the object, and cleared by
   * reiniciar.
   */
  static boolean mudouObjecto;

  /**
   * Seven flags in the order plane, cylinder, torus, Möbius strip, Klein bottle, projective plane,
   * cube. updateBooleans replaces the whole array, so exactly one flag is true after each surface
   * change made here.
   */
  static boolean[] superficieEscolhida = new boolean[7]; // superfície escolhida, para Puzzle2D chamar visivel
  /**
   * Largest board width and height for the current layout. run copies both into Dados.MaxW and
   * Dados.MaxH.
   */
  static int MaxW;
  static int MaxH;	
  static int alturaPainel;

  //Layout modes of the applet.
  static boolean simples = false;
  /**
   * Layout modes read from the applet parameters. run forces simples on when all four are false.
   * The layout code tests simples first, then prismas, then the two full-screen flags.
   */
  static boolean prismas = false;
  static boolean ecranTodo = true;
  static boolean ecranNaoTodo = false;

  /**
   * Receives the action of the last image entry while darImg is true. All other image entries
   * report to this applet.
   */
  public fileActionListener fal;
  static boolean darImg = true;
  static int nImgEscolhida = 0;
  /**
   * Folder prefix for the captions file and the flag icons.
   */
  static String pastaTudo = "puzzle/";
  /**
   * Index of the current language in every LegendasComuns array. Index 0 also selects the
   * Portuguese text in getAppletInfo.
   */
  static int nLingua;

  //Country Flags.
  static JMenu escLingua[];
  /**
   * lingua[p][j] is the item for language j on side p. The items of one side share a ButtonGroup,
   * and actionPerformed copies a change to the same index on the other side.
   */
  static JRadioButtonMenuItem[][] lingua;
  static ImageIcon[] imgBandeiras;

  static String nomeClasseApplet = " ";
  static String[] nomePagInst;
  static String[] nomePagInstD;
  /**
   * One button panel per side. In simple mode only panel 0 is placed on screen.
   */
  PsPanel[] painelBotoesPuzzle;
  static String codeBase = "";

  /**
   * Returns the Portuguese text when nLingua is 0 and the English text for any other index.
   * Version and date come from Ajuda in both cases.
   */
  public String getAppletInfo() {
	    if(nLingua == 0){return ("Autor: Oficina Geom\u00e9trica\r\n"+
      "Vers\u00e3o: "+Ajuda.nVersao+"\r\n"+
      "Data: "+Ajuda.Data);}
	    else{return ( "Author: Oficina Geom\u00e9trica\r\n"+
	    		    "Version: "+Ajuda.nVersao+"\r\n"+
	    		    "Date: "+Ajuda.Data);}}

  /**
   * Returns at once after starting the worker thread. All construction is done by run on that
   * thread, so the applet may paint its loading text before the controls exist.
   */
  public void init() {
	  // we instantiate an object of type Thread that runs execution (Main)
	  Thread thread = new Thread(this,"JavaView: inititialize applet");
	  //Default priority
	  thread.setPriority( Thread.NORM_PRIORITY);
	  thread.start();
	  }
  /**
   * Builds the whole applet in a fixed order. The viewer comes first because the project is added
   * to it. The context and code base come next because the helpers built later need them. Then
   * come the parameters, the captions, the controls, the layout and the start of the viewer. Each
   * step reads static fields filled by the steps before it.
   */
  public void run() { 
	  m_viewer = new PvViewer(this,m_frame);
	  URLWindow(this.getAppletContext());
	  codeWindow(this.getCodeBase());   
	  // The colours are stored in the UIManager defaults before any menu is created, so the menus
	  // built below are installed with them.
	  UIManager.put("Menu.Background",Color.red);
	    
	  UIManager.put("MenuItem.Background",Color.red);
	  valorM = "4";
	  valorN = "4";
	  mudouObjecto = false;
	  nImgEscolhida = 0;
	  nLingua = 0;
	  // With parametros false the else branch reads every setting from applet parameters. The true
	  // branch supplies built-in values: simple layout, language 0, four external images and a
	  // local code base.
	  boolean parametros = false;
	  boolean escrever = false;
	  if(parametros){
		  codeBase = ".";
		  nLingua = 0;
		  simples = true;
		  prismas = false;
		  ecranTodo = false;
		  ecranNaoTodo = false;
		  NFiles = 4;
		  escrever = false;
	  }
	  else{
		  codeBase = getParameter("codeBase");
		  escrever = Metodos.stringToBool(getParameter("escrever"));
		  nLingua = Util.StringToInt(getParameter("nLinguaDefeito"));
		  simples = Metodos.stringToBool(getParameter("simples"));
		  prismas = Metodos.stringToBool(getParameter("prismas"));
		  ecranTodo = Metodos.stringToBool(getParameter("ecranTodo"));
		  ecranNaoTodo = Metodos.stringToBool(getParameter("ecranNaoTodo"));
		  NFiles = Util.StringToInt(getParameter("NIMAGES"));
	  }
	  // If no layout parameter is true, simples is switched on, so exactly the simple branch of
	  // every later layout test runs.
	  if (!simples && !prismas && !ecranTodo && !ecranNaoTodo) {
		  simples = true;
	  }
    
	  // Both full-screen modes place the left board at {25,105} and the right board 1020 pixels
	  // further right, at {1045,105}. Any other mode keeps {10,105} and {520,105}.
	  if (ecranNaoTodo){
		  localImgEsq = new int[] {25, 105};
		  localImgDir = new int[] {1020 + localImgEsq[0], localImgEsq[1]};
	  } else if (!ecranTodo && !ecranNaoTodo){
		  localImgEsq = new int[] {10, 105};
		  localImgDir = new int[] {510 + localImgEsq[0], localImgEsq[1]};
	  } else {
		  localImgEsq = new int[] {25, 105};
		  localImgDir = new int[] {1020 + localImgEsq[0], localImgEsq[1]};
	  }

	  // The simple layout wins over the others: 400 for simple, 270 for full screen, 235 for the
	  // non-full-screen mode. Prismas alone keeps the default 145.
	  alturaPainel = 145;
	  if (simples)
		  alturaPainel = 400;
	  else if (ecranTodo){
		  alturaPainel = 270;
	  } else if (ecranNaoTodo) {
		  alturaPainel = 235;
	  }

	  // The loops below allocate and fill every per-side array from this count.
	  nPuzzles = 2;

	  // The simple layout allows the widest board, 506 by 650. Prismas narrows the width to 160,
	  // and both full-screen modes use 300 by 600.
	  if (simples) {
		  MaxW = 506;
		  MaxH = 650;
	  } else if (prismas) {
		  MaxW = 160;
		  MaxH = 600;
      
	  } else if(ecranTodo){
		  MaxW = 300;
		  MaxH = 600;
      
	  }else{
		  MaxW = 300;
		  MaxH = 600;
	  }
	  Dados.MaxW = MaxW;
	  Dados.MaxH = MaxH;
    
	  // The captions file is resolved against PsConfig.getCodeBase(). A missing extension or a
	  // file that cannot be opened only logs a warning, and the rest of run goes on.
	  String fileName = pastaTudo+"legendasPuzzle.txt";
	  String ext	  = PsUtil.getFileExtension( fileName);
	  // check extension
	  if( ext == null)
		  PsDebug.warning( "missing extension in file="+fileName);
	  // open file
	  BufferedReader in = PsUtil.open( PsConfig.getCodeBase()+fileName);

	  if( in==null){
		  // write error message
		  PsDebug.warning( "could not open file = " + fileName);
	  } else {
		  // read the captions from file
		  LegendasComuns loader	= new LegendasComuns(); 
		  // Reading the file fills the static tables of LegendasComuns, such as nLinguas, the
		  // labels and the colours, which every control below reads.
		  loader.read(in);
		  // A failure to close the reader is ignored because the data has already been read.
		  try { in.close();} catch( IOException e){};
	  }

	  // Instruction page names per language come from the parameters instrucoes0, instrucoes1 and
	  // so on, and the right-side pages from instrucoesD0 and onward. The built-in branch fills
	  // only indexes 0 and 1.
	  nomePagInst = new String[LegendasComuns.nLinguas];
	  nomePagInstD = new String[LegendasComuns.nLinguas];
	  if(!parametros){
		 for (int i=0;i<LegendasComuns.nLinguas;i++){
			  nomePagInst[i] = getParameter("instrucoes"+i);
			  nomePagInstD[i] = getParameter("instrucoesD"+i);
		 }
	  }
	  else{
		  nomePagInst[0] = "ajuda/descri/instrucoes.htm";
		  nomePagInst[1] = "ajuda/descri/instrucoes.htm";
		  nomePagInstD[0] = "ajuda/descri/ladoDireito.htm";
		  nomePagInstD[1] = "ajuda/descri/ladoDireito.htm";
	  }
	  // The lights items are built before the other controls and start selected. Each side later
	  // places its item in both the outros menu and the options menu.
	  luzes = new JRadioButtonMenuItem[nPuzzles];

	  for (int i=0;i<nPuzzles;i++){	
		  luzes[i] = new JRadioButtonMenuItem(LegendasComuns.luzes[nLingua],true);
		  luzes[i].setBackground(Dados.back_menu);
		  luzes[i].setForeground(LegendasComuns.corLegenda);
		  luzes[i].setFont(LegendasComuns.tipoLetraLegenda);
		  luzes[i].addActionListener(this);
	  }
	  
	    
	  // The 3D project is added to the viewer and selected before the layout code asks it for its
	  // displays through dispDef and dispDefVD.
	  puzzle3D = new Puzzle3D();  
	  
	  m_viewer.addProject( puzzle3D);
	  m_viewer.selectProject( puzzle3D);
	  
	  // Each directory parameter is wrapped as "../name/". A missing parameter becomes the text
	  // "null" in the path.
	  OtherDir = "../"+getParameter("OTHERDIR")+"/";
	  ImageDir = "../"+getParameter("IMAGEDIR")+"/";

	  // FileList holds three groups: Resto built-in names, then NFiles names from the parameters
	  // IMG0, IMG1 and so on, then one localized entry at the end. For example, Resto 6 and NFiles
	  // 4 give eleven entries, with the localized one at index 10.
	  Resto = Dados.InsideImgs.length;
	  FileList = new String[NFiles+Resto+1];
	  for (int i=0;i<Resto;i++){
		  FileList[i] = Dados.InsideImgs[i];}  
      
	  if(!parametros){
		  for (int p=0;p<NFiles;p++) {
			  FileList[Resto+p] = getParameter("IMG"+Util.IntToString(p));}}
      
	  else{
		  ImageDir = "../imagens/";
		  FileList[Resto] = "bolas1.gif";
		  FileList[Resto+1] = "earth1.jpg";
		  FileList[Resto+2] = "Hexl1.jpg";
		  FileList[Resto+3] = "heli1.jpg";}
      
	  // The last entry always takes its text from LegendasComuns.FileList, and
	  // legendasLinguasDiferentes renames it when the language changes.
	  FileList[NFiles+Resto] = LegendasComuns.FileList[nLingua];
      
	  fal = new fileActionListener(this);

	  // Both solution helpers receive appletContext, which URLWindow stored at the top of run.
	  BotSol = new BotSolucao(AppletPuzzle.class,appletContext);
	  BotSolDir = new BotSolucaoDir(AppletPuzzle.class,appletContext);
      
	  aleatorio = puzzle3D.aleatorio;
	  Reset = false;
	  Luzes = false;
	  // Each side gets its own 2D board and its own help object. The 3D project is shared by both
	  // sides.
	  help2 = new Ajuda[nPuzzles];
	  painelCentral = new PsPanel();
	  for (int p=0;p<nPuzzles;p++) {
		  puzzle_2[p] = new Puzzle2D();
		  help2[p] = new Ajuda(AppletPuzzle.class,appletContext); }

	  // Distribution of placas on the starting window
	  distCores = new int[Puzzle3D.valorN*Puzzle3D.valorM*Puzzle3D.nFaces][2];
	  // The array allocated just above is replaced at once by a reference to Puzzle2D.Placas, so
	  // the starting layout is whatever Puzzle2D holds at this point.
	  distCores = Puzzle2D.Placas;
      
      
	  // The starting placas and image are pushed into Puzzle3D and the visible surfaces are built
	  // before any menu exists.
	  mudancaPlacaInicioApplet();
    
	  //Country Flags
	  imgBandeiras = new ImageIcon[LegendasComuns.nLinguas];
      
	  // One 28 by 18 icon per language, cropped from the flag files under pastaTudo. The icon at
	  // index nLingua also decorates the language menu.
	  for(int h=0; h<imgBandeiras.length;h++){
		  imgBandeiras[h] = Cria_BuffImgs.cropIcon(pastaTudo+LegendasComuns.bandeiras[h], 28, 18);}

    // Every per-side array is sized by nPuzzles here. Everything in the loop below writes into
    // index p of these arrays.
    radioBG = new ButtonGroup[nPuzzles];
    Rect = new JRadioButtonMenuItem[nPuzzles];
    Cil = new JRadioButtonMenuItem[nPuzzles];	
    Tor = new JRadioButtonMenuItem[nPuzzles];	
    Moeb = new JRadioButtonMenuItem[nPuzzles];	
    Klein = new JRadioButtonMenuItem[nPuzzles]; 
    planoProj = new JRadioButtonMenuItem[nPuzzles]; 
    cubo = new JRadioButtonMenuItem[nPuzzles];
    TodasImg = new JRadioButtonMenuItem[nPuzzles][];

    nText = new JTextField[nPuzzles]; mText = new JTextField[nPuzzles];
    TextM = new JPanel[nPuzzles]; TextN = new JPanel[nPuzzles];
    animar = new JToggleButton[nPuzzles]; reset = new JButton[nPuzzles]; 
    pick = new JButton[nPuzzles];
    LM = new JLabel[nPuzzles]; LN= new JLabel[nPuzzles];
    Mbaralha1 = new MenuBaralha[nPuzzles]; 
    ImgMenu = new JMenu[nPuzzles]; SupMenu = new JMenu[nPuzzles]; outros = new JMenu[nPuzzles];
    menuOpcoes = new JMenu[nPuzzles]; 
    cbEnrolar = new JCheckBoxMenuItem[nPuzzles];
    iniEnrolar = new JMenuItem[nPuzzles];
    fimEnrolar = new JMenuItem[nPuzzles];
    colagem = new JMenu[nPuzzles];
    escLingua = new JMenu[nPuzzles];
    lingua = new JRadioButtonMenuItem[nPuzzles][LegendasComuns.lingua.length];
    menuBarra1 = new JMenuBar[nPuzzles];
    painelBotoesPuzzle = new PsPanel[nPuzzles];
    modosPickMenu = new JMenu[nPuzzles];
    modosPick = new JRadioButtonMenuItem[nPuzzles][2];

    // The first pass builds every item for side p. The second pass below assembles the menus and
    // bars, because the options menu needs items that are created late in this pass.
    for (int p=0;p<nPuzzles;p++) {
      lingua[p] =  new JRadioButtonMenuItem[LegendasComuns.nLinguas];
      // Define the buttons for the Country Flags Menu
      ButtonGroup linguaGroup;
      // Each side has its own group, so the language choice is exclusive within a side. The other
      // side is kept in step by actionPerformed.
      linguaGroup = new ButtonGroup();

      escLingua[p] = Metodos.jMenu(imgBandeiras[nLingua],
                                        LegendasComuns.escLingua[nLingua], 
                                        LegendasComuns.tipoLetraLegenda, 
                                        LegendasComuns.corVoltaMenus,
                                        LegendasComuns.corLegenda,LegendasComuns.bordo);
      
      // An item starts selected only when its index equals the current language, so exactly one
      // flag is selected on each side.
      for(int j=0; j<LegendasComuns.lingua.length; j++){
        lingua[p][j] = Metodos.jRBMenuItem(LegendasComuns.lingua[j],
                                                  imgBandeiras[j],
                                                  LegendasComuns.tipoLetraLegenda, 
                                                  LegendasComuns.corMenus,
                                                  LegendasComuns.corLegenda,
                                                  (j==nLingua));
        lingua[p][j].addActionListener(this);
        linguaGroup.add(lingua[p][j]);
        escLingua[p].add(lingua[p][j]);
      }
      
      escLingua[p].setBorderPainted(false);
      escLingua[p].addActionListener(this);

      // Add elements to Surface Menu
      Rect[p] = new JRadioButtonMenuItem(LegendasComuns.Rect[nLingua],true); 
      Rect[p].addActionListener(this); 
      Rect[p].setBackground(Dados.back_menu);
      Rect[p].setForeground(LegendasComuns.corLegenda);
      Rect[p].setFont(LegendasComuns.tipoLetraLegenda);

      // Only the rectangle item was created selected. The remaining surfaces start unselected,
      // which is the same state reiniciar restores.
      Cil[p] = new JRadioButtonMenuItem(LegendasComuns.Cil[nLingua],false);   
      Cil[p].addActionListener(this); 
      Cil[p].setForeground(LegendasComuns.corLegenda);
      Cil[p].setFont(LegendasComuns.tipoLetraLegenda);

      Tor[p] = new JRadioButtonMenuItem(LegendasComuns.Tor[nLingua],false);   
      Tor[p].addActionListener(this); 
      Tor[p].setForeground(LegendasComuns.corLegenda);
      Tor[p].setFont(LegendasComuns.tipoLetraLegenda);
    
      Moeb[p] = new JRadioButtonMenuItem(LegendasComuns.Moeb[nLingua],false);     
      Moeb[p].addActionListener(this);  
      Moeb[p].setForeground(LegendasComuns.corLegenda);
      Moeb[p].setFont(LegendasComuns.tipoLetraLegenda);
    
      Klein[p] = new JRadioButtonMenuItem(LegendasComuns.Klein[nLingua],false); 
      Klein[p].addActionListener(this);
      Klein[p].setForeground(LegendasComuns.corLegenda);
      Klein[p].setFont(LegendasComuns.tipoLetraLegenda);

      planoProj[p] = new JRadioButtonMenuItem(LegendasComuns.planoProj[nLingua],false); 
      planoProj[p].addActionListener(this);
      planoProj[p].setForeground(LegendasComuns.corLegenda);
      planoProj[p].setFont(LegendasComuns.tipoLetraLegenda);

      cubo[p] = new JRadioButtonMenuItem(LegendasComuns.cubo[nLingua],false);
      cubo[p].addActionListener(this); 
      cubo[p].setForeground(LegendasComuns.corLegenda);
      cubo[p].setFont(LegendasComuns.tipoLetraLegenda);
    
      // The array order matches superficieEscolhida and the valorMAntigo slots 0 to 5, with the
      // cube last.
      JRadioButtonMenuItem[] TodasSup = {Rect[p],Cil[p],Tor[p],
                                          Moeb[p], Klein[p],planoProj[p],cubo[p]};
      SupMenu[p] = Util.criaRadioButtonMenu(LegendasComuns.supMenu[nLingua], 
                                                  TodasSup,Dados.back_menu);
      SupMenu[p].setForeground(LegendasComuns.corLegenda);
      SupMenu[p].setFont(LegendasComuns.tipoLetraLegenda);

      // Each side has one image item for every FileList entry, so TodasImg[p][j] and FileList[j]
      // refer to the same image.
      TodasImg[p] = new JRadioButtonMenuItem[FileList.length];
      // Define the buttons for the Images Menu
      ButtonGroup ImgGroup;
      ImgGroup = new ButtonGroup();
      ImgMenu[p] =  new JMenu( LegendasComuns.ImgMenu[nLingua]); 
      ImgMenu[p].setBackground(new Color(Dados.back_menu.getRGB()));
      for (int j=0; j<FileList.length; j++) {
        
        // Item 0 starts selected and nImgEscolhida points to it. reiniciar later restores the same
        // choice.
        if (j == 0) {
          TodasImg[p][j] = new JRadioButtonMenuItem(FileList[j],true);
          nImgEscolhida = j; 
          } else {
            TodasImg[p][j] = new JRadioButtonMenuItem(FileList[j],false);}
        
        TodasImg[p][j].setBackground(Dados.back_menu);
        TodasImg[p][j].setForeground(LegendasComuns.corLegenda); 
        TodasImg[p][j].setFont(LegendasComuns.tipoLetraLegenda);
        
        // With darImg true, which is its initial value, the last entry is handled by fal instead
        // of by actionPerformed. With darImg false the last entry reports to this applet like the
        // others.
        if (j==FileList.length-1) {
          if (darImg) {
            TodasImg[p][j].addActionListener(fal);
        } else {
          TodasImg[p][j].addActionListener(this);
        }
      } else {
        TodasImg[p][j].addActionListener(this);
      }
      
      ImgGroup.add(TodasImg[p][j]);
      ImgMenu[p].add(TodasImg[p][j]);
      }
      
      ImgMenu[p].setBackground(Dados.back_menu);
      ImgMenu[p].setOpaque(true);
      ImgMenu[p].setForeground(LegendasComuns.corLegenda);
      ImgMenu[p].setFont(LegendasComuns.tipoLetraLegenda);
      // The key listener on the image menu lets the Alt+F1 and Alt+Shift shortcuts in keyPressed
      // work while this menu has focus.
      ImgMenu[p].addKeyListener(this);

      Mbaralha1[p] = new MenuBaralha(); 
      
      // The text copies are reset to 4 for each side before the fields are filled, so both sides
      // start with M = N = 4.
      valorN = "4";
      // A two-column field, which is enough for the largest accepted size of 9.
      nText[p] = new JTextField(2);
      nText[p].setText(valorN);
      nText[p].addActionListener(this);
      nText[p].addKeyListener(this);
      // The mouse listener lets dynamic help respond to a click on the field.
      nText[p].addMouseListener(this);

      valorM = "4";
      mText[p] = new JTextField(2);
      mText[p].setText(valorM);
      mText[p].addActionListener(this);
      mText[p].addKeyListener(this);
      mText[p].addMouseListener(this);
      
      TextM[p] = new JPanel();
      TextM[p].addKeyListener(this);
      TextM[p].addMouseListener(this);
      // Only the M panel also gets a mouse-motion listener at this point. rato later adds motion
      // listeners to both panels.
      TextM[p].addMouseMotionListener(this);

      TextM[p].setBackground(Dados.back_menu);

      TextN[p] = new JPanel();
      TextN[p].addKeyListener(this);
      TextN[p].addMouseListener(this);
      TextN[p].setBackground(Dados.back_menu);
      
      LM[p] = new JLabel(LegendasComuns.LM[nLingua]);
      LM[p].setForeground(LegendasComuns.corLegenda); 
      LM[p].setFont(LegendasComuns.tipoLetraLegenda);
      LM[p].setBackground(Dados.back_menu);

      LN[p] = new JLabel(LegendasComuns.LN[nLingua]);
      LN[p].setForeground(LegendasComuns.corLegenda); 
      LN[p].setFont(LegendasComuns.tipoLetraLegenda);
      LN[p].setBackground(Dados.back_menu);

      // Bar Buttons        

      TextM[p].setLayout(new BoxLayout(TextM[p],BoxLayout.X_AXIS));
      TextN[p].setLayout(new BoxLayout(TextN[p],BoxLayout.X_AXIS));

      TextM[p].setBackground(Dados.back_menu);
      TextN[p].setBackground(Dados.back_menu);

      // Ten-pixel matte borders in the menu colour pad the left and right of both panels.
      TextM[p].setBorder(BorderFactory.createMatteBorder(0, 10, 0, 10, Dados.back_menu));
      TextN[p].setBorder(BorderFactory.createMatteBorder(0, 10, 0, 10, Dados.back_menu));

      // Each row is the label, then the field, then a wide blank label that keeps the field from
      // stretching to the menu edge.
      TextM[p].add(LM[p]); TextM[p].add(mText[p]); TextM[p].add(new JLabel("        "));
      TextN[p].add(LN[p]); TextN[p].add(nText[p]); TextN[p].add(new JLabel("        "));

      pick[p] = Metodos.jButton(LegendasComuns.pickLegenda[nLingua], 
                                      LegendasComuns.tipoLetraLegenda,
                                      LegendasComuns.corMenus, 
                                      LegendasComuns.corLegenda, 
                                      LegendasComuns.escolherFuncao[nLingua],true,
                                      LegendasComuns.bordo);
      pick[p].addActionListener(this);
      animar[p] = Metodos.jTButton(LegendasComuns.rodarLegenda[nLingua],
                                         LegendasComuns.tipoLetraLegenda, 
                                         Dados.back_menu, 
                                         LegendasComuns.corLegenda,
                                         LegendasComuns.rodarFuncao[nLingua],
                                         true,LegendasComuns.bordo);
      // The animate toggle starts disabled. itemChanged enables it when a surface other than the
      // rectangle is picked, and the lights handler and reiniciar disable it again.
      animar[p].setEnabled(false);			
      animar[p].addActionListener(this);

      cbEnrolar[p] = new JCheckBoxMenuItem(LegendasComuns.enrolarLegenda[nLingua]);
      cbEnrolar[p].setBackground(Dados.back_menu);
      cbEnrolar[p].setForeground(LegendasComuns.corLegenda);
      cbEnrolar[p].setFont(LegendasComuns.tipoLetraLegenda);
      cbEnrolar[p].setToolTipText(LegendasComuns.enrolarFuncao[nLingua]);
      
      // The same checkbox both starts and stops gluing. actionPerformed swaps its text between the
      // start and stop captions.
      cbEnrolar[p].addActionListener(this);
      
      iniEnrolar[p] = new JMenuItem(LegendasComuns.iniEnrolarLegenda[nLingua]);
      iniEnrolar[p].setBackground(Dados.back_menu);
      iniEnrolar[p].setForeground(LegendasComuns.corLegenda);
      iniEnrolar[p].setFont(LegendasComuns.tipoLetraLegenda);
      iniEnrolar[p].setToolTipText(LegendasComuns.iniEnrolarFuncao[nLingua]);
      iniEnrolar[p].addActionListener(this);

      fimEnrolar[p] = new JMenuItem(LegendasComuns.fimEnrolarLegenda[nLingua]);
      fimEnrolar[p].setBackground(Dados.back_menu);
      fimEnrolar[p].setForeground(LegendasComuns.corLegenda);
      fimEnrolar[p].setFont(LegendasComuns.tipoLetraLegenda);
      fimEnrolar[p].setToolTipText(LegendasComuns.fimEnrolarFuncao[nLingua]);
      fimEnrolar[p].addActionListener(this);

      colagem[p] = new JMenu(LegendasComuns.colagem[nLingua]);
      colagem[p].setOpaque(true);
      colagem[p].setForeground(LegendasComuns.corLegenda);
      colagem[p].setFont(LegendasComuns.tipoLetraLegenda);
      
      colagem[p].setBackground(Dados.back_menu);
      // Disabled for the initial rectangle, which has nothing to glue. itemChanged enables it and
      // the rectangle branch disables it again.
      colagem[p].setEnabled(false);
      
      colagem[p].addActionListener(this);
      colagem[p].addKeyListener(this);

      colagem[p].add(cbEnrolar[p]);
      colagem[p].add(iniEnrolar[p]);
      colagem[p].add(fimEnrolar[p]);
      
      reset[p] = Metodos.jButton(LegendasComuns.resetLegenda[nLingua],
                                       LegendasComuns.tipoLetraLegenda,
                                       LegendasComuns.corMenus, 
                                       LegendasComuns.corLegenda, LegendasComuns.resetFuncao[nLingua],true,
                                       LegendasComuns.bordo);
      reset[p].addActionListener(this);

      outros[p] = new JMenu(LegendasComuns.outros[nLingua]);
      outros[p].setOpaque(true);
      outros[p].setBackground(Dados.back_menu);
      outros[p].setForeground(LegendasComuns.corLegenda);
      outros[p].setFont(LegendasComuns.tipoLetraLegenda);
      
      outros[p].addActionListener(this);
      outros[p].addKeyListener(this);
      outros[p].addMouseListener(this);

      // M/N rows, a separator and the lights item make up the outros menu.
      outros[p].add(TextM[p]); 
      outros[p].add(TextN[p]);
      outros[p].addSeparator();
      outros[p].add(luzes[p]);

      // The two mode items start selected as the opposite of and the same as drag. With drag true,
      // item 1 is the selected one.
      modosPick[p][0] =  
        new JRadioButtonMenuItem(LegendasComuns.modosPick0[nLingua],!drag);
      
      modosPick[p][0].addActionListener(this);
      modosPick[p][0].setBackground(Dados.back_menu);
      modosPick[p][0].setForeground(LegendasComuns.corLegenda);
      modosPick[p][0].setFont(LegendasComuns.tipoLetraLegenda);
      
      modosPick[p][1] =  
        new JRadioButtonMenuItem(LegendasComuns.modosPick1[nLingua],drag);
      modosPick[p][1].addActionListener(this);
      modosPick[p][1].setBackground(Dados.back_menu);
      modosPick[p][1].setForeground(LegendasComuns.corLegenda);
      modosPick[p][1].setFont(LegendasComuns.tipoLetraLegenda);
      
      // Definir os botões para o menu dos modos de jogar
      ButtonGroup modosPickGroup =  new ButtonGroup();
      // The loop bound modosPick[0].length is 2, so both items of side p join one group.
      for(int h=0;h<modosPick[0].length;h++){modosPickGroup.add(modosPick[p][h]);}
      
      modosPickMenu[p] =  new JMenu(LegendasComuns.modosPickMenu[nLingua]); 
      modosPickMenu[p].setOpaque(true);
      modosPickMenu[p].setForeground(LegendasComuns.corLegenda);
      modosPickMenu[p].setFont(LegendasComuns.tipoLetraLegenda);
      modosPickMenu[p].setBackground(Dados.back_menu);
      modosPickMenu[p].setToolTipText(LegendasComuns.modosPickMenuFuncao[nLingua]);
      modosPickMenu[p].addActionListener(this);
      modosPickMenu[p].addKeyListener(this);
      for(int h=0;h<modosPick[0].length;h++){modosPickMenu[p].add(modosPick[p][h]);}
      
    }
    
    //Options menu and button bar of each puzzle
    for (int p=0;p<nPuzzles;p++) {
      
      // The second pass needs the finished submenus of the first pass, including colagem, ImgMenu,
      // Mbaralha1 and modosPickMenu.
      menuOpcoes[p] = Metodos.jMenu(LegendasComuns.opcoes[nLingua],
                                          LegendasComuns.tipoLetraLegenda,
                                          LegendasComuns.corMenus,
                                          LegendasComuns.corLegenda,LegendasComuns.bordo);
      menuOpcoes[p].addActionListener(this);
      menuOpcoes[p].addKeyListener(this);
      menuOpcoes[p].addMouseListener(this);

      menuOpcoes[p].add(SupMenu[p]);
      menuOpcoes[p].addSeparator();
      menuOpcoes[p].add(colagem[p]);
      menuOpcoes[p].addSeparator();

      //Images menu
      menuOpcoes[p].add(ImgMenu[p]);
      menuOpcoes[p].addSeparator();

      menuOpcoes[p].add(Mbaralha1[p].menu);
      menuOpcoes[p].addSeparator();

      menuOpcoes[p].add(modosPickMenu[p]);
      menuOpcoes[p].addSeparator();

      menuOpcoes[p].add(TextM[p]);
      menuOpcoes[p].add(TextN[p]);
      menuOpcoes[p].addSeparator();

      menuOpcoes[p].add(luzes[p]);

      menuBarra1[p] = new JMenuBar();

      menuBarra1[p].setBackground(Dados.back_menu);
      menuBarra1[p].setAlignmentX(0.5f);

      // The left bar gets the left solution button and the right bar gets the right one. No other
      // side index is handled.
      if(p==0){menuBarra1[p].add(BotSolucao.Butt);}
      if(p==1){menuBarra1[p].add(BotSolucaoDir.Butt);}
      menuBarra1[p].add(new JLabel("  "));
      
      menuBarra1[p].add(help2[p].menu);

      menuBarra1[p].add(new JLabel("  "));
      menuBarra1[p].add(reset[p]);
      menuBarra1[p].add(new JLabel("    "));

      menuBarra1[p].add(menuOpcoes[p]);
      menuBarra1[p].add(new JLabel("    "));

      menuBarra1[p].add(animar[p]);
      menuBarra1[p].add(new JLabel("  "));

      menuBarra1[p].add(pick[p]);

      // The language menu gets its own bar on the EAST side of menu3, so it stays at the right
      // edge while the main bar fills the centre.
      JMenuBar menuLingua = new JMenuBar(); 
      
      menuLingua.setBackground(LegendasComuns.corVoltaMenus); 
      menuLingua.add(escLingua[p]);
      // The border draws 3 pixels top and bottom and 1 on the left in the surround colour. The
      // same Border object is used by both bars.
      Border bordoMenu = BorderFactory.createMatteBorder(3, 1, 3, 0, LegendasComuns.corVoltaMenus);
      menuBarra1[p].setBorder(bordoMenu);
      menuLingua.setBorder(bordoMenu); 

      JPanel menu3 = new JPanel();
      menu3.setLayout(new BorderLayout());
      menu3.setBackground(LegendasComuns.corVoltaMenus);
      menu3.setBorder(LegendasComuns.bordoPainel);
      menu3.add(menuBarra1[p],BorderLayout.CENTER);
      menu3.add(menuLingua,BorderLayout.EAST); 

      painelBotoesPuzzle[p] = new PsPanel();
      painelBotoesPuzzle[p].setBackground(Dados.back_menu);
      painelBotoesPuzzle[p].add(menu3);
      painelBotoesPuzzle[p].addKeyListener(this);
      painelBotoesPuzzle[p].addMouseListener(this);

    }
    //Menus
    PsPanel painelBotoes =  new PsPanel();
    // One row with one equal-width cell for each side.
    painelBotoes.setLayout(new GridLayout(1,nPuzzles));
    for(int p=0;p<nPuzzles;p++){
      painelBotoes.add(painelBotoesPuzzle[p]);
    }

    JPanel ladoEsquerdo = new JPanel();
    JPanel ladoDireito = new JPanel();

    // Each side is a two-column grid bag: the 2D board in column 0, padded 700 pixels high, and a
    // 3D display in column 1, padded 346. The left side shows dispDefVD and the right side shows
    // dispDef.
    if (prismas) {
      ladoEsquerdo.setLayout(new GridBagLayout());
      GridBagConstraints cEsq = new GridBagConstraints();

      cEsq.fill = GridBagConstraints.HORIZONTAL;

      cEsq.gridx = 0;
      cEsq.weightx = 1.;

      cEsq.ipady = 700;
      ladoEsquerdo.add(puzzle_2[0],cEsq);

      cEsq.ipady = 0;
      cEsq.gridx = 1;

      cEsq.ipady = 346;
      cEsq.weightx = 0.;
      ladoEsquerdo.add((Component)puzzle3D.dispDefVD(), cEsq);

      ladoDireito = new JPanel();
      ladoDireito.setLayout(new GridBagLayout());
      GridBagConstraints cDir = new GridBagConstraints();
      cDir.fill = GridBagConstraints.HORIZONTAL;

      cDir.gridx = 0;
      cDir.weightx = 1.;
      cDir.ipady = 700;

      ladoDireito.add(puzzle_2[1],cDir);

      cDir.ipady = 0;
      cDir.gridx = 1;

      cDir.ipady = 346;
      cDir.weightx = 0.;
      ladoDireito.add((Component)puzzle3D.dispDef(), cDir);
    } else if (ecranNaoTodo) {
      ladoEsquerdo.setLayout(new GridBagLayout());
      GridBagConstraints cEsq = new GridBagConstraints();

      cEsq.fill = GridBagConstraints.HORIZONTAL;

      cEsq.gridx = 0;
      cEsq.weightx = .4;

      cEsq.ipady = 660;
      ladoEsquerdo.add(puzzle_2[0],cEsq);

      cEsq.ipady = 0;
      cEsq.gridx = 1;

      cEsq.ipady = 346;
      cEsq.weightx = .5;
      ladoEsquerdo.add((Component)puzzle3D.dispDefVD(), cEsq);

      ladoDireito.setLayout(new GridBagLayout());
      GridBagConstraints cDir = new GridBagConstraints();
      cDir.fill = GridBagConstraints.HORIZONTAL;

      cDir.gridx = 0;
      cDir.weightx = .4;
      cDir.ipady = 700;

      ladoDireito.add(puzzle_2[1],cDir);

      cDir.ipady = 0;
      cDir.gridx = 1;

      cDir.ipady = 346;
      cDir.weightx = .5;
      ladoDireito.add((Component)puzzle3D.dispDef(), cDir);

    } else if(ecranTodo){
      ladoEsquerdo.setLayout(new GridBagLayout());
      GridBagConstraints cEsq = new GridBagConstraints();

      cEsq.fill = GridBagConstraints.HORIZONTAL;

      cEsq.gridx = 0;
      cEsq.weightx = .4;

      cEsq.ipady = 700;
      ladoEsquerdo.add(puzzle_2[0],cEsq);

      cEsq.ipady = 0;
      cEsq.gridx = 1;

      cEsq.ipady = 346;
      cEsq.weightx = .5;
      ladoEsquerdo.add((Component)puzzle3D.dispDefVD(), cEsq);

      ladoDireito.setLayout(new GridBagLayout());
      GridBagConstraints cDir = new GridBagConstraints();
      cDir.fill = GridBagConstraints.HORIZONTAL;

      cDir.gridx = 0;
      cDir.weightx = .4;
      cDir.ipady = 700;

      ladoDireito.add(puzzle_2[1],cDir);

      cDir.ipady = 0;
      cDir.gridx = 1;

      cDir.ipady = 346;
      cDir.weightx = .5;
      ladoDireito.add((Component)puzzle3D.dispDef(), cDir);
    }

    // Two-sided layouts place both board-and-display halves. The simple layout places only board 0
    // and dispDef, so puzzle_2[1] and dispDefVD are never added to the applet in that mode.
    if (!simples) {
      painelCentral.setLayout(new GridLayout(1,nPuzzles));
      painelCentral.addKeyListener(this);
      painelCentral.add(ladoEsquerdo); painelCentral.add(ladoDireito);

      puzzle_2[0].addKeyListener(this); puzzle_2[1].addKeyListener(this);
      puzzle3D.dispDef().addKeyListener(this); puzzle3D.dispDefVD().addKeyListener(this); 

    } else {
      painelCentral.setLayout(new GridLayout(1,2));
      painelCentral.addKeyListener(this);
      painelCentral.add(puzzle_2[0]);
      painelCentral.add((Component)puzzle3D.dispDef());

      puzzle_2[0].addKeyListener(this);
      puzzle3D.dispDef().addKeyListener(this);
    }
    // Adds mouse listeners and component names to every control. It must run after both passes,
    // because it reads every per-side array.
    rato();

    addMouseMotionListener(this);
    addMouseListener(this);
    addKeyListener(this);
    // The applet background comes from Puzzle3D.corFundo.
    setBackground( Puzzle3D.corFundo);
    setLayout(new BorderLayout());
    addKeyListener(this);
    addMouseListener(this);
    add(painelCentral,BorderLayout.CENTER);

    // Two-sided layouts show both button panels in the NORTH region. The simple layout shows only
    // the left panel.
    if(!simples){
      add(painelBotoes, BorderLayout.NORTH);
    } else{
      add(painelBotoesPuzzle[0], BorderLayout.NORTH);
    }

    m_viewer.showPanel( 13);
    this.validate();
    // The viewer starts only after the layout has been validated. startFromThread skips the start
    // if m_viewer is null.
    startFromThread();
    // When the "escrever" parameter is true, EscreverTXT.escrever runs as the last step of run.
    if(escrever)
      EscreverTXT.escrever();
  }

  public void URLWindow(AppletContext URL) {  appletContext= URL; }
  public void codeWindow(URL code) {   ImgURL = code; }   	
      
  /**
   * When animar is true the whole options menu is switched. Otherwise the individual items inside
   * it are switched, and the options menu keeps its state. The N field is enabled only when both
   * enable and enableNText are true; callers pass false for enableNText while the cube is
   * selected, because the cube keeps N equal to M.
   */
  static void enabled(boolean enable, boolean animar,boolean enableNText){
    BotSol.setEnabled(enable);
    BotSolDir.setEnabled(enable);

    for (int i=0;i<nPuzzles;i++) {  
      pick[i].setEnabled(enable);  
      help2[i].menu.setEnabled(enable);
      if(animar){menuOpcoes[i].setEnabled(enable);} else { 
        iniEnrolar[i].setEnabled(enable);  
        fimEnrolar[i].setEnabled(enable);  
        luzes[i].setEnabled(enable);
        Mbaralha1[i].menu.setEnabled(enable);
        ImgMenu[i].setEnabled(enable);
        SupMenu[i].setEnabled(enable);
        mText[i].setEnabled(enable); 
        nText[i].setEnabled(enable&&enableNText);
      }
    } 
  }
  
  // *****************************************************************************************************
  // Load a new surface
  // ****************************************************************************************************
  
  public static void loadImg() {
    // The current image is copied into Puzzle3D before its run method rebuilds the 3D project.
    Puzzle3D.BImg = BImg;
    
    puzzle3D.run();
  }          
  /**
   * Copies the image, the shared placa array and the flip data into Puzzle3D before corA
   * recolours. Both distCores and Puzzle3D.distCores end up as the same array as Puzzle2D.Placas.
   */
  public static void corA() {
    
    Puzzle3D.BImg = BImg;
    
    distCores = Puzzle2D.Placas;
    Puzzle3D.distCores = distCores;
    Puzzle3D.Flip = Puzzle2D.Flip;

    puzzle3D.corA();
  }           
  /**
   * Recolours first through corA, then rebuilds the surfaces. When Puzzle2D.showFaces is set, the
   * faces are added back to both 3D displays.
   */
  public static void tudo() {
    
    corA();
    
    puzzle3D.tudo();
    if (Puzzle2D.showFaces) {
      Puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
      Puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);}
  }                  
  
  /**
   * Pushes the 2D layout into Puzzle3D, recolours, and calls tudo once for each surface type
   * selected on either side. For example, the rectangle on both sides gives one call, while the
   * rectangle on the left and the cylinder on the right gives two. Both boards are repainted at
   * the end.
   */
  public static void mudancaPlaca() {
    
    distCores = Puzzle2D.Placas;
    Puzzle3D.distCores = distCores;
    Puzzle3D.Flip = Puzzle2D.Flip;
    Puzzle3D.mudancaCor();
    
    if (nPuzzles == 2){
      if (Rect[0].isSelected() || Rect[1].isSelected()) {puzzle3D.tudo();}
      if (Cil[0].isSelected() || Cil[1].isSelected()) {puzzle3D.tudo();}
      if (Tor[0].isSelected() || Tor[1].isSelected()) {puzzle3D.tudo();}
      if (Moeb[0].isSelected() || Moeb[1].isSelected()) {puzzle3D.tudo();}
      if (Klein[0].isSelected() || Klein[1].isSelected()) {puzzle3D.tudo();}
      if (planoProj[0].isSelected() || planoProj[1].isSelected()) {puzzle3D.tudo();}
      if (cubo[0].isSelected() || cubo[1].isSelected()) {puzzle3D.tudo();}
    }
    else {
      if (Rect[0].isSelected()) {puzzle3D.tudo();}
      if (Cil[0].isSelected()) {puzzle3D.tudo();}
      if (Tor[0].isSelected()) {puzzle3D.tudo();}
      if (Moeb[0].isSelected()) {puzzle3D.tudo();}
      if (Klein[0].isSelected()) {puzzle3D.tudo();}
      if (planoProj[0].isSelected()) {puzzle3D.tudo();}
      if (cubo[0].isSelected()) {puzzle3D.tudo();}
    }
    for (int i=0;i<nPuzzles;i++) {
      puzzle_2[i].repaint();}
  }       
  
  /**
   * Starting version of mudancaPlaca. It uses Puzzle2D.BImgA as the image and calls
   * tudoInicioApplet once for each surface flag that is true, passing the full set of flags each
   * time. With only the plane shown, it runs once.
   */
  public static void mudancaPlacaInicioApplet() {
    
    distCores = Puzzle2D.Placas;
    Puzzle3D.distCores = distCores;
    Puzzle3D.BImg = Puzzle2D.BImgA;
    
    Puzzle3D.mudancaCor();
  
    if (Puzzle3D.mostraPlano) {
      puzzle3D.tudoInicioApplet(Puzzle3D.mostraPlano,Puzzle3D.mostraCili,Puzzle3D.mostraToro,Puzzle3D.mostraTiraM,Puzzle3D.mostraGarrafaK,Puzzle3D.mostraPlanoProj,Puzzle3D.mostraCubo);
    }
    if (Puzzle3D.mostraCili) {
      puzzle3D.tudoInicioApplet(Puzzle3D.mostraPlano,Puzzle3D.mostraCili,Puzzle3D.mostraToro,Puzzle3D.mostraTiraM,Puzzle3D.mostraGarrafaK,Puzzle3D.mostraPlanoProj,Puzzle3D.mostraCubo);
    }
    if (Puzzle3D.mostraToro) {
      puzzle3D.tudoInicioApplet(Puzzle3D.mostraPlano,Puzzle3D.mostraCili,Puzzle3D.mostraToro,Puzzle3D.mostraTiraM,Puzzle3D.mostraGarrafaK,Puzzle3D.mostraPlanoProj,Puzzle3D.mostraCubo);
    }
    if (Puzzle3D.mostraTiraM) {
      puzzle3D.tudoInicioApplet(Puzzle3D.mostraPlano,Puzzle3D.mostraCili,Puzzle3D.mostraToro,Puzzle3D.mostraTiraM,Puzzle3D.mostraGarrafaK,Puzzle3D.mostraPlanoProj,Puzzle3D.mostraCubo);
    }
    if (Puzzle3D.mostraGarrafaK) {
      puzzle3D.tudoInicioApplet(Puzzle3D.mostraPlano,Puzzle3D.mostraCili,Puzzle3D.mostraToro,Puzzle3D.mostraTiraM,Puzzle3D.mostraGarrafaK,Puzzle3D.mostraPlanoProj,Puzzle3D.mostraCubo);
    }
    if (Puzzle3D.mostraPlanoProj) {
      puzzle3D.tudoInicioApplet(Puzzle3D.mostraPlano,Puzzle3D.mostraCili,Puzzle3D.mostraToro,Puzzle3D.mostraTiraM,Puzzle3D.mostraGarrafaK,Puzzle3D.mostraPlanoProj,Puzzle3D.mostraCubo);
    }
    
    if (Puzzle3D.mostraCubo) {
      puzzle3D.tudoInicioApplet(Puzzle3D.mostraPlano,Puzzle3D.mostraCili,Puzzle3D.mostraToro,Puzzle3D.mostraTiraM,Puzzle3D.mostraGarrafaK,Puzzle3D.mostraPlanoProj,Puzzle3D.mostraCubo);
    }
  }       
  
  /**
   * Handles the seven surfaces in a fixed order. Each one stores its flag in Puzzle3D and then
   * either rebuilds the object with tudo when the flag is true, or hides that surface's faces when
   * it is false. camera then runs for whatever surface Puzzle3D.nome names.
   */
  public static void visivel(boolean plano,boolean cilindro,boolean toro,boolean tiraM,boolean klein,boolean planoProj, boolean cubo) {
    Puzzle3D.mudancaCor();

    Puzzle3D.mostraPlano = plano;
    if (plano) { 
      puzzle3D.tudo();
    }
    else {
      planosVisiveis(plano);
    }
    
    Puzzle3D.mostraCili = cilindro;
    if (cilindro) { 
      puzzle3D.tudo();
    }
    else {
      ciliVisiveis(cilindro);
    }
    
    Puzzle3D.mostraToro = toro;
    if (toro) { 
      puzzle3D.tudo();
    }
    else {
      torosVisiveis(toro);
    }
    
    Puzzle3D.mostraTiraM = tiraM;
    if (tiraM) { 
      puzzle3D.tudo();
    }
    else {
      tiraMVisiveis(tiraM);
    }
    
    Puzzle3D.mostraGarrafaK = klein;
    if (klein) { 
      puzzle3D.tudo();
    }
    else {
      garrafaKVisiveis(klein);
    }

    Puzzle3D.mostraPlanoProj = planoProj;
    if (planoProj) { 
      puzzle3D.tudo();
    }
    else {
      planoProjVisiveis(planoProj);
    }

    Puzzle3D.mostraCubo = cubo;
    if (cubo) { 
      puzzle3D.tudo();
    }
    else {
      cuboVisiveis(cubo);
    }

    camera();
  }  
  
  /**
   * A new array replaces the old one, so a holder of the previous reference keeps the old values.
   */
  public static void updateBooleans(boolean plano,boolean cilindro,boolean toro,boolean tiraM,boolean klein,boolean planoProj, boolean cubo){
    superficieEscolhida = new boolean[] {plano, cilindro, toro, tiraM, klein, planoProj, cubo};
  }
  
  public static void planosVisiveis(boolean mostraPlano) {
    
  }           
  
  //Cylinders
  public static void ciliVisiveis(boolean mostraCili) {
    
      // The loop covers valorMAntigo[1] times valorNAntigo[1] faces, the cylinder's saved sizes,
      // so it matches the face array built for the last cylinder size. The following methods use
      // slots 2 to 5 in the same way for the other surfaces.
      Puzzle3D.mostraCili = mostraCili;
      for (int i=0; i<Puzzle3D.valorMAntigo[1]*Puzzle3D.valorNAntigo[1]; i++){
        Puzzle3D.facesCili[i].setVisible(Puzzle3D.mostraCili);
        Puzzle3D.facesCili[i].update(Puzzle3D.facesCili[i]);
      }
  } 

  //Toroids
  public static void torosVisiveis(boolean mostraToro) {
    
      Puzzle3D.mostraToro = mostraToro;

      // Slot 2 of the saved sizes belongs to the torus, for example 4 by 4 gives 16 faces to show
      // or hide.
      for (int i=0; i<Puzzle3D.valorMAntigo[2]*Puzzle3D.valorNAntigo[2]; i++){
        Puzzle3D.facesToro[i].setVisible(Puzzle3D.mostraToro);
        Puzzle3D.facesToro[i].update(Puzzle3D.facesToro[i]);
      }
  }           
  
  //Moebius strips
  public static void tiraMVisiveis(boolean mostraTiraM) {
      Puzzle3D.mostraTiraM = mostraTiraM;
      // Slot 3 of the saved sizes belongs to the Möbius strip.
      for (int i=0; i<Puzzle3D.valorMAntigo[3]*Puzzle3D.valorNAntigo[3]; i++){
        Puzzle3D.facesTiraM[i].setVisible(Puzzle3D.mostraTiraM);
        Puzzle3D.facesTiraM[i].update(Puzzle3D.facesTiraM[i]);
      }
  }  
  
  //Klein Bottles
  public static void garrafaKVisiveis(boolean mostraGarrafaK) {
      Puzzle3D.mostraGarrafaK = mostraGarrafaK;

      // Slot 4 of the saved sizes belongs to the Klein bottle.
      for (int i=0; i<Puzzle3D.valorMAntigo[4]*Puzzle3D.valorNAntigo[4]; i++){
        Puzzle3D.facesGarrafaK[i].setVisible(Puzzle3D.mostraGarrafaK);
        Puzzle3D.facesGarrafaK[i].update(Puzzle3D.facesGarrafaK[i]);
      }
  }

  //Projective Planes
  public static void planoProjVisiveis(boolean mostraPlanoProj) {
      Puzzle3D.mostraPlanoProj = mostraPlanoProj;

      // Slot 5 of the saved sizes belongs to the projective plane.
      for (int i=0; i<Puzzle3D.valorMAntigo[5]*Puzzle3D.valorNAntigo[5]; i++){
        Puzzle3D.facesPlanoProj[i].setVisible(Puzzle3D.mostraPlanoProj);
        Puzzle3D.facesPlanoProj[i].update(Puzzle3D.facesPlanoProj[i]);
      }
  }
  //Cube
  public static void cuboVisiveis(boolean mostraCubo) {
    Puzzle3D.mostraCubo = mostraCubo;
    // Unlike the other surfaces, the cube uses the length of its face array instead of saved
    // sizes.
    for (int i=0; i<Puzzle3D.facesCubo.length; i++){
		Puzzle3D.facesCubo[i].setVisible(Puzzle3D.mostraCubo);
        Puzzle3D.facesCubo[i].update(Puzzle3D.facesCubo[i]);
	}
  }
  
  /**
   * The reverse of mudancaPlaca: the layout from the 3D side becomes the 2D layout. The allocation
   * is replaced at once, so Puzzle2D.Placas becomes the same array as distCores. Both boards are
   * then repainted.
   */
  static void execPuzzle() {
    
    Puzzle2D.Placas = new int[distCores.length][distCores[0].length];
    Puzzle2D.Placas = distCores;
    Puzzle2D.Flip = Puzzle3D.Flip;
    
    for (int i=0;i<nPuzzles;i++) {
      puzzle_2[i].repaint();}
  }
  
  /**
   * Repaints first and then makes distCores and Puzzle3D.distCores refer to the current
   * Puzzle2D.Placas. The 3D side therefore picks up the board's layout without any pick step.
   */
  static void execPuzzleSemPick() {
    for (int i=0;i<nPuzzles;i++) {
      puzzle_2[i].repaint();}
    distCores = Puzzle2D.Placas;
    Puzzle3D.distCores = distCores;
  }
  
  /**
   * Chooses the interest point, viewing direction, distance and final angle from Puzzle3D.nome.
   * When m_aDef equals 1, the value set by fimEnrolar, curved surfaces are framed around the
   * origin; otherwise around a fixed point on the flat layout. The cube branch tests the left cube
   * item instead of the name. intActualPos, distActual and distActualPos are stored for later use
   * by the animation.
   */
  public static void camera() {
    
    puzzle3D.intActualPos = new PdVector(0.,0.,0.);
    
    if (Puzzle3D.nome.equals("rect\u00e2ngulo")) {      
      puzzle3D.intActualPos = new PdVector(((double) Puzzle3D.valorM)/2,0,-((double) Puzzle3D.valorN)/2);
      // The rectangle is centred on (M/2, 0, -N/2) at distance 3.8 + (max(M,N) - 3). For M = N = 4
      // this gives the point (2, 0, -2) and a distance of 4.8.
      puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(0.13,1,-0.2),3.8+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3),0.0);
      puzzle3D.distActualPos = 3.8+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);
    }
    
    else if (Puzzle3D.nome.equals("cilindro")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        // The glued cylinder's distance grows by 0.5 per column beyond 4, so M = 6 gives 5.0. The
        // unglued layout below uses 4.7 + (max(M,N) - 3), which is 5.7 for a 4 by 4 grid.
        puzzle3D.cameraDef(new PdVector(0.,0.,0.),new PdVector(-0.9,0.1,-0.5),4.0+0.5*(Puzzle3D.valorM-4),0.0);
        puzzle3D.distActual = 4.0+0.5*(Puzzle3D.valorM-4);
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(0.3,1.9,0.0);
        puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(-0.9,0.1,-0.5),4.7+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3),0.0);
        puzzle3D.distActualPos = 4.7+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);
      }
    }
    
    else if (Puzzle3D.nome.equals("toro")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.cameraDef(new PdVector(0.0,0.0,0.0),new PdVector(-0.5,-0.5,-0.7),7.,0.0);
        puzzle3D.distActual = 7.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(0.13,4.0,-1.8);
        puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(-0.5,-0.5,-0.7),13.5,0.0);
        puzzle3D.distActualPos = 13.5;}
    }
    
    else if (Puzzle3D.nome.equals("moebius")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.cameraDef(new PdVector(0.0,0.0,0.0),new PdVector(-0.81,0.11,-0.57),7.5,-50.0);
        puzzle3D.distActual = 7.5;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(1.6,8.5,-0.6);
        puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(-0.81,0.11,-0.57),15.6,-50.0);
        puzzle3D.distActualPos = 15.6;
      }
    }
    
    else if (Puzzle3D.nome.equals("klein")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.cameraDef(new PdVector(0.,0.,0.),new PdVector(0.8,0.2,0.55),37.,65.0);
        puzzle3D.distActual = 37.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(0.7,-52.5,18.);
        puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(0.8,0.2,0.55),90.,65.0);
        puzzle3D.distActualPos = 90.;
      }
    }
    
    else if (Puzzle3D.nome.equals("planoProj")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.cameraDef(new PdVector(0.,0.,0.),new PdVector(0.8,0.2,0.55),35.,65.0);
        puzzle3D.distActual = 35.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(Puzzle3D.larguraPlanoProj/2.0,0.,Puzzle3D.comprPlanoProj/2.0);
        puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(0.,0.,1.),40.,0.0);
        puzzle3D.distActualPos = 40.;
      }
    }
    
    else if (cubo[0].isSelected()) {
      // Each cube square is 10/M wide. The interest point is (1.5·M·c, 1.5·M·c, N·c/2), which is
      // (15, 15, 5·N/M). For M = N = 3, c is about 3.33 and the point is (15, 15, 5).
      Puzzle3D.comprCadaFaceCubo = 10.0/Puzzle3D.valorM;
      puzzle3D.intActualPos = new PdVector(3*Puzzle3D.valorM*Puzzle3D.comprCadaFaceCubo/2,3*Puzzle3D.valorM*Puzzle3D.comprCadaFaceCubo/2,Puzzle3D.valorN*Puzzle3D.comprCadaFaceCubo/2);
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.distActual = 21.;
        puzzle3D.distActualPos = puzzle3D.distActual;
        puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(-0.47,0.47,-0.7),puzzle3D.distActual,8.0);
      }
      else {
        puzzle3D.distActual = 47.;
        puzzle3D.distActualPos = puzzle3D.distActual;
        puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(0.,0.,1.),puzzle3D.distActual,-168.0);
      }
    }
  }  
  
  /**
   * Computes the same interest point and distances as camera but never calls cameraDef, so the
   * view itself does not move. reiniciar and the animate handler use it to prepare the target
   * values. For the rectangle it leaves distActual unchanged. The cube branch uses the size from
   * the last camera call and treats any m_aDef above 0.3 as glued.
   */
  public static void cameraProp() {
    
    puzzle3D.intActualPos = new PdVector(0.,0.,0.);
    
    if (Puzzle3D.nome.equals("rect\u00e2ngulo")) {
      puzzle3D.intActualPos = new PdVector(((double) Puzzle3D.valorM)/2,0,-((double) Puzzle3D.valorN)/2);
      puzzle3D.distActualPos = 3.8+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);}
    
    else if (Puzzle3D.nome.equals("cilindro")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.distActual = 4.0+0.5*(Puzzle3D.valorM-4);
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(0.3,1.9,0.0);
        puzzle3D.distActualPos =4.7+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);
      }
    }
    
    else if (Puzzle3D.nome.equals("toro")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.distActual = 7.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(0.13,4.0,-1.8);
        puzzle3D.distActualPos = 13.5;
      }
    }
    
    else if (Puzzle3D.nome.equals("moebius")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.distActual = 7.5;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(1.6,8.5,-0.6);
        puzzle3D.distActualPos = 15.6;
      }
    }
    
    else if (Puzzle3D.nome.equals("klein")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.distActual = 37.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(0.7,-52.5,18.);
        puzzle3D.distActualPos = 90.;
      }
    }
    
    else if (Puzzle3D.nome.equals("planoProj")) {
      if(Puzzle3D.m_aDef.getValue() == 1) {
        puzzle3D.distActual = 35.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.intActualPos = new PdVector(Puzzle3D.larguraPlanoProj/2.0,0.,Puzzle3D.comprPlanoProj/2.0);
        puzzle3D.distActualPos = 40.;
      }
    }
    
    else if (cubo[0].isSelected()) {
      puzzle3D.intActualPos = new PdVector(3*Puzzle3D.valorM*Puzzle3D.comprCadaFaceCubo/2,3*Puzzle3D.valorM*Puzzle3D.comprCadaFaceCubo/2,Puzzle3D.valorN*Puzzle3D.comprCadaFaceCubo/2);
      if(Puzzle3D.m_aDef.getValue() > 0.3) {
        puzzle3D.distActual = 21.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
      else {
        puzzle3D.distActual = 47.;
        puzzle3D.distActualPos = puzzle3D.distActual;
      }
    }
  }  
  
  /**
   * Asks for an even shuffle: paridade becomes twice the larger grid side, so a 4 by 6 grid gives
   * 12. cria is set so the next repaint of the boards builds the shuffled layout.
   */
  public static void ButPar() 
  {
    puzzle3D.prim = false;
    
    puzzle3D.paridade = Math.max(Puzzle3D.valorM,Puzzle3D.valorN)*2;
    puzzle3D.cria = true;
    
    for (int i=0;i<nPuzzles;i++) {
      puzzle_2[i].repaint();}
  }
  
  /**
   * The odd version of ButPar: the same value plus one, so a 4 by 4 grid gives 9.
   */
  public static void ButImpar() 
  {
    puzzle3D.paridade = Math.max(Puzzle3D.valorM,Puzzle3D.valorN)*2+1;
    puzzle3D.cria = true;
    puzzle3D.prim = false;
    
    for (int i=0;i<nPuzzles;i++) {
      puzzle_2[i].repaint();}
  }
  
  /**
   * Relabels every control from the LegendasComuns tables at index nLingua. Open solution windows
   * are hidden and their buttons cleared, so no window keeps a title in the old language. Each
   * side's button panel is validated again, because new text can change the widths.
   */
  public void legendasLinguasDiferentes() {
    
    //-- About submenu and window.           
    Ajuda.win.setVisible(false);
    Ajuda.win.setTitle(LegendasComuns.acercaDe[nLingua]);
    
    //-- Solution submenu and window.
    
    BotSolucaoDir.Butt.setText(LegendasComuns.imagem[nLingua]);
    
    BotSolucao.Butt.setToolTipText(LegendasComuns.imagemFuncao[nLingua]);
    BotSolucaoDir.Butt.setToolTipText(LegendasComuns.imagemFuncao[nLingua]);
    
    if (BotSolucao.win != null) {
      BotSolucao.win.setVisible(false);
      BotSolucao.Butt.setSelected(false);
    }
    
    if (BotSolucaoDir.win != null) {
      BotSolucaoDir.win.setVisible(false);
      BotSolucaoDir.Butt.setSelected(false);
    }
    
    BotSolucao.win.setTitle(LegendasComuns.imagem[nLingua]); 
    BotSolucaoDir.win.setTitle(LegendasComuns.imagem[nLingua]); 
    
    for(int i=0 ; i<nPuzzles ; i++){
      
      //Pick Placas
      
      pick[i].setText(LegendasComuns.pickLegenda[nLingua]);
      
      //-- Reset submenu.
      
      reset[i].setText(LegendasComuns.resetLegenda[nLingua]);
      
      //-- Help submenu and window.
      
      help2[i].menu.setText(LegendasComuns.ajudaLegenda[nLingua]);
      help2[i].MenuItem1.setText(LegendasComuns.instrucoes[nLingua]);
      help2[i].MenuItem12.setText(LegendasComuns.ajudaDinamica[nLingua]);
      help2[i].MenuItem12.setToolTipText(LegendasComuns.ajudaDinamicaFuncao[nLingua]);
      help2[i].MenuItem2.setText(LegendasComuns.acercaDe[nLingua]);
      
      reset[i].setToolTipText(LegendasComuns.resetFuncao[nLingua]);
      pick[i].setToolTipText(LegendasComuns.escolherFuncao[nLingua]);
      
      escLingua[i].setToolTipText(LegendasComuns.escLingua[nLingua]);
      escLingua[i].setIcon(imgBandeiras[nLingua]);
      
      //-- Others submenu.
      
      outros[i].setText(LegendasComuns.outros[nLingua]);
      
      //-- Glueing submenu.
      
      colagem[i].setText(LegendasComuns.colagem[nLingua]);
      
      LM[i].setText(LegendasComuns.LM[nLingua]);
      LN[i].setText(LegendasComuns.LN[nLingua]);
      
      //-- Images submenu.
      
      ImgMenu[i].setText(LegendasComuns.ImgMenu[nLingua]);
      
      //-- Mess submenu.
      
      Mbaralha1[i].menu.setText(LegendasComuns.baralhar[nLingua]);
      
      //Odd or Even mixup.
      
      Mbaralha1[i].Bpar.setText(LegendasComuns.Bpar[nLingua]);
      Mbaralha1[i].Bimpar.setText(LegendasComuns.Bimpar[nLingua]);
      
      //Translation of the images names.
      
      FileList[NFiles+Resto] = LegendasComuns.FileList[nLingua];
      
      // The first six image entries and the last one take localized names, and every image item of
      // the side is then relabelled from FileList. The entries that came from the IMG parameters
      // keep their names.
      FileList[0] = LegendasComuns.numeros[nLingua];
      FileList[1] = LegendasComuns.pontos[nLingua];
      FileList[2] = LegendasComuns.setas[nLingua];
      FileList[3] = LegendasComuns.bolas[nLingua];
      FileList[4] = LegendasComuns.orientacao[nLingua];
      FileList[5] = LegendasComuns.rotacao[nLingua];
      
      for (int j=0; j< TodasImg[i].length; j++) {
        TodasImg[i][j].setText(FileList[j]);}
      
      //-- "Control" submenu.
      luzes[i].setText(LegendasComuns.luzes[nLingua]);
      
      //-- "Surface" submenu.
      
      SupMenu[i].setText(LegendasComuns.supMenu[nLingua]);
      
      //Rectangle, Cylinder, Torus, Moebius band, Klein's bottle, projective plane and cube surfaces.
      
      Rect[i].setText(LegendasComuns.Rect[nLingua]);
      Cil[i].setText(LegendasComuns.Cil[nLingua]);
      Tor[i].setText(LegendasComuns.Tor[nLingua]);
      Moeb[i].setText(LegendasComuns.Moeb[nLingua]);
      Klein[i].setText(LegendasComuns.Klein[nLingua]);
      planoProj[i].setText(LegendasComuns.planoProj[nLingua]);
      cubo[i].setText(LegendasComuns.cubo[nLingua]);
      
      //"Options" submenu.
      menuOpcoes[i].setText(LegendasComuns.opcoes[nLingua]);
      
      iniEnrolar[i].setText(LegendasComuns.iniEnrolarLegenda[nLingua]);
      cbEnrolar[i].setText(LegendasComuns.enrolarLegenda[nLingua]);
      
      cbEnrolar[i].setToolTipText(LegendasComuns.enrolarFuncao[nLingua]);
      fimEnrolar[i].setText(LegendasComuns.fimEnrolarLegenda[nLingua]);
      iniEnrolar[i].setToolTipText(LegendasComuns.iniEnrolarFuncao[nLingua]);
      fimEnrolar[i].setToolTipText(LegendasComuns.fimEnrolarFuncao[nLingua]);
      
      //Animate button
      
      animar[i].setText(LegendasComuns.rodarLegenda[nLingua]);
      animar[i].setToolTipText(LegendasComuns.rodarFuncao[nLingua]);
      
      
      BotSolucao.Butt.setText(LegendasComuns.imagem[nLingua]);
      
      modosPickMenu[i].setText(LegendasComuns.modosPickMenu[nLingua]);
      modosPickMenu[i].setToolTipText(LegendasComuns.modosPickMenuFuncao[nLingua]);
      modosPick[i][0].setText(LegendasComuns.modosPick0[nLingua]);
      modosPick[i][1].setText(LegendasComuns.modosPick1[nLingua]);
      
      painelBotoesPuzzle[i].validate();
    }
  }
  
  /**
   * Puts everything back to the starting state. Any drag is finished first, cursors and pick mode
   * are restored, animations stop, the rectangle and image 0 are selected on both sides, sizes
   * return to 4 by 4 and the faces are rebuilt. The camera then moves and both displays are
   * refreshed.
   */
  public static void reiniciar () {
    // One face is set before cameraProp and camera run, so the face count no longer reflects a
    // previous cube.
    Puzzle3D.nFaces = 1;
    if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
    Puzzle3D.placaBordo.setVisible(false);
    Puzzle3D.placaBordo.update(Puzzle3D.placaBordo);
    ratoEspera(false);
    ratoMoverPainel = false;
    
    mudou = false;
    
    cameraProp();
    
    BotSolucao.Butt.setSelected(false);
    BotSolucaoDir.Butt.setSelected(false);
    
    for(int i=0 ; i<nPuzzles ; i++){
      nText[i].setEnabled(true);
      
      cbEnrolar[i].setText(LegendasComuns.enrolarLegenda[nLingua]);
      cbEnrolar[i].setToolTipText(LegendasComuns.enrolarFuncao[nLingua]);
      
      // The pick-mode items go back to the default given by drag on every side.
      modosPick[i][0].setSelected(!drag);
      modosPick[i][1].setSelected(drag);
    }
    
    Metodos.pickE1(Puzzle3D.m_dispDef);
    Metodos.pickE1(Puzzle3D.m_dispDefVD);
    // Both the project thread and the animation are stopped before init rebuilds the project, so
    // nothing animates the old faces while they are replaced.
    puzzle3D.stop();
    Puzzle3D.anim.stop();
    
    mudouObjecto = false;
    
    camera();
    
    nImgEscolhida = 0;
    nomeSele = "rect\u00e2ngulo";
    
    for(int i=0;i<nPuzzles;i++){
      Rect[i].setSelected(true);
      TodasImg[i][0].setSelected(true);
    }
    
    selected = TodasImg[0][0].getText();
    // The loop starts at 1, leaving image 0 selected on every side.
    for (int i=1;i<FileList.length;i++) {
      for(int h=0;h<nPuzzles;h++){
        TodasImg[h][i].setSelected(false);
      }
    }
    
    enabled(true,false,!cubo[0].isSelected());
    
    for(int h=0;h<nPuzzles;h++){
      animar[h].setSelected(false); 
      luzes[h].setSelected(true); 
      cbEnrolar[h].setSelected(false);
      cbEnrolar[h].setEnabled(true);
    }
    
    // The old faces are removed from both displays before init, and the rebuilt ciliDefs are added
    // back after it. Doing it in the other order would leave stale faces on screen.
    puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
    puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
    puzzle3D.init();
    Puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
    Puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
    valorM = "4";
    valorN = "4";
    
    for(int h=0;h<nPuzzles;h++){
      mText[h].setText("4");
      nText[h].setText("4");
    }
    
    Reset = true;
    
    Luzes = false;
    
    for (int i=0;i<nPuzzles;i++) {
      puzzle_2[i].repaint();}
    
    // The options menus are closed and enabled. Gluing and animate are disabled, as they are for
    // the rectangle that is now selected.
    for(int h=0;h<nPuzzles;h++){
      menuOpcoes[h].setEnabled(true);
      menuOpcoes[h].setSelected(false);
      menuOpcoes[h].setPopupMenuVisible(false);
      colagem[h].setPopupMenuVisible(false);
      colagem[h].setEnabled(false);
      animar[h].setEnabled(false);
    }
    
    BotSolucao.win.setVisible(false);
    BotSolucaoDir.win.setVisible(false);
    
    puzzle3D.dispDefVD().update(puzzle3D.dispDefVD());
    puzzle3D.dispDef().update(puzzle3D.dispDef());
  }
  
  /**
   * Callback method for Action Event.
   */
  public void actionPerformed(ActionEvent ev) {
    // While Ajuda.ajudaDinamica is set, every action goes to ajudaDinamica and nothing else runs.
    // Otherwise, for each side k, the handler checks the image items, language items, pick, the
    // pick modes, reset, lights, animate and the three gluing items. itemChanged then handles
    // surface items, and last the M and N fields are read when Enter is pressed.
    Object source = ev.getSource();
    
    if(!Ajuda.ajudaDinamica){
      
      for(int k=0;k<nPuzzles;k++){
        for (int j=0; j<FileList.length; j++) {
          if (source.equals(TodasImg[k][j]))   
            { 
              // Any drag in progress is finished before the image changes, so the dragged placa is
              // not left half moved.
              if (Puzzle3D.estaArrastar) {
                Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);
              }
              
              // The last entry is not a built-in or parameter image, so choosing it keeps
              // nImgEscolhida at the previous image.
              if(j != FileList.length-1) {
                nImgEscolhida = j;
              }
              
              // The same index is selected on the other side and every other index is cleared
              // there, so both image menus agree.
              if(nPuzzles == 2){
                for (int i=0; i<FileList.length; i++){  
                  if (i==j) 
                    {
                      TodasImg[1-k][i].setSelected(true);
                    } else {
                    TodasImg[1-k][i].setSelected(false);
                  }
                }
              }
              
              puzzle3D.stop();
              
              selected = TodasImg[k][j].getText();
              
              if(nPuzzles == 2){TodasImg[1-k][j].setSelected(true);}
              
              // Images 1 and 2 limit both sizes to 4. For example, an M of 7 on side k resets both
              // M fields to 4 before mudarM(0,false) reads them. N is also reset to 4 when image 4
              // or 5 is selected on the left side.
              int M_max = 4; int N_max = 4;
              
              if (j == 1 || j == 2) {
                if (Util.StringToInt(mText[k].getText())>M_max) {
                  mText[0].setText("4"); mText[1].setText("4");
                  mudarM(0,false);
                }
                if (Util.StringToInt(nText[k].getText())>N_max || TodasImg[0][4].isSelected()||TodasImg[0][5].isSelected()) {
                  nText[0].setText("4"); nText[1].setText("4");
                  mudarN(0);
                }
              }
              
              // Image 3 limits N to 6 on both sides.
              if (TodasImg[0][3].isSelected()) {
                if (Util.StringToInt(nText[k].getText())>6) {
                  nText[0].setText("6"); nText[1].setText("6");
                  mudarN(0);
                }
              }
              
              // For an ordinary image, the faces are removed, cria and inicioApplet are set so the
              // boards rebuild while repainting, and the faces are added back. Choosing the last
              // entry only sets inicioApplet.
              if (!TodasImg[k][FileList.length-1].isSelected()) {
                puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
                puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
              }
              
              if (!TodasImg[k][FileList.length-1].isSelected()) {
                Puzzle2D.cria = true; Puzzle2D.inicioApplet = true;
                for (int i=0;i<nPuzzles;i++) {
                  puzzle_2[i].repaint();}
                Puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
                Puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
              }
              else {
                Puzzle2D.inicioApplet = true;
              }
            }}
        
        // Choosing a language on one side sets the same language on every side before all text is
        // relabelled.
        for(int h=0;h<lingua[0].length;h++){
          if(source == lingua[k][h]) {
            for(int j=0;j<nPuzzles;j++){lingua[j][h].setSelected(lingua[k][h].isSelected());}
            nLingua = h;
            legendasLinguasDiferentes();
          }
        }

        //Pick Placas
        if(source.equals(pick[k])){
          
          Metodos.pickE1(Puzzle3D.m_dispDef); Metodos.pickE1(Puzzle3D.m_dispDefVD);
        }
        
        // Copies mode 0 to the other side. If the mode has just been turned on while a drag is in
        // progress, the drag is redone through Puzzle3D.arrastar. Otherwise both boards are
        // repainted.
        if(source.equals(modosPick[k][0])){
          modosPick[1-k][0].setSelected(modosPick[k][0].isSelected());
          
          if(!modosPick[k][0].isSelected() || !Puzzle3D.estaArrastar){
            for (int i=0;i<puzzle_2.length;i++) {
              puzzle_2[i].repaint();}
          }
          else {
            Puzzle3D.arrastar(Puzzle3D.nPlacaArrastar,Puzzle3D.nQuocArrastar);
          }          
        }
        
        if(source.equals(modosPick[k][1])){
          modosPick[1-k][1].setSelected(modosPick[k][1].isSelected());
          for (int i=0;i<puzzle_2.length;i++) {
            puzzle_2[i].repaint();}
        }
        
        if(source.equals(reset[k])) {
          reiniciar();
        }
        
        // Copies the lights state to every side, marks Luzes, and repaints. Gluing and animate are
        // enabled only when the left side is not showing the rectangle.
        if(source.equals(luzes[k])) {
          for (int i=0;i<nPuzzles;i++) {
            luzes[i].setSelected(luzes[k].isSelected());
          }
          Luzes = true;
          
          for (int i=0;i<nPuzzles;i++) {
            puzzle_2[i].repaint();}
          for(int h=0;h<nPuzzles;h++){
            colagem[h].setEnabled(!Rect[0].isSelected());
            animar[h].setEnabled(!Rect[0].isSelected());
          }
        }
        
        // Turning animate on shows the wait cursor, sets both toggles, sets the animation interval
        // from 0 to nPassos+dif and locks the options menus. It then aims the camera along the
        // normal of the face that holds placa 0 and runs the animation. Turning it off stops the
        // animation, unlocks the controls and sets m_a back to 0.
        if (source.equals(animar[k])) {
          cameraProp();
          if (animar[k].isSelected()) {
            ratoEspera(true);
            for(int h=0;h<nPuzzles;h++){
              animar[h].setSelected(true);}
            Puzzle3D.anim.setTimeInterval(0.,puzzle3D.nPassos+puzzle3D.dif,1.,1.); Puzzle3D.anim.update(Puzzle3D.anim);
            puzzle3D.stop();
            enabled(false,true,!cubo[0].isSelected());
            
            // For the name "reclo" the animation is undone at once: the camera is reset, both
            // toggles are cleared, the controls are unlocked and m_a is set to 0.
            if (Puzzle3D.nome.equals("reclo")) {
              camera();
              animar[0].setSelected(false);
              animar[1].setSelected(false);
              enabled(true,true,!cubo[0].isSelected());
              puzzle3D.m_a.setValue(0.); puzzle3D.m_a.update(puzzle3D.m_a);
            }
            else {
              // The face is found by passing placa 0 of distCores and the grid sizes to
              // Metodos.parOrdInd. The cube uses parOrdIndCubo instead, since its faces span six
              // sides.
              if (Puzzle3D.nome.equals("rect\u00e2ngulo")) {
                puzzle3D.dirActual = Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];}
              else if (Puzzle3D.nome.equals("cilindro")) {
                puzzle3D.dirActual = Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];}
              else if (Puzzle3D.nome.equals("toro")) {
                puzzle3D.dirActual = Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];}
              else if (Puzzle3D.nome.equals("moebius")) {
                puzzle3D.dirActual = Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];}
              else if (Puzzle3D.nome.equals("klein")) {
                puzzle3D.dirActual = Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];}
              else if (Puzzle3D.nome.equals("planoProj")) {
                puzzle3D.dirActual = Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];}
              else if (Puzzle3D.nome.equals("cubo")) {
                puzzle3D.dirActual = Puzzle3D.normalCiliDefs[Metodos.parOrdIndCubo(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];}
              puzzle3D.cam();
              // A nonzero angle means the camera must turn, so the whole interval plays. With a
              // zero angle the interval starts at nPassos, so only the last dif steps play.
              if (puzzle3D.ang != 0) {puzzle3D.animar();}
              else {
                Puzzle3D.anim.setTimeInterval(puzzle3D.nPassos,puzzle3D.nPassos+puzzle3D.dif,1.,1.); Puzzle3D.anim.update(Puzzle3D.anim);
                puzzle3D.animar();}
            }
          }
          
          else {
            ratoEspera(false);
            for(int h=0;h<nPuzzles;h++){
              animar[h].setSelected(false);}
            Puzzle3D.anim.stop();
            
            enabled(true,true,!cubo[0].isSelected());
            
            puzzle3D.m_a.setValue(0.); puzzle3D.m_a.update(puzzle3D.m_a);
          }
        }
        
        // Checking the box starts gluing on every side: the wait cursor appears, the captions
        // switch to stop, the interval runs from 0 to nPassosDef+dif and the other controls are
        // locked. When Puzzle3D.popUps is set, the options and gluing menus of side menuS stay
        // open. Unchecking stops gluing through pararEnrolar.
        if(source.equals(cbEnrolar[k])) {
          if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
          camera();
          if (cbEnrolar[k].isSelected()) {
            
            ratoEspera(true);
            if(nPuzzles == 2){cbEnrolar[1-k].setSelected(true);}
            for(int h=0;h<nPuzzles;h++){
              animar[h].setEnabled(false);
              cbEnrolar[h].setText(LegendasComuns.stopEnrLegenda[nLingua]);
              cbEnrolar[h].setToolTipText(LegendasComuns.stopEnrFuncao[nLingua]);
            }
            Puzzle3D.anim.setTimeInterval(0.,Puzzle3D.nPassosDef+puzzle3D.dif,1.,1.);    
            Puzzle3D.anim.update(Puzzle3D.anim);
            puzzle3D.stop();
            enabled(false,false,!cubo[0].isSelected());
            puzzle3D.animar();
            if (Puzzle3D.popUps) {
              menuOpcoes[menuS].setPopupMenuVisible(true);
              colagem[menuS].setPopupMenuVisible(true);}
          }
          
          else {
            if(nPuzzles == 2){cbEnrolar[1-k].setSelected(false);}
            pararEnrolar();
          }
        }
        
        // Jumps to the unglued state: time and m_aDef go to 0, the border placa is hidden, and the
        // colours, deformation and pick object are rebuilt. camera runs last because its choice
        // depends on m_aDef.
        if (source.equals(iniEnrolar[k])) {
          if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
          Puzzle3D.anim.setTime(0.);
          Puzzle3D.m_aDef.setValue(0.);
          Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
          Puzzle3D.placaBordo.setVisible(false);
          Puzzle3D.placaBordo.update(Puzzle3D.placaBordo);
          Puzzle3D.mudancaCor();
          Puzzle3D.def();
          Puzzle3D.objectoPick();
          for (int i=0;i<nPuzzles;i++) {
            puzzle_2[i].repaint();}
          camera();
        }
        
        // Jumps to the fully glued state: time goes to nPassosDef+dif and m_aDef to 1. Here the
        // camera moves before the deformation and pick object are rebuilt.
        if (source.equals(fimEnrolar[k])) {
          if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
          Puzzle3D.anim.setTime(Puzzle3D.nPassosDef+puzzle3D.dif);
          Puzzle3D.m_aDef.setValue(1.);
          Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
          Puzzle3D.placaBordo.setVisible(false);
          Puzzle3D.placaBordo.update(Puzzle3D.placaBordo);
          Puzzle3D.mudancaCor();
          camera();
          Puzzle3D.def();
          Puzzle3D.objectoPick();
          for (int i=0;i<nPuzzles;i++) {
            puzzle_2[i].repaint();}
        }
      } //fim do ciclo para os menus
      
      // Called for every action that is not help, including ones handled above. It acts only when
      // the source is a surface item.
      itemChanged(source);
      
      //Numbers Text boxes
      for (int k=0; k<nPuzzles; k++) {
        if (source == mText[k]) {
          mudarM(k,false);
        }
        else
          if (source == nText[k]) {
            // N typed on the left side is ignored while the left cube item is selected, because
            // the cube keeps N equal to M.
            if (!cubo[0].isSelected()) {mudarN(k);}
          }
      } 
  
    } else {
      ajudaDinamica(source);
    }
  }

    /**
     * Restores the start captions and re-enables animate and the other controls, then advances the
     * animation once and stops it. m_aDef becomes 1 only if the animation time has reached
     * nPassosDef; otherwise it keeps its value. Finally it closes the options and gluing pop-ups
     * of side menuS.
     */
    public static void pararEnrolar() {
          ratoEspera(false);
          for(int h=0;h<nPuzzles;h++){
            animar[h].setEnabled(true);
            cbEnrolar[h].setText(LegendasComuns.enrolarLegenda[nLingua]);
            cbEnrolar[h].setToolTipText(LegendasComuns.enrolarFuncao[nLingua]);
          }
          for (int i=0;i<nPuzzles;i++) {
            puzzle_2[i].repaint();}
          puzzle3D.animar();
          Puzzle3D.anim.stop();
          enabled(true,false,!cubo[0].isSelected());
          if (Puzzle3D.anim.getTime() >= Puzzle3D.nPassosDef) {
            Puzzle3D.m_aDef.setValue(1.);}
          Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
          Puzzle3D.objectoPick();
          menuOpcoes[menuS].setPopupMenuVisible(false); 
          colagem[menuS].setPopupMenuVisible(false);
    }
    
    /**
     * True shows the wait cursor on both 3D displays and both boards. False first puts both
     * displays back into pick mode through Metodos.pickE1, then shows crosshairs on the displays
     * and the default cursor on the boards. Boards 0 and 1 are addressed directly, whatever
     * nPuzzles is.
     */
    public static void ratoEspera(boolean espera){
      if(espera){
        ((Component)Puzzle3D.m_dispDef).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ((Component)Puzzle3D.m_dispDefVD).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        puzzle_2[0].setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        puzzle_2[1].setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      } else {
        Metodos.pickE1(Puzzle3D.m_dispDef);
        Metodos.pickE1(Puzzle3D.m_dispDefVD);
        ((Component)Puzzle3D.m_dispDef).setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        ((Component)Puzzle3D.m_dispDefVD).setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        puzzle_2[0].setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        puzzle_2[1].setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
    
    /**
     * Name of the surface last chosen from the menus. mudarM and itemChanged use it to tell
     * whether the cube is active.
     */
    static String nomeSele = "rect\u00e2ngulo";    	
    /**
     * The loop starts at side menuS. For any surface item it first runs shared preparation, then
     * the branch for that surface. Each branch sets k to nPuzzles, so the loop ends after the
     * first side that matches. For example, with menuS = 1, only the right side's items are
     * tested.
     */
    public void itemChanged( Object source ) {
      boolean continua = true;
      for(int k=menuS;k<nPuzzles && continua;k++){
        if (source.equals( Rect[k]) || source.equals( Cil[k]) || source.equals( Tor[k]) ||
            source.equals( Moeb[k]) || source.equals( Klein[k]) || source.equals( planoProj[k]) || 
            source.equals( cubo[k])) {
          // The shared preparation enables gluing and animate, hides the direction vector and the
          // border placa, finishes any drag, enables both N fields and sets the default line
          // counts to 11.
          colagem[k].setEnabled(true);
          animar[k].setEnabled(true);
          Puzzle3D.vectorDir.setVisible(false);
          Puzzle3D.vectorDir.update(Puzzle3D.vectorDir);
          Puzzle3D.placaBordo.setVisible(false);
          Puzzle3D.placaBordo.update(Puzzle3D.placaBordo);
          if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
          nText[0].setEnabled(true); nText[1].setEnabled(true);
          Puzzle3D.numXLinesDef = 11; Puzzle3D.numYLinesDef = 11;
          // Leaving the cube reallocates the arrays for one face of M by N squares, after removing
          // the shown faces. For example, a 4 by 6 grid gives 24 element sets. If the cube was 1
          // by 1, both sizes first return to 4 by 4 through mudarM.
          if (!source.equals( cubo[k])) {
            if (nomeSele=="cubo" && Puzzle3D.valorM == 1 && Puzzle3D.valorN == 1) {  
              mText[0].setText("4");  
              mText[1].setText("4");  
              nText[0].setText("4");  
              nText[1].setText("4"); 
              mudarM(0,false);
            }
            Puzzle3D.nFaces = 1;
            puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
            puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
            Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM*Puzzle3D.valorN]; 
            Puzzle3D.normalCiliDefs = new PdVector[Puzzle3D.valorM*Puzzle3D.valorN];
            //Starting the polygons for each face
            for (int i=0; i<Puzzle3D.valorN*Puzzle3D.valorM; i++){
              Puzzle3D.ciliDefs[i] = new PgElementSet(3); 
            }
          }
        }
        
        // The rectangle branch turns gluing and animate back off on every side, overriding the
        // shared preparation. It also removes the textures from the M·N faces before the boards
        // repaint.
        if (source.equals( Rect[k])) {
          Puzzle3D.multM = 2; Puzzle3D.multN = 2;
          k = nPuzzles; 
          for(int i=0;i<nPuzzles;i++){colagem[i].setEnabled(false);animar[i].setEnabled(false);}
          mudouObjecto = true;
          
          Puzzle3D.nome = "rect\u00e2ngulo"; nomeSele = "rect\u00e2ngulo";
          
          for(int jj=0; jj < nPuzzles; jj++){Rect[jj].setSelected(true);}
          updateBooleans(true,false,false,false,false,false,false);
          Puzzle3D.linha.setVisible(false); Puzzle3D.linha.update(Puzzle3D.linha);
          camera();
          
          // Surface Texture  for each surface           
          
          for (int i=0; i<Puzzle3D.valorM*Puzzle3D.valorN; i++) {
            Puzzle3D.ciliDefs[i].removeTexture();
            Puzzle3D.ciliDefs[i].update(Puzzle3D.ciliDefs[i]);
          }
          
          Puzzle2D.cria = true;
          boolean[] selecao = {true,false,false,false,false,false,false};
          selecaoFaces = selecao;
          
          for (int i=0;i<nPuzzles;i++) {
            puzzle_2[i].repaint();}
          
        }                           	        
        else {
          if (source.equals( Cil[k])) {
            Puzzle3D.multM = 2; Puzzle3D.multN = 2;
            mudouObjecto = true;
            
            k = nPuzzles;
            // m_aDef is forced to 1 only when the cylinder item on side menuS is not yet selected,
            // which is the case when the click came from the other side's menu. The torus, Möbius,
            // Klein and projective branches below follow the same rule.
            if (!Cil[menuS].isSelected()) {
              Puzzle3D.m_aDef.setValue(1.);
              Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
            }
            
            Puzzle3D.nome = "cilindro"; nomeSele = "cilindro";
            for(int jj=0; jj < nPuzzles; jj++){Cil[jj].setSelected(true);}
            updateBooleans(false,true,false,false,false,false,false);
            Puzzle3D.linha.setVisible(false); Puzzle3D.linha.update(Puzzle3D.linha);
            camera();
            // Surface Texture  for each surface
            Puzzle2D.cria = true;
            boolean[] selecao = {false,true,false,false,false,false,false};
            selecaoFaces = selecao;
            
            
            for (int i=0;i<nPuzzles;i++) {
              puzzle_2[i].repaint();}
          }                               	        
          else {
            if (source.equals( Tor[k])) {
              Puzzle3D.multM = 2; Puzzle3D.multN = 2;
              
              k = nPuzzles;
              
              mudouObjecto = true;
              if (!Tor[menuS].isSelected()) {
                Puzzle3D.m_aDef.setValue(1.);
                Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
              }
              
              Puzzle3D.nome = "toro"; nomeSele = "toro";
              for(int jj=0; jj < nPuzzles; jj++){Tor[jj].setSelected(true);}
              updateBooleans(false,false,true,false,false,false,false);
              Puzzle3D.linha.setVisible(false); Puzzle3D.linha.update(Puzzle3D.linha);
              camera();
              
              // Surface Texture  for each surface
              Puzzle2D.cria = true;
              
              boolean[] selecao = {false,false,true,false,false,false,false};
              selecaoFaces = selecao;
              
              
              for (int i=0;i<nPuzzles;i++) {
                puzzle_2[i].repaint();}
            }
            else {
              if (source.equals( Moeb[k])) {
                Puzzle3D.multM = 2; Puzzle3D.multN = 2;
                k = nPuzzles;
                
                mudouObjecto = true;
                Puzzle3D.linha.setVisible(false); Puzzle3D.linha.update(Puzzle3D.linha);
                Puzzle3D.nome = "moebius"; nomeSele = "moebius";
                for(int jj=0; jj < nPuzzles; jj++){Moeb[jj].setSelected(true);}
                updateBooleans(false,false,false,true,false,false,false);
                if (!Moeb[menuS].isSelected()) {
                  Puzzle3D.m_aDef.setValue(1.);
                  Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
                }
                
                camera();
                
                // Surface Texture  for each surface
                Puzzle2D.cria = true;
                boolean[] selecao = {false,false,false,true,false,false,false};
                selecaoFaces = selecao;
                
                
                for (int i=0;i<nPuzzles;i++) {
                  puzzle_2[i].repaint();}
              }                          	        
              else {
                if (source.equals( Klein[k])) {
                  Puzzle3D.multM = 2; Puzzle3D.multN = 2;
                  k = nPuzzles;
                  
                  mudouObjecto = true;
                  
                  if (!Klein[menuS].isSelected()) {
                    Puzzle3D.m_aDef.setValue(1.);
                    Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
                  }
                  Puzzle3D.nome = "klein"; nomeSele = "klein";
                  for(int jj=0; jj < nPuzzles; jj++){Klein[jj].setSelected(true);}
                  updateBooleans(false,false,false,false,true,false,false);
                  Puzzle3D.linha.setVisible(false); Puzzle3D.linha.update(Puzzle3D.linha);
                  camera();
                  
                  // Surface Texture  for each surface
                  Puzzle2D.cria = true;
                  boolean[] selecao = {false,false,false,false,true,false,false};
                  selecaoFaces = selecao;
                  
                  
                  for (int i=0;i<nPuzzles;i++) {
                    puzzle_2[i].repaint();}
                }                          	        
                else {
                  if (source.equals( planoProj[k])) {
                    Puzzle3D.multM = 2; Puzzle3D.multN = 2;
                    
                    k = nPuzzles;
                    
                    mudouObjecto = true;
                    if (!planoProj[menuS].isSelected()) {
                      Puzzle3D.m_aDef.setValue(1.);
                      Puzzle3D.m_aDef.update(Puzzle3D.m_aDef); 
                    }
                    
                    Puzzle3D.nome = "planoProj"; nomeSele = "planoProj";
                    for(int jj=0; jj < nPuzzles; jj++){planoProj[jj].setSelected(true);}
                    updateBooleans(false,false,false,false,false,true,false);
                    Puzzle3D.linha.setVisible(false); Puzzle3D.linha.update(Puzzle3D.linha);
                    camera();
                    
                    // Surface Texture  for each surface
                    Puzzle2D.cria = true;
                    boolean[] selecao = {false,false,false,false,false,true,false};
                    selecaoFaces = selecao;
                    
                    
                    for (int i=0;i<nPuzzles;i++) {
                      puzzle_2[i].repaint();}
                    
                  }                          	        
                  else {
                    // Before switching to the cube, the current M and N are saved into the
                    // valorMAntigo slot of the surface selected on the left side, using the same
                    // index order as superficieEscolhida. Both size fields are then set to 3, and
                    // mudarM(0,true) applies that size and ends by calling mudancaParaCubo.
                    if (source.equals( cubo[k])) {
                      if (Rect[0].isSelected()) {
                        Puzzle3D.valorMAntigo[0] = Puzzle3D.valorM;
                        Puzzle3D.valorNAntigo[0] = Puzzle3D.valorN;}
                      else if (Cil[0].isSelected()) {
                        Puzzle3D.valorMAntigo[1] = Puzzle3D.valorM;
                        Puzzle3D.valorNAntigo[1] = Puzzle3D.valorN;}
                      else if (Tor[0].isSelected()) {
                        Puzzle3D.valorMAntigo[2] = Puzzle3D.valorM;
                        Puzzle3D.valorNAntigo[2] = Puzzle3D.valorN;}
                      else if (Moeb[0].isSelected()) {
                        Puzzle3D.valorMAntigo[3] = Puzzle3D.valorM;
                        Puzzle3D.valorNAntigo[3] = Puzzle3D.valorN;}
                      else if (Klein[0].isSelected()) {
                        Puzzle3D.valorMAntigo[4] = Puzzle3D.valorM;
                        Puzzle3D.valorNAntigo[4] = Puzzle3D.valorN;}
                      else if (planoProj[0].isSelected()) {
                        Puzzle3D.valorMAntigo[5] = Puzzle3D.valorM;
                        Puzzle3D.valorNAntigo[5] = Puzzle3D.valorN;}
                      Puzzle3D.multM = 2; Puzzle3D.multN = 2;
                      
                      mText[0].setText("3"); mText[1].setText("3");  
                      nText[0].setText("3"); nText[1].setText("3");
                      mudarM(0,true);
                      
                      for(int jj=0; jj < nPuzzles; jj++){cubo[jj].setSelected(true);}
                      
                      k=nPuzzles;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    
    
    /**
     * A one-hot copy of the chosen surface in the same seven-slot order, set by every surface
     * branch and by mudancaParaCubo.
     */
    static boolean[] selecaoFaces = {false,false,false,false,false,false,false};
    
    /**
     * Forces N to equal M, then allocates six faces of M by M squares. For M = 3 that is 54
     * element sets and normals. It marks the cube as chosen, locks both N fields, clears Puzzle2D,
     * repaints the boards and moves the camera.
     */
    public static void mudancaParaCubo() {
      valorN = valorM; Puzzle3D.valorN = Puzzle3D.valorM;
      nText[0].setText(valorM); nText[1].setText(valorM);
      puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
      puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
      Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM*Puzzle3D.valorN*6]; 
      Puzzle3D.normalCiliDefs = new PdVector[Puzzle3D.valorM*Puzzle3D.valorN*6];
      
      //Starting the polygons for each face
      
      for (int i=0; i<Puzzle3D.valorN*Puzzle3D.valorM*6; i++){
        Puzzle3D.ciliDefs[i] = new PgElementSet(3); 
      }
      
      boolean[] selecao = {false,false,false,false,false,false,true};
      selecaoFaces = selecao; Puzzle3D.nFaces = 6;
      
      Puzzle3D.numXLinesDef = 11; Puzzle3D.numYLinesDef = 11; Puzzle3D.multM = 2; Puzzle3D.multN = 2;
      mudouObjecto = true;
      // As in the other surface branches, m_aDef is forced to 1 only when side menuS does not
      // already show the cube.
      if (!cubo[menuS].isSelected()) {
        Puzzle3D.m_aDef.setValue(1.);
        Puzzle3D.m_aDef.update(Puzzle3D.m_aDef); 
      }
      Puzzle3D.nome = "cubo"; nomeSele = "cubo";
      
      updateBooleans(false,false,false,false,false,false,true);
      
      nText[0].setEnabled(false);  
      nText[1].setEnabled(false); 
      
      Puzzle3D.linha.setVisible(false); Puzzle3D.linha.update(Puzzle3D.linha);
      // Puzzle2D.Reset(true) together with cria makes the next repaint build fresh boards for the
      // six-face layout.
      Puzzle2D.Reset(true); Puzzle2D.cria = true;
      
      for (int i=0;i<nPuzzles;i++) {
        puzzle_2[i].repaint();}
      camera();
    }
    
    /**
     * Set by every size change in mudarM and mudarN, and cleared by reiniciar.
     */
    static boolean mudou = false;
    //Numbers Text boxes
    
    public static void mudarM(int i,boolean cubo) {
      
      if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
      
      Puzzle3D.multM = 2; Puzzle3D.multN = 2;
      mudou = true;
      
      // An empty N field is refilled from valorN, so the array sizes below never come from a blank
      // N.
      if (nText[i].getText().length() == 0) {
        nText[0].setText(valorN); nText[1].setText(valorN);}
      
      // The old faces are taken off both displays before ciliDefs is replaced. Removing them
      // afterwards would leave stale faces attached.
      puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
      puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
      if (Util.StringToInt(mText[i].getText()) > 0) {
        int M_max; String M_maxI;
        
        if (!(TodasImg[i][1].isSelected() || TodasImg[i][2].isSelected() || TodasImg[i][4].isSelected()||TodasImg[i][5].isSelected())) {
          if (nomeSele=="cubo") {M_max = 4; M_maxI = "4";}
          else {M_max = 9; M_maxI = "9";}
        }
        else {M_max = 4; M_maxI = "4";}
        
        if (Util.StringToInt(mText[i].getText())>M_max) {
          valorM = M_maxI; Puzzle3D.valorM = M_max;
          mText[0].setText(M_maxI);mText[1].setText(M_maxI);
        }
            
            else {
              valorM = mText[i].getText(); Puzzle3D.valorM = Math.abs(Util.StringToInt(valorM));}
      }
      
      else 
        if (mText[i].getText().length() == 0) {
          mText[1-i].setText(" ");
        }
        
        else {
          valorM = "4"; Puzzle3D.valorM = 4;
          mText[0].setText(valorM);mText[1].setText(valorM);
        }
      
      // While the cube is active, N follows M on both sides.
      if (nomeSele=="cubo") {valorN = valorM; Puzzle3D.valorN = Puzzle3D.valorM;
      nText[0].setText(valorM); nText[1].setText(valorM);}
      
      Puzzle2D.inicioApplet = true;
      
      // The arrays hold one entry per square on every face. For example, 4 by 4 with one face
      // gives 16 entries, and 3 by 3 with six faces gives 54.
      Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM*Puzzle3D.valorN*Puzzle3D.nFaces]; 
      Puzzle3D.normalCiliDefs = new PdVector[Puzzle3D.valorM*Puzzle3D.valorN*Puzzle3D.nFaces];
      for (int j=0; j<Puzzle3D.valorN*Puzzle3D.valorM*Puzzle3D.nFaces; j++) 
      {
        Puzzle3D.ciliDefs[j] = new PgElementSet(3); 
      }
      for (int j=0;j<nPuzzles;j++) {
        puzzle_2[j].repaint();}
      Puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
      Puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
      
      // The other side's M field receives this side's text, clamped or reset if the value was
      // changed above.
      mText[1-i].setText(mText[i].getText());
      camera();
      if (cubo) { mudancaParaCubo();}
    }  
    
    /**
     * Same steps as mudarM, for N. The limit is 6 when image 3 is selected, 9 when none of images
     * 1, 2, 4 and 5 is selected, and 4 otherwise. For example, typing 8 with image 3 stores 6.
     * This method does not keep N equal to M for the cube.
     */
    public static void mudarN(int i) 
    {
      
      if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
      
      Puzzle3D.multM = 2; Puzzle3D.multN = 2;     
      mudou = true;
      if (mText[i].getText().length() == 0) {
        mText[0].setText(valorM); mText[1].setText(valorM);}
      
      puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
      puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
      
      if (Util.StringToInt(nText[i].getText()) > 0) 
      {
        
        int N_max; String N_maxI;
        if (TodasImg[i][3].isSelected()) {
          N_max = 6; N_maxI = "6";
        } 
        
              else 
                if (!(TodasImg[i][1].isSelected()||TodasImg[i][2].isSelected()||TodasImg[i][4].isSelected()||TodasImg[i][5].isSelected())) {
                  N_max = 9; N_maxI = "9";
                } 
                
                      else {N_max = 4; N_maxI = "4";
                      }
        
        if (Util.StringToInt(nText[i].getText()) > N_max) {
          valorN = N_maxI; Puzzle3D.valorN = N_max;
          nText[0].setText(N_maxI); nText[1].setText(N_maxI);
        }
            else
            {
              valorN = nText[i].getText(); Puzzle3D.valorN = Util.StringToInt(valorN);
            }
      } 
      
      else
        if (nText[i].getText().length() == 0) {
          nText[1-i].setText(" ");
        }
        
        else {
          valorN = "4"; Puzzle3D.valorN = 4;  
          nText[0].setText(valorN); nText[1].setText(valorN);
        }
      
      Puzzle2D.inicioApplet = true;
      
      Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM*Puzzle3D.valorN*Puzzle3D.nFaces]; 
      Puzzle3D.normalCiliDefs = new PdVector[Puzzle3D.valorM*Puzzle3D.valorN*Puzzle3D.nFaces];
      
      for (int j=0; j<Puzzle3D.valorN*Puzzle3D.valorM*Puzzle3D.nFaces; j++) 
      {
        Puzzle3D.ciliDefs[j] = new PgElementSet(3); 
      }
      for (int j=0;j<nPuzzles;j++) {
        puzzle_2[j].repaint();}
      Puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs);
      Puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs);
      // The other side's N field receives this side's text after any clamping.
      nText[1-i].setText(nText[i].getText());
    }
    
    /**
     * ratoMoverPainel becomes true on any mouse move over a registered component and false when
     * the mouse leaves one. botaoSobreQualEstaRato holds the last component moved over. Alt+F1
     * uses both to decide which help topic to show.
     */
    static boolean ratoMoverPainel = false;   	
    static Object botaoSobreQualEstaRato = null;	
    
    /**
     * Adds mouse and mouse-motion listeners to every control of each side and gives each one a
     * name such as "reset[0]" or "TodasImg[1][3]". It must run after run has created every
     * per-side array.
     */
    public void rato() {       
      for(int i=0;i<nPuzzles;i++){
        BotSol.addKeyListener(this);  BotSolDir.addKeyListener(this);
        
        for(int k=0;k<puzzle_2.length;k++){
          puzzle_2[k].addKeyListener(this);
          puzzle_2[k].addMouseMotionListener(this);
        }
        
        ((Component)puzzle3D.dispDef()).addMouseMotionListener(this);
        ((Component)puzzle3D.dispDefVD()).addMouseListener(this);
        ((Component)puzzle3D.dispDefVD()).addMouseMotionListener(this);
        
        BotSolucao.Butt.addKeyListener(this); BotSolucao.Butt.addMouseListener(this);
        BotSolucao.Butt.addMouseMotionListener(this);
        BotSolucao.Butt.setName("BotSol.Butt");
        
        BotSolucaoDir.Butt.addKeyListener(this); BotSolucaoDir.Butt.addMouseListener(this);
        BotSolucaoDir.Butt.addMouseMotionListener(this);
        BotSolucaoDir.Butt.setName("BotSolDir.Butt");
        
        //-- Help submenu and window.
        
        help2[i].menu.addMouseListener(this);
        help2[i].menu.addMouseMotionListener(this);
        help2[i].menu.setName("aj["+i+"]");
        
        help2[i].MenuItem1.addMouseListener(this); 
        help2[i].MenuItem1.addMouseMotionListener(this);
        help2[i].MenuItem1.setName("aj["+i+"]");
        
        help2[i].MenuItem12.addMouseListener(this); 
        help2[i].MenuItem12.addMouseMotionListener(this);
        help2[i].MenuItem12.setName("aj["+i+"]");
        
        help2[i].MenuItem2.addMouseListener(this); 
        help2[i].MenuItem2.addMouseMotionListener(this);
        help2[i].MenuItem2.setName("aj["+i+"]");
        
        reset[i].addKeyListener(this); reset[i].addMouseListener(this);
        reset[i].addMouseMotionListener(this);
        reset[i].setName("reset["+i+"]");
        
        pick[i].addMouseListener(this);
        pick[i].addMouseMotionListener(this);
        pick[i].setName("pick["+i+"]");
        
        menuOpcoes[i].addMouseListener(this);
        menuOpcoes[i].addMouseMotionListener(this);
        menuOpcoes[i].setName("menuOpcoes["+i+"]");
        
        SupMenu[i].addMouseListener(this);
        SupMenu[i].addMouseMotionListener(this);
        SupMenu[i].setName("SupMenu["+i+"]");
        
        Rect[i].addMouseListener(this);
        Rect[i].addMouseMotionListener(this);
        Rect[i].setName("Rect["+i+"]");
        
        Cil[i].addMouseListener(this);
        Cil[i].addMouseMotionListener(this);
        Cil[i].setName("Cil["+i+"]");
        
        Tor[i].addMouseListener(this);
        Tor[i].addMouseMotionListener(this);
        Tor[i].setName("Tor["+i+"]");
        
        Moeb[i].addMouseListener(this);
        Moeb[i].addMouseMotionListener(this);
        Moeb[i].setName("Moeb["+i+"]");
        
        Klein[i].addMouseListener(this);
        Klein[i].addMouseMotionListener(this);
        Klein[i].setName("Klein["+i+"]");
        
        planoProj[i].addMouseListener(this);
        planoProj[i].addMouseMotionListener(this);
        planoProj[i].setName("planoProj["+i+"]");
        
        cubo[i].addMouseListener(this);
        cubo[i].addMouseMotionListener(this);
        cubo[i].setName("cubo["+i+"]");
        
        colagem[i].addMouseListener(this);
        colagem[i].addMouseMotionListener(this);
        colagem[i].setName("colagem["+i+"]");
        
        cbEnrolar[i].addMouseListener(this);
        cbEnrolar[i].addMouseMotionListener(this);
        cbEnrolar[i].setName("cbEnrolar["+i+"]");
        
        iniEnrolar[i].addMouseListener(this);
        iniEnrolar[i].addMouseMotionListener(this);
        iniEnrolar[i].setName("iniEnrolar["+i+"]");
        
        fimEnrolar[i].addMouseListener(this);
        fimEnrolar[i].addMouseMotionListener(this);
        fimEnrolar[i].setName("fimEnrolar["+i+"]");
        
        ImgMenu[i].addMouseListener(this);
        ImgMenu[i].addMouseMotionListener(this);
        ImgMenu[i].setName("ImgMenu["+i+"]");
        
        for(int j=0;j<TodasImg[0].length;j++){
          TodasImg[i][j].addMouseListener(this);
          TodasImg[i][j].addMouseMotionListener(this);
          TodasImg[i][j].setName("TodasImg["+i+"]["+j+"]");
        }
        
        
        Mbaralha1[i].menu.addMouseListener(this);
        Mbaralha1[i].menu.addMouseMotionListener(this);
        Mbaralha1[i].menu.setName("Mbaralha1["+i+"].menu");
        
        Mbaralha1[i].Bimpar.addMouseListener(this);
        Mbaralha1[i].Bimpar.addMouseMotionListener(this);
        Mbaralha1[i].Bimpar.setName("Mbaralha1["+i+"].Bimpar");
        
        Mbaralha1[i].Bpar.addMouseListener(this);
        Mbaralha1[i].Bpar.addMouseMotionListener(this);
        Mbaralha1[i].Bpar.setName("Mbaralha1["+i+"].Bpar");
        
        modosPickMenu[i].addMouseListener(this);
        modosPickMenu[i].addMouseMotionListener(this);
        modosPickMenu[i].setName("modosPickMenu["+i+"]");
        
        modosPick[i][0].addMouseListener(this);
        modosPick[i][0].addMouseMotionListener(this);
        modosPick[i][0].setName("modosPick["+i+"][0]");
        
        modosPick[i][1].addMouseListener(this);
        modosPick[i][1].addMouseMotionListener(this);
        modosPick[i][1].setName("modosPick["+i+"][1]");
        
        outros[i].addMouseListener(this);
        outros[i].addMouseMotionListener(this);
        outros[i].setName("outros["+i+"]");
        
        TextM[i].addMouseListener(this);
        TextM[i].addMouseMotionListener(this);
        TextM[i].setName("TextM["+i+"]");
        
        TextN[i].addMouseListener(this);
        TextN[i].addMouseMotionListener(this);
        TextN[i].setName("TextN["+i+"]");
        
        mText[i].addMouseListener(this);
        mText[i].addMouseMotionListener(this);
        mText[i].setName("mText["+i+"]");
        
        nText[i].addMouseListener(this);
        nText[i].addMouseMotionListener(this);
        nText[i].setName("nText["+i+"]");
        
        LM[i].addMouseListener(this);
        LM[i].addMouseMotionListener(this);
        LM[i].setName("LM["+i+"]");
        
        LN[i].addMouseListener(this);
        LN[i].addMouseMotionListener(this);
        LN[i].setName("LN["+i+"]");
        
        luzes[i].addMouseListener(this);
        luzes[i].addMouseMotionListener(this);
        luzes[i].setName("luzes["+i+"]");
        
        animar[i].addMouseListener(this);
        animar[i].addMouseMotionListener(this);
        animar[i].setName("animar["+i+"]");
        
        escLingua[i].addMouseListener(this);
        escLingua[i].addMouseMotionListener(this);
        escLingua[i].setName("escLingua["+i+"]");
        
        for(int j=0;j<lingua[0].length;j++){
          lingua[i][j].addMouseListener(this);
          lingua[i][j].addMouseMotionListener(this);
          lingua[i][j].setName("lingua["+i+"]["+j+"]");}
      } 
    }
   
    // Ajuda dinâmica
    
    // Lista de variáveis auxiliares
    
    //BotSolucao.Butt
    
    static boolean BotSolB = false;
    
    //BotSolucaoDir.Butt
    
    static boolean BotSolDirB = false;
    
    // Rect
    
    static boolean RectB = false;
    
    // Cil
    
    static boolean CilB = false;
    
    // Tor
    
    static boolean TorB = false;
    
    // Moeb
    
    static boolean MoebB = false;
    
    // Klein
    
    static boolean KleinB = false;
    
    // planoProj
    
    static boolean planoProjB = false;
    
    // cubo
    
    static boolean cuboB = false;
    
    // cbEnrolar
    
    static boolean cbEnrolarB = false;
    
    // modosPick
    static boolean modosPickB0 = false;
    /**
     * ajudaDinamica uses these flags to put surfaces, gluing, pick modes, lights, animate and the
     * solution buttons back to a fixed selection after a click in help mode. All of them start
     * false.
     */
    static boolean modosPickB1 = false;
    
    // luzes
    
    static boolean luzesB = false;
    
    // animar
    
    static boolean animarB = false;
    
    
    /**
     * Alt+F1 turns dynamic help on. If the mouse has moved over a component, the options and help
     * menus get their own topic first, and then the topic of that component is shown as if it had
     * been clicked.
     */
    public static void ajudaDinamicaSoComMoverRato(){
      Ajuda.ajudaDinamica=true;
      
      if(ratoMoverPainel){
        for(int i=0;i<nPuzzles;i++){
          if(botaoSobreQualEstaRato==menuOpcoes[i]){Ajuda.instrucoesDinamicas("opcoes");}
          else if(botaoSobreQualEstaRato==help2[i].menu){Ajuda.instrucoesDinamicas("ajuda");}
        }
        ajudaDinamica(botaoSobreQualEstaRato);
      }
    }
    
    /**
     * Puts the surface items of side i back to the stored flags, so a click in help mode does not
     * leave a new surface selected.
     */
    public static void manterSuperficie( int i ){
      Rect[i].setSelected(RectB); 
      Cil[i].setSelected(CilB); 
      Tor[i].setSelected(TorB); 
      Moeb[i].setSelected(MoebB);
      Klein[i].setSelected(KleinB); 
      planoProj[i].setSelected(planoProjB); 
      cubo[i].setSelected(cuboB); 
    }
    
    /**
     * Maps the source to a help topic key for Ajuda.instrucoesDinamicas and undoes any selection
     * the click made. The language and image checks come after the else-if chain, so they always
     * run. A language click selects nLingua again, and an image click selects nImgEscolhida again.
     */
    public static void ajudaDinamica( Object source ) {
      
      if(source==puzzle3D.dispDef() || source == puzzle3D.dispDefVD()){
        Ajuda.instrucoesDinamicas("modoJogarMais");
      }
      else if(source==puzzle_2[0] || source == puzzle_2[1]){
        Ajuda.instrucoesDinamicas("modoJogarMais");
      }
      else if (source==BotSolucao.Butt) {
        BotSolucao.Butt.setSelected(BotSolB);
        Ajuda.instrucoesDinamicas("imagem");
      }
      else if (source==BotSolucaoDir.Butt) {
        BotSolucaoDir.Butt.setSelected(BotSolDirB);
        Ajuda.instrucoesDinamicas("imagem"); 
      }
      else{
        for(int i=0;i<nPuzzles;i++){
          if(source==help2[i].MenuItem1){
            Ajuda.instrucoesDinamicas("ajuda");
          }
          else if(source==help2[i].MenuItem12){
            Ajuda.instrucoesDinamicas("ajuda");
          }
          else if(source==help2[i].MenuItem2){
            Ajuda.instrucoesDinamicas("ajuda");
          }
          else if(source==reset[i]){
            Ajuda.instrucoesDinamicas("reiniciar");
          }
          else if(source==pick[i]){
            Ajuda.instrucoesDinamicas("escolher");
          }
          else if(source==SupMenu[i]){
            Ajuda.instrucoesDinamicas("superficie");
          }
          
          // (continuação) AjudaDinamica Superficie
          else if(source==Rect[i]){
            manterSuperficie(i); 
            Ajuda.instrucoesDinamicas("superficie");
          }
          else if(source==Cil[i]){
            manterSuperficie(i); 
            Ajuda.instrucoesDinamicas("superficie");
          }
          else if(source==Tor[i]){
            manterSuperficie(i); 
            Ajuda.instrucoesDinamicas("superficie");
          }
          else if(source==Moeb[i]){
            manterSuperficie(i); 
            Ajuda.instrucoesDinamicas("superficie");
          }
          else if(source==Klein[i]){
            manterSuperficie(i); 
            Ajuda.instrucoesDinamicas("superficie");
          }
          else if(source==planoProj[i]){
            manterSuperficie(i); 
            Ajuda.instrucoesDinamicas("superficie");
          }
          else if(source==cubo[i]){
            manterSuperficie(i); 
            Ajuda.instrucoesDinamicas("superficie");
          }
          else if(source==colagem[i]){
            Ajuda.instrucoesDinamicas("colagem");
          }
          
          
          // (continuação) AjudaDinamica Colagem
          else if(source==cbEnrolar[i]){
            cbEnrolar[i].setSelected(cbEnrolarB); 
            Ajuda.instrucoesDinamicas("colagem");
          }
          else if(source==iniEnrolar[i]){
            Ajuda.instrucoesDinamicas("colagem");
          }
          else if(source==fimEnrolar[i]){
            Ajuda.instrucoesDinamicas("colagem");
          }
          
          
          
          else if(source==ImgMenu[i]){Ajuda.instrucoesDinamicas("imagens");
            
          }
          
          
          // (continuação) AjudaDinamica Mbaralhar
          
          else if(source==Mbaralha1[i].menu){Ajuda.instrucoesDinamicas("baralhar"); }
          else if(source==Mbaralha1[i].Bimpar){Ajuda.instrucoesDinamicas("baralhar"); }
          else if(source==Mbaralha1[i].Bpar){Ajuda.instrucoesDinamicas("baralhar"); }
          
          
          // (continuação) AjudaDinamica ModoJogar
          else if(source==modosPickMenu[i]){Ajuda.instrucoesDinamicas("modoJogar");}
          else if(source==modosPick[i][0]){
          modosPick[i][0].setSelected(modosPickB0); 
          modosPick[i][1].setSelected(modosPickB1); 
          Ajuda.instrucoesDinamicas("modoJogar");
          }
          else if(source==modosPick[i][1]){
          modosPick[i][0].setSelected(modosPickB0); 
          modosPick[i][1].setSelected(modosPickB1);
          Ajuda.instrucoesDinamicas("modoJogar");
          }
          
          
          // (continuação) AjudaDinamica Outros
          
          else if(source==outros[i]){Ajuda.instrucoesDinamicas("outras");}
          else if(source==LM[i]){Ajuda.instrucoesDinamicas("TextM");}
          else if(source==LN[i]){Ajuda.instrucoesDinamicas("TextN");}
          else if(source==TextM[i]){Ajuda.instrucoesDinamicas("TextM");}
          else if(source==TextN[i]){Ajuda.instrucoesDinamicas("TextN");}
          else if(source==mText[i]){Ajuda.instrucoesDinamicas("TextM");}
          else if(source==nText[i]){Ajuda.instrucoesDinamicas("TextN");}
          else if(source==luzes[i]){ 
            luzes[i].setSelected(luzesB); 
            Ajuda.instrucoesDinamicas("luzes");
          }
          else if(source==animar[i]){ 
            animar[i].setSelected(animarB); 
            Ajuda.instrucoesDinamicas("melhorarPosicao");
          }
          
          
          // (continuação) AjudaDinamica Bandeiras
          
          if(source==escLingua[i]){Ajuda.instrucoesDinamicas("bandeira");}
          for(int j=0;j<lingua[0].length;j++){
            if(source==lingua[i][j]){
              lingua[i][nLingua].setSelected(true);
              Ajuda.instrucoesDinamicas("bandeira");
            }
          }
          
          
          // (continuação) AjudaDinamica Imagens
          
          for(int j=0;j<TodasImg[0].length;j++){
            if(source==TodasImg[i][j]){
              TodasImg[i][nImgEscolhida].setSelected(true);
              Ajuda.instrucoesDinamicas("imagens");
            }
          }
        }
      }
    } 
    
    /**
     * Alt+F1 starts dynamic help. Alt+Shift with a '%' key character finishes any drag, then
     * replaces the board layout and flips with Func.PlacasII and Func.FlipI for Dados.M and
     * Dados.N, and repaints both boards.
     */
    public void keyPressed(KeyEvent e) {
      String tecla = Character.toString(e.getKeyChar());
      int modificador = e.getModifiersEx();
      if (KeyEvent.getModifiersExText(e.getModifiersEx()).equals("Alt") && (e.getKeyCode() == KeyEvent.VK_F1)){
        ajudaDinamicaSoComMoverRato();
      }
      else if (tecla.equals("%") 
               &&  (KeyEvent.getModifiersExText(modificador).equals("Alt+Shift"))){
        if(Puzzle3D.estaArrastar){Puzzle3D.arrastamentoFinal(Puzzle3D.nPlacaArrastar);}
        Puzzle2D.Placas = Func.PlacasII(Dados.M,Dados.N);
        Puzzle2D.Flip = Func.FlipI(Dados.M,Dados.N);
        Puzzle2D.inicioApplet = true;
        for (int j=0;j<nPuzzles;j++) {
          puzzle_2[j].repaint();}
      }
    }
    
    /**
     * The same Alt+Shift '%' shortcut, without finishing a drag. Any other key released in an M or
     * N field or panel re-applies that size. Sides 0 and 1 are tested, and the loop stops at the
     * first match.
     */
    public void keyReleased(KeyEvent e) {
      Object source = e.getSource();
      String tecla = Character.toString(e.getKeyChar());
      int modificador = e.getModifiersEx();
      if (tecla.equals("%") 
          &&  (KeyEvent.getModifiersExText(modificador).equals("Alt+Shift"))){
        Puzzle2D.Placas = Func.PlacasII(Dados.M,Dados.N);
        Puzzle2D.Flip = Func.FlipI(Dados.M,Dados.N);
        Puzzle2D.inicioApplet = true;
        for (int i=0;i<nPuzzles;i++) {
          puzzle_2[i].repaint();}
      }
      else {        
        boolean continua =  true;
        for(int k=0;k<2 && continua;k++){
          if (source == mText[k] || source == TextM[k]) {
            mudarM(k,false);  continua = false;}
          else {
            if (source == nText[k] || source == TextN[k]) {
              mudarN(k); continua =  false;}
          }
        }
      }
      
    }
    
    /**
     * Same dispatch as the non-shortcut part of keyReleased, run for key-typed events in the M and
     * N fields and panels.
     */
    public void keyTyped(KeyEvent e) 
    {
      Object source = e.getSource();
      boolean continua =  true;
      for(int k=0;k<2 && continua;k++){
        if (source == mText[k] || source == TextM[k]) {
          mudarM(k,false);  continua = false;}
        else {
          if (source == nText[k] || source == TextN[k]) {
            mudarN(k); continua =  false;}
        }
      }
    }
    
    
    /**
     * In help mode, a click only shows help. Otherwise a click on side k's options menu refills
     * empty size fields. If side k differs from menuS, it also copies the surface and a selected
     * lights item from side 1-k. Then it records k in menuS. For example, a right-side click after
     * using the left menu carries the left surface over before the right menu opens.
     */
    public void mouseClicked(MouseEvent ev) {         
      Object source = ev.getSource();
      boolean continua = true;
      if (Ajuda.ajudaDinamica) {
        ajudaDinamica(source);}
      else{
        for(int k=0;k<nPuzzles && continua;k++){
          if(nPuzzles == 2){ 
            if (!(source == mText[0] || source == mText[1]))
              if (source == menuOpcoes[k]) {
                continua = false;
                if (mText[0].getText().length() == 0 || mText[1].getText().length() == 0) {
                  mText[0].setText(valorM); mText[1].setText(valorM);}
                if (nText[0].getText().length() == 0 || nText[1].getText().length() == 0) {
                  nText[0].setText(valorN); nText[1].setText(valorN);}
                
                if (menuS == 1-k && Rect[1-k].isSelected()) 
                  {Rect[k].setSelected(true);}
                else if(menuS == 1-k && Cil[1-k].isSelected())
                  {Cil[k].setSelected(true);}
                else if(menuS == 1-k && Tor[1-k].isSelected())
                  {Tor[k].setSelected(true);} 
                else if(menuS == 1-k && Moeb[1-k].isSelected())
                  {Moeb[k].setSelected(true);}  
                else if(menuS == 1-k && Klein[1-k].isSelected())
                  {Klein[k].setSelected(true);}
                else if(menuS == 1-k && planoProj[1-k].isSelected())
                  {planoProj[k].setSelected(true);}
                else if(menuS == 1-k && cubo[1-k].isSelected())
                  {cubo[k].setSelected(true);}
                
                
                if (menuS == 1-k && luzes[1-k].isSelected())
                  {luzes[k].setSelected(luzes[1-k].isSelected());}
                
                menuS = k;
                
              }
          }
          
          else {
            
            if (!(source == mText[0]))
              if (source == menuOpcoes[k]) {
                continua = false;
                if (mText[0].getText().length() == 0) {
                  mText[0].setText(valorM);}
                if (nText[0].getText().length() == 0) {
                  nText[0].setText(valorN);}
                
                if (menuS == 1-k && Rect[1-k].isSelected()) 
                  {Rect[k].setSelected(true);}
                else if(menuS == 1-k && Cil[1-k].isSelected())
                  {Cil[k].setSelected(true);}
                else if(menuS == 1-k && Tor[1-k].isSelected())
                  {Tor[k].setSelected(true);} 
                else if(menuS == 1-k && Moeb[1-k].isSelected())
                  {Moeb[k].setSelected(true);}  
                else if(menuS == 1-k && Klein[1-k].isSelected())
                  {Klein[k].setSelected(true);}
                else if(menuS == 1-k && planoProj[1-k].isSelected())
                  {planoProj[k].setSelected(true);}
                else if(menuS == 1-k && cubo[1-k].isSelected())
                  {cubo[k].setSelected(true);}
                
                
                if (menuS == 1-k && luzes[1-k].isSelected())
                  {luzes[k].setSelected(luzes[1-k].isSelected());}
                
                menuS = k;
              }
          }
        }
      }
    }
    
    public void mouseEntered( MouseEvent e ) {}
    
    public void mouseDragged(MouseEvent ev) 
    {
    }
    
    public void mousePressed( MouseEvent e ) {}    	 
    public void mouseReleased( MouseEvent e ) {}
    
    /**
     * Leaving any registered component clears the flag, so Alt+F1 pressed afterwards shows no
     * component's help.
     */
    public void mouseExited( MouseEvent ev ) { ratoMoverPainel = false;}
    
    public void mouseMoved(MouseEvent ev) {
      ratoMoverPainel = true;
      botaoSobreQualEstaRato = ev.getSource();
    }
    
    /**
     * Runs the applet outside a browser. The applet is wrapped in a PsMainFrame, m_frame is stored
     * so run can pass it to the viewer, and init starts the build thread. The frame is then placed
     * at (250, 5) with size 750 by 550 and shown.
     */
    public static void main(String[] args) {
  
      AppletPuzzle va	= new AppletPuzzle();
      PsMainFrame frame = new PsMainFrame( va, args);
      frame.pack();
      m_frame	= frame;
      va.init();
      frame.setBounds(new Rectangle(250, 5, 750, 550));
      frame.setVisible( true);
    }
    
    /**
     * Draws only a version line and a loading message in blue, at x 20 and y 40 and 60.
     */
    public void paint( Graphics g) {
      g.setColor( Color.blue);
      g.drawString( "Geometry Browser, Version " + PsConfig.getVersion(), 20, 40);
      g.drawString( "Loading Projects .....", 20, 60);
    }
    /**
     * Destroying, starting and stopping are passed on to the viewer created in run.
     */
    public void destroy() {
      m_viewer.destroy();
    }
    public void startFromThread() {
      if( m_viewer != null) m_viewer.start();
    }
    public void stop() { m_viewer.stop();}
    /**
     * Created at the start of run. startFromThread checks it for null, while destroy and stop call
     * it directly.
     */
    protected PvViewer m_viewer;

}
