package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Play Services interstitial ad: there is no ad network here, so no ad ever
 * loads, isLoaded() stays false and show() does nothing.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
