/*
 * Connects a host Context to the ad server. start() has AdRotator post message 1 on the Looper of
 * the thread that built the controller. Each ask runs connection.requestAd() and then schedules
 * the next ask. The AdResultObserver registered in the constructor receives the responses off that
 * thread. Results land in state that all controllers share, the static adQueue and offlineAds. IA
 * requests pair a tapped ADView with the next successful IAResponse through pendingViews, oldest
 * tap first.
 */
package com.bravator.sdk.ads;

import android.content.Context;
import android.util.Log;

import com.bravator.sdk.model.AdvertisementProperties;
import com.bravator.sdk.model.CacheOfflineADs;
import com.bravator.sdk.protocol.ParserFactory;
import com.bravator.sdk.protocol.PojoParser;
import com.bravator.sdk.protocol.ProtocolConnection;
import com.bravator.sdk.widget.ADView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The SDK's controller for a host's Context: its rotation asks the ad server for ads, which its
 * AdResultObserver caches or queues.
 */
public class AdController
{
	private static final String TAG = "BravatorSDK";

	/** Ads ready to show, oldest first. */
	public static final LinkedList<AdvertisementProperties> adQueue = new LinkedList<AdvertisementProperties>();

	/** Ads kept for showing offline. */
	public static CacheOfflineADs offlineAds;

	final Context context;
	final ParserFactory factory = new ParserFactory();
	PojoParser pojoParser;
	/**
	 * True once an offline ad has been cached, as the rotation test checks.
	 */
	boolean hasOfflineAds = false;
	/** Ad views waiting for their IA results, oldest first. */
	final List<ADView> pendingViews = Collections.synchronizedList(new ArrayList<ADView>());

	private final ProtocolConnection connection;
	private final AdRotator rotator;

	/** Must be made on a thread with a Looper, such as the host's main thread. */
	public AdController(Context context, String serverUrl)
	{
		this.context = context;
		connection = new ProtocolConnection(serverUrl);
		connection.addObserver(new AdResultObserver(this));
		rotator = new AdRotator(this);
	}

	/** Starts the working stage: an ad is asked for now and then each rotation. */
	public void start()
	{
		rotator.start();
	}

	/**
	 * Same effect as start(): any waiting rotation message is dropped and an ad is asked for at
	 * once.
	 */
	void restartWorkingStage()
	{
		rotator.start();
	}

	/**
	 * Runs for each message 1: the request goes out on its own thread, then the next ask is
	 * scheduled one interval later, so rotation goes on whatever the server answers.
	 */
	void requestAd(Context context)
	{
		connection.requestAd();
		rotator.next();
	}

	/** The view waits in pendingViews until the server answers its IA request. */
	public void requestIA(ADView view, String adID)
	{
		// The view is added before the request is sent, so the answer can never arrive before the
		// view is waiting.
		pendingViews.add(view);
		connection.requestIA(adID);
	}

	/**
	 * Example: adID ad1 gives <cache dir>/bravator_ad_ad1, where the rotation test finds that ad's
	 * image.
	 */
	public static String getCachePath(Context context, String adID)
	{
		return new File(context.getCacheDir(), "bravator_ad_" + adID).getPath();
	}

	static void logInfo(String message)
	{
		Log.i(TAG, message);
	}

	/**
	 * Logs only while the host has set DebugLog.enabled; logInfo always logs.
	 */
	static void logDebug(String message)
	{
		if (DebugLog.enabled)
			Log.d(TAG, message);
	}
}
