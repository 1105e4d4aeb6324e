/*
 * Loads a picture from a file or class resource, or draws a synthetic one, and cuts it into puzzle
 * tiles, storing each tile with three transformed copies. A constructor first shrinks the picture
 * to fit the Dados size limits. In cube mode it crops the picture to a 3M by 4N grid of square
 * cells. It then hands the picture to a split method, which fills the static bis table. All
 * results live in static fields, so each new instance replaces the tiles every other user of the
 * class sees. The rotate and mirror helpers create their canvases from AppletPuzzle.painelCentral,
 * so that panel must exist before any split runs.
 */
package puzzle.puzzleClasses;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

import jv.objectGui.PsImage;
import jv.vecmath.PdVector;

class Cria_BuffImgs {

    /**
     * Every split method overwrites these with the size of the image it was given, so they
     * describe the last image split.
     */
    static int W, H; // LarguraOR e AlturaOR da Imagem renderizada
    double w;
    double h;
    Graphics2D g2;
    /**
     * Source icon as loaded by a constructor, replaced by a smaller copy whenever a shrink step
     * runs.
     */
    static ImageIcon IIcon;
    /**
     * Every constructor sets this; in cube mode it becomes the top-left crop whose sides are whole
     * multiples of the cell size.
     */
    static BufferedImage bi; // imagem completa do puzzle
    /**
     * Indexed [tile][variant]. Tile 0 carries no image and real tiles start at 1; variant 0 is the
     * plain cell and variants 1 to 3 are the transformed copies made by the split method.
     */
    static BufferedImage bis[][]; //  imagens do puzzle

