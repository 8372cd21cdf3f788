/*
 * Picks one advertised app and posts it as a status-bar notification whose tap opens
 * XPushActivity. push(Context) runs getSmallAD on a new thread, fills an XPushItem with the ad's
 * text, icon and intent, then hands it to the private push, which builds and shows the
 * Notification. getSmallAD orders the AdInfo list by the XPUSH_SORT config and walks it from the
 * position ADPOS, which XPushTools keeps in shared preferences, skipping apps already installed.
 * XPushActivity reads back the intent extras _ad_app_id and _nofitication_id.
 */
package com.raldatia.zdyad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.waps.AdInfo;
import com.waps.AppConnect;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XPush {
	
	public static void push(final Context pContext){
		new Thread(){
			public void run() {
				// The lookup runs off the main thread. A null result means no uninstalled app was
				// found, and then nothing is posted.
				AdInfo item = getSmallAD(pContext);
				if(item != null){					
					XPushItem data = new XPushItem(pContext);
					data.setContent(item.getAdText() + AppConnect.getInstance(pContext).getConfig("XPUSH_TIPS"));
					data.setICON(item.getAdIcon());
					
					Intent intent = new Intent(pContext,XPushActivity.class);
					intent.putExtra("_ad_app_id", item.getAdId());
					// 发出的Intent需指定唯一的action，否则底层系统可能会合并（覆盖）处理这些消息！
					intent.setAction("" + Math.random());
					data.setIntent(intent);
					data.setTitle(item.getAdName());
					push(pContext,data);
				}
			};
		}.start();
	}
	
	/**
	 * push(Context) never sets an ID, so it stays 0 and each new push replaces the notification
	 * previously posted with ID 0.
	 */
	private static void push(Context pContext, XPushItem pData){
		NotificationManager nm=(NotificationManager)pData.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification();
        // 状态栏滚动提示
        notification.tickerText = pData.getTitle();
        
        notification.when = System.currentTimeMillis();
        
    	// The extra is added before the PendingIntent is made, so XPushActivity can cancel this
    	// notification by its ID.
    	pData.getIntent().putExtra("_nofitication_id", pData.getID());
        
    	PendingIntent contentIntent  = PendingIntent.getActivity(pData.getContext(), 0, pData.getIntent(), 0);
        	
    	notification.contentIntent = contentIntent;
    	
    	Context mContext = pData.getContext();
		Resources myResources=mContext.getResources();
		
		// push(Context) never sets a status-bar icon, so the platform star fallback is what it
		// shows.
		if(pData.getStatusBarICON() != 0){
			notification.icon = pData.getStatusBarICON();
		}else{
			notification.icon = android.R.drawable.star_big_on;
		}
		
		// The layout is looked up by name at run time. The custom view is used only when the host
		// app ships push_layout; otherwise the platform's standard layout is filled in.
		int resID = myResources.getIdentifier("push_layout", "layout", mContext.getPackageName());
		if(resID != 0){
			int tipsIconID = myResources.getIdentifier("notify_image", "id", mContext.getPackageName());
			int tipsTitleID = myResources.getIdentifier("notify_text", "id", mContext.getPackageName());
			int tipsContentID = myResources.getIdentifier("content_text", "id", mContext.getPackageName());
			// 自定义
			notification.contentView = new RemoteViews(pData.getContext().getPackageName(), resID);
			notification.contentView.setImageViewBitmap(tipsIconID, pData.getICON());
			notification.contentView.setTextViewText(tipsTitleID, pData.getTitle());
			notification.contentView.setTextViewText(tipsContentID, pData.getContent());
		}else{
			notification.setLatestEventInfo(pData.getContext(), pData.getTitle(), pData.getContent(), contentIntent);
		}
		
		// WIFI情况下或配置为false时，消息不可清除；配置为true时始终可清除
		String config = AppConnect.getInstance(mContext).getConfig("XPUSH_CLEAR");
		
		// The notification stays clearable unless the device is on WIFI or the config is "false",
		// and "true" overrides both. For example, WIFI with "true" is clearable, while mobile data
		// with "" is clearable too.
		if(XPushTools.isWIFI(pContext) || config.equals("false")){
			if(!config.equals("true")){
				notification.flags=Notification.FLAG_NO_CLEAR;
			}
		}

		//显示通知
		nm.notify(pData.getID(), notification);
	}
	
	/**
	 * Returns the first app after the saved 1-based position ADPOS that is not installed, and
	 * saves its index as the new ADPOS, so successive calls move down the list.
	 */
	public static AdInfo getSmallAD(final Context pContext){
		// 从后台获取广告包列表
        List<AdInfo> items = AppConnect.getInstance(pContext).getAdInfoList();
        if (items != null) {
        	if(AppConnect.getInstance(pContext).getConfig("XPUSH_SORT").equals("point") ||
        			AppConnect.getInstance(pContext).getConfig("XPUSH_SORT").equals("size")){
        		// 按广告币或文件大小排序
        		class AdSort implements Comparator<AdInfo>{
        		    /**
        		     * For "size" this puts larger files first, and the reverse below turns that
        		     * into smallest first; for "point" it gives ascending points. A size that
        		     * fails to parse leaves the unparsed values at 0.
        		     */
        		    public int compare(AdInfo ad1, AdInfo ad2){ 
        		    	int result = 0;
        		    	
        		    	// 按文件大小比较
        		    	if(AppConnect.getInstance(pContext).getConfig("XPUSH_SORT").equals("size")){
        		    		float ad1Size = 0;
        		    		float ad2Size = 0;
        		    		try {
								ad1Size = Float.parseFloat(ad1.getFilesize());
								ad2Size = Float.parseFloat(ad2.getFilesize());
							} catch (Exception e) {
								e.printStackTrace();
							}
							result = Float.compare(ad2Size, ad1Size);
        		    	}else{
        		    		result = ad1.getAdPoints()-ad2.getAdPoints();
        		    	}
        		    	return result;
        		    } 
        		} 
        		Collections.sort(items, new AdSort());
        		
        		if(AppConnect.getInstance(pContext).getConfig("XPUSH_SORT").equals("size")){
        			Collections.reverse(items);
        		}
        	}
        	
        	AdInfo item = null;

        	// 当前应用的广告位置
        	int ADPOS = XPushTools.get(pContext, "ADPOS");
        	// 如果位置大于当前list的大小，则从0开始
        	if(ADPOS > items.size()-1){
        		ADPOS = 0;
        		XPushTools.set(pContext, "ADPOS", ADPOS);
        	}
        	
        	// index is 1-based, and the test skips entries at or before ADPOS. For example, with
        	// ADPOS 2 and the third app installed, an uninstalled fourth app is chosen and 4 is
        	// saved.
        	int index = 1;
        	for (AdInfo adInfo : items) {
				if(packageInstalled(pContext,adInfo.getAdPackage()) || index <= ADPOS){
				}else{
					// 应用没有安装的
					item = adInfo;
					XPushTools.set(pContext, "ADPOS", index);
					break;
				}
				index++;
        	}
        	// 位置之后的应用都已安装，则从0开始
        	if(item == null && ADPOS > 0){
        		XPushTools.set(pContext, "ADPOS", 0);
        		return getSmallAD(pContext);
        	}
        	
        	return item;
        }
		return null;
	}
	
	/**
	 * 获取指定的广告AD
	 * @param pContext
	 * @param pID
	 * @return
	 */
	public static AdInfo getSmallAD(final Context pContext,String pID){
		// 从后台获取广告包列表
        List<AdInfo> items = AppConnect.getInstance(pContext).getAdInfoList();
        if (items != null) {
        	
        	AdInfo item = null;

        	for (AdInfo adInfo : items) {
				// This is an exact match on the ad ID. It returns null when no entry matches, and
				// it needs a non-null pID.
				if(pID.equals(adInfo.getAdId())){
					item = adInfo;
					break;
				}
        	}
        	return item;
        }
		return null;
	}
	
	/**
	 * Returns true when the package manager knows the package. For an absent package, the
	 * NameNotFoundException is caught and the result is false.
	 */
	public static boolean packageInstalled(Context pContext, String pPack){ 
		PackageInfo info = null;
		try {
			info = pContext.getPackageManager().getPackageInfo(pPack, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info != null;
	}
}
