/*
 * Builds the game's surface view from the display's width and height, shows it as the whole
 * content view, and passes the activity's pause and resume on to it.
 */
package com.example.robson.opengles20_test9.game_engine;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The launcher: shows the game full screen, sized to the display in pixels.
 */
public class MainActivity extends Activity {

	private MyGLSurfaceView glSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// These sizes are physical pixels, not density-independent units.
		DisplayMetrics metrics=getResources().getDisplayMetrics();
		glSurfaceView=new MyGLSurfaceView(this,metrics.widthPixels,metrics.heightPixels);
		setContentView(glSurfaceView);
	}

	@Override
	protected void onPause(){
		super.onPause();
		glSurfaceView.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();
		glSurfaceView.onResume();
	}
}
