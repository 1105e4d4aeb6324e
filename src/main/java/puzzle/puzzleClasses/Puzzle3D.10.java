package puzzle.puzzleClasses;
import java.awt.event.KeyListener;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.geom.PgPolygonSet;
import jv.number.PuDouble;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject
									implements 	PvPickListenerIf,
									PvCameraListenerIf,
									PsTimeListenerIf,
									Runnable, KeyListener
{

	protected static double Pi = Math.PI;

	/** Informa se deve mostrar somente o plano ou não. */
	protected static boolean mostraPlano=false;

	/* FACES DO CILINDRO */
	protected static PgElementSet facesCili[];

	/*FACES DO TORO */
	/** Faces toro. */
	protected static PgElementSet facesToro[];
	/** Distancia do centro do toro. */
	protected static double distCentroToro;
	/** Raio menor do toro.*/
	protected static double raioMenorToro;

	/*FACES DA TIRA DE MOEBIUS */
	protected static PgElementSet facesTiraM[];
	/** Comprimento de uma tira de Moebius. */
	protected static double comprimentoTiraM;
	/** Largura de uma tira de Moebius.*/
	protected static double larguraTiraM;

	/*FACES DA GARRAFA DE KLEIN */
	protected static PgElementSet facesGarrafaK[];
	/** Raio maior da garrafa de Klein.*/
	protected static double rMaiorGarrafaK;
	/** Raio menor da garrafa de Klein.*/
	protected static double rMenorGarrafaK;

	/*FACES DO PLANO PROJETIVO*/
	protected static PgElementSet facesPlanoProj[];
	/** Abertura do corte longitudinal. Origem: ponto do circulo cliclo. Destino: inicio do triangulo central.*/
	static double aberturaPlanoProj = 10;
	/** Largura do centro do triângulo que fica o corte longitudinal.*/
	static double larguraPlanoProj = 20;
	/** Comprimento do centro do triângulo que fica o corte longitudinal, contando tb c/ as pontas (parte "achatada).*/
	static double comprPlanoProj = 16;
	/** Altura das pontas do triângulo que fica o corte longitudinal.*/
	static double altPontasPlanoProj = 10;

	protected static int valorM;
	protected static int valorN;
	static int[][] distCores;
	protected static int[][] indPlacasContiguas;
	static String nome;

	static PuDouble m_aDef; // variavel definicao
	/** Número linhas no eixo X (longitudinal) que tem cada faixa do quadrado ou do cubo. */
	protected static int numXLinesDef = 11;
	/** Número linhas no eixo Y (Vertical) que tem cada faixa do quadrado ou do cubo. */
	protected static int numYLinesDef = 11;

	/** Placa de bordo arrastada.*/
	static PgElementSet placaBordo;
	/** Vetor que mostra direção do arrastamento.*/
	static PgPolygonSet vectorDir;
	/** Vetor direcao (eixo)transversal do toro ou garrafa GK.*/
	static PdVector trans;
	/** Vetor direcao (eixo) toro ou garrafa GK.*/
	static PdVector dir;

	/** Informa se arrastar for pra trás ou não.*/
	static boolean atras=false;
	/** Qual placaBordo sendo arrastada. Serão numeradas da mesma maneira que as placaBordo em jv.*/
	static int  nPlacaArrastar=0;
	/** Valor q indica se rosca menor (0) ou maior (1).*/
	static double nQuocArrastar=0;
	/** Número vezes da função pick.*/
	static int nPick=0;
	static double nMaxArrastamentos = 10;

	/** Informs whether a drag is in progress.*/
	static boolean estaArrastar = false;
	/** Array that increments or decrements the plate during a drag.*/
	static double []arrasta;

	/** Puts the dragged placa de bordo in the drag situation. */
	public static void placaBordo(int i){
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

	static int nPick2D = 0;

	/** Modifies the variable estaArrastar that allows to turn true or false the drag condition.
	 * It also enables or disables the luzes and cbEnrolar.
	 * @param esta the value to be set on the drag condition.
	 */
	public static void estaArrastar(boolean esta){
		estaArrastar = esta;
		for(int i=0; i<AppletPuzzle.e; i++){
			AppletPuzzle.luzes[i].setEnabled(!esta);
			AppletPuzzle.cbEnrolar[i].setEnabled(!esta);
		}
	}

	/** Computes the value arrasta[] (double)  given the variables m_aDef, nPlacaArrastar, nPick, nQuocArrastar, nome. */
	public static double[] arrastarValor(){
		double[] arrasta = new double[2];
		arrasta[0] = (double)nPick/nMaxArrastamentos;
		arrasta[1] = (double)nPick/nMaxArrastamentos;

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
}
