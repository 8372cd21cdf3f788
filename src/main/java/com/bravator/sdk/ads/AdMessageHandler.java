/*
 * Handles a message whose what is 1 by asking the rotator's owner for a new ad with that owner's
 * context; other codes are ignored.
 */
package com.bravator.sdk.ads;

import android.os.Handler;
import android.os.Message;

final class AdMessageHandler extends Handler {
	
	private AdRotator owner=null;
	
	AdMessageHandler(AdRotator rotator){
		super();
		owner=rotator;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{				
		switch (msg.what)
		{
			
			case 1:
				owner.owner.requestAd(owner.owner.context);
				AdController.logInfo("get new message");
				
				break;
		}		
	}
	
	

}
