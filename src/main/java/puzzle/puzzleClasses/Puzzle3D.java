/*
 * Runs a sliding-plate puzzle in two JavaView displays whose board can be deformed from a flat
 * rectangle into a cylinder, torus, Möbius strip, Klein bottle, projective plane or cube net.
 * Shared static state holds the board: distCores lists each plate's cell with row 0 as the empty
 * cell, indPlacasContiguas the up to four cells that may slide into it, transp the highlight per
 * cell, and ciliDefs the shown plate geometry reshaped by def() and textured by runUpdate(). A
 * PsAnimation drives setTime(), which steps m_aDef from 0 to 1 for the deformation or m_a for
 * camera turns, then moves the camera interest over dif extra frames. Picks on the invisible
 * objPick mesh are mapped by indiceGeral() to a plate; arrastar() moves it in steps of
 * nPick/nMaxArrastamentos, and arrastamentoFinal() swaps its distCores row with row 0, recolours,
 * rebuilds and refreshes the classic puzzle. Camera moves in either display are copied to the
 * other rotated by π/30.
 */
package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Random;

import jv.anim.PsAnimation;
import jv.anim.PsTimeEvent;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.geom.PgPolygonSet;
import jv.geom.PgTexture;
import jv.number.PuDouble;
import jv.object.PsConfig;
import jv.objectGui.PsImage;
import jv.project.PjProject;
import jv.project.PvCameraEvent;
import jv.project.PvCameraIf;
import jv.project.PvCameraListenerIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickEvent;
import jv.project.PvPickListenerIf;
import jv.project.PvViewerIf;
import jv.vecmath.PdVector;
import jv.vecmath.PuVectorGeom;

