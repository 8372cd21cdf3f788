// Stand-in for the analytics and update service (com.mobclick.android), not the real service:
// see README.md. It reports nothing and offers no update.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Fetches no online parameters, where Umeng's MobclickAgent downloads the app's online config
	 * from its server.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	public static void update(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
