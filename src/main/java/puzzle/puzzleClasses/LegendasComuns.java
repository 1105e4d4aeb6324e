package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.BitSet;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import jv.loader.PgLoaderIf;
import jv.loader.PvDisplayOption;
import jv.object.PsDebug;
import jv.project.PgGeometryIf;
import jv.project.PgJvxSrc;

/**
 * Loader for the table of interface legends. Every legend ends up in a static array indexed by
 * language, shared by the whole applet.
 */
public class LegendasComuns implements PgLoaderIf{
    static int nLinguas;
    static String[] bandeiras;
    static String[] lingua;
    static String[] escLingua; // for menu choice of languages
    static String[] resetLegenda; //voltar vista de cima
    static String[] pickLegenda; //seleccao de peças
    static String[] opcoes; //opcoes menu
    static String[] escolherFuncao; //text popup main menu
    static String[] resetFuncao; //text popup volta vista de cima
    static String[] escImg;          // escolher imagem e N
    static String[] escImgFuncao;
    static String[] imagemFuncao;
    static String[] outros; // botao outros
    static String[] colagem; // outros menu
    static String[] LM;
    static String[] LN;
    static String[] ImgMenu;
    static String[] baralhar;
    static String[] Bpar;
    static String[] Bimpar;
    static String[] FileList;        /* Esta lista contém a ordenação das imagens que aparecem na primeira linha dos menus de escolher/colar imagem (modo Puzzle), para uma dada norma, imagens a baixar sob demanda e que não aparecem para escolher-colar listadas noutras linhas. */
    static String[] numeros;        // menu numeros
    static String[] pontos;          // menu pontos
    static String[] setas;             // menu setas
    static String[] bolas ;         //basebola,basquebol,etc
    static String[] orientacao; //Sentido de rotação a 2D
    static  String[] rotacao;//anti-horário, horário na menuOrientacao2D
    static String[] supMenu; //escolher superficies
    static String[] Rect;               //Rect,Cil,Toro,,Kle,Moeb
    static String[] Cil;
    static String[] Tor;
    static String[] Moeb;
    static String[] Klein;
    static String[] planoProj;
    static String[] cubo;
    static String[] modosPickMenu;   //Dar as peças em 2D ou 3D.
    static String[] modosPickMenuFuncao;
    static String[] modosPick0;     // as peças descem 3D em pilha
    static String[] modosPick1;     // dar peças em 2D (desdobradas)
    static String[] ajudaLegenda; //help manual
    static String[] instrucoes;
    static String[] acercaDe;
    static String[] versao;
    static String[] nomeAssociacao;
    static String[] ajudaDinamica;    //ajuda dinamica
    static String[]ajudaDinamicaFuncao;
    static String[]ajudaFuncao;
    static String[] luzes;
    static String[] rodarLegenda;//Rodar superficies
    static String[] enrolarLegenda;
    static String[] stopEnrLegenda;
    static String[] iniEnrolarLegenda;
    static String[] fimEnrolarLegenda;
    static String[] rodarFuncao;//Rodar superficies
    static String[] enrolarFuncao;
    static String[] stopEnrFuncao;
    static String[] iniEnrolarFuncao;
    static String[] fimEnrolarFuncao;
    static String[] imagem;
    
    
    
    
    
    
    static Color corFundo = Util.CorRGB(196, 177, 128);
    /**
     * The colour is copied when this class is initialised, so a later change of Dados.back_menu is
     * not seen here.
     */
    static Color corMenus =Dados.back_menu;
    static Color corVoltaMenus =Dados.back_menu;
    static Color corBordo = Util.CorRGB(238, 238, 244);
    static Color corLegenda= Util.CorRGB(118, 96, 37).darker();
    static Color corSeleBotoes = Util.CorRGB(254, 209, 118);
    static Font tipoLetraLegenda = new Font("Arial",Font.PLAIN, 12);
    static Font tipoLetraLegendaSl = new Font("Arial", Font.PLAIN, 12);
    static Font tipoLetraGrande = new Font ("Times New Roman", Font.PLAIN, 28);
    
