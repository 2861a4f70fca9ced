/*
 * Runs a Cocos2d-x game activity that loads the native library "game" and lays an AdMob banner and
 * occasional interstitial ads over it. Page codes 0 to 7 enter through the static callbackpage and
 * become Handler messages, as does code 0 from a repeating Timer. handleMessage acts on them on
 * the thread that created the handler in onCreate. Two shared flags set banner visibility:
 * bShowAdmobAd allows or blocks the banner, and bTimerShow holds the state the timer toggles.
 */
package com.dorsalor.tech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class lightgame extends Cocos2dxActivity{
	
	static {
		System.loadLibrary("game");
	}	
	
	private static final String ADMOB_ID = "YOUR_ADMOB_ID";
	private AdView adView;
	private Boolean bShowAdmobAd;
	private Boolean bTimerShow;

public static Handler handler;
private Timer timer;
private static Random random = new Random();     

/**
 * Does nothing while bShowAdmobAd is false, so after codes 1, 4 or 6 the timer toggles bTimerShow
 * but the banner stays hidden.
 */
private void showOrHideBannerView(boolean bShow){
	if(bShowAdmobAd && adView != null){
		adView.setVisibility(bShow?View.VISIBLE:View.GONE);
	}
}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupAds();
		
		handler = new Handler()
		{
		 @Override
		 public void handleMessage(Message msg)
		 {
			 // Codes 2 and 5 allow the banner with a 30% interstitial chance and code 3 with 10%.
			 // Codes 1 and 4 hide the banner, code 6 also closes the activity, and code 7 only
			 // rolls a 10% interstitial.
			 switch(msg.what)
				{
				case 0:
					// The null check covers messages handled after onDestroy has cleared adView,
					// since the static handler outlives the activity.
					if(adView != null){
						bTimerShow = !bTimerShow;
						showOrHideBannerView(bTimerShow);
					}
					break;
					
				case 1:
					if(adView != null){
						bShowAdmobAd = false;
						adView.setVisibility(View.GONE);
					}
					break;
					
				case 2:
					bShowAdmobAd = true;
					// Resetting to false hides the banner now, so the next timer tick shows it
					// again.
					bTimerShow = false;
					showOrHideBannerView(bTimerShow);
					
					//show ad
					if(randomBoolean(0.3f)){
						showAd();
					}
					
					break;
					
				case 3:
					bShowAdmobAd = true;
					bTimerShow = false;
					showOrHideBannerView(bTimerShow);
					
					//show ad
					if(randomBoolean(0.1f)){
						showAd();
					}
					break;
					
				case 4:
					if(adView != null){
						bShowAdmobAd = false;
						adView.setVisibility(View.GONE);
					}
					break;
					
				case 5:
					bShowAdmobAd = true;
					bTimerShow = false;
					showOrHideBannerView(bTimerShow);
					
					//show ad
					if(randomBoolean(0.3f)){
						showAd();
					}
					break;
					
				case 6:
					if(adView != null){
						bShowAdmobAd = false;
						adView.setVisibility(View.GONE);
					}
					// The load is asynchronous and the ad appears later from the listener, so
					// finish() does not wait for it.
					showInterstitial();
					
					finish();
					break;
					
				case 7:
					//show ad
					if(randomBoolean(0.1f)){
						showInterstitial();
					}
					break;
					
				}
			
			 super.handleMessage(msg);
		 }
		};
		 
		 bShowAdmobAd = true;
		 bTimerShow = false;
		 
		 // toggle the banner periodically
		 timer = new Timer();
		 // The TimerTask runs on the timer's own thread, so it posts code 0 to the handler and
		 // does not touch the view itself. The first tick comes at 4 s and then every 20 s, so
		 // starting from false the banner shows at 4 s, hides at 24 s, and so on.
		 timer.schedule(new TimerTask()
			{

			@Override
			public void run() {
				Message message = new Message();      
	            message.what = 0;      
	            handler.sendMessage(message);   
			} 
				
			}, 4000, 20000);	
	}

	private void setupAds() {
		
		//banner ad

			RelativeLayout layout = new RelativeLayout(this);
			this.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			//Create the AdView and set the AdUnitId, AdSize and get ready an AdRequest Object
			adView = new AdView(this,AdSize.BANNER,ADMOB_ID);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layout.addView(adView, params);//add ad banner view
			adView.loadAd(new AdRequest());//Initiate a generic request to load the ad
		}

	@Override
	protected void onDestroy() {
		adView.destroy();
		adView = null;
		timer.cancel();
		super.onDestroy();
	}
	 
	private void showAd(){
		showInterstitial();
	}

	 protected InterstitialAd interstitial;

	 /**
	  * Each call makes a new InterstitialAd that shows itself once loaded. A failed load is
	  * ignored.
	  */
	 private void showInterstitial(){
	  // Create the interstitial.
	        interstitial = new InterstitialAd(this,
	                ADMOB_ID);
	        
	        // Create ad request.
	        AdRequest adRequest = new AdRequest();
	        
	        interstitial.setAdListener(new AdListener() {
	            @Override
	            public void onReceiveAd(Ad ad) {
	            	// Show ad when loaded.
	                interstitial.show();
	            }

	            @Override
	            public void onFailedToReceiveAd(Ad ad,
	                    AdRequest.ErrorCode errorCode) {
	            	
	            }

	            @Override
	            public void onPresentScreen(Ad ad) {
	            }

	            @Override
	            public void onDismissScreen(Ad ad) {
	            }

	            @Override
	            public void onLeaveApplication(Ad ad) {
	            }
	        });
	        
	        interstitial.loadAd(adRequest);
	        
	 }
public static boolean randomBoolean(float probability){
		
	    float num = random.nextFloat();
		// nextFloat is in [0, 1), so a probability of 0.3 gives true about 30% of the time and any
		// value of 1 or more always gives true.
		if(num <= probability)
			return true;
		else
			return false;
	}

	// forwards a page id (0..7) to the UI handler
	public static void callbackpage(int nPage){
		// Codes outside 0 to 7 are dropped, as is any call made before onCreate has created the
		// handler.
		if(nPage >= 0 && nPage <=7){
			Message message = new Message();      
			message.what = nPage;      
			if(handler != null)      
				handler.sendMessage(message);
		}
	}
}
