/*
 * Walks through the three tutorial pages from the menu. Each page finishes and starts the next one
 * through its forward, back or end control, and the Back key does the same as the back control.
 * The end control and Back on the first page return to the menu.
 */
package it.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import it.football.ifazzurrilite.R;

import org.junit.Test;

public class TutorialTest extends ProvaApp {

	@Test
	public void pagineConAvantiIndietroFineEIlTastoIndietro() throws Exception {
		Ifootball menu = avvia(Ifootball.class);
		// Opening the tutorial finishes the menu.
		clicca(menu, R.id.txtTutorial);
		assertTrue(menu.isFinishing());
		Activity pagina1 = segui(menu);
		assertEquals("Avanti ->", testo(pagina1, R.id.txtAvanti));

		clicca(pagina1, R.id.LLAvanti);
		Activity pagina2 = segui(pagina1);
		assertEquals(Tutorial2.class, pagina2.getClass());
		// The back area on page 2 starts page 1.
		clicca(pagina2, R.id.LLIndietro);
		assertEquals(Tutorial1.class, segui(pagina2).getClass());
		// The Avanti text also leads to page 3.
		clicca(pagina2, R.id.txtAvanti);
		Activity pagina3 = segui(pagina2);
		assertEquals(Tutorial3.class, pagina3.getClass());
		assertEquals(risorsa(R.string.escludi_due_risposte_ita), testo(pagina3, R.id.txtEscludi));

		indietro(pagina3);
		assertEquals(Tutorial2.class, segui(pagina3).getClass());
		// Fine on the last page starts the menu.
		clicca(pagina3, R.id.LLFine);
		assertEquals(Ifootball.class, segui(pagina3).getClass());
		// Back on page 1 finishes it and starts the menu.
		indietro(pagina1);
		assertTrue(pagina1.isFinishing());
		assertEquals(Ifootball.class, segui(pagina1).getClass());
	}
}
