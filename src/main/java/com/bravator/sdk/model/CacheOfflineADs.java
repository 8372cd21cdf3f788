/*
 * Thread-safe list of offline ads: both adding and reading lock the object.
 */
package com.bravator.sdk.model;

import java.util.ArrayList;
import java.util.List;

/** The ads kept for showing offline. */
public class CacheOfflineADs
{
	private final List<AdvertisementProperties> offlineADs = new ArrayList<AdvertisementProperties>();

	public synchronized void addOfflineAD(AdvertisementProperties ad)
	{
		offlineADs.add(ad);
	}

	public synchronized List<AdvertisementProperties> getOfflineADs()
	{
		// Returns a copy, so callers can iterate while responses on connection threads keep
		// adding.
		return new ArrayList<AdvertisementProperties>(offlineADs);
	}
}