public class Puzzle3D extends PjProject implements PvPickListenerIf,
		PvCameraListenerIf, PsTimeListenerIf, Runnable, KeyListener {

	/**
	 * Set by pickInitial() and dragInitial(), then moved forward to the latest mouse point by
	 * arrastarFrenteTras() whenever a drag step registers, so each drag direction is measured from
	 * the last accepted point.
	 */
	static PdVector pick = new PdVector(0.0, 0.0, 0.0); // Ponto de picking.

	/**
	 * Refreshed in init() and whenever arrastarDrag() starts a drag, where its millisecond time is
	 * read.
	 */
	static Date data = new Date(); // Data actual do sistema.

	/**
	 * Reset to 0 by init() and when arrastarDrag() starts a drag on a neighbour plate.
	 */
	static long ultimoClick; // Data do último click do rato.

	/**
	 * Set to corSele in init().
	 */
	static Color corArrastar; // Cor atribuida ao objecto quando seleccionado.

	/**
	 * Holds the Class object looked up by name in the constructor, so Class.forName runs only
	 * while this is still null.
	 */
	static Class cachedClass; // Classe Puzzle3D, carregada uma só vez.
	private static final long serialVersionUID = 1L;

	protected static double Pi = Math.PI;
	/**
	 * Tolerance cam() uses to decide that the rotation axis is the zero vector.
	 */
	protected double eps = 0.0001;

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Cores Ambientais:
	protected static Color corFundo; // Cor do fundo.

	/**
	 * Main display, created lazily by dispDef(); its camera is the one moved by cam(), animacao()
	 * and setTime(), and m_dispDefVD follows it through arranjarCamera() and pickCamera().
	 */
	protected static PvDisplayIf m_dispDef; // Display do Puzzle
											// deformável.

	protected static PvDisplayIf m_dispDefVD; // Display do Puzzle deformável
												// visto de cima.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Plano:
	protected static PgElementSet[] facesPlano; // Array de faces do plano.

	protected static Color corPlano; // Cor do plano

	protected static boolean mostraPlano; // Mostra/esconde plano.

	protected static boolean mostraFacesPlano; // Mostra/esconde plano.

	protected static boolean mostraArestasPlano; // Mostra/esconde plano.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Cilindro:
	protected static PgElementSet[] facesCili; // Array de faces do cilindro.

	/**
	 * Bottom and top of the cylinder axis, set by cilindro() to the origin and to height valorN,
	 * so the axis is one unit long per plate row.
	 */
	protected static PdVector ptoCilindroB;

	protected static PdVector ptoCilindroT;

	/**
	 * Set by cilindro() to valorM/(2π), so the circumference equals valorM, one unit of arc per
	 * plate column; with valorM=4 the radius is about 0.637.
	 */
	protected static double raioCilindro;

	/**
	 * Grid lines per cylinder face, set to 10 by 2 in cilindro().
	 */
	protected static int numXLinesCili;

	protected static Color corCilindro; // Cor do cilindro

	protected static boolean mostraCili; // Mostra/esconde cilindro.

	protected static int numYLinesCili;

	protected static boolean mostraFacesCili; // Mostra/esconde o cilindro.

	protected static boolean mostraArestasCili; // Mostra/esconde o cilindro.

	/**
	 * Plain edge colour and width for plates that are not highlighted; corBordo and sizeBordo fall
	 * back to these.
	 */
	static Color corArestas; // Cor das arestas.

	static double sizeArestas; // Tamanho das arestas da placa.

	/**
	 * Edge colour and width for the next plate built; bordo() or bordoCili() overwrite them right
	 * before each builder call, so they hold only for that call.
	 */
	protected static Color corBordo; // Cor do bordo das placas.

	protected static double sizeBordo; // Tamanho do bordo das placas.

	/**
	 * Highlight edge colour, taken from Dados.BordPlaca in init(); sizeSele is its width, which
	 * bordo() sets to 2 on the torus, Klein and projective-plane menus and to 1.5 otherwise.
	 */
	protected static Color corSele;

	protected static double sizeSele; // Tamanho da linha de selecção das
										// arestas da placa.

	static double sizeLinhaDiv; // Tamanho das arestas das linhas divisorias.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Toro:
	protected static PgElementSet[] facesToro; // Faces do toro.

	/**
	 * Fixed by toro() at 2 for the centre distance and 1 for the tube radius.
	 */
	protected static double distCentroToro; // Distância do centro do toro á
											// circunferência do tubo.

	protected static double raioMenorToro; // Raio do tubo do toro.

	/**
	 * Grid lines per torus face, set to 10 by 10 in toro().
	 */
	protected static int numXLinesToro;

	protected static int numYLinesToro;

	protected static Color corToro; // Cor do Toro

	protected static boolean mostraToro; // Mostra/esconde toro.

	protected static boolean mostraFacesToro; // Mostra/esconde o cilindro que
												// faz o toro.

	protected static boolean mostraArestasToro; // Mostra/esconde o cilindro.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Tira de Moebius:
	protected static PgElementSet[] facesTiraM;

	/**
	 * Set by tiraMoebius() to length 3 and width 1; the width is split into valorN bands.
	 */
	protected static double comprimentoTiraM; // Tamanho da base.

	protected static double larguraTiraM; // Altura do plano.

	protected static int numXLinesTiraM;

	protected static int numYLinesTiraM;

	protected static Color corTiraM; // Cor da fita de Moebius

	protected static boolean mostraTiraM; // Mostra/esconde fita de Moebius

	protected static boolean mostraFacesTiraM; // Mostra/esconde a fita de
												// Moebius.

	protected static boolean mostraArestasTiraM; // Mostra/esconde a fita de
													// Moebius.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Garrafa de Klein:
	protected static PgElementSet[] facesGarrafaK;

	/**
	 * Seam line built by Metodos.computeLinha variants in defInicial() and def(); def() hides it
	 * until the surface is closed, and linhaP is a second seam used only by the projective plane.
	 */
	protected static PgElementSet linha;

	/**
	 * Set by garrafaKlein() to 6 and 2; def() also passes them to the Klein builders together with
	 * trans and dir.
	 */
	protected static double rMaiorGarrafaK;

	protected static double rMenorGarrafaK;

	protected static int numXLinesGarrafaK;

	protected static int numYLinesGarrafaK;

	protected static Color corGarrafaK; // Cor da Garrafa de Klein.

	protected static boolean mostraGarrafaK; // Mostra/esconde a Garrafa de
												// Klein.

	protected static boolean mostraFacesGarrafaK; // Mostra/esconde a Garrafa de
													// Klein.

	protected static boolean mostraArestasGarrafaK; // Mostra/esconde a Garrafa
													// de Klein.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Plano Projectivo:

	protected static PgElementSet linhaP;

	/**
	 * One element set per plate, filled by planoProj() with rows stored in reverse order.
	 */
	protected static PgElementSet[] facesPlanoProj; // Array de faces do plano
													// projectivo.

	static double aberturaPlanoProj = 10.0;

	/**
	 * Shape parameters of the projective plane passed unchanged to every Metodos projective-plane
	 * call, and used in init() for the three reference points.
	 */
	static double larguraPlanoProj = 20.0;

	static double comprPlanoProj = 16.0;

	static double altPontasPlanoProj = 10.0;

	protected static int numXLinesPlanoProj;

	protected static int numYLinesPlanoProj;

	protected static Color corPlanoProj; // Cor do plano.

	protected static boolean mostraPlanoProj; // Mostra/esconde o plano.

	protected static boolean mostraFacesPlanoProj;

	protected static boolean mostraArestasPlanoProj;

	/**
	 * Three reference points computed in init(); the third is rotated by π/2 before all three are
	 * copied into the point set p.
	 */
	static PdVector[] ptosRotPlanoProj; // Pontos do plano projectivo.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Cubo:
	protected static PgElementSet[] facesCubo; // Array de faces do cubo.

	static double aberturaCubo = 10.0;

	static double larguraCubo = 20.0;

	/**
	 * Overwritten by cubo() with 10/valorM, so a cube face spans 10 units whatever the board size;
	 * setTime() uses it to centre the camera on the cube.
	 */
	static double comprCadaFaceCubo = 1.0;

	protected static int numXLinesCubo;

	protected static int numYLinesCubo;

	protected static Color corCubo; // Cor do cubo.

	protected static boolean mostraCubo; // Mostra/esconde o cubo.

	protected static boolean mostraFacesCubo; // Mostra/esconde o cubo.

	protected static boolean mostraArestasCubo; // Mostra/esconde o cubo.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Valores do puzzle:

	protected static int valorM; // Número de placas por lado do puzzle.

	/**
	 * Board size last used per surface, indexed 0 rectangle, 1 cylinder, 2 torus, 3 Möbius, 4
	 * Klein, 5 projective plane, 6 cube, as written by tudo(), tudoRun() and tudoPick().
	 */
	protected static int[] valorMAntigo;

	protected static int valorN; // Número de placas por altura do puzzle.

	protected static int[] valorNAntigo;

	/**
	 * Plate permutation: row k holds the (first, second) cell indices of plate k, and row 0 is the
	 * empty cell; each move swaps row 0 with the row of the plate that slid. init() starts with
	 * the empty cell at (valorM-1, valorN-1) and the rest in order, so a 4 by 4 board gives (3,3),
	 * (0,0), (0,1), …, (3,2).
	 */
	static int[][] distCores;

	/**
	 * Four orientation flags per plate; moves across a seam of the Möbius strip, Klein bottle,
	 * projective plane or cube toggle or cycle entries 0 and 1.
	 */
	protected static boolean[][] Flip; // Marcação das placas que foram
										// trocadas.

	protected Random aleatorio;

	protected int paridade;

	protected boolean cria;

	protected boolean prim;

	/**
	 * Cells of the up to four plates that may slide into the empty cell, from Contig(): slot 0
	 * steps the first index by -1, slot 1 by +1, slot 2 the second index by -1, slot 3 by +1, with
	 * surface-specific wrap-around; -5 marks a slot with no plate.
	 */
	protected static int[][] indPlacasContiguas;

	/**
	 * Per-cell transparency rebuilt by the cor* and mudancaCor* methods: transpMax marks plates
	 * next to the empty cell and transpMin everything else. The face builders read it, so it has
	 * to be rebuilt before them after every move.
	 */
	protected static double[][] transp; // Tabela de transparência das placas do
										// puzzle.

	static double transpMin = 0.0;

	/**
	 * transpMax also serves as a marker: textura() and cilindro() compare transparencies with it
	 * exactly to find movable plates.
	 */
	static double transpMax = 0.2;

	/**
	 * Surface name that selects adjacency and pick mapping; init() sets it to the rectangle, and
	 * methods compare it with literals such as "klein" or "cubo".
	 */
	static String nome; // Nome do objecto.

	/**
	 * Invisible whole-surface mesh used only for picking; objectoPick() rebuilds it with multM by
	 * multN cells per plate, and indiceGeral() turns a picked element index back into a plate
	 * index.
	 */
	protected static PgElementSet objPick; // Geometria com um objecto só, do
											// objecto escolhido para o puzzle.

	protected static int multM;

	/**
	 * objectoPick() resets both multipliers to 2 and raises them to 4 for small boards;
	 * indiceGeral() and quocienteGeral0() read them, so they must match the last objectoPick()
	 * call.
	 */
	protected static int multN;

	/**
	 * Source images per plate; run() wraps them from index 1 upward into m_image, leaving index 0
	 * for the empty cell.
	 */
	protected static BufferedImage[] BImg;

	protected static PsImage[] m_image; // imagens das placas.

	/**
	 * Shared animation; init() gives it the range 0 to nPassos+dif, that is 0 to 40 in unit steps,
	 * and setTime() receives each frame.
	 */
	static PsAnimation anim;

	/**
	 * Camera-turn progress, bounded 0 to nPassos and set to the frame number by setTime().
	 */
	protected PuDouble m_a;

	protected final double nPassos = 30.0;

	/**
	 * Deformation amount, 0 for the flat board and 1 for the finished surface; setTime() sets it
	 * to frame/nPassosDef, so frame 10 gives 0.4. Many methods branch on it, with 0.5 splitting
	 * early and late stages.
	 */
	static PuDouble m_aDef;

	protected static final double nPassosDef = 25.0;

	/**
	 * Extra frames after nPassos or nPassosDef spent translating the camera interest and distance;
	 * animacaoInt() divides by it.
	 */
	protected int dif = 10;

	protected PdVector intAntigo;

	protected PdVector intActual;

	protected PdVector dirAntiga;

	protected double rollAntigo;

	protected PdVector dirActual;

	/**
	 * Target interest of the camera translation; setTime() sets it to the cube centre when the
	 * cube is selected.
	 */
	protected PdVector intActualPos = new PdVector(0., 0., 0.);

	/**
	 * Camera interest and distance captured when an animation starts; animacaoInt() starts from
	 * them.
	 */
	static PdVector intAntes;

	static PdVector intAntesPos;

	protected double distActualPos;

	protected double distAntes;

	protected double distActual;

	/**
	 * Becomes true on the first run() or runUpdate() call; runUpdate() does its work only when
	 * this and AppletPuzzle.inicio are both true.
	 */
	protected static boolean inicio = false;

	/**
	 * Displayed plate geometries, one per plate, added to both displays in start(); def() and
	 * arrastar() reshape them and runUpdate()/textura() set textures and highlights.
	 */
	protected static PgElementSet[] ciliDefs;

	protected static PdVector[] normalCiliDefs;

	protected double ang;

	protected PdVector c;

	/**
	 * Vertex grid of each deformed plate, 11 by 11; the drag code picks edge and control vertices
	 * by index arithmetic, e.g. numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0 = 11*4.5+5.5 =
	 * 55.
	 */
	protected static int numXLinesDef = 11;

	protected static int numYLinesDef = 11;

	/**
	 * Passed through to every Metodos builder in def(); init() sets it false.
	 */
	static boolean update = false;

	/**
	 * Copy of the dragged plate at its start position, shown during a drag on curved surfaces and
	 * hidden otherwise.
	 */
	static PgElementSet placaBordo;

	/**
	 * Arrow along the drag direction, drawn by Metodos.computeVector from two vertices of the
	 * dragged plate.
	 */
	static PgPolygonSet vectorDir;

	static boolean popUps = false;

	/**
	 * Multiplier on valorM*valorN for every plate-count array; init() sets it to 1.
	 */
	static int nFaces = 1;

	// Inicializações:
	public Puzzle3D() {

		// The animation and both sliders are registered with this project before init() reads
		// them; the element sets are created here rather than in init(), so repeated init() calls
		// keep the same objects that start() adds to the displays.
		super("O puzzle."); // Define o nome do objecto.

		anim = new PsAnimation();
		anim.setName("Inversão");
		anim.addTimeListener(this);

		m_a = new PuDouble("Deformação:", this); // Define a deformação.
		m_aDef = new PuDouble("Deformação das transformações.", this); // Define
																		// a
																		// deformação
																		// das
																		// transformações.

		linha = new PgElementSet(3); // Linha divisória do canvas esquerdo e
										// direito.

		linhaP = new PgElementSet(3); // Linha divisória do canvas esquerdo e
										// direito.

		objPick = new PgElementSet(3); // Objecto de picking.

		placaBordo = new PgElementSet(3); // Placa para pôr a cor da sombra da
											// placa.

		vectorDir = new PgPolygonSet(3);

		// Só inicia quando o objecto é exactamente desta classe:
		Class c = getClass();
		// The class is resolved by name once and cached; a failed lookup is rethrown as
		// NoClassDefFoundError.
		Class loaded = cachedClass;
		if (loaded == null) {
			try {
				loaded = Class.forName("puzzle.puzzleClasses.Puzzle3D");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = loaded;
		}
		// A subclass instance skips init() here, since its getClass() differs from the cached
		// class.
		if (c == loaded) {
			init(); // Inicia os valores e geometrias por defeito.
		}

	}

	// Inicia os valores e geometrias por defeito.
	public void init() {

		// Restores defaults. Order matters: cor() needs distCores and m_aDef, the surface builders
		// need transp from cor(), and defInicial() needs ciliDefs.
		numXLinesDef = 11;
		numYLinesDef = 11;
		update = false;

		data = new Date(); // Data actual do sistema.

		ultimoClick = 0; // Data do último click do rato.

		// Frames 0 to 40, one unit apart with 150 ms sleep and no repeat; setTime() reads the
		// frame ranges differently per mode.
		anim.setTimeInterval(0, nPassos + dif, 1, 1);
		anim.setRepeat(0);
		anim.setSleepInterval(150);
		anim.update(anim);

		m_a.setDefBounds(0.0, nPassos, 1.0, 1.0);
		m_a.setDefValue(0.0);
		m_a.init();

		m_aDef.setDefBounds(0.0, nPassosDef, 1.0, 1.0);
		// m_aDef starts at 1.0, the fully deformed state, within bounds 0 to nPassosDef.
		m_aDef.setDefValue(1.0);
		m_aDef.init();

		// Background and edge styles; corBordo and sizeBordo start equal to the plain edge style.
		corFundo = LegendasComuns.corFundo;

		corArestas = new Color(1f, 1f, 1f);
		sizeArestas = 1.;
		corBordo = corArestas;
		sizeBordo = sizeArestas;

		corSele = Dados.BordPlaca;
		corArrastar = corSele;
		sizeSele = 1.5;
		sizeLinhaDiv = 1.5;

		// Pick-mesh subdivision 2 by 2 and a 4 by 4 board with one face.
		multM = 2;
		multN = 2;

		valorM = 4;
		valorN = 4;

		nFaces = 1;

		// Seven slots, one per surface, all starting at the default board size.
		valorMAntigo = new int[7];
		valorNAntigo = new int[7];
		for (int i = 0; i < valorNAntigo.length; i++) {
			valorMAntigo[i] = valorM;
			valorNAntigo[i] = valorN;
		}

		aleatorio = new Random(); // Variável para gerar números aleatórios.

		paridade = valorM * valorN * 4; // A paridade da
										// combinação inicial.

		cria = true;

		prim = false;

		// cont starts at 1 because row 0 of distCores is reserved for the empty cell.
		int cont = 1;

		distCores = new int[valorM * valorN * nFaces][2];
		// The empty cell starts at the last corner; the loop below fills rows 1 onward with every
		// other cell in row-major order, skipping that corner.
		distCores[0][0] = valorM - 1;
		distCores[0][1] = valorN - 1;

		for (int i = 0; i < valorM; i++)
			for (int j = 0; j < valorN; j++)
				if (i != valorM - 1 || j != valorN - 1) {
					distCores[cont][0] = i;
					distCores[cont][1] = j;
					cont++;
				}

		// One row of four false flags per plate.
		Flip = FlipI(valorM, valorN); // Matriz de possibilidades de
										// inversões.

		nome = "rect\u00e2ngulo"; // Nome do objecto.

		// Must run before the surface builders, which read transp; its menu checks are
		// short-circuited while inicio is false.
		cor(); // Define a cor de todas as geometrias.

		// Mostrar ou não a geometria:
		mostraPlano = true;
		mostraCili = false;
		mostraToro = false;
		mostraTiraM = false;
		mostraGarrafaK = false;
		mostraPlanoProj = false;
		mostraCubo = false;

		// Builds the pick mesh for the rectangle, since nome was just set to it.
		objectoPick();

		ptosRotPlanoProj = new PdVector[3];

		// Three points of the projective plane, at first arguments (0,.5), (.5,.5) and (.5,0).
		ptosRotPlanoProj[0] = Metodos.vertPlanoProj(0., .5, aberturaPlanoProj,
				altPontasPlanoProj, comprPlanoProj, larguraPlanoProj);

		ptosRotPlanoProj[1] = Metodos.vertPlanoProj(.5, .5, aberturaPlanoProj,
				altPontasPlanoProj, comprPlanoProj, larguraPlanoProj);

		ptosRotPlanoProj[2] = Metodos.vertPlanoProj(.5, 0., aberturaPlanoProj,
				altPontasPlanoProj, comprPlanoProj, larguraPlanoProj);

		// The third point is replaced by its rotation through π/2 via Metodos.rotacaoVectPto,
		// using the second point and the Metodos.uv vector of the second and first points.
		ptosRotPlanoProj[2] = Metodos.rotacaoVectPto(ptosRotPlanoProj[2],
				ptosRotPlanoProj[1], Metodos.uv(ptosRotPlanoProj[1],
						ptosRotPlanoProj[0]), Pi / 2);

		// These vertices are later overwritten by the quoc* methods with coloured control points.
		p.setNumVertices(3);
		p.setVertex(0, ptosRotPlanoProj[0]);
		p.setVertex(1, ptosRotPlanoProj[1]);
		p.setVertex(2, ptosRotPlanoProj[2]);

		// All seven face arrays are built once so each is non-null; later only the selected
		// surface is rebuilt.
		plano(); // Plano do ecrã.
		cilindro(); // Cilindro.
		toro(); // Toro.
		tiraMoebius(); // Tira de Moebius.
		garrafaKlein(); // Garrafa de Klein.
		planoProj();
		cubo();

		// One geometry per plate; these are the objects start() adds to the displays.
		ciliDefs = new PgElementSet[valorM * valorN * nFaces];
		normalCiliDefs = new PdVector[valorM * valorN * nFaces];
		for (int i = 0; i < valorN * valorM * nFaces; i++)
			ciliDefs[i] = new PgElementSet(3);

		// Lays every plate flat and builds the seam lines.
		defInicial();

		// Define a placa para o bordo:
		placaBordo.computePlane(2, 2, 0.0, 0.0, 0.0, 0.0);
		// The border plate stays hidden until a drag begins.
		placaBordo.setVisible(false);
		placaBordo.update(placaBordo);

	}

	/**
	 * Declared after init() uses it; static initialisers still run before any constructor, so
	 * init() finds it ready.
	 */
	static PgPointSet p = new PgPointSet(3);

	/**
	 * Set by def()'s Klein branch and passed to the Klein pick mesh and drag builders.
	 */
	static PdVector trans, dir;

	// ////////////////////////////////////////////////////////////////////////////////
	// Métodos do Projecto:
	// Adiciona os objectos ao Display.
	public void start() {

		// Adiciona a geometria ao display deformável.
		dispDef().addGeometry(objPick);
		// Both displays share the same geometry objects, so any later update to a plate shows in
		// both views.
		dispDefVD().addGeometry(objPick);
		for (int i = 0; i < valorM * valorN * nFaces; i++) {
			dispDef().addGeometry(ciliDefs[i]);
			dispDefVD().addGeometry(ciliDefs[i]);
		}

		// Acrescenta a linha que divide os canvas.
		dispDefVD().addGeometry(linha);
		// Seam lines, the border plate and the arrow are added once; later code toggles their
		// visibility instead of adding or removing them.
		dispDef().addGeometry(linha);
		dispDefVD().addGeometry(linhaP);
		dispDef().addGeometry(linhaP);

		dispDefVD().addGeometry(placaBordo);
		dispDef().addGeometry(placaBordo);

		dispDef().addGeometry(vectorDir);
		dispDefVD().addGeometry(vectorDir);

		// Create thread that loads textures. Might need a while.
		Thread thread = new Thread(this, "JavaView: loading texture images");
		// Textures are prepared on a separate thread through run(), so super.start() is not held
		// up by them.
		thread.start();

		super.start();
	}

	/**
	 * Adds every geometry of a face array to a display.
	 */
	public static void simFacesDisp(PvDisplayIf disp, PgElementSet[] faces) {
		for (int i = 0; i < faces.length; i++)
			disp.addGeometry(faces[i]);
	}

	/**
	 * Removes every geometry of a face array from a display.
	 */
	public void naoFacesDisp(PvDisplayIf disp, PgElementSet[] faces) {

		for (int i = 0; i < faces.length; i++)
			disp.removeGeometry(faces[i]);
	}

	// Mudar a animação de invertidos para baralhados:
	public void animar() {

		// Does nothing unless the project has an animation. With the deformation option it resumes
		// the deformation from the current m_aDef; with a camera option it restarts the camera
		// animation from its first frame.
		if (super.hasAnimation()) {

			// animar[0] - invertidos.
			// animar[1] - baralhados.

			if (AppletPuzzle.cbEnrolar[AppletPuzzle.menuS].isSelected()) { // Deformação
																			// a
																			// funcionar.

				if (m_aDef.getValue() == 1.0) { // Total deformado:
					// Recomeçar o iterador:
					anim.setTime(0.0);
					// A finished deformation replays from the flat board.
					m_aDef.setValue(0.0);

				} else
					anim.setTime(Math.floor(m_aDef.getValue() * nPassosDef));

				// Otherwise the frame resumes at floor(m_aDef*nPassosDef), so m_aDef 0.4 restarts
				// at frame 10. The current interest and distance become the start of the final
				// camera translation.
				AppletPuzzle.camera(); // Torna a câmara do puzzle srandar na
										// actual.

				intAntes = m_dispDef.getCamera().getInterest(); // Interesse
																// anterior da
																// camera.
				distAntes = m_dispDef.getCamera().getDist(); // Distância
																// anterior da
																// camera.

				// A placa de selecção na definição normal só replacerá se
				// forem invertidos:
				AppletPuzzle.puzzle_2[0].repaint();

				AppletPuzzle.puzzle_2[1].repaint();

				// Altera a cor das placas:
				mudancaCor();

				// Highlights are recomputed and the selected surface rebuilt before the animation
				// starts, so the first frames use the current board.
				tudoRun();

				anim.start(); // Começa a animação:

			} else if (AppletPuzzle.animar[AppletPuzzle.menuS].isSelected()
					|| AppletPuzzle.animar[1].isSelected()) {

				// Camera animations restart at the first frame and record the start interest and
				// distance.
				anim.setTime(anim.getMinTime()); // Recomeçar o iterador:

				intAntes = m_dispDef.getCamera().getInterest(); // Interesse
																// anterior da
																// camera.
				distAntes = m_dispDef.getCamera().getDist(); // Distância
																// anterior da
																// camera.

				anim.start(); // Começa a animação:

			}

		}
	}

	// Calcula a direcção actual e a futura, bem como o centro de rotação e o
	// angulo:
	public void cam() {

		// Needs dirActual set by the caller. Records the roll, takes dirAntiga as -1 times
		// Metodos.difVect(interest, position), turns the camera to it, then derives the turn: ang
		// is the angle between the two directions converted from degrees to radians, and c their
		// cross product. If c is within eps of zero, meaning parallel directions, an orthogonal
		// vector of dirActual is used instead. The interest is stored in intAntes.
		rollAntigo = m_dispDef.getCamera().getRoll(); // Define o roll antigo.

		// Direcção antiga e actual da câmara:
		dirAntiga = Metodos.multiNumVect(-1.0, Metodos.difVect(m_dispDef
				.getCamera().getInterest(), m_dispDef.getCamera().getPosition())); // Direcção
																					// antiga
																					// da
																					// camara.

		cameraAbMudaDirDef(dirAntiga); // Muda a direcção da camara se estiver a
										// olhar de frente.

		dirActual = Metodos.multiNumVect(1.0, dirActual); // Direcção actual da
															// camara.

		// Ângulo a rodar:
		ang = PdVector.angle(dirActual, Metodos.multiNumVect(1.0, dirAntiga)) * Pi / 180;

		// Eixo de rotação da câmara:
		c = Metodos.multiNumVect(1.0, Metodos.cross(dirActual,
				Metodos.multiNumVect(1.0, dirAntiga)));

		// Caso o eixo de rotação seja nulo, rodar á volta do eixo ortogonal á
		// direcção de focagem da câmara:
		if (Metodos.iguais(c, new PdVector(0.0, 0.0, 0.0), eps))
			c = Metodos.vectOrtogonal(dirActual, 1.0);

		// Interesse antes da rotação cameral:
		intAntes = m_dispDef.getCamera().getInterest();

	}

	// Animação das rotações da câmara.
	public void animacao(final PdVector intAntigo, final PdVector intActual,
			final PdVector dirAntiga, final PdVector dirActual,
			final double time) {

		// Projective plane with m_aDef at most 1: the turn reaches its full angle by frame
		// nPassos-3 and the last frames fade the roll to 0; other cases spread the turn evenly
		// over nPassos frames.
		if (AppletPuzzle.planoProj[0].isSelected() && m_aDef.getValue() <= 1.0) {

			double timeO = time;

			// The last i frames, 27 to 30 with nPassos 30, form the roll phase.
			int i = 4;
			if (time > nPassos - i) {

				// Holds the direction at the full turn angle.
				PdVector dir = Metodos.rotacaoVect(
						Metodos.multiNumVect(1.0, dirAntiga), c, ang);

				// Define a direcção do observador por forma a que esta seja de
				// frente;
				PdVector ortV = Metodos.multiVectNum(1.0, dir);
				cameraAbMudaDirDef(ortV);
				double rollActual = 0;

				// Linear roll toward rollActual: frame 27 gives rollAntigo*(30-27)/3 = rollAntigo,
				// frame 30 gives 0.
				double roll = (rollAntigo - rollActual) * (nPassos - time)
						/ (i - 1) + rollActual;
				// Applied after cameraAbMudaDirDef(), which resets the roll to rollAntigo, so this
				// value wins.
				m_dispDef.getCamera().setRoll(roll);
				m_dispDef.update(m_dispDef.getCamera());

			} else {

				// Turns by time*ang/(nPassos-3), reaching the full ang at frame 27; frame 9 gives
				// a third of the turn.
				PdVector dir = Metodos
						.rotacaoVect(Metodos.multiNumVect(1.0, dirAntiga), c,
								timeO * ang / (nPassos - 3));

				// Define a direcção do observador por forma a que esta seja de
				// frente;
				PdVector ortV = Metodos.multiVectNum(1.0, dir);
				cameraAbMudaDirDef(ortV);
				// Keeps rollAntigo equal to the roll seen during the turn so the roll phase starts
				// from it.
				rollAntigo = m_dispDef.getCamera().getRoll();

			}

		} else {

			// Even turn: frame 15 of 30 gives half of ang.
			PdVector dir = Metodos.rotacaoVect(Metodos.multiNumVect(1.0, dirAntiga),
					c, (time) * ang / nPassos);

			// Define a direcção do observador por forma a que esta seja de
			// frente:
			PdVector ortV = Metodos.multiVectNum(1.0, dir);
			cameraAbMudaDirDef(ortV);
		}

	}

	// Animação das translações da câmara com excepção da última que muda
	// conforme a geometria:
	public void animacaoInt(final PdVector intActual, final PdVector intAntigo,
			final double distActual, final double distAntigo,
			final double nPass, final double time) {

		// Fraction of the translation phase: with nPass 25 and dif 10, frame 30 gives 0.5 and
		// frame 35 gives 1.
		double tempo = (time - nPass) / dif;

		// Distance and interest both interpolate linearly from old to new values by that fraction.
		double dist = (distAntigo + tempo * (distActual - distAntigo));

		PdVector intAct = Metodos.somaVect(intAntigo, Metodos.multiNumVect(
				tempo, Metodos.difVect(intActual, intAntigo)));

		cameraAbMudaIntDef(intAct, dist);
	}

	// Correr segundo animação:
	public boolean setTime(PsTimeEvent timeEvent) {

		// Dispatches by mode: the deformation option, neither option (which stops the deformation
		// mode through pararEnrolar()), or the camera option. Every path ends with
		// super.update(this).
		double time = timeEvent.getTime();

		// Deformation mode: frames up to nPassosDef set m_aDef and rebuild the surface, later
		// frames translate the camera, and frame nPassosDef+dif restores the controls and stops.
		if (AppletPuzzle.cbEnrolar[AppletPuzzle.menuS].isSelected()) {

			boolean enr = true;
			boolean pick = false;

			// Frame 25 pins m_aDef to exactly 1.0 so equality tests hold; earlier frames give
			// time/nPassosDef, e.g. frame 10 gives 0.4.
			if (time == nPassosDef) {

				m_aDef.setValue(1.0);
				m_aDef.update(m_aDef);
				enr = true;

			} else if (time < nPassosDef) {
				// Atribuição da deformação:
				m_aDef.setValue(time / nPassosDef);
				m_aDef.update(m_aDef);

			} else if (time == nPassosDef + dif) {

				// Mandar actualizar os botões
				for (int k = 0; k < 2; k++) {

					// Final frame: on every puzzle panel the wait cursor is cleared, the camera
					// option re-enabled, the deformation box cleared and relabelled in the current
					// language, and open menus closed.
					AppletPuzzle.ratoEspera(false);

					// Invertidos.
					AppletPuzzle.animar[k].setEnabled(true);
					AppletPuzzle.cbEnrolar[k].setSelected(false);

					AppletPuzzle.menuOpcoes[k].setPopupMenuVisible(false);
					AppletPuzzle.colagem[k].setPopupMenuVisible(false);

					// Escrever os novos nomes dos botões:
					AppletPuzzle.cbEnrolar[k]
							.setText(LegendasComuns.enrolarLegenda[AppletPuzzle.nLingua]);
					AppletPuzzle.cbEnrolar[k]
							.setToolTipText(LegendasComuns.enrolarFuncao[AppletPuzzle.nLingua]);

				}

				// Desenfrentar a opção de animar
				AppletPuzzle.enabled(true, false,
						AppletPuzzle.nomeSele != "cubo");

				// Na deformação, faz-se a animação final ao contrário da sua
				// actual posição:
				if (AppletPuzzle.nomeSele == "cubo") {

					// Cube: the interest moves to the cube centre; with valorM=valorN=4 and face
					// length 2.5 that is (15, 15, 5), at distance 21.
					intActualPos = new PdVector(3.0 * valorM
							* comprCadaFaceCubo / 2.0, 3.0 * valorM
							* comprCadaFaceCubo / 2.0, valorN
							* comprCadaFaceCubo / 2.0);

					distActual = 21;

					// Last translation step at fraction 1, landing exactly on the target.
					animacaoInt(intActualPos, intAntes, distActual, distAntes,
							nPassosDef, time);

				} else {

					// Other surfaces end centred on the origin at distance distActual.
					animacaoInt(new PdVector(0.0, 0.0, 0.0), intAntes,
							distActual, distAntes, nPassosDef, time);

				}

				// Parar a animação:
				anim.stop();

				// Frames after nPassosDef only move the camera and skip the surface rebuild below.
				enr = false;

				AppletPuzzle.cameraProp();

				// The pick mesh is rebuilt once with the final m_aDef.
				objectoPick();

			} else {

				// Na deformação, faz-se a animação final ao contrário da sua
				// actual posição:
				if (AppletPuzzle.nomeSele == "cubo") {

					// In-between translation frames use the same targets as the final frame.
					intActualPos = new PdVector(3.0 * valorM
							* comprCadaFaceCubo / 2.0, 3.0 * valorM
							* comprCadaFaceCubo / 2.0, valorN
							* comprCadaFaceCubo / 2.0);

					distActual = 21;

					animacaoInt(intActualPos, intAntes, distActual, distAntes,
							nPassosDef, time);

				} else {

					animacaoInt(new PdVector(0.0, 0.0, 0.0), intAntes,
							distActual, distAntes, nPassosDef, time);

				}

				enr = false;
			}

			// Only deformation frames rebuild: def() reshapes ciliDefs and runUpdate() reapplies
			// textures and highlights. The classic puzzle is then refreshed only at m_aDef 0, 1 or
			// within 0.5 to 0.54, which with 25 steps means frames 0, 13 (0.52) and 25.
			if (enr) {

				// The cube hides the pick mesh boundaries while it deforms.
				if (AppletPuzzle.nomeSele == "cubo") {
					objPick.showBoundaries(false);
					objPick.update(objPick);
				}

				// Actualiza toda a geometria que não é plana e actualiza a
				// cor:
				if (AppletPuzzle.nomeSele == "moebius") {
					def();
					runUpdate(); // Actualiza as superfícies.
					if (pick)
						objectoPick(); // Actualiza objecto de picking.
				} else if (AppletPuzzle.nomeSele == "cilindro") {
					def();
					runUpdate(); // Actualiza as superfícies.
					if (pick)
						objectoPick(); // Actualiza objecto de picking.
				} else if (AppletPuzzle.nomeSele == "toro") {
					def();
					runUpdate(); // Actualiza as superfícies.
					if (pick)
						objectoPick(); // Actualiza objecto de picking.
				} else if (AppletPuzzle.nomeSele == "klein") {
					def();
					runUpdate(); // Actualiza as superfícies.
					if (pick)
						objectoPick(); // Actualiza objecto de picking.
				} else if (AppletPuzzle.nomeSele == "planoProj") {
					def();
					runUpdate(); // Actualiza as superfícies.
					if (pick)
						objectoPick(); // Actualiza objecto de picking.
				} else if (AppletPuzzle.nomeSele == "cubo") {
					def();
					runUpdate(); // Actualiza as superfícies.
					if (pick)
						objectoPick(); // Actualiza objecto de picking.
				}

				// Quando a deformação estiver feita no Puzzle Deformável
				// activar o applet do puzzle clássico com esta deformação :
				if (m_aDef.getValue() == 1.0
						|| (m_aDef.getValue() >= 0.5 && m_aDef.getValue() <= 0.54)
						|| m_aDef.getValue() == 0.0)
					AppletPuzzle.execPuzzle();
			}

		} else if (!AppletPuzzle.cbEnrolar[0].isSelected()
				&& !AppletPuzzle.animar[AppletPuzzle.menuS].isSelected())
			AppletPuzzle.pararEnrolar();

		else if (AppletPuzzle.animar[AppletPuzzle.menuS].isSelected()) {

			// Rotation phase: the camera turns only if the directions differ by more than 0.1;
			// otherwise time jumps to nPassos so the turn is skipped.
			if (time <= nPassos) {

				if (!Metodos.vectIguais(dirAntiga, dirActual, .1))
					animacao(intAntigo, intActual, dirAntiga, dirActual, time);
				else
					time = nPassos;

			} else {

				// Translation phase: if interest and distance already match the targets within 0.1
				// and 0.05, the option is cleared and time jumps to nPassos+dif to finish at once;
				// otherwise the camera moves another step.
				if (Metodos.vectIguais(intAntes, intActualPos, .1)
						&& Math.abs(distAntes - distActual) < .05) {

					for (int h = 0; h < AppletPuzzle.nPuzzles; h++)
						AppletPuzzle.animar[h].setSelected(false);

					AppletPuzzle.enabled(true, true,
							AppletPuzzle.nomeSele != "cubo");
					time = nPassos + dif;

				} else {

					animacaoInt(intActualPos, intAntes, distActualPos,
							distAntes, nPassos, time);

				}
			}

			// Uses time as possibly changed above; at nPassos m_a returns to 0, before that it
			// follows the frame.
			if (time == nPassos) {
				// Atribuição da deformação:
				m_a.setValue(0.0);
				m_a.update(m_a);
			} else if (time < nPassos) {
				// Atribuição da deformação:
				m_a.setValue(time);
				m_a.update(m_a);
			} else if (time == nPassos + dif) {

				// End of the camera animation: options cleared on every panel and the animation
				// stopped.
				for (int h = 0; h < AppletPuzzle.nPuzzles; h++)
					AppletPuzzle.animar[h].setSelected(false);

				AppletPuzzle.enabled(true, true,
						AppletPuzzle.nomeSele != "cubo");

				// Quando a animação estiver feita:
				anim.stop();

				AppletPuzzle.ratoEspera(false);
			}

		}

		return super.update(this);
	} // end of setTime()



    /**
     * True while a plate is mid-drag; estaArrastar(boolean) also disables the highlight and
     * deformation controls.
     */
    static boolean estaArrastar = false;


	/**
	 * Plate index of the last pick on objPick, set by pickRato().
	 */
	int Indice=0;  

	/**
	 * Unit edge direction the current drag is measured against, set by arrastarVectorNormal().
	 */
	static PdVector vNormal = new PdVector(0,0,0);

	/**
	 * Neighbour slot, 0 to 3, of the plate being dragged; an index into indPlacasContiguas.
	 */
	static int nPlacaArrastar=0;

	/**
	 * Direction flag, 0 or 1, from the quoc* methods; on seam layouts 1 reverses the drag offset
	 * in arrastarValor().
	 */
	static double nQuocArrastar=0;

	/**
	 * True from a press until arrastarFrenteTras() handles the first movement.
	 */
	static boolean released = true;

	/**
	 * Tracks whether pick has been set for the current gesture.
	 */
	static boolean pick3D = true;

	/**
	 * Drag progress in steps: the plate is offset by nPick/nMaxArrastamentos and the move
	 * completes after nMaxArrastamentos steps; a negative count cancels.
	 */
	static int nPick=0;

	static double nMaxArrastamentos=10;

	
	/**
	 * Dot product and mouse point of the previous drag sample, used to re-anchor when alignment
	 * weakens.
	 */
	static double dotRato = 0;

	static PdVector ratoG = new PdVector(0,0,0);

	/**
	 * True when the last sample moved backward; arrastar() then decrements nPick.
	 */
	static boolean atras = false;

	static double esperaSegundoClick = 300;

	/**
	 * nPick as it stood after the last step or cancel; arrastarFrenteTras() suppresses a backward
	 * step while it is negative.
	 */
	static int nPick2D = 0;

	/**
	 * Offset of the current step, from arrastarValor().
	 */
	static double[] arrasta;

	
	/**
	 * ciliDefs indices highlighted when the drag began, -1 for unused slots; arrastarMin()
	 * re-highlights them.
	 */
	static int[] indSele = {-1,-1,-1,-1};

	
	
	/**
	 * True while this class pushes a camera to the other display, so the camera event that comes
	 * back is ignored in pickCamera().
	 */
	boolean m_bUpdating = false;
    
    
    /** cameraDef - define a camera para possitionar correctamente os varios tipos de mosaicos*/	
    public void cameraDef(PdVector interest, PdVector viewDir, double dist, double roll) {
        // Sets direction, distance, interest and roll in that order, then copies the result to the
        // second display through arranjarCamera().
        m_dispDef.getCamera().setViewDir(viewDir); //Rodar camara antes de filtrar   
        m_dispDef.getCamera().setDist(dist); //Define Distância de Interest
        m_dispDef.getCamera().setInterest(interest); 
        m_dispDef.getCamera().setRoll(roll);
        m_dispDef.getCamera().update(m_dispDef.getCamera());
        m_dispDef.update(m_dispDef.getCamera());
        this.arranjarCamera();             
    }
    
    /** cameraAbMudaDirDef - muda a direcao do olhar para um dado vector quando a camera esta a pausar*/	
    public void cameraAbMudaDirDef(PdVector viewDir) {   
        // Places the camera at interest + viewDir, so viewDir sets both the looking direction and
        // the distance; the roll is then set back to rollAntigo.
        m_dispDef.getCamera().setPosition(Metodos.multiNumVect(1, Metodos.somaVect(viewDir, m_dispDef.getCamera().getInterest())));
        m_dispDef.getCamera().setRoll(rollAntigo);     
        m_dispDef.getCamera().update(m_dispDef.getCamera()); 
    }
    
    /** cameraAbMudaIntDef - muda a direcao do olhar para um dado ponto quando a camera esta a pausar*/	
    public void cameraAbMudaIntDef(PdVector inter, double dist) {   
        // Moves the interest and distance without touching the direction.
        m_dispDef.getCamera().setInterest(inter); 
        m_dispDef.getCamera().setDist(dist);
        m_dispDef.getCamera().update(m_dispDef.getCamera()); 
    }
    
    /**
     * Runnable body of the texture thread started in start(), also called directly by tudo() and
     * tudoInicioApplet(). Does nothing while a drag is in progress. The first call only sets
     * inicio; later calls, once the applet is ready too, wrap BImg into m_image and apply textures
     * with runUpdate().
     */
    public void run() {
        if (!estaArrastar) {
            if (inicio && AppletPuzzle.inicio) {
                m_image = new PsImage[valorM*valorN* nFaces];
                // Index 0 is skipped, so the empty cell gets no image.
                for(int i=1; i<Dados.M*Dados.N*nFaces; i++) {
                    m_image[i] = new PsImage( BImg[i] , "imgs" );    
                }	   
                runUpdate(); 
            } 	
            inicio = true;    
        }    
    } 
    
    /** runUpdate - com esta funcao conseguimos obter diferentes tipos de mosaicos filtrando o objecto viewer*/
    public static void runUpdate() {
        // All work waits until both start flags are set; inicio is still set at the end.
        if (inicio && AppletPuzzle.inicio) {
            int oposto=-1;           //fica com o valor da 1ª casa do mesmo quadradinho (nas duas extremidades)
            // Cell hidden on surfaces whose plates are stored with rows reversed; -1 means none.
            int buraco=-1;
            // Second opposite copy, across the row seam; -1 means none. oposto and opostoT name
            // plates that textura() leaves unhighlighted while the surface is still open.
            int opostoT=-1;
            // Cylinder: buraco is the empty cell with its row mirrored, (i, valorN-1-j), matching
            // the reversed storage used by textura(). While not fully rolled, an empty cell at a
            // corner also gets oposto, the same row on the mirrored column; any interior
            // coordinate gives -1. E.g. 4 by 4 with empty (3,3): mirrored cell (3,0), opposite
            // cell (0,0).
            if (AppletPuzzle.nomeSele == "cilindro") {
                int[][] cores = new int[1][2];
                cores[0][0] = distCores[0][0];
                cores[0][1] = valorN-1-distCores[0][1];  
                buraco = Metodos.parOrdInd(cores[0], valorM, valorN);
                if (m_aDef.getValue() < 1) {
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        oposto = -1;
                    }
                    else {
                        int[] coresOp = {valorM-1-cores[0][0], cores[0][1]}; 
                        oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "toro") {
                // Torus first half: oposto mirrors the column and opostoT the row, both -1 when
                // either coordinate is interior. Second half: oposto is -1 and opostoT mirrors the
                // row unless the row is interior.
                if (m_aDef.getValue() <= 0.5) {
                        int[] coresOp = {valorM-1-distCores[0][0], distCores[0][1]}; 
                        oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                        int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                        opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                        if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                            oposto = -1;
                            opostoT = -1;
                        } 
                        else if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                            opostoT = -1;
                        }
                }
                else if (m_aDef.getValue() < 1) {
                    oposto = -1;
                    if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                    else {
                        int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                        opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "moebius") {
                // Möbius: like the cylinder, but oposto is cleared only when both coordinates of
                // the mirrored cell are interior.
                int[][] cores = new int[1][2];
                cores[0][0] = distCores[0][0];
                cores[0][1] = valorN-1-distCores[0][1];
                buraco = Metodos.parOrdInd(cores[0], valorM, valorN);
                if (m_aDef.getValue() < 1) { 
                    int[] coresOp = new int[2];
                    coresOp[0] = valorM-1-cores[0][0];
                    coresOp[1] = cores[0][1];
                    oposto = Metodos.parOrdInd(coresOp, valorM, valorN);     //caso contrario nao e' mostrado
                    if ((cores[0][0] > 0 && cores[0][0] < valorM-1) && (cores[0][1] > 0 && cores[0][1] < valorN-1)) {
                        oposto = -1;
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "klein") {
                // Klein bottle first half: oposto mirrors both coordinates and opostoT the row;
                // both -1 when both coordinates are interior, opostoT alone -1 when the row is
                // interior. Second half: oposto -1, and opostoT mirrors the column only for a
                // corner cell.
                if (m_aDef.getValue() <= 0.5) {
                    int[] coresOp = {valorM-1-distCores[0][0], valorN-1-distCores[0][1]}; 
                    oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                    int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                    opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) && (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        oposto = -1;
                        opostoT = -1;
                    }
                    else if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                }
                else if (m_aDef.getValue() < 1) {
                    oposto = -1;
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                    else {
                        int[] coresOp = {valorM-1-distCores[0][0], distCores[0][1]}; 
                        opostoT = Metodos.parOrdInd(coresOp, valorM, valorN);
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "planoProj") {
                // Same rules as the Klein bottle.
                if (m_aDef.getValue() <= 0.5) {
                    int[] coresOp = {valorM-1-distCores[0][0], valorN-1-distCores[0][1]}; 
                    oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                    int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                    opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) && (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        oposto = -1;
                        opostoT = -1;
                    }
                    else if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                }
                else if (m_aDef.getValue() < 1) {
                    oposto = -1;
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                    else {
                        int[] coresOp = {valorM-1-distCores[0][0], distCores[0][1]}; 
                        opostoT = Metodos.parOrdInd(coresOp, valorM, valorN);
                    }
                }
            }    

            // Cube: neighbours are recomputed first because textura() highlights only cells in
            // indPlacasContiguas; cells are located with parOrdIndCubo, whose size arguments come
            // as valorN, valorM.
            if (AppletPuzzle.nomeSele == "cubo") {    
                indPlacasContiguas = Contig(nome, distCores[0]);
                for(int i=1; i<Dados.M*Dados.N*nFaces; i++) {
                    PgTexture texture = new PgTexture();
                    // During the deformation animation the texture is left without an image.
                    if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                        texture.setImage(m_image[i].getImage());   
                    }
                    textura(Metodos.parOrdIndCubo(distCores[i], valorN, valorM), texture, oposto, opostoT);        
                }
            }
            else {
                // Other surfaces: every plate from row 1 onward is textured at the index of its
                // current cell.
                for(int i=1; i<Dados.M*Dados.N*nFaces; i++) {
                    PgTexture texture = new PgTexture();
                    if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                        texture.setImage(m_image[i].getImage());
                    }  
                    textura(Metodos.parOrdInd(distCores[i], valorM, valorN), texture,  oposto, opostoT);   
                }
            }
            // The mirrored empty cell is hidden after every textura() call; with more than two
            // columns the opposite plate is made opaque with plain edges while the cylinder is
            // open.
            if (AppletPuzzle.nomeSele == "cilindro") {	
                facesCili[buraco].showElements(false);
                facesCili[buraco].update(facesCili[buraco]);
                if (m_aDef.getValue() < 1 && oposto != -1 && valorM != 2) {
                    ciliDefs[oposto].setTransparency(transpMin);  
                    ciliDefs[oposto].setGlobalBndColor(corArestas);
                    ciliDefs[oposto].setGlobalBndSize(sizeArestas);
                }
                ciliDefs[buraco].showElements(false);
            }
            else if (AppletPuzzle.nomeSele == "moebius") {
                ciliDefs[buraco].showElements(false);
            }
            // Pushes every plate's changes to the displays.
            for(int i=0; i<valorM*valorN*nFaces; i++) {
                ciliDefs[i].update(ciliDefs[i]);	
            }
        }
        inicio = true;
    }
    
    /** textura - quadradinhos opostos iguais (com cores/visps iguais) para que se possam juntar os varios tipos de mosaicos*/
    public static void textura(int i, PgTexture texture, int oposto, int opostoT) {  
        // Rectangle: a plain 2 by 2 texture on the plate at its own index; highlights come from
        // the builders.
        if (mostraPlano) { 
            ciliDefs[i].makeQuadrElementTexture(2, 2); 
            ciliDefs[i].setTexture(texture);    
            ciliDefs[i].showElementTexture(true);
            ciliDefs[i].update(ciliDefs[i]);
        }
        else if (mostraCili) {
            // Cylinder plates are stored with rows reversed inside each block of valorN, so index
            // i maps to nInd; with valorN=4, i=5 gives q=1, r=1, nInd=6.
            double q = Math.floor(i/valorN);      //5%4=1
            double r = i%valorN;
            int nInd = valorN*(int)(q)+(valorN-1-(int)(r));
            // Index of the empty cell in unreversed order.
            int ind = Metodos.parOrdInd(distCores[0], valorM, valorN); 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[nInd].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[nInd].setTexture(texture);    
                ciliDefs[nInd].showElementTexture(true);
            }
            // Highlights follow facesCili: a plate with transparency exactly transpMax gets the
            // selection edge. With two columns the deformed copy is highlighted too; otherwise the
            // opposite copy oposto stays plain until the cylinder is closed.
            if (AppletPuzzle.luzes[0].isSelected()) {
                if (m_aDef.getValue() < 1 && valorM == 2) {  	
                    if (facesCili[nInd].getTransparency() == transpMax) {    
                        facesCili[nInd].setGlobalBndColor(corSele);
                        facesCili[nInd].setGlobalBndSize(sizeSele);
                        ciliDefs[nInd].setTransparency(transpMax); 	
                        ciliDefs[nInd].setGlobalBndColor(corSele);
                        ciliDefs[nInd].setGlobalBndSize(sizeSele);
                    }    	
                }
                else if (facesCili[nInd].getTransparency() == transpMax){
                    facesCili[nInd].setGlobalBndColor(corSele);
                    facesCili[nInd].setGlobalBndSize(sizeSele);
                    if (nInd != oposto || m_aDef.getValue() == 1) {
                        ciliDefs[nInd].setTransparency(transpMax);  
                        ciliDefs[nInd].setGlobalBndColor(corSele);
                        ciliDefs[nInd].setGlobalBndSize(sizeSele);
                    }
                }   
            } 
            // Re-shows elements at this slot; runUpdate() hides buraco only after all textura()
            // calls, so the empty cell stays hidden.
            if (ind == nInd) {
                facesCili[nInd].showElements(true);
                ciliDefs[nInd].showElements(true);
            }   
            facesCili[nInd].update(facesCili[nInd]);
        }
        else if (mostraToro) { 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);
            }
            // Torus: a movable face is highlighted when any holds: m_aDef at most 0.5 on a
            // two-wide board with the plate sharing the empty cell's index along the narrow side,
            // the plate is neither opposite copy, or the torus is closed.
            if (AppletPuzzle.luzes[0].isSelected() && facesToro[i].getTransparency() == transpMax) { 
                if (m_aDef.getValue() <= 0.5 && ((valorM == 2 && Metodos.indParOrd(i, valorM, valorN)[1] == distCores[0][1]) ||  (valorN == 2 && Metodos.indParOrd(i, valorM, valorN)[0] == distCores[0][0])) ||   
                            i != oposto && i != opostoT || m_aDef.getValue() == 1){
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }       		
            }
        }
        else if (mostraTiraM) { 
            // Möbius uses the cylinder's reversed storage; the highlight skips oposto until the
            // strip is closed.
            double q = Math.floor(i/valorN);      //5%4=1
            double r = i%valorN;
            int nInd = valorN*(int)(q)+(valorN-1-(int)(r));
            int ind = Metodos.parOrdInd(distCores[0], valorM, valorN); 
            if (AppletPuzzle.luzes[0].isSelected() && facesTiraM[i].getTransparency() == transpMax && (i != oposto || m_aDef.getValue() == 1)) {
                ciliDefs[nInd].setTransparency(transpMax); 
                ciliDefs[nInd].setGlobalBndColor(corSele);
                ciliDefs[nInd].setGlobalBndSize(sizeSele); 		
            }
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[nInd].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[nInd].setTexture(texture);    
                ciliDefs[nInd].showElementTexture(true);   
            }
            if (ind == nInd) {
                ciliDefs[nInd].showElements(true);
            }
        }
        else if (mostraGarrafaK) { 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);   
            }
            // Klein bottle detects movable faces by edge width sizeSele, not transparency; it
            // highlights when m_aDef is at most 0.5 on a two-row board in the empty cell's column,
            // when the plate is neither opposite copy, or when closed.
            if (AppletPuzzle.luzes[0].isSelected() && facesGarrafaK[i].getGlobalBndSize() == sizeSele) { 
                if (m_aDef.getValue() <= 0.5 && valorN == 2 && Metodos.indParOrd(i, valorM, valorN)[0] == distCores[0][0] ||   
                            i != oposto && i != opostoT || m_aDef.getValue() == 1){
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }      		
            }           
        }	
        else if (mostraPlanoProj) { 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);   
            }
            // Projective plane: same tests as the Klein bottle, except the two-row case holds for
            // any m_aDef below 1.
            if (AppletPuzzle.luzes[0].isSelected() && facesPlanoProj[i].getGlobalBndSize() == sizeSele) { 
                if (m_aDef.getValue() < 1 && valorN == 2 && Metodos.indParOrd(i, valorM, valorN)[0] == distCores[0][0] ||   
                            i != oposto && i != opostoT || m_aDef.getValue() == 1){
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }
            }   
        }  
        else if (mostraCubo) {
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);   
            }
            // Cube: before the net is folded only plates at one of the four neighbour cells are
            // highlighted; once folded every face with a selection edge is.
            if (AppletPuzzle.luzes[0].isSelected() && facesCubo[i].getGlobalBndSize() == sizeSele) { 
                if ( m_aDef.getValue() != 1) {  	
                    int[] par = Metodos.indParOrdCubo(i,valorM,valorN);
                    for (int h=0; h<indPlacasContiguas.length; h++) {
                        if (par[0] == indPlacasContiguas[h][0] && par[1] == indPlacasContiguas[h][1]) {
                            ciliDefs[i].setTransparency(transpMax); 	
                            ciliDefs[i].setGlobalBndColor(corSele);
                            ciliDefs[i].setGlobalBndSize(sizeSele);
                            // Any value past indPlacasContiguas.length ends the search after the
                            // first match.
                            h= distCores.length+3;
                        }
                    }
                }
                else { 	
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }    	
            } 
        }
    }

    /**
     * Builds transp for the current board: picks an adjacency name, gets the neighbours of the
     * empty cell, then walks distCores in order, giving row 0 transpMin and every other plate
     * transpMax exactly when its cell is a neighbour. E.g. 4 by 4 rectangle with empty (3,3):
     * neighbours (2,3), (4,3), (3,2), (3,4), so only plates at (2,3) and (3,2) light up.
     */
    public void cor() {
        int ind=0;    // pos da coluna a passsar à matriz indPlacasContiguas
        transp = new double[valorM][valorN];
        String n = nome;
        // Until the surface is finished the flat rectangle's adjacency applies, except past the
        // midpoint on the torus, Klein or projective-plane menus, where the cylinder name is used;
        // ContigNaoCubo() still treats an unfinished projective plane as the rectangle.
        if (m_aDef.getValue()<1) {
            n = "rectângulo";
            if (inicio && (AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.planoProj[AppletPuzzle.menuS].isSelected()) && m_aDef.getValue()>0.5) 
                    n = "cilindro";
        }
        indPlacasContiguas = Contig(n, distCores[0]);
        // The loops only count valorM*valorN steps; the cell written comes from distCores[ind],
        // not from i and j.
        for(int i=0; i<valorM; i++) {
            for(int j=0; j<valorN; j++) {               
                   transp[distCores[0][0]][distCores[0][1]] = transpMin;  // a tampa tem de ficar a preto (ou quase) no inicio              
                   if(ind!=0) {
                        // A match writes transpMax and stops through k=4; a mismatch writes
                        // transpMin, which a later matching slot overwrites.
                        for (int k=0; k<4; k++) {
                            if(indPlacasContiguas[k][0] == distCores[ind][0] && indPlacasContiguas[k][1] == distCores[ind][1]) {
                                transp[distCores[ind][0]][distCores[ind][1]] = transpMax;   
                                k=4;
                            } else transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
                         }
                   }  
                   ind++;
           }
        }	
    }

    /**
     * Dispatches on nome; the cube keeps a larger 3M by 4N transparency table.
     */
    public static void mudancaCor() {
        if (nome == "cubo") mudancaCorCubo();
        else mudancaCorNaoCubo();
    }
    /**
     * Same split as mudancaCor(), chosen by the selected menu name.
     */
    public void corA() {
        if (AppletPuzzle.nomeSele == "cubo") corACubo();
        else corANaoCubo();
    } 

    /**
     * Cube variant of cor(): transp spans the full 3·valorM by 4·valorN rectangle around the net,
     * so cells outside the plates stay 0.
     */
    public void corACubo() {
        int ind=0;    // pos da coluna a passsar à matriz indPlacasContiguas
        double M=valorM, N=valorN; //qos valores originais (sem serem alternados na form parOrd..)
        transp = new double[3*valorM][4*valorN]; //quadradinhos de fora do cubo apresentados tb a preto
        String n = nome;
        if (m_aDef.getValue()<1) {
            n = "rectângulo";
        }
        indPlacasContiguas = Contig(n, distCores[0]);  
        // Keeps cells outside the corner blocks: it drops i<N or i>=2N when j lies outside M to
        // 2M-1; ind advances only on kept cells.
        for(int i=0; i<valorM*3; i++) {//primeiro for da matriz andar sempre na vertical
            for(int j=0; j<valorN*4; j++) {
                if (!(i<N && (j<M || j>=2*M) || (i>=2*N) && (j<M || j>=2*M))) {
                    transp[distCores[0][0]][distCores[0][1]] = transpMin;  // a tampa tem de ficar a preto (ou quase) no inicio               
                    if(ind!=0) {    // colocar a transparencia a zero ao iniciar, senao sao todas os primeiros e nao se vê o movimento
                        for (int k=0; k<4; k++) {
                            if(indPlacasContiguas[k][0] == distCores[ind][0] && indPlacasContiguas[k][1] == distCores[ind][1]) {
                                transp[distCores[ind][0]][distCores[ind][1]] = transpMax;   
                                k=4;
                            } else transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
                        }
                    }  
                    ind++;
                }
            }
        }	
    }
    
    /**
     * Non-cube variant of cor(), with the same logic.
     */
    public void corANaoCubo() {
        int ind=0;    // pos da coluna a passsar à matriz indPlacasContiguas
        transp = new double[valorM][valorN];
        String n = nome;
        if (m_aDef.getValue()<1) {
            n = "rectângulo";
            if (inicio && (AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.planoProj[AppletPuzzle.menuS].isSelected()) && m_aDef.getValue()>0.5) 
                    n = "cilindro";
        }
        indPlacasContiguas = Contig(n, distCores[0]);
        for(int i=0; i<valorM; i++) {//primeiro for da matriz andar sempre na vertical
            for(int j=0; j<valorN; j++) {               
                   transp[distCores[0][0]][distCores[0][1]] = transpMin;  // a tampa tem de ficar a preto (ou quase) no inicio              
                   if(ind!=0) {    // colocar a transparencia a zero ao iniciar, senao sao todas os primeiros e nao se vê o movimento
                        for (int k=0; k<4; k++) {
                            if(indPlacasContiguas[k][0] == distCores[ind][0] && indPlacasContiguas[k][1] == distCores[ind][1]) {
                                transp[distCores[ind][0]][distCores[ind][1]] = transpMax;   
                                k=4;
                            } else transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
                         }
                   }  
                   ind++;
           }
        }	
    }

	// MUDANÇA DE TRANSPARÊNCIA //
	// caso seja cubo
	public static void mudancaCorCubo() {
		// Static recolouring used after moves; before the cube is folded it uses rectangle
		// adjacency.
		String n = nome;

		// para o caso do cubo
		double M = valorM;
		double N = valorN;

		if (m_aDef.getValue() < 1) {
			n = "rectângulo";
		}

		indPlacasContiguas = Contig(n, distCores[0]);

		// Table indexed [first][second] over the 3M by 4N net rectangle.
		transp = new double[3 * valorM][4 * valorN];
		int ind = 0;

		// Walks the cross-shaped net: N rows of the middle M columns, N rows of all 3M columns,
		// then 2N rows of the middle columns, 6·M·N cells in all, matching facesCubo's length;
		// with M=N=2 that is 4+12+8 = 24.
		for (int i = 0; i < 4 * valorN; i++) {
			for (int j = 0; j < 3 * valorM; j++) {
				if (i < N && j >= M && j < 2 * M || i >= N && i < 2 * N
						|| i >= 2 * N && j >= M && j < 2 * M) {
					transp[distCores[0][0]][distCores[0][1]] = transpMin; // transparência
																			// do
																			// rect
																			// vazio
					if (ind != 0) // excepto a 1a (rect vazio)
						for (int k = 0; k < 4; k++) {
							if (indPlacasContiguas[k][0] == distCores[ind][0]
									&& indPlacasContiguas[k][1] == distCores[ind][1]) {
								transp[distCores[ind][0]][distCores[ind][1]] = transpMax;
								k = 4;
							} else
								transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
						}
					ind++;
				}
			}
		}

	}

	// não cubo
	public static void mudancaCorNaoCubo() {
		// Static recolouring for the other surfaces, called after moves and during the
		// deformation.
		String n = nome;

		// Below full deformation the rectangle rule applies, switching past the midpoint to
		// cylinder adjacency on the torus and to Klein adjacency on the Klein bottle.
		if (m_aDef.getValue() < 1) {
			n = "rectângulo";
			if (inicio) {
				if (AppletPuzzle.nomeSele == "toro") {
					if (m_aDef.getValue() > 0.5)
						n = "cilindro";
					else if (m_aDef.getValue() == 1)
						n = "toro";
				}
				if (AppletPuzzle.nomeSele == "klein" && m_aDef.getValue() > 0.5) {
					n = "klein";

				}
				if (AppletPuzzle.nomeSele == "planoProj"
						&& m_aDef.getValue() == 1)
					n = "planoProj";

				if (AppletPuzzle.nomeSele == "cubo" && m_aDef.getValue() == 1)
					n = "cubo";
			}
		}

		// Neighbours are needed before the loop, which matches every plate's cell against them.
		indPlacasContiguas = Contig(n, distCores[0]);

		transp = new double[valorM][valorN];
		int ind = 0;

		// Same walk as cor(): row 0 gets transpMin, other plates transpMax only when adjacent to
		// the empty cell.
		for (int i = 0; i < valorM; i++) {
			for (int j = 0; j < valorN; j++) {
				transp[distCores[0][0]][distCores[0][1]] = transpMin; // transparência
																		// do
																		// rect
																		// vazio
				if (ind != 0) // excepto a 1a (rect vazio)
					for (int k = 0; k < 4; k++) {
						if (indPlacasContiguas[k][0] == distCores[ind][0]
								&& indPlacasContiguas[k][1] == distCores[ind][1]) {
							transp[distCores[ind][0]][distCores[ind][1]] = transpMax;
							k = 4;
						} else
							transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
					}
				ind++;
			}
		}

	}

	/**
	 * Rebuilds the selected surface in full: faces, pick mesh, its size record in valorMAntigo and
	 * the deformed plates via def(); then reapplies textures through run() and repaints both
	 * displays.
	 */
	public void tudo() {

		if (AppletPuzzle.nomeSele == "rectângulo") {
			mostraTiraM = false;
			mostraCili = false;
			mostraToro = false;
			plano();
			objectoPick(); // do picking

			valorMAntigo[0] = valorM;
			valorNAntigo[0] = valorN;
			def();
		}

		if (AppletPuzzle.nomeSele == "cilindro") {
			cilindro();
			objectoPick(); // do picking

			valorMAntigo[1] = valorM;
			valorNAntigo[1] = valorN;
			def();
		}

		if (AppletPuzzle.nomeSele == "toro") {
			mostraTiraM = false;
			mostraCili = false;
			toro();
			objectoPick(); // do picking

			valorMAntigo[2] = valorM;
			valorNAntigo[2] = valorN;
			def();
		}

		if (AppletPuzzle.nomeSele == "moebius") {

			tiraMoebius();
			objectoPick(); // do picking

			valorMAntigo[3] = valorM;
			valorNAntigo[3] = valorN;
			def();
		}

		if (AppletPuzzle.nomeSele == "klein") {

			// Klein, projective plane and cube run def() before objectoPick(); for the Klein
			// bottle def() computes trans and dir, which objectoPick() passes on to
			// Metodos.rectCilGK.
			garrafaKlein();
			valorMAntigo[4] = valorM;
			valorNAntigo[4] = valorN;
			def();
			objectoPick(); // do picking

		}

		if (AppletPuzzle.nomeSele == "planoProj") {
			planoProj();
			valorMAntigo[5] = valorM;
			valorNAntigo[5] = valorN;
			def();
			objectoPick(); // do picking

		}

		if (AppletPuzzle.nomeSele == "cubo") {
			cubo();

			valorMAntigo[6] = valorM;
			valorNAntigo[6] = valorN;
			def();
			objectoPick(); // do picking

		}
		// run() skips its work while a drag is in progress.
		run();

		dispDef().update(dispDef());
		dispDefVD().update(dispDefVD());

	}

	/**
	 * Static rebuild of faces, pick mesh and size record without def() or texturing; animar() uses
	 * it, and def() itself calls it at m_aDef 1 or within (0.5, 0.64].
	 */
	public static void tudoRun() {

		if (AppletPuzzle.nomeSele == "rectângulo") {
			plano();
			objectoPick(); // do picking
			valorMAntigo[0] = valorM;
			valorNAntigo[0] = valorN;

		}

		if (AppletPuzzle.nomeSele == "cilindro") {
			cilindro();
			objectoPick(); // do picking

			valorMAntigo[1] = valorM;
			valorNAntigo[1] = valorN;

		}

		if (AppletPuzzle.nomeSele == "toro") {
			mostraTiraM = false;
			mostraCili = false;
			toro();
			objectoPick(); // do picking

			valorMAntigo[2] = valorM;
			valorNAntigo[2] = valorN;

		}

		if (AppletPuzzle.nomeSele == "moebius") {
			tiraMoebius();
			objectoPick(); // do picking

			valorMAntigo[3] = valorM;
			valorNAntigo[3] = valorN;

		}

		// Klein, projective plane and cube skip objectoPick() here.
		if (AppletPuzzle.nomeSele == "klein") {
			garrafaKlein();
			valorMAntigo[4] = valorM;
			valorNAntigo[4] = valorN;
		}

		if (AppletPuzzle.nomeSele == "planoProj") {
			planoProj();
			valorMAntigo[5] = valorM;
			valorNAntigo[5] = valorN;

		}

		if (AppletPuzzle.nomeSele == "cubo") {
			cubo();
			valorMAntigo[6] = valorM;
			valorNAntigo[6] = valorN;

		}
	}

	/**
	 * Rebuilds faces and pick mesh for each flagged surface in fixed order; objectoPick() builds
	 * for nome whatever flag triggered it. Textures and the main display are refreshed afterward.
	 */
	public void tudoInicioApplet(boolean planoB, boolean cilindroB,
			boolean toroB, boolean tiraMB, boolean garrafaKB,
			boolean planoProjB, boolean cuboB) {

		if (planoB) {
			plano();
			objectoPick(); // do picking

		}

		if (cilindroB) {
			cilindro();

			objectoPick(); // do picking
		}

		if (toroB) {
			toro();

			objectoPick(); // do picking
		}

		if (tiraMB) {
			tiraMoebius();

			objectoPick(); // do picking
		}

		if (garrafaKB) {
			garrafaKlein();

			objectoPick(); // do picking
		}

		if (planoProjB) {
			planoProj();
			objectoPick(); // do picking
		}

		if (cuboB) {
			cubo();
			objectoPick(); // do picking
		}

		run();
		dispDef().update(dispDef());

	}

	/**
	 * Rebuild after a move: faces and deformed plates for the selected surface, the pick mesh only
	 * for the Klein bottle, projective plane and cube, then textures via runUpdate().
	 */
	public static void tudoPick() {

		if (AppletPuzzle.nomeSele == "rectângulo") {
			plano();

			valorMAntigo[0] = valorM;
			valorNAntigo[0] = valorN;

			def();
		}

		if (AppletPuzzle.nomeSele == "cilindro") {
			cilindro();

			valorMAntigo[1] = valorM;
			valorNAntigo[1] = valorN;

			def();
		}

		if (AppletPuzzle.nomeSele == "toro") {

			toro();

			valorMAntigo[2] = valorM;
			valorNAntigo[2] = valorN;

			def();
		}

		if (AppletPuzzle.nomeSele == "moebius") {
			tiraMoebius();

			valorMAntigo[3] = valorM;
			valorNAntigo[3] = valorN;

			def();
		}

		if (AppletPuzzle.nomeSele == "klein") {
			garrafaKlein();

			objectoPick();
			valorMAntigo[4] = valorM;
			valorNAntigo[4] = valorN;

			def();

		}

		if (AppletPuzzle.nomeSele == "planoProj") {
			planoProj();

			objectoPick(); // do picking
			valorMAntigo[5] = valorM;
			valorNAntigo[5] = valorN;

			def();
		}

		if (AppletPuzzle.nomeSele == "cubo") {
			cubo();

			objectoPick(); // do picking
			valorMAntigo[6] = valorM;
			valorNAntigo[6] = valorN;

			def();
		}

		runUpdate();
	}

	/**
	 * Rebuilds objPick for nome and the current m_aDef with faces and edges hidden, since only its
	 * element indices matter. multM and multN restart at 2 on each call.
	 */
	public static void objectoPick() {

		multM = 2;
		multN = 2;

		boolean mostraFaces = false;
		boolean mostraArestas = false;

		if (nome.equals("rectângulo")) {
			// Rectangle: a (valorN+1) by (valorM+1) vertex grid, one cell per plate, ignoring
			// multM.
			Metodos.computePlanoLC(objPick, -valorN, 0, 0, valorM, valorN + 1,
					valorM + 1, Color.white, corArestas, sizeArestas, 0,
					mostraFaces, true, true, true);
		} else if (nome.equals("cilindro")) {
			// Cylinder: multM·valorM+1 by valorN+1 vertices, so columns are split but rows are
			// not; 4 columns with multM 2 give 9 by 5 vertices.
			Metodos.rectCil(objPick, m_aDef.getValue(), 0, valorN / 2.0, valorM
					/ (2 * Pi), multM * valorM + 1, valorN + 1, mostraFaces,
					mostraArestas);
		} else if (nome.equals("toro")) {
			// Boards one or two plates wide in either direction use 4 sub-cells per plate.
			if (valorM == 1 || valorN == 1 || valorM == 2 || valorN == 2) {
				multM = 4;
				multN = 4;

			}
			Metodos.rectCilToro(objPick, m_aDef.getValue(), raioMenorToro,
					distCentroToro, multM * valorM + 1, multN * valorN + 1,
					mostraFaces, mostraArestas);
		} else if (nome.equals("moebius")) {
			// Möbius uses the finer mesh when a side is 1, or for two columns with an odd number
			// of rows.
			if (valorM == 1 || valorN == 1 || (valorM == 2 && valorN % 2 != 0)) {
				multM = 4;
				multN = 4;

			}
			Metodos.rectCil(objPick, m_aDef.getValue(), 1, larguraTiraM / 2.0,
					comprimentoTiraM, multM * valorM + 1, multN * valorN + 1,
					mostraFaces, mostraArestas);
		} else if (nome.equals("klein")) {
			if (valorM == 1 || valorN == 1 || (valorM == 2 && valorN % 2 != 0)) {
				multM = 4;
				multN = 4;

			}
			// Uses trans and dir as last computed by def()'s Klein branch.
			Metodos.rectCilGK(trans, dir, objPick, m_aDef.getValue(),
					rMenorGarrafaK, rMaiorGarrafaK, multM * valorM + 1,
					multN * valorN + 1, mostraFaces, mostraArestas);
		} else if (nome.equals("planoProj")) {
			if (valorM == 1 || valorN == 1 || valorM == 2 || valorN == 2) {
				multM = 4;
				multN = 4;

			}
			Metodos.rectPlanoProjO(objPick, m_aDef.getValue(),
					aberturaPlanoProj, larguraPlanoProj, comprPlanoProj,
					altPontasPlanoProj, multM * valorM + 1, multN * valorN + 1,
					mostraFaces, mostraArestas);
		} else if (nome.equals("cubo")) {
			if (valorM == 1 || valorN == 1 || valorM == 2 || valorN == 2) {
				multM = 4;
				multN = 4;

			}
			Metodos.rectCubo(objPick, valorM, valorN, m_aDef.getValue(), true);
		}

	}

	/**
	 * Initial flat layout: both seam lines, then every plate as a flat unit square with bounds
	 * -j-1, -j, i, i+1, so plate (2,1) gets -2, -1, 2, 3.
	 */
	public void defInicial() {
		Metodos.computeLinha(linha, distCores, valorM / (2.0 * Pi),
				valorN / 2, valorM, valorN, numXLinesDef);
		Metodos.computeLinha(linhaP, distCores, valorM / (2.0 * Pi), valorN / 2,
				valorM, valorN, numXLinesDef);
		int ind = 0;
		for (int i = 0; i < valorM; i++) {
			for (int j = 0; j < valorN; j++) {

				ciliDefs[ind].showElements(true);

				// The empty cell keeps its edges but shows no faces.
				if (i == distCores[0][0] && j == distCores[0][1]) { // placa
																	// vazia
					Metodos.computePlanoLC(ciliDefs[ind], -j - 1, -j, i, i + 1,
							2, 2, corPlano, corArestas, sizeArestas,
							transp[i][j], false, mostraArestasPlano,
							mostraPlano, false);
				} else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()) {
					// With highlights on, bordo() sets the edge style just before the build that
					// reads it.
					bordo(i, j);
					Metodos.computePlanoLC(ciliDefs[ind], -j - 1, -j, i, i + 1,
							2, 2, corPlano, corBordo, sizeBordo, transp[i][j],
							mostraFacesPlano, mostraArestasPlano, mostraPlano,
							false);
				} else {
					Metodos.computePlanoLC(ciliDefs[ind], -j - 1, -j, i, i + 1,
							2, 2, corPlano, corArestas, sizeArestas,
							transp[i][j], mostraFacesPlano, mostraArestasPlano,
							mostraPlano, false);
					// Without highlights the transparency display is turned off.
					ciliDefs[ind].showTransparency(false);
					ciliDefs[ind].update(ciliDefs[ind]);
				}
				// Fixed normal used for the flat layout.
				normalCiliDefs[ind] = new PdVector(0.2, -1, 0);
				ind++;

			}
		}
	}

	/**
	 * Reshapes ciliDefs for the selected surface and m_aDef, hiding seam lines until the surface
	 * is closed.
	 */
	public static void def() {

		// linhaP belongs to the projective plane and is hidden for every other surface.
		if (AppletPuzzle.nomeSele != "planoProj") {
			linhaP.setVisible(false);
			linhaP.update(linhaP);
		}

		// At m_aDef 1 or within (0.5, 0.64] highlights are recomputed and faces rebuilt, covering
		// the switch of adjacency rule past 0.5; during the 25-step animation that means frames 13
		// to 16 and 25.
		if (m_aDef.getValue() == 1
				|| (m_aDef.getValue() <= 0.64 && m_aDef.getValue() > 0.5)) {
			mudancaCor();
			tudoRun();
		}

		// Rectangle: the same flat squares as defInicial(), with a different fixed normal.
		if (AppletPuzzle.nomeSele == "rectângulo") {
			int ind = 0;

			for (int i = 0; i < valorM; i++) {
				for (int j = 0; j < valorN; j++) {
					ciliDefs[ind].showElements(true);

					if (i == distCores[0][0] && j == distCores[0][1]) { // placa
																		// vazia
						Metodos.computePlanoLC(ciliDefs[ind], -j - 1, -j, i,
								i + 1, 2, 2, corPlano, corArestas, sizeArestas,
								transp[i][j], false, mostraArestasPlano,
								mostraPlano, false);
					} else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()) {
						bordo(i, j);
						Metodos.computePlanoLC(ciliDefs[ind], -j - 1, -j, i,
								i + 1, 2, 2, corPlano,

								corBordo, sizeBordo, transp[i][j],
								mostraFacesPlano, mostraArestasPlano,
								mostraPlano, false);
					} else {
						Metodos.computePlanoLC(ciliDefs[ind], -j - 1, -j, i,
								i + 1, 2, 2, corPlano, corArestas, sizeArestas,
								transp[i][j], mostraFacesPlano,
								mostraArestasPlano, mostraPlano, false);
						ciliDefs[ind].showTransparency(false);
						ciliDefs[ind].update(ciliDefs[ind]);
					}

					normalCiliDefs[ind] = new PdVector(0.13, 1, -0.2);
					ind++;
				}
			}
		} else if (AppletPuzzle.nomeSele == "cilindro") {

			// Cylinder: rectCils bends every plate; the seam line is hidden unless fully rolled
			// and the modosPick[0][0] mode is off.
			Metodos.rectCils(ciliDefs, normalCiliDefs, facesCili, valorM,
					valorN, m_aDef.getValue(), 0, valorN / 2.0, valorM
							/ (2 * Pi), numXLinesDef, numYLinesDef, update);
			if (m_aDef.getValue() != 1 || AppletPuzzle.modosPick[0][0].isSelected()) {

				linha.setVisible(false);
				linha.update(linha);
			}

		} else if (AppletPuzzle.nomeSele == "toro") {
			Metodos.rectCilToros(ciliDefs, normalCiliDefs, facesToro, valorM,
					valorN, m_aDef.getValue(), raioMenorToro, distCentroToro,
					numXLinesDef, numYLinesDef, update);

			if (m_aDef.getValue() != 1 || AppletPuzzle.modosPick[0][0].isSelected()) {

				linha.setVisible(false);
				linha.update(linha);

			}
		} else if (AppletPuzzle.nomeSele == "moebius") {
			// Möbius: plates and seam are rebuilt each time; the seam is hidden until the strip is
			// closed.
			Metodos.rectCils(ciliDefs, normalCiliDefs, facesTiraM, valorM,
					valorN, m_aDef.getValue(), 1, larguraTiraM / 2,
					comprimentoTiraM, numXLinesDef, numYLinesDef, update);
			Metodos.computeLinha(linha, distCores, larguraTiraM / 2,
					comprimentoTiraM, valorM, valorN, numXLinesDef);

			if (m_aDef.getValue() != 1) {

				linha.setVisible(false);
				linha.update(linha);
			}

		} else if (AppletPuzzle.nomeSele == "klein") {
			double Raio = rMaiorGarrafaK;
			double raio = rMenorGarrafaK;

			// Klein: two fixed points give dir = Metodos.difVect(p1, p2); ext1 is p1 rotated by
			// π/2 about dir, and trans has length dist(p1, ext1) in the direction of
			// Metodos.uni(Metodos.difVect(p1, ext1)). Both are kept for objectoPick() and the drag
			// code.
			PdVector p1 = new PdVector(Raio - 6 * (-2 * Pi), -16 * (-2 * Pi),
					-4 * Pi);
			PdVector p2 = new PdVector(Raio, 0, -4 * Pi);

			dir = Metodos.difVect(p1, p2);

			PdVector ext1 = Metodos.rotacaoVect(p1, dir, Pi / 2);

			PdVector difExt = Metodos.difVect(p1, ext1);

			double dist = PdVector.dist(p1, ext1);

			trans = Metodos.multiNumVect(dist, Metodos.uni(difExt));

			Metodos.rectCilGKs(trans, dir, ciliDefs, normalCiliDefs,
					facesGarrafaK, valorM, valorN, m_aDef.getValue(), raio,
					Raio, numXLinesDef, numYLinesDef, update);
			Metodos.computeLinhaGK(linha, distCores, raio, Raio, valorM, valorN,
					numXLinesDef);

			if (m_aDef.getValue() != 1) {
				linha.setVisible(false);
				linha.update(linha);
			}

		} else if (AppletPuzzle.nomeSele == "planoProj") {
			// Projective plane: plates plus two seams, the diagonal one in linha and the other in
			// linhaP, both hidden until closed.
			Metodos.partesPlanoProj(ciliDefs, normalCiliDefs, facesPlanoProj,
					valorM, valorN, m_aDef.getValue(), aberturaPlanoProj,
					larguraPlanoProj, comprPlanoProj, altPontasPlanoProj,
					numXLinesDef, numYLinesDef, update);

			Metodos.computeLinhaPlanoProjDiagonal(linha, distCores,
					aberturaPlanoProj, larguraPlanoProj, comprPlanoProj,
					altPontasPlanoProj, valorM, valorN, numXLinesDef);

			Metodos.computeLinhaPlanoProj(linhaP, distCores, aberturaPlanoProj,
					larguraPlanoProj, comprPlanoProj, altPontasPlanoProj,
					valorM, valorN, numXLinesDef);

			if (m_aDef.getValue() != 1) {
				linha.setVisible(false);
				linha.update(linha);

				linhaP.setVisible(false);
				linhaP.update(linhaP);
			}

		} else if (AppletPuzzle.nomeSele == "cubo") {
			// Cube: normals are reallocated to 6·valorM·valorN, and every plate is added to both
			// displays on each call.
			normalCiliDefs = new PdVector[6 * valorN * valorM];
			Metodos.partesCubo(ciliDefs, normalCiliDefs, facesCubo, valorM,
					valorN, m_aDef.getValue(), numXLinesDef, numYLinesDef,
					update);

			for (int i = 0; i < ciliDefs.length; i++) {
				m_dispDef.addGeometry(ciliDefs[i]);
				m_dispDefVD.addGeometry(ciliDefs[i]);
			}
			linha.setVisible(false);
			linha.update(linha);
		}

	}

    /**
     * Builds facesPlano, reference squares with the same bounds as the flat plates; the empty cell
     * keeps edges only.
     */
    public static void plano(){
        corPlano = Util.CorRGB(214, 180, 86);
        mostraFacesPlano = true;
        mostraArestasPlano = true;

        facesPlano = new PgElementSet[valorM*valorN];

        int ind = 0;
        for (int i = 0; i < valorM; i++)
            for (int j = 0; j < valorN; j++){
                facesPlano[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1]){
                    Metodos.computePlanoLCProp(facesPlano[ind], -j-1, -j, i, i+1,2,2, corPlano, corArestas, sizeArestas, transp[i][j], false, mostraArestasPlano, mostraPlano);
                }
                else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                    bordo(i,j);
                    Metodos.computePlanoLCProp(facesPlano[ind], -j-1, -j, i, i+1,2,2, corPlano, corBordo, sizeBordo, transp[i][j], mostraFacesPlano, mostraArestasPlano, mostraPlano);
                }
                else{
                    Metodos.computePlanoLCProp(facesPlano[ind], -j-1, -j, i, i+1,2,2, corPlano, corArestas, sizeArestas, transp[i][j], mostraFacesPlano, mostraArestasPlano, mostraPlano);
                    facesPlano[ind].showTransparency(false);
                    facesPlano[ind].update(facesPlano[ind]);
                }
                ind++;
            }
    }

   /**
    * Sets corBordo and sizeBordo for cell (i, j): plain edges unless the cell is one of the four
    * neighbours, then the selection style. The plate has to be built right after, since the next
    * call overwrites them.
    */
   public static void bordo(int i, int j){
       corBordo = corArestas;
       sizeBordo = sizeArestas;

       // Skipped while AppletPuzzle.Rect is null, leaving sizeSele as it was.
       if (AppletPuzzle.Rect != null){
           if (AppletPuzzle.Tor[0].isSelected() || AppletPuzzle.Klein[0].isSelected() || AppletPuzzle.planoProj[0].isSelected())
                sizeSele = 2;
           else sizeSele = 1.5;
        }

        for (int k = 0; k < 4; k++){
           if (i == indPlacasContiguas[k][0] && j == indPlacasContiguas[k][1]){
               corBordo = corSele;
               sizeBordo = sizeSele;
               k = 4;
           }
       }
   }

   /**
    * Cylinder variant keyed on transparency, where tr equal to trMax means movable; only the Klein
    * and projective-plane menus widen the selection here.
    */
   public static void bordoCili(double tr, double trMax, int i, int j){
       if (AppletPuzzle.Rect != null){
           if (AppletPuzzle.Klein[0].isSelected() || AppletPuzzle.planoProj[0].isSelected())
                sizeSele = 2;
           else sizeSele = 1.5;
       }

       if (tr == trMax){
           corBordo = corSele;
           sizeBordo = sizeSele;
        }
        else{
               corBordo = corArestas;
               sizeBordo = sizeArestas;
        }
   }

      /**
       * Builds facesCili from valorM angular columns of 2π/valorM and valorN height bands of
       * 1/valorN; with valorM=4, column 1 spans π/2 to π.
       */
      public static void cilindro(){
        corCilindro = Util.CorRGB(214, 180, 86);
        ptoCilindroB = new PdVector(0, 0, 0);
        ptoCilindroT = new PdVector(0, 0, valorN);
        raioCilindro = valorM/(2*Pi);
        numXLinesCili = 10;
        numYLinesCili = 2;
        mostraFacesCili = true;
        mostraArestasCili = true;

        boolean mostraArestasMesmo = false;
        double sizeArestasMesmo = 0.5;
        Color corArestasMesmo = corFundo;

        // t mirrors transp along the height: a transpMax at (i, j) lands at (i, valorN-1-j),
        // matching the row-reversed storage; with valorN=4, (2,3) becomes (2,0).
        double[][] t = new double[valorM][valorN];
        for (int i = 0; i < valorM; i++)
            for (int j = 0; j < valorN; j++)
                t[i][j] = transpMin;

        // a transparencia maxima fica espelhada ao longo da altura do cilindro
        for (int i = 0; i < valorM; i++)
            for (int j = 0; j < valorN; j++)
                if (transp[i][j] == transpMax)
                    t[i][valorN-1-j] = transpMax;

        facesCili = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] ang = {0, 0};
        double[] compr = {0, 0};
        double pAng = (2*Pi)/valorM;
        double pCompr = 1./valorN;

        for (int i = 0; i < valorM; i++){
            // ang[0] takes the previous upper bound before ang[1] advances, and compr restarts at
            // 0 for each column.
            ang[0] = ang[1];
            ang[1] += pAng;
            compr[1] = 0;
            for (int j = 0; j < valorN; j++){
                compr[0] = compr[1];
                compr[1] += pCompr;

                facesCili[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili,ang, compr, corCilindro, corArestas, sizeArestas, t[i][j], false, mostraArestasCili, false, corFundo, sizeArestasMesmo, mostraCili);
                else if (transp[i][j] == transpMax)
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordoCili(t[i][j], transpMax, i, j);
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili, ang, compr, corCilindro, corBordo, sizeBordo, t[i][j], mostraFacesCili, mostraArestasCili, mostraArestasMesmo, corArestasMesmo, sizeArestasMesmo, mostraCili);
                    }
                    else{
                        mostraArestasMesmo = false;
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili, ang, compr, corCilindro, corArestas, sizeArestas, t[i][j], mostraFacesCili, mostraArestasCili,  mostraArestasMesmo, corArestasMesmo, sizeArestasMesmo, mostraCili);
                        facesCili[ind].showTransparency(false);
                        facesCili[ind].update(facesCili[ind]);
                    }
                else
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordoCili(t[i][j], transpMax, i, j);
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili, ang, compr, corCilindro, corBordo, sizeBordo, t[i][j], mostraFacesCili, mostraArestasCili,false, corFundo, sizeArestasMesmo, mostraCili);
                    }
                    else{
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili,ang, compr, corCilindro, corArestas, sizeArestas, t[i][j], mostraFacesCili, mostraArestasCili, false, corFundo, sizeArestasMesmo, mostraCili);

                        facesCili[ind].showTransparency(false);
                        facesCili[ind].update(facesCili[ind]);
                    }

                ind++;
            }
        }
    }

    /**
     * Builds facesToro over the angle grid; with valorM=4 and valorN=3, plate (1,2) spans angX π/2
     * to π and angY 4π/3 to 2π.
     */
    public static void toro(){
        corToro = Util.CorRGB(214, 180, 86);     //214 (Red)  180 (Green)  86 (Blue)
        raioMenorToro = 1;
        distCentroToro = 2;
        numXLinesToro = 10;
        numYLinesToro = 10;
        mostraFacesToro = true;
        mostraArestasToro = true;

        facesToro = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] angX = {0, 0};
        double[] angY = {0, 0};
        double pX = (2*Pi)/valorM;
        double pY = (2*Pi)/valorN;

        for (int i = 0; i < valorM; i++){
            angX[0] = angX[1];
            angX[1] += pX;
            // angY restarts for each column.
            angY[1] = 0;

            for (int j = 0; j < valorN; j++){
                angY[0] = angY[1];
                angY[1] += pY;

                facesToro[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesToroProp(facesToro[ind],raioMenorToro, distCentroToro, numXLinesToro, numYLinesToro,angX, angY, corToro, corArestas, sizeArestas, transp[i][j], false, mostraArestasToro, mostraToro);
                else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                    bordo(i,j);
                    Metodos.computePartesToroProp(facesToro[ind],raioMenorToro, distCentroToro, numXLinesToro, numYLinesToro,angX, angY, corToro, corBordo, sizeBordo, transp[i][j], mostraFacesToro, mostraArestasToro, mostraToro);
                }
                else{
                    Metodos.computePartesToroProp(facesToro[ind],raioMenorToro, distCentroToro, numXLinesToro, numYLinesToro,angX, angY, corToro, corArestas, sizeArestas, transp[i][j], mostraFacesToro, mostraArestasToro, mostraToro);

                    facesToro[ind].showTransparency(false);
                    facesToro[ind].update(facesToro[ind]);
                }

                ind++;
            }
        }
    }

     /**
      * Builds facesTiraM from valorM angular columns and valorN width bands; larg is the band's
      * upper edge, so width 1 with valorN=4 gives 0.25, 0.5, 0.75, 1. Row j and valorN are passed
      * too.
      */
     public static void tiraMoebius(){
        corBordo = corArestas;
        sizeBordo = sizeArestas;

        corTiraM = Util.CorRGB(214, 180, 86);
        comprimentoTiraM = 3;
        larguraTiraM = 1;

        if (valorN > 6 && valorM > 6){
            numXLinesTiraM = 10;
            numYLinesTiraM = 5;
        }
        else{
            numXLinesTiraM = 10;
            numYLinesTiraM = 5;
        }

        mostraFacesTiraM = true;
        mostraArestasTiraM = true;

        facesTiraM = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] ang = {0, 0};
        double larg = 0;
        double pAng = (2*Pi)/valorM;
        double pLarg = larguraTiraM/valorN;

        for (int i = 0; i < valorM; i++){
            ang[0] = ang[1];
            ang[1] += pAng;
            larg = 0;

            for (int j = 0; j < valorN; j++){
                larg += pLarg;

                facesTiraM[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesTiraMoebius(facesTiraM[ind], comprimentoTiraM, pLarg, Pi/2., numXLinesTiraM, numYLinesTiraM, ang, larg, j, valorN, corTiraM, corArestas, sizeArestas, transp[i][j], false, mostraArestasTiraM, mostraTiraM);
                else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                    bordo(i,j);
                    Metodos.computePartesTiraMoebius(facesTiraM[ind], comprimentoTiraM, pLarg, Pi/2., numXLinesTiraM, numYLinesTiraM, ang, larg, j, valorN, corTiraM, corBordo, sizeBordo, transp[i][j], mostraFacesTiraM, mostraArestasTiraM, mostraTiraM);
                }
                else{
                    Metodos.computePartesTiraMoebius(facesTiraM[ind], comprimentoTiraM, pLarg, Pi/2., numXLinesTiraM, numYLinesTiraM, ang, larg, j, valorN, corTiraM, corArestas, sizeArestas, transp[i][j], mostraFacesTiraM, mostraArestasTiraM, mostraTiraM);

                    facesTiraM[ind].showTransparency(false);
                    facesTiraM[ind].update(facesTiraM[ind]);
                }

                ind++;
            }
        }
    }

    /**
     * Builds facesGarrafaK with rows stored reversed: plate (i, j) goes to the index of
     * (valorM-1-i, j).
     */
    public static void garrafaKlein(){
        corGarrafaK = Util.CorRGB(214, 180, 86);
        rMaiorGarrafaK = 6;
        rMenorGarrafaK = 2;
        numXLinesGarrafaK = 10;
        numYLinesGarrafaK = 5;
        mostraFacesGarrafaK = true;
        mostraArestasGarrafaK = true;

        facesGarrafaK = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] angX = {0, 0};
        double[] angY = {0, 0};
        double pAngX = (2*Pi)/valorM;
        double pAngY = (2*Pi)/valorN;

        for (int i = 0; i < valorM; i++){
            angX[0] = angX[1];
            angX[1] += pAngX;

            for (int j = 0; j < valorN; j++){
                // as linhas sao percorridas de baixo para cima
                int[] aa = {valorM-1-i,j};
                ind = Metodos.parOrdInd(aa, valorM, valorN);
                // angY is not reset per column, so its interval keeps advancing: with valorN=4 the
                // second column starts near 2π.
                angY[0] = angY[1];
                angY[1] += pAngY;

                facesGarrafaK[ind] = new PgElementSet(3);

                // Columns whose angle interval overlaps 1.1π to 1.5π get transpMax regardless of
                // adjacency; with valorM=4, column 2 (about π to 1.5π) passes while column 1 (π/2
                // to π) fails.
                if (valorM-1-i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corArestas, sizeArestas, transp[valorM-1-i][j], false, true, mostraGarrafaK);
                else if (angX[0] <= 1.5*Pi && angX[1] >= 1.1*Pi)
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordo(valorM-1-i,j);
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corBordo, sizeBordo, transpMax, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                    }
                    else
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corArestas, sizeArestas, transpMax, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                else
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordo(valorM-1-i,j);
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corBordo, sizeBordo, transpMin, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                    }
                    else{
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corArestas, sizeArestas, transpMin, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                        facesGarrafaK[ind].showTransparency(false);
                        facesGarrafaK[ind].update(facesGarrafaK[ind]);
                    }
            }

        }
    }


	/**
	 * Builds facesPlanoProj over parameter steps 1/valorM and 1/valorN with rows stored reversed;
	 * angY holds the upper bound first, so row 1 of 4 gets {0.5, 0.25}.
	 */
	public static void planoProj(){
		corPlanoProj = Util.CorRGB(214, 180, 86);

		numXLinesPlanoProj = 5;
		numYLinesPlanoProj = 4;
		mostraFacesPlanoProj = true;
		mostraArestasPlanoProj = true;


		double[] angX = {0, 0};
		double[] angY = {0, 0}; 
		double pAngX = 1.0/valorM;
		double pAngY = 1.0/valorN;
		facesPlanoProj = new PgElementSet[valorM*valorN];

		int ind = 0;
		for (int i = 0; i<valorM; i++ ){
			angX[0] = angX[1];
			angX[1] = angX[1] + pAngX;				
			angY[0] = 0;
			angY[1] = 0;
			for (int j = 0; j<valorN; j++){
				int[] aa = {valorM - 1-i, j};
				ind = Metodos.parOrdInd(aa, valorM, valorN );

				angY[1] = angY[0];
				angY[0] = angY[0] + pAngY;

				facesPlanoProj[ind]= new PgElementSet(3);

				// Empty cell: edges only, with the current border style.
				if((valorM - 1-i==distCores[0][0] && j==distCores[0][1])){
					Metodos.planoProjCaract(facesPlanoProj[ind],m_aDef.getValue(), aberturaPlanoProj, larguraPlanoProj, comprPlanoProj, 
							altPontasPlanoProj, numXLinesPlanoProj, numYLinesPlanoProj, angX,  angY,
							true, transp[valorM - 1-i][j] , mostraArestasPlanoProj, corBordo, sizeBordo, 
							false, Color.white, false, mostraPlanoProj,true);
				}
				else if (angX[0]<=1.5*Pi && angX[1]>=1.1*Pi )
				{
					if(AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()) {
						bordo(valorM - 1-i, j);
						Metodos.planoProjCaract(facesPlanoProj[ind],m_aDef.getValue(), aberturaPlanoProj, larguraPlanoProj, comprPlanoProj, 
								altPontasPlanoProj, numXLinesPlanoProj, numYLinesPlanoProj, angX, angY,
								true, transpMax , mostraArestasPlanoProj, corBordo, sizeBordo, 
								mostraFacesPlanoProj, Color.white, false,  mostraPlanoProj,true);
					}
					else Metodos.planoProjCaract(facesPlanoProj[ind],m_aDef.getValue(), aberturaPlanoProj, larguraPlanoProj,
							comprPlanoProj, altPontasPlanoProj, numXLinesPlanoProj, numYLinesPlanoProj, angX, angY,
							true, transpMax , mostraArestasPlanoProj, corArestas, sizeArestas,  mostraFacesPlanoProj, Color.white,  false,  mostraPlanoProj, true);

				}
				else {
					if(AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()) {
						bordo(valorM - 1-i, j);
						Metodos.planoProjCaract(facesPlanoProj[ind],m_aDef.getValue(), aberturaPlanoProj, 
								larguraPlanoProj, comprPlanoProj, altPontasPlanoProj, 
								numXLinesPlanoProj, numYLinesPlanoProj, angX, 
								angY, true, transpMin, mostraArestasPlanoProj, 
								corBordo, sizeBordo, mostraFacesPlanoProj, Color.white, false,  mostraPlanoProj,true);  
					}
					else {
						Metodos.planoProjCaract(facesPlanoProj[ind],m_aDef.getValue(), aberturaPlanoProj,
								larguraPlanoProj, comprPlanoProj, altPontasPlanoProj,
								numXLinesPlanoProj, numYLinesPlanoProj, angX, 
								angY, true, transpMin, mostraArestasPlanoProj, 
								corArestas, sizeArestas, mostraFacesPlanoProj, Color.white,  false,  mostraPlanoProj,true);  
						facesPlanoProj[ind].showTransparency(false);
						facesPlanoProj[ind].update(facesPlanoProj[ind]);
					}
				}
			}
		}
	}


	/**
	 * Builds facesCubo for the cross-shaped net of 3·valorM by 4·valorN cells, one face per net
	 * cell in walk order; comprCadaFaceCubo becomes 10/valorM.
	 */
	public static void cubo(){
		corCubo = Util.CorRGB(214,180,86);
		numXLinesCubo = 2;
		numYLinesCubo = 2;
		mostraFacesCubo = true;
		mostraArestasCubo = true;
		double M = valorM;
		double N = valorN;

		comprCadaFaceCubo = 10/M;
		facesCubo = new PgElementSet[valorM*valorN*6];

		int ind = 0;

		// only the cells of the cross-shaped unfolding of the cube get a face
		for (int i = 0; i<4*valorN; i++ ){
			for (int j = 0; j<3*valorM; j++){

				if (i<N && j>=M && j<2*M || i>=N && i<2*N || i>=2*N && j>=M && j<2*M)
				{
					facesCubo[ind]= new PgElementSet(3);

					// Cells are compared as (j, i) and transp is read as [j][i], the order used by
					// the cube tables.
					if((j==distCores[0][0] && i==distCores[0][1])){
						Metodos.cuboCaract(facesCubo[ind], true, transp[j][i], mostraArestasCubo, 
								corBordo, sizeBordo, false, 
								Color.white, false, mostraCubo, true);
					} 

					else{
						// Non-empty faces are all built with transpMax.
						if(AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()) {
							bordo(j, i);
							Metodos.cuboCaract(facesCubo[ind], true, transpMax, mostraArestasCubo, 
									corBordo, sizeBordo, mostraFacesCubo, Color.white, false, mostraCubo, true);
						}
						else{
							Metodos.cuboCaract(facesCubo[ind], true, transpMax, mostraArestasCubo, 
									corArestas, sizeArestas, mostraFacesCubo,
									Color.white, false, mostraCubo, true);
						}
					}
					ind++;
				}
			}
		}
	}




	/**
	 * Unit normal of triangle vert[0..2] from Metodos.uv edges; when its dot product with the uv
	 * vector from ptoInterior to vert[0] is negative, the edges are reversed to flip it.
	 */
	public PdVector vNormal(@SuppressWarnings("exports") PdVector[] vert, @SuppressWarnings("exports") PdVector ptoInterior){
		PdVector u = Metodos.uv(vert[0], vert[1]);
		PdVector v = Metodos.uv(vert[1], vert[2]);

		PdVector vectInt = Metodos.uv(ptoInterior, vert[0]);
		PdVector c = Metodos.cross(u, v);
		PdVector normal = null;
		if(Metodos.produtoEscalar(vectInt,c) >= 0) normal = Metodos.uni(c);
		else{
			c = Metodos.cross(Metodos.uv(vert[2],vert[1]), Metodos.uv(vert[1], vert[0]));
			normal = Metodos.uni(c);

		}
		return normal;
	}

	/**
	 * Allocates M·N·nFaces rows of four false flags.
	 */
	public boolean[][] FlipI(int M, int N){
		boolean [][] Result = new boolean[M*N*nFaces][4];

		for (int i =0; i<M*N*nFaces; i++){
			for (int j = 0; j<Result[0].length; j++)
				Result[i][j] = false;
		}
		return Result;
	}


	/**
	 * Uses the cube rule when the cube menu is selected, else the flat and wrapping rule; nome
	 * selects the wrap pattern.
	 */
	public static int[][] Contig(String nome, int[] mn ){
		if (AppletPuzzle.nomeSele=="cubo")
			return ContigCubo (nome, mn);
		else return ContigNaoCubo (nome, mn);
	}


	/**
	 * Cube neighbours on the net: unfolded they are the four plain neighbours; folded, at m_aDef
	 * exactly 1, a cell on a net edge gets the cell across the fold. Uses Dados.M and Dados.N.
	 * E.g. with both 2 and the empty cell at (2,0), slot 0 becomes (0,2) instead of (1,0).
	 */
	public static int[][] ContigCubo(String nome, int[] mn){
		int[][] R = new int[4][2];


		int N = Dados.N; 
		int M = Dados.M;
		 
		if (m_aDef.getValue()==1.0) {
			// Slot 0, normally (i-1, j), is replaced in four edge cases of the net.
			if(mn[1] < N && mn[0]==M){
				R[0][0] = mn[1];
				R[0][1] = mn[0];
			}
			else if (mn[1]>=N && mn[1]<2*N && mn[0]==0){
				R[0][0] = M;
				R[0][1] = -mn[1] + (5*N-1);
			}				
			else if (mn[1]>=2*N && mn[1]<3*N && mn[0]==M){
				R[0][0] = -mn[1] + (3*N-1);
				R[0][1] = 2*N-1;
			}
			else if (mn[1]>=3*N && mn[0]==M){
				R[0][0]=0;
				R[0][1]=-mn[1] + (5*N-1);}
			else {
				R[0][0] = mn[0]-1;
				R[0][1] = mn[1]; }


			// Slot 2, normally (i, j-1), is replaced in three edge cases.
			if (mn[1] == N && mn[0]<M){
				R[2][0] = M;
				R[2][1] = mn[0];
			}
			else if (mn[1] == 0 && mn[0]>=M && mn[0]<2*M){
				R[2][0] = mn[0];
				R[2][1] = 4*N-1;
			}
			else if(mn[1] == N && mn[0]>=2*M){
				R[2][0] = 2*M-1;
				R[2][1] = 3*M-1-mn[0];
			}
			else {
				R[2][0] = mn[0];
				R[2][1] = mn[1]-1; }


			// Slot 1, normally (i+1, j), is replaced in four edge cases.
			if (mn[1]<N && mn[0]==2*M-1){
				R[1][0] = 3*M-1-mn[1];
				R[1][1] = N;
			}
			else if (mn[1]>=N && mn[1]<2*N && mn[0]==3*M-1){
				R[1][0] = 2*M-1;
				R[1][1] = -mn[1] + (5*N-1);
			}
			else if (mn[1]>=2*N && mn[1]<3*N && mn[0]==2*M-1){
				R[1][0] = mn[1];
				R[1][1] = 2*N-1;}
			else if (mn[1]>=3*N && mn[0]==2*M-1) {
				R[1][0] = 3*M-1;
				R[1][1]=-mn[1] + (5*N-1);
			}
			else {
				R[1][0] = mn[0]+1;
				R[1][1] = mn[1]; }


			// Slot 3, normally (i, j+1), is replaced in three edge cases.
			if (mn[1]==2*N-1 && mn[0]<M){
				R[3][0] = M;
				R[3][1] = -mn[0]+(3*N-1);
			}
			else if (mn[1]==4*N-1 && mn[0]>=M && mn[0]<2*M){
				R[3][0] = mn[0];
				R[3][1] = 0;
			}
			else if(mn[1]==2*N-1 && mn[0]>=2*M){
				R[3][0] = 2*M-1;
				R[3][1] = mn[0];
			}
			else {
				R[3][0] = mn[0];
				R[3][1] = mn[1]+1; }
		}

		else{
			// Before folding, the plain four neighbours apply; cells beyond the net match no
			// plate.
			R[0][0] = mn[0]-1;
			R[0][1] = mn[1];

			R[1][0] = mn[0]+1;
			R[1][1] = mn[1];  

			R[2][0] = mn[0];
			R[2][1] = mn[1] - 1;

			R[3][0] = mn[0];
			R[3][1] = mn[1] + 1;
		}
		return R;
	}


	/**
	 * Neighbours for flat and wrapping surfaces. Closed surfaces wrap the first index modulo
	 * Dados.M; torus, Klein and projective plane also wrap the second modulo Dados.N. Crossing the
	 * first-index seam on Möbius, Klein or projective plane mirrors the second index to N-1-j, and
	 * crossing the second-index seam on Möbius or projective plane mirrors the first.
	 */
	public static int[][] ContigNaoCubo(String nome, int[] mn){
		// An unfinished projective plane behaves as the flat rectangle.
		if(AppletPuzzle.planoProj!=null && AppletPuzzle.planoProj[0].isSelected() && m_aDef.getValue()<1) nome = "rectângulo";
		int[][] R = new int[4][2];
		if(nome=="cilindro"|| nome =="toro" || nome =="moebius" || nome == "klein" || nome == "planoProj"){
			// E.g. torus 4 by 4 with empty (0,3): slot 0 is (3,3) and slot 3 is (0,0).
			R[0][0] = (mn[0]-1+Dados.M)%Dados.M;
		}
		else R[0][0] = mn[0]-1;
		// E.g. Möbius 4 by 4 with empty (0,1): slot 0 becomes (3,2).
		if ((nome == "moebius" || nome == "klein" || nome =="planoProj") && mn[0]==0)  
			R[0][1] = Dados.N-mn[1]-1;
		else
			R[0][1] = mn[1];


		if ((nome == "moebius" || nome =="planoProj") && mn[1]==0)
			R[2][0] = Dados.M-mn[0]-1;
		else
			R[2][0] = mn[0]; 

		if (nome =="toro" || nome == "klein" || nome == "planoProj")
			R[2][1] = (mn[1]-1+Dados.N)%Dados.N;
		else R[2][1] = mn[1]-1;


		if(nome=="cilindro" || nome =="toro"|| nome =="moebius" || nome =="klein" || nome == "planoProj"){
			R[1][0] = (mn[0]+1+Dados.M)%Dados.M; 
			// On the Klein menu past the midpoint, neighbours across the first-index seam are
			// removed with -5.
			if(mn[0]==Dados.M-1 && AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected() &&
					m_aDef.getValue()<1.0 && m_aDef.getValue()>0.5 ) R[1][0] = -5;
		}
		else R[1][0] = mn[0]+1;
		if ((nome == "moebius" || nome == "klein" || nome == "planoProj") && mn[0]==Dados.M-1){
			R[1][1] = Dados.N-mn[1]-1;
			if(mn[0]==Dados.M-1 && nome.equals( "klein") &&  
					m_aDef.getValue()<1.0 && m_aDef.getValue()>0.5  ) R[1][1] = -5;
		}
		else  R[1][1] = mn[1];

		if ((nome == "moebius" || nome=="planoProj") & mn[1]==Dados.N-1)
			R[3][0] = Dados.M-mn[0]-1;
		else R[3][0] = mn[0];

		if (nome =="toro" || nome == "klein" || nome =="planoProj")
			R[3][1] = (mn[1]+1+Dados.N)%Dados.N;
		else R[3][1] = mn[1]+1;

		if(mn[0]==0 && nome.equals("klein") &&
				m_aDef.getValue()<1.0 && m_aDef.getValue()>0.5){
			R[0][0] = -5;
			R[0][1] = -5;
		}
		// a plate is never contiguous to itself
		for (int i = 0; i<R.length; i++){
			// Wraps on boards one cell wide can return the empty cell itself; such slots become
			// -5.
			if (R[i][0]==mn[0] && R[i][1]==mn[1]   ){
				R[i][0]=-5;
				R[i][1]=-5;
			}
		}
		return R;

	}


	/**
	 * Linear search for the row of Placas equal to pos; -1 if none.
	 */
	public static int invPlacas(int[] pos, int[][] Placas){

		int Result = -1;
		for(int i = 0; i<Placas.length && Result==-1; i++){  
			if (Placas[i][0]==pos[0] && Placas[i][1]==pos[1])
				Result = i; 
		}
		return Result;

	}

	/**
	 * Swaps two rows when both indices are below the length. Called with n=0, plate m takes the
	 * empty cell and the empty cell moves to plate m's former cell.
	 */
	public static void Permuta(int [][] array,int m, int n)
	{
		int[] mm = array [m];
		int[] nn = array [n];

		if (m < array.length  && n < array.length)
		{
			array [m] = nn;
			array [n] = mm;
		}
	}


	/**
	 * Help mode: a pick in either 3D display shows the dynamic playing instructions.
	 */
	public void ajuda(PvPickEvent pos){
		AppletPuzzle.ratoMoverPainel = false;
		if (pos.getSource()==m_dispDef || pos.getSource()==m_dispDefVD)
		{
			Ajuda.instrucoesDinamicas("modoJogarMais");
		}
	}
	/**
	 * Mouse press: ignored while the animation runs. Stores the press point, marks a fresh press
	 * and, in the modosPick[0][0] mode or in the modosPick[0][1] mode with no drag active, hands
	 * the pick to pickRato().
	 */
	public void pickInitial(PvPickEvent pos){
		AppletPuzzle.ratoMoverPainel = false;

		if (Ajuda.ajudaDinamica==false){

			if(anim.isRunning() ==false){
				released = true;
				pick = pos.getVertex();
				pick3D = true;
				// && binds before ||, so the modosPick[0][0] mode always proceeds and the other
				// only when no drag is active.
				if(AppletPuzzle.modosPick[0][0].isSelected() || 
						AppletPuzzle.modosPick[0][1].isSelected() && !estaArrastar ){ 
					pickRato(pos, false);				
				}

			}
		}
		else {
			ajuda(pos);
		}
	}

	/**
	 * Mouse drag: keeps the press point, then either continues the active drag on its neighbour
	 * slot, or on the first movement after a press works out the direction flag and starts a drag;
	 * otherwise the arrow is hidden.
	 */
	public void dragInitial(PvPickEvent pos){


		if (estaArrastar){
			pick3D=true;
		}else {
			if(!pick3D){
				pick = pos.getVertex();
				pick3D=true;
			}
		}
		if (Ajuda.ajudaDinamica==false){
			if(anim.isRunning() ==false){

				if(estaArrastar){
					arrastarDrag(pos, true, Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN), nQuocArrastar);
				}

				else{

					if(released){
						quocienteGeral1(pos);	
						arrastarDrag(pos, false, Indice, nQuocArrastar);
					}
					else {
						vectorDir.setVisible(false);
						vectorDir.update(vectorDir);	
					}
				}
			}
		}
	}
        
