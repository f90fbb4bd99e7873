/*
 * Tests the game screen on the server's six questions. avviaPartita downloads them and starts a
 * game through the menu, as a player would. opzione finds the option area with the right or a
 * wrong answer by reading each area's tag through domande.isRispostaCorretta. riga and segno read
 * the row of result pictures. The tests cover the error limit, a full set of right answers, the
 * 50/50 and change-question helps, pause and Back, sound and vibration, the rating prompt, and the
 * full version's nickname request.
 */
package it.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.football.classi.aggiornamenti;
import it.football.classi.domande;
import it.football.classi.domandeDati;
import it.football.classi.gioco;
import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

public class GiocoTest extends ProvaApp {
	/**
	 * These are the four answer areas in screen order, and opzione searches them in this order.
	 */
	static final int[] OPZIONI = {R.id.LLOpzione1, R.id.LLOpzione2, R.id.LLOpzione3, R.id.LLOpzione4};

	/** Downloads the stand-in's questions, then Play (and No on the lite promo), as the menu does. */
	static Gioco avviaPartita() throws Exception {
		// The first start creates the database, so the download has tables to fill.
		avvia(Ifootball.class);
		new aggiornamenti().ScaricaNuoveDomande();
		Ifootball menu = avvia(Ifootball.class);
		clicca(menu, R.id.LLGioca);
		// In the lite version Play first shows the promo, and No goes on to the game.
		if (GlobalVariables.IS_VERSIONE_LITE) {
			premi(DialogInterface.BUTTON_NEGATIVE);
		}
		Gioco partita = (Gioco) segui(menu);
		LinearLayout riga = partita.findViewById(R.id.LLDomande);
		// Gioco fills LLDomande off the main thread, so this waits until its single row appears.
		attendiChe(() -> riga.getChildCount() == 1);
		return partita;
	}

	/** The option area that holds the right (or a wrong) answer to the question on screen. */
	static int opzione(Activity partita, boolean giusta) {
		for (int id : OPZIONI) {
			// Each tag is the question id and the answer text, joined by a semicolon.
			String[] tag = partita.findViewById(id).getTag().toString().split(";");
			if (new domande().isRispostaCorretta(Integer.parseInt(tag[0]), tag[1]) == giusta) {
				return id;
			}
		}
		// No area holds an answer of the asked kind, which fails the test.
		throw new AssertionError();
	}

	/** The picture row that Gioco puts in LLDomande. */
	static LinearLayout riga(Activity partita) {
		return (LinearLayout) ((LinearLayout) partita.findViewById(R.id.LLDomande)).getChildAt(0);
	}

	static ImageView segno(Activity partita, int indice) {
		// Each cell of the row is a layout whose first child is the result picture.
		return (ImageView) ((LinearLayout) riga(partita).getChildAt(indice)).getChildAt(0);
	}