    /**
     * There is one row per norma, rows 0 to 3, and each row holds the two colours of the button
     * gradient.
     */
    static Color[][] corGradienteBotSolucao = { //cor do botao? da solucao segundo a norma
        {Color.red, Color.blue},
        {Color.green, Color.white},
        {Color.magenta, Color.gray},
        {Color.pink, Color.CYAN}};
    static Border menuBord1 = BorderFactory.createEtchedBorder();
    static Border menuBord2 = BorderFactory.createMatteBorder(1,1,1,1, corFundo.darker());
    static Border bordo = menuBord2;
    /**
     * Static fields are initialised in text order, so these borders must stay below corMenus and
     * corVoltaMenus or they would read them before they are set.
     */
    static Border bordoApplet=BorderFactory.createMatteBorder(3, 3, 3, 3 , corMenus);
    static Border bordoPainel=BorderFactory.createMatteBorder(4, 4, 4, 4 , corVoltaMenus);
    
    
    
    
    /**
     * The arry of geometries that have been read.
     */
    protected PgJvxSrc[] m_geomArr;
    
    /**
     * Parses the input buffer: the number of entries, the number of languages,
     * the flags and then one line of legends per entry, which are stored
     * through converter.
     * @param bufReader buffer to parse.
     * @param geom geometry passed by load, not filled here.
     * @return true if the data could fully be parsed, false otherwise.
     */
    protected boolean parse(BufferedReader bufReader, PgJvxSrc geom) {
        // Digits, '-' and '.' are first made ordinary to drop StreamTokenizer's number parsing,
        // then made word characters. Numbers therefore arrive as words in sval, which is why the
        // counts go through Integer.parseInt. Without the ordinaryChars calls they would come back
        // as TT_NUMBER tokens with a null sval.
        StreamTokenizer st = new StreamTokenizer(bufReader);
        // '/' is a comment character by default. Clearing it keeps the text after a slash, but '/'
        // then comes back as its own token, so "a/b" counts as three tokens and shifts the
        // columns.
        st.ordinaryChars('/','/');
        st.ordinaryChars('_','_');
        st.eolIsSignificant(false);
        st.ordinaryChar ('-');
        st.ordinaryChar ('+');
        st.ordinaryChar ('.');
        st.ordinaryChars('0','0');
        st.ordinaryChars('1','9');
        st.wordChars('^','^');
        st.wordChars('&','&');
        st.wordChars('$','$');
        st.wordChars('(','(');
        st.wordChars(')',')');
        st.wordChars('~','~');
        st.wordChars('@','@');
        st.wordChars('-','-');
        st.wordChars('+','+');
        st.wordChars('*','*');
        st.wordChars('0','0');
        st.wordChars('1','9');
        st.wordChars('.', '.');
        st.wordChars(',', ',');
        st.wordChars(';', ';');
        st.wordChars('_','_');
        st.wordChars(':',':');
        st.wordChars('_','_');
        // Everything from '#' to the end of the line is ignored. Spaces still separate tokens, so
        // a legend containing spaces has to be quoted with " or '.
        st.commentChar ('#');
        try {
            st.nextToken();
            // first token gives the number of entries
            int nEntradas=0;
            // The first token is the number of entry lines. A token that is not a word leaves sval
            // null, and parseInt then throws NumberFormatException, which is not caught here.
            nEntradas = Integer.parseInt(st.sval);
            st.nextToken();
            // Next comes the number of languages, followed by one flag name per language.
            nLinguas = Integer.parseInt(st.sval);
            bandeiras= new String[nLinguas];
            for(int j=0;j<nLinguas;j++){
                st.nextToken();
                bandeiras[j]= st.sval;
            }
            String[][] nomes= new String[nEntradas][nLinguas];
            for(int i=0;i<nomes.length;i++)
                nomes[i]= new String[nLinguas];
            
            for(int i=0;i<nomes.length;i++){
                // The first token of each entry line is read and discarded, and the next nLinguas
                // tokens are the legend in each language. At end of input sval is null, so missing
                // legends become null.
                st.nextToken();
                for(int j=1;j<nLinguas+1;j++){
                    st.nextToken();
                    nomes[i][j-1]=st.sval;
                }
            }
            
            // converter reads rows 0 to 56, so the file must hold at least 57 entries or an
            // ArrayIndexOutOfBoundsException escapes parse.
            converter(nomes);
            
        } catch (IOException ex) {
            // Only I/O errors are turned into a false result.
            PsDebug.warning("Exception thrown = "+ex.toString()+
                    "\n\tparsing broke abnormally in line="+
                    st.lineno()+",\n\treading st.sval="+ st.sval+
                    ",\n\tst.ttype="+st.ttype);
            return false;
        }
        
        
        
        return true;
    }
    
    
    
