/*
 * Runs the game by hand and also holds the helpers LightgameTest uses. play launches the activity
 * and sends each code from the comma-separated "pages" property, printing the banner state after
 * each one. If the activity starts finishing, it destroys the activity and sends no more codes. It
 * then drains the looper for "seconds" seconds so that timer effects show, and prints the final
 * state.
 */
package com.dorsalor.tech;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start (README.md): launch, the game's -Dpages, then -Dseconds of the banner timer.
@RunWith(RobolectricTestRunner.class)
public class Play{

	// as the launcher does
	static ActivityController<lightgame> launch(){
		Application app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so the banner is already
		// laid out when this returns.
		return Robolectric.buildActivity(lightgame.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
	}

	static View banner(lightgame a){
		// Child 0 of the content frame is the surface the Cocos2dxActivity stub sets in onCreate.
		// This relies on the banner holder being the second child and the banner view its first
		// child.
		return ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(0);
	}

	static boolean shown(lightgame a){
		return banner(a).getVisibility() == View.VISIBLE;
	}

	@Test
	public void play() throws Exception{
		ShadowLog.stream = System.out;
		ActivityController<lightgame> controller = launch();
		lightgame a = controller.get();
		String pages = System.getProperty("pages", "");
		// A blank or missing property sends no codes. "2, 0,6" gives 2, 0 and 6 after trim, and a
		// non-numeric entry makes parseInt throw and fail the run.
		for(String page : pages.isBlank() ? new String[0] : pages.split(",")){
			int code = Integer.parseInt(page.trim());
			lightgame.callbackpage(code);
			shadowOf(getMainLooper()).idle();
			System.out.println("page " + code + ": banner " + (shown(a) ? "shown" : "hidden") + (a.isFinishing() ? ", finishing" : ""));
			if(a.isFinishing()){
				// the host ends the activity, and the game with it
				controller.pause().stop().destroy();
				break;
			}
		}
		// With the default of 0 the loop never runs; -Dseconds=5 drains the looper in 50 ms steps
		// for about five seconds.
		for(long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 0); System.currentTimeMillis() < end;){
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		System.out.println("banner " + (shown(a) ? "shown" : "hidden"));
	}
}