/**
 * Sets nQuocArrastar on the closed projective plane, where a plate can reach the empty cell two
 * ways. Two-wide boards of odd length compare press and drag distances to a control vertex at the
 * plate centre; the four corner layouts compare the drag direction with a plate edge, a dot
 * product above 0.5 meaning within 60 degrees. Control points are drawn into p.
 */
public void quocPlanoProj(PvPickEvent pos){
		PdVector drag = pos.getVertex();
		nQuocArrastar = 0;
		// plane and valorN=2 and odd valorM
		if(m_aDef.getValue() == 1 && (valorN == 2 && valorM%2 != 0 && 
		indPlacasContiguas[nPlacaArrastar][1] != distCores[0][1] && distCores[0][0] == (valorM -1)/2.0)){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			// Control vertex 55 for an 11 by 11 grid; only its first coordinate is kept.
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[0],0,0);
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.setVertex(1,new PdVector(pick.m_data[0],0,0));
			p.showVertexColors(true);
			p.setVertexColor(1, Color.blue);
			p.setVertex(2,new PdVector(drag.m_data[0],0,0));
			p.showVertexColors(true);
			p.setVertexColor(2, Color.gray);
			p.update(p);

			// Whether the drag approaches or leaves the control point, together with the side of
			// the press, selects flag 1.
			double dist1 = Math.abs(PdVector.dist(new PdVector(pick.m_data[0],0,0),vectorCtrl));
			double dist2 = Math.abs(PdVector.dist(new PdVector(drag.m_data[0],0,0),vectorCtrl));
			if(distCores[0][1] == 0){
				if(vectorCtrl.m_data[0] < pick.m_data[0]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}else{
				if(vectorCtrl.m_data[0] < pick.m_data[0]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}
		}else{
		
		
		// plane and valorM=2 and odd valorN
		if(m_aDef.getValue() == 1 && (valorM == 2 && valorN%2 != 0 && 
		indPlacasContiguas[nPlacaArrastar][0] != distCores[0][0] && distCores[0][1] == (valorN -1)/2.0)){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			PdVector vectorCtrl = new PdVector(0,ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[1],ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[2]);
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);

			double dist1 = Math.abs(PdVector.dist(new PdVector(0,pick.m_data[1],pick.m_data[2]),vectorCtrl));
			double dist2 = Math.abs(PdVector.dist(new PdVector(0,drag.m_data[1],drag.m_data[2]),vectorCtrl));
			if(distCores[0][0] == 0){
				if(vectorCtrl.m_data[2] < pick.m_data[2]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}else{
				if(vectorCtrl.m_data[2] < pick.m_data[2]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}
		}else{
		
		// colour at the last corner, dragged plate at the first corner
		if(m_aDef.getValue() == 1 && (distCores[0][0] == (valorM -1) && distCores[0][1] == (valorN -1)) && 
		indPlacasContiguas[nPlacaArrastar][0] == 0 && indPlacasContiguas[nPlacaArrastar][1] == 0){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			// Corner case: the edge between vertex numYLinesDef*(numXLinesDef-1), 110 for 11 by
			// 11, and vertex 0 is the reference direction.
			int indCtrl = numYLinesDef*(numXLinesDef-1);
			int indCtrl0 = 0;
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex(indCtrl).m_data[0],ciliDefs[indice].getVertex(indCtrl).m_data[1],
			ciliDefs[indice].getVertex(indCtrl).m_data[2]);
			PdVector vectorCtrl0 = new PdVector(ciliDefs[indice].getVertex(indCtrl0).m_data[0],ciliDefs[indice].getVertex(indCtrl0).m_data[1],
			ciliDefs[indice].getVertex(indCtrl0).m_data[2]);
			PdVector vect = Metodos.uni(Metodos.uv(vectorCtrl,vectorCtrl0));
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);

			PdVector dire = Metodos.uni(Metodos.uv(pick,drag));
			double dot = PdVector.dot(vect,dire);
			if(dot > 0.5){
				nQuocArrastar = 1;
			}
		}else{
		
		// colour at the first corner, dragged plate at the last corner
		if(m_aDef.getValue() == 1 && (distCores[0][0] == 0 && distCores[0][1] == 0) && 
		indPlacasContiguas[nPlacaArrastar][0] == (valorM -1) && indPlacasContiguas[nPlacaArrastar][1] == (valorN -1)){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			int indCtrl = numYLinesDef-1;
			int indCtrl0 = 0;
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex(indCtrl).m_data[0],ciliDefs[indice].getVertex(indCtrl).m_data[1],
			ciliDefs[indice].getVertex(indCtrl).m_data[2]);
			PdVector vectorCtrl0 = new PdVector(ciliDefs[indice].getVertex(indCtrl0).m_data[0],ciliDefs[indice].getVertex(indCtrl0).m_data[1],
			ciliDefs[indice].getVertex(indCtrl0).m_data[2]);
			PdVector vect = Metodos.uni(Metodos.uv(vectorCtrl,vectorCtrl0));
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);
			p.setVertex(1,vectorCtrl0);
			p.showVertexColors(true);
			p.setVertexColor(1, Color.blue);
			p.update(p);

			PdVector dire = Metodos.uni(Metodos.uv(pick,drag));
			double dot = PdVector.dot(vect,dire);
			if(dot > 0.5){
				nQuocArrastar = 1;
			}
		}else{
		
		// colour at row valorM-1, column 0; dragged plate at row 0, column valorN-1
		if(m_aDef.getValue() == 1 && (distCores[0][0] == (valorM -1) && distCores[0][1] == 0) && 
		indPlacasContiguas[nPlacaArrastar][0] == 0 && indPlacasContiguas[nPlacaArrastar][1] == (valorN -1)){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			int indCtrl = numYLinesDef-1;
			int indCtrl0 = 0;
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex(indCtrl).m_data[0],ciliDefs[indice].getVertex(indCtrl).m_data[1],
			ciliDefs[indice].getVertex(indCtrl).m_data[2]);
			PdVector vectorCtrl0 = new PdVector(ciliDefs[indice].getVertex(indCtrl0).m_data[0],ciliDefs[indice].getVertex(indCtrl0).m_data[1],
			ciliDefs[indice].getVertex(indCtrl0).m_data[2]);
			PdVector vect = Metodos.uni(Metodos.uv(vectorCtrl,vectorCtrl0));
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);
			p.setVertex(1,vectorCtrl0);
			p.showVertexColors(true);
			p.setVertexColor(1, Color.blue);
			p.update(p);

			PdVector dire = Metodos.uni(Metodos.uv(pick,drag));
			double dot = PdVector.dot(vect,dire);
			if(dot > 0.5){
				nQuocArrastar = 1;
			}
		}else{
		
		// colour at row 0, column valorN-1; dragged plate at row valorM-1, column 0
		if(m_aDef.getValue() == 1 && (distCores[0][0] == 0 && distCores[0][1] == (valorN -1)) && 
		indPlacasContiguas[nPlacaArrastar][0] == (valorM -1) && indPlacasContiguas[nPlacaArrastar][1] == 0){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			int indCtrl = numYLinesDef*(numXLinesDef-1);
			int indCtrl0 = numYLinesDef*(numXLinesDef)-1;
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex(indCtrl).m_data[0],ciliDefs[indice].getVertex(indCtrl).m_data[1],
			ciliDefs[indice].getVertex(indCtrl).m_data[2]);
			PdVector vectorCtrl0 = new PdVector(ciliDefs[indice].getVertex(indCtrl0).m_data[0],ciliDefs[indice].getVertex(indCtrl0).m_data[1],
			ciliDefs[indice].getVertex(indCtrl0).m_data[2]);
			PdVector vect = Metodos.uni(Metodos.uv(vectorCtrl,vectorCtrl0));
			PdVector dire = Metodos.uni(Metodos.uv(pick,drag));
			double dot = PdVector.dot(vect,dire);
			// This corner uses the opposite test, dot below 0.5.
			if(dot < 0.5){
				nQuocArrastar = 1;
			}
		}
		
		}
		}
		}
		}
		}
		
	}
	
	/**
	 * Klein version: the half of the plate picked, from quocienteGeral0(), is combined with
	 * whether the drag nears the plate's control vertex; from half 0 moving closer gives 1, from
	 * half 1 moving away gives 1. The third case, before closure, compares full 3D distances and
	 * the control's height.
	 */
	public void quocKlein(PvPickEvent pos){
		PdVector drag = pos.getVertex();
		nQuocArrastar = 0;
		// Klein and valorM=2 and odd valorN
		if(m_aDef.getValue() == 1 && (valorM == 2 && valorN%2 != 0 && distCores[0][1] == (valorN -1)/2.0 && 
		indPlacasContiguas[nPlacaArrastar][0] != distCores[0][0])){
		nQuocArrastar = quocienteGeral0(pos);
			double nQ = nQuocArrastar;
			nQuocArrastar = 0;
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			PdVector vectorCtrl = new PdVector(0,ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[1],0);
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);
			double dist1 = Math.abs(PdVector.dist(new PdVector(0,pick.m_data[1],0),vectorCtrl));
			double dist2 = Math.abs(PdVector.dist(new PdVector(0,drag.m_data[1],0),vectorCtrl));
			if(distCores[0][0] == 0){
				if(nQ == 0){
					if(dist2 < dist1){
						nQuocArrastar = 1;
					}
				}else{
					if(dist2 > dist1){
						nQuocArrastar = 1;
					}
				}
			}else{
				if(nQ == 0){
					if(dist2 < dist1){
						nQuocArrastar = 1;
					}
				}else{
					if(dist2 > dist1){
						nQuocArrastar = 1;
					}
				}
			}
		}else{
		
		// Klein and valorN=2
		if(m_aDef.getValue() == 1 && (valorN == 2 && indPlacasContiguas[nPlacaArrastar][1] != distCores[0][1]) ){
		nQuocArrastar = quocienteGeral0(pos);
			double nQ = nQuocArrastar;
			nQuocArrastar = 0;
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[0],ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[1],0);
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);
			double dist1 = Math.abs(PdVector.dist(new PdVector(pick.m_data[0],pick.m_data[1],0),vectorCtrl));
			double dist2 = Math.abs(PdVector.dist(new PdVector(drag.m_data[0],drag.m_data[1],0),vectorCtrl));
			if(distCores[0][0] == 0){
				if(nQ == 0){
					if(dist2 < dist1){
						nQuocArrastar = 1;
					}
				}else{
					if(dist2 > dist1){
						nQuocArrastar = 1;
					}
				}
			}else{
				if(nQ == 0){
					if(dist2 < dist1){
						nQuocArrastar = 1;
					}
				}else{
					if(dist2 > dist1){
						nQuocArrastar = 1;
					}
				}
			}
		}else{

		// Klein with m_aDef above 0.5 and valorN=2
		if(m_aDef.getValue() > 0.5 && (valorN == 2 && indPlacasContiguas[nPlacaArrastar][1] != distCores[0][1]) ){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[0],ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[1],ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[2]);
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);
			double dist1 = Math.abs(PdVector.dist(new PdVector(pick.m_data[0],pick.m_data[1],pick.m_data[2]),vectorCtrl));
			double dist2 = Math.abs(PdVector.dist(new PdVector(drag.m_data[0],drag.m_data[1],drag.m_data[2]),vectorCtrl));
			if(distCores[0][1] == 0){
				if(vectorCtrl.m_data[2] < pick.m_data[2]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}else{
				if(vectorCtrl.m_data[2] < pick.m_data[2]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}
		}
		
		}
		}
		
	}

	/**
	 * Möbius on a closed two-column board, dragging across columns: uses the row-reversed plate
	 * index and compares planar distances of press and drag to the plate's centre vertex; which
	 * comparison gives 1 depends on the empty column and the side of the press.
	 */
	public static void quocMoeb(PdVector drag){
		nQuocArrastar = 0;
		// Moebius and valorM=2
		if(m_aDef.getValue() == 1 && valorM == 2 && indPlacasContiguas[nPlacaArrastar][0] != distCores[0][0] ){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			// Reverses the row within its block, as textura() does.
			double q = Math.floor(indice/valorN);
			double r = indice%valorN;
			indice = (int) (valorN*q + (valorN-1-r));
			PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[0],ciliDefs[indice].getVertex((int) 
			(numYLinesDef*(numXLinesDef/2.0-1)+numYLinesDef/2.0)).m_data[1],0);
			p.setVertex(0,vectorCtrl);
			p.showVertexColors(true);
			p.setVertexColor(0, Color.green);
			p.update(p);
			double dist1 = Math.abs(PdVector.dist(new PdVector(pick.m_data[0],pick.m_data[1],0),vectorCtrl));
			double dist2 = Math.abs(PdVector.dist(new PdVector(drag.m_data[0],drag.m_data[1],0),vectorCtrl));
			if(distCores[0][0] == 0){
				if(vectorCtrl.m_data[0] < pick.m_data[0]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}else{
				if(vectorCtrl.m_data[0] > pick.m_data[0]){
					if(dist1 < dist2){
						nQuocArrastar = 1;
					}
				}else{
					if(dist1 > dist2){
						nQuocArrastar = 1;
					}
				}
			}
		}
		
	}
	
	/**
	 * Cylinder, only in the modosPick[0][1] mode with Puzzle2D.semTraco: on a closed two-column
	 * board, a cross-column drag ending nearer, in the plane, to the plate's vertex 0 than the
	 * press sets 1.
	 */
	public static void quocCili(PdVector drag){
		nQuocArrastar = 0;
		// Cilinder and valorM=2
		if(AppletPuzzle.modosPick[0][1].isSelected() && Puzzle2D.semTraco){
		if(m_aDef.getValue() == 1 && valorM == 2 && indPlacasContiguas[nPlacaArrastar][0] != distCores[0][0] ){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
			double q = Math.floor(indice/valorN);
			double r = indice%valorN;
			indice = (int) (valorN*q + (valorN-1-r));
			
			
			double dist1 = Math.abs(PdVector.dist(new PdVector(pick.m_data[0],pick.m_data[1],0),
			new PdVector(ciliDefs[indice].getVertex(0).m_data[0],ciliDefs[indice].getVertex(0).m_data[1],0)));
			double dist2 = Math.abs(PdVector.dist(new PdVector(drag.m_data[0],drag.m_data[1],0),
			new PdVector(ciliDefs[indice].getVertex(0).m_data[0],ciliDefs[indice].getVertex(0).m_data[1],0)));
			
			if(dist1 > dist2){
				nQuocArrastar = 1;
			}
		}
		}
		
	}
	
	/**
	 * Torus, modosPick[0][1] mode with Puzzle2D.semTraco. Closed two-column board: flag 1 when
	 * moving away from the origin with the empty cell in column 1, toward it otherwise. Past the
	 * midpoint on two columns: flag 1 toward the origin with the empty cell in column 0, away
	 * otherwise. Closed two-row board: distances to the plate's centre vertex.
	 */
	public static void quocToro(PdVector drag){
		nQuocArrastar = 0;
		if (AppletPuzzle.modosPick[0][1].isSelected() && Puzzle2D.semTraco){
			if (m_aDef.getValue() == 1 && valorM == 2
					&& Contig(nome, distCores[0])[nPlacaArrastar][0] != distCores[0][0]) {
				double dist1 = Math.abs(PdVector.dist(new PdVector(pick.m_data[0], pick.m_data[1], 0), new PdVector(0, 0, 0)));
				double dist2 = Math.abs(PdVector.dist(new PdVector(drag.m_data[0], drag.m_data[1], 0), new PdVector(0, 0, 0)));
				if (distCores[0][0] == 1) {
					if (dist1 < dist2) {
						nQuocArrastar = 1;
					}
				} else {
					if (dist1 > dist2) {
						nQuocArrastar = 1;
					}
				}
			} else {
				if (m_aDef.getValue() > 0.5 && valorM == 2
						&& Contig(nome, distCores[0])[nPlacaArrastar][0] != distCores[0][0]) {
					int indice = (Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN));// o indice da placa pickada
					// (11·5.5)+5.5 = 66 for an 11 by 11 grid; this vertex is only drawn.
					int indCtrl = (int) ((numYLinesDef * (numXLinesDef / 2.0)) + (numYLinesDef / 2.0));
					PdVector vectorCtrl = new PdVector(ciliDefs[indice].getVertex(indCtrl).m_data[0],
							ciliDefs[indice].getVertex(indCtrl).m_data[1],
							ciliDefs[indice].getVertex(indCtrl).m_data[2]);
					p.setVertex(0, vectorCtrl);
					p.showVertexColors(true);
					p.setVertexColor(0, Color.green);
					p.update(p);
					double dist1 = Math.abs(PdVector.dist(new PdVector(pick.m_data[0], pick.m_data[1], 0), new PdVector(0, 0, 0)));
					double dist2 = Math.abs(PdVector.dist(new PdVector(drag.m_data[0], drag.m_data[1], 0), new PdVector(0, 0, 0)));
					if (distCores[0][0] == 0) {
						if (vectorCtrl.m_data[0] < pick.m_data[0]) {
							if (dist1 > dist2) {
								nQuocArrastar = 1;
							}
						} else {
							if (dist1 > dist2) {
								nQuocArrastar = 1;
							}
						}
					} else {
						if (vectorCtrl.m_data[0] > pick.m_data[0]) {
							if (dist1 < dist2) {
								nQuocArrastar = 1;
							}
						} else {
							if (dist1 < dist2) {
								nQuocArrastar = 1;
							}
						}
					}
				} else {
					if (m_aDef.getValue() == 1 && valorN == 2
							&& Contig(nome, distCores[0])[nPlacaArrastar][1] != distCores[0][1]) {
						int indice = (Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN));// o indice da placa pickada
						PdVector vectorCtrl = new PdVector(
								ciliDefs[indice]
										.getVertex((int) ((numYLinesDef * ((numXLinesDef / 2.0) - 1))
												+ ((numYLinesDef / 2.0)))).m_data[0],
								ciliDefs[indice]
										.getVertex((int) ((numYLinesDef * ((numXLinesDef / 2.0) - 1))
												+ ((numYLinesDef / 2.0)))).m_data[1],
								0);// vertice de controlo
						double dist1 = Math
								.abs(PdVector.dist(new PdVector(pick.m_data[0], pick.m_data[1], 0), vectorCtrl));
						double dist2 = Math
								.abs(PdVector.dist(new PdVector(drag.m_data[0], drag.m_data[1], 0), vectorCtrl));
						if (distCores[0][1] == 1) {
							if (vectorCtrl.m_data[0] < pick.m_data[0]) {
								if (dist1 < dist2) {
									nQuocArrastar = 1;
								}
							} else {
								if (dist1 > dist2) {
									nQuocArrastar = 1;
								}
							}
						} else {
							if (vectorCtrl.m_data[0] > pick.m_data[0]) {
								if (dist1 < dist2) {
									nQuocArrastar = 1;
								}
							} else {
								if (dist1 > dist2) {
									nQuocArrastar = 1;
								}
							}
						}
					}
				}
			} 
		}
	}
	
	/**
	 * Handles a pick on objPick. In the modosPick[0][1] mode it only records which neighbour slot
	 * holds the picked plate and returns, leaving the drag to dragInitial(). In the
	 * modosPick[0][0] mode it computes the flag and calls arrastarDrag(), which completes the move
	 * at once since arrastar() then sets nPick to nMaxArrastamentos.
	 */
	public void pickRato(PvPickEvent pos,boolean drag){
		if(pos==null ||(pos.getGeometry()==null))
			return;
		double quoc=0;
		Indice=0;
		
		if(pos.getGeometry().equals( objPick)){
			Indice=indiceGeral(pos);
			if(!(AppletPuzzle.modosPick[0][0].isSelected())){
				// A plate that is not a neighbour leaves nPlacaArrastar unchanged.
				for(int i=0;i<4;i++){
					boolean arrastaOuNao=false;
					if(AppletPuzzle.nomeSele=="cubo")
						arrastaOuNao=Indice==Metodos.parOrdIndCubo(indPlacasContiguas[i], valorM, valorN);
					else
						arrastaOuNao=Indice==Metodos.parOrdInd(indPlacasContiguas[i], valorM, valorN);
					
					if(arrastaOuNao){
						nPlacaArrastar=i;
					}
					
				}
				return;
			}
			quoc=quocienteGeral0(pos);

			arrastarDrag(pos,drag,Indice,quoc);

		}
		return;
	}
	
	
	
	/**
	 * Chooses the surface's direction-flag routine from the current drag point; the Möbius, Klein
	 * and projective-plane ones run only in the modosPick[0][1] mode with Puzzle2D.semTraco.
	 */
	public void quocienteGeral1(PvPickEvent pos){
		if(AppletPuzzle.nomeSele=="cilindro"){
			quocCili(pos.getVertex());
		}else if(AppletPuzzle.nomeSele=="toro"){
			quocToro(pos.getVertex());
		}
		if(AppletPuzzle.modosPick[0][1].isSelected() && Puzzle2D.semTraco){
		if(AppletPuzzle.nomeSele=="moebius"){
			quocMoeb(pos.getVertex());

		}else if(AppletPuzzle.nomeSele=="klein"){

			quocKlein(pos);

		}else if(AppletPuzzle.nomeSele=="planoProj"){
			
			quocPlanoProj(pos);
			
		}
		}
		
	}
	/**
	 * Direction flag from the picked element index alone, for meshes where one plate appears in
	 * two halves of objPick.
	 */
	public double quocienteGeral0(PvPickEvent pos){
		
		int in=pos.getElementInd();	
		double quoc=0;
		if(nome.equals("planoProj"))
			quoc=quocPlanoProj(in,pos.getVertex())[0];
		else if(nome.equals("klein")){
				if(m_aDef.getValue()==1){

					quoc=0;
					if(valorN==2){
						quoc=0;
						// Two-row closed Klein bottle: within each block of multN·valorN elements
						// the halves alternate; with multN=4 and valorN=2, div 0–1 and 4–5 give 0,
						// div 2–3 and 6–7 give 1.
						int div=in%(multN*valorN);
						if(div<multN){
							if(div<multN/2.0){
								quoc=0;
							}else
								quoc=1;
						}else
							if(div<3.0*multN/2.0){
								quoc=0;
							}else
								quoc=1;
					}else{
					// General case, split at the first and last valorN·multN·multM/2 elements:
					// with 4 by 4 and multipliers 2, elements 0–7 give 0, 8–30 give 1, 31–55 give
					// 0 and 56–63 give 1.
					quoc=in/(valorN*valorM*multM*multN);
					if(in<(valorN*valorM*multM*multN)/2.0-1){
						if(in<valorN*multN*(multM/2.0)){
							quoc=0;
						}else
							quoc=1;
					}else
						if(in<valorM*multM*valorN*multN-valorN*multN*(multM/2.0)){
							quoc=0;
						}else
							quoc=1;
					}
					
				}else if(m_aDef.getValue()>0.5){
					
					quoc=0;
					if(valorN==2){
						quoc=0;
						int div=in%(multN*valorN);
						if(div<multN){
							if(div<multN/2.0){
								quoc=0;
							}else
								quoc=1;
						}else
							if(div<3.0*multN/2.0){
								quoc=0;
							}else
								quoc=1;
					}
				}
			} else
				if(nome.equals("moebius")){
					quoc=in/(valorN*valorM*multM*multN);
					if(in<(valorN*valorM*multM*multN)/2.0-1){
						if(in<valorN*multN*(multM/2.0)){
							quoc=0;
						}else
							quoc=1;
					}else
						if(in<valorM*multM*valorN*multN-valorN*multN*(multM/2.0)){
							quoc=0;
						}else
							quoc=1;
					
				}else if(nome.equals("toro")){
					quoc=0;
					if(AppletPuzzle.modosPick[0][1].isSelected()){
						if(m_aDef.getValue()>0.5 && valorM==2){
								// Torus past the midpoint on two columns: alternation with period
								// multM·valorM, the first half giving 1.
								int div=in%(multM*valorM);
								if(div<multM){
									if(div<multM/2.0){
										quoc=1;
									}else
										quoc=0;
								}else
									if(div<3.0*multM/2.0){
										quoc=1;
									}else
										quoc=0;
						}else if(m_aDef.getValue()==1 && valorN==2){
								if(in<(valorN*valorM*multM*multN)/2.0-1){
									if(in<valorM*multM*(multN/2.0)){
										quoc=1;
									}else
										quoc=0;
								}else
									if(in<valorM*multM*valorN*multN-valorM*multM*(multN/2.0)){
										quoc=1;
									}else
										quoc=0;
						}
					}
				}else
					if(nome.equals("cilindro")){
						quoc=0;
						if(AppletPuzzle.modosPick[0][1].isSelected() && m_aDef.getValue()==1){
							if(valorM==2){
								// Closed two-column cylinder: objPick has no row subdivision, so
								// the split uses valorN·multM/2.
								if(in<(valorN*valorM*multM)/2.0-1){
									if(in<valorN*(multM/2.0)){
										quoc=1;
									}else
										quoc=0;
								}else
									if(in<valorM*multM*valorN-valorN*(multM/2.0)){
										quoc=1;
									}else
										quoc=0;
							}

						}

					} return quoc;
					
	}
		
	

	
	/**
	 * Maps a picked objPick element to a plate index per surface: Metodos.nPlacaInv for the
	 * rectangle, row reversal then Metodos.nPlaca for the Klein bottle past the midpoint, nPlaca
	 * plus row reversal for the cylinder, and a net count for the cube.
	 */
	public int indiceGeral(PvPickEvent pos){
		int in=pos.getElementInd();
		int indice=0;
		if((nome.equals("rectângulo")))
			indice=Metodos.nPlacaInv(in,1,valorM,1,valorN);
		else if(nome.equals("planoProj"))
			indice=(int)quocPlanoProj(in,pos.getVertex())[1];
		else if(nome.equals("klein")){
			if(m_aDef.getValue()==1){

				int[] aa=Metodos.indParOrd(in, valorM*multM, valorN*multN);
				aa[1]=(valorN*multN)-1-aa[1];
				int ini=Metodos.parOrdInd(aa, valorM*multM, valorN*multN);
				indice=Metodos.nPlaca(ini, multM, valorM, multN, valorN);
			}
			else if(m_aDef.getValue()>0.5){
				
				int[] aa=Metodos.indParOrd(in, valorM*multM, valorN*multN);
				aa[1]=(valorN*multN)-1-aa[1];
				int ini=Metodos.parOrdInd(aa, valorM*multM, valorN*multN);
				indice=Metodos.nPlaca(ini, multM, valorM, multN, valorN);
			}

			else
				indice=Metodos.parOrdInd(Metodos.invConj(Metodos.indParOrd(Metodos.nPlaca(in, multN, valorN, multM, valorM), valorN, valorM)), valorM, valorN);
		}else if(nome.equals("moebius"))
			indice=Metodos.nPlaca(in, multM, valorM, multN, valorN);
		else if(nome.equals("toro")){
			if(m_aDef.getValue()<=0.5)
				indice=Metodos.nPlaca(in, multM, valorM, multN, valorN);
			else
				indice=Metodos.parOrdInd(Metodos.invConj(Metodos.indParOrd(Metodos.nPlaca(in, multN, valorN, multM, valorM), valorN, valorM)), valorM, valorN);
			
		}else if(nome.equals("cilindro")){
			indice=Metodos.nPlaca(in, multM, valorM, 1, valorN);
			// Mirrors the row inside its block, as textura() does for the cylinder.
			double q=Math.floor(indice/valorN);
			double r=indice%valorN;
			indice=(int)(valorN*q+(valorN-1-r));
			
		}
		else{
			if(AppletPuzzle.nomeSele=="cubo"){
				// conta apenas as celulas da planificacao do cubo ate ao elemento escolhido
				int ind=0;
				// indT counts every cell of the 3·valorM by 4·valorN rectangle and ind only net
				// cells before the picked one. With M=N=2, element 8 is row 1, column 2; two net
				// cells precede it, so the index is 2. An element past the rectangle keeps its own
				// index.
				int indT=0;
				indice=in;
				base_loop:
				for(int i=0;i<4*valorN;i++){
					for(int j=0;j<3*valorM;j++){
						
						if (!(indT ==in)){
						if( (i<valorN && j>=valorM && j<2*valorM) || ( i>=valorN && i<2*valorN ) || (i>=2*valorN && j>=valorM && j<2*valorM) ){
							ind++;
						}
						indT++;
						}else{
							indice=ind;
							break base_loop;
						}
					}
				}
				return indice;
			}
			indice=Metodos.nPlaca(in, multM, valorM, 1, valorN);
			
		}
		return indice;
	}
	
	/**
	 * Advances or starts a drag. With a drag under way (nPick not 0) it steps only if the picked
	 * plate is the dragged one or the empty cell and arrastarFrenteTras() reports movement. With
	 * nPick 0 it starts on a neighbour plate: stores slot and flag, takes the first step and draws
	 * the arrow, keeping its visibility unchanged.
	 */
	public static void arrastarDrag(PvPickEvent pos,boolean drag,int indice,double quoc){

		if(pos==null ||(pos.getGeometry()==null))
			return;
		

		if(pos.getGeometry().equals(objPick)){
			
			
			if(!(nPick==0)){
				boolean arrastaOuNao2=false;
				boolean arrastaOuNao3=false;
				if(AppletPuzzle.nomeSele=="cubo"){
					arrastaOuNao2=indice==Metodos.parOrdIndCubo(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
					arrastaOuNao3=indice==Metodos.parOrdIndCubo(distCores[0], valorM, valorN);
				}else{
					arrastaOuNao2=indice==Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
					arrastaOuNao3=indice==Metodos.parOrdInd(distCores[0], valorM, valorN);
				}
				if(arrastaOuNao2||arrastaOuNao3){
					// A zero result means the pointer moved too little or across the allowed
					// direction.
					if(arrastarFrenteTras(pick, pos.getVertex(),nPlacaArrastar)!=0){
						arrastar(nPlacaArrastar, quoc);
						}
				}
				return;
			}

			else if(estaArrastar||(!estaArrastar && !drag)){
				//a pick é feita quando já se esta a arrastar ou quando o botão nao esta premido
				
				data=new Date();
				long cl=data.getTime();
				boolean pick=true;

				for(int i=0;i<4;i++){
					
					boolean arrastaOuNao1=false;
					if(AppletPuzzle.nomeSele=="cubo")
						arrastaOuNao1=indice==Metodos.parOrdIndCubo(indPlacasContiguas[i], valorM, valorN);
					else
						arrastaOuNao1=indice==Metodos.parOrdInd(indPlacasContiguas[i], valorM, valorN);
					if(arrastaOuNao1){

						if(pick){
							
							nPlacaArrastar=i;
							nQuocArrastar=quoc;

							arrastar(i, quoc);
							boolean vis=vectorDir.isVisible();
							arrastarVectorNormal(nPlacaArrastar , Metodos.uv(Puzzle3D.pick, pos.getVertex()));
							vectorDir.setVisible(vis);
							vectorDir.update(vectorDir);
							ultimoClick=0;
						}
						else
							ultimoClick=cl;		

						// i=7 ends the slot search after the first match.
						i=7;
					}

				}
				
			}	
		}
	}
	
	
	/**
	 * Offset for the current step, nPick/nMaxArrastamentos on one axis with a sign per slot: 0
	 * (+,0), 1 (−,0), 2 (0,+), 3 (0,−); nPick 3 on slot 3 gives (0, −0.3). The surface routine
	 * turns it into an edge direction of the dragged plate, stored normalised in vNormal.
	 */
	public static void arrastarVectorNormal(int indice,PdVector dir){
		double[] arr={nPick/nMaxArrastamentos,nPick/nMaxArrastamentos};
		
		if(nPlacaArrastar==2){
			arr[0]=0;
		}else if(nPlacaArrastar==3){
			arr[0]=0;
			arr[1]=-arr[1];
		}
		else if(nPlacaArrastar==1){
			arr[1]=0;
			arr[0]=-arr[0];
		}
		else 
			arr[1]=0;
		
		if(AppletPuzzle.nomeSele=="rectângulo")
			vNormal=arrastarVectorNormalRect(indice,arr);
		else if(AppletPuzzle.nomeSele=="cilindro")
			vNormal=arrastarVectorNormalCili(indice,arr);
		else if(AppletPuzzle.nomeSele=="toro")
			vNormal=arrastarVectorNormalTor(indice,arr);
		else if(AppletPuzzle.nomeSele=="moebius")
			vNormal=arrastarVectorNormalMoeb(indice,arr,dir);
		else if(AppletPuzzle.nomeSele=="klein")
			vNormal=arrastarVectorNormalKlein(indice,arr);
		else if(AppletPuzzle.nomeSele=="planoProj"){
			vNormal=arrastarVectorNormalPlanoProj(indice,arr);
			
		}
		else if(AppletPuzzle.nomeSele=="cubo")
			vNormal=arrastarVectorNormalCubo(indice,arr);
		
		vNormal=Metodos.uni(vNormal);
	}

	//Metodos

  public static PdVector arrastarVectorNormalPlanoProj(int indice, double[] arr) {
    // Chooses two vertices on the dragged plate's edge matching the drag axis and sign; special
    // two-wide and corner layouts switch to another edge according to nQuocArrastar. The
    // Metodos.uv vector between them is the direction a drag must follow, and the same pair draws
    // the arrow.
    PdVector vNormal;

    PdVector[] vert = new PdVector[2];

    int[] indVert=new int[2];

    // The slot becomes a plate index in unreversed order.
    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);
    if (arr[0]==0) {

      if(arr[1] > 0 )   {                                         //estou na aresta positiva y
        if(m_aDef.getValue()==1 && valorN==2 && valorM%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
            distCores[0][0]==(valorM-1)/2.0 && ((nQuocArrastar==1 && distCores[0][1]==0)||(nQuocArrastar==0 && distCores[0][1]==1))) {
          // Middle-row vertices for the odd two-row case: numYLinesDef*(numXLinesDef/2.0) minus 2
          // and 1, 58 and 59 for 11 by 11.
          vert[0]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)-2));
          vert[1]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)-1));
          vNormal = Metodos.uv(vert[0], vert[1]);
          indVert[0]=(int)(numYLinesDef*(numXLinesDef/2.0)-2);
          indVert[1]=(int)(numYLinesDef*(numXLinesDef/2.0)-1);
        }
        else if(m_aDef.getValue()==1 && valorN==2 && valorM%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
                distCores[0][0]==(valorM-1)/2.0 && ((nQuocArrastar==0 && distCores[0][1]==0)||(nQuocArrastar==1 && distCores[0][1]==1))) {
          // The other side of the middle row: 61 and 60 for 11 by 11.
          vert[0]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)+1));
          vert[1]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)));
          vNormal = Metodos.uv(vert[0], vert[1]);
          indVert[0]=(int)(numYLinesDef*(numXLinesDef/2.0)+1);
          indVert[1]=(int)(numYLinesDef*(numXLinesDef/2.0));
        }
        else {
          // Default: the edge from vertex 1 to vertex 0.
          vert[0]=ciliDefs[indice].getVertex(1);
          vert[1]=ciliDefs[indice].getVertex(0);
          vNormal = Metodos.uv(vert[0], vert[1]);
          vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
          vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
          Metodos.uv(vert[0], vert[1]);
          indVert[0]=1;
          indVert[1]=0;
        }
      }
      else {
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numXLinesDef-2);
        vert[1]=ciliDefs[indice].getVertex(numXLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);

        indVert[0]=numXLinesDef-2;
        indVert[1]=numXLinesDef-1;
      }
    }
    else if (arr[0]<0) {
      if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==valorM-1 && nQuocArrastar==0 && distCores[0][1]==valorN-1) {
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=0;
        indVert[1]=1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==valorM-1 && nQuocArrastar==1 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef-1;
        indVert[1]=numYLinesDef-2;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==valorM-1 && nQuocArrastar==0 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1));
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2));
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*(numXLinesDef-1);
        indVert[1]=numYLinesDef*(numXLinesDef-2);
      }
      else {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(2*numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-1);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*numXLinesDef-1;
        indVert[1]=numYLinesDef*(numXLinesDef-1)-1;
      }
    }
    else {
      if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] &&
           distCores[0][1]==(valorN-1)/2.0 && ((nQuocArrastar==0 && distCores[0][0]==0)||(nQuocArrastar==1 && distCores[0][0]==1))) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(2*numYLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef-1;
        indVert[1]=2*numYLinesDef-1;
      }
      else if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] &&
           distCores[0][1]==(valorN-1)/2.0 && ((nQuocArrastar==1 && distCores[0][0]==0)||(nQuocArrastar==0 && distCores[0][0]==1))) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*numXLinesDef-1;
        indVert[1]=(numXLinesDef-1)*numYLinesDef-1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==1 && distCores[0][1]==valorN-1) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*numXLinesDef-1;
        indVert[1]=numYLinesDef*(numXLinesDef-1)-1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==0 && distCores[0][1]==valorN-1) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1));
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)+1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*(numXLinesDef-1);
        indVert[1]=numYLinesDef*(numXLinesDef-1)+1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==1 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(numXLinesDef*numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-2);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numXLinesDef*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-2;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==0 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=0;
        indVert[1]=numYLinesDef;
      }
      else { //estou na aresta positiva x
        vert[0]=ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(2*numYLinesDef-1);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }

    // The arrow runs from the first chosen vertex to the second.
    Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }

  public static PdVector arrastarVectorNormalKlein(int indice, double[] arr) {
    // Klein version of the same edge choice, with one special case past the midpoint for two rows
    // and one for the closed two-column board of odd length.
    PdVector vNormal;

   PdVector[] vert = new PdVector[2];

    int[] indVert=new int[2];

    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);

    if (arr[0]==0) {
      if(arr[1] > 0 ) { //se estiver na aresta y positivo
        if (m_aDef.getValue()>0.5 && valorN==2&& Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] && nQuocArrastar==1) {
          vert[0]=ciliDefs[indice].getVertex(0);
          vert[1]=ciliDefs[indice].getVertex(1);
          Metodos.uv(vert[0], vert[1]);
          vert[0]=ciliDefs[indice].getVertex(numYLinesDef-2);
          vert[1]=ciliDefs[indice].getVertex(numYLinesDef-1);
          vNormal = Metodos.uv(vert[0], vert[1]);
          indVert[0]=numYLinesDef-2;
          indVert[1]=numYLinesDef-1;
        }
        else {
          vert[0]=ciliDefs[indice].getVertex(1);
          vert[1]=ciliDefs[indice].getVertex(0);
          vNormal = Metodos.uv(vert[0], vert[1]);
          vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
          vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
          Metodos.uv(vert[0], vert[1]);
          indVert[0]=1;
          indVert[1]=0;
        }
      }
      else {  //se estiver na aresta y negativo
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numXLinesDef-2);
        vert[1]=ciliDefs[indice].getVertex(numXLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numXLinesDef-2;
        indVert[1]=numXLinesDef-1;
      }
    }
    else if (arr[0]<0) {  //se estiver na aresta x negativo
      // Negative first axis: the edge from vertex numYLinesDef to vertex 0.
      vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef),ciliDefs[indice].getVertex(0));
      Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)),ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2)));
      indVert[0]=numYLinesDef;
      indVert[1]=0;
    }
    else {  //se estiver aaresta x positivo (pode ser no caso m=2, n impar)
      if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && nQuocArrastar==0 &&
         distCores[0][1]==(valorN-1)/2.0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] ) {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex(2*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1), ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1));
        indVert[0]=2*numYLinesDef-1;
        indVert[1]=numYLinesDef-1;
      }
      else {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-1),
                              ciliDefs[indice].getVertex(2*numYLinesDef-1));
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }
    Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }

  public static PdVector arrastarVectorNormalMoeb(int indice, double[] arr, PdVector dir) {
    // Möbius version, working on the row-reversed plate index.
    PdVector vNormal;

    PdVector[] vert = new PdVector[2];

    int[] indVert=new int[2];

    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);

    // inverte a ordem das placas dentro de cada linha
    double q=Math.floor(indice/valorN);
    double r=indice%valorN;
    indice=(int)(valorN*q+(valorN-1-r));

    if (arr[0]==0) {
      if(arr[1] > 0 ) { //aresta y positivo
        vert[0]=ciliDefs[indice].getVertex(1);
        vert[1]=ciliDefs[indice].getVertex(0);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=1;
        indVert[1]=0;
      }
      else {  //aresta y negativo
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-2);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-1);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=0;
        indVert[1]=1;
      }
      // Normalised here for the row axis; arrastarVectorNormal() normalises every case again.
      vNormal=Metodos.uni(vNormal);
    }
    else if (arr[0]<0) {  //de x negativo
      vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef),ciliDefs[indice].getVertex(0));
      Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)),ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2)));
      indVert[0]=numYLinesDef;
      indVert[1]=0;
    }
    else {  //de x positivo

      if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && distCores[0][1]==(valorN-1)/2.0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && nQuocArrastar==0) {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex(2*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef-1));

        indVert[0]=2*numYLinesDef-1;
        indVert[1]=numYLinesDef-1;
      }
      else {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-1),
                              ciliDefs[indice].getVertex(2*numYLinesDef-1));
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }
    Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }

  public static PdVector arrastarVectorNormalTor(int indice, double[] arr) {
    // Torus version; special cases take the far edge when a closed two-row or past-midpoint
    // two-column board is dragged with flag 1.
    PdVector vNormal;

    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);

    int[] indVert=new int[2];

    if (arr[0]==0) {
      if(arr[1] > 0 ) {
        if (m_aDef.getValue()==1 && valorN==2&& Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] && nQuocArrastar==1 ) {
          vNormal = Metodos.uv(ciliDefs[indice].getVertex(1), ciliDefs[indice].getVertex(0));

          vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-2),
                                ciliDefs[indice].getVertex(numYLinesDef-1));
          indVert[0]=numYLinesDef-2;
          indVert[1]=numYLinesDef-1;
        }
        else {
          vNormal = Metodos.uv(ciliDefs[indice].getVertex(1), ciliDefs[indice].getVertex(0));

          Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-1),
            ciliDefs[indice].getVertex(numYLinesDef-2));
          indVert[0]=1;
          indVert[1]=0;
        }
      }
      else {  //aresta y negativo
        vNormal = Metodos.uv(ciliDefs[indice].getVertex(0), ciliDefs[indice].getVertex(1));

        vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-2),
          ciliDefs[indice].getVertex(numYLinesDef-1));
        indVert[0]=numYLinesDef-2;
        indVert[1]=numYLinesDef-1;
      }
    }
    else if (arr[0]<0) {
      vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef), ciliDefs[indice].getVertex(0));

      Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)), ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2)));
      indVert[0]=numYLinesDef;
      indVert[1]=0;
    }
    else {    //de x
      if (m_aDef.getValue()>0.5 && valorM==2 && Contig(nome,distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && nQuocArrastar==1) {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef), ciliDefs[indice].getVertex(0));
        indVert[0]=numYLinesDef;
        indVert[1]=0;
      }
      else {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(0), ciliDefs[indice].getVertex(numYLinesDef));
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }

        Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }
	
	public static PdVector arrastarVectorNormalCili(int indice, double[] arr) {
		// Cylinder version on the row-reversed index; vNormal2 holds the opposite edge's
		// direction.
		indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM,valorN);
		// mirror the column index within its row
	     double q = Math.floor(indice/valorN);
	     double r = indice%valorN;
	     indice = (int)(valorN*q+(valorN-1-r));
		int[] indVert = new int[2];
		PdVector vNormal;
		if (arr[0]==0) {
			if(arr[1]>0) {
				vNormal = Metodos.uv(ciliDefs[indice].getVertex(1),
						ciliDefs[indice].getVertex(0));
				indVert[0] = 1; indVert[1] = 0;
			}
			else {
				// Index clamped to the last plate.
				indice = (indice<ciliDefs.length) ? indice : ciliDefs.length-1;
				vNormal = Metodos.uv(ciliDefs[indice].getVertex(0),
						ciliDefs[indice].getVertex(1));
				indVert[0] = 0; indVert[1] = 1;
			}
		}
		else {
			PdVector vNormal2;
			if(arr[0]<0) {
				vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef),
						ciliDefs[indice].getVertex(0));
				vNormal2 = Metodos.uv(ciliDefs[indice].getVertex((numYLinesDef)*(numXLinesDef)-1),
						ciliDefs[indice].getVertex((numXLinesDef-1)*(numYLinesDef)-1));
				indVert[0] = numYLinesDef; indVert[1] = 0;
			}
			else {
				if((m_aDef.getValue()==1)&&(valorM==2)&&(Contig(nome,distCores[0])[nPlacaArrastar][0]!=distCores[0][0])&&(nQuocArrastar==1)) {
					vNormal = Metodos.uv(ciliDefs[indice].getVertex(2*numYLinesDef-1),
							ciliDefs[indice].getVertex(numYLinesDef-1));	
					vNormal2 = vNormal;
					indVert[0] = 2*numYLinesDef-1; indVert[1] = numYLinesDef-1;
				}
				else {
					vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*(numYLinesDef)-1),
							ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef)-1));	
					vNormal2 = Metodos.uv(ciliDefs[indice].getVertex(0),
							ciliDefs[indice].getVertex(numYLinesDef));	
					indVert[0] = (numXLinesDef-1)*(numYLinesDef)-1; indVert[1] = numYLinesDef*(numXLinesDef)-1;
				}
			}
			vNormal = Metodos.uni(vNormal);
			vNormal2 = Metodos.uni(vNormal2);
		}
		Metodos.computeVector(vectorDir,ciliDefs[indice].getVertex(indVert[0]),ciliDefs[indice].getVertex(indVert[1]),true); 
		return vNormal;
	}
	public static PdVector arrastarVectorNormalRect(int indice, double[] arr) {
		// Rectangle plates have a 2 by 2 vertex grid, so vertices 0–1 and 0–2 give the two edge
		// directions; the slot comes from nPlacaArrastar, not the argument.
		indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM,valorN);
		int[] indVert = new int[2];
		PdVector vNormal;
		if (arr[0]==0) {
			if(arr[1]>0) {
				vNormal = Metodos.uv(ciliDefs[indice].getVertex(1),
						ciliDefs[indice].getVertex(0));
				indVert[0] = 1; indVert[1] = 0;
			}
			else {
				vNormal = Metodos.uv(ciliDefs[indice].getVertex(0),
						ciliDefs[indice].getVertex(1));
				indVert[0] = 0; indVert[1] = 1;
			}
		}
		else {
			if(arr[0]>0) {
				vNormal = Metodos.uv(ciliDefs[indice].getVertex(0),
						ciliDefs[indice].getVertex(2));
				indVert[0] = 0; indVert[1] = 2;
			}
			else {
				vNormal = Metodos.uv(ciliDefs[indice].getVertex(2),
						ciliDefs[indice].getVertex(0));
				indVert[0] = 2; indVert[1] = 0;
			}
		}
		Metodos.computeVector(vectorDir,ciliDefs[indice].getVertex(indVert[0]),ciliDefs[indice].getVertex(indVert[1]),true);  
		return vNormal;
	}
	public static PdVector arrastarVectorNormalCubo(int indice, double[] arr) {
		// Cube version: num picks a fixed edge when the empty cell sits on a fold of the net, in
		// the same cases as ContigCubo(); num 4 falls back to the drag axis and sign.
		indice = Metodos.parOrdIndCubo(indPlacasContiguas[nPlacaArrastar], valorM,valorN);
		int[] indVert = new int[2];		
		// Index clamped to the last plate geometry.
		indice = (indice<ciliDefs.length) ? indice : ciliDefs.length-1;
		int[] mn = {distCores[0][0],distCores[0][1]};
		int num = 0;
		int M = valorM;
		int N = valorN;
		if(nPlacaArrastar==0) {
			if((mn[1]<N)&&(mn[0]==M)) {num = 3;}
			else if((mn[1]>=N)&&(mn[1]<2*N)&&(mn[0]==0)) {num = 0;}
			else if((mn[1]>=2*N)&&(mn[1]<3*N)&&(mn[0]==M)) {num = 2;}
			else if((mn[1]>=3*N)&&(mn[0]==M)) {num = 0;}
			else {num = 4;}
		}
		if(nPlacaArrastar==2) {
			if((mn[1]==N)&&(mn[0]<M)) {num = 0;}
			else if((mn[1]==0)&&(mn[0]>=M)&&(mn[0]<2*M)) {num = 2;}
			else if((mn[1]==N)&&(mn[0]>=2*M)) {num = 1;}
			else {num = 4;}
		}
		if(nPlacaArrastar==1) {
			if((mn[1]<N)&&(mn[0]==2*M-1)) {num = 3;}
			else if((mn[1]>=N)&&(mn[1]<2*N)&&(mn[0]==3*M-1)) {num = 1;}
			else if((mn[1]>=2*N)&&(mn[1]<3*N)&&(mn[0]==(2*M)-1)) {num = 2;}
			else if((mn[1]>=3*N)&&(mn[0]==(2*M)-1)) {num = 1;}
			else {num = 4;}
		}
		if(nPlacaArrastar==3) {
			if((mn[1]==(2*N)-1)&&(mn[0]<M)) {num = 0;}
			else if((mn[1]==(4*N)-1)&&(mn[0]>=M)&&(mn[0]<2*M)) {num = 3;}
			else if((mn[1]==(2*N)-1)&&(mn[0]>=2*M)) {num = 1;}
			else {num = 4;}
		}
		PdVector vNormal;
		if (num==2) {
			vNormal = Metodos.uv(ciliDefs[indice].getVertex(1),
					ciliDefs[indice].getVertex(0));
			indVert[0] = 1; indVert[1] = 0;
		}
		else if (num==3) {
			vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-2),
					ciliDefs[indice].getVertex(numYLinesDef-1));
			indVert[0] = numYLinesDef-2; indVert[1] = numYLinesDef-1;
		}
		else if (num==0) {
			vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef),
					ciliDefs[indice].getVertex(0));
			indVert[0] = numYLinesDef; indVert[1] = 0;
		}
		else if (num==1) {
			vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*(numYLinesDef)-1),
					ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef)-1));
			indVert[0] = (numXLinesDef-1)*(numYLinesDef)-1; indVert[1] = numYLinesDef*(numXLinesDef)-1;
		}
		else {
			if (arr[0]==0) {
				if(arr[1]>0) {
					vNormal = Metodos.uv(ciliDefs[indice].getVertex(1),
							ciliDefs[indice].getVertex(0));
					indVert[0] = 1; indVert[1] = 0;
				}
				else {
					vNormal = Metodos.uv(ciliDefs[indice].getVertex(0),
							ciliDefs[indice].getVertex(1));
					indVert[0] = 0; indVert[1] = 1;
				}
			}
			else {
				if(arr[0]<0) {
					vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef),
							ciliDefs[indice].getVertex(0));
					indVert[0] = numYLinesDef; indVert[1] = 0;
				}
				else {
					vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*(numYLinesDef)-1),
							ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef)-1));
					indVert[0] = (numXLinesDef-1)*(numYLinesDef)-1; indVert[1] = numYLinesDef*(numXLinesDef)-1;
				}
			}
		}
		vNormal = Metodos.uni(vNormal);
		
		Metodos.computeVector(vectorDir,ciliDefs[indice].getVertex(indVert[0]),ciliDefs[indice].getVertex(indVert[1]),true);  
		return vNormal;
	}
	/**
	 * Classifies a move from pick1 to pick2 as forward (1), back (-1) or none (0) along the
	 * dragged plate's edge direction: |dot| up to 0.3 counts as none, otherwise the sign decides
	 * provided the angle is under 80° or over 100°. E.g. dot 0.25 gives 0 and dot -0.9 gives -1. A
	 * registered step moves pick to pick2, so motion is measured incrementally.
	 */
	public static int arrastarFrenteTras(PdVector pick1,PdVector pick2,int indice) {
		int num = 0;
		
		PdVector cPick = Metodos.difVect(pick2, pick1);
		cPick = Metodos.uni(cPick);
		arrastarVectorNormal(indice,cPick);
		vNormal = Metodos.uni(vNormal);
		
		double pInt = cPick.dot(vNormal);
		// After the first sample, a weaker alignment than the previous one re-anchors at the last
		// mouse point ratoG and recomputes the dot product.
		if((!released)&&(Math.abs(dotRato)>Math.abs(pInt))) {
			pick = (PdVector)ratoG.clone();
			pick1 = (PdVector)ratoG.clone();
			cPick = Metodos.difVect(pick2, pick1);
			cPick = Metodos.uni(cPick);
			pInt = cPick.dot(vNormal);
		}
		double ang = PdVector.angle(cPick, vNormal);
		double angMax = 80; double dotMin = 0.3;
		if((Math.abs(pInt)<=dotMin)) {
			num = 0;
		}
		else {
			if(((Math.abs(ang)<angMax))||(Math.abs(ang)>180-angMax)) {
				if(pInt<0) {
					num = -1;
				}
				else {
					if(pInt==0) {num = 0;}
					else {num = 1;}
				}
			}
		}
		if((num<0)&&(nPick2D<0)) {//para nao haver saltos ao mudar de modo
			num = 0;
		}
		if(num!=0) {pick = (PdVector)pick2.clone();}
		// Stores this point and dot product for the next comparison.
		ratoG = (PdVector)pick2.clone();
		dotRato = pInt;
		// Later samples set atras from the sign; the first sample only clears released.
		if(released==false) {
			if(num<0) {atras = true;}
			else {atras = false;}
		}
		else {
			released = false;
		}
		return num;
	}
	/**
	 * Cancels a drag: hides the arrow, restores the selection style on plates in indSele, re-shows
	 * projective-plane seams as highlights dictate, refreshes the classic puzzle with the step
	 * reached, and resets nPick and the drag state.
	 */
	public static void arrastarMin() {
		vectorDir.setVisible(false);
		vectorDir.update(vectorDir);
		for(int ii=0;ii<ciliDefs.length;ii++) {
			if((indSele[0]==ii)||(indSele[1]==ii)||(indSele[2]==ii)||(indSele[3]==ii)) {
				ciliDefs[ii].showTransparency(true);
				ciliDefs[ii].setTransparency(transpMax);
				ciliDefs[ii].setGlobalBndColor(corSele);
				ciliDefs[ii].setGlobalBndSize(sizeSele);
				ciliDefs[ii].update(ciliDefs[ii]);
			}
		}
		if(AppletPuzzle.planoProj[0].isSelected()) {
			linha.setVisible(AppletPuzzle.luzes[0].isSelected());
			linha.showEdges(AppletPuzzle.luzes[0].isSelected());
			linha.update(linha);
			// linhaP returns only for odd two-wide layouts where the dragged plate and the empty
			// cell share the middle line.
			if((m_aDef.getValue() == 1)
					&&((((Dados.M)==2)&&((Dados.N)%2==1)&&
				(Contig(nome,distCores[0])[nPlacaArrastar][1]==((Dados.N)+1)/2-1)&&(distCores[0][1]==((Dados.N)+1)/2-1))||
					((Dados.N)==2)&&(Dados.M)%2==1&&(Contig(nome,distCores[0])[nPlacaArrastar][0]==((Dados.M)+1)/2-1)&&(distCores[0][0]==((Dados.M)+1)/2-1))
					&&((nQuocArrastar==0)||(nQuocArrastar==1))){
				linhaP.setVisible(AppletPuzzle.luzes[0].isSelected());
				linhaP.showEdges(AppletPuzzle.luzes[0].isSelected());
				linhaP.update(linhaP);
			}
		}
		else if(!AppletPuzzle.Moeb[0].isSelected()) {
			AppletPuzzle.Klein[0].isSelected();
		}
		// nPick2D keeps the step reached before nPick resets, for the classic puzzle refresh just
		// after.
		nPick2D = nPick;
		AppletPuzzle.execPuzzle();
		nPick = 0;
		estaArrastar(false);
		atras = false;
		placaBordo.setVisible(false);
		placaBordo.update(placaBordo);
		vectorDir.setVisible(false);
		vectorDir.update(vectorDir);
	}
	/**
	 * One drag step for neighbour slot i. The modosPick[0][0] mode sets nPick to the maximum so
	 * the move completes at once; a negative count cancels; below the maximum the plate is offset
	 * by arrastarValor() and the count steps forward, or back when atras; at the maximum
	 * arrastamentoFinal() takes over.
	 */
	public static void arrastar(int i,double quoc) {
		if((AppletPuzzle.modosPick[0][0].isSelected())){
			nPick = (int)nMaxArrastamentos;
		}
		if(nPick<0) {
			arrastarMin();
		}
		else if((nPick)<nMaxArrastamentos) {
			// First step: places the border plate and records up to four highlighted plates in
			// indSele, filling the rest with -1, so arrastarMin() can restore them.
			if(!estaArrastar) { placaBordo(i);
				int ind = 0;
				if(AppletPuzzle.luzes[0].isSelected()) {
					for(int ii=0;ii<ciliDefs.length;ii++) {
						if(ciliDefs[ii].getGlobalBndColor().equals(corSele)) {
							indSele[ind] = ii;
							ind++;
						}
					}
					for(int hh=ind;hh<indSele.length;hh++) {
						indSele[hh] = -1;
					}
				}
				else {
					for(int hh=0;hh<indSele.length;hh++) {
						indSele[hh] = -1;
					}
				}
			}
			else {
				// Later steps clear highlights on all plates and hide both seams while the plate
				// moves.
				for(int ii=0;ii<ciliDefs.length;ii++) {
					if(AppletPuzzle.luzes[0].isSelected()) {
						ciliDefs[ii].showTransparency(true);
						ciliDefs[ii].setTransparency(transpMin);
						ciliDefs[ii].setGlobalBndColor(corArestas);
						ciliDefs[ii].setGlobalBndSize(sizeArestas);
						ciliDefs[ii].update(ciliDefs[ii]);
					}
				}
				linha.setVisible(false);
				linha.update(linha);
				linhaP.setVisible(false);
				linhaP.update(linhaP);
			}
			// The border plate is shown except on the rectangle and cube menus.
			placaBordo.setVisible(!AppletPuzzle.Rect[0].isSelected()&&
					!AppletPuzzle.cubo[0].isSelected());
			placaBordo.update(placaBordo);
			
			estaArrastar(true);
			arrasta = arrastarValor();
			if(mostraPlano) {
				// Flat case: the square moves by arrasta; plate (2,3) at offset (0.3, 0) gets
				// bounds -4, -3, 2.3, 3.3.
				double ii = indPlacasContiguas[i][0]+arrasta[0],jj = indPlacasContiguas[i][1]+arrasta[1];
				Metodos.computePlanoLC(ciliDefs[Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN)],
						-jj-1,-jj, ii, ii+1, 2, 2, corPlano, corBordo, sizeBordo, transp[indPlacasContiguas[i][0]][indPlacasContiguas[i][1]],
							 mostraFacesPlano, mostraArestasPlano, mostraPlano,true);
			}
			else if(AppletPuzzle.nomeSele=="planoProj") {
				Metodos.umaPartePlanoProj(ciliDefs[Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN)],
						Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN),arrasta,facesPlanoProj, valorM, valorN, m_aDef.getValue(),
						 aberturaPlanoProj, larguraPlanoProj, comprPlanoProj, altPontasPlanoProj,
						numXLinesDef, numYLinesDef,true);
			}
			else if(AppletPuzzle.nomeSele=="moebius") {
				// Möbius and cylinder plates use the row-reversed index.
				int indice = Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN);
			     double q = Math.floor(indice/valorN);
			     double r = indice%valorN;
			     indice = (int)(valorN*q+(valorN-1-r));
				Metodos.umaParteRectCilOuTiraM(ciliDefs[indice],indice,arrasta,
						facesTiraM, valorM, valorN, m_aDef.getValue(),1,larguraTiraM/2,comprimentoTiraM,
							numXLinesDef, numYLinesDef,true);
			}
			else if(AppletPuzzle.nomeSele=="toro") {
				Metodos.umaParteRectCilToros(Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN),arrasta,
						ciliDefs[Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN)],facesToro, valorM, valorN, m_aDef.getValue(),
						 raioMenorToro, distCentroToro,numXLinesDef, numYLinesDef,true);
			}
			else if(AppletPuzzle.nomeSele=="cilindro") {
				int indice = Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN);
			     double q = Math.floor(indice/valorN);
			     double r = indice%valorN;
			     indice = (int)(valorN*q+(valorN-1-r));
				Metodos.umaParteRectCilOuTiraM(ciliDefs[indice],indice,arrasta,
						facesCili, valorM, valorN, m_aDef.getValue(),0,valorN/2.,valorM/(2.0*Pi),
							numXLinesDef, numYLinesDef,true);
			}
			else if(AppletPuzzle.nomeSele=="klein") {
				Metodos.umaParteRectCilGKs(Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN),arrasta,trans,dir,
						ciliDefs[Metodos.parOrdInd(indPlacasContiguas[i], valorM,valorN)],facesGarrafaK, valorM, valorN, m_aDef.getValue(),
						 rMenorGarrafaK, rMaiorGarrafaK,numXLinesDef, numYLinesDef,true);
			}
			else if(AppletPuzzle.nomeSele=="cubo") {
				// The cube routine receives the whole ciliDefs array and the net index.
				Metodos.umaParteCubo(ciliDefs,Metodos.parOrdIndCubo(indPlacasContiguas[i], valorM,valorN),arrasta,
						facesCubo, valorM, valorN, m_aDef.getValue(),numXLinesDef, numYLinesDef,true);
			}
			
			nPick2D = nPick;
			// Going back at step 0 during a drag cancels; otherwise the count moves one step in
			// the chosen direction.
			if(atras) {
				if((nPick==0)&&estaArrastar) {
					arrastarMin();
				}
				else {
					nPick--;	
				}
			}
			else {
				nPick++;
			}
			if(nPick<0) {
				arrastarMin();
			}
			
			// The classic puzzle is refreshed on every step.
			AppletPuzzle.execPuzzle();
		}
		else {
			arrastamentoFinal(i);
		}
	}	

	/** Puts the dragged placa de bordo in the drag situation. */
	public static void placaBordo(int i){
		// Zero offset: the border plate is built at the dragged plate's resting position; the flat
		// case hides it, and the branch follows the first panel's selected menu.
		double[] arrasta = {0.0, 0.0};

		if(mostraPlano){
			placaBordo.setVisible(false);
			placaBordo.update(placaBordo);
		}
		else{
			if(AppletPuzzle.planoProj[0].isSelected()){
				Metodos.umaPartePlanoProj(placaBordo, Metodos.parOrdInd(Puzzle3D.indPlacasContiguas[i],valorM,valorN ), arrasta,facesPlanoProj,valorM,valorN,Puzzle3D.m_aDef.getValue(),aberturaPlanoProj,larguraPlanoProj,comprPlanoProj,altPontasPlanoProj,numXLinesDef,numYLinesDef,true);}
			else if(AppletPuzzle.Moeb[0].isSelected()){
				// Inverte a posição dentro da linha para arrastar a placaBordo correta.
				int indice = Metodos.parOrdInd(indPlacasContiguas[i],valorM,valorN);
				// Same row reversal as the plates themselves.
				double q = Math.floor(indice /valorN) ;
				double r = indice%valorN;
				indice = (int) (valorN*q+(valorN-1-r));
				Metodos.umaParteRectCilOuTiraM(placaBordo,indice,arrasta,facesTiraM,valorM,valorN,m_aDef.getValue(),1,larguraTiraM/2,comprimentoTiraM,numXLinesDef,numYLinesDef,true);}
			else if(AppletPuzzle.Tor[0].isSelected())         // Se Toro.
				Metodos.umaParteRectCilToros(Metodos.parOrdInd(indPlacasContiguas[i],valorM,valorN),arrasta,placaBordo,facesToro,valorM,valorN,m_aDef.getValue(),raioMenorToro,distCentroToro, numXLinesDef,numYLinesDef,true);

			else if(AppletPuzzle.Cil[0].isSelected()){
				// Inversão igual à da tira de Moebius.
				int indice = Metodos.parOrdInd(indPlacasContiguas[i],valorM,valorN);
				double q = Math.floor(indice /valorN) ;
				double r = indice%valorN;
				indice = (int) (valorN*q+(valorN-1-r));
				Metodos.umaParteRectCilOuTiraM(placaBordo,indice,arrasta,facesCili,valorM,valorN,m_aDef.getValue(),0,valorN/2.0,valorM/(2.0*Pi),numXLinesDef,numYLinesDef,true);}
			else if(AppletPuzzle.Klein[0].isSelected())
				Metodos.umaParteRectCilGKs(Metodos.parOrdInd(indPlacasContiguas[i],valorM,valorN),arrasta,trans,dir,placaBordo,facesGarrafaK,valorM,valorN,m_aDef.getValue(),rMenorGarrafaK,rMaiorGarrafaK, numXLinesDef,numYLinesDef,true);}
	}

	/** Puts the placaBordo in the desired position if the plate was dragged. It depends on the drag direction.
	 * @param i the numbering of the plate being dragged.
	 */
	public static void arrastamentoFinal (int i) {
		// Make the vector to dissapear.
		Puzzle3D.vectorDir.setVisible(false);
		// Completes the move: hides the helpers, runs the surface's swap routine, which updates
		// flags, distCores, highlights and geometry, then recomputes the neighbours of the new
		// empty cell and resets the drag counters.
		Puzzle3D.vectorDir.update(Puzzle3D.vectorDir);
		Puzzle3D.placaBordo.setVisible(false);
		Puzzle3D.placaBordo.update(Puzzle3D.placaBordo);

		// Muda as cores e direções.
		if(AppletPuzzle.nomeSele == "planoProj")
			pickPlanoProj(i,nQuocArrastar);
		else if(AppletPuzzle.nomeSele == "moebius" || AppletPuzzle.nomeSele == "klein")
			pickTiraMGK(nQuocArrastar,i);
		else if(AppletPuzzle.nomeSele == "rect\u00e2ngulo" )
			pickPlano(i);
		else if(AppletPuzzle.nomeSele == "cubo")
			pickCubo(i);
		else pickGeral(i);

		indPlacasContiguas = Contig(nome, distCores[0]);
		// volta as variaveis para condicao inicial.
		nPick=0;
		nPick2D = 0;
		estaArrastar(false);
		Puzzle2D.released=false;
		atras=false;
	}

	/** Modifies the variable estaArrastar that allows to turn true or false the drag condition.
	 * It also enables or disables the luzes and cbEnrolar.
	 * @param esta the value to be set on the drag condition.
	 */
	public static void estaArrastar(boolean esta){
		// Highlight and deformation controls are disabled on every panel while dragging.
		estaArrastar = esta;
		for(int i=0; i<AppletPuzzle.nPuzzles; i++){
			AppletPuzzle.luzes[i].setEnabled(!esta);
			AppletPuzzle.cbEnrolar[i].setEnabled(!esta);
		}
	}

	/** Computes the value arrasta[] (double)  given the variables m_aDef, nPlacaArrastar, nPick, nQuocArrastar, nome. */
	public static double[] arrastarValor(){
		// Starts with nPick/nMaxArrastamentos on both axes, then per surface zeroes one axis and
		// sets the sign by slot, and on seam layouts by nQuocArrastar.
		double[] arrasta = new double[2];
		arrasta[0] = (double)nPick/nMaxArrastamentos;
		arrasta[1] = (double)nPick/nMaxArrastamentos;

		// Torus past the midpoint swaps the axes: slot 0 (0,+), 1 (0,−), 2 (+,0), 3 (−,0); nPick 4
		// on slot 3 gives (−0.4, 0). On two-wide boards in the drag mode flag 1 reverses both
		// signs.
		if(AppletPuzzle.nomeSele == "toro"){
			// Define quais eixos de arrastar vão aparecer dependendo da terceira dim.
			if(m_aDef.getValue()>0.5){
				if(nPlacaArrastar==2)
					arrasta[1]=0;
				else if(nPlacaArrastar==3){
					arrasta[1]=0;
					arrasta[0]=-1*arrasta[0];}
				else if(nPlacaArrastar==1){
					arrasta[0]=0;
					arrasta[1]=-1*arrasta[1];}
				else
					arrasta[0]=0;

				if(!(m_aDef.getValue()<=0.5)){
					if(Puzzle2D.semTraco==true && !(AppletPuzzle.modosPick[0][0].isSelected()==true)){
						if((m_aDef.getValue()==1 && (Puzzle3D.valorM==2 || Puzzle3D.valorN==2))||(m_aDef.getValue()>0.5 && Puzzle3D.valorM==2)){
							if((Puzzle3D.valorN==2 && Contig(nome,distCores[0])[nPlacaArrastar][1]!= distCores[0][1] )||(Puzzle3D.valorM==2 &&Contig(nome,distCores[0])[nPlacaArrastar][0]!= distCores[0][0])){
								if(nQuocArrastar==1){
									arrasta[0]=-1*arrasta[0];
									arrasta[1]=-1*arrasta[1];
								}
							}
						}
					}
				}
			}
			else{
				// Torus up to the midpoint: slot 0 (+,0), 1 (−,0), 2 (0,+), 3 (0,−).
				if(nPlacaArrastar==0){
					arrasta[1]=0;}
				else if(nPlacaArrastar==1){
					arrasta[1]=0;
					arrasta[0]=-1*arrasta[0];}
				else if(nPlacaArrastar==3){
					arrasta[0]=0;
					arrasta[1]=-1*arrasta[1];}
				else
					arrasta[0]=0;}
		}
		else if(AppletPuzzle.nomeSele == "klein"){
			// Klein up to the midpoint: slot 3 (+,0), 2 (−,0), 1 (0,−), 0 (0,+).
			if(m_aDef.getValue()<=0.5){
				if(nPlacaArrastar==3){
					arrasta[1]=0;}
				else if(nPlacaArrastar==2){
					arrasta[1]=0;
					arrasta[0]=-1*arrasta[0];}
				else if(nPlacaArrastar==1){
					arrasta[0]=0;
					arrasta[1]=-1*arrasta[1];}
				else
					arrasta[0]=0;}
			else{
				// Klein past the midpoint on two rows, dragging toward a seam: only the second
				// axis moves, with the sign from slot and flag.
				if(m_aDef.getValue()>0.5 && m_aDef.getValue()!=1 && valorN==2 && ( (nPlacaArrastar==2 && distCores[0][1]==1) || (nPlacaArrastar==3 && distCores[0][1]==0) )){
					if(nPlacaArrastar==3){
						arrasta[0]=0;
						arrasta[1]=-1*arrasta[1];	}
					else
						arrasta[0]=0;
					if(nQuocArrastar==0 && nPlacaArrastar==3){
						arrasta[0]*=-1;
						arrasta[1]*=-1;}
					else if(nQuocArrastar==1 && nPlacaArrastar==2){
						arrasta[0]*=-1;
						arrasta[1]*=-1;}
				}
				else if(m_aDef.getValue()==1 && valorM==2 && valorN%2 == 1 && ( (nPlacaArrastar==0 &&  distCores[0][0]==1) || ( nPlacaArrastar==0 && distCores[0][0]==0) ) && distCores[0][1] == (valorN+1)/2-1){
					if(distCores[0][0]==1){
						if(nQuocArrastar==0){
							arrasta[1]=0;
							arrasta[0]*=-1;}
						else
							arrasta[1]=0;
					}
					else if(distCores[0][0]==0){
						if(nQuocArrastar==1)
							arrasta[1]=0;
						else{
							arrasta[1]=0;
							arrasta[0]*=-1;}
					}
				}
				else{
					if(nPlacaArrastar==0)
						arrasta[1]=0;
					else if(nPlacaArrastar==1){
						arrasta[1]=0;
						arrasta[0]=-1*arrasta[0];}
					else if(nPlacaArrastar==3){
						arrasta[0]=0;
						arrasta[1]=-1*arrasta[1];}
					else
						arrasta[0]=0;
					if(m_aDef.getValue()>0.5 && Dados.N==2 && Contig(nome,distCores[0])[nPlacaArrastar][1]!=distCores[0][1] ){
						if(Puzzle2D.semTraco && !(AppletPuzzle.modosPick[0][0].isSelected())){
							if(nQuocArrastar==1){
								arrasta[0]*=-1;
								arrasta[1]*=-1;
							}
						}
					}
				}
			}
		}
		else if (AppletPuzzle.nomeSele == "moebius"){
			// Möbius odd two-column layout with the empty cell on the middle row: only the first
			// axis moves, its sign set by the flag and the empty column.
			if(m_aDef.getValue()==1 && valorM==2 && valorN%2 == 1 && ( (nPlacaArrastar==0 &&  distCores[0][0]==1) || ( nPlacaArrastar==0 && distCores[0][0]==0) ) && distCores[0][1] == (valorN+1)/2-1 ){
				if(distCores[0][0]==1){
					if(nQuocArrastar==0){
						arrasta[1]=0;
						arrasta[0]=Math.signum(arrasta[0])*-1*Math.abs(arrasta[0]);}
					else
						arrasta[1]=0;
				}
				else if(distCores[0][0]==0){
					if(nQuocArrastar==1)
						arrasta[1]=0;
					else{
						arrasta[1]=0;
						arrasta[0]=Math.signum(arrasta[0])*-1*Math.abs(arrasta[0]);}
				}
			}
			else{
				// Möbius otherwise: slot 3 (0,+), 2 (0,−), 1 (−,0), 0 (+,0).
				if(nPlacaArrastar==3)
					arrasta[0]=0;
				else if(nPlacaArrastar==2){
					arrasta[0]=0;
					arrasta[1]=-1*arrasta[1];}
				else if(nPlacaArrastar==1){
					arrasta[1]=0;
					arrasta[0]=-1*arrasta[0];}
				else
					arrasta[1]=0;
			}
		}
		else if (AppletPuzzle.nomeSele == "cilindro"){
			// Cylinder: same slot rule as the Möbius strip; on the closed cylinder in the drag
			// mode flag 1 reverses the first axis.
			if(nPlacaArrastar==3)
				arrasta[0]=0;
			else if(nPlacaArrastar==2){
				arrasta[0]=0;
				arrasta[1]=-1*arrasta[1];}
			else if(nPlacaArrastar==1){
				arrasta[1]=0;
				arrasta[0]=-1*arrasta[0];}
			else
				arrasta[1]=0;

			if(m_aDef.getValue()==1 && Puzzle2D.semTraco && !(AppletPuzzle.modosPick[0][0].isSelected())){
				if(nQuocArrastar==1){
					arrasta[0]*=-1;
				}
			}
		}
		else if (AppletPuzzle.nomeSele == "planoProj"){
			// Projective plane: the odd two-wide middle layouts first, then the four corner
			// layouts, then the plain slot rule.
			if(m_aDef.getValue()==1 && ( (Dados.M==2 && Dados.N % 2 == 1 && Contig(nome,distCores[0])[nPlacaArrastar][1] == (Dados.N+1)/2-1 && distCores[0][1] ==(Dados.N+1)/2-1 )|| (Dados.N==2 && Dados.M % 2 == 1 && Contig(nome,distCores[0])[nPlacaArrastar][0] == (Dados.M+1)/2-1 && distCores[0][0] ==(Dados.M+1)/2-1 )) && (  nQuocArrastar==0 ||  nQuocArrastar==1 ) ){
				if(Dados.N==2){
					if(distCores[0][1] == 1){
						if(nQuocArrastar==0){
							arrasta[0]=0;
							arrasta[1]*=-1;
						}
						else
							arrasta[0]=0;
					}
					else{
						if(nQuocArrastar==0)
							arrasta[0]=0;
						else{
							arrasta[0]=0;
							arrasta[1]*=-1;
						}
					}
				}
				else if(Dados.M==2){
					if(distCores[0][0] == 1){
						if(nQuocArrastar==0){
							arrasta[1]=0;
							arrasta[0]*=-1;
						}
						else
							arrasta[1]=0;
					}
					else{
						if(nQuocArrastar==0)
							arrasta[1]=0;
						else{
							arrasta[1]=0;
							arrasta[0]*=-1;
						}
					}
				}
			}
			else if((distCores[0][0] == valorM-1 && distCores[0][1] == valorN-1) && (nPlacaArrastar ==3 || nPlacaArrastar==1)){// faixas da ponta.
				if(nQuocArrastar==0){
					arrasta[0]=0;
					arrasta[1]*=-1;}
				else{
					arrasta[1]=0;
					arrasta[0]*=-1;}
			}
			else if((distCores[0][0] == 0 && distCores[0][1] == 0) && (nPlacaArrastar ==0 || nPlacaArrastar==2)){// Faixas da ponta
				if(nQuocArrastar==1)
					arrasta[0]=0;
				else
					arrasta[1]=0;
			}
			else if((distCores[0][0] == 0 && distCores[0][1] == valorN-1) && (nPlacaArrastar ==0 || nPlacaArrastar==3)){// Faixas da ponta
				if(nQuocArrastar==0){
					arrasta[0]=0;
					arrasta[1]*=-1;}
				else
					arrasta[1]=0;
			}
			else if((distCores[0][0] == valorM-1 && distCores[0][1] == 0) && (nPlacaArrastar ==1 || nPlacaArrastar==2)){// Faixas da ponta
				if(nQuocArrastar==0){
					arrasta[1]=0;
					arrasta[0]*=-1;}
				else
					arrasta[0]=0;
			}
			else if(nPlacaArrastar==2)
				arrasta[0]=0;
			else if(nPlacaArrastar==3){
				arrasta[0]=0;
				arrasta[1]*=-1;}
			else if(nPlacaArrastar==1){
				arrasta[1]=0;
				arrasta[0]*=-1;}
			else
				arrasta[1]=0;}
		else if (AppletPuzzle.nomeSele == "cubo"){
			// Cube: when the empty cell lies on a net edge the axis and sign follow the fold, in
			// ContigCubo()'s cases; otherwise the plain rule.
			int []mn = {distCores[0][0],distCores[0][1]};
			int M=valorM, N=valorN;

			if(nPlacaArrastar ==0){
				if(mn[1]<N && mn[0]==M){
					arrasta[0]=0;
					arrasta[1]=-arrasta[1];}
				else if(mn[1]>=N && mn[1]<2*N && mn[0]==0){
					arrasta[1]=0;
					arrasta[0]=-arrasta[0];}
				else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==M){
					arrasta[0]=0;
					arrasta[1]=arrasta[1];}
				else if(mn[1]>=3*N && mn[0]==M){
					arrasta[1]=0;
					arrasta[0]=-arrasta[0];}
				else
					arrasta[1]=0;}
			if(nPlacaArrastar ==2){
				if(mn[1]==N && mn[0]<M){
					arrasta[1]=0;
					arrasta[0]=-arrasta[0];}
				else if(mn[1]==0 && mn[0]>=M && mn[0]<2*M){
					arrasta[0]=0;}
				else if(mn[1]==N && mn[0]>=2*M){
					arrasta[1]=0;
					arrasta[0]=arrasta[0];}
				else
					arrasta[0]=0;}
			if(nPlacaArrastar ==1){
				if(mn[1]<N && mn[0]==2*M-1){
					arrasta[0]=0;
					arrasta[1]=-arrasta[1];}
				else if(mn[1]>=N && mn[1]<2*N && mn[0]==3*M-1){
					arrasta[1]=0;
					arrasta[0]=arrasta[0];}
				else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==2*M-1){
					arrasta[0]=0;
					arrasta[1]=arrasta[1];}
				else if(mn[1]>=3*N && mn[0]==2*M-1){
					arrasta[1]=0;
					arrasta[0]=arrasta[0];}
				else{
					arrasta[1]=0;
					arrasta[0]=-arrasta[0];}}
			if(nPlacaArrastar ==3){
				if(mn[1]==2*N-1 && mn[0]<M){
					arrasta[1]=0;
					arrasta[0]=-arrasta[0];}
				else if(mn[1]==4*N-1 && mn[0]>=M && mn[0]<2*M){
					arrasta[0]=0;
					arrasta[1]=-arrasta[1];}
				else if(mn[1]==2*N-1 && mn[0]>=2*M){
					arrasta[1]=0;
					arrasta[0]=arrasta[0];}
				else{
					arrasta[0]=0;
					arrasta[1]=-arrasta[1];}
			}
		}
		else{ // Demais superfícies.
			// Remaining surfaces: slot 0 (+,0), 1 (−,0), 2 (0,+), 3 (0,−).
			if(nPlacaArrastar==2)
				arrasta[0]=0;
			else if(nPlacaArrastar==3){
				arrasta[0]=0;
				arrasta[1]=-arrasta[1];}
			else if(nPlacaArrastar==1){
				arrasta[1]=0;
				arrasta[0]=-arrasta[0];}
			else
				arrasta[1]=0;
		}
		return arrasta;
	}

    
    
    /**
     * Returns {flag, plate index} for a picked objPick element on the projective plane. The flag
     * is set only at full closure: from the element position for odd two-wide boards, or for the
     * corner layouts by which of two objPick vertices the pick lies nearer.
     */
    public double[] quocPlanoProj(int in,PdVector vert){
		//Caso de estar na perspetiva plana
		double quoc = 0;//var auxiliar
		double indice = 0;//guarda o valor do N da placa
		
		
		if(m_aDef.getValue()==1){
			if((valorM==2 && valorN%2!=0 && distCores[0][1]==1) || (valorN==2 && valorM%2!=0 && distCores[0][0]==1)){
				if (valorM==2){
					if (in < (double)valorN*valorM*multM*multN/2.0-1){
						if(in<valorN*multN*(multM/2.0))
							quoc=0;
						else
							quoc=1;
					}
					else{
						if(in<valorM*multM*valorN*multN-valorN*multN*(multM/2.0))
							quoc=1;
						else
							quoc=0;
					}
					
				}
				else if(valorN==2){
					if(distCores[0][1]==1){
						// Two-row case: with valorN=2 and multipliers 4, elements 38 and 46 are
						// the ones that get the opposite flag.
						if((valorN*multN*multM+3*multN/2.0 == in) || valorN*multN*multM+valorN*multN+3*multN/2.0 == in)
							quoc=0;
						else
							quoc=1;
					}
					else{
						if((valorN*multN*multM+multN/2.0 == in) || valorN*multN*multM+valorN*multN+multN/2.0 == in)
							quoc=1;
						else
							quoc=0;
					}
				}
			}
			else{
				quoc=0;
				// Corner layouts: flag 1 when the pick lies nearer the first objPick vertex than
				// the second.
				if(distCores[0][0]==valorM-1 && distCores[0][1]==valorN-1){
					if(PdVector.dist(vert, objPick.getVertex(multN*(valorN-1))) < PdVector.dist(vert,objPick.getVertex((multM+1)*multN*valorN+2)))
						quoc = 1;
				}
				else if (distCores[0][0]==0 && distCores[0][1]==valorN-1){
					if(PdVector.dist(vert, objPick.getVertex(multN)) < PdVector.dist(vert,objPick.getVertex(multM*multN*valorN+2)))
						quoc = 1;
				}
				else if (distCores[0][0]==0 && distCores[0][1]==0){
					if(PdVector.dist(vert, objPick.getVertex(multM*(valorM-1)*(multN*valorN+1))) < PdVector.dist(vert,objPick.getVertex(multM*(valorM)*(multN*valorN+1)+multN)))
						quoc = 1;
				}
				else{
					if(PdVector.dist(vert, objPick.getVertex((multM*(valorM-1)+1)*(multN*valorN+1)-1)) < PdVector.dist(vert,objPick.getVertex((multM*(valorM)+1)*(multN*valorN+1)-1-multN)))
							quoc = 1;
				}
			}
		}
		
		// Plate index: the element's second coordinate is mirrored in the multM·valorM by
		// multN·valorN grid before Metodos.nPlaca.
		int[] aa = Metodos.indParOrd(in,valorM*multM,valorN*multN);
		
		aa[1] = valorN*multN-1-aa[1];
		int ini = Metodos.parOrdInd(aa,valorM*multM,valorN*multN);
		indice = Metodos.nPlaca(ini,multM,valorM,multN,valorN);
		
		//Guardar em nPlaca o x,y com o referencial "hipotetico horario"
		double[] result = { (quoc), (indice) }; 
		
		return result;
	}
    
    
    /**
     * Rectangle move: swaps the neighbour's distCores row with row 0, recolours, rebuilds and
     * hands the new order to the classic puzzle through AppletPuzzle.distCores.
     */
    public static void pickPlano(int i){

		Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
		
			mudancaCor();
			tudoPick();
			AppletPuzzle.distCores = distCores;
			AppletPuzzle.execPuzzle();


	}
    /**
     * Möbius or Klein move: toggles the plate's Flip entry 1 when it crosses the seam between
     * first index 0 and M-1, or in the odd two-column middle layout according to the flag and the
     * empty column; then swaps as pickPlano() does.
     */
    public static void pickTiraMGK(double quoc, int i){

			//Fazer flip das placas -> só se necessário
			if(valorM == 2 && valorN%2 ==1 && Contig(nome,distCores[0])[i][1] == (valorN+1)/2 - 1 && distCores[0][1] == (valorN+1)/2 -1){
				if((quoc == 0 && distCores[0][0] == 1 )|| (quoc == 1 && distCores[0][0] == 0)){
					boolean New;
					New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1]);
					Flip[Func.invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = New;
				}
			}
			else{
				// Two-column boards check the seam only for moves that change the second index;
				// other boards always check it.
				boolean flag2=false;
				if(valorM == 2){//2xN
					if(Func.Contig(distCores[0])[i][1] != distCores[0][1] ){//se e por linhas
						flag2=true;
					}
				}
				else{//Nx2, MxN 
					flag2=true;
				}
				
				if(flag2==true){
					
					if((Func.Contig(distCores[0])[i][0]==0 && distCores[0][0]==Dados.M-1) || (Func.Contig(distCores[0])[i][0]==Dados.M-1 && distCores[0][0]==0)){
						boolean New;
						New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1]);
						Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = New;
					}
				}
			}
			

			// Flags are changed before this swap, since their lookups use Contig of the current
			// empty cell and invPlacas of the current order.
			Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
			mudancaCor();
			tudoPick();
			AppletPuzzle.distCores = distCores;
			AppletPuzzle.execPuzzle();

	}
    
    
	/**
	 * Cylinder and torus move: plain swap with no orientation change.
	 */
	public static void pickGeral(int i){
		
		Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
		
		mudancaCor();			
		tudoPick();
		AppletPuzzle.distCores = distCores;
		AppletPuzzle.execPuzzle();
		
	}
	
	/**
	 * Flags (entry 0, entry 1) cycle FF→TF→TT→FT→FF.
	 */
	public static void flipCuboA(boolean[] flip, int i){//Up -> Right
		
			if(flip[0] == false && flip[1] == false){
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = true;
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = false;
			}
			else if(flip[0] == false && flip[1] == true){
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = false;
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = false;
			}
			else if(flip[0] == true && flip[1] == true){
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = false;
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = true;
			}
			else if(flip[0] == true && flip[1] == false){
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = true;
				Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = true;
			}
		
	}
	
