/*
 * Static helpers for a sliding-piece puzzle drawn flat in 2D. The board is either an M-by-N grid
 * whose edges are glued according to Dados.S ("cilindro", "toro", "moebius", "klein",
 * "planoProj"), or, when AppletPuzzle.nomeSele == "cubo", a cross-shaped net of six M-by-N blocks.
 * PlacasI and PlacasII build cell lists in which slot 0 is the empty cell. Contig returns that
 * cell's four neighbours under the current gluing, and invPlacas maps a neighbour cell back to a
 * piece index. arrastarValor and outroRect turn the drag progress held in Puzzle3D into pixel
 * offsets, including a second copy of a piece sliding across a glued edge, which DrawPlaca and
 * DrawPlacaCubo paint together with the frame from DrawExterior. Every method reads shared static
 * state in Dados, Puzzle3D, Puzzle2D and AppletPuzzle, so those must be filled before any call.
 */
package puzzle.puzzleClasses;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JRadioButtonMenuItem;

public class Func
{
  
  /**
   * Builds the shuffled start layout: one {column,row} pair per piece, where index 0 is the empty
   * cell and indexes 1.. hold the cells given to each piece by the order in Dados.lis. The cube
   * branch uses a 3M-wide by 4N-tall grid. The other branch uses the plain M-by-N grid.
   */
  public static int[][] PlacasI(int M, int N)
  {
    if(AppletPuzzle.nomeSele == "cubo")
    {
      int i, j, Conta = 1;
      int Result[][] = new int[M*N*Puzzle3D.nFaces][2];
      int Result2[][] = new int[M*N*Puzzle3D.nFaces][2];
      // The empty cell starts at the bottom-right cell of the lowest block of the cross, and it is
      // left out of the scan below so no cell appears twice.
      Result[0][0] = 2*M-1;
      Result[0][1] = 4*N-1;
      
      // Keeps three bands: the first N rows only in columns M..2M-1, rows N..2N-1 across all 3M
      // columns, and rows from 2N on again only in columns M..2M-1. That gives 1+3+2 blocks, 6*M*N
      // cells in all, stored row by row from index 1.
      for(i = 0; i < N*4; i++)
        for(j = 0; j < 3*M; j++)
          if(!(j == 2*M-1 && i == 4*N-1))
            if((i < N && j >= M && j < 2*M) || (i >= N && i < 2*N) || (i >= 2*N && j >= M && j < 2*M))
            {
              Result[Conta][0] = j;
              Result[Conta][1] = i;
              Conta++;
            }
      
      // Slot 0 keeps the empty cell, so the shuffle below only permutes the other pieces.
      Result2[0] = Result[0];
      // lis2 has one entry per non-empty piece. Each entry lies between 1 and the piece count, so
      // it never points at slot 0 of Result.
      int[] lis2 = Sel(Dados.lis, M*N*Puzzle3D.nFaces-1);
      // inv returns the parity of the inversion count of lis2. When that parity is odd,
      // Util.Permuta is applied to entries 0 and 1 before the order is used.
      if(Func.inv(lis2) != 0)
        Util.Permuta(lis2, 0, 1);
        
      // Piece i gets the cell that lies at position lis2[i-1] in the solved order. The rows are
      // the same int[] objects held by Result, not copies.
      for(i = 1; i < M*N*Puzzle3D.nFaces; i++)
        Result2[i] = Result[lis2[i - 1]];
      
      return Result2;
    }
    else
    {
      int i, j, Conta = 1;
      int Result[][] = new int[M*N][2];
      int Result2[][] = new int[M*N][2];
      // In the rectangular board the empty cell starts at the bottom-right corner.
      Result[0][0] = M - 1;
      Result[0][1] = N - 1;

      // Row-major scan. For M=3, N=2 it gives (0,0),(1,0),(2,0),(0,1),(1,1), while (2,1) is
      // already stored in slot 0.
      for(i = 0; i < N; i++)
        for(j = 0; j < M; j++)
          if(!(i == N - 1 && j == M - 1))
          {
            Result[Conta][0] = j;
            Result[Conta][1] = i;
            Conta++;
          }

      Result2[0] = Result[0];
      // Same filtering and parity step as the cube branch, sized for M*N-1 pieces.
      int[] lis2 = Sel(Dados.lis, M*N-1);
      if(Func.inv(lis2) != 0)
        Util.Permuta(lis2, 0, 1);

      for(i = 1; i < M*N; i++)
        Result2[i] = Result[lis2[i - 1]];

      return Result2;
    }
  }
  /**
   * Unshuffled version of PlacasI: the same cells in scan order, with the empty cell in slot 0, so
   * piece i sits at the i-th cell of the row-major scan.
   */
  public static int[][] PlacasII(int M, int N)
  {
    if(AppletPuzzle.nomeSele == "cubo")
    {
      int i, j, Conta = 1;
      int Result[][] = new int[M*N*Puzzle3D.nFaces][2];
      Result[0][0] = 2*M-1;
      Result[0][1] = 4*N-1;
      
      for(i = 0; i < N*4; i++)
        for(j = 0; j < 3*M; j++)
          if(!(j == 2*M-1 && i == 4*N-1))
            if((i < N && j >= M && j < 2*M) || (i >= N && i < 2*N) || (i >= 2*N && j >= M && j < 2*M))
            {
              Result[Conta][0] = j;
              Result[Conta][1] = i;
              Conta++;
            }
      
      return Result;
    }
    else
    {
      int i, j, Conta = 1;
      int Result[][] = new int[M*N][2];
      Result[0][0] = M - 1;
      Result[0][1] = N - 1;
      for(i = 0; i < N; i++)
        for(j = 0; j < M; j++)
          if(!(i == N - 1 && j == M - 1))
          {
            Result[Conta][0] = j;
            Result[Conta][1] = i;
            Conta++;
          }
      return Result;
    }
  }
  /**
   * Takes the first n entries of lis that are below n, in their original order, and shifts each up
   * by one. For example, lis={3,0,5,1,2} with n=3 skips 3 and 5 and returns {1,2,3}. Conta walks
   * lis once across all outputs, so lis must hold at least n such entries; otherwise the read runs
   * past its end and throws.
   */
  protected static int[] Sel(int[] lis, int n)
  {
    int[] Result = new int[n];
    int j, Conta = 0;
    for(int i = 0; i < n; i++)
    {
      // Seeding with n+1 makes the while loop run at least once for each output slot.
      Result[i] = n + 1;
      j = 0;
      while(Result[i] > n)
      {
        Result[i] = lis[Conta] + 1;
        Conta++;
        j++;
      }
    }
    return Result;
  }
  /**
   * Inversion indicator: 1 only when m comes before n and list[m] is larger than list[n].
   */
  protected static int inv(int[] list, int m, int n)
  {
    if(m < n)
    {
      if(list[m] > list[n])
        return 1;
      else
        return 0;
    }
    else
      return 0;
  }
  /**
   * Parity of the number of later entries smaller than list[m].
   */
  protected static int inv(int[] list, int m)
  {
    int total = 0;
    for(int i = 0; i < list.length; i++)
      total += inv(list, m, i);
    return total % 2;
  }
  /**
   * Parity of the whole inversion count, since adding parities mod 2 gives the parity of the sum.
   * For {2,1,3} only the pair (2,1) is inverted, so the result is 1.
   */
  protected static int inv(int[] list)
  {
    int total = 0;
    for(int i = 0; i < list.length; i++)
      total += inv(list, i);
    return total % 2;
  }
  
  
  /**
   * One row of four flags per cube cell, all set to false.
   */
  public static boolean[][] FlipI(int M, int N)
  {
    boolean Result[][] = new boolean[M*N*Puzzle3D.nFaces][4]; 
    for(int i = 0; i < M*N*Puzzle3D.nFaces; i++)
      for(int j = 0; j < Result[0].length; j++)
        Result[i][j] = false; 
    return Result;
  }
  
  
  /**
   * Picks the neighbour rule for the current layout. Both rules return four {column,row} cells in
   * the order left, right, up, down.
   */
  public static int[][] Contig(int mn[])
  {
    if(AppletPuzzle.nomeSele == "cubo")
      return ContigCubo(mn);
    else
      return ContigNaoCubo(mn);
  }
  
  
  
