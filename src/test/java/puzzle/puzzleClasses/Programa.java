package puzzle.puzzleClasses;

import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import jv.viewer.PvViewer;

/** Starts the program as its users do (AppletPuzzle.main with the README's parameters) and waits for it. */
class Programa {

	static final String[] PARAMETROS = { "simples=true", "nLinguaDefeito=0", "NIMAGES=1", "IMAGEDIR=imagens",
			"IMG0=quadrado.png", "OTHERDIR=otherdir", "instrucoes0=ajuda/instrucoes.htm",
			"instrucoes1=ajuda/instructions.htm", "instrucoesD0=ajuda/ajudaDinamica.htm",
			"instrucoesD1=ajuda/dynamicHelp.htm", "escrever=false" };

	static AppletPuzzle applet;

	/** AppletPuzzle.main with the README's parameters, the given ones replacing those of the same name. */
	static AppletPuzzle arrancar(String... outros) {
		// Keyed on the text before '=' and kept in insertion order: "simples=false" replaces
		// "simples=true" in its original place.
		java.util.LinkedHashMap<String, String> p = new java.util.LinkedHashMap<>();
		for (String a : PARAMETROS)
			p.put(a.split("=")[0], a);
		for (String a : outros)
			p.put(a.split("=")[0], a);
		AppletPuzzle.main(p.values().toArray(new String[0]));
		applet = (AppletPuzzle) AppletPuzzle.m_frame.getComponent(0);
		// Waits until the viewer exists and has started before any test touches it.
		espera(() -> applet.m_viewer != null && ((PvViewer) applet.m_viewer).isStarted());
		naEDT(() -> {}); // what run() left on the event queue
		return applet;
	}

	static void naEDT(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			// Checked failures become an AssertionError, so the test fails instead of going on.
			throw new AssertionError(e);
		}
	}

	static void clica(AbstractButton b) {
		naEDT(b::doClick);
	}

	/** Waits (20 s at most) until c holds, then lets the event queue empty. */
	static void espera(BooleanSupplier c) {
		// Polls every 20 ms until the 20000 ms deadline.
		long fim = System.currentTimeMillis() + 20000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > fim)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs after every event already queued, so the work the condition triggered has finished.
		naEDT(() -> {});
	}

	/** The components below c, depth first. */
	static java.util.List<Component> componentes(Container c) {
		java.util.List<Component> r = new java.util.ArrayList<>();
		for (Component f : c.getComponents()) {
			r.add(f);
			if (f instanceof Container)
				r.addAll(componentes((Container) f));
		}
		return r;
	}
}
