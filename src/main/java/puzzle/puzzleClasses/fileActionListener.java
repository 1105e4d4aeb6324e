/*
 * Handles the image-menu action. In dynamic-help mode it keeps the current image's buttons
 * selected and shows the "imagens" help, then stops. Otherwise it selects the last image entry,
 * opens a file dialog at the page's image folder, and passes the chosen file to CopiarImg. On
 * cancel it restores the earlier selection.
 */
package puzzle.puzzleClasses;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class fileActionListener implements ActionListener {
	private String pastaImagens;
	AppletPuzzle applet;

	public fileActionListener(AppletPuzzle app) {
		applet = app;
		pastaImagens = AppletPuzzle.pastaTudo + app.getParameter("IMAGEDIR"); // the page's image folder, below its document base
	}

	public void actionPerformed(ActionEvent e) {
		int nImgEscolhida = AppletPuzzle.nImgEscolhida;

		if (Ajuda.ajudaDinamica){
//			Obrigar os RB a ficar selecionados para a explicacao ser mais clara
			for (int k=0; k<AppletPuzzle.nPuzzles; k++)
				AppletPuzzle.TodasImg[k][nImgEscolhida].setSelected(true);
			Ajuda.instrucoesDinamicas("imagens");
			return;
		}

		// Every puzzle row uses the last column index taken from row 0.
		for (int k=0; k<AppletPuzzle.nPuzzles; k++)
			AppletPuzzle.TodasImg[k][AppletPuzzle.TodasImg[0].length-1].setSelected(true);

		Frame temp = new Frame("File Name");
	    	FileDialog fd = new FileDialog(temp);
		String url = null;
		String url_string = applet.getDocumentBase().toString();
		int last = url_string.lastIndexOf('/');
		// Drops the first five characters of the document base and keeps up to the last slash, so
		// "file:/a/b/page.html" plus folder "img" gives "/a/b/img/".
		url = new String(url_string.substring(5,last+1) + pastaImagens + "/");
		fd.setDirectory(url);
	    	fd.setVisible(true);
		temp.dispose();

		String name = fd.getFile();
		if (name!=null){
	    		String dir = fd.getDirectory();
			new CopiarImg(dir.concat(name), name);
		}
		else{
			// Cancelled, so the selection changed above is put back to the image index read at the
			// start.
			for (int k=0; k<AppletPuzzle.nPuzzles; k++)
				AppletPuzzle.TodasImg[k][nImgEscolhida].setSelected(true);
		}
	}
}