  /**
   * Neighbours of cell mn={column,row} in the cross-shaped net. When the m_aDef value is exactly
   * 1, each of the four directions is tested against the seams of the net and crosses onto the
   * glued block. Otherwise the method uses plain grid steps.
   */
  public static int[][] ContigCubo(int mn[])
  {
    int[][] R = new int[4][2];  
    
    int N = Dados.N, M = Dados.M;
    
    
    // The seam formulas below mix M and N. The traces in these comments use M=N=2, where the net
    // spans columns 0..5 and rows 0..7.
    if (Puzzle3D.m_aDef.getValue()==1)
    {
      if(mn[1]<N && mn[0]==M)
      {
        // Left of the top block's left column, the neighbour is in the top row of the left block,
        // with the row becoming the column: (2,1) maps to (1,2).
        R[0][0] = mn[1];
        R[0][1] = mn[0];
      }
      
      else if(mn[1]>=N && mn[1]<2*N && mn[0]==0) 
      {
        // Left of the left block, the neighbour is in the lowest block's left column with the row
        // order reversed: (0,2) maps to (2,7) and (0,3) maps to (2,6).
        R[0][0] = (M);
        R[0][1] = (-mn[1]+(5*N-1));
      }
      
      else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==M)
      {
        // Left of the block under the middle row, the neighbour is in the bottom row of the left
        // block: (2,4) maps to (1,3) and (2,5) maps to (0,3).
        R[0][0] = (-mn[1]+(3*N-1));
        R[0][1] = 2*N-1; 
      }
      
      else if(mn[1]>=3*N && mn[0]==M)
      {
        // Left of the lowest block, the neighbour is in the left block's left column, reversed:
        // (2,6) maps to (0,3). This undoes the mapping two branches above.
        R[0][0] = 0;
        R[0][1] = (-mn[1]+(5*N-1));
      }
      
      else 
      {
        // Away from a left seam, the neighbour is simply one column to the left.
        R[0][0] = mn[0]-1;
        R[0][1] = mn[1];
      }

      if(mn[1] == N && mn[0]<M)
      {
        // Above the left block's top row, the neighbour is in the top block's left column: (0,2)
        // maps to (2,0) and (1,2) maps to (2,1). This is the inverse of the first left-seam case.
        R[2][0] = M;
        R[2][1] = mn[0];
      }
      
      else if(mn[1] == 0 && mn[0]>=M && mn[0]<2*M)
      {
        // Above the top block, the neighbour wraps to the bottom row of the lowest block in the
        // same column.
        R[2][0] = mn[0];
        R[2][1] = 4*N-1; 
      }
      
      else if(mn[1] == N && mn[0]>=2*M)
      {
        // Above the right block, the neighbour is in the top block's right column with the order
        // reversed: (4,2) maps to (3,1) and (5,2) maps to (3,0).
        R[2][0] = 2*M-1;
        R[2][1] = 3*M-1-mn[0]; 
      }
      
      else
      {
        R[2][0] = mn[0];
        R[2][1] = mn[1]-1;
      }

      // Right-seam cases mirror the left ones. From the top block's right column, (3,0) maps to
      // (5,2) and (3,1) maps to (4,2).
      if(mn[1]<N && mn[0]==2*M-1)
      {
        R[1][0] = 3*M-1-mn[1];
        R[1][1] = N; //direita
      }
      
      else if(mn[1]>=N && mn[1]<2*N && mn[0]==3*M-1) 
      {
        // Right of the right block, the neighbour is in the lowest block's right column, reversed:
        // (5,2) maps to (3,7).
        R[1][0] = (2*M-1);
        R[1][1] = (-mn[1]+(5*N-1));
      }
      
      else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==2*M-1)
      {
        // Right of the block under the middle row, the neighbour is in the bottom row of the right
        // block: (3,4) maps to (4,3).
        R[1][0] = (mn[1]);
        R[1][1] = 2*N-1;
      }
      
      else if(mn[1]>=3*N && mn[0]==2*M-1)
      {
        // Right of the lowest block, the neighbour is back in the right block's right column,
        // reversed: (3,7) maps to (5,2).
        R[1][0] = 3*M-1; 
        R[1][1] = (-mn[1]+(5*N-1));
      }
      else 
      {
        R[1][0] = mn[0]+1;
        R[1][1] = mn[1];
        
      }

      if(mn[1] == 2*N-1 && mn[0]<M)
      {
        // Below the left block, the neighbour is in the left column of the block under the middle
        // row, reversed: (0,3) maps to (2,5). This undoes the third left-seam case.
        R[3][0] = M;
        R[3][1] = (-mn[0]+(3*N-1));
      }
      
      else if(mn[1] == 4*N-1 && mn[0]>=M && mn[0]<2*M)
      {
        // Below the lowest block, the neighbour wraps to row 0 of the top block.
        R[3][0] = mn[0];
        R[3][1] = 0;
      }
      
