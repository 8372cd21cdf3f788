/*
 * Helpers for XPush: a WIFI check on the active network, plus int and string access to the private
 * "XPUSH" shared-preferences file, where the ad rotation position ADPOS is kept.
 */
package com.raldatia.zdyad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class XPushTools {
	public static boolean isWIFI(Context context){
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   
        // Only the active network counts, and having no network at all returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();     
		// 无可用网络时不是WIFI
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	/**
	 * 保存应用当前的广告位置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void set(Context context, String key,int value){
		// commit writes synchronously, so the next get, for example during getSmallAD's retry,
		// sees the new value.
		SharedPreferences gamePreferences = context.getSharedPreferences("XPUSH",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	/**
	 * 读取应用当前的广告位置
	 * @param context
	 * @param key
	 */
	public static int get(Context context, String key){
		SharedPreferences gamePreferences = context.getSharedPreferences("XPUSH",Context.MODE_PRIVATE);
		// A missing key gives 0, which getSmallAD treats as starting from the top of the list.
		return gamePreferences.getInt(key, 0);
	}
	
	/**
	 * 读取保存的字符串
	 * @param context
	 * @param key
	 */
	public static String getStr(Context context, String key){
		SharedPreferences gamePreferences = context.getSharedPreferences("XPUSH",Context.MODE_PRIVATE);
		// A missing key gives an empty string rather than null.
		return gamePreferences.getString(key, "");
	}
}