    /**
     * Copies any AWT Image into an opaque RGB buffer of the same size, so the split and transform
     * code can use getSubimage and drawImage with a transform on it.
     */
    public static BufferedImage ImgToBuff(Image I, ImageObserver  IObs) {
        BufferedImage Result = null;
        try {
            // getWidth and getHeight return -1 while the size is still unknown, and the
            // BufferedImage constructor throws IllegalArgumentException for sizes of 0 or less;
            // that exception is caught, so the method returns null in those cases.
            Result = new BufferedImage(I.getWidth(IObs), I.getHeight(IObs), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = Result.createGraphics();
            g2.drawImage(I, 0, 0, IObs);
        } catch (IllegalArgumentException e) {
        }
        return Result;
    }    

    /**
     * Loads the picture at caminhoImg through PsImage and stretches it to exactly W by H. Each
     * axis is scaled on its own, so the aspect ratio is not kept. The W and H parameters hide the
     * static fields of the same name, and those fields are left untouched.
     */
    public static ImageIcon cropIcon(String caminhoImg, int W, int H) {
        BufferedImage image = Cria_BuffImgs.ImgToBuff(new PsImage(caminhoImg).getImage(), null);
        // Example: a 400x200 source stretched to 100x100 gives fEW = 0.25 and fEH = 0.5.
        double fEW = (double) W / image.getWidth();
        double fEH = (double) H / image.getHeight();
        BufferedImage Result = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        AffineTransform trans = new AffineTransform();
        trans.scale(fEW, fEH);
        Graphics2D g2 = Result.createGraphics();
        // Fills the whole canvas before drawing, so any edge pixel the scaled draw misses after
        // rounding has a defined colour.
        g2.fillRect(0, 0, W, H);
        g2.drawImage(image, trans, null);
        ImageIcon img = new ImageIcon();
        img.setImage(Result);
        return img;
    }

    /**
     * Does the same stretch as cropIcon but starts from an existing icon and returns the raw
     * buffer. If the icon's size is still unknown, ImgToBuff returns null and the getWidth call
     * below throws NullPointerException.
     */
    public static BufferedImage cropIconB2(ImageIcon icon, int W, int H) {
        BufferedImage image = Cria_BuffImgs.ImgToBuff(icon.getImage(), null);
        double fEW = (double) W / image.getWidth();
        double fEH = (double) H / image.getHeight();
        BufferedImage Result = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        AffineTransform trans = new AffineTransform();
        trans.scale(fEW, fEH);
        Graphics2D g2 = Result.createGraphics();
        g2.fillRect(0, 0, W, H);
        g2.drawImage(image, trans, null);
        return Result;
    }

    /**
     * Does the same stretch as cropIconB2 but wraps the buffer in an ImageIcon. The constructors
     * use it to shrink an oversized source.
     */
    public static ImageIcon cropIconB(ImageIcon icon, int W, int H) {
        BufferedImage image = Cria_BuffImgs.ImgToBuff(icon.getImage(), null);
        double fEW = (double) W / image.getWidth();
        double fEH = (double) H / image.getHeight();
        BufferedImage Result = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        AffineTransform trans = new AffineTransform();
        trans.scale(fEW, fEH);
        Graphics2D g2 = Result.createGraphics();
        g2.fillRect(0, 0, W, H);
        g2.drawImage(image, trans, null);
        ImageIcon img = new ImageIcon();
        img.setImage(Result);
        return img;
    }

    /**
     * Loads the file at path, shrinks it to fit, crops it in cube mode and fills bi and bis. Any
     * exception is caught and reported with a console message instead of being thrown.
     */
    public Cria_BuffImgs(String path, int M, int N) {
        int celula;
        // tanto cubo como retangular
        try {
            Cria_BuffImgs.IIcon = new ImageIcon(path);
            // Shrinking starts only when the width exceeds MaxW or the height exceeds MaxH/2 - 30.
            // The target box is smaller, MaxW - 6 by MaxH/2 - 80. Example with MaxW 800 and MaxH
            // 700: a 1000x600 icon starts the shrink, the box is 794x270, and the height step
            // gives 450x270, which already fits the width.
            if (IIcon.getIconWidth() > Dados.MaxW || IIcon.getIconHeight() > (Dados.MaxH / 2.0 - 30)) {
                double WI = IIcon.getIconWidth();
                double HI = IIcon.getIconHeight();
                double W = Dados.MaxW - 6;
                double H = (Dados.MaxH / 2.0 - 30) - 50;
                // Height is fitted first while keeping the aspect ratio, then the result is
                // checked against the width. Using two steps ensures both limits hold even when
                // one scaling alone would break the other.
                if (HI > H) {
                    IIcon = Cria_BuffImgs.cropIconB(IIcon, (int) (H * WI / HI), (int) H);
                }
                // The sizes are read again because the height step may have replaced IIcon.
                WI = IIcon.getIconWidth();
                HI = IIcon.getIconHeight();
                if (WI > W) {
                    IIcon = Cria_BuffImgs.cropIconB(IIcon, (int) W, (int) (W * HI / WI));
                }
            }
            // The icon's own observer is passed, so a size that is still unknown reaches ImgToBuff
            // as -1 and makes it return null.
            bi = ImgToBuff(IIcon.getImage(), IIcon.getImageObserver());
            if (Puzzle3D.nome == "cubo") {
                // Cell side = floor(height / 4N) using Dados.N, reduced to floor(width / 3M) when
                // 3M cells would not fit across. Example with Dados.M = Dados.N = 1 and a 600x500
                // image: celula = 125, 375 <= 600, so the crop is 375x500 and every cell is
                // 125x125.
                celula = (int) Math.floor(bi.getHeight() / (4.0 * Dados.N));
                if ((celula * 3 * Dados.M) > bi.getWidth()) {
                    celula = (int) Math.floor(bi.getWidth() / (3.0 * Dados.M));
                }
                bi = bi.getSubimage(0, 0, celula * 3 * Dados.M, celula * 4 * Dados.N);
                // The crop uses Dados.M and Dados.N while the split uses the parameters M and N,
                // so the cells line up with the crop only when the two pairs are equal.
                bis = Divide_ImgMesmoCubo(bi, M, N);
            } else {
                bis = Divide_Img(bi, M, N);
            }
        } catch (Exception e) {
            // A null or unreadable image, or any other failure above, ends up here. bi, bis and
            // IIcon keep whatever values they held when the exception was raised.
            System.out.println("Insira uma imagem que no máximo tenha de tamanho: " + (Dados.MaxW - 6) + "x" + (Dados.MaxH - 50));
        }
    }

    /**
     * Performs the same fitting and cube crop as the path constructor, but loads through
     * Util.createAppletImageIcon with c and path. It has no catch, so failures reach the caller.
     */
    public Cria_BuffImgs(Class c, String path, int M, int N) {
        // tanto cubo como retangular
        IIcon = Util.createAppletImageIcon(c, path, "");
        int celula;
        if (IIcon.getIconWidth() > Dados.MaxW || IIcon.getIconHeight() > (Dados.MaxH / 2.0 - 30)) {
            double WI = IIcon.getIconWidth();
            double HI = IIcon.getIconHeight();
            double W = Dados.MaxW - 6;
            double H = (Dados.MaxH / 2.0 - 30) - 50;
            if (HI > H) {
                IIcon = Cria_BuffImgs.cropIconB(IIcon, (int) (H * WI / HI), (int) H);
            }
            WI = IIcon.getIconWidth();
            HI = IIcon.getIconHeight();
            if (WI > W) {
                IIcon = Cria_BuffImgs.cropIconB(IIcon, (int) W, (int) (W * HI / WI));
            }
        }
        bi = ImgToBuff(IIcon.getImage(), IIcon.getImageObserver());
        // Here the crop depends on Puzzle3D.nome while the choice of split below depends on
        // AppletPuzzle.nomeSele. When nomeSele is not "cubo", Divide_Img checks Puzzle3D.nome
        // again.
        if (Puzzle3D.nome=="cubo") {
            celula = (int) Math.floor(bi.getHeight() / (4.0 * Dados.N));
            if ((celula * 3 * Dados.M) > bi.getWidth()) {
                celula = (int) Math.floor(bi.getWidth() / (3.0 * Dados.M));
            }
            bi = bi.getSubimage(0, 0, celula * 3 * Dados.M, celula * 4 * Dados.N);
        }
        if (AppletPuzzle.nomeSele == "cubo") {
            bis = Divide_ImgMesmoCubo(bi, M, N);
        } else {
            bis = Divide_Img(bi, M, N);
        }

    }

    /**
     * Cuts bi into a 3M by 4N cell grid and keeps only the cells of a cross-shaped cube net. Each
     * kept cell is stored with its right-rotated, left-rotated and half-turned copies.
     */
    public static BufferedImage[][] Divide_ImgMesmoCubo(BufferedImage bi, int M, int N) {
        // Holds 6MN slots, the number of cells on the cube net. Slot 0 is left out and one net
        // cell is skipped, so the 6MN - 1 tiles land in slots 1 to 6MN - 1.
        BufferedImage Result[][] = new BufferedImage[6 * M * N][4];
        W = bi.getWidth();
        H = bi.getHeight();
        double w = (double) W / (3.0 * M);
        double h = (double) H / (4.0 * N);
        int Conta = 1;
        // This sets row 0 itself to null, not to an array of four nulls, so reading bis[0][k]
        // throws.
        Result[0] = null;
        for (int i = 0; i < 4 * N; i++) {
            for (int j = 0; j < 3 * M; j++) { // cubo
                // The kept cells are: the middle third of columns in the first N rows, every
                // column in rows N to 2N - 1, and the middle third of columns in the last 2N rows,
                // minus the cell at row 4N-1, column 2M-1. Example M = N = 1: (0,1), (1,0), (1,1),
                // (1,2) and (2,1) are kept, and (3,1) is skipped, giving 5 tiles.
                if (!(j == 2 * M - 1 && i == 4 * N - 1) // a ultima imagem nao é usada
                        && ((i < N && j >= M && j < 2 * M) // cima
                        || (i >= N && i < 2 * N) // meio
                        || (i >= 2 * N && j >= M && j < 2 * M))) // baixo
                {
                    Result[Conta][0] = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g2 = Result[Conta][0].createGraphics();
                    // Cell size and origin are truncated from doubles, so any fractional leftover
                    // along the right and bottom edges is dropped.
                    g2.drawImage(bi.getSubimage((int) (j * w), (int) (i * h), (int) w, (int) h), null, 0, 0);
                    Result[Conta][1] = Cria_BuffImgs.Roda_BIDireita(Result[Conta][0]);
                    Result[Conta][2] = Cria_BuffImgs.Roda_BIEsquerda(Result[Conta][0]);
                    Result[Conta][3] = Cria_BuffImgs.Inv_BIVerHor(Result[Conta][0]);
                    Conta++;
                }
            }
        }
        return Result;
    }

    /**
     * Draws a synthetic picture with Cria_Buff_Img, dim[0] wide and dim[1] high, and splits it.
     * Num_ou_Pontos picks what each cell shows.
     */
    public Cria_BuffImgs(int Num_ou_Pontos, int M, int N, int dim[]) { // quando as imagens nao estao disponiveis
        // In cube mode the drawn picture holds all 12MN cells; Divide_Img then keeps only the
        // first 6MN - 1 of them in reading order.
        Cria_BuffImgs.bi = Cria_Buff_Img(Num_ou_Pontos, M, N, dim);
        bis = Divide_Img(bi, M, N);
    }

    /**
     * Chooses the split by Puzzle3D.nome: the row-major cube split when it is "cubo", otherwise
     * the plain M by N grid.
     */
    public static BufferedImage[][] Divide_Img(BufferedImage bi, int M, int N) {
        if (Puzzle3D.nome=="cubo") {
            return Divide_ImgCubo(bi, M, N);
        }
        return Divide_ImgNaoCubo(bi, M, N);
    }

    /**
     * Cuts the 3M by 4N grid in reading order and keeps the first 6MN - 1 cells, each with the
     * same three transformed copies as the cross split. Row 0 of the result is null.
     */
    public static BufferedImage[][] Divide_ImgCubo(BufferedImage bi, int M, int N) {
        BufferedImage Result[][] = new BufferedImage[6 * M * N][4];
        W = bi.getWidth();
        H = bi.getHeight();
        double w = (double) W / (3.0 * M);
        double h = (double) H / (4.0 * N);
        int Conta = 1;
        Result[0] = null;
        for (int i = 0; i < 4 * N; i++) {
            // j advances in the loop body and Conta in the loop header. Once Conta reaches 6MN the
            // inner loop stops on every later row, so the remaining cells are ignored. Example M =
            // N = 1: the 5 tiles are the three cells of row 0 and the first two cells of row 1.
            for (int j = 0; j < 3 * M && Conta < 6 * M * N; Conta++) { // cubo
                Result[Conta][0] = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2 = Result[Conta][0].createGraphics();
                g2.drawImage(bi.getSubimage((int) (j * w), (int) (i * h), (int) w, (int) h), null, 0, 0);
                Result[Conta][1] = Cria_BuffImgs.Roda_BIDireita(Result[Conta][0]);
                Result[Conta][2] = Cria_BuffImgs.Roda_BIEsquerda(Result[Conta][0]);
                Result[Conta][3] = Cria_BuffImgs.Inv_BIVerHor(Result[Conta][0]);
                j++; // cubo
            }
        }
        return Result;
    }
    
     /**
      * Flat version of the row-major cube split. It makes no transformed copies and starts at
      * index 0, so it returns all 6MN cells in reading order.
      */
     public static BufferedImage[] DivideImg(BufferedImage bi, int M, int N) {
        BufferedImage[] Result = new BufferedImage[6 * M * N];
        W = bi.getWidth();
        H = bi.getHeight();
        double w = (double) W / (3.0 * M);
        double h = (double) H / (4.0 * N);
        int Conta = 0;
        // The first loop pass overwrites this slot, so index 0 holds the first cell.
        Result[0] = null;
        for (int i = 0; i < 4 * N; i++) {
            for (int j = 0; j < 3 * M && Conta < 6 * M * N; Conta++) { // cubo
                Result[Conta] = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2 = Result[Conta].createGraphics();
                g2.drawImage(bi.getSubimage((int) (j * w), (int) (i * h), (int) w, (int) h), null, 0, 0);
                j++; // cubo
            }
        }
        return Result;
    }
      

    /**
     * Splits bi into an M by N grid for the flat puzzle. The bottom-right cell is never cut,
     * leaving M*N - 1 tiles in slots 1 to M*N - 1; slot 0 stays as an array of four nulls.
     */
    public static BufferedImage[][] Divide_ImgNaoCubo(BufferedImage bi, int M, int N) {  // nao cubo
        BufferedImage Result[][] = new BufferedImage[M * N][4];
        W = bi.getWidth();
        H = bi.getHeight();
        // Cell sizes are truncated, so leftover pixels on the right and bottom are dropped.
        // Example: a width of 605 with M = 4 gives WW = 151, and only 604 columns are used.
        int WW = (int) ((double) W / M);
        int HH = (int) ((double) H / N);
        int Conta = 1;
        for (int i = 0; i < N; i++) {
            // Conta stops at M*N - 1, which is why the last grid cell is never cut. Example M = N
            // = 3: tiles 1 to 8 fill every cell except row 2, column 2.
            for (int j = 0; j < M && Conta < M * N; Conta++) {
                Result[Conta][0] = new BufferedImage(WW, HH, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2 = Result[Conta][0].createGraphics();
                g2.drawImage(bi.getSubimage(j * WW, i * HH, WW, HH), null, 0, 0);
                // Variants for the flat puzzle: 1 is flipped top to bottom, 2 is mirrored left to
                // right, and 3 is turned a half turn.
                Result[Conta][1] = Cria_BuffImgs.Inv_BIHor(Result[Conta][0]);
                Result[Conta][2] = Cria_BuffImgs.Inv_BIVer(Result[Conta][0]);
                Result[Conta][3] = Cria_BuffImgs.Inv_BIVerHor(Result[Conta][0]);
                j++;
            }
        }
        return Result;
    }

    /**
     * Reads a file through ImageIO. It prints a message and returns null when the read throws
     * IOException. ImageIO.read also returns null when no reader handles the format.
     */
    public static BufferedImage ImportImg(String path) {
        java.awt.image.BufferedImage BI = null;
        java.io.File f = new File(path);
        try {
            BI = javax.imageio.ImageIO.read(f);
        } catch (IOException e) {
            System.out.print("não encontro a imagem!!");
        }
        return BI;
    }

    /**
     * Mirrors the image top to bottom. The transform maps y to H - y, so the top row y = 0 lands
     * on y = H and the picture appears upside down with left and right unchanged.
     */
    public static BufferedImage Inv_BIHor(BufferedImage bi) {
        int W = bi.getWidth();
        int H = bi.getHeight();
        BufferedImage Result = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = Result.createGraphics();    // Paint a background for the empty canvas
        g2d.fillRect(0, 0, W, H);
        AffineTransform trans = new AffineTransform();
        trans.translate(0, H);  // Translate: Use a translation to span the coordinate system per image height.
        trans.scale(1, -1); // scale: translate the coordinate space for the maximal image height.

        g2d.drawImage(bi, trans, null); // draw image transformed into buffered image
        return Result;
    }

    /**
     * Rotates the image a quarter turn about its centre. With Java2D's y axis pointing down, a
     * positive angle turns clockwise on screen.
     */
    public static BufferedImage Roda_BIDireita(BufferedImage bi) {
        int W = bi.getWidth();
        int H = bi.getHeight();
        AffineTransform trans = new AffineTransform();
        // Rotate: Use a rotation about the center of the image.
        trans.translate(W / 2.0, H / 2.0);
        trans.rotate(Math.PI / 2);
        // Shifting to the centre, rotating and shifting back makes the centre the pivot. The
        // output keeps the source's W by H, so the rotated picture fills it exactly only when the
        // cell is square.
        trans.translate(-W / 2.0, -H / 2.0);
        // Component.createImage returns null while the panel is not displayable, and the
        // createGraphics call on the next line then fails.
        BufferedImage Result = (BufferedImage) AppletPuzzle.painelCentral.createImage(W, H);
        Graphics2D g2d = Result.createGraphics();
        g2d.drawImage(bi, trans, null);
        return Result;
    }

    /**
     * Performs the same pivoting rotation as Roda_BIDireita with a negative quarter turn, which is
     * anticlockwise on screen. It relies on painelCentral in the same way.
     */
    public static BufferedImage Roda_BIEsquerda(BufferedImage bi) {
        int W = bi.getWidth();
        int H = bi.getHeight();
        AffineTransform trans = new AffineTransform();
        // Rotate: Use a rotation about the center of the image.
        trans.translate(W / 2.0, H / 2.0);
        trans.rotate(-Math.PI / 2);
        trans.translate(-W / 2.0, -H / 2.0);
        BufferedImage Result = (BufferedImage) AppletPuzzle.painelCentral.createImage(W, H);
        Graphics2D g2d = Result.createGraphics();
        g2d.drawImage(bi, trans, null);
        return Result;
    }

    /**
     * Mirrors left to right. The transform maps x to W - x, so column 0 lands at x = W and rows
     * keep their order.
     */
    public static BufferedImage Inv_BIVer(BufferedImage bi) {
        int W = bi.getWidth();
        int H = bi.getHeight();
        AffineTransform trans = new AffineTransform();
        // Translate: Use a translation to span the coordinate system per image width.
        trans.translate(W, 0);
        // scale: mirror the coordinate space horizontally.
        trans.scale(-1, 1);
        BufferedImage Result = (BufferedImage) AppletPuzzle.painelCentral.createImage(W, H);
        Graphics2D g2d = Result.createGraphics();
        g2d.drawImage(bi, trans, null);
        return Result;
    }

    /**
     * Flipping both axes maps (x, y) to (W - x, H - y), which is the same as a half-turn rotation
     * about the centre.
     */
    public static BufferedImage Inv_BIVerHor(BufferedImage bi) {
        int W = bi.getWidth();
        int H = bi.getHeight();
        AffineTransform trans = new AffineTransform();
        // Translate: Use a translation to span the coordinate system per image width and height.
        trans.translate(W, H);
        // scale: mirror the coordinate space in both directions.
        trans.scale(-1, -1);
        BufferedImage Result = (BufferedImage) AppletPuzzle.painelCentral.createImage(W, H);
        Graphics2D g2d = Result.createGraphics();
        g2d.drawImage(bi, trans, null);
        return Result;
    }

    /**
     * Draws a synthetic puzzle picture cell by cell. num_ou_pts_ou_setas selects the content: 1
     * draws dots, 2 draws arrows, 3 draws coloured rings, 4 draws rings with four triangles, 5
     * draws rings with a corner dot, and any other value draws the cell number. In cube mode the
     * grid is 3M by 4N; otherwise it is M by N.
     */
    public static BufferedImage Cria_Buff_Img(int num_ou_pts_ou_setas, int M, int N, int dim[]) {
        double w;
        double h;
        int GrossRect;
        Graphics2D G2D;
        int Conta;
        BufferedImage BI;
        if (AppletPuzzle.nomeSele == "cubo") {
            int W = dim[0];
            int H = dim[1];
            w = W / (double) (M * 3);
            h = H / (double) (N * 4);     // cubo
            // Border thickness is one fifteenth of the smaller cell side, truncated. Example w = h
            // = 90 gives GrossRect = 6, and the rounded frame is inset by that amount on every
            // side.
            GrossRect = (int) (Math.min(w, h) / 15);           //tamanho do rect e da periferia
            BI = (BufferedImage) AppletPuzzle.painelCentral.createImage(W, H);
            G2D = BI.createGraphics();
            G2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Font size is the integer part of 1.5 times the smaller side, divided by 3, which is
            // about half the side. Example: 90 gives 135 / 3 = 45.
            G2D.setFont(new java.awt.Font("", java.awt.Font.PLAIN, (int) (1.5 * Math.min(w, h)) / 3));
            G2D.setColor(Dados.NumFundo[0]);
            G2D.fillRect(0, 0, W, H);
            Conta = 1;
            // cubo
            int conta1 = 1, conta2 = 1, conta3 = 1;
            // Conta numbers the cells from 1 in reading order across every cell of the 3M by 4N
            // grid, including those outside the cube net.
            for (int i = 0; i < 4 * N; i++) {
                for (int j = 0; j < 3 * M; j++) { 
                    if (num_ou_pts_ou_setas == 3) {
                        // The base colour index is (Conta - 1) / (M*N), and the k loop then forces
                        // colours 1 to 3 for certain ranges. Example M = N = 1: Conta 2, 3 and 4
                        // fall in the ranges (1,2], (2,3] and (3,4], so they get colours 1, 2 and
                        // 3.
                        int nCor = (int) Math.floor((Conta - 1) / (M * N));
                        for (int k = 0; k < M; k++) { // descobrir a Cor do poliminas
                            if (Conta > k * 3 * N + M * N && Conta <= k * 3 * N + M * N + M) {
                                nCor = 1;
                            }
                            if (Conta > k * 3 * N + M * N + M && Conta <= k * 3 * N + M * N + 2 * M) {
                                nCor = 2;
                            }
                            if (Conta > k * 3 * N + M * N + 2 * M && Conta <= k * 3 * N + M * N + 3 * M) {
                                nCor = 3;
                            }
                        }
                        // Any index beyond the colour tables falls back to colour 0.
                        if (nCor >= Dados.NumLinha.length) {
                            nCor = 0;
                        }
                        G2D.setColor(Dados.NumFundo[nCor]);
                        // Each cell is drawn in local coordinates from (0,0) to (w,h). The
                        // matching negative translate at the end of the pass restores the origin.
                        G2D.translate(j * w, i * h);            // Cubo
                        G2D.fillRect(0, 0, (int) w, (int) h);  // Cubo
                        G2D.setStroke(new java.awt.BasicStroke(GrossRect));
                        G2D.setColor(Dados.NumLinha[nCor]);
                        G2D.drawRoundRect(GrossRect, GrossRect, (int) (w - 2 * GrossRect), (int) (h - 2 * GrossRect), 2, 2);
                        int GrossRect2 = 1;
                        // For colour 0 the ring count is Conta mod (M*N) - 1, and the value -1 is
                        // mapped to M*N. Example M*N = 4: Conta 4 gives 4 and Conta 5 gives 0.
                        int conta = Conta % (M * N) - 1;
                        if (conta == -1) {
                            conta = M * N; // a ultima condicao nao esta need
                        }
                        // Colours 1 to 3 each keep their own running counter, so their cells count
                        // up 0, 1, 2 and so on regardless of position.
                        if (nCor == 1) {
                            conta = conta1 - 1;
                        } else if (nCor == 2) {
                            conta = conta2 - 1;
                        } else if (nCor == 3) {
                            conta = conta3 - 1;
                        }
                        G2D.setStroke(new java.awt.BasicStroke(GrossRect2));
                        Cria_BuffImgs.circunferencias(G2D, w, h, conta, Dados.NumPonto[nCor]);
                        if (nCor == 1) {
                            conta1++;
                        } else if (nCor == 2) {
                            conta2++;
                        } else if (nCor == 3) {
                            conta3++;
                        }
                    } else if (num_ou_pts_ou_setas == 4 || num_ou_pts_ou_setas == 5) {
                        int nCor = (int) Math.floor((Conta - 1) / (M * N));
                        for (int k = 0; k < M; k++) { // descobrir a Cor do poliminas << cubo
                            if (Conta > k * 3 * N + M * N && Conta <= k * 3 * N + M * N + M) {
                                nCor = 1;
                            }
                            if (Conta > k * 3 * N + M * N + M && Conta <= k * 3 * N + M * N + 2 * M) {
                                nCor = 2;
                            }
                            if (Conta > k * 3 * N + M * N + 2 * M && Conta <= k * 3 * N + M * N + 3 * M) {
                                nCor = 3;
                            }
                        }
                        if (nCor >= Dados.NumLinha.length) {
                            nCor = 0;
                        }
                        G2D.setColor(Dados.NumFundo[nCor]);
                        G2D.translate(j * w, i * h);            // cubo
                        G2D.fillRect(0, 0, (int) w, (int) h);  // cubo
                        G2D.setStroke(new java.awt.BasicStroke(GrossRect));
                        G2D.setColor(Dados.NumLinha[nCor]);
                        G2D.drawRoundRect(GrossRect, GrossRect, (int) (w - 2 * GrossRect), (int) (h - 2 * GrossRect), 2, 2);
                        int GrossRect2 = 1;
                        int conta = Conta % (M * N) - 1;
                        if (conta == -1) {
                            conta = M * N; // a ultima condicao nao esta need
                        }
                        if (nCor == 1) {
                            conta = conta1 - 1;
                        } else if (nCor == 2) {
                            conta = conta2 - 1;
                        } else if (nCor == 3) {
                            conta = conta3 - 1;
                        }
                        if (num_ou_pts_ou_setas == 5) {
                            // In mode 5 the only extra mark is this small dot in the top-left
                            // corner, inside the frame.
                            G2D.fillOval(3 * GrossRect, 3 * GrossRect, GrossRect, GrossRect);
                        }
                        G2D.setStroke(new java.awt.BasicStroke(GrossRect2));
                        Cria_BuffImgs.circunferenciasO(G2D, w, h, conta, Dados.NumPonto[nCor], num_ou_pts_ou_setas);
                        if (nCor == 1) {
                            conta1++;
                        } else if (nCor == 2) {
                            conta2++;
                        } else if (nCor == 3) {
                            conta3++;
                        }
                    } else {
                        // Content drawn here is not given a cell background, so the picture's
                        // overall NumFundo[0] fill shows through.
                        G2D.translate(j * w, i * h);  // cubo
                        G2D.setStroke(new java.awt.BasicStroke(GrossRect));
                        G2D.setColor(Dados.NumLinha[0]);
                        G2D.drawRoundRect(GrossRect, GrossRect, (int) (w - 2 * GrossRect), (int) (h - 2 * GrossRect), 2, 2);
                        G2D.setColor(Dados.NumPonto[0]);
                        if (num_ou_pts_ou_setas == 2) {
                            Cria_BuffImgs.Setas(G2D, w, h, Conta);
                        } else if (num_ou_pts_ou_setas == 1) {
                            Cria_BuffImgs.Bolas(G2D, w, h, Conta);
                        } else {  // usar numeros
                            G2D.fillOval(3 * GrossRect, 3 * GrossRect, GrossRect, GrossRect);
                            G2D.setColor(Dados.NumStr[0]);
                            // Centres the number roughly by treating each digit as a quarter of
                            // the font size wide. Example: font 45 with "12" gives x = 45 - 90/4 =
                            // 45 - 22 = 23 and y = 45 + 15 = 60 in a 90 cell.
                            G2D.drawString(Util.IntToString(Conta), (int) (w / 2 - G2D.getFont().getSize() * Util.IntToString(Conta).length() / 4), (int) (h / 2 + G2D.getFont().getSize() / 3));
                        }
                    }
                      // This undoes the cell's translate so the next cell's offset is measured
                      // from the picture origin. Without it the offsets would add up.
                      G2D.translate(-j * w, -i * h);  // cubo
                      Conta++;
                }
            }
            return BI;
        }

        // Flat branch: this is an M by N grid with the same kinds of content as the cube branch.
        int W = dim[0];
        int H = dim[1];

        w = W / (double) M;
        h = H / (double) N;
        GrossRect = (int) (Math.min(w, h) / 15);           // tamanho do rect e da periferia                                         
        BI = (BufferedImage) AppletPuzzle.painelCentral.createImage(W, H);
        G2D = BI.createGraphics();
        G2D.setFont(new java.awt.Font("", java.awt.Font.PLAIN, (int) (1.5 * Math.min(w, h)) / 3));
        G2D.setColor(Dados.NumFundo[0]);
        G2D.fillRect(0, 0, W, H);

        Conta = 1;
        int conta1 = 1, conta2 = 1, conta3 = 1;
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < M; j++) {
                if (num_ou_pts_ou_setas == 3) {
                    // Colours change every max cells: every 16 cells normally, or every valorM
                    // cells when the board has more than 16 cells. Example 5x5: max = 5, so cells
                    // 1 to 5 get colour 0 and cells 6 to 10 get colour 1.
                    int max = 16;
                    if (Puzzle3D.valorM * Puzzle3D.valorN > 16) {
                        max = Puzzle3D.valorM;
                    }
                    int nCor = (int) Math.floor((Conta - 1) / (max));
                    if (nCor >= Dados.NumLinha.length) {
                        nCor = 0;
                    }
                    G2D.setColor(Dados.NumFundo[nCor]);
                    G2D.translate(j * w, i * h);            // Cubo
                    G2D.fillRect(0, 0, (int) w, (int) h);  // Cubo
                    G2D.setStroke(new java.awt.BasicStroke(GrossRect));
                    G2D.setColor(Dados.NumLinha[nCor]);
                    G2D.drawRoundRect(GrossRect, GrossRect, (int) (w - 2 * GrossRect), (int) (h - 2 * GrossRect), 2, 2);
                    int GrossRect2 = 1;
                    // For colour 0 the count is Conta mod max - 1, and the value -1 is mapped to
                    // max. Example 4x4: Conta 16 gives 16.
                    int conta = Conta % ((max)) - 1;
                    if (conta == -1) {
                        conta = (max); // a ultima condicao nao esta need
                    }
                    if (nCor == 1) {
                        conta = conta1 - 1;
                    } else if (nCor == 2) {
                        conta = conta2 - 1;
                    } else if (nCor == 3) {
                        conta = conta3 - 1;
                    }
                    G2D.setStroke(new java.awt.BasicStroke(GrossRect2));
                    Cria_BuffImgs.circunferencias(G2D, w, h, conta, Dados.NumPonto[nCor]);
                    if (nCor == 1) {
                        conta1++;
                    } else if (nCor == 2) {
                        conta2++;
                    } else if (nCor == 3) {
                        conta3++;
                    }
                } else if (num_ou_pts_ou_setas == 4 || num_ou_pts_ou_setas == 5) {
                    int max = 16;
                    if (Puzzle3D.valorM * Puzzle3D.valorN > 16) {
                        max = Puzzle3D.valorM;
                    }
                    int nCor = (int) Math.floor((Conta - 1) / max);
                    if (nCor >= Dados.NumLinha.length) {
                        nCor = 0;
                    }
                    G2D.setColor(Dados.NumFundo[nCor]);
                    G2D.translate(j * w, i * h);            // cubo
                    G2D.fillRect(0, 0, (int) w, (int) h);  // cubo
                    G2D.setStroke(new java.awt.BasicStroke(GrossRect));
                    G2D.setColor(Dados.NumLinha[nCor]);
                    G2D.drawRoundRect(GrossRect, GrossRect, (int) (w - 2 * GrossRect), (int) (h - 2 * GrossRect), 2, 2);
                    int GrossRect2 = 1;
                    int conta = Conta % (max) - 1;
                    if (conta == -1) {
                        conta = max; // a ultima condicao nao esta need
                    }
                    if (nCor == 1) {
                        conta = conta1 - 1;
                    } else if (nCor == 2) {
                        conta = conta2 - 1;
                    } else if (nCor == 3) {
                        conta = conta3 - 1;
                    }
                    if (num_ou_pts_ou_setas == 5) {
                        G2D.fillOval(3 * GrossRect, 3 * GrossRect, GrossRect, GrossRect);
                    }
                    G2D.setStroke(new java.awt.BasicStroke(GrossRect2));
                    Cria_BuffImgs.circunferenciasO(G2D, w, h, conta, Dados.NumPonto[nCor], num_ou_pts_ou_setas);
                    if (nCor == 1) {
                        conta1++;
                    } else if (nCor == 2) {
                        conta2++;
                    } else if (nCor == 3) {
                        conta3++;
                    }
                } else {
                    G2D.translate(j * w, i * h);  // cubo
                    G2D.setStroke(new java.awt.BasicStroke(GrossRect));
                    G2D.setColor(Dados.NumLinha[0]);
                    G2D.drawRoundRect(GrossRect, GrossRect, (int) (w - 2 * GrossRect), (int) (h - 2 * GrossRect), 2, 2);
                    G2D.setColor(Dados.NumPonto[0]);
                    if (num_ou_pts_ou_setas == 2) {
                        Cria_BuffImgs.Setas(G2D, w, h, Conta);
                    } else if (num_ou_pts_ou_setas == 1) {
                        Cria_BuffImgs.Bolas(G2D, w, h, Conta);
                    } else {
                        G2D.fillOval(3 * GrossRect, 3 * GrossRect, GrossRect, GrossRect);
                        G2D.setColor(Dados.NumStr[0]);
                        G2D.drawString(Util.IntToString(Conta), (int) (w / 2 - G2D.getFont().getSize() * Util.IntToString(Conta).length() / 4), (int) (h / 2 + G2D.getFont().getSize() / 3));  // usar numeros
                    }
                }
                G2D.translate(-j * w, -i * h);  // cubo
                Conta++;
            }
        }
        return BI;
    }

