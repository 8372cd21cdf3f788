/*
 * Fixed build switch: it ignores its context and always answers true.
 */
package com.calrora.lovebz;

import android.content.Context;

public class Global {
    /**
     * Whether this build sells the effect settings through the offers wall's points. This app
     * does.
     */
    public static boolean isWaps(Context context) {
        return true;
    }
}
