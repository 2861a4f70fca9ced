/*
 * Robolectric tests for the lightgame activity. Each test launches it through Play, feeds page
 * codes to the static lightgame.callbackpage, and drains the main looper. It then checks the
 * banner's visibility and placement, the activity's finishing state, and the "Ads" log lines the
 * ad stubs write. Most tests cancel the activity's private timer by reflection first, so only the
 * timing test sees its ticks.
 */
package com.dorsalor.tech;

import static android.os.Looper.getMainLooper;
import static android.widget.RelativeLayout.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LightgameTest{

	/**
	 * Reads the private "timer" field by reflection, so tests can cancel it or check later that it
	 * was cancelled.
	 */
	private static Timer timer(lightgame a) throws Exception{
		Field timer = lightgame.class.getDeclaredField("timer");
		timer.setAccessible(true);
		return (Timer) timer.get(a);
	}

	// its timer stopped so that its ticks reach no other test
	private static lightgame start() throws Exception{
		lightgame a = Play.launch().get();
		timer(a).cancel();
		return a;
	}

	private static void send(int... pages){
		for(int page : pages){
			lightgame.callbackpage(page);
		}
		// Work that callbackpage posts only runs once the main looper is drained, so every
		// assertion after send sees its effect; with no codes this only drains the looper.
		shadowOf(getMainLooper()).idle();
	}

	private static long ads(String what){
		// Counts every "Ads" line logged so far in the test, which is why interstitialChances
		// subtracts a count taken before each batch.
		return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith(what)).count();
	}

	@Test
	public void launchShowsBannerAtBottomLeftOverGame() throws Exception{
		lightgame a = start();
		LayoutParams at = (LayoutParams) Play.banner(a).getLayoutParams();
		// getRule gives TRUE for a boolean rule that is set.
		assertEquals(TRUE, at.getRule(ALIGN_PARENT_BOTTOM));
		assertEquals(TRUE, at.getRule(ALIGN_PARENT_LEFT));
		assertTrue(Play.shown(a));
		assertEquals(1, ads("banner requested YOUR_ADMOB_ID"));
	}

	@Test
	public void timerShowsBannerFourSecondsAfterStart() throws Exception{
		long started = System.nanoTime();
		lightgame a = Play.launch().get();
		long launched = System.nanoTime();
		send(2);
		// A java.util.Timer ticks on its own thread, so the loop keeps draining the main looper
		// every 50 ms for up to 7 s after launch to run anything posted there.
		while(!Play.shown(a) && System.nanoTime() - launched < 7_000_000_000L){
			Thread.sleep(50);
			send();
		}
		timer(a).cancel();
		assertTrue(Play.shown(a));
		// Measured from before launch, so a banner shown in under 4 s fails the test.
		assertTrue(System.nanoTime() - started >= 4_000_000_000L);
	}

	@Test
	public void pageCodesFlipHideAndEnableBanner() throws Exception{
		lightgame a = start();
		send(0, 0);
		assertFalse(Play.shown(a));
		send(0);
		assertTrue(Play.shown(a));
		for(int off : new int[]{1, 4}){
			send(2, off, 0, 0, 0);
			assertFalse(Play.shown(a));
		}
		for(int on : new int[]{2, 3, 5}){
			send(1, on);
			assertFalse(Play.shown(a));
			send(0);
			assertTrue(Play.shown(a));
		}
	}

	@Test
	public void interstitialChances() throws Exception{
		start();
		// Each row is a code and the least and most interstitial requests allowed over 1000 sends:
		// {3, 40, 200} passes with 40 to 200 requests, and codes 0, 1 and 4 must request none.
		int[][] chances = {{2, 200, 400}, {3, 40, 200}, {5, 200, 400}, {7, 40, 200}, {0, 0, 0}, {1, 0, 0}, {4, 0, 0}};
		for(int[] c : chances){
			long before = ads("interstitial requested");
			for(int i = 0; i < 1000; i++){
				send(c[0]);
			}
			long asked = ads("interstitial requested") - before;
			assertTrue("code " + c[0], asked >= c[1] && asked <= c[2]);
		}
		assertTrue(lightgame.randomBoolean(1f) && lightgame.randomBoolean(1.5f));
		assertFalse(lightgame.randomBoolean(-0.01f));
	}

	@Test
	public void exitPageHidesBannerAndFinishes() throws Exception{
		lightgame a = start();
		send(6, 0);
		assertTrue(a.isFinishing());
		assertFalse(Play.shown(a));
		assertEquals(1, ads("interstitial shown"));
	}

	@Test
	public void interstitialIsNewAndShownOnceLoaded() throws Exception{
		lightgame a = start();
		lightgame.callbackpage(6);
		// runOneTask runs only the first queued task, so the stub's posted onReceiveAd has not yet
		// fired and nothing is shown.
		shadowOf(getMainLooper()).runOneTask();
		InterstitialAd first = a.interstitial;
		assertEquals(0, ads("interstitial shown"));
		// Draining now fires the pending load as well as the new one, which is why two shows are
		// counted.
		send(6);
		assertNotSame(first, a.interstitial);
		assertEquals(2, ads("interstitial shown"));
	}

	@Test
	public void destroyedActivityLeavesBannerAlone() throws Exception{
		ActivityController<lightgame> controller = Play.launch();
		Timer timer = timer(controller.get());
		controller.pause().stop().destroy();
		assertEquals(1, ads("banner destroyed"));
		// Timer.schedule throws IllegalStateException once the timer is cancelled, so this proves
		// destroy cancelled it.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask(){ public void run(){} }, 0));
		send(0, 1, 2, 4, 6);
		assertTrue(Play.shown(controller.get()));
	}

	@Test
	public void codesOutOfRangeOrBeforeAnyActivityAreDropped() throws Exception{
		start();
		lightgame.callbackpage(8);
		lightgame.callbackpage(-1);
		// An idle looper shows that codes 8 and -1 posted nothing.
		assertTrue(shadowOf(getMainLooper()).isIdle());
		lightgame.handler = null;
		lightgame.callbackpage(2);
		assertTrue(shadowOf(getMainLooper()).isIdle());
	}
}
