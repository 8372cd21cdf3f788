/*
 * Holds one ad response. The constructor decodes the images eagerly, so malformed Base64 throws
 * while the response is being built.
 */
package com.bravator.sdk.protocol.response;

import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to an ad request: the ad's JSON body, and its images, Base64 and separated
 * by commas in one header.
 */
public class AdResponse
{
	public static final String IMAGE_HEADER = "X-Ad-Image";

	private final int status;
	private final String body;
	private final List<byte[]> images = new ArrayList<byte[]>();

	public AdResponse(int status, String body, String encodedImages)
	{
		this.status = status;
		this.body = body;
		// The limit -1 keeps empty parts, so an empty header yields one zero-length image, which
		// the observer still drops, as the responses test checks.
		if (encodedImages != null)
			for (String image : encodedImages.split(",", -1))
				images.add(Base64.decode(image, Base64.DEFAULT));
	}

	public boolean isValid()
	{
		// A 200 with an empty body passes this check; parsing that body then gives null.
		return status == 200 && body != null;
	}

	public String getBody()
	{
		return body;
	}

	/** The image bytes, first image first. */
	public List<byte[]> getImageList(Context context)
	{
		// The context is unused, and the list returned is the response's own.
		return images;
	}

	public List<byte[]> getImageBytes(Context context)
	{
		return getImageList(context);
	}
}
