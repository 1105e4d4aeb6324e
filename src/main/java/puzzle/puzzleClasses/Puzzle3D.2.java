package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.geom.PgTexture;
import jv.number.PuDouble;
import jv.objectGui.PsImage;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf, PvCameraListenerIf, PsTimeListenerIf, Runnable, KeyListener {
	
    protected static PvDisplayIf m_dispDef;
    protected static boolean mostraPlano;
    protected static PgElementSet[] facesCili;
    protected static boolean mostraCili;                   //se o cilindro esta' a ser mostrado
    
    static Color corArestas;               
    static double sizeArestas;     
    protected static Color corSele;            
    protected static double sizeSele;               
    protected static PgElementSet[] facesToro;
    protected static boolean mostraToro;
    protected static PgElementSet[] facesTiraM;
    protected static boolean mostraTiraM;               
    protected static PgElementSet[] facesGarrafaK;   
    protected static boolean mostraGarrafaK; 
    protected static PgElementSet[] facesPlanoProj;   
    protected static boolean mostraPlanoProj;
    protected static PgElementSet[] facesCubo;
    protected static boolean mostraCubo;
    protected static int valorM, valorN;
    static int[][] distCores;
    protected static int[][] indPlacasContiguas;
    protected static double[][] transp;   
    static double transpMin = 0;
    static double transpMax = 0.2; 
    static String nome;
	
    /** um array de imagens que guarda as imagens das placas dos mosaicos (sem ordem)*/
    protected static BufferedImage[] BImg;
    protected static PsImage[] m_image;
    static PuDouble m_aDef;
    protected double rollAntigo;
    protected static PgElementSet[] ciliDefs;
    protected static boolean inicio = false;
    
    protected static int numXLinesDef = 11;
    protected static int numYLinesDef = 11;
    
    
    static int nFaces = 1;
    static boolean estaArrastar = false;
    
    
    /** cameraDef - define a camera para possitionar correctamente os varios tipos de mosaicos*/	
    public void cameraDef(PdVector interest, PdVector viewDir, double dist, double roll) {
        m_dispDef.getCamera().setViewDir(viewDir); //Rodar camara antes de filtrar   
        m_dispDef.getCamera().setDist(dist); //Define Distância de Interest
        m_dispDef.getCamera().setInterest(interest); 
        m_dispDef.getCamera().setRoll(roll);
        m_dispDef.getCamera().update(m_dispDef.getCamera());
        m_dispDef.update(m_dispDef.getCamera());
        this.arranjarCamera();             
    }
    
    /** cameraAbMudaDirDef - muda a direcao do olhar para um dado vector quando a camera esta a pausar*/	
    public void cameraAbMudaDirDef(PdVector viewDir) {   
        m_dispDef.getCamera().setPosition(Metodos.multiNumVect(1, Metodos.somaVect(viewDir, m_dispDef.getCamera().getInterest())));
        m_dispDef.getCamera().setRoll(rollAntigo);     
        m_dispDef.getCamera().update(m_dispDef.getCamera()); 
    }
    
    /** cameraAbMudaIntDef - muda a direcao do olhar para um dado ponto quando a camera esta a pausar*/	
    public void cameraAbMudaIntDef(PdVector inter, double dist) {   
        m_dispDef.getCamera().setInterest(inter); 
        m_dispDef.getCamera().setDist(dist);
        m_dispDef.getCamera().update(m_dispDef.getCamera()); 
    }
    
    public void run() {
        if (!estaArrastar) {
            if (inicio && AppletPuzzle.inicio) {
                m_image = new PsImage[valorM*valorN* nFaces];
                for(int i=1; i<Dados.M*Dados.N*nFaces; i++) {
                    m_image[i] = new PsImage( BImg[i] , "imgs" );    
                }	   
                runUpdate(); 
            } 	
            inicio = true;    
        }    
    } 
    
    /** runUpdate - com esta funcao conseguimos obter diferentes tipos de mosaicos filtrando o objecto viewer*/
    public static void runUpdate() {
        if (inicio && AppletPuzzle.inicio) {
            int oposto=-1;           //fica com o valor da 1ª casa do mesmo quadradinho (nas duas extremidades)
            int buraco=-1;
            int opostoT=-1;
            if (AppletPuzzle.nomeSele == "cilindro") {
                int[][] cores = new int[1][2];
                cores[0][0] = distCores[0][0];
                cores[0][1] = valorN-1-distCores[0][1];  
                buraco = Metodos.parOrdInd(cores[0], valorM, valorN);
                if (m_aDef.getValue() < 1) {
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        oposto = -1;
                    }
                    else {
                        int[] coresOp = {valorM-1-cores[0][0], cores[0][1]}; 
                        oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "toro") {
                if (m_aDef.getValue() <= 0.5) {
                        int[] coresOp = {valorM-1-distCores[0][0], distCores[0][1]}; 
                        oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                        int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                        opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                        if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                            oposto = -1;
                            opostoT = -1;
                        } 
                        else if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                            opostoT = -1;
                        }
                }
                else if (m_aDef.getValue() < 1) {
                    oposto = -1;
                    if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                    else {
                        int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                        opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "moebius") {
                int[][] cores = new int[1][2];
                cores[0][0] = distCores[0][0];
                cores[0][1] = valorN-1-distCores[0][1];
                buraco = Metodos.parOrdInd(cores[0], valorM, valorN);
                if (m_aDef.getValue() < 1) { 
                    int[] coresOp = new int[2];
                    coresOp[0] = valorM-1-cores[0][0];
                    coresOp[1] = cores[0][1];
                    oposto = Metodos.parOrdInd(coresOp, valorM, valorN);     //caso contrario nao e' mostrado
                    if ((cores[0][0] > 0 && cores[0][0] < valorM-1) && (cores[0][1] > 0 && cores[0][1] < valorN-1)) {
                        oposto = -1;
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "klein") {
                if (m_aDef.getValue() <= 0.5) {
                    int[] coresOp = {valorM-1-distCores[0][0], valorN-1-distCores[0][1]}; 
                    oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                    int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                    opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) && (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        oposto = -1;
                        opostoT = -1;
                    }
                    else if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                }
                else if (m_aDef.getValue() < 1) {
                    oposto = -1;
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                    else {
                        int[] coresOp = {valorM-1-distCores[0][0], distCores[0][1]}; 
                        opostoT = Metodos.parOrdInd(coresOp, valorM, valorN);
                    }
                }
            }
            else if (AppletPuzzle.nomeSele == "planoProj") {
                if (m_aDef.getValue() <= 0.5) {
                    int[] coresOp = {valorM-1-distCores[0][0], valorN-1-distCores[0][1]}; 
                    oposto = Metodos.parOrdInd(coresOp, valorM, valorN);
                    int[] coresOp2 = {distCores[0][0], valorN-1-distCores[0][1]};
                    opostoT = Metodos.parOrdInd(coresOp2, valorM, valorN);
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) && (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        oposto = -1;
                        opostoT = -1;
                    }
                    else if ((distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                }
                else if (m_aDef.getValue() < 1) {
                    oposto = -1;
                    if ((distCores[0][0] > 0 && distCores[0][0] < valorM-1) || (distCores[0][1] > 0 && distCores[0][1] < valorN-1)) {
                        opostoT = -1;
                    }
                    else {
                        int[] coresOp = {valorM-1-distCores[0][0], distCores[0][1]}; 
                        opostoT = Metodos.parOrdInd(coresOp, valorM, valorN);
                    }
                }
            }    

            if (AppletPuzzle.nomeSele == "cubo") {    
                indPlacasContiguas = Contig(nome, distCores[0]);
                for(int i=1; i<Dados.M*Dados.N*nFaces; i++) {
                    PgTexture texture = new PgTexture();
                    if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                        texture.setImage(m_image[i].getImage());   
                    }
                    textura(Metodos.parOrdIndCubo(distCores[i], valorN, valorM), texture, oposto, opostoT);        
                }
            }
            else {
                for(int i=1; i<Dados.M*Dados.N*nFaces; i++) {
                    PgTexture texture = new PgTexture();
                    if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                        texture.setImage(m_image[i].getImage());
                    }  
                    textura(Metodos.parOrdInd(distCores[i], valorM, valorN), texture,  oposto, opostoT);   
                }
            }
            if (AppletPuzzle.nomeSele == "cilindro") {	
                facesCili[buraco].showElements(false);
                facesCili[buraco].update(facesCili[buraco]);
                if (m_aDef.getValue() < 1 && oposto != -1 && valorM != 2) {
                    ciliDefs[oposto].setTransparency(transpMin);  
                    ciliDefs[oposto].setGlobalBndColor(corArestas);
                    ciliDefs[oposto].setGlobalBndSize(sizeArestas);
                }
                ciliDefs[buraco].showElements(false);
            }
            else if (AppletPuzzle.nomeSele == "moebius") {
                ciliDefs[buraco].showElements(false);
            }
            for(int i=0; i<valorM*valorN*nFaces; i++) {
                ciliDefs[i].update(ciliDefs[i]);	
            }
        }
        inicio = true;
    }
    
    /** textura - quadradinhos opostos iguais (com cores/visps iguais) para que se possam juntar os varios tipos de mosaicos*/
    public static void textura(int i, PgTexture texture, int oposto, int opostoT) {  
        if (mostraPlano) { 
            ciliDefs[i].makeQuadrElementTexture(2, 2); 
            ciliDefs[i].setTexture(texture);    
            ciliDefs[i].showElementTexture(true);
            ciliDefs[i].update(ciliDefs[i]);
        }
        else if (mostraCili) {
            double q = Math.floor(i/valorN);      //5%4=1
            double r = i%valorN;
            int nInd = (int) valorN*(int)(q)+(valorN-1-(int)(r));
            int ind = Metodos.parOrdInd(distCores[0], valorM, valorN); 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[nInd].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[nInd].setTexture(texture);    
                ciliDefs[nInd].showElementTexture(true);
            }
            if (AppletPuzzle.luzes[0].isSelected()) {
                if (m_aDef.getValue() < 1 && valorM == 2) {  	
                    if (facesCili[nInd].getTransparency() == transpMax) {    
                        facesCili[nInd].setGlobalBndColor(corSele);
                        facesCili[nInd].setGlobalBndSize(sizeSele);
                        ciliDefs[nInd].setTransparency(transpMax); 	
                        ciliDefs[nInd].setGlobalBndColor(corSele);
                        ciliDefs[nInd].setGlobalBndSize(sizeSele);
                    }    	
                }
                else if (facesCili[nInd].getTransparency() == transpMax){
                    facesCili[nInd].setGlobalBndColor(corSele);
                    facesCili[nInd].setGlobalBndSize(sizeSele);
                    if (nInd != oposto || m_aDef.getValue() == 1) {
                        ciliDefs[nInd].setTransparency(transpMax);  
                        ciliDefs[nInd].setGlobalBndColor(corSele);
                        ciliDefs[nInd].setGlobalBndSize(sizeSele);
                    }
                }   
            } 
            if (ind == nInd) {
                facesCili[nInd].showElements(true);
                ciliDefs[nInd].showElements(true);
            }   
            facesCili[nInd].update(facesCili[nInd]);
        }
        else if (mostraToro) { 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);
            }
            if (AppletPuzzle.luzes[0].isSelected() && facesToro[i].getTransparency() == transpMax) { 
                if (m_aDef.getValue() <= 0.5 && ((valorM == 2 && Metodos.indParOrd(i, valorM, valorN)[1] == distCores[0][1]) ||  (valorN == 2 && Metodos.indParOrd(i, valorM, valorN)[0] == distCores[0][0])) ||   
                            i != oposto && i != opostoT || m_aDef.getValue() == 1){
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }       		
            }
        }
        else if (mostraTiraM) { 
            double q = Math.floor(i/valorN);      //5%4=1
            double r = i%valorN;
            int nInd = (int) valorN*(int)(q)+(valorN-1-(int)(r));
            int ind = Metodos.parOrdInd(distCores[0], valorM, valorN); 
            if (AppletPuzzle.luzes[0].isSelected() && facesTiraM[i].getTransparency() == transpMax && (i != oposto || m_aDef.getValue() == 1)) {
                ciliDefs[nInd].setTransparency(transpMax); 
                ciliDefs[nInd].setGlobalBndColor(corSele);
                ciliDefs[nInd].setGlobalBndSize(sizeSele); 		
            }
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[nInd].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[nInd].setTexture(texture);    
                ciliDefs[nInd].showElementTexture(true);   
            }
            if (ind == nInd) {
                ciliDefs[nInd].showElements(true);
            }
        }
        else if (mostraGarrafaK) { 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);   
            }
            if (AppletPuzzle.luzes[0].isSelected() && facesGarrafaK[i].getGlobalBndSize() == sizeSele) { 
                if (m_aDef.getValue() <= 0.5 && valorN == 2 && Metodos.indParOrd(i, valorM, valorN)[0] == distCores[0][0] ||   
                            i != oposto && i != opostoT || m_aDef.getValue() == 1){
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }      		
            }           
        }	
        else if (mostraPlanoProj) { 
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);   
            }
            if (AppletPuzzle.luzes[0].isSelected() && facesPlanoProj[i].getGlobalBndSize() == sizeSele) { 
                if (m_aDef.getValue() < 1 && valorN == 2 && Metodos.indParOrd(i, valorM, valorN)[0] == distCores[0][0] ||   
                            i != oposto && i != opostoT || m_aDef.getValue() == 1){
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }
            }   
        }  
        else if (mostraCubo) {
            if (!AppletPuzzle.cbEnrolar[0].isSelected()) {
                ciliDefs[i].makeQuadrElementTexture(numXLinesDef, numYLinesDef); 
                ciliDefs[i].setTexture(texture);    
                ciliDefs[i].showElementTexture(true);   
            }
            if (AppletPuzzle.luzes[0].isSelected() && facesCubo[i].getGlobalBndSize() == sizeSele) { 
                if ( m_aDef.getValue() != 1) {  	
                    int[] par = Metodos.indParOrdCubo(i,valorM,valorN);
                    for (int h=0; h<indPlacasContiguas.length; h++) {
                        if (par[0] == indPlacasContiguas[h][0] && par[1] == indPlacasContiguas[h][1]) {
                            ciliDefs[i].setTransparency(transpMax); 	
                            ciliDefs[i].setGlobalBndColor(corSele);
                            ciliDefs[i].setGlobalBndSize(sizeSele);
                            h= distCores.length+3;
                        }
                    }
                }
                else { 	
                    ciliDefs[i].setTransparency(transpMax); 	
                    ciliDefs[i].setGlobalBndColor(corSele);
                    ciliDefs[i].setGlobalBndSize(sizeSele);
                }    	
            } 
        }
    }

    public void cor() {
        int ind=0;    // pos da coluna a passsar à matriz indPlacasContiguas
        transp = new double[valorM][valorN];
        String n = nome;
        if (m_aDef.getValue()<1) {
            n = "rectângulo";
            if (inicio && (AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.planoProj[AppletPuzzle.menuS].isSelected()) && m_aDef.getValue()>0.5) 
                    n = "cilindro";
        }
        indPlacasContiguas = Contig(n, distCores[0]);
        for(int i=0; i<valorM; i++) {
            for(int j=0; j<valorN; j++) {               
                   transp[distCores[0][0]][distCores[0][1]] = transpMin;  // a tampa tem de ficar a preto (ou quase) no inicio              
                   if(ind!=0) {
                        for (int k=0; k<4; k++) {
                            if(indPlacasContiguas[k][0] == distCores[ind][0] && indPlacasContiguas[k][1] == distCores[ind][1]) {
                                transp[distCores[ind][0]][distCores[ind][1]] = transpMax;   
                                k=4;
                            } else transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
                         }
                   }  
                   ind++;
           }
        }	
    }

    public static void mudancaCor() {
        if (nome == "cubo") mudancaCorCubo();
        else mudancaCorNaoCubo();
    }
    public void corA() {
        if (AppletPuzzle.nomeSele == "cubo") corACubo();
        else corANaoCubo();
    } 

    public void corACubo() {
        int ind=0;    // pos da coluna a passsar à matriz indPlacasContiguas
        double M=valorM, N=valorN; //qos valores originais (sem serem alternados na form parOrd..)
        transp = new double[3*valorM][4*valorN]; //quadradinhos de fora do cubo apresentados tb a preto
        String n = nome;
        if (m_aDef.getValue()<1) {
            n = "rectângulo";
        }
        indPlacasContiguas = Contig(n, distCores[0]);  
        for(int i=0; i<valorM*3; i++) {//primeiro for da matriz andar sempre na vertical
            for(int j=0; j<valorN*4; j++) {
                if (!(i<N && (j<M || j>=2*M) || (i>=2*N) && (j<M || j>=2*M))) {
                    transp[distCores[0][0]][distCores[0][1]] = transpMin;  // a tampa tem de ficar a preto (ou quase) no inicio               
                    if(ind!=0) {    // colocar a transparencia a zero ao iniciar, senao sao todas os primeiros e nao se vê o movimento
                        for (int k=0; k<4; k++) {
                            if(indPlacasContiguas[k][0] == distCores[ind][0] && indPlacasContiguas[k][1] == distCores[ind][1]) {
                                transp[distCores[ind][0]][distCores[ind][1]] = transpMax;   
                                k=4;
                            } else transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
                        }
                    }  
                    ind++;
                }
            }
        }	
    }
    
    public void corANaoCubo() {
        int ind=0;    // pos da coluna a passsar à matriz indPlacasContiguas
        transp = new double[valorM][valorN];
        String n = nome;
        if (m_aDef.getValue()<1) {
            n = "rectângulo";
            if (inicio && (AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected() || 
                            AppletPuzzle.planoProj[AppletPuzzle.menuS].isSelected()) && m_aDef.getValue()>0.5) 
                    n = "cilindro";
        }
        indPlacasContiguas = Contig(n, distCores[0]);
        for(int i=0; i<valorM; i++) {//primeiro for da matriz andar sempre na vertical
            for(int j=0; j<valorN; j++) {               
                   transp[distCores[0][0]][distCores[0][1]] = transpMin;  // a tampa tem de ficar a preto (ou quase) no inicio              
                   if(ind!=0) {    // colocar a transparencia a zero ao iniciar, senao sao todas os primeiros e nao se vê o movimento
                        for (int k=0; k<4; k++) {
                            if(indPlacasContiguas[k][0] == distCores[ind][0] && indPlacasContiguas[k][1] == distCores[ind][1]) {
                                transp[distCores[ind][0]][distCores[ind][1]] = transpMax;   
                                k=4;
                            } else transp[distCores[ind][0]][distCores[ind][1]] = transpMin;
                         }
                   }  
                   ind++;
           }
        }	
    }
}
