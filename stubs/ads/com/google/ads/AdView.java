// Stand-in for the ad service's AdView: no ads are fetched, the view is a plain bar of the
// banner's size, so the screens keep the room that a real banner takes.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private final AdSize dimensione;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		dimensione = adSize;
		setBackgroundColor(Color.DKGRAY);
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Does nothing, unlike the real AdView, which releases itself.
	 */
	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float densita = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (dimensione.larghezza * densita), (int) (dimensione.altezza * densita));
	}
}
