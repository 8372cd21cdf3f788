// Stand-in for the WiEngine game engine (com.wiyun.engine), not the engine: see README.md.
// It stores what it is told and draws nothing.
package com.wiyun.engine.opengl;

public class Texture2D {
	private final int resId;

	private Texture2D(int resId) {
		this.resId = resId;
	}

	public static Texture2D makePNG(int resId) {
		return new Texture2D(resId);
	}

	public int getResId() {
		return resId;
	}
}
