/*
 * Swing action that rebuilds the piece collection and flip state for the current Dados.M by
 * Dados.N grid, marks a fresh start and repaints the given panel.
 */
package puzzle.puzzleClasses;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RecriarPlacas extends AbstractAction
/**
 * Accao recriar a colecção das placas de puzzle.
**/
{
   private static final long serialVersionUID = 1L;
   final Puzzle2D puzzle;
   
   RecriarPlacas(Puzzle2D puzzle){
      this.puzzle = puzzle;
   }
   public void actionPerformed(ActionEvent e) {
      Puzzle2D.Placas = Func.PlacasII(Dados.M,Dados.N);
      Puzzle2D.Flip = Func.FlipI(Dados.M,Dados.N);
      Puzzle2D.inicioApplet = true;
      puzzle.repaint();
   }
}
