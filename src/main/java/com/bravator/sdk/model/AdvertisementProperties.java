/*
 * Data object that Gson fills from an ad response body by field name. The images come from the
 * response header and are attached afterwards through setImageList.
 */
package com.bravator.sdk.model;

import java.util.List;

/** An ad as the server describes it in its response body, with the response's images. */
public class AdvertisementProperties
{
	/** What a tap on the ad does: its type and the link it opens. */
	public static class Action
	{
		private String actionType;
		private String url;

		public String getActionType()
		{
			return actionType;
		}

		public String getUrl()
		{
			return url;
		}
	}

	private String adID;
	private String type;
	/**
	 * Gson uses the no-argument constructor, so a body without isOffline keeps "N".
	 */
	private String isOffline = "N";
	private Action action;
	/**
	 * Transient, so Gson neither reads nor writes it; it holds byte[] elements, which ADView
	 * casts.
	 */
	private transient List imageList;

	public String getAdID()
	{
		return adID;
	}

	public String getType()
	{
		return type;
	}

	/** "Y" for an ad kept for showing offline. */
	public String getIsOffline()
	{
		return isOffline;
	}

	public Action getAction()
	{
		return action;
	}

	/** The image bytes, first image first. */
	public List getImageList()
	{
		return imageList;
	}

	public void setImageList(List imageList)
	{
		this.imageList = imageList;
	}
}
