// Stand-in for the AdMob SDK (not rebuilt): loads on the next looper pass, logged under "Ads".
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad{
	private final String adUnitId;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId){
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener){
		this.listener = listener;
	}

	public void loadAd(AdRequest request){
		Log.i("Ads", "interstitial requested " + adUnitId);
		// Always reports success on the next main-looper pass, unlike the real SDK, which can
		// fail.
		new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd(this));
	}

	public void show(){
		Log.i("Ads", "interstitial shown " + adUnitId);
	}
}
