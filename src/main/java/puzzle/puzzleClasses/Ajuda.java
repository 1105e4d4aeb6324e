package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MouseInputListener;

public class Ajuda extends JComponent implements MouseInputListener, 
	ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;
	static String nVersao = "1.28"; //Versão do applet
	static String Data = "10-11-2006"; //Data da versão actual do applet
	JMenu menu;

	/*Todos os MenuItens */
	JMenuItem MenuItem1 /*Instruções*/, MenuItem12 /*Instruções dinâmicas*/, 
		MenuItem2 /*Acerca de*/;

	/**
	 * win, appC and root are static: the last Ajuda built sets them for the static methods
	 * instrucoes() and instrucoesDinamicas().
	 */
	static AppletContext appC; //Endereço do AppletPuzzle.AppletContext
	static Class root; //Class do sistema de ficheiros
	static JFrame win; //Frame onde aparece a página de ajuda

	Dimension dim = new Dimension(300, 350); //Dimensão da página de ajuda 
	ImageIcon about; //Imagem de fundo da página de ajuda 
	Font fontSite; //Fonte de letra do endereço do site
	Rectangle RectSite; //Rectangulo onde está escrito o endereço do site
	URL NewUrl; //URL do site actual
	static Cursor pergunta; //Cursor com o desenho de interrogação

	//Construtor
	public Ajuda(Class c, AppletContext cont) {
		// The title uses the language current at construction; later language changes do not
		// retitle the window.
		win = new JFrame(LegendasComuns.acercaDe[AppletPuzzle.nLingua]);
		win.setContentPane(this); //Associa a classe actual à página de ajuda
		win.setSize(dim); //Dimensiona a página de ajuda
		//Altera a posição e o tamanho da janela
		win.setBounds(200, 200, (int)dim.getWidth(), (int)dim.getHeight());
		win.setResizable(false); //Não deixa aumentar a página de ajuda
		fontSite = new Font("", Font.PLAIN, 11); //Fonte do site
		// Used by the mouse handlers until the first paint replaces it with (170, 270, 82, 13).
		RectSite = new Rectangle(180, 240, 85, 13); //Espaço ocupado pelo site
		appC = cont; //Endereço do AppletPuzzle.AppletContext
		root = c; //Endereço do sistema de ficheiros

		//Eventos 
		addMouseListener(this);
		addMouseMotionListener(this);
		// Marks the component as painting its whole area, so Swing paints nothing behind it.
		setOpaque(true); //Faz reescrever o fundo da página de ajuda

		//Initializa o item Instruções
		MenuItem1 = menuItem(
			LegendasComuns.instrucoes[AppletPuzzle.nLingua],
			LegendasComuns.tipoLetraLegenda, 
			LegendasComuns.corMenus, LegendasComuns.corLegenda);
		MenuItem1.addActionListener(this); //Activa o evento

		//Initializa o item Instruções Dinâmicas
		MenuItem12 = menuItem(
			LegendasComuns.ajudaDinamica[AppletPuzzle.nLingua],
			LegendasComuns.tipoLetraLegenda, 
			LegendasComuns.corMenus, LegendasComuns.corLegenda);
		//Tooltip do item Instruções Dinâmicas
		MenuItem12.setToolTipText(LegendasComuns.ajudaDinamicaFuncao[
			AppletPuzzle.nLingua]);
		MenuItem12.addActionListener(this);  //Activa o evento

		//Initializa o item Acerca de
		MenuItem2 = menuItem(
			LegendasComuns.acercaDe[AppletPuzzle.nLingua],
			LegendasComuns.tipoLetraLegenda, 
			LegendasComuns.corMenus, LegendasComuns.corLegenda);
		MenuItem2.addActionListener(this); //Activa o evento

		//Initializa o menu Ajuda
		menu = Metodos.jMenu(LegendasComuns.ajudaLegenda[
			AppletPuzzle.nLingua], LegendasComuns.tipoLetraLegenda, 
			LegendasComuns.corMenus, LegendasComuns.corLegenda, 
			LegendasComuns.bordo); 
		menu.setRolloverEnabled(true); //Activa o efeito Rollover
		// Motion events from the menu also reach mouseMoved in this class.
		menu.addMouseMotionListener(this); //Activa o objecto em Rollover
		menu.addActionListener(this); //Activa o evento
		menu.add(MenuItem1); //Adiciona o item Instruções
		menu.add(MenuItem12); //Adiciona o item Instruções Dinâmicas
		menu.addSeparator(); //Coloca uma separador
		menu.add(MenuItem2); //Adiciona o item Acerca de

// BEGIN: PICK VIRTUAL --------------------------------------------------------
		//Pick do item Instruções dinâmicas
		Class c1 = appletClass;
		// The Class is looked up once and kept in the static appletClass, shared by all instances.
		if (c1 == null) {
			try {
				//Obtem a class em exe
				c1 = Class.forName("puzzle.puzzleClasses.AppletPuzzle");
			} catch (ClassNotFoundException e) {
				// Turns the checked exception into an Error, so the constructor declares no
				// throws.
				throw new NoClassDefFoundError(e.getMessage());
			}
			appletClass = c1;
		}
		//Lê a imagem do pick
		ImageIcon copyIcon = Util.createAppletImageIcon(c1, "../extras/pergunta.gif", " ");
		//Cria o ponteiro do rato com o pick
		pergunta = getToolkit().createCustomCursor(copyIcon.getImage(),
			new Point(0, 0), "name");
// END: PICK VIRTUAL ----------------------------------------------------------
	}

	//Construtor dos itens do menu
	public JMenuItem menuItem(String legenda, Font tipoLetra, Color corBack, 
		Color corFore) { 
		JMenuItem comp = new JMenuItem(legenda);
		comp.setFont(tipoLetra);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		return comp; //Devolve o item menu criado
	}
	//Painel da página de ajuda
	//1- Desenha a logotipo da página de ajuda
	//2- Desenha o lema da associação
	//3- Escreve o nome do applet, a versão e a data
	//4- Escreve o site da associação (Faz a interligação ao site via Internet)
	protected void paintComponent(Graphics g) {
		String nomeAssociacao; //Nome da Associação

		//Cor branca
		g.setColor(new Color(1.0f, 1.0f, 1.0f));

		//Imagem 1 da página de ajuda (fundo)
		about = createAppletImageIcon(root, "./../../aboutSemLetras.gif", "Logo do Exemplo");
		// The background is read from the resource again on every repaint.
		g.drawImage(about.getImage(), 0, 0, about.getImageObserver());

		//Lema da Associação 2
		Font fontAssAtractor = new Font("", Font.PLAIN, 24); //Fonte
		g.setFont(fontAssAtractor); //Muda o tipo de letra
		//Nome da Associação 3
		nomeAssociacao = LegendasComuns.nomeAssociacao[AppletPuzzle.nLingua];
		//Desenha o nome da Associação
		g.drawString(nomeAssociacao, 44, 31);

		g.setFont(fontSite); //Muda o tipo de letra 4
		// Gives baselines at 210, 230 and 250 for the three lines, and 280 for the site address.
		int inicioY = 210; //Posição Y inicial 5
		int desce = 20; //Distancia entre linhas de texto 6
		//Geras as 3 linhas de texto 7
		g.drawString(AppletPuzzle.nomeClasseApplet, 153, inicioY);
		g.drawString(LegendasComuns.versao[AppletPuzzle.nLingua], 180, 
			inicioY+desce);
		g.drawString(Data, 180, inicioY+2*desce);

		g.setFont(fontSite); //Fonte do site 8
		//Endereço do site
		g.drawString("www.exemplo.example", 170, inicioY+3*desce+10);
		//Regua de baixo do site
		g.drawLine(170, inicioY+3*desce+10+2, 252, inicioY+3*desce+10+2);

		//Rectangulo do espaço ocupado pelo nome do site
		RectSite = new Rectangle(170, inicioY+3*desce, 82, 13);
	}
	//Clique do rato sobre a página de ajuda
	public void mouseClicked(MouseEvent arg0) {}
	//Botão do rato apertado
	public void mousePressed(MouseEvent arg0) {}
	//Botão do rato libertado
	public void mouseReleased(MouseEvent e) {
		//Se o clique do rato estiver dentro do rectangulo do site
		if (RectSite.contains(e.getPoint())) {
			try {
				//Endereço do site
				NewUrl = new URL("http://www.exemplo.example/");
			} catch (MalformedURLException e1) {}
				//Abre o Brownser com o endereço do site
				appC.showDocument(NewUrl, "_blank");
		}
	}
	//Cursor do rato dentro da página de ajuda
	public void mouseEntered(MouseEvent arg0) {}
	//Cursor fora da página de ajuda
	public void mouseExited(MouseEvent arg0) {}
	public void mouseDragged(MouseEvent e) {}
	//Cursor em cima da página de ajuda
	public void mouseMoved(MouseEvent e) {
		//Se o cursor passar por cima do espaço ocupado do site
		if (RectSite.contains(e.getPoint())) {
			//Muda para o cursor da MAO 0-Normal 12-Mao
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}	else
			//ou, Muda para o cursor normal
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	public void itemStateChanged(ItemEvent arg0) {}
	//Analisa os eventos
	public void actionPerformed(ActionEvent e) {
		//Encontra a fonte do evento dos menu
		JMenuItem source = (JMenuItem)e.getSource();
		//Escolheu o Acerca de?
		if (source == MenuItem2)
			win.setVisible(true); //ou, Mostra a página de ajuda
		else
			//Escolheu as Instruções
			if (source == MenuItem1)
				//Lê a página html com as instruções do Puzzle3D Applet
				instrucoes();
				else
					//Escolheu as Instruções dinâmicas
					if (source == MenuItem12) {
						// Each click of this item toggles dynamic help; rato() must follow so
						// every control's cursor matches the new flag.
						ajudaDinamica = !ajudaDinamica;
						rato();
					}
	}
	static boolean ajudaDinamica = false; //A ajuda dinâmica está activa?
	static Class appletClass; //Classe em exe

	/*
	INICIO ---------------------------------------------------------------------
	Altera o Cursor de todo o applet.
   Se existir as Instruções Dinâmicas, altera o Cursor normal pelo pick (o ?)
   Se não, altera para o cursor normal todo o applet
	*/
	public static void rato() {
		// When dynamic help is off, the solution buttons and all per-puzzle controls get this hand
		// cursor; only the two trees and the two displays get their own default cursors.
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		if (ajudaDinamica) {
			// pergunta is only set by the Ajuda constructor, so dynamic help can only be switched
			// on after an Ajuda exists.
			cursor = pergunta;
			//Altera arvore 0
			AppletPuzzle.puzzle_2[0].setCursor(cursor);
			//Altera a arvore 1
			AppletPuzzle.puzzle_2[1].setCursor(cursor);
			//Altera o stltMod
			((Component)Puzzle3D.m_dispDef).setCursor(cursor);
			//Altera o stltModVDir
			((Component)Puzzle3D.m_dispDefVD).setCursor(cursor);
		} else {
			//Altera arvore 0
			AppletPuzzle.puzzle_2[0].setCursor(Cursor.getPredefinedCursor(
				Cursor.DEFAULT_CURSOR));
			//Altera a arvore 1
			AppletPuzzle.puzzle_2[1].setCursor(Cursor.getPredefinedCursor(
				Cursor.DEFAULT_CURSOR));
			//Altera o stltMod
			((Component)Puzzle3D.m_dispDef).setCursor(Cursor.getPredefinedCursor(
				Cursor.CROSSHAIR_CURSOR));
			//Altera o stltModVDir
			((Component)Puzzle3D.m_dispDefVD).setCursor(Cursor.getPredefinedCursor(
				Cursor.CROSSHAIR_CURSOR));

			//Volta a pintar os object a azul se o RectangleD não estiver em   
				//cima deles e por isso continuem com o cursor do pick a negro
			Metodos.pickE1(Puzzle3D.m_dispDef);
			Metodos.pickE1(Puzzle3D.m_dispDefVD);
		}
		//Altera o BotSolucao
		BotSolucao.Butt.setCursor(cursor);
		//Posiciona o BotSolB no mesmo estado que o BotSolucao
		AppletPuzzle.BotSolB = BotSolucao.Butt.isSelected(); 
		//Altera o BotSolucaoDir
		BotSolucaoDir.Butt.setCursor(cursor);
		//Posiciona o BotSolDirB no mesmo estado que o BotSolucaoDir
		AppletPuzzle.BotSolDirB = BotSolucaoDir.Butt.isSelected();

		//Muda os cursores nas  e arvores seguintes
		for (int i = 0; i < AppletPuzzle.nPuzzles; i++) {
			// Every per-puzzle array read in this loop must hold at least nPuzzles entries.
			AppletPuzzle.reset[i].setCursor(cursor);
			AppletPuzzle.pick[i].setCursor(cursor);
			AppletPuzzle.SupMenu[i].setCursor(cursor);
			AppletPuzzle.Rect[i].setCursor(cursor);
			// The mirrored flags always read puzzle 0, so every pass writes the same value; with
			// nPuzzles at 0 they are not refreshed.
			AppletPuzzle.RectB = AppletPuzzle.Rect[0].isSelected();
			AppletPuzzle.Cil[i].setCursor(cursor);
			AppletPuzzle.CilB = AppletPuzzle.Cil[0].isSelected();
			AppletPuzzle.Tor[i].setCursor(cursor);
			AppletPuzzle.TorB = AppletPuzzle.Tor[0].isSelected();
			AppletPuzzle.Moeb[i].setCursor(cursor);
			AppletPuzzle.MoebB = AppletPuzzle.Moeb[0].isSelected();
			AppletPuzzle.Klein[i].setCursor(cursor);
			AppletPuzzle.KleinB = AppletPuzzle.Klein[0].isSelected();
			AppletPuzzle.planoProj[i].setCursor(cursor);
			AppletPuzzle.planoProjB = AppletPuzzle.planoProj[0].isSelected();
			AppletPuzzle.cubo[i].setCursor(cursor);
			AppletPuzzle.cuboB = AppletPuzzle.cubo[0].isSelected();
			AppletPuzzle.colagem[i].setCursor(cursor);
			AppletPuzzle.cbEnrolar[i].setCursor(cursor);
			AppletPuzzle.cbEnrolarB = AppletPuzzle.cbEnrolar[0].isSelected();
			AppletPuzzle.iniEnrolar[i].setCursor(cursor);
			AppletPuzzle.fimEnrolar[i].setCursor(cursor);
			AppletPuzzle.ImgMenu[i].setCursor(cursor);
			// The bound comes from row 0, so every row of TodasImg must be at least as long as row
			// 0.
			for (int j = 0; j < AppletPuzzle.TodasImg[0].length; j++)
				AppletPuzzle.TodasImg[i][j].setCursor(cursor);
			AppletPuzzle.Mbaralha1[i].menu.setCursor(cursor);
			AppletPuzzle.Mbaralha1[i].Bimpar.setCursor(cursor);
			AppletPuzzle.Mbaralha1[i].Bpar.setCursor(cursor);
			AppletPuzzle.modosPickMenu[i].setCursor(cursor);
			AppletPuzzle.modosPick[i][0].setCursor(cursor);
			AppletPuzzle.modosPickB0 = AppletPuzzle.modosPick[0][0].isSelected();
			AppletPuzzle.modosPick[i][1].setCursor(cursor);
			AppletPuzzle.modosPickB1 = AppletPuzzle.modosPick[0][1].isSelected();
			AppletPuzzle.outros[i].setCursor(cursor);
			AppletPuzzle.TextM[i].setCursor(cursor);
			AppletPuzzle.TextN[i].setCursor(cursor);
			AppletPuzzle.mText[i].setCursor(cursor);
			AppletPuzzle.nText[i].setCursor(cursor);
			AppletPuzzle.luzes[i].setCursor(cursor);
			AppletPuzzle.luzesB = AppletPuzzle.luzes[0].isSelected();
			AppletPuzzle.animar[i].setCursor(cursor);
			AppletPuzzle.animarB = AppletPuzzle.animar[0].isSelected();
			AppletPuzzle.escLingua[i].setCursor(cursor);
			// Same rule as TodasImg: every row of lingua needs at least lingua[0].length entries.
			for (int j = 0; j < AppletPuzzle.lingua[0].length; j++)
				AppletPuzzle.lingua[i][j].setCursor(cursor);
		} 
	}
// FIM ------------------------------------------------------------------------

	//Lê a página html com as Instruções
	public static void instrucoes() {
		//Path para a página com as instruções
		String path = "../"+AppletPuzzle.nomePagInst[AppletPuzzle.nLingua];
		//URL para a página com as instruções
		URL urlPath = root.getResource(path);
		//Guarda a página html Target=blank
		String target = "_blank";
		//Mostra a página com as instruções
		appC.showDocument(urlPath, target);
	}

	/*
		* A página de ajuda é lida e posicionada na localização onde está a 
		descrição
		* da dos menus de calls dos applets 3D escolhidos anteriormente
	*/
	public static void instrucoesDinamicas(String nomeAncora) {
		//Path para a página com as instruções
		String path = "../"+AppletPuzzle.nomePagInstD[AppletPuzzle.nLingua];
		//URL para a página com as instruções
		URL urlPath = root.getResource(path);
		//Guarda a página html "#ancora" posiciona-se no case ou menu onde foi 
		   //feito o pick
		String ancora = "#"+nomeAncora;
		//Guarda a página html Target=blank
		String target = "_blank";
		//Não está sobre o pick
		ajudaDinamica = !ajudaDinamica; //Desliga o PICK Cursos
		rato(); //Atualiza o ecran, muda o ponteiro para Normal
		// If the anchor URL can't be built, dynamic help has already been switched off and no page
		// is shown.
		try {
			// Resolves the anchor against the page URL, so a page ending in "inst.html" with
			// nomeAncora "Rect" opens "inst.html#Rect" at that section.
			URL urlAncora = new URL(urlPath, ancora);
			appC.showDocument(urlAncora, target);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	//Leitura do bytes da imagem do About
	protected static ImageIcon createAppletImageIcon(Class c, String path,
	String description) {
		// At most this many bytes of an image are read.
		final int MAX_IMAGE_SIZE = 75000;
		int count = 0;
		InputStream recurso = c.getResourceAsStream(path);
		// A missing resource gives null here and is reported below instead of throwing.
		BufferedInputStream imgStream = recurso == null ? null : new BufferedInputStream(recurso);
		if (imgStream != null) {
			byte buf[] = new byte[MAX_IMAGE_SIZE];
			try {
				// readNBytes keeps reading until the buffer is full or the stream ends; if it
				// throws, count stays 0.
				count = imgStream.readNBytes(buf, 0, buf.length);
			} catch (IOException ieo) {
				System.err.println("Couldn't read stream from file: "+path);
			}
			// The stream is closed even when the read failed.
			try {
				imgStream.close();
			} catch (IOException ieo) {
				System.err.println("Can't close file "+path);
			}
			// An empty or unreadable resource gives null instead of an icon.
			if (count <= 0) {
				System.err.println("Empty file: "+path);
				return null;
			}
			return new ImageIcon(Toolkit.getDefaultToolkit().createImage(buf),
				description);
		} else {
			System.err.println("Couldn't find file: "+path);
			return null;
		}
	}
}
