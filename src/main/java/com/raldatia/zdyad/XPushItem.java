/*
 * Holds one notification's context, icon, title, content, intent, ID and status-bar icon, which
 * XPush reads when it builds the notification. The resource-ID setters resolve bitmaps and strings
 * through the stored context, which the constructor always sets first.
 */
package com.raldatia.zdyad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class XPushItem {
	
	private Context mContext;
	private Bitmap mICON;
	private String mTitle;
	private String mContent;
	private Intent mIntent;
	/**
	 * The default 0 serves as the notification ID unless setID is called.
	 */
	private int mID = 0;
	/**
	 * 0 means no icon was chosen, and XPush then uses a platform star.
	 */
	private int mStatusBarICON = 0;
	private boolean isClear = false;

	public XPushItem(Context pContext) {
		super();
		mContext = pContext;
	}
	
	public Context getContext(){
		return mContext;
	}
	
	/**
	 * The resource is decoded into a Bitmap at once, not when the notification is shown.
	 */
	public void setICON(int hResID){
		mICON = BitmapFactory.decodeResource(mContext.getResources(), hResID);
	}
	
	public void setICON(Bitmap hBitmap){
		mICON = hBitmap;
	}
	
	public Bitmap getICON(){
		return mICON;
	}
	
	public void setTitle(int hResID){
		mTitle = mContext.getResources().getString(hResID);
	}
	public void setTitle(String hStr){
		mTitle = hStr;
	}
	public String getTitle(){
		return mTitle;
	}
	
	public void setContent(int hResID){
		mContent = mContext.getResources().getString(hResID);
	}
	public void setContent(String hStr){
		mContent = hStr;
	}
	public String getContent(){
		return mContent;
	}
	
	public void setIntent(Intent pIntent){
		mIntent = pIntent;
	}
	
	public Intent getIntent(){
		return mIntent;
	}
	
	public void setID(int pID){
		
		mID = pID;
	}
	public int getID(){
		return mID;
	}
	
	public void setStatusBarICON(int pID){
		mStatusBarICON = pID;
	}
	
	public int getStatusBarICON(){
		return mStatusBarICON;
	}
	
	public void setClear(boolean isClear){
		this.isClear = isClear;
	}
	public boolean isClear(){
		return isClear;
	}
	
}
