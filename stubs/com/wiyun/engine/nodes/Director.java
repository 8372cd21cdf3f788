// Stand-in for the WiEngine game engine (com.wiyun.engine), not the engine: see README.md.
// It stores what it is told and draws nothing.
package com.wiyun.engine.nodes;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.wiyun.engine.types.WYSize;

public class Director {
	private static final Director instance = new Director();

	private Scene runningScene;

	public static Director getInstance() {
		return instance;
	}

	/** The window is the whole display. */
	public WYSize getWindowSize() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return new WYSize(metrics.widthPixels, metrics.heightPixels);
	}

	public void runWithScene(Scene scene) {
		runningScene = scene;
	}

	public Scene getRunningScene() {
		return runningScene;
	}
}
