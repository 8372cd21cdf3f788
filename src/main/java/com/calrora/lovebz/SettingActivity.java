/*
 * Shows the wallpaper preference screen and gates its effect and more checkboxes behind a points
 * unlock. onResume asks the points service for the user's total, and its callback stores it in
 * point and runs onActive on the UI thread. onActive either unchecks both boxes when points are
 * short, or spends needPoint once and records isBuy in Store. isActive runs on each checkbox click
 * and at startup, and may show an offer dialog first.
 */
package com.calrora.lovebz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class SettingActivity extends PreferenceActivity implements
        OnSharedPreferenceChangeListener, UpdatePointsNotifier {

    private CheckBoxPreference effectPre;

    private CheckBoxPreference morePre;

    /**
     * Latest total from the points callback; it is reset to 0 on failure and reduced locally after
     * the unlock.
     */
    private int point = 0;

    private int needPoint = 60;

    /**
     * While this is 0, isActive returns true without checking points or the purchase.
     */
    private int iActive = 0;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
       MobclickAgent.updateOnlineConfig(this);
    	AppConnect.getInstance(this);
    	AppConnect.getInstance(this).initAdInfo();
    	AppConnect.getInstance(this).setPushIcon(android.R.drawable.star_big_on);
    	AppConnect.getInstance(this).setPushAudio(false);
    	MobclickAgent.update(this);
    	
    	// The name must be set before the resource is inflated so the checkboxes read and write
    	// the wallpaper_setting file.
    	getPreferenceManager().setSharedPreferencesName("wallpaper_setting");
        addPreferencesFromResource(R.xml.settings);
        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        getPreferenceManager()
                .getSharedPreferences();

        effectPre = (CheckBoxPreference) findPreference("effect");
        morePre = (CheckBoxPreference) findPreference("more");

        effectPre
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
					
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Returning false lets the usual toggle stand; when locked, the box is
						// forced back to unchecked.
						if(!isActive())
						{
							effectPre.setChecked(false);
						}
						return false;
					}
				});

        morePre.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
					if(!isActive())
					{
						morePre.setChecked(false);
					}
				return false;
			}
		});
                

        // When active both boxes start checked; otherwise saved values remain and isActive may
        // already have shown the dialog.
        if (this.isActive()) {
        	morePre.setChecked(true);
            effectPre.setChecked(true);
        }
        
        new Ads(this).getAd();
    }

    @Override
    protected void onPause()
    {
    	super.onPause();
    	 MobclickAgent.onPause(this);

    }
    
    @Override
    protected void onResume() {
        super.onResume();  	
        // Passes this as the notifier, so one of the two callbacks below updates point and
        // rechecks the unlock.
        AppConnect.getInstance(this).getPoints(this);
        MobclickAgent.onResume(this);

     }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        AppConnect.getInstance(this).finalize();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {

    }

    public void getUpdatePoints(String currencyName, int pointTotal) {
        point = pointTotal;
        // Posted to the UI thread because onActive changes checkboxes and may show a Toast.
        this.runOnUiThread(new Runnable() {
            public void run() {
                onActive();
            }
        });
    }

    public void getUpdatePointsFailed(String error) {
        // A failed query counts as zero points, so onActive unchecks both boxes unless isBuy is
        // already stored.
        point = 0;
        this.runOnUiThread(new Runnable() {
            public void run() {
                onActive();
            }
        });

    }
 

    
    /**
     * Returns false only when isWaps holds, isBuy reads 0 and point is below needPoint, and in
     * that case a dialog with an offers button opens first; for example, 45 points against 60
     * gives false.
     */
    public boolean isActive() {
        if(this.iActive == 0)
        {
    	    return true;
        }
    	else if(Global.isWaps(this))
    	{
    	Store store = new Store(this);
        if (store.load("isBuy") == 0 && point < needPoint) {
            new AlertDialog.Builder(this)
                    .setTitle("开启效果设置和高级设置")
                    .setMessage(
                            "您还未开启高级设置功能，永久开启只需要 " + needPoint
                                    + " 积分，免费开启后可以开启和调整各种动画效果细节。你当前积分为："
                                    + point + " ，您可以通过下载安装推荐应用免费获取积分。！")
                    .setPositiveButton("免费获取" + needPoint + "积分",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    AppConnect.getInstance(SettingActivity.this)
                                            .showOffers(SettingActivity.this);
                                }
                            }).show();
            return false;
        }
    	}
        return true;

    }
    
    public void onActive()
    {
    	Store store = new Store(this);
    	// With 75 points and no purchase, point drops to 15, 60 are spent remotely and isBuy
    	// becomes 1. Later calls then take the empty branch and leave both boxes alone.
    	if(!Global.isWaps(this)){}
    	else if (store.load("isBuy") != 0) {
    	} else if (point < needPoint) {
            effectPre.setChecked(false);
            morePre.setChecked(false);
        } else {
            point -= needPoint;
            AppConnect.getInstance(this).spendPoints(needPoint, this);
            store.save("isBuy", 1);
            Toast.makeText(this, "你已成功开启效果设置和高级设置功能,现在开始体验更多动画效果吧！",
                    Toast.LENGTH_LONG).show();
        }
    }
    

}
