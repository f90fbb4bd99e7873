package it.football;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the launcher activity in Robolectric and prints what the screen shows
 * (mvn -B test -Dtest=Avvio). Its name is outside surefire's default patterns, so the tests
 * leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

	@Test
	public void avvia() {
		Activity menu = Robolectric.buildActivity(Ifootball.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(schermo(menu));
	}

	/** The title, each visible text and the open dialog's message and buttons. */
	static String schermo(Activity activity) {
		StringBuilder testo = new StringBuilder("== " + activity.getTitle() + " ==\n");
		testi(activity.getWindow().getDecorView(), testo);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			testo.append("-- dialog --\n");
			testi(dialog.getWindow().getDecorView(), testo);
		}
		return testo.toString();
	}

	private static void testi(View vista, StringBuilder testo) {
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
