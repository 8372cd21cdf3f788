// Stand-in for the offers wall's SDK (com.waps), not the real service: see README.md.
package com.waps;

import android.app.Activity;

/** The wall's own offers page; the stand-in shows nothing. */
public class OffersWebView extends Activity {
}
