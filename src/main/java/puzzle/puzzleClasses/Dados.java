package puzzle.puzzleClasses;

import java.awt.Color;
import java.util.Random;

/** Dados - estado partilhado e constantes do puzzle: dimensões do tabuleiro,
 * superfície escolhida, posição e escala do tabuleiro 2D e cores. */
public class Dados {

	// Tabuleiro: M colunas por N linhas.
	static int M = 4, N = 4;

	// Superfície escolhida (só guarda literais: compara-se com ==).
	static String S = "rectângulo";

	// Origem do tabuleiro e tamanho de cada placa, em pixels.
	static int[] Orig = {0, 0};
	static int escalaW, escalaH;

	// Tamanho da imagem escolhida e das imagens geradas.
	static int[] Dim = {150, 150};
	static int[] DimNum = {150, 150};

	// Maior imagem que o ecrã escolhido aceita (AppletPuzzle.run).
	static int MaxW, MaxH;

	// Cores:
	static Color back_menu = new Color(255, 236, 179); // fundo dos menus
	static Color Back_Tab = Color.white; // fundo do tabuleiro
	static Color linha = Color.black; // linhas de separação
	static Color BordPlaca = new Color(0, 200, 0); // bordo das placas que se podem mover
	/**
	 * Alpha 0: painting with this colour leaves the tile as it was.
	 */
	static Color Placa1 = new Color(0, 0, 0, 0); // sobre as placas que não se podem mover
	/**
	 * Alpha 70 of 255 gives a light white veil over the tile.
	 */
	static Color Placa2 = new Color(255, 255, 255, 70); // realce das placas que se podem mover
	static Color Sep = Color.gray; // separação das placas

	// Cores das imagens geradas (quatro grupos).
	static Color[] NumFundo = {new Color(255, 230, 150), new Color(170, 210, 255), new Color(190, 240, 170), new Color(255, 190, 190)};
	/**
	 * Entry g of NumLinha, NumPonto and NumStr goes with entry g of NumFundo; all four arrays keep
	 * one colour per group.
	 */
	static Color[] NumLinha = {new Color(150, 90, 0), new Color(0, 60, 160), new Color(0, 120, 0), new Color(170, 0, 0)};
	static Color[] NumPonto = {Color.black, new Color(0, 0, 120), new Color(0, 80, 0), new Color(120, 0, 0)};
	static Color[] NumStr = {Color.black, Color.black, Color.black, Color.black};

	// Local e nome da imagem escolhida da página.
	static String ImgLocal = "", ImgName = "";

	// Imagens geradas pelo programa, pela ordem de Cria_BuffImgs.
	static String[] InsideImgs = {"números", "pontos", "setas", "bolas", "orientação", "rotação"};

	// Permutação baralhada de 0 .. 9*9*6-1 para a disposição inicial (Func.Sel).
	static int[] lis = new int[9 * 9 * 6];
	static {
		Random aleatorio = new Random();
		for (int i = 0; i < lis.length; i++)
			lis[i] = i;
		// Downward loop with nextInt(i + 1), so each partner index is drawn from 0..i inclusive.
		// It runs once, when the class loads, so the order holds for the whole session.
		for (int i = lis.length - 1; i > 0; i--)
			Util.Permuta(lis, i, aleatorio.nextInt(i + 1));
	}
}
