package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.event.KeyListener;
import java.util.Date;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.geom.PgPolygonSet;
import jv.number.PuDouble;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvPickEvent;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf,PvCameraListenerIf,PsTimeListenerIf, Runnable, KeyListener
{

	protected static int valorM = 0;
	protected static int valorN = 0;
	static int[][] distCores;
	protected static int[][] indPlacasContiguas;
	static String nome;
	protected static PgElementSet objPick;

	protected static int multM = 0;
	protected static int multN = 0;
	static PuDouble m_aDef;
	protected static PgElementSet[] ciliDefs;

	protected static int numXLinesDef = 11;
	protected static int numYLinesDef = 11;


	static boolean update=false;
	static PgPolygonSet vectorDir;
	
	
	static PgPointSet p=new PgPointSet(3);
	static PdVector pick=new PdVector(0,0,0);
	static PdVector vNormal=new PdVector(0,0,0);
	static Date data=new Date();
	static long ultimoClick;
	static int nPlacaArrastar=0;
	static double nQuocArrastar=0;
	static int nPick=0;
	static double nMaxArrastamentos=10;
	static boolean estaArrastar=false;
	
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
	int Indice=0;
	
	public void pickRato(PvPickEvent pos,boolean drag){
		if(pos==null ||(pos.getGeometry()==null))
			return;
		double quoc=0;
		Indice=0;
		
		if(pos.getGeometry().equals( objPick)){
			Indice=indiceGeral(pos);
			if(!(AppletPuzzle.modosPick[0][0].isSelected())){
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
			double q=Math.floor(indice/valorN);
			double r=indice%valorN;
			indice=(int)(valorN*q+(valorN-1-r));
			
		}
		else{
			if(AppletPuzzle.nomeSele=="cubo"){
				// conta apenas as celulas da planificacao do cubo ate ao elemento escolhido
				int ind=0;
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

						i=7;
					}

				}
				
			}	
		}
	}
	
	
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


}
