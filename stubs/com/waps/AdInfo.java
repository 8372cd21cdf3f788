// Stand-in for the offers wall's SDK (com.waps), not the real service: see README.md.
package com.waps;

import android.graphics.Bitmap;

/** One ad of the wall's list. */
public class AdInfo {
	private final String adId;
	private final String adName;
	private final String adText;
	private final Bitmap adIcon;
	private final String adPackage;
	private final int adPoints;
	private final String filesize;

	AdInfo(String adId, String adName, String adText, Bitmap adIcon, String adPackage, int adPoints,
			String filesize) {
		this.adId = adId;
		this.adName = adName;
		this.adText = adText;
		this.adIcon = adIcon;
		this.adPackage = adPackage;
		this.adPoints = adPoints;
		this.filesize = filesize;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdText() {
		return adText;
	}

	public Bitmap getAdIcon() {
		return adIcon;
	}

	public String getAdPackage() {
		return adPackage;
	}

	public int getAdPoints() {
		return adPoints;
	}

	public String getFilesize() {
		return filesize;
	}
}
