package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.event.KeyListener;

import jv.anim.PsAnimation;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.geom.PgPolygonSet;
import jv.number.PuDouble;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickEvent;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf, PvCameraListenerIf,
PsTimeListenerIf, Runnable, KeyListener{

	protected static double Pi = Math.PI; 

	protected static PvDisplayIf m_dispDef;
	protected static PvDisplayIf m_dispDefVD;

	static Color corArestas;
	static double sizeArestas;
	protected static Color corBordo;
	protected static double sizeBordo;


	protected static PgElementSet[] facesPlanoProj;
	static double aberturaPlanoProj = 10.0, larguraPlanoProj = 20.0, comprPlanoProj = 16.0, altPontasPlanoProj = 10.0;
	protected static int numXLinesPlanoProj, numYLinesPlanoProj;
	protected static Color corPlanoProj;
	protected static boolean mostraPlanoProj, mostraFacesPlanoProj;
	protected static boolean	mostraArestasPlanoProj; 

	protected static PgElementSet[] facesCubo;

	static double comprCadaFaceCubo = 1.0;
	protected static int numXLinesCubo, numYLinesCubo;
	protected static Color corCubo;
	protected static boolean  mostraCubo, mostraFacesCubo;
	protected static boolean	mostraArestasCubo; 

	protected static int valorM;
	protected static int valorN;

	static int distCores[][];
	protected static int indPlacasContiguas [][];
	protected static double transp[][];
	static double transpMin = 0.0, transpMax = 0.2;

	static PsAnimation anim;

	static PuDouble m_aDef;

	static PgPolygonSet vectorDir;
	static int nFaces = 1;


	int Indice=0;  
	static PdVector pick = new PdVector(0,0,0);
	static PdVector vNormal = new PdVector(0,0,0);

	static int nPlacaArrastar=0;
	static double nQuocArrastar=0;
	static boolean estaArrastar = false;


	public static void planoProj(){
		corPlanoProj = Metodos.corRGB(214, 180, 86);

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


	public static void cubo(){
		corCubo = Metodos.corRGB(214,180,86);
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

					if((j==distCores[0][0] && i==distCores[0][1])){
						Metodos.cuboCaract(facesCubo[ind], true, transp[j][i], mostraArestasCubo, 
								corBordo, sizeBordo, false, 
								Color.white, false, mostraCubo, true);
					} 

					else{
						if(AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()) {
							bordo(j, i);
							Metodos.cuboCaract(facesCubo[ind], true, transpMax, mostraArestasCubo, 
									corBordo, sizeBordo, mostraFacesCubo, Color.white, false, mostraArestasCubo, true);
						}
						else{
							Metodos.cuboCaract(facesCubo[ind], true, transpMax, mostraArestasCubo, 
									corArestas, sizeArestas, mostraFacesCubo,
									Color.white, false, mostraArestasCubo, true);
						}
					}
					ind++;
				}
			}
		}
	}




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

	public boolean[][] FlipI(int M, int N){
		boolean [][] Result = new boolean[M*N*nFaces][4];

		for (int i =0; i<M*N*nFaces; i++){
			for (int j = 0; j<Result[0].length; j++)
				Result[i][j] = false;
		}
		return Result;
	}


	public static int[][] Contig(String nome, int[] mn ){
		if (AppletPuzzle.nomeSele=="cubo")
			return ContigCubo (nome, mn);
		else return ContigNaoCubo (nome, mn);
	}


	public static int[][] ContigCubo(String nome, int[] mn){
		int[][] R = new int[4][2];


		int N = Dados.N; 
		int M = Dados.M;
		 
		if (m_aDef.getValue()==1.0) {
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


	public static int[][] ContigNaoCubo(String nome, int[] mn){
		if(AppletPuzzle.planoProj!=null && AppletPuzzle.planoProj[0].isSelected() && m_aDef.getValue()<1) nome = "rectângulo";
		int[][] R = new int[4][2];
		if(nome=="cilindro"|| nome =="toro" || nome =="moebius" || nome == "klein" || nome == "planoProj"){
			R[0][0] = (mn[0]-1+Dados.M)%Dados.M;
		}
		else R[0][0] = mn[0]-1;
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
			if (R[i][0]==mn[0] && R[i][1]==mn[1]   ){
				R[i][0]=-5;
				R[i][1]=-5;
			}
		}
		return R;

	}


	public static int invPlacas(int[] pos, int[][] Placas){

		int Result = -1;
		for(int i = 0; i<Placas.length && Result==-1; i++){  
			if (Placas[i][0]==pos[0] && Placas[i][1]==pos[1])
				Result = i; 
		}
		return Result;

	}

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


	public void ajuda(PvPickEvent pos){
		AppletPuzzle.ratoMoverPainel = false;
		if (pos.getSource()==m_dispDef || pos.getSource()==m_dispDefVD)
		{
			Ajuda.instrucoesDinamicas("modoJogarMais");
		}
	}
	static boolean released = true;
	static boolean pick3D = true;
	public void pickInitial(PvPickEvent pos){
		AppletPuzzle.ratoMoverPainel = false;

		if (Ajuda.ajudaDinamica==false){

			if(anim.isRunning() ==false){
				released = true;
				pick = pos.getVertex();
				pick3D = true;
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
}
