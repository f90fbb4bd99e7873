/*
 * Tests the main menu. It checks labels in the device language with the question count, the lite
 * version's banner and disabled items, and the first-start privacy notice with tables that survive
 * a reopen. It also checks the exit confirmation and the two store links. aggiungiDomanda writes a
 * question straight into the domande table, without the server.
 */
package it.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import it.football.classi.domande;
import it.football.classi.domandeDati;
import it.football.classi.gioco;
import it.football.classi.giocoDati;
import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends ProvaApp {

	static void aggiungiDomanda(int id) {
		// The question has answer 1 and four options, and no picture.
		domandeDati dati = new domandeDati();
		dati.d_id = id;
		dati.d_risposta = 1;
		dati.d_opzione1 = "Rossi";
		dati.d_opzione2 = "Baggio";
		dati.d_opzione3 = "Totti";
		dati.d_opzione4 = "Zoff";
		new domande().AddDomanda(dati);
	}

	@Test
	public void etichetteNellaLinguaDelDispositivoConIlConteggioDelleDomande() {
		// Starting the menu first creates the database that aggiungiDomanda writes to.
		avvia(Ifootball.class);
		aggiungiDomanda(1);
		aggiungiDomanda(2);

		// The menu reads the count when it starts, so it is started again here.
		Ifootball menu = avvia(Ifootball.class);
		assertEquals("Gioca (2 domande)", testo(menu, R.id.txtGioca));
		assertEquals("Classifica", testo(menu, R.id.txtClassifica));
		assertEquals("Aggiorna", testo(menu, R.id.txtAggiorna));
		assertEquals("Acquista", testo(menu, R.id.txtAcquista));

		Locale.setDefault(Locale.GERMANY);
		menu = avvia(Ifootball.class);
		assertEquals("Spielen (2 Fragen)", testo(menu, R.id.txtGioca));
		assertEquals("Rangliste", testo(menu, R.id.txtClassifica));

		// Dutch has no translation, so the Italian labels are shown.
		Locale.setDefault(new Locale("nl"));
		menu = avvia(Ifootball.class);
		assertEquals("Gioca (2 domande)", testo(menu, R.id.txtGioca));
	}

	@Test
	public void laLiteMostraIlBannerEDisattivaClassificaEAggiorna() {
		Ifootball menu = avvia(Ifootball.class);
		LinearLayout basso = menu.findViewById(R.id.LL_Bottom);
		// In the lite version the ad banner is the first child of LL_Bottom.
		assertTrue(basso.getChildAt(0) instanceof AdView);
		assertEquals(Color.GRAY, menu.<android.widget.TextView>findViewById(R.id.txtClassifica).getCurrentTextColor());
		assertEquals(Color.GRAY, menu.<android.widget.TextView>findViewById(R.id.txtAggiorna).getCurrentTextColor());
		clicca(menu, R.id.LLClassifica);
		// The greyed Ranking item starts nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void ilPrimoAvvioMostraLaPrivacyECreaLeTabelleCheRestano() {
		avvia(Ifootball.class);
		AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(privacy.isShowing());
		// With no database file, the first start shows the privacy notice.
		assertEquals(risorsa(R.string.avviso_privacy_ita), shadowOf(privacy).getMessage());
		// Both tables are created on the first start.
		Cursor tabelle = GlobalVariables.GLOBAL_DB.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('domande','gioco')", null);
		assertEquals(2, tabelle.getCount());
		tabelle.close();
		aggiungiDomanda(7);

		ShadowAlertDialog.reset();
		// Clearing GLOBAL_DBH makes the next start open the database again. The file now exists,
		// so no notice shows and the stored question is kept.
		GlobalVariables.GLOBAL_DBH = null;
		avvia(Ifootball.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, new domande().getTotDomande());
	}

	@Test
	public void indietroChiedeConfermaPrimaDiChiudere() {
		Ifootball menu = avvia(Ifootball.class);
		indietro(menu);
		AlertDialog uscita = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(risorsa(R.string.uscita_ita), shadowOf(uscita).getMessage());
		// No keeps the menu open, and Yes closes it.
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());
		indietro(menu);
		premi(DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void acquistaApreIlNegozioConIlNumeroDelGioco() {
		avvia(Ifootball.class);
		giocoDati dati = new giocoDati();
		dati.g_id = 22;
		new gioco().AddGioco(dati);
		Ifootball menu = avvia(Ifootball.class);
		clicca(menu, R.id.LLAcquista);
		// The store link carries the g_id of the stored game, here 22.
		assertEquals("http://games.example/giochi/game/gotostore.php?game=22&store=android", shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void giocaNellaLiteMostraLaPromoCheApreIlNegozio() {
		avvia(Ifootball.class);
		aggiungiDomanda(1);
		Ifootball menu = avvia(Ifootball.class);
		clicca(menu, R.id.LLGioca);
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(risorsa(R.string.testo_promo_lite_ita), shadowOf(promo).getMessage());
		premi(DialogInterface.BUTTON_POSITIVE);
		// In the lite version the promo's Yes opens the full version's store page.
		assertEquals("market://details?id=it.football.ifazzurri", shadowOf(menu).getNextStartedActivity().getDataString());
	}
}
