/*
 * Tests the ranking screen. In the full version, a finished game sends the score, and the ranking
 * lists it among the server's entries with the player's own entry repeated in yellow at the
 * bottom. Other tests cover going from the menu to the ranking and back, and the empty table when
 * the server cannot be reached. righe reads the entry rows out of the table built inside
 * LLClassifica.
 */
package it.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import it.football.classi.aggiornamenti;
import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;

import org.junit.Test;

public class ClassificaTest extends ProvaApp {

	/** The ranking's entries: every other row, as each is followed by its red line. */
	static TextView[] righe(Activity classifica) {
		// The table is the first child of LLClassifica.
		TableLayout tabella = (TableLayout) ((LinearLayout) classifica.findViewById(R.id.LLClassifica)).getChildAt(0);
		// Entries sit at even indexes, so half the child count gives the entries. With 7 children,
		// 3 entries are read.
		TextView[] righe = new TextView[tabella.getChildCount() / 2];
		for (int i = 0; i < righe.length; i++) {
			righe[i] = (TextView) ((TableRow) tabella.getChildAt(i * 2)).getChildAt(0);
		}
		return righe;
	}

	@Test
	public void ilPunteggioDiUnaPartitaArrivaInClassificaConLaPropriaVoceInFondo() throws Exception {
		GlobalVariables.IS_VERSIONE_LITE = false;
		// A different terminal id keeps Luca's entry apart from the one this game's player sends.
		GlobalVariables.ID_TERMINALE = "un altro telefono";
		new aggiornamenti().getClassifica(10, 0, 6, "Luca");

		Gioco partita = GiocoTest.avviaPartita();
		GiocoTest.nickname("Mario", DialogInterface.BUTTON_POSITIVE);
		// Using the 50/50 and waiting over a second keep Mario's score in the 5800s, below Luca's
		// 5990, so the order is fixed.
		clicca(partita, R.id.btn5050);
		Thread.sleep(1100);
		for (int domanda = 0; domanda < 6; domanda++) {
			clicca(partita, GiocoTest.opzione(partita, true));
		}
		// No to playing again opens the ranking.
		premi(DialogInterface.BUTTON_NEGATIVE);
		Activity classifica = segui(partita);

		TextView[] righe = righe(classifica);
		// There are three rows: Luca, Mario, and Mario's own entry again at the bottom.
		assertEquals(3, righe.length);
		assertEquals("  1\u00ba Luca - 5990", righe[0].getText().toString());
		assertTrue(righe[1].getText().toString(), righe[1].getText().toString().matches("  2\u00ba Mario - 58\\d\\d"));
		assertEquals(righe[1].getText().toString(), righe[2].getText().toString());
		assertEquals(Color.YELLOW, righe[2].getCurrentTextColor());
		assertEquals(Color.WHITE, righe[1].getCurrentTextColor());
	}

	@Test
	public void dalMenuCompletoEConMenuOIndietroSiTornaSenzaServerLaTabellaEVuota() throws Exception {
		GlobalVariables.IS_VERSIONE_LITE = false;
		Ifootball menu = avvia(Ifootball.class);
		assertEquals(View.GONE, menu.findViewById(R.id.LLAcquista).getVisibility());
		clicca(menu, R.id.LLClassifica);
		Activity classifica = segui(menu);
		assertEquals("Classifica", testo(classifica, R.id.txtClassifica));
		clicca(classifica, R.id.LLMenu);
		assertTrue(classifica.isFinishing());
		assertEquals(Ifootball.class, segui(classifica).getClass());

		// With http.proxyPort at 1, the test expects the ranking request to fail and the table to
		// be built with no rows.
		System.setProperty("http.proxyPort", "1");
		classifica = avvia(Classifica.class);
		assertEquals(0, righe(classifica).length);
		indietro(classifica);
		assertEquals(Ifootball.class, segui(classifica).getClass());
	}
}
