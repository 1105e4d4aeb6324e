package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.event.KeyListener;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.number.PuDouble;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvPickEvent;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf,
	PvCameraListenerIf, PsTimeListenerIf, Runnable, KeyListener {

	/** Variable m. */
	protected static int valorM;
	/** Variable n. */
	protected static int valorN;

	/** variable for colors */
	static int[][] distCores;

	protected static int[][] indPlacasContiguas;
	static PuDouble m_aDef;

	protected static PgElementSet[] ciliDefs;

	/** Number of lines in the x direction. */
	protected static int numXLinesDef = 11;
	/** Number of lines in the y direction. */
	protected static int numYLinesDef = 11;

	static PgPointSet p = new PgPointSet(3);

	static PdVector pick = new PdVector(0,0,0);
	static int nPlacaArrastar = 0;
	static double nQuocArrastar = 0;
        
public void quocPlanoProj(PvPickEvent pos){
		PdVector drag = pos.getVertex();
		nQuocArrastar = 0;
		// plane and valorN=2 and odd valorM
		if(m_aDef.getValue() == 1 && (valorN == 2 && valorM%2 != 0 && 
		indPlacasContiguas[nPlacaArrastar][1] != distCores[0][1] && distCores[0][0] == (valorM -1)/2.0)){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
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

	public static void quocMoeb(PdVector drag){
		// Moebius and valorM=2
		if(m_aDef.getValue() == 1 && valorM == 2 && indPlacasContiguas[nPlacaArrastar][0] != distCores[0][0] ){
			int indice = Metodos.parOrdInd(indPlacasContiguas[nPlacaArrastar], valorM, valorN);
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
}
