package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.event.KeyListener;
import java.util.Date;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.geom.PgPolygonSet;
import jv.number.PuDouble;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf, PvCameraListenerIf, PsTimeListenerIf, Runnable,
		KeyListener {
	protected static double Pi = 3.141592653589793;
	protected static Color corPlano;
	protected static boolean mostraPlano;
	protected static boolean mostraFacesPlano;
	protected static boolean mostraArestasPlano;
	protected static PgElementSet[] facesCili;
	static Color corArestas;
	static double sizeArestas;
	protected static Color corBordo;
	protected static double sizeBordo;
	protected static Color corSele;
	protected static double sizeSele;
	protected static PgElementSet[] facesToro;
	protected static double distCentroToro;
	protected static double raioMenorToro;
	protected static PgElementSet[] facesTiraM;
	protected static double comprimentoTiraM;
	protected static double larguraTiraM;
	protected static PgElementSet[] facesGarrafaK;
	protected static PgElementSet linha;
	protected static double rMaiorGarrafaK;
	protected static double rMenorGarrafaK;
	protected static PgElementSet linhaP;
	protected static PgElementSet[] facesPlanoProj;
	static double aberturaPlanoProj = 10.0;
	static double larguraPlanoProj = 20.0;
	static double comprPlanoProj = 16.0;
	static double altPontasPlanoProj = 10.0;
	protected static PgElementSet[] facesCubo;
	protected static int valorM;
	protected static int valorN;
	static int[][] distCores;
	protected static int[][] indPlacasContiguas;
	protected static double[][] transp;
	static double transpMin = 0.0;
	static double transpMax = 0.2;
	static String nome;
	static PuDouble m_aDef;
	protected static PgElementSet[] ciliDefs;
	protected static int numXLinesDef = 11;
	protected static int numYLinesDef = 11;
	static PgElementSet placaBordo;
	static PgPolygonSet vectorDir;
	static PdVector trans;
	static PdVector dir;
	
	public static PdVector arrastarVectorNormalCili(int indice, double[] arr) {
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
		indice = Metodos.parOrdIndCubo(indPlacasContiguas[nPlacaArrastar], valorM,valorN);
		int[] indVert = new int[2];		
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
	public static int arrastarFrenteTras(PdVector pick1,PdVector pick2,int indice) {
		int num = 0;
		
		PdVector cPick = Metodos.difVect(pick2, pick1);
		cPick = Metodos.uni(cPick);
		arrastarVectorNormal(indice,cPick);
		vNormal = Metodos.uni(vNormal);
		
		double pInt = cPick.dot(vNormal);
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
		ratoG = (PdVector)pick2.clone();
		dotRato = pInt;
		if(released==false) {
			if(num<0) {atras = true;}
			else {atras = false;}
		}
		else {
			released = false;
		}
		return num;
	}
	
	static double dotRato = 0;
	static PdVector pick = new PdVector(0,0,0);
	static PdVector ratoG = new PdVector(0,0,0);
	static PdVector vNormal = new PdVector(0,0,0);
	static boolean atras = false;
	static Date data = new Date();
	static long ultimoClick;
	static double esperaSegundoClick = 300;
	static int nPlacaArrastar = 0;
	static double nQuocArrastar = 0;
	static boolean released = true;
	static int nPick = 0;
	static int nPick2D = 0;
	static double nMaxArrastamentos = 10;
	static boolean estaArrastar = false;
	static double[] arrasta;
	static Color corArrastar;
	
	static int[] indSele = {-1,-1,-1,-1};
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
			if((m_aDef.getValue() == 1)
					&&((((Dados.M)==2)&&((Dados.N)%2==1)&&
				(Contig(nome,distCores[0])[nPlacaArrastar][1]==((Dados.N)+1)/2-1)&&(distCores[0][1]==((Dados.N)+1)/2-1))||
					((Dados.N)==2)&&(Dados.M)%2==1&&(Contig(nome,distCores[0])[nPlacaArrastar][0]==((Dados.M)+1)/2-1)&&(distCores[0][0]==((Dados.M)+1)/2-1))
					&&((nQuocArrastar==(double)0)||(nQuocArrastar==(double)1))){
				linhaP.setVisible(AppletPuzzle.luzes[0].isSelected());
				linhaP.showEdges(AppletPuzzle.luzes[0].isSelected());
				linhaP.update(linhaP);
			}
		}
		else if(!AppletPuzzle.Moeb[0].isSelected()) {
			AppletPuzzle.Klein[0].isSelected();
		}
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
	public static void arrastar(int i,double quoc) {
		if((AppletPuzzle.modosPick[0][0].isSelected())){
			nPick = (int)nMaxArrastamentos;
		}
		if(nPick<0) {
			arrastarMin();
		}
		else if((nPick)<nMaxArrastamentos) {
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
			placaBordo.setVisible(!AppletPuzzle.Rect[0].isSelected()&&
					!AppletPuzzle.cubo[0].isSelected());
			placaBordo.update(placaBordo);
			
			estaArrastar(true);
			arrasta = arrastarValor();
			if(mostraPlano) {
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
				Metodos.umaParteCubo(ciliDefs,Metodos.parOrdIndCubo(indPlacasContiguas[i], valorM,valorN),arrasta,
						facesCubo, valorM, valorN, m_aDef.getValue(),numXLinesDef, numYLinesDef,true);
			}
			
			nPick2D = nPick;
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
			
			AppletPuzzle.execPuzzle();
		}
		else {
			arrastamentoFinal(i);
		}
	}	
}
