// Stand-in for the offers wall's SDK (com.waps), not the real service: see README.md.
// initAdInfo reads its ad list and config from a data file, the system property waps.data or
// else stubs/waps.json; the balance is 0 until a test's own call sets it; what the app asks of the
// wall (offers, click, download) is kept in asked.
package com.waps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AppConnect {
	private static final Map<Context, AppConnect> instances = new WeakHashMap<Context, AppConnect>();

	private JSONObject data = new JSONObject();
	private final List<AdInfo> adInfoList = new ArrayList<AdInfo>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The balance: 0, unpaid, unless a test's own call sets it. */
	public int points = 0;
	/** When a test sets it, balance queries fail with this error. */
	public String pointsError;
	/** What the app asked of the wall: "offers", "click:" or "download:" and the ad id. */
	public final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

	/** One wall per application. */
	public static synchronized AppConnect getInstance(Context context) {
		AppConnect instance = instances.get(context.getApplicationContext());
		if (instance == null) {
			instance = new AppConnect();
			instances.put(context.getApplicationContext(), instance);
		}
		return instance;
	}

	/** Reads the wall's ad list and config from the data file. */
	public synchronized void initAdInfo() {
		String path = System.getProperty("waps.data", "stubs/waps.json");
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the offers wall's data file " + path, e);
		}
		adInfoList.clear();
		JSONArray ads = data.optJSONArray("ads");
		for (int i = 0; ads != null && i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
			icon.eraseColor(Color.parseColor(ad.optString("icon", "#3366CC")));
			adInfoList.add(new AdInfo(ad.optString("id"), ad.optString("name"), ad.optString("text"), icon,
					ad.optString("package"), ad.optInt("points"), ad.optString("filesize")));
		}
	}

	public synchronized List<AdInfo> getAdInfoList() {
		return new ArrayList<AdInfo>(adInfoList);
	}

	/** The value of a config key, "" for a key it has not got. */
	public synchronized String getConfig(String key) {
		JSONObject config = data.optJSONObject("config");
		return config == null ? "" : config.optString(key, "");
	}

	/** The stand-in pushes nothing of its own, so it keeps no icon or sound. */
	public void setPushIcon(int icon) {
	}

	public void setPushAudio(boolean audio) {
	}

	/** Answers on the main thread, as the wall answers after its query. */
	public void getPoints(final UpdatePointsNotifier notifier) {
		final String error = pointsError;
		final int total = points;
		handler.post(new Runnable() {
			public void run() {
				if (error != null) {
					notifier.getUpdatePointsFailed(error);
				} else {
					notifier.getUpdatePoints("积分", total);
				}
			}
		});
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		points -= amount;
		getPoints(notifier);
	}

	public void showOffers(Context context) {
		asked.add("offers");
	}

	public void clickAd(String adId) {
		asked.add("click:" + adId);
	}

	public void downloadAd(String adId) {
		asked.add("download:" + adId);
	}

	/** The app calls it when its screen closes; the stand-in holds nothing to release. */
	public void finalize() {
	}
}
