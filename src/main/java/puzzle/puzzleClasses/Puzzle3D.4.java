package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.event.KeyListener;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.project.PjProject;
import jv.project.PvCameraListenerIf;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class Puzzle3D extends PjProject implements PvPickListenerIf, PvCameraListenerIf,
    PsTimeListenerIf, Runnable, KeyListener
{
    protected static double Pi = 3.1415926535897932384626433832795;

    protected static Color corFundo;

    protected static PgElementSet[] facesPlano;
    protected static Color corPlano;
    protected static boolean mostraPlano;
    protected static boolean mostraFacesPlano;
    protected static boolean mostraArestasPlano;

    protected static PgElementSet[] facesCili;
    protected static PdVector ptoCilindroB;
    protected static PdVector ptoCilindroT;
    protected static double raioCilindro;
    protected static int numXLinesCili;
    protected static Color corCilindro;
    protected static boolean mostraCili;
    protected static int numYLinesCili;
    protected static boolean mostraFacesCili;
    protected static boolean mostraArestasCili;
    static Color corArestas; // cor que vai ser usada em todas as arestas
    static double sizeArestas; // tamanho da grossura da linha
    protected static Color corBordo;
    protected static double sizeBordo;
    protected static Color corSele;
    protected static double sizeSele;

    protected static PgElementSet[] facesToro;
    protected static double distCentroToro;
    protected static double raioMenorToro;
    protected static int numXLinesToro;
    protected static int numYLinesToro;
    protected static Color corToro;
    protected static boolean mostraToro;
    protected static boolean mostraFacesToro;
    protected static boolean mostraArestasToro;

    protected static PgElementSet[] facesTiraM;
    protected static double comprimentoTiraM;
    protected static double larguraTiraM;
    protected static int numXLinesTiraM;
    protected static int numYLinesTiraM;
    protected static Color corTiraM;
    protected static boolean mostraTiraM;
    protected static boolean mostraFacesTiraM;
    protected static boolean mostraArestasTiraM;

    protected static PgElementSet[] facesGarrafaK;
    protected static double rMaiorGarrafaK;
    protected static double rMenorGarrafaK;
    protected static int numXLinesGarrafaK;
    protected static int numYLinesGarrafaK;
    protected static Color corGarrafaK;
    protected static boolean mostraGarrafaK;
    protected static boolean mostraFacesGarrafaK;
    protected static boolean mostraArestasGarrafaK;

    protected static int valorM;
    protected static int valorN;

    static int[][] distCores;
    protected static int[][] indPlacasContiguas;
    protected static double[][] transp;
    static double transpMin = 0.0; // transparencia minima das peças
    static double transpMax = 0.2; // transparencia maxima da peça que é para restaurar

    protected double ang;

    public static void plano(){
        corPlano = Metodos.corRGB(214, 180, 86);
        mostraFacesPlano = true;
        mostraArestasPlano = true;

        facesPlano = new PgElementSet[valorM*valorN];

        int ind = 0;
        for (int i = 0; i < valorM; i++)
            for (int j = 0; j < valorN; j++){
                facesPlano[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1]){
                    Metodos.computePlanoLCProp(facesPlano[ind], -j-1, -j, i, i+1,2,2, corPlano, corArestas, sizeArestas, transp[i][j], false, mostraArestasPlano, mostraPlano);
                }
                else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                    bordo(i,j);
                    Metodos.computePlanoLCProp(facesPlano[ind], -j-1, -j, i, i+1,2,2, corPlano, corBordo, sizeBordo, transp[i][j], mostraFacesPlano, mostraArestasPlano, mostraPlano);
                }
                else{
                    Metodos.computePlanoLCProp(facesPlano[ind], -j-1, -j, i, i+1,2,2, corPlano, corArestas, sizeArestas, transp[i][j], mostraFacesPlano, mostraArestasPlano, mostraPlano);
                    facesPlano[ind].showTransparency(false);
                    facesPlano[ind].update(facesPlano[ind]);
                }
                ind++;
            }
    }

   public static void bordo(int i, int j){
       corBordo = corArestas;
       sizeBordo = sizeArestas;

       if (AppletPuzzle.Rect != null){
           if (AppletPuzzle.Tor[0].isSelected() || AppletPuzzle.Klein[0].isSelected() || AppletPuzzle.planoProj[0].isSelected())
                sizeSele = 2;
           else sizeSele = 1.5;
        }

        for (int k = 0; k < 4; k++){
           if (i == indPlacasContiguas[k][0] && j == indPlacasContiguas[k][1]){
               corBordo = corSele;
               sizeBordo = sizeSele;
               k = 4;
           }
       }
   }

   public static void bordoCili(double tr, double trMax, int i, int j){
       if (AppletPuzzle.Rect != null){
           if (AppletPuzzle.Klein[0].isSelected() || AppletPuzzle.planoProj[0].isSelected())
                sizeSele = 2;
           else sizeSele = 1.5;
       }

       if (tr == trMax){
           corBordo = corSele;
           sizeBordo = sizeSele;
        }
        else{
               corBordo = corArestas;
               sizeBordo = sizeArestas;
        }
   }

      public static void cilindro(){
        corCilindro = Metodos.corRGB(214, 180, 86);
        ptoCilindroB = new PdVector(0, 0, 0);
        ptoCilindroT = new PdVector(0, 0, valorN);
        raioCilindro = valorM/(2*Pi);
        numXLinesCili = 10;
        numYLinesCili = 2;
        mostraFacesCili = true;
        mostraArestasCili = true;

        boolean mostraArestasMesmo = false;
        double sizeArestasMesmo = 0.5;
        Color corArestasMesmo = corFundo;

        double[][] t = new double[valorM][valorN];
        for (int i = 0; i < valorM; i++)
            for (int j = 0; j < valorN; j++)
                t[i][j] = transpMin;

        // a transparencia maxima fica espelhada ao longo da altura do cilindro
        for (int i = 0; i < valorM; i++)
            for (int j = 0; j < valorN; j++)
                if (transp[i][j] == transpMax)
                    t[i][valorN-1-j] = transpMax;

        facesCili = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] ang = {0, 0};
        double[] compr = {0, 0};
        double pAng = (2*Pi)/valorM;
        double pCompr = 1./valorN;

        for (int i = 0; i < valorM; i++){
            ang[0] = ang[1];
            ang[1] += pAng;
            compr[1] = 0;
            for (int j = 0; j < valorN; j++){
                compr[0] = compr[1];
                compr[1] += pCompr;

                facesCili[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili,ang, compr, corCilindro, corArestas, sizeArestas, t[i][j], false, mostraArestasCili, false, corFundo, sizeArestasMesmo, mostraCili);
                else if (transp[i][j] == transpMax)
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordoCili(t[i][j], transpMax, i, j);
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili, ang, compr, corCilindro, corBordo, sizeBordo, t[i][j], mostraFacesCili, mostraArestasCili, mostraArestasMesmo, corArestasMesmo, sizeArestasMesmo, mostraCili);
                    }
                    else{
                        mostraArestasMesmo = false;
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili, ang, compr, corCilindro, corArestas, sizeArestas, t[i][j], mostraFacesCili, mostraArestasCili,  mostraArestasMesmo, corArestasMesmo, sizeArestasMesmo, mostraCili);
                        facesCili[ind].showTransparency(false);
                        facesCili[ind].update(facesCili[ind]);
                    }
                else
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordoCili(t[i][j], transpMax, i, j);
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili, ang, compr, corCilindro, corBordo, sizeBordo, t[i][j], mostraFacesCili, mostraArestasCili,false, corFundo, sizeArestasMesmo, mostraCili);
                    }
                    else{
                        Metodos.computePartesCilindroNumLinesProp(facesCili[ind],ptoCilindroB, ptoCilindroT, raioCilindro, numXLinesCili,numYLinesCili,ang, compr, corCilindro, corArestas, sizeArestas, t[i][j], mostraFacesCili, mostraArestasCili, false, corFundo, sizeArestasMesmo, mostraCili);

                        facesCili[ind].showTransparency(false);
                        facesCili[ind].update(facesCili[ind]);
                    }

                ind++;
            }
        }
    }

    public static void toro(){
        corToro = Metodos.corRGB(214, 180, 86);     //214 (Red)  180 (Green)  86 (Blue)
        raioMenorToro = 1;
        distCentroToro = 2;
        numXLinesToro = 10;
        numYLinesToro = 10;
        mostraFacesToro = true;
        mostraArestasToro = true;

        facesToro = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] angX = {0, 0};
        double[] angY = {0, 0};
        double pX = (2*Pi)/valorM;
        double pY = (2*Pi)/valorN;

        for (int i = 0; i < valorM; i++){
            angX[0] = angX[1];
            angX[1] += pX;
            angY[1] = 0;

            for (int j = 0; j < valorN; j++){
                angY[0] = angY[1];
                angY[1] += pY;

                facesToro[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesToroProp(facesToro[ind],raioMenorToro, distCentroToro, numXLinesToro, numYLinesToro,angX, angY, corToro, corArestas, sizeArestas, transp[i][j], false, mostraArestasToro, mostraToro);
                else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                    bordo(i,j);
                    Metodos.computePartesToroProp(facesToro[ind],raioMenorToro, distCentroToro, numXLinesToro, numYLinesToro,angX, angY, corToro, corBordo, sizeBordo, transp[i][j], mostraFacesToro, mostraArestasToro, mostraToro);
                }
                else{
                    Metodos.computePartesToroProp(facesToro[ind],raioMenorToro, distCentroToro, numXLinesToro, numYLinesToro,angX, angY, corToro, corArestas, sizeArestas, transp[i][j], mostraFacesToro, mostraArestasToro, mostraToro);

                    facesToro[ind].showTransparency(false);
                    facesToro[ind].update(facesToro[ind]);
                }

                ind++;
            }
        }
    }

     public static void tiraMoebius(){
        corBordo = corArestas;
        sizeBordo = sizeArestas;

        corTiraM = Metodos.corRGB(214, 180, 86);
        comprimentoTiraM = 3;
        larguraTiraM = 1;

        if (valorN > 6 && valorM > 6){
            numXLinesTiraM = 10;
            numYLinesTiraM = 5;
        }
        else{
            numXLinesTiraM = 10;
            numYLinesTiraM = 5;
        }

        mostraFacesTiraM = true;
        mostraArestasTiraM = true;

        facesTiraM = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] ang = {0, 0};
        double larg = 0;
        double pAng = (2*Pi)/valorM;
        double pLarg = larguraTiraM/valorN;

        for (int i = 0; i < valorM; i++){
            ang[0] = ang[1];
            ang[1] += pAng;
            larg = 0;

            for (int j = 0; j < valorN; j++){
                larg += pLarg;

                facesTiraM[ind] = new PgElementSet(3);
                if (i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesTiraMoebius(facesTiraM[ind], comprimentoTiraM, pLarg, Pi/2., numXLinesTiraM, numYLinesTiraM, ang, larg, j, valorN, corTiraM, corArestas, sizeArestas, transp[i][j], false, mostraArestasTiraM, mostraTiraM);
                else if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                    bordo(i,j);
                    Metodos.computePartesTiraMoebius(facesTiraM[ind], comprimentoTiraM, pLarg, Pi/2., numXLinesTiraM, numYLinesTiraM, ang, larg, j, valorN, corTiraM, corBordo, sizeBordo, transp[i][j], mostraFacesTiraM, mostraArestasTiraM, mostraTiraM);
                }
                else{
                    Metodos.computePartesTiraMoebius(facesTiraM[ind], comprimentoTiraM, pLarg, Pi/2., numXLinesTiraM, numYLinesTiraM, ang, larg, j, valorN, corTiraM, corArestas, sizeArestas, transp[i][j], mostraFacesTiraM, mostraArestasTiraM, mostraTiraM);

                    facesTiraM[ind].showTransparency(false);
                    facesTiraM[ind].update(facesTiraM[ind]);
                }

                ind++;
            }
        }
    }

    public static void garrafaKlein(){
        corGarrafaK = Metodos.corRGB(214, 180, 86);
        rMaiorGarrafaK = 6;
        rMenorGarrafaK = 2;
        numXLinesGarrafaK = 10;
        numYLinesGarrafaK = 5;
        mostraFacesGarrafaK = true;
        mostraArestasGarrafaK = true;

        facesGarrafaK = new PgElementSet[valorM*valorN];
        int ind = 0;
        double[] angX = {0, 0};
        double[] angY = {0, 0};
        double pAngX = (2*Pi)/valorM;
        double pAngY = (2*Pi)/valorN;

        for (int i = 0; i < valorM; i++){
            angX[0] = angX[1];
            angX[1] += pAngX;

            for (int j = 0; j < valorN; j++){
                // as linhas sao percorridas de baixo para cima
                int[] aa = {valorM-1-i,j};
                ind = Metodos.parOrdInd(aa, valorM, valorN);
                angY[0] = angY[1];
                angY[1] += pAngY;

                facesGarrafaK[ind] = new PgElementSet(3);

                if (valorM-1-i == distCores[0][0] && j == distCores[0][1])
                    Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corArestas, sizeArestas, transp[valorM-1-i][j], false, true, mostraGarrafaK);
                else if (angX[0] <= 1.5*Pi && angX[1] >= 1.1*Pi)
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordo(valorM-1-i,j);
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corBordo, sizeBordo, transpMax, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                    }
                    else
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corArestas, sizeArestas, transpMax, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                else
                    if (AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected()){
                        bordo(valorM-1-i,j);
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corBordo, sizeBordo, transpMin, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                    }
                    else{
                        Metodos.computePartesGarrafaKlein(facesGarrafaK[ind], rMaiorGarrafaK, rMenorGarrafaK, numXLinesGarrafaK, numYLinesGarrafaK,angX, angY, corGarrafaK, corArestas, sizeArestas, transpMin, mostraFacesGarrafaK, mostraArestasGarrafaK, mostraGarrafaK);
                        facesGarrafaK[ind].showTransparency(false);
                        facesGarrafaK[ind].update(facesGarrafaK[ind]);
                    }
            }

        }
    }
}