      else if(mn[1] == 2*N-1 && mn[0]>=2*M)
      {
        // Below the right block, the neighbour is in the right column of the block under the
        // middle row: (4,3) maps to (3,4).
        R[3][0] = 2*M-1;
        R[3][1] = mn[0];
      }
      else
      {
        R[3][0] = mn[0];
        R[3][1] = mn[1]+1;
        
      } 
    }   

    else
    {
      // Without the seam rules, results can fall outside the net, such as column -1. invPlacas
      // then finds no piece there.
      R[0][0] = mn[0]-1;
      R[0][1] = mn[1];

      R[1][0] = mn[0]+1;
      R[1][1] = mn[1];

      R[2][0] = mn[0];
      R[2][1] = mn[1]-1;

      R[3][0] = mn[0];
      R[3][1] = mn[1]+1;
      
    }
    
    return R;
  }
  
  
  
  //Não Cubos
  public static int[][] ContigNaoCubo(int mn[])
  {
    int[][] R = new int[4][2];  
    
    // Neighbours on the rectangular board. Each rule is keyed on the surface string in Dados.S.
    // All five named surfaces wrap left and right modulo M. For example, with M=4 the left of
    // column 0 is column 3.
    if(Dados.S == "cilindro" || Dados.S=="toro" || Dados.S=="moebius" || Dados.S=="klein" || Dados.S=="planoProj")  
      R[0][0] = (mn[0]-1+Dados.M)%Dados.M;
    else
      R[0][0] = mn[0]-1;
    // Crossing the left edge flips the row for "moebius", "klein" and "planoProj". With N=3, row 0
    // becomes row 2.
    if((Dados.S=="moebius" || Dados.S=="klein"|| Dados.S=="planoProj") && mn[0]==0) 
      R[0][1] = Dados.N-mn[1]-1;
    else
      R[0][1] = mn[1];
    
    // Crossing the top edge mirrors the column only for "moebius" and "planoProj".
    if((Dados.S=="moebius"|| Dados.S=="planoProj") && mn[1]==0)
      R[2][0] = Dados.M-mn[0]-1;
    else
      R[2][0] = mn[0];
    // Only "toro", "klein" and "planoProj" wrap vertically modulo N. Other boards may return row
    // -1 here.
    if(Dados.S=="toro"|| Dados.S=="klein"|| Dados.S=="planoProj")
      R[2][1] = (mn[1]-1+Dados.N)%Dados.N;
    else
      R[2][1] = mn[1]-1;
    
    
    if(Dados.S == "cilindro" || Dados.S=="toro" || Dados.S=="moebius" || Dados.S=="klein"|| Dados.S=="planoProj")  
    {
      R[1][0] = (mn[0]+1+Dados.M)%Dados.M;
      // While the Klein menu item is selected and the m_aDef value lies strictly between 0.5 and
      // 1, the right neighbour of the last column gets the value -5 and so matches no piece.
      if((mn[0]==Dados.M-1)&&(AppletPuzzle.Klein[0].isSelected()))
        if(Puzzle3D.m_aDef.getValue()<1 && Puzzle3D.m_aDef.getValue()>0.5)
          R[1][0] = -5;
    }
    else
      R[1][0] = mn[0]+1;
    
    if((Dados.S=="moebius" || Dados.S=="klein"|| Dados.S=="planoProj")&&mn[0]==Dados.M-1)
    {
      // Same row mirroring as on the left edge, here for the last column.
      R[1][1] = Dados.N-mn[1]-1;  
      // This test uses Puzzle3D.nome rather than the menu item, so the row half of the -5 value
      // depends on a different flag than the column half above.
      if (((mn[0]==Dados.M-1)&&(Puzzle3D.nome.equals("klein"))))
        if(Puzzle3D.m_aDef.getValue()<1 && Puzzle3D.m_aDef.getValue()>0.5)
          R[1][1] = -5;
    }  
    else
      R[1][1] = mn[1];
    
        
    
    // Mirror the column when crossing the bottom edge, for the same two surfaces as the top edge.
    if((Dados.S=="moebius" || Dados.S=="planoProj") && mn[1]==Dados.N-1)
      R[3][0] = Dados.M-mn[0]-1;
    else
      R[3][0] = mn[0];
    
    if(Dados.S=="toro"|| Dados.S=="klein"|| Dados.S=="planoProj")
      R[3][1] = (mn[1]+1+Dados.N)%Dados.N;
    else 
      R[3][1] = mn[1]+1; 
  
    // Left-edge counterpart of the Klein cut-off above: with nome "klein" and the m_aDef value
    // strictly inside (0.5, 1), column 0 has no left neighbour.
    if(mn[0]==0)
      if (((mn[0]==0)&&(Puzzle3D.nome.equals("klein"))))
        if(Puzzle3D.m_aDef.getValue()<1 && Puzzle3D.m_aDef.getValue()>0.5)
        {
          R[0][0] = -5;
          R[0][1] = -5;
        }
    
    // A wrap can land back on mn itself, for example when M=1 gives (0-1+1)%1 = 0. Such results
    // become (-5,-5), so a piece is never its own neighbour.
    for(int i = 0; i < R.length; i++)   
      if(R[i][0]==mn[0] && R[i][1]==mn[1])
      {
        R[i][0]=-5;
        R[i][1]=-5;
      }    
  
    return R; 
  }
  
  

  /**
   * Linear search for the first piece whose cell equals pos. It returns -1 when there is none,
   * which is always the case for the -5 value from Contig, because PlacasI and PlacasII only
   * produce non-negative coordinates.
   */
  public static int invPlacas(int pos[], int Placas[][])
  { //  a ordem - esquerda, direita, cima, baixo
      
    int Result = -1;
    for(int i = 0; i < Placas.length && Result == -1; i++)
      if((Placas[i][0] == pos[0]) && (Placas[i][1] == pos[1]))
        Result = i;
    return Result;
  }
    
    
  /**
   * Screen rectangle of a grid cell: origin plus column times cell width, and origin plus row
   * times cell height.
   */
  public static Rectangle Rect(int mn[])
  {
    return new Rectangle(Dados.Orig[0] + mn[0] * Dados.escalaW, Dados.Orig[1] + mn[1] * Dados.escalaH, Dados.escalaW, Dados.escalaH);
  }
  
  /**
   * Tests whether pto lies in the cell's upper-right triangle, with corners top-left, top-right
   * and bottom-right, that is, above the main diagonal. Points on the edges follow the insideness
   * rule of Polygon.contains.
   */
  public static boolean ptoMetadeSup00(int mn[], Point pto)
  {
    //ponto dentro do triangulo superior metade 00/11
    int verts[][] = {{Dados.Orig[0]+mn[0]*Dados.escalaW, Dados.Orig[0]+mn[0]*Dados.escalaW+Dados.escalaW, Dados.Orig[0]+mn[0]*Dados.escalaW+Dados.escalaW},
                    {Dados.Orig[1]+mn[1]*Dados.escalaH, Dados.Orig[1]+mn[1]*Dados.escalaH, Dados.Orig[1]+mn[1]*Dados.escalaH+Dados.escalaH}};
                    
    Polygon triangSup = new Polygon(verts[0],verts[1],verts[0].length);
    boolean contem = false;
    if(triangSup.contains(pto))
      contem = true;
    return contem;
  }
  /**
   * Same test for the upper-left triangle, with corners top-left, top-right and bottom-left, above
   * the anti-diagonal.
   */
  public static boolean ptoMetadeSup01(int mn[], Point pto)
  {
    //ponto dentro do triangulo superior metade 01/10
    int verts[][] = {{Dados.Orig[0]+mn[0]*Dados.escalaW, Dados.Orig[0]+mn[0]*Dados.escalaW+Dados.escalaW, Dados.Orig[0]+mn[0]*Dados.escalaW},
                    {Dados.Orig[1]+mn[1]*Dados.escalaH, Dados.Orig[1]+mn[1]*Dados.escalaH, Dados.Orig[1]+mn[1]*Dados.escalaH+Dados.escalaH}};
                    
    Polygon triangSup = new Polygon(verts[0],verts[1],verts[0].length);
    boolean contem = false;
    if(triangSup.contains(pto))
      contem = true;
    return contem;
  }
  
  
  /**
   * Left half of a cell. Integer division drops the odd pixel, so a width of 41 gives 20.
   */
  public static Rectangle RectA1(int mn[])
  {
    return new Rectangle(Dados.Orig[0] + mn[0] * Dados.escalaW, 
                            Dados.Orig[1] + mn[1] * Dados.escalaH, 
                            Dados.escalaW/2, Dados.escalaH);
  }
  /**
   * Right half of a cell. The start is truncated from origin plus (column + 0.5) times width, so
   * the two halves can overlap or leave a one-pixel gap when the width is odd.
   */
  public static Rectangle RectA2(int mn[])
  {
    return new Rectangle((int)(Dados.Orig[0] + (mn[0]+.5) * Dados.escalaW), 
                            Dados.Orig[1] + mn[1] * Dados.escalaH, 
                            Dados.escalaW/2, Dados.escalaH);
  }
  /**
   * Top half of a cell, with the height halved and truncated.
   */
  public static Rectangle RectB1(int mn[])
  {
    return new Rectangle(Dados.Orig[0] + mn[0] * Dados.escalaW, 
                            Dados.Orig[1] + mn[1] * Dados.escalaH, 
                            Dados.escalaW, (int)(Dados.escalaH/2.));
  }
  /**
   * Bottom half of a cell, starting at the truncated middle row.
   */
  public static Rectangle RectB2(int mn[])
  {
    return new Rectangle(Dados.Orig[0] + mn[0] * Dados.escalaW, 
                            (int)(Dados.Orig[1] + (mn[1]+.5) * Dados.escalaH), 
                            Dados.escalaW, (int)(Dados.escalaH/2.));
  }
  
    
  /**
   * Rectangle of the cell held by piece NPlaca in Placas.
   */
  public static Rectangle Rect(int NPlaca, int Placas[][])
  {
    return new Rectangle(Dados.Orig[0] + Placas[NPlaca][0] * Dados.escalaW, 
                            Dados.Orig[1] + Placas[NPlaca][1] * Dados.escalaH, 
                            Dados.escalaW, Dados.escalaH);
  }
  
  
  /**
   * Current drag offset in pixels of the piece moving into the empty cell, chosen by layout.
   */
  public static int[] arrastarValor()  
  {
    if(AppletPuzzle.nomeSele=="cubo")
      return Func.arrastarValorCubo();
    else
      return Func.arrastarValorNaoCubo();
      
  }
  
  /**
   * Drag progress in the cross net. Puzzle3D.nPlacaArrastar says which neighbour of the empty cell
   * moves (0 left, 1 right, 2 up, 3 down). Near a seam, the offset is turned into the moving
   * piece's own block orientation.
   */
  public static int[] arrastarValorCubo()  
  {
    // Progress fraction: the pick count divided by the maximum number of drag steps, copied into
    // both axes.
    double[] arrasta = {Puzzle3D.nPick/Puzzle3D.nMaxArrastamentos, Puzzle3D.nPick/Puzzle3D.nMaxArrastamentos};
    
    // Each neighbour moves toward the empty cell: the piece above moves +y, the piece below -y,
    // the piece on the right -x, and the piece on the left +x.
    if(Puzzle3D.nPlacaArrastar==2)
      arrasta[0] = 0;
    else if(Puzzle3D.nPlacaArrastar==3)
    {
      arrasta[0] = 0;
      arrasta[1] = - arrasta[1];
    }
    else if(Puzzle3D.nPlacaArrastar==1)
    {
      arrasta[1] = 0;
      arrasta[0] = -arrasta[0];
    }
    else 
      arrasta[1] = 0;

    // Conversion to pixels truncates toward zero. A fraction of 0.5 with 40-pixel cells gives 20.
    int arrasta01[] = {(int)(arrasta[0]*Dados.escalaW), (int)(arrasta[1]*Dados.escalaH)};   
    
    // arrasta1 starts as the unrotated offset and is changed only in the seam cases below.
    // arrasta01 stays untouched as the source.
    int arrasta1[] = arrasta01.clone();
         
    int i = Puzzle3D.nPlacaArrastar; //NPlaca
    int M = Dados.M, N = Dados.N;
    // Reads the empty cell from slot 0 of Puzzle2D.Placas, which relies on the slot-0 layout built
    // by PlacasI and PlacasII.
    int mn [] = {Puzzle2D.Placas[0][0],Puzzle2D.Placas[0][1]};
    
    
    
    // Left-neighbour seams. These tests match ContigCubo but do not check the m_aDef value. In the
    // top-block case, a +x pull of dx becomes (0,-dx).
    if(i==0)
    {
      if(mn[1]<N && mn[0]==M)
      {
        arrasta1[0] = 0;
        arrasta1[1] = -arrasta01[0]; 
      }
      
      else if(mn[1]>=N && mn[1]<2*N && mn[0]==0) 
      {
        arrasta1[0] = -arrasta01[0]; 
        arrasta1[1] = 0; 
      }
      
      else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==M)
      {
        arrasta1[0] = 0;
        arrasta1[1] = arrasta01[0]; 
      }
      
      else if(mn[1]>=3*N && mn[0]==M)
      {
        arrasta1[0] = - (arrasta01[0]);
        arrasta1[1] = 0;
      }    
    }
    

    // Up-neighbour seams. Above the top block the neighbour comes from the lowest block with the
    // same axis, so the offset is kept.
    if(i==2)
    {    
      if(mn[1] == N && mn[0]<M)  
      {
        arrasta1[0] = -arrasta01[1];
        arrasta1[1] = 0;
      
      }
      
      else if(mn[1] == 0 && mn[0]>=M && mn[0]<2*M) 
      {
        //arrasto inalterado
      }
      
      else if(mn[1] == N && mn[0]>=2*M)
      {
        arrasta1[0] = arrasta01[1];
        arrasta1[1] = 0;
      }
      
    } 
    

    // Right-neighbour seams. Depending on the block edge, the x and y parts are swapped or
    // negated.
    if(i==1)
    {    
      if(mn[1]<N && mn[0]==2*M-1)
      {
        arrasta1[0] = arrasta01[1];
        arrasta1[1] = arrasta01[0]; 
      }
      
      else if(mn[1]>=N && mn[1]<2*N && mn[0]==3*M-1)
      {
        arrasta1[0] = -arrasta01[0];
        arrasta1[1] = arrasta01[1]; 
      }
      
      else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==2*M-1) 
      {
        arrasta1[0] = arrasta01[1]; 
        arrasta1[1] = -arrasta01[0]; 
      }
      
      else if(mn[1]>=3*N && mn[0]==2*M-1)
      {
        arrasta1[0] = -arrasta01[0];
        arrasta1[1] = arrasta01[1]; 
      }

    
    }


    // Down-neighbour seams, mirroring the up-neighbour cases.
    if(i==3)
    {
      if(mn[1] == 2*N-1 && mn[0]<M)
      {
        arrasta1[0] = arrasta01[1];
        arrasta1[1] = arrasta01[0]; 
      }
      
      else if(mn[1] == 4*N-1 && mn[0]>=M && mn[0]<2*M)
      {
        //arrasto inalterado
      }
      
      else if(mn[1] == 2*N-1 && mn[0]>=2*M)
      {
        arrasta1[0] = -arrasta01[1];
        arrasta1[1] = arrasta01[0]; 
      } 
    
    }
     
    
    return arrasta1;
  }
  
  /**
   * Drag offset on the rectangular boards, taken from Puzzle3D.arrasta. At most one of the surface
   * branches below applies.
   */
  public static int[] arrastarValorNaoCubo()  
  { 
    // The clone keeps the edits below from changing Puzzle3D.arrasta.
    double[] arrasta = Puzzle3D.arrasta.clone();
    // For the "moebius" and "cilindro" menu items the y part is negated.
    if(AppletPuzzle.Moeb[0].isSelected())  
    {
      arrasta[1] = -arrasta[1];    
    }
    
    else if(AppletPuzzle.Cil[0].isSelected())
      arrasta[1] = -arrasta[1];

    
    else if(AppletPuzzle.Tor[0].isSelected() && Puzzle3D.m_aDef.getValue()>.5)
    {
      //roda 90 graus
      double arr = arrasta[1];
      // Above 0.5 on the torus, x and y swap places.
      arrasta[1] = arrasta[0];
      arrasta[0] = arr;
    }
    
    else if(AppletPuzzle.Klein[0].isSelected() && Puzzle3D.m_aDef.getValue()<=.5)
    {
      // At or below 0.5 on Klein, (x,y) becomes (y,-x).
      double arr = arrasta[1];
      arrasta[1] = -arrasta[0];
      arrasta[0] = arr;
    }
    
    // Scale to pixels, truncating toward zero.
    int arrasta1[] = {(int)(arrasta[0]*Dados.escalaW), (int)(arrasta[1]*Dados.escalaH)};
    
    return arrasta1;   
  }
  
  
  
  
  
  
  
  
  /**
   * Draws the frame around the board for the current layout.
   */
  public static void DrawExterior(Graphics g)
  {
    if(AppletPuzzle.nomeSele == "cubo")
      DrawExteriorCubo(g);
    else
      DrawExteriorNaoCubo(g);
  }
  
  /**
   * Fills everything between a large outer rectangle and the board's edge with Dados.Back_Tab. It
   * then draws the board edges, adding coloured gradients on the edges that are glued for the
   * selected surface.
   */
  public static void DrawExteriorNaoCubo(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    g2.setColor(Dados.Back_Tab);
        
    int atr = 50;
    int dir = 1;
    // Polygon of 16 points. Points 0-3 are the outer rectangle, then a cut at the left leads to
    // the board's own outline: 5 bottom-left, 7 bottom-right, 9 top-right, 11 top-left and 13 back
    // at bottom-left. Points 6, 8, 10 and 12 are the midpoints of the bottom, right, top and left
    // edges. The cut has no width, so only the frame is filled and the board is left open. dir
    // puts the right and bottom edges one pixel outside the last cells.
    int pts1[][] = {{Dados.Orig[0] - Dados.escalaW - atr, Dados.Orig[0] + Dados.Dim[0] + Dados.M * Dados.escalaW,
                    Dados.Orig[0] + Dados.Dim[0] + Dados.M * Dados.escalaW,   Dados.Orig[0] - Dados.escalaW - atr,           
                    Dados.Orig[0] - Dados.escalaW  - atr, Dados.Orig[0],
                    (int)((2 * Dados.Orig[0] + Dados.M * Dados.escalaW) / 2.0),      Dados.Orig[0] + Dados.M * Dados.escalaW + dir,
                    Dados.Orig[0] + Dados.M * Dados.escalaW + dir, Dados.Orig[0] + Dados.M * Dados.escalaW + dir, 
                    (int)((2 * Dados.Orig[0] + Dados.M * Dados.escalaW) / 2.0),       Dados.Orig[0],
                    Dados.Orig[0],  Dados.Orig[0],   
                    Dados.Orig[0] - Dados.escalaW   -   atr,     Dados.Orig[0] - Dados.escalaW   -   atr},  
                    {Dados.Orig[1] - Dados.escalaH - atr, Dados.Orig[1] - Dados.escalaH - atr,
                    Dados.Orig[1] + Dados.Dim[1] + Dados.N * Dados.escalaH, Dados.Orig[1] + Dados.Dim[1] + Dados.N * Dados.escalaH,
                    Dados.Orig[1] + Dados.N * Dados.escalaH + dir ,   Dados.Orig[1] + Dados.N * Dados.escalaH + dir   ,
                    Dados.Orig[1] + Dados.N * Dados.escalaH + dir   , Dados.Orig[1] + Dados.N * Dados.escalaH + dir,
                    (int)((2*Dados.Orig[1]+Dados.N*Dados.escalaH) / 2.0),  Dados.Orig[1]  , Dados.Orig[1],  Dados.Orig[1]  ,
                    (int)((2*Dados.Orig[1]+Dados.N*Dados.escalaH) / 2.0)  ,   Dados.Orig[1] + Dados.N * Dados.escalaH + dir  , Dados.Orig[1] + Dados.N * Dados.escalaH + dir   ,  Dados.Orig[1] - Dados.escalaH - atr }};
    
      
                    
    //esquerda em cima, esquerda em baixo, direita em cima, direita em baixo, cima em direita, cima em esquerda, baixo em direita, baixo em esquerda 
    Color corGradienteBotSolucao [][] = {{Color.blue,Color.magenta},{Color.orange,Util.CorRGB(246,93,57)},{Color.red,Color.pink},
                                         {Color.gray,Color.CYAN},{Util.CorRGB(175,105,5),Color.white},{Color.lightGray,Color.black},{Color.green,Util.CorRGB(17,90,3)}};
                        
           
    //preenche o exterior do tabuleiro
    g2.fillPolygon(pts1[0], pts1[1], pts1[0].length);
    // The four lines that follow outline the board in Dados.linha: top 11-9, bottom 5-7, left 11-5
    // and right 9-7.
    g2.setColor(Dados.Back_Tab);    

    //desenha as linhas da borda do tabuleiro
    gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][9],pts1[1][9],Dados.linha,Dados.linha);
    gradiente(g2,pts1[0][5],pts1[1][5],pts1[0][7],pts1[1][7],Dados.linha,Dados.linha);
    gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][5],pts1[1][5],Dados.linha,Dados.linha);
    gradiente(g2,pts1[0][9],pts1[1][9],pts1[0][7],pts1[1][7],Dados.linha,Dados.linha);
           
    //desenha os gradientes nas bordas
    if(AppletPuzzle.Cil[0].isSelected())
    {
      // Each glued pair of edges shares one colour pair. Endpoint order sets which end gets which
      // colour: the same order on both edges shows an untwisted gluing, and the reverse order a
      // twisted one.
      if(Puzzle3D.m_aDef.getValue()==1)
      {
        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][13],pts1[1][13],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
        gradiente(g2,pts1[0][9],pts1[1][9],pts1[0][7],pts1[1][7],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
      }         
    }
    else if(AppletPuzzle.Tor[0].isSelected())
    {
      // The torus shows its left/right gluing from 0.5 upwards, and its top/bottom gluing only at
      // exactly 1.
      if(Puzzle3D.m_aDef.getValue()>=0.5)
      {
        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][13],pts1[1][13],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
        gradiente(g2,pts1[0][9],pts1[1][9],pts1[0][7],pts1[1][7],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
      }
      if(Puzzle3D.m_aDef.getValue()==1)
      {
        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][9],pts1[1][9],corGradienteBotSolucao[1][0],corGradienteBotSolucao[1][1]);
        gradiente(g2,pts1[0][5],pts1[1][5],pts1[0][7],pts1[1][7],corGradienteBotSolucao[1][0],corGradienteBotSolucao[1][1]);
      }

    }
    else if(AppletPuzzle.Moeb[0].isSelected())
    {
      // Möbius pairs the left edge top-to-bottom with the right edge bottom-to-top, so the colours
      // run opposite ways.
      if(Puzzle3D.m_aDef.getValue()==1.0)
      {
        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][13],pts1[1][13],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
        gradiente(g2,pts1[0][7],pts1[1][7],pts1[0][9],pts1[1][9],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
      }
    }
    else if(AppletPuzzle.Klein[0].isSelected())
    {
      if(Puzzle3D.m_aDef.getValue()==1.0)
      {
        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][13],pts1[1][13],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
        gradiente(g2,pts1[0][7],pts1[1][7],pts1[0][9],pts1[1][9],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]); 
      }        
      // Klein's top/bottom pair appears from 0.5 upwards, with the same direction on both edges.
      if(Puzzle3D.m_aDef.getValue()>=.5)
      {
        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][9],pts1[1][9],corGradienteBotSolucao[1][0],corGradienteBotSolucao[1][1]);
        gradiente(g2,pts1[0][5],pts1[1][5],pts1[0][7],pts1[1][7],corGradienteBotSolucao[1][0],corGradienteBotSolucao[1][1]); 
      }
      
    }
    //planoProj
    else if(AppletPuzzle.planoProj[0].isSelected())
    {
      // The projective plane is drawn as four half-edge pairs, each half matched with the opposite
      // half on the far edge. The swapped colour order on some calls sets the direction.
      if(Puzzle3D.m_aDef.getValue()==1.0)
      {
        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][12],pts1[1][12],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]);
        gradiente(g2,pts1[0][7],pts1[1][7],pts1[0][8],pts1[1][8],corGradienteBotSolucao[0][0],corGradienteBotSolucao[0][1]); 

        gradiente(g2,pts1[0][11],pts1[1][11],pts1[0][10],pts1[1][10],corGradienteBotSolucao[1][1],corGradienteBotSolucao[1][0]);
        gradiente(g2,pts1[0][6],pts1[1][6],pts1[0][7],pts1[1][7],corGradienteBotSolucao[1][0],corGradienteBotSolucao[1][1]); 

        gradiente(g2,pts1[0][9],pts1[1][9],pts1[0][10],pts1[1][10],corGradienteBotSolucao[2][1],corGradienteBotSolucao[2][0]);
        gradiente(g2,pts1[0][6],pts1[1][6],pts1[0][5],pts1[1][5],corGradienteBotSolucao[2][0],corGradienteBotSolucao[2][1]); 

        gradiente(g2,pts1[0][9],pts1[1][9],pts1[0][8],pts1[1][8],corGradienteBotSolucao[3][0],corGradienteBotSolucao[3][1]);
        gradiente(g2,pts1[0][13],pts1[1][13],pts1[0][12],pts1[1][12],corGradienteBotSolucao[3][0],corGradienteBotSolucao[3][1]);       
        
      }
    }
      
       
  }
  
  /**
   * Same framing as the rectangular version, but the polygon follows the outline of the cross net,
   * and the seven glued edge pairs of the net are coloured pairwise.
   */
  public static void DrawExteriorCubo(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    g2.setColor(Dados.Back_Tab);
        
    int atr = 50;
    int dir = 1;
    // 22 points: 0-3 the outer rectangle, then from 4 the net's outline. Its corners are at
    // multiples of M cell widths and N cell heights, and the trailing comments give the point
    // indexes.
    int pts1[][] = {{Dados.Orig[0] - Dados.escalaW - atr, Dados.Orig[0] + Dados.Dim[0] + Dados.M * Dados.escalaW, //0
                    Dados.Orig[0] + Dados.Dim[0] + Dados.M * Dados.escalaW, Dados.Orig[0] - Dados.escalaW - atr, //2           
                    Dados.Orig[0] - Dados.escalaW  - atr, Dados.Orig[0] + Dados.M * Dados.escalaW + dir,  //4
                    Dados.Orig[0] + 2*Dados.M*Dados.escalaW + dir, Dados.Orig[0] + 2*Dados.M*Dados.escalaW + dir,//6
                    Dados.Orig[0] + 2*Dados.M*Dados.escalaW + dir,Dados.Orig[0] + 3*Dados.M*Dados.escalaW + dir,//8
                    Dados.Orig[0] + 3*Dados.M*Dados.escalaW + dir, Dados.Orig[0] + 2*Dados.M*Dados.escalaW + dir,//10
                    Dados.Orig[0] + 2*Dados.M*Dados.escalaW + dir, Dados.Orig[0] + Dados.M * Dados.escalaW ,//12
                    Dados.Orig[0] + Dados.M*Dados.escalaW,  Dados.Orig[0],  //14
                    Dados.Orig[0],  Dados.Orig[0] + Dados.M * Dados.escalaW,//16
                    Dados.Orig[0] + Dados.M * Dados.escalaW,  Dados.Orig[0] + Dados.M * Dados.escalaW, //18   
                    Dados.Orig[0] - Dados.escalaW    -   atr,  Dados.Orig[0] - Dados.escalaW    -   atr},      //20   
                    {Dados.Orig[1] - Dados.escalaH - atr, Dados.Orig[1] - Dados.escalaH - atr, //0
                    Dados.Orig[1] + Dados.Dim[1] + Dados.N * Dados.escalaH, Dados.Orig[1] + Dados.Dim[1] + Dados.N * Dados.escalaH,
                    Dados.Orig[1] + 4*Dados.N* Dados.escalaH + dir, Dados.Orig[1] + 4*Dados.N * Dados.escalaH + dir,//4
                    Dados.Orig[1] + 4*Dados.N * Dados.escalaH + dir, Dados.Orig[1] + 3*Dados.N * Dados.escalaH + dir,//6
                    Dados.Orig[1] + 2*Dados.N * Dados.escalaH + dir ,   Dados.Orig[1] + 2*Dados.N * Dados.escalaH + dir,//8
                    Dados.Orig[1] + Dados.N * Dados.escalaH ,   Dados.Orig[1] + Dados.N * Dados.escalaH, //10
                    Dados.Orig[1] ,   Dados.Orig[1], //12
                    Dados.Orig[1] + Dados.N * Dados.escalaH ,   Dados.Orig[1] + Dados.N * Dados.escalaH, //14
                    Dados.Orig[1] + 2*Dados.N * Dados.escalaH + dir ,   Dados.Orig[1] + 2*Dados.N * Dados.escalaH + dir, //16 
                    Dados.Orig[1] + 3*Dados.N * Dados.escalaH + dir ,   Dados.Orig[1] + 4*Dados.N * Dados.escalaH + dir, //18
                     Dados.Orig[1] + 4*Dados.N * Dados.escalaH + dir, Dados.Orig[1] - Dados.escalaH - atr}}; //20
      
                    
    //cores dos pares de arestas que se colam
    Color corGradienteBotSolucao [][] = {{Color.red,Color.pink},{Util.CorRGB(175,105,5),Color.white},{Color.gray,Color.magenta},
                                         {Color.blue,Color.CYAN},{Color.orange,Util.CorRGB(246,93,57)},{Color.lightGray,Color.black},{Color.green,Util.CorRGB(17,90,3)}};
                            
    
    // Below 1, every edge is drawn in the plain line colour and no gluing is shown.
    if(Puzzle3D.m_aDef.getValue()<1)
    {
      for(int i = 0; i<corGradienteBotSolucao.length;i++)
      {
        corGradienteBotSolucao[i][0] = Dados.linha;
        corGradienteBotSolucao[i][1] = Dados.linha;
      }
    
    }      
           
    //preenche o exterior do tabuleiro
    g2.fillPolygon(pts1[0], pts1[1], pts1[0].length);
    // The calls below take one colour pair per glued pair of net edges. Pair 0 joins the top edge
    // of the top block (13-12) with the bottom edge of the lowest block (5-6), matching the up and
    // down wrap in ContigCubo. Pair 1 joins the top block's left edge (13-14) with the left
    // block's top edge (15-14), and both runs end at the shared corner 14.
    g2.setColor(Dados.Back_Tab);    

    //desenha as arestas da planificacao, aos pares
    gradiente(g2,pts1[0][13],pts1[1][13],pts1[0][12],pts1[1][12],corGradienteBotSolucao[0][0], corGradienteBotSolucao[0][1]);
    gradiente(g2,pts1[0][5],pts1[1][5],pts1[0][6],pts1[1][6],corGradienteBotSolucao[0][0], corGradienteBotSolucao[0][1]); 

    gradiente(g2,pts1[0][13],pts1[1][13],pts1[0][14],pts1[1][14],corGradienteBotSolucao[1][0], corGradienteBotSolucao[1][1]);
    gradiente(g2,pts1[0][15],pts1[1][15],pts1[0][14],pts1[1][14],corGradienteBotSolucao[1][0], corGradienteBotSolucao[1][1]);

    gradiente(g2,pts1[0][15],pts1[1][15],pts1[0][16],pts1[1][16],corGradienteBotSolucao[2][0], corGradienteBotSolucao[2][1]);
    gradiente(g2,pts1[0][19],pts1[1][19],pts1[0][18],pts1[1][18],corGradienteBotSolucao[2][0], corGradienteBotSolucao[2][1]);

    gradiente(g2,pts1[0][17],pts1[1][17],pts1[0][16],pts1[1][16],corGradienteBotSolucao[3][0], corGradienteBotSolucao[3][1]);
    gradiente(g2,pts1[0][17],pts1[1][17],pts1[0][18],pts1[1][18],corGradienteBotSolucao[3][0], corGradienteBotSolucao[3][1]);

    gradiente(g2,pts1[0][8],pts1[1][8],pts1[0][9],pts1[1][9],corGradienteBotSolucao[4][0],corGradienteBotSolucao[4][1]);
    gradiente(g2,pts1[0][8],pts1[1][8],pts1[0][7],pts1[1][7],corGradienteBotSolucao[4][0],corGradienteBotSolucao[4][1]); 

    gradiente(g2,pts1[0][12],pts1[1][12],pts1[0][11],pts1[1][11],corGradienteBotSolucao[5][0],corGradienteBotSolucao[5][1]);
    gradiente(g2,pts1[0][10],pts1[1][10],pts1[0][11],pts1[1][11],corGradienteBotSolucao[5][0],corGradienteBotSolucao[5][1]);

    gradiente(g2,pts1[0][6],pts1[1][6],pts1[0][7],pts1[1][7],corGradienteBotSolucao[6][0],corGradienteBotSolucao[6][1]);
    gradiente(g2,pts1[0][10],pts1[1][10],pts1[0][9],pts1[1][9],corGradienteBotSolucao[6][0],corGradienteBotSolucao[6][1]); 
             
  }
  
  /**
   * Draws one 2-pixel line whose colour blends from cor0 at (x0,y0) to cor1 at (x1,y1). The paint
   * and stroke stay set on g2 afterwards.
   */
  public static void gradiente(Graphics2D g2,int x0,int y0,int x1,int y1, Color cor0, Color cor1)
  {
      GradientPaint cor = new GradientPaint(x0,y0,cor0,x1,y1,cor1);
      g2.setPaint(cor);
      g2.setStroke(new BasicStroke(2.0f));
      g2.drawLine(x0,y0,x1,y1);
  }
  
  
  /**
   * Frame made of four filled strips, left, right, top and bottom, each reaching atr pixels plus
   * one cell beyond the board.
   */
  public static void DrawExteriorNaoCubo2(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    g2.setColor(Dados.Back_Tab);
    int atr = 50;
    g2.fillRect(Dados.Orig[0] - Dados.escalaW - atr, Dados.Orig[1] - Dados.escalaH - atr, Dados.escalaW + atr, (Dados.N + 3) * Dados.escalaH + atr);
    g2.fillRect(Dados.Orig[0] + Dados.M * Dados.escalaW + 1, Dados.Orig[1] - Dados.escalaH - atr, Dados.escalaW + atr, (Dados.N + 3) * Dados.escalaH + atr);
    g2.fillRect(Dados.Orig[0] - Dados.escalaW - atr, Dados.Orig[1] - Dados.escalaH - atr, (Dados.M + 3) * Dados.escalaW + atr, Dados.escalaH + atr);
    g2.fillRect(Dados.Orig[0] - Dados.escalaW - atr, Dados.Orig[1] + Dados.N * Dados.escalaH + 1, (Dados.M + 3) * Dados.escalaW + atr, Dados.escalaH + atr);
  }
  
  
  /**
   * Screen position of the second copy of a dragged piece that is crossing a glued edge. Entries
   * equal to nRef mean that no copy is drawn. Only the cube version uses flip or returns a third,
   * image-index entry.
   */
  public static int[] outroRect(int nRef, int NPlaca, int Pos[][], int arrasta[], int flip)  
  {
    if(AppletPuzzle.nomeSele=="cubo")
      return Func.outroRectCubo(nRef, NPlaca, Pos, arrasta, flip);
    else
      return Func.outroRectNaoCubo(nRef, NPlaca, Pos, arrasta);
      
  }
  
  
  /**
   * Maps an image index through a seam transform. trans 1 sends 0,1,2,3 to 1,3,0,2; trans 2 is its
   * inverse; trans 3 equals trans 1 applied twice, sending 0,1,2,3 to 3,2,1,0. Any other trans, or
   * a flip outside 0..3, returns flip unchanged.
   */
  public static int flipNovo(int flip,int trans)  //0 0  -90 1   180 2   90 3
  {
    int flipN = flip;
    if(trans!=0)
    /*0:norm(00)    v(10)=00=1
    2:inv(01)    v(11)=01=3
    1:x(10)      v(01)=10=2
    3(11):dupla  v(00)=11=0
    */
    {
      if(trans==1)
      {
        if(flip == 0)
          flipN = 1;
        else if(flip == 1)
          flipN = 3;
        else if(flip == 2)
          flipN = 0;
        else if(flip == 3)
          flipN = 2;
      }
      
      else if(trans==2)
      {
        if(flip == 0)
          flipN = 2;
        else if(flip == 1)
          flipN = 0;
        else if(flip == 2)
          flipN = 3;
        else if(flip == 3)
          flipN = 1;

      }
      
      
      else if(trans==3)
      {
        if(flip == 0)
          flipN = 3;
        else if(flip == 1)
          flipN = 2;
        else if(flip == 2)
          flipN = 1;
        else if(flip == 3)
          flipN = 0;

      }
    
    }
   
    return flipN;
  }
  
  
  
  
  //Rect usado para desenhar a segunda placa na borda
  public static int[] outroRectCubo(int nRef, int NPlaca, int Pos[][], int arrasta[],int flip)   
  {
    // Copy position and image index for the cross net. All three entries start at nRef, and only a
    // seam crossing by the piece being dragged replaces them.
    int arrastaO[] = {nRef, nRef, nRef};
    int mn[] = {Puzzle2D.Placas[0][0],Puzzle2D.Placas[0][1]};

    // Finds which side of the empty cell piece NPlaca is on. If it appears more than once, the
    // last direction wins. If it is not a neighbour, i stays nRef.
    int [][] contiguas = Func.Contig(Pos[0]);
    int i=nRef;
    
    for(int j = 0; j<4;j++)
      if(Pos[NPlaca][0] == contiguas[j][0])
        if(Pos[NPlaca][1] == contiguas[j][1])
          i=j;
     
    int M = Dados.M, N = Dados.N;
    // The copy exists only while the pick count is between 1 and the maximum number of drag steps,
    // and only for the neighbour being dragged.
    if(Puzzle3D.nPick>0)
    {
      if(Puzzle3D.nPick<=Puzzle3D.nMaxArrastamentos)
      {
        if(i!=nRef)
        {
          if(i==Puzzle3D.nPlacaArrastar)
          {
          
            if(i==0)
            {
              if(mn[1]<N && mn[0]==M)
              {
                // The copy starts in the cell just past the empty cell on the seam side, outside
                // the net, and moves with the rotated drag. With M=N=2 and the empty cell at
                // (2,1), arrastarValorCubo gives (0,-dx), so the copy moves +dx toward the empty
                // cell, just like the real piece.
                arrastaO[0] = Dados.Orig[0]+(mn[0]-1) * Dados.escalaW - arrasta[1];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;    
                // The trans code for each seam turns the piece's image to match the orientation of
                // the block it enters.
                arrastaO[2] = flipNovo(flip,1);
                
                 
              }
              
              else if(mn[1]>=N && mn[1]<2*N && mn[0]==0) 
              {
                arrastaO[0] = Dados.Orig[0]+(mn[0]-1) * Dados.escalaW - arrasta[0];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;
                arrastaO[2] = flipNovo(flip,3);
                
              }
              
              else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==M)
              {
                arrastaO[0] = Dados.Orig[0]+(mn[0]-1) * Dados.escalaW + arrasta[1];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;
                arrastaO[2] = flipNovo(flip,2);                
              
              }
              else if(mn[1]>=3*N && mn[0]==M)
              {
                arrastaO[0] = Dados.Orig[0]+(mn[0]-1) * Dados.escalaW - arrasta[0];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;
                arrastaO[2] = flipNovo(flip,3);
              }
              
            }
            if(i==2)
            {    
              if(mn[1] == N && mn[0]<M)  
              {
                // Vertical seams use the same scheme: the row next to the empty cell, shifted by
                // the drag part that was rotated onto the y axis.
                arrastaO[0] = Dados.Orig[0]+mn[0]*Dados.escalaW;
                arrastaO[1] = Dados.Orig[1]+(mn[1]-1) * Dados.escalaH - arrasta[0];
                arrastaO[2] = flipNovo(flip,2);
                
              }
              else if(mn[1] == 0 && mn[0]>=M && mn[0]<2*M) 
              {
                arrastaO[0] = Dados.Orig[0]+mn[0]*Dados.escalaW;
                arrastaO[1] = Dados.Orig[1]+(mn[1]-1) * Dados.escalaH + arrasta[1];
                arrastaO[2] = flipNovo(flip,0);
              }
              
              else if(mn[1] == N && mn[0]>=2*M)
              {
                arrastaO[0] = Dados.Orig[0]+mn[0] * Dados.escalaW ;
                arrastaO[1] = Dados.Orig[1]+(mn[1]-1) * Dados.escalaH + arrasta[0];
                arrastaO[2] = flipNovo(flip,1);                
              
              }
              
            } 
            
            if(i==1)
            {    
              if(mn[1]<N && mn[0]==2*M-1)
              {
                // The right-side copy starts one column past the empty cell. The sign of the drag
                // part follows the rotation chosen in arrastarValorCubo.
                arrastaO[0] = Dados.Orig[0]+(mn[0]+1) * Dados.escalaW + arrasta[1];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;
                arrastaO[2] = flipNovo(flip,2);
              }
              
              else if(mn[1]>=N && mn[1]<2*N && mn[0]==3*M-1)
              {
                arrastaO[0] = Dados.Orig[0]+(mn[0]+1) * Dados.escalaW - arrasta[0];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;
                arrastaO[2] = flipNovo(flip,3);
              }
              
              else if(mn[1]>=2*N && mn[1]<3*N && mn[0]==2*M-1) 
              {
                arrastaO[0] = Dados.Orig[0]+(mn[0]+1) * Dados.escalaW - arrasta[1];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;
                arrastaO[2] = flipNovo(flip,1);
                 
              }
              
              else if(mn[1]>=3*N && mn[0]==2*M-1)
              {
                arrastaO[0] = Dados.Orig[0]+(mn[0]+1) * Dados.escalaW - arrasta[0];
                arrastaO[1] = Dados.Orig[1]+mn[1] * Dados.escalaH;
                arrastaO[2] = flipNovo(flip,3);
              }

            
            }

            if(i==3)
            {
              if(mn[1] == 2*N-1 && mn[0]<M)
              {
                // Down-side copy one row past the empty cell. Across the lowest block's bottom
                // edge, trans 0 keeps the image unchanged.
                arrastaO[0] = Dados.Orig[0]+mn[0] * Dados.escalaW ;
                arrastaO[1] = Dados.Orig[1]+(mn[1]+1) * Dados.escalaH + arrasta[0];
                arrastaO[2] = flipNovo(flip,1);
              }
              
              else if(mn[1] == 4*N-1 && mn[0]>=M && mn[0]<2*M) 
              {
                arrastaO[0] = Dados.Orig[0]+mn[0] * Dados.escalaW;
                arrastaO[1] = Dados.Orig[1]+(mn[1]+1) * Dados.escalaH + arrasta[1];
                arrastaO[2] = flipNovo(flip,0);
              }
              
              else if(mn[1] == 2*N-1 && mn[0]>=2*M)
              {
                arrastaO[0] = Dados.Orig[0]+mn[0] * Dados.escalaW;
                arrastaO[1] = Dados.Orig[1]+(mn[1]+1) * Dados.escalaH  - arrasta[0];
                arrastaO[2] = flipNovo(flip,2);
              }
              
            }
          }
        }
      }
    }
    
    return arrastaO;
  }
  
  /**
   * Copy position on the rectangular board. When the dragged piece's drawn corner leaves one side
   * of the board, the copy is placed entering from the opposite side in the same row or column,
   * mirrored for twisted surfaces.
   */
  public static int[] outroRectNaoCubo(int nRef, int NPlaca, int Pos[][], int arrasta[])
  {
    //Desenhando a segunda parte da peça que sai de um lado e entra do outro
    int []arrastaO = {nRef, nRef};
    // xx and yy are the piece's top-left corner, inset by one pixel and shifted by the drag.
    int xx = Dados.Orig[0]+Pos[NPlaca][0] * Dados.escalaW + 1 + arrasta[0];
    int yy = Dados.Orig[1] +Pos[NPlaca][1] * Dados.escalaH + 1 + arrasta[1];
    // er shifts the copy by 3 pixels. DrawPlaca subtracts it again when it places the copy's
    // image.
    int er = 3;
    
    int[] posPlaca = {Pos[NPlaca][0],Pos[NPlaca][1]};
    
    
    // Moebius, Klein and planoProj mirror the row across the left/right gluing, and planoProj also
    // mirrors the column across top/bottom.
    if(AppletPuzzle.Moeb[0].isSelected() ||AppletPuzzle.Klein[0].isSelected() || AppletPuzzle.planoProj[0].isSelected())
      posPlaca[1] = Dados.N - 1 - posPlaca[1];
    if(AppletPuzzle.planoProj[0].isSelected())
      posPlaca[0] = Dados.M - 1 - posPlaca[0];
      
    if(xx < Dados.Orig[0])    
    {
      // Example with cell width 40 and column 0 dragged by -10: xx = Orig-9, so the copy's x is
      // Orig+40M-11+3, one pixel right of the piece shifted by a full board width plus er.
      arrastaO[0] = Dados.Orig[0] + Dados.M * Dados.escalaW - (1 - arrasta[0]) + er;
      arrastaO[1] = Dados.Orig[1] + posPlaca[1] * Dados.escalaH + er + arrasta[1];
      
    }
    
    else if(xx > Dados.Orig[0] + (Dados.M - 1) * Dados.escalaW + 1)
    {
      // Past the right edge, the copy enters one cell left of the board, with the same drag.
      arrastaO[0] = Dados.Orig[0] - Dados.escalaW + 1 + arrasta[0] + er;
      arrastaO[1] = Dados.Orig[1] + posPlaca[1] * Dados.escalaH + er + arrasta[1];
    }    
        
    else if(yy < Dados.Orig[1]) 
    {
      // Past the top edge, the copy enters below the last row. Only the first matching side is
      // used.
      arrastaO[1] = Dados.Orig[1] + Dados.N * Dados.escalaH - (1 - arrasta[1]) + er;
      arrastaO[0] = Dados.Orig[0] + posPlaca[0] * Dados.escalaW + er + arrasta[0];
    }
    else if(yy > Dados.Orig[1] + (Dados.N - 1) * Dados.escalaH + 1)
    {
      arrastaO[1] = Dados.Orig[1] - Dados.escalaH + 1 + arrasta[1] + er;
      arrastaO[0] = Dados.Orig[0] + posPlaca[0] * Dados.escalaW + er + arrasta[0];
    }
        
    
    return arrastaO;
  }
  
  
  
  
  /**
   * Draws one piece of a rectangular board: its image at its cell, shifted by the drag if it is
   * the piece being moved, then the fill and border that show whether it can move, the wrapped
   * copy while dragging, the outline of the empty cell, and optional separator lines.
   */
  public static void DrawPlaca(Graphics g, int NPlaca, int Pos[][], BufferedImage Imgs[][], BufferedImage ImgsA[], boolean flip[], boolean sombreado)
  {  
    Graphics2D g2 = (Graphics2D)g;
    Color BordPlaca2 = Dados.BordPlaca;
    Color Sep = Dados.Sep;
    AffineTransform Trans = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
    
    // Image index per flip pair. On planoProj both flags count: (false,true) gives 1, (true,false)
    // gives 2 and (true,true) gives 3.
    int QualFlip = 0;
    if(Dados.S == "planoProj")  
    {
      if( (!flip[0]) && (!flip[1]) )
      {  
        QualFlip = 0;   
      }
      else if( (!flip[0]) && (flip[1]) )
      {
        QualFlip = 1;
      }
      else if( (flip[0]) && (!flip[1]) )
      {
        QualFlip = 2;
      }
      else if( (flip[0]) && (flip[1]) )
      {
        QualFlip = 3;
      }
    }

    else
    {

      // On the other surfaces only (false,true) picks image 1. Every other combination, flip[0]
      // included, uses image 0.
      if( (!flip[0]) && (!flip[1]) )
      {
        QualFlip = 0;   
      }
      
      else if( (flip[0]) && (!flip[1]) )
      {
        QualFlip = 0;
      }
          
      else if( (!flip[0]) && (flip[1]) )
      {
        QualFlip = 1;
      }
      else
      {
        QualFlip = 0;
      }
    }
    
    
    boolean placaArrasta = false;
    int[] arrasta = new int[2]; 
    // Any exception in this block, such as a missing image, skips the image silently while the
    // rest of the drawing continues.
    try
    {
      // The piece counts as dragged when it is the neighbour of the empty cell in direction
      // nPlacaArrastar. A -5 neighbour gives -1 from invPlacas and never matches.
      if((Puzzle3D.nPick2D > 0)&&(Func.invPlacas(Func.Contig(Pos[0])[Puzzle3D.nPlacaArrastar], Pos) == NPlaca))
      {
        placaArrasta = true;
        arrasta = arrastarValor();
        Trans.translate(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+arrasta[0],Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+arrasta[1]);
      }
      else
        Trans.translate(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW,Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH);        
      g2.drawImage(Imgs[NPlaca][QualFlip],Trans,null);
      ImgsA[NPlaca] = Imgs[NPlaca][QualFlip];
      g2.setColor(Color.BLACK);
    }
    catch(Exception e){}
    
    // With shading on, only the empty cell's four neighbours get the Dados.Placa2 fill. Every
    // other piece gets Placa1 and a transparent border.
    if(sombreado && 
      ((Func.invPlacas(Func.Contig(Pos[0])[0], Pos) == NPlaca)//esquerda
    || (Func.invPlacas(Func.Contig(Pos[0])[1], Pos) == NPlaca)//direita
    || (Func.invPlacas(Func.Contig(Pos[0])[2], Pos) == NPlaca)//cima
    || (Func.invPlacas(Func.Contig(Pos[0])[3], Pos) == NPlaca)))//baixo
    {
      g2.setColor(Dados.Placa2);
      g2.setStroke(new BasicStroke(2.0f)); 
      // The dragged piece gets the drag border colour Puzzle3D.corArrastar.
      if(
      //padrão
         placaArrasta || (Puzzle3D.estaArrastar && Puzzle3D.nPick2D > 0 
         && 
          Func.invPlacas(Func.Contig(Pos[0])[Puzzle3D.nPlacaArrastar], Pos) == NPlaca))
      {
        BordPlaca2 = Puzzle3D.corArrastar;
        
      }
      else if(Puzzle3D.estaArrastar && Puzzle3D.nPick2D > 0) 
      {//enquanto esta arrastando as bordas verdes somem
        // While some other neighbour is being dragged, this neighbour falls back to the Placa1
        // fill and a transparent border.
        BordPlaca2 = new Color(0.0f,0.0f,0.0f,0.0f);
        g2.setColor(Dados.Placa1);
      } 
      else
        BordPlaca2 = Dados.BordPlaca;
    }    
    else
    {
      g2.setColor(Dados.Placa1);
      BordPlaca2 = new Color(0.0f,0.0f,0.0f,0.0f); 
      
    } 
      
    // The fill is painted after the image, over the cell inset by one pixel, and follows the drag.
    g2.fillRect(Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + 1 + arrasta[0],
      Dados.Orig[1]+Pos[NPlaca][1] * Dados.escalaH + 1 + arrasta[1], Dados.escalaW - 2, Dados.escalaH - 2);
    
    
    // 1000 serves as the "no copy" marker checked below.
    int nRef = 1000;
    int[] arrastaO = Func.outroRect(nRef,NPlaca,Pos,arrasta,0);

    if(Puzzle3D.estaArrastar)
    {
      // The copy is drawn only while a drag is in progress and both coordinates were replaced.
      if(arrastaO[0] != nRef &&
        arrastaO[1] != nRef)
      {
        AffineTransform TransO = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        // Subtracting 3 cancels the er offset added in outroRectNaoCubo, so the image lines up
        // with the copy's fill, which starts at the raw coordinates.
        TransO.translate(arrastaO[0]-3,arrastaO[1]-3);
        
        
        // The copy's image reflects the gluing it crosses: Möbius always toggles between images 0
        // and 1, and Klein toggles only for a horizontal drag (no y part).
        int QualFlipO = QualFlip;
        if(AppletPuzzle.nomeSele=="moebius")
        {
          QualFlipO = 1-QualFlip;        
        }
        else if(AppletPuzzle.nomeSele=="klein")
        {
          if(arrasta[1] == 0)
            QualFlipO = 1-QualFlip;
        }
        else if(AppletPuzzle.nomeSele=="planoProj")
        {

          // On planoProj, a horizontal drag toggles the flip[1] value (0 and 1, 2 and 3), and a
          // vertical drag toggles the flip[0] value (0 and 2, 1 and 3).
          if(QualFlip == 0)
          {
            if(arrasta[1] == 0)
              QualFlipO = 1;
            else
              QualFlipO = 2;
          }
          else if(QualFlip == 3)
          {
            if(arrasta[1] == 0)
              QualFlipO = 2;
            else
              QualFlipO = 1;
          }
          else if(QualFlip == 2)
          {
            if(arrasta[1] == 0)
              QualFlipO = 3;
            else
              QualFlipO = 0;
          }
          else if(QualFlip == 1)
          {
            if(arrasta[1] == 0)
              QualFlipO = 0;
            else
              QualFlipO = 3;
          }
        
        }
        
        g2.drawImage(Imgs[NPlaca][QualFlipO],TransO,null);
      
        g2.fillRect(arrastaO[0], arrastaO[1], Dados.escalaW - 2, Dados.escalaH - 2);
        
        
              
        g2.setColor(BordPlaca2);
        g2.setStroke(new BasicStroke(2.0f));
        g2.drawRect(arrastaO[0], arrastaO[1], Dados.escalaW-5, Dados.escalaH-5);
      }
    }
    
    
    
    // Thin outline of the empty cell from Pos[0], drawn whatever the piece.
    g2.setColor(Dados.linha);
    g2.setStroke(new BasicStroke(1.0f));
    g2.drawRect(Dados.Orig[0]+Pos[0][0]*Dados.escalaW, Dados.Orig[1]+Pos[0][1]*Dados.escalaH, Dados.escalaW, Dados.escalaH); //peça branca
    //Aqui: Cor e espessura da borda indicadora
    g2.setStroke(new BasicStroke(2.0f));
    g2.setColor(BordPlaca2);//cor da borda

    // 2-pixel border inset by 3 pixels, shifted with the drag, in the colour chosen above. It is
    // invisible when that colour is transparent.
    g2.drawRect(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+3+arrasta[0], Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+3+arrasta[1],
    Dados.escalaW-5, Dados.escalaH-5);
    
    
    
    //Desenha a divisoria de separação
    
    if(AppletPuzzle.modosPick[0][0].isSelected()    
    || (AppletPuzzle.modosPick[0][1].isSelected()
      && 
          !Puzzle2D.semTraco&&(
          !Puzzle3D.estaArrastar
          ||(
          (Puzzle3D.estaArrastar&&Puzzle3D.nPick2D <= 0) //enquanto arrasta nao deseha o separador quando esta em arrata da beirada
          ))))
    {   
            //Peça na posição inicial é diferente de zero
      if((Puzzle3D.m_aDef.getValue() == 1) && (NPlaca!=0)&&(Dados.M == 2 && Dados.N % 2 == 1) && 
          //Verifica se é Moeb ou klein
          (AppletPuzzle.Moeb[0].isSelected() || AppletPuzzle.Klein[0].isSelected()) && 
          // e se a peça na posição 0 esta no meio
          Puzzle2D.Placas[0][1] == (Dados.N + 1) / 2 - 1 &&
          //e se a peça na posição NPlaca esta no meio
          Pos[NPlaca][1] == (Dados.N + 1) / 2 - 1
          && AppletPuzzle.luzes[0].isSelected()
      ) //destaque para a linha que divide as placas
      {
        // Vertical line through the middle of the piece, when both the piece and the empty cell
        // sit in the middle row of a 2-column board with an odd row count. For N=5 that is row
        // (5+1)/2-1 = 2, the row that the Möbius and Klein mirroring maps onto itself.
        g2.setColor(Sep);
        g2.drawLine(Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + Dados.escalaW / 2, 
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + 4,  
                    Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + Dados.escalaW / 2, 
                    Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + Dados.escalaH - 3);
      }
      
      // On planoProj with the luzes item selected, the same middle-line rule applies. The 2-row,
      // odd-column case draws a horizontal line instead.
      if((AppletPuzzle.nomeSele=="planoProj")&&(AppletPuzzle.luzes[0].isSelected()))
      {
        if((Puzzle3D.m_aDef.getValue() == 1) && (NPlaca!=0)&&(Dados.M == 2 && Dados.N % 2 == 1) && 
            //e se a peça na posição NPlaca esta no meio
            Pos[NPlaca][1] == (Dados.N + 1) / 2 - 1&&  
            //e se a peça na posição 0 esta no meio
            Puzzle2D.Placas[0][1] == (Dados.N + 1) / 2 - 1)
        {
          g2.setColor(Sep);
          g2.drawLine(Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + Dados.escalaW / 2, 
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + 4,  
                      Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + Dados.escalaW / 2, 
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + Dados.escalaH - 3); 
        }
        else if((Puzzle3D.m_aDef.getValue() == 1) && (NPlaca!=0)&&(Dados.N == 2 && Dados.M % 2 == 1) && 
            //e se a peça na posição NPlaca esta no meio
            Pos[NPlaca][0] == (Dados.M + 1) / 2 - 1&&  
            //e se a peça na posição 0 esta no meio
            Puzzle2D.Placas[0][0] == (Dados.M + 1) / 2 - 1)
        {
          g2.setColor(Sep);
          g2.drawLine(Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW,                
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + Dados.escalaH / 2, 
                      Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + Dados.escalaW, 
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + Dados.escalaH / 2);
        }
        
        // With the empty cell in a corner, the neighbour above or below it gets a diagonal:
        // top-left to bottom-right (divisoria1) for the (0,0) and (M-1,N-1) corners, and the other
        // diagonal (divisoria2) for the other two corners.
        boolean divisoria1 = false;
        boolean divisoria2 = false;
        if( (Func.invPlacas(Func.Contig(Pos[0])[0], Pos) == NPlaca)//esquerda
        || (Func.invPlacas(Func.Contig(Pos[0])[1], Pos) == NPlaca)//direita
        || (Func.invPlacas(Func.Contig(Pos[0])[2], Pos) == NPlaca)//cima
        || (Func.invPlacas(Func.Contig(Pos[0])[3], Pos) == NPlaca)) 
        {
          if ((Pos[0][0]==0) && (Pos[0][1]==0))
          {
            if (Func.invPlacas(Func.Contig(Pos[0])[2],Pos) == NPlaca)//cima
              divisoria1 = true;
          }    
          else if((Pos[0][0]==Dados.M-1) && (Pos[0][1]==0))
          {  
            if (Func.invPlacas(Func.Contig(Pos[0])[2],Pos) == NPlaca)//cima
              divisoria2 = true;
          }  
          else if((Pos[0][0]==0) && (Pos[0][1]==Dados.N-1))
          { 
            if (Func.invPlacas(Func.Contig(Pos[0])[3],Pos) == NPlaca)//baixo
              divisoria2 = true;
          }  
          else if((Pos[0][0]==Dados.M-1) && (Pos[0][1]==Dados.N-1))
          { 
            if (Func.invPlacas(Func.Contig(Pos[0])[3],Pos) == NPlaca)//baixo
              divisoria1 = true;
          }      
        }

        if(divisoria1)
        {
          g2.setColor(Sep);
          g2.drawLine(Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW,                
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH, 
                      Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + Dados.escalaW, 
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + Dados.escalaH);
        }
        else if(divisoria2)
        {
          g2.setColor(Sep);
          g2.drawLine(Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + Dados.escalaW,                
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH, 
                      Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW, 
                      Dados.Orig[1] + Pos[NPlaca][1] * Dados.escalaH + Dados.escalaH);
        }
      }
    }
    
    // Thin outline of the piece's cell at its own position, ignoring the drag.
    g2.setColor(Dados.linha);
    g2.setStroke(new BasicStroke(1.0f));
    g2.drawRect(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW, Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH, Dados.escalaW, Dados.escalaH); 
  }
  

  
  /**
   * Cube version of DrawPlaca. It uses a different flip-to-image mapping, takes the copy's image
   * index from outroRectCubo, and draws no separator lines.
   */
  public static void DrawPlacaCubo(Graphics g, int NPlaca, int Pos[][], BufferedImage Imgs[][], BufferedImage ImgsA[], boolean flip[], boolean sombreado)
  {  
    Graphics2D g2 = (Graphics2D)g;
    Color BordPlaca2 = Dados.BordPlaca;
    AffineTransform Trans = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
    int QualFlip = 0;
    
    // Here flip[0] adds 1 and flip[1] adds 2, which is the reverse of planoProj in DrawPlaca:
    // (false,true) gives 2 and (true,false) gives 1.
    if( (!flip[0]) && (!flip[1]) )
      QualFlip = 0;
    else if( (!flip[0]) && (flip[1]) )
      QualFlip = 2;
    else if( (flip[0]) && (!flip[1]) )
      QualFlip = 1;
    else QualFlip = 3;
    
    boolean placaArrasta = false;
    int[] arrasta = new int[2]; 
    try
    {
      if((Puzzle3D.nPick2D > 0)&&(Func.invPlacas(Func.Contig(Pos[0])[Puzzle3D.nPlacaArrastar], Pos) == NPlaca))
      {
        placaArrasta = true;
        arrasta = arrastarValor();
        Trans.translate(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+arrasta[0],Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+arrasta[1]);
      }
      else
        Trans.translate(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW,Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH);        
      g2.drawImage(Imgs[NPlaca][QualFlip],Trans,null);
      ImgsA[NPlaca] = Imgs[NPlaca][QualFlip];
      g2.setColor(Color.BLACK);
    }
    catch(Exception e){}
    
    if(sombreado && ((Func.invPlacas(Func.Contig(Pos[0])[0], Pos) == NPlaca)
      || (Func.invPlacas(Func.Contig(Pos[0])[1], Pos) == NPlaca)
      || (Func.invPlacas(Func.Contig(Pos[0])[2], Pos) == NPlaca)
      || (Func.invPlacas(Func.Contig(Pos[0])[3], Pos) == NPlaca)))
    {
      g2.setColor(Dados.Placa2);
      g2.setStroke(new BasicStroke(2.0f)); 
      if(placaArrasta || (Puzzle3D.estaArrastar && Puzzle3D.nPick2D > 0 && Func.invPlacas(Func.Contig(Pos[0])[Puzzle3D.nPlacaArrastar], Pos) == NPlaca))
      {
        BordPlaca2 = Puzzle3D.corArrastar;
        
      }
          
      else if(Puzzle3D.estaArrastar && Puzzle3D.nPick2D > 0) //enquanto esta arrastando as bordas verdes somem
      {
        BordPlaca2 = new Color(0.0f,0.0f,0.0f,0.0f);
        g2.setColor(Dados.Placa1);
      }     
      else
        BordPlaca2 = Dados.BordPlaca;
    }    
    else
    {
      g2.setColor(Dados.Placa1);
      BordPlaca2 = new Color(0.0f,0.0f,0.0f,0.0f);
      
    } 
      
    g2.fillRect(Dados.Orig[0] + Pos[NPlaca][0] * Dados.escalaW + 1 + arrasta[0],
      Dados.Orig[1]+Pos[NPlaca][1] * Dados.escalaH + 1 + arrasta[1], Dados.escalaW - 2, Dados.escalaH - 2);
    
    
    int nRef = 1000;
    // QualFlip is passed through so that flipNovo can turn it for the seam being crossed.
    int[] arrastaO = Func.outroRect(nRef,NPlaca,Pos,arrasta,QualFlip);

    if(Puzzle3D.estaArrastar)    
    {
      if(arrastaO[0] != nRef &&
        arrastaO[1] != nRef)
      {
        AffineTransform TransO = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        // outroRectCubo adds no 3-pixel shift, so the image goes at the raw position and the
        // border below adds the 3-pixel inset itself.
        TransO.translate(arrastaO[0],arrastaO[1]);
        
        // Image index chosen by outroRectCubo through flipNovo.
        int QualFlipO = arrastaO[2];
              
        g2.drawImage(Imgs[NPlaca][QualFlipO],TransO,null);
      
        g2.fillRect(arrastaO[0], arrastaO[1], Dados.escalaW - 2, Dados.escalaH - 2);
        
        
              
        g2.setColor(BordPlaca2);
        g2.setStroke(new BasicStroke(2.0f));
        g2.drawRect(arrastaO[0]+3, arrastaO[1]+3, Dados.escalaW-5, Dados.escalaH-5);
      }
    }
    
    
    g2.setColor(Dados.linha);
    g2.setStroke(new BasicStroke(1.0f));
    g2.drawRect(Dados.Orig[0]+Pos[0][0]*Dados.escalaW, Dados.Orig[1]+Pos[0][1]*Dados.escalaH, Dados.escalaW, Dados.escalaH); //peça branca
    //Aqui: Cor e espessura da borda indicadora
    g2.setStroke(new BasicStroke(2.0f));
    g2.setColor(BordPlaca2);//cor da borda

    g2.drawRect(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+3+arrasta[0], Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+3+arrasta[1],
    Dados.escalaW-5, Dados.escalaH-5);
        
    
    // Thin outline at the piece's own cell, drawn last so it stays on top of the fill.
    g2.setColor(Dados.linha);
    g2.setStroke(new BasicStroke(1.0f));
    g2.drawRect(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW, Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH, Dados.escalaW, Dados.escalaH); //borda das pecas    
  }
  
  
  
  
  /**
   * Index of the first selected item. If none is selected it returns rb.length-1, and for an empty
   * array it returns 0.
   */
  public static int Get_Sel(JRadioButtonMenuItem[] rb)
  {
    int Result = 0;
    int i = 0;
    boolean flag = false;
    while(i < rb.length && !flag)
    {
      // Result is set before the check, so when the loop stops on a selected item, Result already
      // holds that item's index.
      Result = i;
      flag = rb[i].isSelected();
      i++;
    }
    return Result;
  }
  
  /**
   * Clears every item, then selects item s. An s outside the array throws after everything has
   * been cleared.
   */
  public static void sel_rb(JRadioButtonMenuItem[] rb, int s)
  {
    for(int i = 0; i < rb.length; i++)
      rb[i].setSelected(false);
    rb[s].setSelected(true);
  }
}
