/*
 * Builds a shuffle submenu with two items and handles their clicks. The labels come from
 * LegendasComuns in the language given by AppletPuzzle.nLingua. A click either shows dynamic help
 * or ends any 3D drag in progress, then sets Puzzle2D.paridade, flags Puzzle2D for recreation and
 * calls the matching AppletPuzzle action. The legend arrays must be loaded before construction,
 * because the field initializer and the constructor index them.
 */
package puzzle.puzzleClasses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuBaralha   implements ActionListener{
        JMenu menu = new JMenu(LegendasComuns.baralhar[AppletPuzzle.nLingua]);
   
        JMenuItem Bpar;
        JMenuItem Bimpar;
         public MenuBaralha (){
            this.menu.setBackground(Dados.back_menu);
            this.menu.setForeground(  LegendasComuns.corLegenda);
            this.menu.setFont( LegendasComuns.tipoLetraLegenda);
            this.menu.setOpaque(true);
            
            this.Bpar = new JMenuItem( LegendasComuns.Bpar[AppletPuzzle.nLingua]);
            this.Bpar.addActionListener(this);
            this.Bpar.setBackground(Dados.back_menu);
            this.Bpar.setForeground( LegendasComuns.corLegenda);
            this.Bpar.setFont( LegendasComuns.tipoLetraLegenda);
            this.Bimpar = new JMenuItem( LegendasComuns.Bimpar[AppletPuzzle.nLingua]);
            this.Bimpar.addActionListener(this);
            this.Bimpar.setBackground(Dados.back_menu);
            this.Bimpar.setForeground( LegendasComuns.corLegenda);
            this.Bimpar.setFont( LegendasComuns.tipoLetraLegenda);
            
            menu.add(Bpar);
            menu.add(Bimpar);
               
        }
        
        public void actionPerformed(ActionEvent evento) {
            // While dynamic help is on, a click only shows help for the item and changes no puzzle
            // state.
            if (Ajuda.ajudaDinamica) AppletPuzzle.ajudaDinamica(evento.getSource());
            else {
                JMenuItem QualItem = (JMenuItem) evento.getSource();
                if (QualItem == Bpar) {
                    // A pending drag is finished first so the dragged piece is settled before the
                    // pieces are rebuilt.
                    if (Puzzle3D.estaArrastar) Puzzle3D.arrastamentoFinal( Puzzle3D.nPlacaArrastar);
                    Puzzle2D.prim = false;
                    // Even value: with M=3 and N=4 this gives 2*4 = 8, while the other item adds
                    // one for 9.
                    Puzzle2D.paridade = 2*Math.max(Dados.M,Dados.N);
                    Puzzle2D.cria = true;
                    AppletPuzzle.ButPar();
                
                } else{
                    if (Puzzle3D.estaArrastar) Puzzle3D.arrastamentoFinal( Puzzle3D.nPlacaArrastar);
                    Puzzle2D.paridade = 2*Math.max(Dados.M,Dados.N) + 1;
                    Puzzle2D.cria = true;
                    Puzzle2D.prim = false;
                    AppletPuzzle.ButImpar();
                }
            }
        }
     
     
     
}