    /**
     * Draws n dots, with radius min(w,h)/30 or min(w,h)/35 in cube mode and at least 1. An even n
     * puts n/2 dots in each of two rows; an odd n puts (n-1)/2 dots in each of two rows and adds
     * one dot at the centre.
     */
    static void Bolas(Graphics2D g2, double w, double h, double n) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double separa, separa2, raio;
        raio = Math.min(w, h) / 30;
        if (AppletPuzzle.nomeSele == "cubo") {
            raio = Math.min(w, h) / 35;  // cubo
        }
        if (raio < 1) {
            raio = 1;   // pelo menos um pixel é usado
        }
        if (n % 2 == 0) {
            // Example for even n: n = 4 and w = 90 give separa = 30, with dots at x = 30 and 60 on
            // the rows at h/3 and 2h/3. For n = 0 the loop does not run and nothing is drawn.
            separa = w / ((n / 2.0) + 1);
            separa2 = h / 3;
            for (int i = 1; i < ((n / 2.0) + 1); i++) {
                g2.fillOval((int) (i * separa - raio), (int) (separa2 - raio), (int) (2 * raio), (int) (2 * raio));
                g2.fillOval((int) (i * separa - raio), (int) (2 * separa2 - raio), (int) (2 * raio), (int) (2 * raio));
            }
        } else {
            // Example for odd n: n = 5 and w = 90 give separa = 30, with dots at x = 30 and 60 on
            // the rows at h/4 and 3h/4 plus the centre dot. For n = 1 only the centre dot is
            // drawn.
            separa = w / ((n / 2.0) + 0.5);// n<>=2
            separa2 = h / 4;
            for (int i = 1; i < ((n / 2.0) + 0.5); i++) {
                g2.fillOval((int) (i * separa - raio), (int) (separa2 - raio), (int) (2 * raio), (int) (2 * raio));
                g2.fillOval((int) (i * separa - raio), (int) (3 * separa2 - raio), (int) (2 * raio), (int) (2 * raio));
            }
            g2.fillOval((int) (w / 2.0 - raio), (int) (h / 2 - raio), (int) (2 * raio), (int) (2 * raio));
        }

    }

    /**
     * Draws rings whose number and sizes encode n, centred in the cell and in colour cor. The unit
     * radius is (min(w,h) - 10) / 14, truncated and at least 1, so the largest ring has radius 5
     * units.
     */
    static void circunferencias(java.awt.Graphics2D g2, double w, double h, double n, java.awt.Color cor) {
        int rr = 1;  // um pixel é suficiente
        double nn = n;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(cor);
        // Example w = h = 80: raio = 70 / 14 = 5, so the rings can have radius 5, 10, 15, 20 or
        // 25.
        int raio = (int) ((Math.min(w, h) - 10) / 14.0);
        if (raio < 1) {
            raio = 1;
        }
        java.awt.Point centro = new java.awt.Point((int) (w / 2), (int) (h / 2));
        int raio2 = raio;
        // For n above 5, pto picks the centre mark: a 2x2 dot when true, or a filled disc of
        // radius raio when false.
        boolean pto = false;
        if (pto) {
            if (nn == 0) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr));
            } else if (n <= 5) {
                raio2 = (int) (raio * nn);  //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 9) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = (int) (raio * (nn - 4)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 12) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 7)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 14) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 9)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 4;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 5;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            }
        } else {
            // The ring set grows with n. For n = 0 a 2x2 centre dot is drawn. For n from 1 to 5
            // one ring of radius n units is drawn. For n from 6 to 9 the centre disc is drawn plus
            // a ring of n - 4 units. For n from 10 to 12 the disc, a ring of 2 units and a ring of
            // n - 7 units are drawn. For n of 13 or 14 the disc, rings of 2 and 3 units and a ring
            // of n - 9 units are drawn. Above 14 the disc and rings of 2 to 5 units are drawn.
            if (nn == 0) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr));
            } else if (n <= 5) {
                raio2 = (int) (raio * nn);  //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 9) {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = (int) (raio * (nn - 4)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 12) {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 7)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 14) {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 9)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 4;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 5;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            }
        }
    }

    /**
     * Works like circunferencias but shows n + 1 and uses a larger unit radius. When sele is 4 it
     * also places four small triangles around the outermost ring it drew.
     */
    static void circunferenciasO(java.awt.Graphics2D g2, double w, double h, double n, java.awt.Color cor, int sele) {
        // Both copies are increased by one, so a count of 0 draws one ring and the 2x2 centre-dot
        // case is skipped for any n of 0 or above.
        double nn=n+1;
        n++;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(cor);
        // Unit radius divisor: 12 by default, 10 with prismas, and in cube mode 10 when simples is
        // set or 8 otherwise. The cube setting overrides prismas.
        int raio = (int) ((Math.min(w, h) - 10) / 12.0); // deixar mais pequeno 
        if ( AppletPuzzle.prismas) {
            raio = (int) ((Math.min(w, h) - 10) / 10.0); // deixar mais pequeno 
        }
         if (AppletPuzzle.nomeSele == "cubo") {
            if (AppletPuzzle.simples) {
                raio = (int) ((Math.min(w, h) - 10) / 10.0); // deixar mais pequeno
            } else {
                raio = (int) ((Math.min(w, h) - 10) / 8.0);
            }
        }
        if (raio < 1) {
            raio = 1;
        }
        java.awt.Point centro = new java.awt.Point((int) (w / 2), (int) (h / 2));
        int raio2 = raio;
        int rr = 1;
        boolean pto = false;
        if (pto) {
            if (nn == 0) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr));
            } else if (n <= 5) {
                raio2 = (int) (raio * nn);  //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 9) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = (int) (raio * (nn - 4)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 12) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 7)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 14) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 9)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr)); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 4;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 5;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            }
        } else {
            if (nn == 0) {
                g2.fillOval(centro.x - 1, centro.y - 1, 2 * (rr), 2 * (rr));
            } else if (n <= 5) {
                raio2 = (int) (raio * nn);  //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 9) {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = (int) (raio * (nn - 4)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 12) {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 7)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else if (n <= 14) {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = (int) (raio * (nn - 9)); //1  2  3  4
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            } else {
                g2.fillOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2); // err
                raio2 = raio * 2;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 3;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 4;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
                raio2 = raio * 5;
                g2.drawOval(centro.x - raio2, centro.y - raio2, 2 * raio2, 2 * raio2);
            }
        }
        if (sele == 4) { // quatro triangulos sobre a ultima circunferencia
            // Triangle size depends on raio2, the radius of the last ring drawn. Outside cube
            // mode: prismas gives 1 below 4 and 2 otherwise; without prismas the size is 3 below
            // 20 and 4 from 20 up. In cube mode: 2 below 8, 3 below 20, 4 otherwise, and 2
            // whenever prismas is set. Example outside cube mode without prismas, raio2 = 15:
            // largura = 3.
            double largura = 4.0;
            if (AppletPuzzle.prismas) {
                if (raio2 < 4) {
                    largura = 1.0;
                } else {
                    largura = 2.0;
                }
            } else {
                if (raio2 < 10) {
                    largura = 3.0;
                } else if (raio2 < 20) {
                    largura = 3.0;
                }
            }
            if (AppletPuzzle.nomeSele == "cubo") {
                largura = 4.0;
                if (raio2 < 8) {
                    largura = 2.0;
                } else if (raio2 < 20) {
                    largura = 3.0;
                }
                if (AppletPuzzle.prismas) {
                    largura = 2.0;
                }
            }
            double ang = 2 * Math.PI / 3;
            // centro1 is the lowest point of the last ring, since y grows downward. pto1 lies
            // largura to its right, and rotacaoVectPto is called with centro1, the z axis and plus
            // or minus 2pi/3 to give the other two vertices.
            PdVector centro1 = new PdVector(centro.x, centro.y + raio2, 0.0);
            PdVector pto1 = new PdVector(centro.x + largura, centro1.m_data[1], 0.0);
            PdVector pto2 = Metodos.rotacaoVectPto(pto1, centro1, new PdVector(0, 0, 1), ang);
            PdVector pto3 = Metodos.rotacaoVectPto(pto1, centro1, new PdVector(0, 0, 1), -ang);
            int[][] verts = new int[][]{
                {(int) Math.rint(pto1.m_data[0]),
                    (int) Math.rint(pto2.m_data[0]),
                    (int) Math.rint(pto3.m_data[0])},
                {(int) Math.rint(pto1.m_data[1]),
                    (int) Math.rint(pto2.m_data[1]),
                    (int) Math.rint(pto3.m_data[1])}
            };
            g2.fillPolygon(verts[0], verts[1], verts[0].length);
            PdVector[] vv = new PdVector[]{pto1, pto2, pto3};
            PdVector[] v;
            // The same three vertices are passed to rotacaoConjVectPto about the cell centre with
            // angles pi/2, pi and 3pi/2, giving the other three triangles on the same ring.
            v = Metodos.rotacaoConjVectPto(vv, new PdVector(centro.x, centro.y, 0), new PdVector(0, 0, 1), Math.PI / 2);
            int[][] verts1 = new int[][]{
                {(int) Math.rint(v[0].m_data[0]),
                    (int) Math.rint(v[1].m_data[0]),
                    (int) Math.rint(v[2].m_data[0])},
                {(int) Math.rint(v[0].m_data[1]),
                    (int) Math.rint(v[1].m_data[1]),
                    (int) Math.rint(v[2].m_data[1])}
            };
            g2.fillPolygon(verts1[0], verts1[1], verts1[0].length);
            v = Metodos.rotacaoConjVectPto(vv, new PdVector(centro.x, centro.y, 0), new PdVector(0, 0, 1), Math.PI);
            int[][] verts2 = new int[][]{
                {(int) Math.rint(v[0].m_data[0]),
                    (int) Math.rint(v[1].m_data[0]),
                    (int) Math.rint(v[2].m_data[0])},
                {(int) Math.rint(v[0].m_data[1]),
                    (int) Math.rint(v[1].m_data[1]),
                    (int) Math.rint(v[2].m_data[1])}
            };
            g2.fillPolygon(verts2[0], verts2[1], verts2[0].length);
            v = Metodos.rotacaoConjVectPto(vv, new PdVector(centro.x, centro.y, 0), new PdVector(0, 0, 1), 3 * Math.PI / 2);
            int[][] verts3 = new int[][]{
                {(int) Math.rint(v[0].m_data[0]),
                    (int) Math.rint(v[1].m_data[0]),
                    (int) Math.rint(v[2].m_data[0])},
                {(int) Math.rint(v[0].m_data[1]),
                    (int) Math.rint(v[1].m_data[1]),
                    (int) Math.rint(v[2].m_data[1])}
            };
            g2.fillPolygon(verts3[0], verts3[1], verts3[0].length);
        }
    }

    /**
     * Draws n arrows through Util.setaOr, using the same two-row and centre layout as Bolas. The
     * arrow size and line thickness depend on simples, prismas and cube mode.
     */
    static void Setas(Graphics2D g2, double w, double h, double n) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double separa, separa2, raio;
        // The size divisor is 14 by default, 15 for simples outside cube mode, and 15 in cube
        // mode; the cube check comes last, so it wins.
        raio = Math.min(w, h) / 14;
        if (AppletPuzzle.simples && AppletPuzzle.nomeSele != "cubo") {
            raio = Math.min(w, h) / 15;
        } 
        else if (AppletPuzzle.prismas) {
            raio = Math.min(w, h) / 14; 
        }
             if (AppletPuzzle.nomeSele == "cubo") {
            raio = Math.min(w, h) / 15;  // cubo
        }
        // Thickness is 2 by default, 2.5 with simples, and 0.3 with prismas when simples is off.
        // Cube mode always forces 0.3.
        float grossura = 2;
        if (AppletPuzzle.simples) {
            grossura = 2.5f;
        } else if (AppletPuzzle.prismas) {
            grossura = 0.3f;
        }
          if (AppletPuzzle.nomeSele == "cubo") {
            grossura = 0.3f;
        }
        // Example: n = 6 and w = 90 give separa = 22.5, with arrows at x = 22.5, 45 and 67.5 on
        // the rows at h/3 and 2h/3.
        if (n % 2 == 0) {
            separa = w / ((n / 2.0) + 1.0);
            separa2 = h / 3.0;

            for (int i = 1; i < ((n / 2.0) + 1.0); i++) {
                Util.setaOr(g2, i * separa, separa2, raio, grossura);
                Util.setaOr(g2, i * separa, 2.0 * separa2, raio, grossura);

            }
        } else {
            // For odd n there are (n-1)/2 arrows per row at h/4 and 3h/4, plus one at the centre.
            // Example: n = 3 gives one arrow per row at x = w/2 and one at the centre.
            separa = w / ((n / 2.0) + 0.5);// n<>=2
            separa2 = h / 4.0;
            for (int i = 1; i < ((n / 2.0) + 0.5); i++) {
                Util.setaOr(g2, i * separa, separa2, raio, grossura);
                Util.setaOr(g2, i * separa, 3.0 * separa2, raio, grossura);
            }
            Util.setaOr(g2, w / 2.0, h / 2.0, raio, grossura);
        }
    }

}
