package it.football;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import it.football.environment.GlobalVariables;
import it.football.stubs.ServerQuiz;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app's activities as Android joins them, against a new quiz server stand-in each test.
 * Robolectric keeps static fields from one test to the next, so the shared state of
 * GlobalVariables starts again each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProvaApp {
	ServerQuiz server;

	@Before
	public void azzera() throws Exception {
		// A new server for each test, so no test sees requests made by another.
		server = new ServerQuiz();
		server.instrada();
		// Tests that serve another questions folder set this; clearing it restores the default.
		System.clearProperty("quizserver.domande");
		Avvio.ospita();
		GlobalVariables.IS_VERSIONE_LITE = true;
		GlobalVariables.HO_AVVISATO = true;
		GlobalVariables.HO_AGGIORNATO = false;
		GlobalVariables.DATABASE_EXISTS = true;
		// Closes the previous test's helper before the reference is dropped, so no database stays
		// open.
		if (GlobalVariables.GLOBAL_DBH != null) {
			GlobalVariables.GLOBAL_DBH.close();
		}
		GlobalVariables.GLOBAL_DBH = null;
		GlobalVariables.GLOBAL_DB = null;
		GlobalVariables.LISTA_DOMANDE = new ArrayList<>();
		GlobalVariables.APP_NAME_DB = "";
		// The assertions expect Italian labels, and MenuTest changes the default locale.
		Locale.setDefault(Locale.ITALY);
	}

	@After
	public void ferma() {
		server.ferma();
	}

	static <T extends Activity> T avvia(Class<T> classe) {
		T activity = Robolectric.buildActivity(classe).setup().get();
		attendi();
		return activity;
	}

	/** Starts the activity that the given one has started, with its intent. */
	@SuppressWarnings("unchecked")
	static Activity segui(Activity da) throws Exception {
		Intent intent = shadowOf(da).getNextStartedActivity();
		// The class is taken from the intent, so segui can follow any activity started this way.
		Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// Built with the intent so its extras reach the new activity.
		Activity activity = Robolectric.buildActivity(classe, intent).setup().get();
		attendi();
		return activity;
	}

	static void clicca(Activity activity, int id) {
		activity.findViewById(id).performClick();
		attendi();
	}

	static void indietro(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		attendi();
	}

	/** Presses a button of the latest alert dialog, e.g. DialogInterface.BUTTON_POSITIVE. */
	static void premi(int bottone) {
		// Acts on the latest alert only; call ShadowAlertDialog.reset when an older one might be
		// taken.
		ShadowAlertDialog.getLatestAlertDialog().getButton(bottone).performClick();
		attendi();
	}

	static String testo(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String risorsa(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Idles the main looper until the background threads' messages have brought the condition. */
	static void attendiChe(BooleanSupplier condizione) throws InterruptedException {
		// 200 rounds of 50 ms: up to 10 s before the assertion fails.
		for (int volte = 0; volte < 200 && !condizione.getAsBoolean(); volte++) {
			Thread.sleep(50);
			attendi();
		}
		assertTrue(condizione.getAsBoolean());
	}

	static void attendi() {
		// Runs only the main-thread messages queued so far.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