	@Test
	public void sbagliandoFinoAlLimiteLaPartitaFinisceENoTornaAlMenu() throws Exception {
		Gioco partita = avviaPartita();
		// Six questions give six cells.
		assertEquals(6, riga(partita).getChildCount());
		clicca(partita, opzione(partita, false));
		// txtStato counts wrong answers against a limit of 3.
		assertEquals("1/3", testo(partita, R.id.txtStato));
		assertEquals(R.drawable.r_wrong, shadowOf(segno(partita, 0).getDrawable()).getCreatedFromResId());
		clicca(partita, opzione(partita, false));
		clicca(partita, opzione(partita, false));

		// The third wrong answer ends the game and disables the options.
		assertEquals("Partita finita: 0 risposte esatte su 6. Vuoi giocare ancora?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(partita.findViewById(R.id.LLOpzione1).isEnabled());
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(partita.isFinishing());
		// No returns to the menu.
		assertEquals(Ifootball.class.getName(), shadowOf(partita).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tutteGiusteFinoAllUltimaDomandaESiGiocaAncora() throws Exception {
		Gioco partita = avviaPartita();
		for (int domanda = 1; domanda <= 6; domanda++) {
			clicca(partita, opzione(partita, true));
			// After each right answer, txtTotCorrette shows the count out of 6.
			assertEquals(domanda + "/6", testo(partita, R.id.txtTotCorrette));
		}
		assertEquals(R.drawable.r_correct, shadowOf(segno(partita, 5).getDrawable()).getCreatedFromResId());
		assertEquals("Partita finita: 6 risposte esatte su 6. Vuoi giocare ancora?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		premi(DialogInterface.BUTTON_POSITIVE);
		assertTrue(partita.isFinishing());
		assertEquals(Gioco.class, segui(partita).getClass());
	}

	@Test
	public void cinquantaCinquantaNascondeDueRisposteSbagliateEPoiSiSpegne() throws Exception {
		Gioco partita = avviaPartita();
		int giusta = opzione(partita, true);
		clicca(partita, R.id.btn5050);
		int nascoste = 0;
		for (int id : OPZIONI) {
			if (partita.findViewById(id).getVisibility() == View.INVISIBLE) {
				nascoste++;
			}
		}
		// The 50/50 hides exactly two of the four areas, and never the right one.
		assertEquals(2, nascoste);
		assertEquals(View.VISIBLE, partita.findViewById(giusta).getVisibility());
		assertFalse(partita.findViewById(R.id.btn5050).isEnabled());
	}

	@Test
	public void cinquantaCinquantaDueVolteSullaStessaDomandaLasciaSoloLaGiusta() throws Exception {
		Gioco partita = avviaPartita();
		// Setting g_a50 to 2 lets the 50/50 be pressed a second time on the same question.
		partita.gDati.g_a50 = 2;
		int giusta = opzione(partita, true);
		clicca(partita, R.id.btn5050);
		// A second use that never returns stops the test, which then fails, instead of hanging.
		Thread principale = Thread.currentThread();
		Thread guardia = new Thread(() -> {
			try {
				Thread.sleep(30000);
				principale.stop();
			} catch (InterruptedException finita) {
			}
		});
		guardia.start();
		clicca(partita, R.id.btn5050);
		guardia.interrupt();
		for (int id : OPZIONI) {
			// After two uses only the right answer stays visible.
			assertEquals(id == giusta ? View.VISIBLE : View.INVISIBLE, partita.findViewById(id).getVisibility());
		}
		assertFalse(partita.findViewById(R.id.btn5050).isEnabled());
	}

	@Test
	public void cambiaDomandaPrendeLUltimaDellaListaEPoiSiSpegne() throws Exception {
		Gioco partita = avviaPartita();
		domandeDati prima = GlobalVariables.LISTA_DOMANDE.get(0);
		domandeDati ultima = GlobalVariables.LISTA_DOMANDE.get(5);
		clicca(partita, R.id.btnCambia);
		// Change question shows the last question of LISTA_DOMANDE, and the question that was on
		// screen moves to the end of the list.
		assertEquals(ultima.d_id, Integer.parseInt(partita.findViewById(R.id.LLOpzione1).getTag().toString().split(";")[0]));
		assertEquals(prima, GlobalVariables.LISTA_DOMANDE.get(5));
		assertFalse(partita.findViewById(R.id.btnCambia).isEnabled());
	}

	@Test
	public void pausaEIndietroChiedonoConfermaPoiLaPartitaFinisce() throws Exception {
		Gioco partita = avviaPartita();
		indietro(partita);
		assertEquals("Vuoi interrompere la partita?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// No keeps the game open.
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(partita.isFinishing());
		clicca(partita, R.id.btnPausa);
		premi(DialogInterface.BUTTON_POSITIVE);
		assertTrue(partita.isFinishing());
		assertFalse(partita.findViewById(R.id.btnPausa).isEnabled());
		// Exactly one activity is started: the second read finds none.
		assertNotNull(shadowOf(partita).getNextStartedActivity());
		assertNull(shadowOf(partita).getNextStartedActivity());
	}

	@Test
	public void unaRispostaGiustaSuonaUnaSbagliataVibra() throws Exception {
		Gioco partita = avviaPartita();
		List<ShadowMediaPlayer> suoni = new ArrayList<>();
		// The listener records every MediaPlayer the game creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> suoni.add(shadow));
		ShadowVibrator vibrazione = shadowOf(partita.getSystemService(Vibrator.class));
		clicca(partita, opzione(partita, true));
		assertEquals(1, suoni.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, suoni.get(0).getState());
		assertFalse(vibrazione.isVibrating());

		clicca(partita, opzione(partita, false));
		// A wrong answer creates no sound and starts the vibrator.
		assertEquals(1, suoni.size());
		assertTrue(vibrazione.isVibrating());
	}

	/** The rating prompt shown last, if any, with its button of the given text. */
	static Button voto(String testo) {
		Dialog voto = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The rating prompt is a plain Dialog, while alerts are subclasses, so only the exact
			// class is matched. The last one shown wins.
			if (dialog.getClass() == Dialog.class) {
				voto = dialog;
			}
		}
		if (voto == null || !voto.isShowing()) {
			return null;
		}
		// The choices are the buttons inside the first child of the content view.
		ViewGroup scelte = (ViewGroup) ((ViewGroup) voto.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < scelte.getChildCount(); i++) {
			if (scelte.getChildAt(i) instanceof Button && ((Button) scelte.getChildAt(i)).getText().toString().equals(testo)) {
				return (Button) scelte.getChildAt(i);
			}
		}
		throw new AssertionError(testo);
	}

	@Test
	public void dopoDieciPartiteETreGiorniChiedeIlVotoConLeSueTreScelte() throws Exception {
		SharedPreferences apprater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// The tenth game opens within three days of the first, so no prompt appears.
		apprater.edit().putLong("totale_giocate", 9).putLong("data_primagiocata", System.currentTimeMillis()).commit();
		Gioco partita = avviaPartita();
		assertNull(voto("No, grazie"));

		// With the first game four days back, the next game shows the prompt, and Rate opens the
		// store page and closes it.
		apprater.edit().putLong("data_primagiocata", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		partita = avvia(Gioco.class);
		voto("Vota Quiz Calcio").performClick();
		assertEquals("market://details?id=it.football.ifazzurrilite", shadowOf(partita).getNextStartedActivity().getDataString());
		assertNull(voto("Vota Quiz Calcio"));

		avvia(Gioco.class);
		// Remind me later only closes the prompt, since the next game shows it again.
		voto("Ricordamelo più tardi").performClick();
		assertNull(voto("No, grazie"));
		avvia(Gioco.class);
		voto("No, grazie").performClick();
		// No, thanks stores nonmostrarlopiu, and no later game asks again.
		assertTrue(apprater.getBoolean("nonmostrarlopiu", false));
		avvia(Gioco.class);
		assertNull(voto("No, grazie"));
	}

	/** The full version's nickname request, while it is shown: the last alert before the loading. */
	static AlertDialog richiestaNickname() {
		AlertDialog richiesta = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// ProgressDialog is itself an AlertDialog, so it is left out.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
				richiesta = (AlertDialog) dialog;
			}
		}
		return richiesta != null && richiesta.isShowing() ? richiesta : null;
	}

	static void nickname(String testo, int bottone) {
		AlertDialog richiesta = richiestaNickname();
		((EditText) shadowOf(richiesta).getView()).setText(testo);
		richiesta.getButton(bottone).performClick();
		attendi();
	}

	@Test
	public void laCompletaChiedeIlNicknameFinoACheNonELoSalvaPulito() throws Exception {
		GlobalVariables.IS_VERSIONE_LITE = false;
		Gioco partita = avviaPartita();
		assertEquals("Inserisci il tuo nickname per la classifica", shadowOf(richiestaNickname()).getMessage());
		// The options stay disabled until the request is answered.
		assertFalse(partita.findViewById(R.id.LLOpzione1).isEnabled());
		// Cancel lets the game go on but stores no nickname.
		nickname("Luca", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(partita.findViewById(R.id.LLOpzione1).isEnabled());
		assertEquals("", new gioco().getGioco().g_nickname);

		partita = avvia(Gioco.class);
		// Punctuation is dropped and the outer spaces are removed, which leaves Mario 99.
		nickname(" Mar'io <99>! ", DialogInterface.BUTTON_POSITIVE);
		assertTrue(partita.findViewById(R.id.LLOpzione4).isEnabled());
		assertEquals("Mario 99", new gioco().getGioco().g_nickname);
		avvia(Gioco.class);
		// Once a nickname is stored, later games do not ask for one.
		assertNull(richiestaNickname());
	}
}
