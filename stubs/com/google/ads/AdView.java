// Stand-in for the AdMob SDK (not rebuilt): a placeholder banner, logged under "Ads".
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout{
	private final String adUnitId;

	/**
	 * Shows a fixed orange placeholder View of the given size, whereas the SDK's AdView shows the
	 * ad it fetched.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId){
		super(activity);
		this.adUnitId = adUnitId;
		View banner = new View(activity);
		banner.setBackgroundColor(Color.rgb(240, 180, 0));
		addView(banner, new LayoutParams(size.width(), size.height()));
	}

	/**
	 * Only writes a log line here, whereas the SDK's AdView fetches an ad from the network.
	 */
	public void loadAd(AdRequest request){
		Log.i("Ads", "banner requested " + adUnitId);
	}

	public void destroy(){
		Log.i("Ads", "banner destroyed " + adUnitId);
	}
}
