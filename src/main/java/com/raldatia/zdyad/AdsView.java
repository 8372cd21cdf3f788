/*
 * Subclasses OffersWebView without adding anything, giving this package its own view type.
 */
package com.raldatia.zdyad;

import com.waps.OffersWebView;

public class AdsView extends OffersWebView{

}
