/*
 * Tests the download of new questions from the quiz server started by ProvaApp. On a first start,
 * accepting the privacy notice runs a check that offers the new questions. Yes shows a progress
 * dialog and saves each question with its picture under PATH_IMG, then restarts the menu. The
 * tests also cover a picture that cannot be saved, declining the offer, a server with nothing new,
 * and a full-version update that adds only the new questions. State passes between steps through
 * GlobalVariables and the local domande table.
 */
package it.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import it.football.classi.domande;
import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AggiornamentoTest extends ProvaApp {
	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Test
	public void laPrivacyAvviaIlControlloESiScaricaDomandeEImmagini() throws Exception {
		Ifootball menu = avvia(Ifootball.class);
		// With no database file, the latest alert is the privacy notice, and accepting it starts
		// the check.
		premi(DialogInterface.BUTTON_POSITIVE);
		// The database is empty, so all six of the server's questions count as new.
		assertEquals("Ci sono 6 nuove domande. Scaricarle?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		premi(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The download runs off the main thread and the menu finishes when it is done. attendiChe
		// idles the looper for up to 200 rounds of 50 ms.
		attendiChe(menu::isFinishing);

		assertEquals("Domande scaricate: 6", ShadowToast.getTextOfLatestToast());
		assertEquals(6, new domande().getTotDomande());
		// The picture must reach PATH_IMG whole, with the same byte length as the served file.
		assertEquals(new File("stubs/domande/d3.png").length(), new File(GlobalVariables.PATH_IMG + "d3.png").length());
		// The menu started by the finished one shows the new count.
		Activity nuovoMenu = segui(menu);
		assertEquals("Gioca (6 domande)", testo(nuovoMenu, R.id.txtGioca));
		assertEquals("Quiz Calcio", nuovoMenu.getTitle());
	}

	@Test
	public void unaDomandaLaCuiImmagineNonArrivaInteraNonERegistrata() throws Exception {
		Ifootball menu = avvia(Ifootball.class);
		// a folder in its place: the picture cannot be stored, so its size differs from the server's
		new File(GlobalVariables.PATH_IMG + "d2.png").mkdirs();
		premi(DialogInterface.BUTTON_POSITIVE);
		// The first press accepts the privacy notice and the second accepts the download.
		premi(DialogInterface.BUTTON_POSITIVE);
		attendiChe(menu::isFinishing);
		// Question 2's picture does not match the server's size, so only 5 of the 6 questions are
		// stored.
		assertEquals(5, new domande().getTotDomande());
		assertFalse(new domande().EsisteDomanda(2));
	}

	@Test
	public void noNonScaricaNullaEGiocaSenzaDomandeRifaIlControllo() throws Exception {
		Ifootball menu = avvia(Ifootball.class);
		premi(DialogInterface.BUTTON_POSITIVE);
		// No starts no download, so no ProgressDialog opens and the table stays empty.
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(0, new domande().getTotDomande());

		// After the reset, only an alert opened from now on counts.
		ShadowAlertDialog.reset();
		// Play with no questions runs the check again instead of starting a game.
		clicca(menu, R.id.LLGioca);
		assertEquals("Ci sono 6 nuove domande. Scaricarle?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void senzaNuoveDomandeIlToastSoloDopoUnControlloELaLiteNonControllaPiu() throws Exception {
		File vuoto = cartella.newFolder();
		// This folder holds the game's properties and an empty domande.txt, so the server has no
		// questions to offer.
		Files.copy(Paths.get("stubs/domande/gioco.properties"), vuoto.toPath().resolve("gioco.properties"));
		Files.write(vuoto.toPath().resolve("domande.txt"), new byte[0]);
		System.setProperty("quizserver.domande", vuoto.getPath());
		Ifootball menu = avvia(Ifootball.class);
		premi(DialogInterface.BUTTON_POSITIVE);
		// The check that follows the privacy notice stays silent when nothing is new.
		assertNull(ShadowToast.getLatestToast());
		clicca(menu, R.id.LLGioca);
		assertEquals("Nessuna nuova domanda", ShadowToast.getTextOfLatestToast());

		System.clearProperty("quizserver.domande");
		// With one stored question, the server's default set back and HO_AGGIORNATO cleared, a new
		// lite start shows no alert: no privacy notice and no update offer.
		MenuTest.aggiungiDomanda(1);
		GlobalVariables.HO_AGGIORNATO = false;
		ShadowAlertDialog.reset();
		avvia(Ifootball.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void nellaCompletaAggiornaScaricaSoloLeNuoveERiprendeUnImmagineCambiata() throws Exception {
		GlobalVariables.IS_VERSIONE_LITE = false;
		// The first start downloads all six questions, so the restarted menu already holds them.
		Ifootball primo = avvia(Ifootball.class);
		premi(DialogInterface.BUTTON_POSITIVE);
		premi(DialogInterface.BUTTON_POSITIVE);
		attendiChe(primo::isFinishing);
		Ifootball menu = (Ifootball) segui(primo);

		Path nuovo = cartella.newFolder().toPath();
		for (File file : new File("stubs/domande").listFiles()) {
			Files.copy(file.toPath(), nuovo.resolve(file.getName()));
		}
		// d1.png now has d6.png's content, so its size changes. d7.png and a seventh line in
		// domande.txt add one new question.
		Files.copy(nuovo.resolve("d6.png"), nuovo.resolve("d1.png"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(nuovo.resolve("d2.png"), nuovo.resolve("d7.png"));
		Files.write(nuovo.resolve("domande.txt"), "7;d7.png;1;Ciro Immobile;Lorenzo Insigne;Marco Verratti;Leonardo Bonucci\n".getBytes(), StandardOpenOption.APPEND);
		System.setProperty("quizserver.domande", nuovo.toString());

		clicca(menu, R.id.LLAggiorna);
		// Only question 7 counts as new.
		assertEquals("Ci sono 1 nuove domande. Scaricarle?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		premi(DialogInterface.BUTTON_POSITIVE);
		attendiChe(menu::isFinishing);
		assertEquals(7, new domande().getTotDomande());
		// Question 1 is not new, yet its changed picture is downloaded again.
		assertEquals(Files.size(nuovo.resolve("d1.png")), new File(GlobalVariables.PATH_IMG + "d1.png").length());
	}
}
