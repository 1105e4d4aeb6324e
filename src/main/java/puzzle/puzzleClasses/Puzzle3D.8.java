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

/**
 * Puzzle3D extends the class PjProject of JavaView (allows the visualization of a puzzle)
 */
public class Puzzle3D extends PjProject
                                 implements PvPickListenerIf,
                                                    PvCameraListenerIf,
                                                    PsTimeListenerIf,
                                                    Runnable,
                                                    KeyListener {

  //Variables

  protected static int valorM;                      //valor 'separador' caracteres m na codificacao

  protected static int valorN;                      //valor 'separador' caracteres n na codificacao

  static int[][] distCores;                         //guarda cores

  protected static int[][] indPlacasContiguas;      //indPlacasContiguas[i][j] - j-esima placa contigua a i-esima placa

  static String nome;                               //nome da superficie

  static PuDouble m_aDef;                           //variavel que indica se o puzzle e coerente

  protected static PgElementSet[] ciliDefs;         //define cada poligono (numXLines x numYLines linhas) da superficie que representa o puzzle

  protected static int numXLinesDef=11;             //numero de linhas por poligono, na horizontal

  protected static int numYLinesDef=11;             //numero de linhas por poligono, na vertical

  static PgPolygonSet vectorDir;                    //vector a ser visualizado

  static int nPlacaArrastar=0;                      //numero da placa a ser arrastada

  static double nQuocArrastar=0;                    //quociente

	//Metodos

  public static PdVector arrastarVectorNormalPlanoProj(int indice, double[] arr) {
    PdVector vNormal;

    PdVector[] vert = new PdVector[2];

    int[] indVert=new int[2];

    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);
    if (arr[0]==0) {

      if(arr[1] > 0 )   {                                         //estou na aresta positiva y
        if(m_aDef.getValue()==1 && valorN==2 && valorM%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
            distCores[0][0]==(valorM-1)/2.0 && ((nQuocArrastar==1 && distCores[0][1]==0)||(nQuocArrastar==0 && distCores[0][1]==1))) {
          vert[0]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)-2));
          vert[1]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)-1));
          vNormal = Metodos.uv(vert[0], vert[1]);
          indVert[0]=(int)(numYLinesDef*(numXLinesDef/2.0)-2);
          indVert[1]=(int)(numYLinesDef*(numXLinesDef/2.0)-1);
        }
        else if(m_aDef.getValue()==1 && valorN==2 && valorM%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
                distCores[0][0]==(valorM-1)/2.0 && ((nQuocArrastar==0 && distCores[0][1]==0)||(nQuocArrastar==1 && distCores[0][1]==1))) {
          vert[0]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)+1));
          vert[1]=ciliDefs[indice].getVertex((int)(numYLinesDef*(numXLinesDef/2.0)));
          vNormal = Metodos.uv(vert[0], vert[1]);
          indVert[0]=(int)(numYLinesDef*(numXLinesDef/2.0)+1);
          indVert[1]=(int)(numYLinesDef*(numXLinesDef/2.0));
        }
        else {
          vert[0]=ciliDefs[indice].getVertex(1);
          vert[1]=ciliDefs[indice].getVertex(0);
          vNormal = Metodos.uv(vert[0], vert[1]);
          vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
          vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
          Metodos.uv(vert[0], vert[1]);
          indVert[0]=1;
          indVert[1]=0;
        }
      }
      else {
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numXLinesDef-2);
        vert[1]=ciliDefs[indice].getVertex(numXLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);

        indVert[0]=numXLinesDef-2;
        indVert[1]=numXLinesDef-1;
      }
    }
    else if (arr[0]<0) {
      if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==valorM-1 && nQuocArrastar==0 && distCores[0][1]==valorN-1) {
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=0;
        indVert[1]=1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==valorM-1 && nQuocArrastar==1 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef-1;
        indVert[1]=numYLinesDef-2;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==valorM-1 && nQuocArrastar==0 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1));
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2));
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*(numXLinesDef-1);
        indVert[1]=numYLinesDef*(numXLinesDef-2);
      }
      else {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(2*numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-1);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*numXLinesDef-1;
        indVert[1]=numYLinesDef*(numXLinesDef-1)-1;
      }
    }
    else {
      if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] &&
           distCores[0][1]==(valorN-1)/2.0 && ((nQuocArrastar==0 && distCores[0][0]==0)||(nQuocArrastar==1 && distCores[0][0]==1))) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(2*numYLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef-1;
        indVert[1]=2*numYLinesDef-1;
      }
      else if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] &&
           distCores[0][1]==(valorN-1)/2.0 && ((nQuocArrastar==1 && distCores[0][0]==0)||(nQuocArrastar==0 && distCores[0][0]==1))) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*numXLinesDef-1;
        indVert[1]=(numXLinesDef-1)*numYLinesDef-1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==1 && distCores[0][1]==valorN-1) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*numXLinesDef-1;
        indVert[1]=numYLinesDef*(numXLinesDef-1)-1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==0 && distCores[0][1]==valorN-1) {
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1));
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)+1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numYLinesDef*(numXLinesDef-1);
        indVert[1]=numYLinesDef*(numXLinesDef-1)+1;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==1 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(numXLinesDef*numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-2);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numXLinesDef*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-2;
      }
      else if (m_aDef.getValue()==1 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] &&
         distCores[0][0]==0 && nQuocArrastar==0 && distCores[0][1]==0) {
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=0;
        indVert[1]=numYLinesDef;
      }
      else { //estou na aresta positiva x
        vert[0]=ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(2*numYLinesDef-1);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }

    Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }

  public static PdVector arrastarVectorNormalKlein(int indice, double[] arr) {
    PdVector vNormal;

   PdVector[] vert = new PdVector[2];

    int[] indVert=new int[2];

    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);

    if (arr[0]==0) {
      if(arr[1] > 0 ) { //se estiver na aresta y positivo
        if (m_aDef.getValue()>0.5 && valorN==2&& Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] && nQuocArrastar==1) {
          vert[0]=ciliDefs[indice].getVertex(0);
          vert[1]=ciliDefs[indice].getVertex(1);
          Metodos.uv(vert[0], vert[1]);
          vert[0]=ciliDefs[indice].getVertex(numYLinesDef-2);
          vert[1]=ciliDefs[indice].getVertex(numYLinesDef-1);
          vNormal = Metodos.uv(vert[0], vert[1]);
          indVert[0]=numYLinesDef-2;
          indVert[1]=numYLinesDef-1;
        }
        else {
          vert[0]=ciliDefs[indice].getVertex(1);
          vert[1]=ciliDefs[indice].getVertex(0);
          vNormal = Metodos.uv(vert[0], vert[1]);
          vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
          vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
          Metodos.uv(vert[0], vert[1]);
          indVert[0]=1;
          indVert[1]=0;
        }
      }
      else {  //se estiver na aresta y negativo
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numXLinesDef-2);
        vert[1]=ciliDefs[indice].getVertex(numXLinesDef-1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        indVert[0]=numXLinesDef-2;
        indVert[1]=numXLinesDef-1;
      }
    }
    else if (arr[0]<0) {  //se estiver na aresta x negativo
      vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef),ciliDefs[indice].getVertex(0));
      Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)),ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2)));
      indVert[0]=numYLinesDef;
      indVert[1]=0;
    }
    else {  //se estiver aaresta x positivo (pode ser no caso m=2, n impar)
      if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && nQuocArrastar==0 &&
         distCores[0][1]==(valorN-1)/2.0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] ) {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex(2*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1), ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1));
        indVert[0]=2*numYLinesDef-1;
        indVert[1]=numYLinesDef-1;
      }
      else {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-1),
                              ciliDefs[indice].getVertex(2*numYLinesDef-1));
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }
    Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }

  public static PdVector arrastarVectorNormalMoeb(int indice, double[] arr, PdVector dir) {
    PdVector vNormal;

    PdVector[] vert = new PdVector[2];

    int[] indVert=new int[2];

    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);

    // inverte a ordem das placas dentro de cada linha
    double q=Math.floor(indice/valorN);
    double r=indice%valorN;
    indice=(int)(valorN*q+(valorN-1-r));

    if (arr[0]==0) {
      if(arr[1] > 0 ) { //aresta y positivo
        vert[0]=ciliDefs[indice].getVertex(1);
        vert[1]=ciliDefs[indice].getVertex(0);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-1);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-2);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=1;
        indVert[1]=0;
      }
      else {  //aresta y negativo
        vert[0]=ciliDefs[indice].getVertex(0);
        vert[1]=ciliDefs[indice].getVertex(1);
        vNormal = Metodos.uv(vert[0], vert[1]);
        vert[0]=ciliDefs[indice].getVertex(numYLinesDef-2);
        vert[1]=ciliDefs[indice].getVertex(numYLinesDef-1);
        Metodos.uv(vert[0], vert[1]);
        indVert[0]=0;
        indVert[1]=1;
      }
      vNormal=Metodos.uni(vNormal);
    }
    else if (arr[0]<0) {  //de x negativo
      vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef),ciliDefs[indice].getVertex(0));
      Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)),ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2)));
      indVert[0]=numYLinesDef;
      indVert[1]=0;
    }
    else {  //de x positivo

      if (m_aDef.getValue()==1 && valorM==2 && valorN%2!=0 && distCores[0][1]==(valorN-1)/2.0 && Contig(nome, distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && nQuocArrastar==0) {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex(2*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef-1));

        indVert[0]=2*numYLinesDef-1;
        indVert[1]=numYLinesDef-1;
      }
      else {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-1),
                              ciliDefs[indice].getVertex(2*numYLinesDef-1));
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }
    Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }

  public static PdVector arrastarVectorNormalTor(int indice, double[] arr) {
    PdVector vNormal;

    indice = Metodos.parOrdInd(indPlacasContiguas[indice], valorM, valorN);

    int[] indVert=new int[2];

    if (arr[0]==0) {
      if(arr[1] > 0 ) {
        if (m_aDef.getValue()==1 && valorN==2&& Contig(nome, distCores[0])[nPlacaArrastar][1]!=distCores[0][1] && nQuocArrastar==1 ) {
          vNormal = Metodos.uv(ciliDefs[indice].getVertex(1), ciliDefs[indice].getVertex(0));

          vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-2),
                                ciliDefs[indice].getVertex(numYLinesDef-1));
          indVert[0]=numYLinesDef-2;
          indVert[1]=numYLinesDef-1;
        }
        else {
          vNormal = Metodos.uv(ciliDefs[indice].getVertex(1), ciliDefs[indice].getVertex(0));

          Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-1),
            ciliDefs[indice].getVertex(numYLinesDef-2));
          indVert[0]=1;
          indVert[1]=0;
        }
      }
      else {  //aresta y negativo
        vNormal = Metodos.uv(ciliDefs[indice].getVertex(0), ciliDefs[indice].getVertex(1));

        vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef-2),
          ciliDefs[indice].getVertex(numYLinesDef-1));
        indVert[0]=numYLinesDef-2;
        indVert[1]=numYLinesDef-1;
      }
    }
    else if (arr[0]<0) {
      vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef), ciliDefs[indice].getVertex(0));

      Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-1)), ciliDefs[indice].getVertex(numYLinesDef*(numXLinesDef-2)));
      indVert[0]=numYLinesDef;
      indVert[1]=0;
    }
    else {    //de x
      if (m_aDef.getValue()>0.5 && valorM==2 && Contig(nome,distCores[0])[nPlacaArrastar][0]!=distCores[0][0] && nQuocArrastar==1) {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        vNormal = Metodos.uv(ciliDefs[indice].getVertex(numYLinesDef), ciliDefs[indice].getVertex(0));
        indVert[0]=numYLinesDef;
        indVert[1]=0;
      }
      else {
        vNormal = Metodos.uv(ciliDefs[indice].getVertex((numXLinesDef-1)*numYLinesDef-1), ciliDefs[indice].getVertex(numYLinesDef*numXLinesDef-1));

        Metodos.uv(ciliDefs[indice].getVertex(0), ciliDefs[indice].getVertex(numYLinesDef));
        indVert[0]=(numXLinesDef-1)*numYLinesDef-1;
        indVert[1]=numYLinesDef*numXLinesDef-1;
      }
    }

        Metodos.computeVector(vectorDir, ciliDefs[indice].getVertex(indVert[0]), ciliDefs[indice].getVertex(indVert[1]), true);

    return vNormal;
  }



}
