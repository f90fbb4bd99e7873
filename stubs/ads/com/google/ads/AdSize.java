// Stand-in for the ad service's AdSize: only the banner size that the app asks for.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int larghezza;
	final int altezza;

	private AdSize(int larghezza, int altezza) {
		this.larghezza = larghezza;
		this.altezza = altezza;
	}
}
