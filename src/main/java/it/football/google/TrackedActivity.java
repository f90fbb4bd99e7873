package it.football.google;

import android.app.Activity;

/**
 * Base of the tracked screens (Ifootball, Gioco). No analytics account is configured, so it adds
 * nothing to Activity.
 */
public class TrackedActivity extends Activity {

}