    /**
     * Maps each entry row, by its position in the file, to one legend array. The arrays share the
     * rows of nomes rather than copying them, so reordering the file lines changes which legend
     * each menu shows.
     */
    public static void converter(String[][] nomes){
        
        lingua= new String[nLinguas];
        lingua=nomes[0];
        
        escLingua = new String[nLinguas];
        escLingua=nomes[1];
        
        pickLegenda = new String[nLinguas];
        pickLegenda=nomes[2];
        
        resetLegenda= new String[nLinguas];
        resetLegenda=nomes[3];
        
        escolherFuncao= new String[nLinguas];
        escolherFuncao=nomes[4];
        
        resetFuncao=new String[nLinguas];
        resetFuncao=nomes[5];
        
        ajudaLegenda=new String[nLinguas];
        ajudaLegenda=nomes[6];
        
        instrucoes = new String[nLinguas];
        instrucoes= nomes[7];
        
        acercaDe = new String[nLinguas];
        acercaDe=nomes[8];
        
        versao =new String[nLinguas];
        versao=nomes[9];
        // Ajuda.nVersao is appended in place, which also changes nomes[9]. Calling converter again
        // on the same table appends the number twice.
        for (int i=0;i<versao.length;i++){
            versao[i]=versao[i]+Ajuda.nVersao;
            
        }
        
        
        imagem= new String[nLinguas];
        imagem= nomes[10];
        
        escImgFuncao= new String[nLinguas];
        escImgFuncao=nomes[11];
        
        imagemFuncao= new String[nLinguas];
        imagemFuncao=nomes[12];
        
        nomeAssociacao = new String[nLinguas];
        nomeAssociacao=nomes[13];
        
        ajudaDinamica = new String[nLinguas];
        ajudaDinamica=nomes[14];
        
        ajudaDinamicaFuncao  =  new String[nLinguas];
        ajudaDinamicaFuncao=nomes[15];
        
        opcoes=new String[nLinguas];
        opcoes=nomes[16];
        
        escImg= new String[nLinguas];
        escImg = nomes[17];
        
        
        rodarLegenda=new String[nLinguas];
        rodarLegenda=nomes[18];
        
        enrolarLegenda=new String[nLinguas];
        enrolarLegenda=nomes[19];
        
        stopEnrLegenda=new String[nLinguas];
        stopEnrLegenda=nomes[20];
        
        iniEnrolarLegenda   =new String[nLinguas];
        iniEnrolarLegenda=nomes[21];
        
        fimEnrolarLegenda=new String[nLinguas];
        fimEnrolarLegenda=nomes[22];
        
        rodarFuncao=new String[nLinguas];
        rodarFuncao=nomes[23];
        
        enrolarFuncao=new String[nLinguas];
        enrolarFuncao=nomes[24];
        
        stopEnrFuncao=new String[nLinguas];
        stopEnrFuncao=nomes[25];
        
        iniEnrolarFuncao =new String[nLinguas];
        iniEnrolarFuncao=nomes[26];
        
        fimEnrolarFuncao =new String[nLinguas];
        fimEnrolarFuncao=nomes[27];
        
        ajudaFuncao =new String[nLinguas];
        ajudaFuncao=nomes[28];
        
        luzes = new String[nLinguas] ;
        luzes = nomes[29];
        outros = new String[nLinguas];
        outros = nomes[30];
        colagem = new String[nLinguas];
        colagem= nomes[31];
        LM= new String[nLinguas];
        LM= nomes[32];
        LN= new String[nLinguas];
        LN = nomes[33];
        ImgMenu=new String[nLinguas];
        ImgMenu=nomes[34];
        baralhar=new String[nLinguas];
        baralhar=nomes[35];
        Bpar=new String[nLinguas];
        Bpar=nomes[36];
        Bimpar=new String[nLinguas];
        Bimpar=nomes[37];
        FileList=new String[nLinguas];
        FileList=nomes[38];
        numeros=new String[nLinguas];
        numeros=nomes[39];
        pontos=new String[nLinguas];
        pontos=nomes[40];
        setas=new String[nLinguas];
        setas=nomes[41];
        supMenu=new String[nLinguas];
        supMenu=nomes[42];
        Rect=new String[nLinguas];
        Rect=nomes[43];
        Cil=new String[nLinguas];
        Cil=nomes[44];
        Tor=new String[nLinguas];
        Tor=nomes[45];
        Moeb=new String[nLinguas];
        Moeb=nomes[46];
        Klein=new String[nLinguas];
        Klein=nomes[47];
        planoProj=new String[nLinguas];
        planoProj=nomes[48];
        modosPickMenu=new String[nLinguas];
        modosPickMenu=nomes[49];
        modosPickMenuFuncao=new String[nLinguas];
        modosPickMenuFuncao=nomes[50];
        modosPick0 =new String[nLinguas];
        modosPick0=nomes[51];
        modosPick1=new String[nLinguas];
        modosPick1=nomes[52];
        cubo=new String[nLinguas];
        cubo=nomes[53];
        bolas =new String[nLinguas];//basebola,basquebol,etc
        bolas=nomes[54];
        orientacao=new String[nLinguas]; //Sentido de rotação a 2D
        orientacao=nomes[55];
        rotacao=new String[nLinguas];//anti-horário, horário na menuOrientacao2D
        rotacao=nomes[56];
        
        
        
        
    }
    
    
    /**
     * Returns if this loader does optimize the geometries before they are given
     * back. Leave optimization up to the program which asks for the loader.
     * @return false
     * @see #setGeometryOption
     */
    public boolean isEnabledOptimization() { return false; }
    
