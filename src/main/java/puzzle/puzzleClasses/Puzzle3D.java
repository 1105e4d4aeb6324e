package puzzle.puzzleClasses;

import java.awt.Color;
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
import jv.number.PuDouble;
import jv.objectGui.PsImage;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf,
		PvCameraListenerIf, PsTimeListenerIf, Runnable, KeyListener {

	static PdVector pick = new PdVector(0.0, 0.0, 0.0); // Ponto de picking.

	static Date data = new Date(); // Data actual do sistema.

	static long ultimoClick; // Data do último click do rato.

	static Color corArrastar; // Cor atribuida ao objecto quando seleccionado.

	static Class cachedClass; // Classe Puzzle3D, carregada uma só vez.
	private static final long serialVersionUID = 1L;

	protected static double Pi = Math.PI;
	protected double eps = 0.0001;

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Cores Ambientais:
	protected static Color corFundo; // Cor do fundo.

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

	protected static PdVector ptoCilindroB;

	protected static PdVector ptoCilindroT;

	protected static double raioCilindro;

	protected static int numXLinesCili;

	protected static Color corCilindro; // Cor do cilindro

	protected static boolean mostraCili; // Mostra/esconde cilindro.

	protected static int numYLinesCili;

	protected static boolean mostraFacesCili; // Mostra/esconde o cilindro.

	protected static boolean mostraArestasCili; // Mostra/esconde o cilindro.

	static Color corArestas; // Cor das arestas.

	static double sizeArestas; // Tamanho das arestas da placa.

	protected static Color corBordo; // Cor do bordo das placas.

	protected static double sizeBordo; // Tamanho do bordo das placas.

	protected static Color corSele;

	protected static double sizeSele; // Tamanho da linha de selecção das
										// arestas da placa.

	static double sizeLinhaDiv; // Tamanho das arestas das linhas divisorias.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Toro:
	protected static PgElementSet[] facesToro; // Faces do toro.

	protected static double distCentroToro; // Distância do centro do toro á
											// circunferência do tubo.

	protected static double raioMenorToro; // Raio do tubo do toro.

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

	protected static PgElementSet linha;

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

	protected static PgElementSet[] facesPlanoProj; // Array de faces do plano
													// projectivo.

	static double aberturaPlanoProj = 10.0;

	static double larguraPlanoProj = 20.0;

	static double comprPlanoProj = 16.0;

	static double altPontasPlanoProj = 10.0;

	protected static int numXLinesPlanoProj;

	protected static int numYLinesPlanoProj;

	protected static Color corPlanoProj; // Cor do plano.

	protected static boolean mostraPlanoProj; // Mostra/esconde o plano.

	protected static boolean mostraFacesPlanoProj;

	protected static boolean mostraArestasPlanoProj;

	static PdVector[] ptosRotPlanoProj; // Pontos do plano projectivo.

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Cubo:
	protected static PgElementSet[] facesCubo; // Array de faces do cubo.

	static double aberturaCubo = 10.0;

	static double larguraCubo = 20.0;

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

	protected static int[] valorMAntigo;

	protected static int valorN; // Número de placas por altura do puzzle.

	protected static int[] valorNAntigo;

	static int[][] distCores;

	protected static boolean[][] Flip; // Marcação das placas que foram
										// trocadas.

	protected Random aleatorio;

	protected int paridade;

	protected boolean cria;

	protected boolean prim;

	protected static int[][] indPlacasContiguas;

	protected static double[][] transp; // Tabela de transparência das placas do
										// puzzle.

	static double transpMin = 0.0;

	static double transpMax = 0.2;

	static String nome; // Nome do objecto.

	protected static PgElementSet objPick; // Geometria com um objecto só, do
											// objecto escolhido para o puzzle.

	protected static int multM;

	protected static int multN;

	protected static BufferedImage[] BImg;

	protected static PsImage[] m_image; // imagens das placas.

	static PsAnimation anim;

	protected PuDouble m_a;

	protected final double nPassos = 30.0;

	static PuDouble m_aDef;

	protected static final double nPassosDef = 25.0;

	protected int dif = 10;

	protected PdVector intAntigo;

	protected PdVector intActual;

	protected PdVector dirAntiga;

	protected double rollAntigo;

	protected PdVector dirActual;

	protected PdVector intActualPos = new PdVector(0., 0., 0.);

	static PdVector intAntes;

	static PdVector intAntesPos;

	protected double distActualPos;

	protected double distAntes;

	protected double distActual;

	protected static boolean inicio = false;

	protected static PgElementSet[] ciliDefs;

	protected static PdVector[] normalCiliDefs;

	protected double ang;

	protected PdVector c;

	protected static int numXLinesDef = 11;

	protected static int numYLinesDef = 11;

	static boolean update = false;

	static PgElementSet placaBordo;

	static PgPolygonSet vectorDir;

	static boolean popUps = false;

	static int nFaces = 1;

	// Inicializações:
	public Puzzle3D() {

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
		Class loaded = cachedClass;
		if (loaded == null) {
			try {
				loaded = Class.forName("puzzle.puzzleClasses.Puzzle3D");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = loaded;
		}
		if (c == loaded) {
			init(); // Inicia os valores e geometrias por defeito.
		}

	}

	// Inicia os valores e geometrias por defeito.
	public void init() {

		numXLinesDef = 11;
		numYLinesDef = 11;
		update = false;

		data = new Date(); // Data actual do sistema.

		ultimoClick = 0; // Data do último click do rato.

		anim.setTimeInterval(0, nPassos + dif, 1, 1);
		anim.setRepeat(0);
		anim.setSleepInterval(150);
		anim.update(anim);

		m_a.setDefBounds(0.0, nPassos, 1.0, 1.0);
		m_a.setDefValue(0.0);
		m_a.init();

		m_aDef.setDefBounds(0.0, nPassosDef, 1.0, 1.0);
		m_aDef.setDefValue(1.0);
		m_aDef.init();

		corFundo = LegendasComuns.corFundo;

		corArestas = new Color(1f, 1f, 1f);
		sizeArestas = 1.;
		corBordo = corArestas;
		sizeBordo = sizeArestas;

		corSele = Dados.BordPlaca;
		corArrastar = corSele;
		sizeSele = 1.5;
		sizeLinhaDiv = 1.5;

		multM = 2;
		multN = 2;

		valorM = 4;
		valorN = 4;

		nFaces = 1;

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

		int cont = 1;

		distCores = new int[valorM * valorN * nFaces][2];
		distCores[0][0] = valorM - 1;
		distCores[0][1] = valorN - 1;

		for (int i = 0; i < valorM; i++)
			for (int j = 0; j < valorN; j++)
				if (i != valorM - 1 || j != valorN - 1) {
					distCores[cont][0] = i;
					distCores[cont][1] = j;
					cont++;
				}

		Flip = FlipI(valorM, valorN); // Matriz de possibilidades de
										// inversões.

		nome = "rect\u00e2ngulo"; // Nome do objecto.

		cor(); // Define a cor de todas as geometrias.

		// Mostrar ou não a geometria:
		mostraPlano = true;
		mostraCili = false;
		mostraToro = false;
		mostraTiraM = false;
		mostraGarrafaK = false;
		mostraPlanoProj = false;
		mostraCubo = false;

		objectoPick();

		ptosRotPlanoProj = new PdVector[3];

		ptosRotPlanoProj[0] = Metodos.vertPlanoProj(0., .5, aberturaPlanoProj,
				altPontasPlanoProj, comprPlanoProj, larguraPlanoProj);

		ptosRotPlanoProj[1] = Metodos.vertPlanoProj(.5, .5, aberturaPlanoProj,
				altPontasPlanoProj, comprPlanoProj, larguraPlanoProj);

		ptosRotPlanoProj[2] = Metodos.vertPlanoProj(.5, 0., aberturaPlanoProj,
				altPontasPlanoProj, comprPlanoProj, larguraPlanoProj);

		ptosRotPlanoProj[2] = Metodos.rotacaoVectPto(ptosRotPlanoProj[2],
				ptosRotPlanoProj[1], Metodos.uv(ptosRotPlanoProj[1],
						ptosRotPlanoProj[0]), Pi / 2);

		p.setNumVertices(3);
		p.setVertex(0, ptosRotPlanoProj[0]);
		p.setVertex(1, ptosRotPlanoProj[1]);
		p.setVertex(2, ptosRotPlanoProj[2]);

		plano(); // Plano do ecrã.
		cilindro(); // Cilindro.
		toro(); // Toro.
		tiraMoebius(); // Tira de Moebius.
		garrafaKlein(); // Garrafa de Klein.
		planoProj();
		cubo();

		ciliDefs = new PgElementSet[valorM * valorN * nFaces];
		normalCiliDefs = new PdVector[valorM * valorN * nFaces];
		for (int i = 0; i < valorN * valorM * nFaces; i++)
			ciliDefs[i] = new PgElementSet(3);

		defInicial();

		// Define a placa para o bordo:
		placaBordo.computePlane(2, 2, 0.0, 0.0, 0.0, 0.0);
		placaBordo.setVisible(false);
		placaBordo.update(placaBordo);

	}

	static PgPointSet p = new PgPointSet(3);

	static PdVector trans, dir;

	// ////////////////////////////////////////////////////////////////////////////////
	// Métodos do Projecto:
	// Adiciona os objectos ao Display.
	public void start() {

		// Adiciona a geometria ao display deformável.
		dispDef().addGeometry(objPick);
		dispDefVD().addGeometry(objPick);
		for (int i = 0; i < valorM * valorN * nFaces; i++) {
			dispDef().addGeometry(ciliDefs[i]);
			dispDefVD().addGeometry(ciliDefs[i]);
		}

		// Acrescenta a linha que divide os canvas.
		dispDefVD().addGeometry(linha);
		dispDef().addGeometry(linha);
		dispDefVD().addGeometry(linhaP);
		dispDef().addGeometry(linhaP);

		dispDefVD().addGeometry(placaBordo);
		dispDef().addGeometry(placaBordo);

		dispDef().addGeometry(vectorDir);
		dispDefVD().addGeometry(vectorDir);

		// Create thread that loads textures. Might need a while.
		Thread thread = new Thread(this, "JavaView: loading texture images");
		thread.start();

		super.start();
	}

	public static void simFacesDisp(PvDisplayIf disp, PgElementSet[] faces) {
		for (int i = 0; i < faces.length; i++)
			disp.addGeometry(faces[i]);
	}

	public void naoFacesDisp(PvDisplayIf disp, PgElementSet[] faces) {

		for (int i = 0; i < faces.length; i++)
			disp.removeGeometry(faces[i]);
	}

	// Mudar a animação de invertidos para baralhados:
	public void animar() {

		if (super.hasAnimation()) {

			// animar[0] - invertidos.
			// animar[1] - baralhados.

			if (AppletPuzzle.cbEnrolar[AppletPuzzle.menuS].isSelected()) { // Deformação
																			// a
																			// funcionar.

				if (m_aDef.getValue() == 1.0) { // Total deformado:
					// Recomeçar o iterador:
					anim.setTime(0.0);
					m_aDef.setValue(0.0);

				} else
					anim.setTime(Math.floor(m_aDef.getValue() * nPassosDef));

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

				tudoRun();

				anim.start(); // Começa a animação:

			} else if (AppletPuzzle.animar[AppletPuzzle.menuS].isSelected()
					|| AppletPuzzle.animar[1].isSelected()) {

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

		if (AppletPuzzle.planoProj[0].isSelected() && m_aDef.getValue() <= 1.0) {

			double timeO = time;

			int i = 4;
			if (time > nPassos - i) {

				PdVector dir = Metodos.rotacaoVect(
						Metodos.multiNumVect(1.0, dirAntiga), c, ang);

				// Define a direcção do observador por forma a que esta seja de
				// frente;
				PdVector ortV = Metodos.multiVectNum(1.0, dir);
				cameraAbMudaDirDef(ortV);
				double rollActual = 0;

				double roll = (rollAntigo - rollActual) * (nPassos - time)
						/ (i - 1) + rollActual;
				m_dispDef.getCamera().setRoll(roll);
				m_dispDef.update(m_dispDef.getCamera());

			} else {

				PdVector dir = Metodos
						.rotacaoVect(Metodos.multiNumVect(1.0, dirAntiga), c,
								timeO * ang / (nPassos - 3));

				// Define a direcção do observador por forma a que esta seja de
				// frente;
				PdVector ortV = Metodos.multiVectNum(1.0, dir);
				cameraAbMudaDirDef(ortV);
				rollAntigo = m_dispDef.getCamera().getRoll();

			}

		} else {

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

		double tempo = (time - nPass) / dif;

		double dist = (distAntigo + tempo * (distActual - distAntigo));

		PdVector intAct = Metodos.somaVect(intAntigo, Metodos.multiNumVect(
				tempo, Metodos.difVect(intActual, intAntigo)));

		cameraAbMudaIntDef(intAct, dist);
	}

	// Correr segundo animação:
	public boolean setTime(PsTimeEvent timeEvent) {

		double time = timeEvent.getTime();

		if (AppletPuzzle.cbEnrolar[AppletPuzzle.menuS].isSelected()) {

			boolean enr = true;
			boolean pick = false;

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

					intActualPos = new PdVector(3.0 * valorM
							* comprCadaFaceCubo / 2.0, 3.0 * valorM
							* comprCadaFaceCubo / 2.0, valorN
							* comprCadaFaceCubo / 2.0);

					distActual = 21;

					animacaoInt(intActualPos, intAntes, distActual, distAntes,
							25, time);

				} else {

					animacaoInt(new PdVector(0.0, 0.0, 0.0), intAntes,
							distActual, distAntes, 25, time);

				}

				// Parar a animação:
				anim.stop();

				enr = false;

				AppletPuzzle.cameraProp();

				objectoPick();

			} else {

				// Na deformação, faz-se a animação final ao contrário da sua
				// actual posição:
				if (AppletPuzzle.nomeSele == "cubo") {

					intActualPos = new PdVector(3.0 * valorM
							* comprCadaFaceCubo / 2.0, 3.0 * valorM
							* comprCadaFaceCubo / 2.0, valorN
							* comprCadaFaceCubo / 2.0);

					distActual = 21;

					animacaoInt(intActualPos, intAntes, distActual, distAntes,
							25, time);

				} else {

					animacaoInt(new PdVector(0.0, 0.0, 0.0), intAntes,
							distActual, distAntes, 25, time);

				}

				enr = false;
			}

			if (enr) {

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

			if (time <= nPassos) {

				if (!Metodos.vectIguais(dirAntiga, dirActual, .1))
					animacao(intAntigo, intActual, dirAntiga, dirActual, time);
				else
					time = nPassos;

			} else {

				if (Metodos.vectIguais(intAntes, intActualPos, .1)
						&& Math.abs(distAntes - distActual) < .05) {

					for (int h = 0; h < AppletPuzzle.e; h++)
						AppletPuzzle.animar[h].setSelected(false);

					AppletPuzzle.enabled(true, true,
							AppletPuzzle.nomeSele != "cubo");
					time = nPassos + dif;

				} else {

					animacaoInt(intActualPos, intAntes, distActualPos,
							distAntes, nPassos, time);

				}
			}

			if (time == nPassos) {
				// Atribuição da deformação:
				m_a.setValue(0.0);
				m_a.update(m_a);
			} else if (time < nPassos) {
				// Atribuição da deformação:
				m_a.setValue(time);
				m_a.update(m_a);
			} else if (time == nPassos + dif) {

				for (int h = 0; h < AppletPuzzle.e; h++)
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

}
