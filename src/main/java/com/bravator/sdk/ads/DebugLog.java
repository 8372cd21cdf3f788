/*
 * Holds the switch that AdController.logDebug checks; log itself writes whatever the switch says.
 */
package com.bravator.sdk.ads;

import android.util.Log;

/** The SDK's debug log, off unless the host turns it on. */
public final class DebugLog
{
	public static boolean enabled = false;

	static void log(String tag, String message)
	{
		Log.d(tag, message);
	}
}