    /**
     * Sets the optimization option of this loader for the geometries which are
     * loaded. Leave optimization up to the program which asks for the loader.
     * @see #isEnabledOptimization
     */
    public void setGeometryOption(BitSet option) {;}
    
    /**
     * Access the display options possibly read with the data. If there is not a
     * display option stored null is returned.
     * @return returns null.
     */
    public PvDisplayOption getDisplayOption() { return null; }
    
    /**
     * Set the display options read with the data.
     * @param option is not used
     */
    public void setDisplayOption(PvDisplayOption option) {;}
    
    /**
     * Tells us if animation has been read by the loader.
     * @return false.
     */
    public boolean isAnimation() { return false; }
    
    /**
     * Tells the Loader to try to read animations from the file.
     * @param flag animation flag.
     */
    public void setAnimation(boolean flag) {;}
    
    /**
     * Access all animation instances possibly read with the data.
     * @return null.
     * @see #isAnimation
     */
    public PgJvxSrc[][] getAnimations() { return null; }
    
    /**
     * Access the geometries from the last read data.
     * If only one geometry is contained in the buffer to read only
     * one geometry is returned.
     * @return geometry read
     * @see #read
     */
    public PgJvxSrc[] getGeometries() { return m_geomArr; }
    
    /**
     * Access the geometries from the last read data in a specialized form.
     * @return specialized geometries or null if the loader does not read geometries
     * in a specialized form.
     * @see #read
     */
    public PgGeometryIf[] getSpecializedGeometries() { return null; }
    
    /**
     * Write method; writes nothing.
     * @param out writer to write the geometries to.
     * @param geoms array of geometries to write.
     * @return false.
     * @exception IOException if an error in writing occurred.
     */
    public boolean write(Writer out, PgJvxSrc[] geoms) throws IOException {
        return false;
    }
    
    /**
     * Loads the given buffer into the loader.
     * @param in buffer which contains the data.
     * @return true if the data could fully be read, false otherwise.
     */
    public boolean load(BufferedReader in) {
        // A null reader is reported and gives false without touching the stored geometries.
        if(in == null) {
            PsDebug.warning("missing reader");
            return false;
        }
        PgJvxSrc geom = new PgJvxSrc();
        // parse does not fill geom; the legends go to the static fields instead.
        if(!parse(in, geom)) {
            PsDebug.warning("error during parsing of reader");
            return false;
        }
        if(geom.getNumElements() == 0) {
            geom.setType(30);
            geom.showVertices(true);
            geom.setGlobalVertexSize(1.0);
        }
        else {
            geom.setType(33);
            geom.assureNeighbours();
            geom.showEdges(true);
            geom.showElements(true);
        }
        // This replaces the result of any earlier load.
        m_geomArr = new PgJvxSrc[]{geom};
        return true;
    }
    
    /**
     * Reads a geometry from the given buffer reader.
     * @param in buffer reader to read geometry from.
     * @return field of geometries read, null if file could not be read.
     * @see #getGeometries
     * @see #getSpecializedGeometries
     */
    public PgJvxSrc[] read(BufferedReader  in) {
        // null signals a failed load, and m_geomArr then still holds the previous result.
        if(load(in) == false)
            return null;
        return getGeometries();
    }
    
    
    
    
}
