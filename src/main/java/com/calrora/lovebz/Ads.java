/*
 * Keeps the context given at construction and hands it to XPush.push on each getAd call.
 */
package com.calrora.lovebz;

import android.content.Context;

import com.raldatia.zdyad.XPush;

/**
 * The app's ad call: pushes the notification ad from the offers wall's ad list, which
 * AppConnect.initAdInfo loads first.
 */
public class Ads {

    private Context context;

    public Ads(Context context) {
        this.context = context;
    }

    public void getAd() {
        XPush.push(context);
    }
}
