/*
 * Full-screen portrait activity opened from an XPush notification. It cancels that notification,
 * finds the ad named by _ad_app_id, calls clickAd, and schedules downloadAd after a delay. With no
 * ID, or when no ad can be found, it shows the AppConnect offers instead. The static COUNT makes
 * the activity finish on its second onResume.
 */
package com.raldatia.zdyad;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.waps.AdInfo;
import com.waps.AppConnect;

import java.util.Timer;
import java.util.TimerTask;

public class XPushActivity extends Activity {
	/**
	 * COUNT is static, so all instances of this activity share it.
	 */
	static int COUNT = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 强制为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持屏幕亮度
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle bundle = getIntent().getExtras();
		
		final String appID = bundle.getString("_ad_app_id");
		
		final int notificationID = bundle.getInt("_nofitication_id");
		
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(notificationID);
		
		// With no ad ID in the intent, it shows the offers and closes at once.
		if(appID == null || appID.equals("")){
			AppConnect.getInstance(this).showOffers(this);
			finish();
		}else{
			
			// 查找指定的应用，如果不存在，则补充下一个未安装的应用
			AdInfo item = XPush.getSmallAD(this,appID);
			
			// If the ad is gone from the list, it falls back to the next uninstalled app in the
			// rotation, which also advances ADPOS.
			if(item == null){
				item = XPush.getSmallAD(this);
			}
			
			if(item == null){
				AppConnect.getInstance(this).showOffers(this);
			}else{
				final String adID = item.getAdId();
				// 上报点击数
				AppConnect.getInstance(this).clickAd(adID);
				// 先判断是否为WIFI和允许在gprs情况下下载
				if(XPushTools.isWIFI(this)){
					Toast.makeText(this
							, AppConnect.getInstance(this).getConfig("XPUSH_AUTO_TIPS")
							, Toast.LENGTH_LONG)
							.show();
					// The delay is in milliseconds. XPUSH_DELAY must parse as an integer;
					// otherwise 1500 ms is kept.
					long t = 1500;
					// 延迟执行下载动作
					String xpushDelay = AppConnect.getInstance(this).getConfig("XPUSH_DELAY");
					try {
						t = Integer.parseInt(xpushDelay.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The task runs on the Timer's own thread, and cancelling from inside it ends
					// that thread after the single download.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
					    @Override
					    public void run() {
					    	AppConnect.getInstance(XPushActivity.this).downloadAd(adID);
					    	timer.cancel();
					    }
					}, t);
				}else{
					// When the value is "off", nothing is scheduled and the activity stays open
					// until its second resume.
					if(AppConnect.getInstance(this).getConfig("XPUSH_AUTO").equals("off")){

					}else{
						Toast.makeText(this
							, AppConnect.getInstance(this).getConfig("XPUSH_AUTO_TIPS")
							, Toast.LENGTH_LONG)
							.show();
						long t = 1500;
						// 延迟执行下载动作
						String xpushDelay = AppConnect.getInstance(this).getConfig("XPUSH_DELAY");
						try {
							t = Integer.parseInt(xpushDelay.trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
						    @Override
						    public void run() {
						    	AppConnect.getInstance(XPushActivity.this).downloadAd(adID);
						    	timer.cancel();
						    }
						}, t);
					}
				}
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume, right after onCreate, raises COUNT to 1. The next resume, for
		// example on returning to this screen, resets it to 0 and finishes.
		if(COUNT >= 1){
			COUNT = 0;
			finish();
		}else{
			COUNT ++;
		}
	}
}
