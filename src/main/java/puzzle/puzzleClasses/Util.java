package puzzle.puzzleClasses;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class Util{

	/**
	 * Gives 1 for positive, -1 for negative; 0 gives 0/0 = NaN, which the int cast turns into 0.
	 */
	static int signal(double a) {return (int)(a/Math.abs(a));}

//Produto escalar
	static double Esc(double U[], double V[]){return U[0]*V[0]+U[1]*V[1];}

//Distancia entre 2 pnts, ou vectores
	static double dist(Point P, Point Q){return Math.sqrt(Math.pow(P.x-Q.x,2)+Math.pow(P.y-Q.y,2));}
	static double dist(double P[], double Q[]){return Math.sqrt(Math.pow(P[0]-Q[0],2)+Math.pow(P[1]-Q[1],2));}

//Norma de um vector
	static double norma(Point P){return Math.sqrt(Math.pow(P.x,2)+Math.pow(P.y,2));}
	static double norma(double V[]){return Math.sqrt(Math.pow(V[0],2)+Math.pow(V[1],2));}

/* Vector Unitario */
	static double[] uni(double U[]){
	double Result[] = {U[0]/norma(U),U[1]/norma(U)};
	return Result;
	}

	static double[] uni(double A[], double B[]){
	double Result[] = new double[2];
	double AB[] = {B[0]-A[0], B[1]-A[1]};
	Result = uni(AB);
	return Result;
	}

//Angulo entre vectoes, tendo em conta os pontos a partir dos quais partem
	static double angulo(double A[], double Centro[], double B[]){
		double U[] = {A[0]-Centro[0], A[1]-Centro[1]};
		double V[] = {B[0]-Centro[0], B[1]-Centro[1]};
		// acos returns 0..π, so this angle has no direction: swapping A and B gives the same
		// value. A point equal to Centro gives NaN.
		double result = Math.acos(Esc(U, V)/(norma(U)*norma(V)));
		if (result < 0) result += Math.PI*2;
		return result;
	}

//Angulo entre 2 vectores
	static double angulo(double U[], double V[]){
		double result = Math.acos(Esc(U, V)/(norma(U)*norma(V)));
		if (result < 0) result += Math.PI*2;
		return result;
	}

//Converter String para Int
	static int StringToInt(String Str){
		int result = 0;
		char textchar[] = new char[Str.length()];
		textchar = Str.toCharArray();
		for(int i = 0; i < Str.length(); i++)
			if (Character.isDigit(textchar[textchar.length-i-1]))
				result += (int)Math.pow(10,i)*Character.getNumericValue(textchar[textchar.length-i-1]);
			else return 0;
		return result;
	}

//Converter Int para String
	static String IntToString(int a){
		Integer b = new Integer(a);
		return b.toString();
	}

//Converter Double para String
	static String DoubToString(double a){
		Double b = new Double(a);
		return b.toString();
	}

//Converter Float para String
	static String FloatToString(float a){
		Float b = new Float(a);
		return b.toString();
	}

//Converter Boolean para String
	static String BoolToString(boolean a){
		Boolean b = new Boolean(a);
		return b.toString();
	}

//Cor base no espaco de Cores: HSV (Hue, Saturation, Value)
	static Color CorHSV(double h, double s, double v){
		// h is in degrees (0..360), s and v in percent (0..100); for example (120, 100, 100) gives
		// pure green.
		return new Color(Color.HSBtoRGB((float)(h/360),(float)(s/100),(float)(v/100)));
		}

//Seta de P para Q
	static void Seta(Graphics2D g, Point P, Point Q){
		g.drawLine(P.x, P.y, Q.x, Q.y);
		g.rotate(Math.PI*2/10, Q.x, Q.y);
		g.drawLine(Q.x, Q.y, (int)(Q.x+20*((P.x-Q.x)/dist(Q,P))), (int)(Q.y+20*((P.y-Q.y)/dist(Q,P))));
		g.rotate(-Math.PI*2/10, Q.x, Q.y);
		g.rotate(-Math.PI*2/10, Q.x, Q.y);
		g.drawLine(Q.x, Q.y, (int)(Q.x+20*((P.x-Q.x)/dist(Q,P))), (int)(Q.y+20*((P.y-Q.y)/dist(Q,P))));
		g.rotate(Math.PI*2/10, Q.x, Q.y);
		}

//Geometricas
	public static Rectangle Rect(Point Centro, int lado) {
		// lado/2 truncates, so an odd side such as 5 puts the rectangle's corner 2 px from the
		// centre.
		return new Rectangle(Centro.x-lado/2, Centro.y-lado/2, lado, lado);
	}

	public static Rectangle Rect(double[] Centro, double lado) {
		return new Rectangle((int)(Centro[0]-lado/2), (int)(Centro[1]-lado/2), (int)lado, (int)lado);
	}

	public static void Circ(Graphics2D g, Point Centro, int raio){g.drawOval(Centro.x-raio, Centro.y-raio, raio*2, raio*2);}

	public static void fillCirc(Graphics2D g, Point Centro, int raio){g.fillOval(Centro.x-raio, Centro.y-raio, raio*2, raio*2);}

	public static void Circ(Graphics2D g, double[] Centro, int raio){g.drawOval((int)(Centro[0]-raio), (int)(Centro[1]-raio), raio*2, raio*2);}

	public static void fillCirc(Graphics2D g, double[] Centro, int raio){g.fillOval((int)(Centro[0]-raio), (int)(Centro[1]-raio), raio*2, raio*2);}

	public static void Circ(Graphics2D g, double[] Centro, double raio){
		g.drawOval((int)(Centro[0]-raio), (int)(Centro[1]-raio), (int)(raio*2), (int)(raio*2));
	}

	public static void fillCirc(Graphics2D g, double[] Centro, double raio){
		g.fillOval((int)(Centro[0]-raio), (int)(Centro[1]-raio), (int)(raio*2), (int)(raio*2));
	}

//Linha (segmento de recta)
	public static void Line(Graphics2D g, double A[], double B[]){
		g.drawLine((int)A[0], (int)A[1], (int)B[0], (int)B[1]);
	}

//Recta que passa por A com a direccao de A para B
	public static void Recta(Graphics2D g, double A[], double B[]){
		// A 2000 px reach each way from A stands in for an infinite line on screen. A equal to B
		// gives a NaN direction.
		double AA[] = new double[2], BB[] = new double[2], Vuni[] = new double[2];
		Vuni = uni(A,B);
		AA[0] = A[0]+2000*Vuni[0];
		AA[1] = A[1]+2000*Vuni[1];
		BB[0] = A[0]-2000*Vuni[0];
		BB[1] = A[1]-2000*Vuni[1];
		Line(g, AA, BB);
	}

//Rod R.P angulos a partir do eixo positivo dos XX, e sentido horario	

	public static double[] Rot(double P[], double C[], double ang){
	double Imagem[] = new double[2];
	Imagem[0] = Math.cos(ang)*(P[0]-C[0]) - Math.sin(ang)*(P[1]-C[1]) + C[0];
	Imagem[1] = Math.sin(ang)*(P[0]-C[0]) + Math.cos(ang)*(P[1]-C[1]) + C[1];
	return Imagem;
	}

//Equacao do 2 grau
	public static double[] Equa2( double a, double b, double c){
	double Result[] = new double[2];
	Result[0] = (-b + Math.sqrt(b*b-4*a*c))/(2*a);
	Result[1] = (-b - Math.sqrt(b*b-4*a*c))/(2*a);
	return Result;
	}

//Determinante
	public static double Det(double a, double b, double c, double d){return a*d-b*c;}

//Projeccao do vector U em V
	public static double Proj(double U[], double V[]){
	// Signed length of U along V, equal to Esc(U,V)/norma(V) up to rounding.
	double Result = norma(U)*Math.cos(angulo(U,V));
	return Result;
	}
	
//Mudar a transparencia de uma cor
	public static Color colorT(Color Cor, float a) {
		// a is 0..1; Cor's own alpha is dropped.
		return new Color((float)(Cor.getRed()/255.0), (float)(Cor.getGreen()/255.0), (float)(Cor.getBlue()/255.0), a);
	}

	static Color CorRGB(double r, double g, double b){
		// r, g, b are 0..255; values outside that make the Color constructor throw
		// IllegalArgumentException.
		return new Color((float)(r/255),(float)(g/255),(float)(b/255));
		}
	
	public static void Permuta(int array[][], int m, int n) {
		// Indices are read before the test, so an out-of-range index throws here. Rows are swapped
		// by reference, not copied.
		int mm[] = array[m];
		int nn[] = array[n];
		if (m < array.length && n < array.length) {
			array[m] = nn;
			array[n] = mm;
		}
	}

	public static void Permuta(int array[], int m, int n) {
		int mm = array[m];
		int nn = array[n];
		if (m < array.length && n < array.length) {
			array[m] = nn;
			array[n] = mm;
		}
	}

/**Converte uma imagem num buffer de bites para ser usado para fazer pintura dupla de forma a evitar Flickering*/

	public static BufferedImage ImgToBuff(Image I, ImageObserver IObs) {
		BufferedImage Result = null;

		try {
			// An image not yet loaded reports width -1; the constructor then throws, and the
			// method returns null. TYPE_INT_RGB drops alpha.
			Result = new BufferedImage(I.getWidth(IObs), I.getHeight(IObs), BufferedImage.TYPE_INT_RGB);

			Graphics2D g2 = Result.createGraphics();
			g2.drawImage(I, 0, 0, IObs);
		} catch (IllegalArgumentException e) {}

		return Result;
	}

/** Cria uma imagem a partir de um path, em relacao a URL do dir das classes*/

	protected static ImageIcon createAppletImageIcon(Class clazz, String path, String description) {
    		// Files larger than this are cut to the first MAX_IMAGE_SIZE bytes.
    		int MAX_IMAGE_SIZE = 630000; //Change this to the size of your biggest image, in bytes.
        	int count = 0;
		InputStream recurso = clazz.getResourceAsStream(path);
		BufferedInputStream imgStream = recurso == null ? null : new BufferedInputStream(recurso);
        	if (imgStream != null) {
			byte buf[] = new byte[MAX_IMAGE_SIZE];
			try {
				// On an IOException count stays 0, so the method returns null below.
				count = imgStream.readNBytes(buf, 0, buf.length);
			} catch (IOException ieo) {
				System.err.println("Couldn't read stream from file: " + path);
			}
			try {
				imgStream.close();
			} catch (IOException ieo) {
				System.err.println("Can't close file " + path);
			}
			if (count <= 0) {
				System.err.println("Empty file: " + path);
				return null;
			}
			return new ImageIcon(Toolkit.getDefaultToolkit().createImage(buf), description);
        	} else {
        		System.err.println("Couldn't find file: " + path);
        		return null;
		}
	}	

	public static JMenu criaRadioButtonMenu(String nome, JRadioButtonMenuItem[] rbts, Color cor){
		JMenu Result = new JMenu(nome);
      		// Color(int) ignores the alpha in getRGB, so the menu background is an opaque copy of
      		// cor.
      		Result.setBackground(new Color(cor.getRGB()));
      		Result.setOpaque(true);

		// Grouping keeps at most one item selected.
		ButtonGroup RadioBG = new ButtonGroup();
		for(int i = 0; i < rbts.length; i++){
			rbts[i].setBackground(cor);
			RadioBG.add(rbts[i]);
			Result.add(rbts[i]);
		}
		return Result;
	}

/** Pinta uma seta banal - usada nas setas de orientacao */

        public static void setaOr(Graphics2D g, double x, double y, double r, float stroke){
		g.setStroke(new BasicStroke(stroke));
		double alfa1 = -180, alfa2 = 120, angBico = 25, setaLength = 0.7;
		double[] C = {x,y}; //Coordenadas do Centro
		double[] Bico = new double[2]; //Coordenadas do Bico da Seta
		double[] Tang_vect = new double[2]; //Vector tangente a circunferencia no Bico da seta
		double[] Tang_P = new double[2]; //Coordenadas de um Ponto da reta que prolonga o vector 'Tang_vect'
		double[] E1 = new double[2]; //Coordenadas do Extremo 1 do Bico da seta
		double[] E2 = new double[2]; //Coordenadas do Extremo 2 do Bico da seta

		// Tip sits at -120° in math terms, which is drawArc's 120° on a y-down screen, so it is
		// the arc's end.
		Bico[0] = C[0]+r*Math.cos(Math.toRadians(-alfa2));
		Bico[1] = C[1]+r*Math.sin(Math.toRadians(-alfa2));
		// Tangent of length r pointing back along the arc from the tip, so the barbs trail behind
		// it; barbs are 0.7r long.
		Tang_vect[0] = -(Bico[1]-C[1]);
		Tang_vect[1] = Bico[0]-C[0];
		Tang_P[0] = Bico[0]+(setaLength)*Tang_vect[0];
		Tang_P[1] = Bico[1]+(setaLength)*Tang_vect[1];
		// Barbs are turned +75° and -25° about the tip, so the head is not symmetric.
		E1 = Rot(Tang_P, Bico, Math.toRadians(3*angBico));
		E2 = Rot(Tang_P, Bico, -Math.toRadians(angBico));
		Line(g, E1, Bico);
		Line(g, E2, Bico);
		// Arc runs 300° counter-clockwise, from -180° to 120°.
		g.drawArc((int)(C[0]-r), (int)(C[1]-r), (int)(2*r), (int)(2*r), (int)alfa1, (int)(alfa2-alfa1));
	}
	  
}
