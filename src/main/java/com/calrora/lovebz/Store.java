/*
 * Persists integer flags in a private SharedPreferences file named by MYPREFS, opened afresh on
 * each save or load.
 */
package com.calrora.lovebz;

import android.content.Context;
import android.content.SharedPreferences;

public class Store {
    public static final String MYPREFS = "X25";

    private Context context;

    public Store(Context context) {
        this.context = context;
    }

    protected void save(String key, int val) {
        SharedPreferences gamePreferences = context
                .getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gamePreferences.edit();
        editor.putInt(key, val);
        // commit writes before returning, so an immediate load sees the value.
        editor.commit();
    }

    /**
     * A key never saved reads as 0, which callers treat as not bought.
     */
    public int load(String key) {
        SharedPreferences gamePreferences = context
                .getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
        return gamePreferences.getInt(key, 0);
    }
}
