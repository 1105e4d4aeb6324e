package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.event.KeyListener;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.number.PuDouble;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf,
		PvCameraListenerIf, PsTimeListenerIf, Runnable,
		KeyListener {

	protected static double Pi = Math.PI;

	protected static PvDisplayIf m_dispDef;
	protected static PvDisplayIf m_dispDefVD;

	// variaveis gerais
	protected static Color corPlano;
	protected static boolean mostraPlano;
	protected static boolean mostraFacesPlano;
	protected static boolean mostraArestasPlano;

	// cilindro
	protected static PgElementSet[] facesCili; // faces do cilindro
	protected static boolean mostraCili;

	static Color corArestas;
	static double sizeArestas;

	protected static Color corBordo;
	protected static double sizeBordo;

	// toro
	protected static PgElementSet[] facesToro;
	protected static double distCentroToro, raioMenorToro; // distCentroToro --> distância do centro do toro ao centro do tubo
	protected static boolean mostraToro;

	// Tira de Moebius
	protected static PgElementSet[] facesTiraM;
	protected static double comprimentoTiraM;
	protected static double larguraTiraM;
	protected static boolean mostraTiraM;

	// Garrafa de Klein
	protected static PgElementSet[] facesGarrafaK;
	protected static PgElementSet linha;
	protected static double rMaiorGarrafaK;
	protected static double rMenorGarrafaK;

	// Plano projectivo
	protected static PgElementSet linhaP;
	protected static PgElementSet[] facesPlanoProj;
	static double aberturaPlanoProj = 10;
	static double larguraPlanoProj = 20;
	static double comprPlanoProj = 16;
	static double altPontasPlanoProj = 10;

	// Cubo
	protected static PgElementSet[] facesCubo;

	protected static int valorM, valorMAntigo[]; // valorM é a variável num das
													// dimensões (ex: altura do
													// rect)
	protected static int valorN, valorNAntigo[]; // valorN é a variável na outra
													// dimensão

	static int[][] distCores; // distCores[0]: posição da placa vazia
	protected static int[][] indPlacasContiguas;
	protected static double[][] transp; // transparência de cada placa do puzzle

	static double transpMin = 0.0, transpMax = 0.2;

	static String nome;

	protected static PgElementSet objPick;

	// para o picking
	protected static int multM, multN; // multiplicadores, para a resolução
	// das faces do objpick (número de quadradinhos)
	static PuDouble m_aDef;
	protected static boolean inicio = false;
	// rectângulo do puzzle

	protected static PgElementSet[] ciliDefs; // faces
	protected static PdVector[] normalCiliDefs;

	// resolução da geometria do puzzle
	protected static int numXLinesDef = 11;
	protected static int numYLinesDef = 11;

	static boolean update = false;

	static PdVector trans;
	static PdVector dir;

	// MUDANÇA DE TRANSPARÊNCIA //
	// caso seja cubo
	public static void mudancaCorCubo() {
		String n = nome;

		// para o caso do cubo
		double M = valorM;
		double N = valorN;

		if (m_aDef.getValue() < 1) {
			n = "rectângulo";
		}

		indPlacasContiguas = Contig(n, distCores[0]);

		transp = new double[3 * valorM][4 * valorN];
		int ind = 0;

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
		String n = nome;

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

		indPlacasContiguas = Contig(n, distCores[0]);

		transp = new double[valorM][valorN];
		int ind = 0;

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
		run();

		dispDef().update(dispDef());
		dispDefVD().update(dispDefVD());

	}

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

	public static void objectoPick() {

		multM = 2;
		multN = 2;

		boolean mostraFaces = false;
		boolean mostraArestas = false;

		if (nome.equals("rectângulo")) {
			Metodos.computePlanoLC(objPick, -valorN, 0, 0, valorM, valorN + 1,
					valorM + 1, Color.white, corArestas, sizeArestas, 0,
					mostraFaces, true, true, true);
		} else if (nome.equals("cilindro")) {
			Metodos.rectCil(objPick, m_aDef.getValue(), 0, valorN / 2.0, valorM
					/ (2 * Pi), multM * valorM + 1, valorN + 1, mostraFaces,
					mostraArestas);
		} else if (nome.equals("toro")) {
			if (valorM == 1 || valorN == 1 || valorM == 2 || valorN == 2) {
				multM = 4;
				multN = 4;

			}
			Metodos.rectCilToro(objPick, m_aDef.getValue(), raioMenorToro,
					distCentroToro, multM * valorM + 1, multN * valorN + 1,
					mostraFaces, mostraArestas);
		} else if (nome.equals("moebius")) {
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

	public void defInicial() {
		Metodos.computeLinha(linha, distCores, valorM / (2.0 * Pi),
				valorN / 2, valorM, valorN, numXLinesDef);
		Metodos.computeLinha(linhaP, distCores, valorM / (2.0 * Pi), valorN / 2,
				valorM, valorN, numXLinesDef);
		int ind = 0;
		for (int i = 0; i < valorM; i++) {
			for (int j = 0; j < valorN; j++) {

				ciliDefs[ind].showElements(true);

				if (i == distCores[0][0] && j == distCores[0][1]) { // placa
																	// vazia
					Metodos.computePlanoLC(ciliDefs[ind], -j - 1, -j, i, i + 1,
							2, 2, corPlano, corArestas, sizeArestas,
							transp[i][j], false, mostraArestasPlano,
							mostraPlano, false);
				} else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()) {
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
					ciliDefs[ind].showTransparency(false);
					ciliDefs[ind].update(ciliDefs[ind]);
				}
				normalCiliDefs[ind] = new PdVector(0.2, -1, 0);
				ind++;

			}
		}
	}

	public static void def() {

		if (AppletPuzzle.nomeSele != "planoProj") {
			linhaP.setVisible(false);
			linhaP.update(linhaP);
		}

		if (m_aDef.getValue() == 1
				|| (m_aDef.getValue() <= 0.64 && m_aDef.getValue() > 0.5)) {
			mudancaCor();
			tudoRun();
		}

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

}
