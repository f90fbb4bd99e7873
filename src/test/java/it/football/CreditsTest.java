/*
 * Checks that the credits screen opens from both the menu and the game, and that Back starts the
 * screen it came from.
 */
package it.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import it.football.ifazzurrilite.R;

import org.junit.Test;

public class CreditsTest extends ProvaApp {

	@Test
	public void dalMenuEDalGiocoIndietroTornaDaDoveVeniva() throws Exception {
		Ifootball menu = avvia(Ifootball.class);
		clicca(menu, R.id.imgCredits);
		Activity crediti = segui(menu);
		assertEquals("Sviluppato da", testo(crediti, R.id.txtSviluppatoDa));
		assertEquals("Giarola", testo(crediti, R.id.txtGiarola));
		indietro(crediti);
		assertTrue(crediti.isFinishing());
		assertEquals(Ifootball.class, segui(crediti).getClass());

		// The same credits button inside a game leads back to Gioco.
		Gioco partita = avvia(Gioco.class);
		clicca(partita, R.id.imgCredits);
		crediti = segui(partita);
		indietro(crediti);
		assertEquals(Gioco.class, segui(crediti).getClass());
	}
}
