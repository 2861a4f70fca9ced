// Stand-in for the Cocos2d-x engine's activity (not rebuilt): one solid-colour View stands for its GL surface.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View surface = new View(this);
		surface.setBackgroundColor(0xff14285a);
		setContentView(surface);
	}
}
