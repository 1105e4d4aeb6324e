/*
 * Appends the current date and time, as a leading space plus Date.toString text, to a usage-date
 * text file. escrever finds the file next to the AppletPuzzle class through its class resource,
 * and caches that class in classeApplet on the first call. escrever1 works from a fixed path
 * string instead. If the file is found, the timestamp is appended between newlines in append mode;
 * otherwise a new file is written through FileOutputStream. I/O failures are only printed to
 * standard output.
 */
package puzzle.puzzleClasses;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class EscreverTXT{
    /**
     * Class of AppletPuzzle, looked up once by escrever and reused so later calls resolve
     * resources against it.
     */
    static Class classeApplet;
    
    public static void escrever1(){
        String caminhoaExterno = "http://www.puzzle-site.example/mat/puzzle-15/jars/puzzle/otherdir/dataUtilizacao.txt";
        File ficheiro = new File(caminhoaExterno);
        
        GregorianCalendar calendar = new GregorianCalendar();
        Calendar.getInstance();
        calendar.getTime();
        String s = " "+calendar.getTime();
        System.out.println("path "+ficheiro.getAbsolutePath());
        
        // An existing file is opened in append mode so earlier entries are kept; the else branch
        // creates the file.
        if(ficheiro.exists())
        {
            System.out.println("Output File Already Exists Adding New Output To File");
            try (FileWriter fwriter = new FileWriter(ficheiro, true)) {
                fwriter.write("\n");
                fwriter.write(s);
                fwriter.write("\n");
                System.out.println("File Written!");
                
                
            } catch (IOException cx)
            {System.out.println("WARNING: Could Not Append File Output");}
            
        } else
        {
            
            try {
                FileOutputStream fwriter = new FileOutputStream(ficheiro);
                byte[] byts = s.getBytes();
                // try-with-resources on an already declared stream closes it after the write, even
                // when write fails.
                try (fwriter) {
                    fwriter.write(byts);
                    
                } catch(IOException cx)
                {System.out.println("WARNING: Could Not Write File");}
                
            } catch (FileNotFoundException zx)
            {System.out.println("WARNING: File could not be created");}
            
        }
        
    }
    
    /* Escrita num ficheiro externo da data de utilização*/
    public static void escrever(){
        Class locClass;
        // Only the first call loads the class by name; a missing class surfaces as
        // NoClassDefFoundError rather than a checked exception.
        if(classeApplet == null)
        {
            try {
                locClass = Class.forName("puzzle.puzzleClasses.AppletPuzzle");
            } catch (ClassNotFoundException e)
            {throw new NoClassDefFoundError(e.getMessage());}
            classeApplet = locClass;
        }
        // The relative name is resolved against AppletPuzzle's package directory, pointing to a
        // sibling otherdir folder; null means no such resource.
        URL caminho = classeApplet.getResource("../otherdir/dataUtilizacao.txt");
        System.out.println("caminho "+caminho);
        
        GregorianCalendar calendar = new GregorianCalendar();
        Calendar.getInstance();
        calendar.getTime();
        String s = " "+calendar.getTime();
        
        if(caminho != null)
        {
            // getFile yields the URL's path part, and URI.create plus getPath decodes percent
            // escapes such as %20 into a plain filesystem path.
            File ficheiro = new File(URI.create(caminho.getFile()).getPath());
            caminho.toString();
            System.out.println("Output File Already Exists Adding New Output To File");
            try (FileWriter fwriter = new FileWriter(ficheiro, true)) {
                fwriter.write("\n");
                fwriter.write(s);
                fwriter.write("\n");
                System.out.println("File Written!");
                
                
            } catch (IOException cx)
            {System.out.println("WARNING: Could Not Append File Output");}
            
        } else
        {
            
            // With no resource found, the target is built by resolving the relative name against
            // the location of AppletPuzzle.class itself, and the new file gets the timestamp
            // without surrounding newlines.
            try (FileOutputStream fwriter = new FileOutputStream(URI.create(classeApplet.getResource("AppletPuzzle.class").getFile())
                    .resolve("../otherdir/dataUtilizacao.txt").getPath())) {
                fwriter.write(s.getBytes());
                fwriter.flush();
            } catch (IOException cx)
            {System.out.println("erro");}
            
            
        }
        
        
        
    }
    
    
    
}
