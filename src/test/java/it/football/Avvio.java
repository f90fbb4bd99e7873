package it.football;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;
import it.football.stubs.ServerQuiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: starts the quiz server stand-in, runs the launcher activity in Robolectric as its
 * host and prints what the screen shows
 * (mvn -B test -Dtest=Avvio). Its name is outside surefire's default patterns, so the tests
 * leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		// Started before the activity, so that the activity's first check reaches ServerQuiz.
		new ServerQuiz().instrada();
		ospita();
		Activity menu = Robolectric.buildActivity(Ifootball.class).setup().get();
		// Runs the messages that setup posted, so the screen is complete before it is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(schermo(menu));
	}

	/**
	 * What the host sets: a device id, the pictures' folder in the app's data folder and the
	 * sound that the game plays.
	 */
	static void ospita() {
		Application applicazione = RuntimeEnvironment.getApplication();
		// Registers the ding with a 200 ms length and no preparation delay. ShadowMediaPlayer
		// needs this information before it can play the sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + applicazione.getPackageName() + "/" + R.raw.ding), new ShadowMediaPlayer.MediaInfo(200, 0));
		// The app reads the device id from TelephonyManager, which Robolectric leaves empty unless
		// it is set.
		shadowOf(applicazione.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
		// Ends in a slash, because file names are appended to it, as in PATH_IMG + "d3.png".
		GlobalVariables.PATH_IMG = applicazione.getApplicationInfo().dataDir + "/images/";
	}

	/** The title, each visible text and the open dialog's message and buttons. */
	static String schermo(Activity activity) {
		StringBuilder testo = new StringBuilder("== " + activity.getTitle() + " ==\n");
		testi(activity.getWindow().getDecorView(), testo);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog still returns a dismissed dialog, so only a dialog that is showing is
		// printed.
		if (dialog != null && dialog.isShowing()) {
			testo.append("-- dialog --\n");
			testi(dialog.getWindow().getDecorView(), testo);
		}
		return testo.toString();
	}

	private static void testi(View vista, StringBuilder testo) {
		// Hidden views are skipped together with all their children.
		if (vista.getVisibility() != View.VISIBLE) {
			return;
		}
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			testo.append(((TextView) vista).getText()).append('\n');
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				testi(((ViewGroup) vista).getChildAt(i), testo);
			}
		}
	}
}
