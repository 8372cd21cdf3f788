/*
 * Image view bound to one ad and its controller. The constructor decodes the ad's first image. A
 * tap queues the view in the controller's pendingViews and sends the IA, and onIAResult is the
 * callback that opens the ad's link.
 */
package com.bravator.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bravator.sdk.ads.AdController;
import com.bravator.sdk.model.AdvertisementProperties;

/**
 * Shows an ad's first image. A tap sends the IA request; the ad's link opens once the server
 * answers it.
 */
public class ADView extends ImageView
{
	private final AdController controller;
	private final AdvertisementProperties ad;

	public ADView(Context context, AdController controller, AdvertisementProperties ad)
	{
		super(context);
		this.controller = controller;
		this.ad = ad;
		// The ad must have at least one image; an empty list throws here.
		byte[] image = (byte[]) ad.getImageList().get(0);
		setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
	}

	@Override
	public boolean performClick()
	{
		// Keeps the normal click handling, including any listener, before the IA request is sent.
		super.performClick();
		controller.requestIA(this, ad.getAdID());
		// Reports the click as handled.
		return true;
	}

	public void onIAResult()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAction().getUrl()));
		// Needed because the view's context may be the application, which cannot start an activity
		// without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