/**
 * The same cycle backward: FF→FT→TT→TF→FF.
 */
public static void flipCuboB(boolean[] flip, int i){//Right -> Down
		
		if(flip[0] == false && flip[1] == false){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = false;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = true;
		}
		else if(flip[0] == true && flip[1] == false){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = false;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = false;
		}
		else if(flip[0] == true && flip[1] == true){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = true;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = false;
		}
		else if(flip[0] == false && flip[1] == true){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = true;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = true;
		}
	
}

/**
 * Two steps of flipCuboA's cycle: FF↔TT and TF↔FT.
 */
public static void flipCuboC(boolean[] flip, int i){//Down -> Up
	
		if(flip[0] == false && flip[1] == false){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = true;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = true;
		}
		else if(flip[0] == true && flip[1] == false){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = false;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = true;
		}
		else if(flip[0] == true && flip[1] == true){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = false;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = false;
		}
		else if(flip[0] == false && flip[1] == true){
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = true;
			Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = false;
		}
	
}
	
/**
 * Turns the moving plate's orientation when the empty cell is on a fold of the net, choosing the
 * step by slot and fold in ContigCubo()'s cases; both flags are read into flip before any write.
 */
public static void flipCubo(int i){
	int M = valorM;
	int N = valorN;
	
	int[] mn = {distCores[0][0], distCores[0][1]};
	
	boolean flip[] = {Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0], Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1]};
	
	if(i==0){
		if(mn[1] < N && mn[0] == M){
			flipCuboA(flip, i);
		}
		else if(mn[1] >= N && mn[1] < 2*N && mn[0] == 0){
			flipCuboC(flip, i);
		}
		else if(mn[1] >= 2*N && mn[1] < 3*N && mn[0] == M){
			flipCuboB(flip, i);
		}
		else if(mn[1] >= 3*N && mn[0] == M){
			flipCuboC(flip, i);
		}
	}
	
	if(i==2){
		if(mn[1] == N && mn[0] < M ){
			flipCuboB(flip, i);
		}
		else if(mn[1] == 0 && mn[0] >= M && mn[0] < 2*M){
			// nesta posicao nao ha flip
		}
		else if(mn[1] == N && mn[0] >= 2*M){
			flipCuboA(flip, i);
		}
	}
	
	if(i==1){
		if(mn[1] < N && mn[0] == 2*M - 1){
			flipCuboB(flip, i);
		}
		else if(mn[1] >= N && mn[1] < 2*N && mn[0] == 3*M - 1){
			flipCuboC(flip, i);
		}
		else if(mn[1] >= 2*N && mn[1] < 3*N && mn[0] == 2*M - 1){
			flipCuboA(flip, i);
		}
		else if(mn[1] >= 3*N && mn[0] == 2*M - 1){
			flipCuboC(flip, i);
		}
	}
	
	if(i==3){
		if(mn[1] == 2*N - 1 && mn[0] < M ){
			flipCuboA(flip, i);
		}
		else if(mn[1] == 4*N - 1 && mn[0] >= M && mn[0] < 2*M){
			// nesta posicao nao ha flip
		}
		else if(mn[1] == 2*N - 1 && mn[0] >= 2*M){
			flipCuboB(flip, i);
		}
	}
	
}
	
	/**
	 * Orientation changes first, while Contig() still describes the old empty cell, then the swap.
	 */
	public static void pickCubo(int i){
		
		//Fazer Flip dos elementos se for necessario
		flipCubo(i);
		
		Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
			mudancaCor();
			
			tudoPick();
			AppletPuzzle.distCores = distCores;
			AppletPuzzle.execPuzzle();
			

	}
	
	/**
	 * Projective-plane move: decides which orientation flag the seam crossing toggles, then swaps.
	 * In the odd two-wide middle layout only flag-0 moves toggle; otherwise flag2 limits two-wide
	 * boards to moves that change the other index, and the corner and edge cases pick entry
	 * 1-flag, flag, 0 or 1.
	 */
	public static void pickPlanoProj(int i, double quoc){
		//Fazer flip das placas -> só se necessário
		boolean New = false;
		
		
		if(m_aDef.getValue()== 1 && ((Dados.M == 2 && Dados.N%2 ==1 && Contig(nome,distCores[0])[i][1] == (Dados.N+1)/2 - 1 && distCores[0][1] == (Dados.N+1)/2 -1) || (Dados.N == 2 && Dados.M%2 ==1 && Contig(nome,distCores[0])[i][0] == (Dados.M+1)/2 - 1 && distCores[0][0] == (Dados.M+1)/2 -1) ) && (quoc==0 || quoc == 1)){
					
					if(Dados.N==2){
						if((quoc == 0 && distCores[0][1] == 1 )|| (quoc == 0 && distCores[0][1] == 0)){
							New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0]);
							Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = New;
						}
					}
					else if(Dados.M==2){
						if((quoc == 0 && distCores[0][0] == 1 )|| (quoc == 0 && distCores[0][0] == 0)){
							New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1]);
							Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = New;
						}
					}

			}
		else{
				boolean flag2 = false;
				
				
				if(Dados.M == 2 && Dados.N==2){
					if(Contig(nome,distCores[0])[i][1] != distCores[0][1] && Contig(nome,distCores[0])[i][0] != distCores[0][0]){//se e por linhas e por colunas
						flag2=true;
					}
					else{
						flag2=false;
					}
				}
				else{
					if(Dados.M == 2){
						if(Contig(nome,distCores[0])[i][1] != distCores[0][1] ){//se e por linhas
							flag2=true;
						}
						else{
							flag2=false;
						}
					}
					else if(Dados.N == 2){
						if(Contig(nome,distCores[0])[i][0] != distCores[0][0]){//se e por colunas
							flag2=true;
						}
						else{
							flag2=false;
						}
					}
					else{
						flag2=true;
					}
				}
				
				if(flag2== true){				
						// Corner cases: the toggled entry is 1-quoc or quoc depending on the
						// corner.
						if(distCores[0][0]==0 && distCores[0][1]==0 && Contig(nome,distCores[0])[i][0] == valorM-1){//Caso 1
							int num = (int)( 1-quoc);
							
								New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num]);
								Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num] = New;
						}
						else if (distCores[0][0]==valorM-1 && distCores[0][1]==valorN-1 && Contig(nome,distCores[0])[i][0] == 0){//Caso 2
							int num = (int)( quoc);
							New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num]);
							Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num] = New;
						}
						else if (distCores[0][0]==0 && distCores[0][1]==valorN-1 && Contig(nome,distCores[0])[i][0] == valorM-1){//Caso 3
							int num = (int)( quoc);
							New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num]);
							Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num] = New;
						}
						else if (distCores[0][0]==valorM-1 && distCores[0][1]==0 && Func.Contig(distCores[0])[i][0] == 0){//Caso 4
							int num = (int)( 1-quoc);
							New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num]);
							Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][num] = New;
						}
						else if((distCores[0][1]==0 && Contig(nome,distCores[0])[i][1] == valorN-1) || (distCores[0][1]==valorN-1 && Func.Contig(distCores[0])[i][1] == 0)){//cima e baixo roda
							New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0]);
							Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][0] = New;
						}
						else if((distCores[0][0]==0 && Contig(nome,distCores[0])[i][0] == valorM-1) || (distCores[0][0]==valorM-1 && Func.Contig(distCores[0])[i][0] == 0)){
							New = !(Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1]);
							Flip[invPlacas(Contig(nome,distCores[0])[i],distCores)][1] = New;
						}
				}		
			}
			

			
			// Within the usual range the swap matches the other pick methods; above 1 the
			// neighbour's indices are swapped before the lookup.
			if(m_aDef.getValue()<=1){

				Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
				
			}
			else{
				int[] pos = {Contig(nome,distCores[0])[i][1],Contig(nome,distCores[0])[i][0]};
				Permuta(distCores,invPlacas(pos,distCores),0);
			}
			mudancaCor();
			
			tudoPick();
			AppletPuzzle.distCores = distCores;
			AppletPuzzle.execPuzzle();
			

	}

    
    /**
     * Copies the main camera to the second display with the position turned by -π/30 (−6°) about
     * the line through the interest along the up vector; m_bUpdating keeps pickCamera() from
     * echoing the update back.
     */
    public void arranjarCamera(){
    	//Este método pega na camera da janela definitiva e passa-a para a janela a certo seu lado

		PvCameraIf camera = m_dispDef.getCamera();//camera do ponto de vista principal
		PdVector interest = camera.getInterest();//Pega nas coordenadas onde é orientada
		PdVector upVector = camera.getUpVector();//Pega no vetor up
		PdVector position = camera.getPosition();//Pega na sua posição
		double scale = camera.getScale();//De quanto é a escala
		PvCameraIf cam = m_dispDefVD.getCamera();//camera principal passada para a camera de canto
		double angle = -Math.PI/30;
		cam.setInterest(interest);
		cam.setUpVector(upVector);
		// The rotation is written into a clone, leaving position untouched.
		PdVector pRot = (PdVector) position.clone();
		PuVectorGeom.rotatePointAroundLine(pRot,position, interest, upVector, angle);
		cam.setPosition(pRot);
		cam.setScale(scale);
		m_bUpdating = true;	
		m_dispDefVD.update(cam);
		m_bUpdating = false;
    }
    
    
    
	/**
	 * Camera listener for both displays: a change in one is copied to the other with the position
	 * turned by π/30 about the up axis, −π/30 toward the second display and +π/30 back, so the
	 * pair keeps the same relative offset.
	 */
	public void pickCamera(PvCameraEvent pos) {
		
	
			// Events caused by the copy itself are ignored, preventing an endless exchange between
			// the displays.
			if (m_bUpdating)	return;

		
		// duplicate any camera moves in editor in view display.
		
		PvCameraIf cam;
		PdVector interest, upVector;
		PdVector position,pRot;
		double scale;	
		// Nothing to mirror until both displays exist.
		if(m_dispDef == null || m_dispDefVD == null)	return;	
		interest = pos.getInterest();
		upVector = pos.getUpVector();
		position = pos.getPosition();
		scale = pos.getScale();		
		PvDisplayIf	disp = pos.getSource();
		PvDisplayIf	dispSteer= null;
		double angle = 0;
	
		
		if (disp == m_dispDef){
			cam = m_dispDefVD.getCamera();		
			dispSteer = m_dispDefVD;
			angle = -Math.PI/30;
		}
		else{
			cam = m_dispDef.getCamera();
			dispSteer = m_dispDef;
			angle = Math.PI/30;
		}


		cam.setInterest(interest);
		cam.setUpVector(upVector);
		pRot = (PdVector) position.clone();
		PuVectorGeom.rotatePointAroundLine(pRot,position, interest, upVector, angle);
		cam.setPosition(pRot);
		cam.setScale(scale);
		m_bUpdating = true;
		dispSteer.update(cam);
		m_bUpdating = false;
	}

	/**
	 * Camera drags are mirrored the same way as picks.
	 */
	public void dragCamera(PvCameraEvent pos) {
		pickCamera(pos);	
	}
	
	
	
	/**
	 * Events from this project are accepted here; others are passed to the parent as an update
	 * from this project.
	 */
	public boolean update(Object event) {
		if (event == this) {
			return true;
		}
		return super.update(this);
	}
	
	
		
	/**
	 * Return default display for image visualization.
	 */
	public PvDisplayIf dispDef() {
	
		// Created on first use: registers this project as pick, camera and key listener, enables
		// depth buffering and 3D look, applies the shared background colour and, in application
		// mode, shows its own frame; it starts in initial-pick mode.
		if(m_dispDef != null) {
			return m_dispDef;
		}
		
		
		PvViewerIf viewer = getViewer();
	
		m_dispDef = viewer.newDisplay("Janela da transformação",PsConfig.isApplication());
		m_dispDef.addPickListener(this);
		m_dispDef.addCameraListener(this);
		m_dispDef.addKeyListener(this);
		m_dispDef.setEnabledZBuffer(true);
		m_dispDef.setEnabled3DLook(true);
		m_dispDef.showDepthcue(false);
		m_dispDef.setBackgroundColor(corFundo);
		if (PsConfig.isApplication()){
			Frame frame = m_dispDef.getFrame();
			frame.setTitle("Janela da transformação");
			frame.setBounds(0, 250, 250, 250);//inicio(x,y) horizontal(length) vertical(height)
			frame.validate();
			frame.setVisible(true);
		
		}
		if(m_dispDef != null)
			m_dispDef.setMajorMode(PvDisplayIf.MODE_INITIAL_PICK);//no caso de 3D
		
		return m_dispDef;
		
	}
	
	
	/**
	 * Return default display for image visualization.
	 */
	public PvDisplayIf dispDefVD() {
		// Same setup as dispDef(), for the second display.
		if(m_dispDefVD != null) {
			return m_dispDefVD;
		}

		PvViewerIf viewer = getViewer();
		m_dispDefVD = viewer.newDisplay("Janela da transformação",PsConfig.isApplication());
		m_dispDefVD.addPickListener(this);
		m_dispDefVD.addCameraListener(this);
		m_dispDefVD.addKeyListener(this);
		m_dispDefVD.setEnabledZBuffer(true);
		m_dispDefVD.showDepthcue(false);
		m_dispDefVD.setEnabled3DLook(true);
		m_dispDefVD.setBackgroundColor(corFundo);
		
		if (PsConfig.isApplication()){
			Frame frame = m_dispDefVD.getFrame();
			frame.setTitle("Janela da transformação");
			frame.setBounds(0, 250, 250, 250);//inicio(x,y) horizontal(length) vertical(height)
			frame.validate();
			frame.setVisible(true);
			
		}
		if(m_dispDefVD != null)
			m_dispDefVD.setMajorMode(PvDisplayIf.MODE_INITIAL_PICK);//no caso de 3D
		
		return m_dispDefVD;

	}
	
	/**
	 * Typing and pressing keys do nothing; only key releases are handled.
	 */
	@Override
	public void keyTyped(KeyEvent arg0) {
	}
	
	@Override
	public void keyPressed(KeyEvent arg0) {
	}

	/**
	 * Enter during a drag, outside help mode: with no step taken it cancels, otherwise it
	 * completes the move at once.
	 */
	@Override
	public void keyReleased(KeyEvent event) {
		if(!Ajuda.ajudaDinamica){
			if (nPick >= 0 && estaArrastar){
				// 10 - tecla ENTER
				if ( event.getKeyCode() == KeyEvent.VK_ENTER){
					if (nPick==0){
						arrastarMin();
					}
					else{
						arrastamentoFinal(nPlacaArrastar);
					}
				}
			}
		}
	}
}
