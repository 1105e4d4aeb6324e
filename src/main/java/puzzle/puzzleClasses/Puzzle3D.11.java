package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.number.PuDouble;
import jv.object.PsConfig;
import jv.project.PjProject;
import jv.project.PvCameraEvent;
import jv.project.PvCameraIf;
import jv.project.PvCameraListenerIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickListenerIf;
import jv.project.PvViewerIf;
import jv.vecmath.PdVector;
import jv.vecmath.PuVectorGeom;

public class Puzzle3D extends PjProject implements PvPickListenerIf, PvCameraListenerIf, PsTimeListenerIf, Runnable, KeyListener {
	

	protected static Color corFundo;
	
	protected static PvDisplayIf m_dispDef;
	protected static PvDisplayIf m_dispDefVD;

	protected static int valorM;
	protected static int valorN;

	static int[][] distCores;
	
	protected static boolean[][] Flip;

	static String nome;
	protected static PgElementSet objPick;
	protected static int multM;
	protected static int multN;

	//Caso observador fixo
	/**Quociente utilizado para saber se a perspetiva escolhida é plana ou esferica*/
    static PuDouble m_aDef;
	
    /**Diz se o modelo está a efetuar mudanças ou não*/
    static boolean update = false;
  
    /**Numero da placa que se quer arrastar*/
    static int nPlacaArrastar = 0;
    
    static int nPick = 0;

    
    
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
		
		int[] aa = Metodos.indParOrd(in,valorM*multM,valorN*multN);
		
		aa[1] = valorN*multN-1-aa[1];
		int ini = Metodos.parOrdInd(aa,valorM*multM,valorN*multN);
		indice = Metodos.nPlaca(ini,multM,valorM,multN,valorN);
		
		//Guardar em nPlaca o x,y com o referencial "hipotetico horario"
		double[] result = { (quoc), (indice) }; 
		
		return result;
	}
    
    
    public static void pickPlano(int i){

		Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
		
			mudancaCor();
			tudoPick();
			AppletPuzzle.distCores = distCores;
			AppletPuzzle.execPuzzle();


	}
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
			

			Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
			mudancaCor();
			tudoPick();
			AppletPuzzle.distCores = distCores;
			AppletPuzzle.execPuzzle();

	}
    
    
	public static void pickGeral(int i){
		
		Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
		
		mudancaCor();			
		tudoPick();
		AppletPuzzle.distCores = distCores;
		AppletPuzzle.execPuzzle();
		
	}
	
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
	
	public static void pickCubo(int i){
		
		//Fazer Flip dos elementos se for necessario
		flipCubo(i);
		
		Permuta(distCores,invPlacas(Contig(nome,distCores[0])[i],distCores),0);
			mudancaCor();
			
			tudoPick();
			AppletPuzzle.distCores = distCores;
			AppletPuzzle.execPuzzle();
			

	}
	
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
		PdVector pRot = (PdVector) position.clone();
		PuVectorGeom.rotatePointAroundLine(pRot,position, interest, upVector, angle);
		cam.setPosition(pRot);
		cam.setScale(scale);
		m_bUpdating = true;	
		m_dispDefVD.update(cam);
		m_bUpdating = false;
    }
    
    
    
	public void pickCamera(PvCameraEvent pos) {
		
	
			if (m_bUpdating)	return;

		
		// duplicate any camera moves in editor in view display.
		
		PvCameraIf cam;
		PdVector interest, upVector;
		PdVector position,pRot;
		double scale;	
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
	
	
	boolean m_bUpdating = false;

	public void dragCamera(PvCameraEvent pos) {
		pickCamera(pos);	
	}
	
	
	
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
			m_dispDef.setMajorMode(6);//no caso de 3D
		
		return m_dispDef;
		
	}
	
	
	/**
	 * Return default display for image visualization.
	 */
	public PvDisplayIf dispDefVD() {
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
			m_dispDefVD.setMajorMode(6);//no caso de 3D
		
		return m_dispDefVD;

	}
	
	@Override
	public void keyTyped(KeyEvent arg0) {
	}
	
	@Override
	public void keyPressed(KeyEvent arg0) {
	}

	@Override
	public void keyReleased(KeyEvent event) {
		if(!Ajuda.ajudaDinamica){
			if (nPick >= 0){
				// 10 - tecla ENTER
				if ( event.getKeyCode() == 10){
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
