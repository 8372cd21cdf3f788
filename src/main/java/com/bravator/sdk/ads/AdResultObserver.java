/*
 * Receives results from a ProtocolConnection and routes them by type. An AdResponse that is valid,
 * has a non-empty body and a non-empty first image is parsed into AdvertisementProperties. Its
 * first image bytes are then written to the cache path for its ad ID, and the ad goes either into
 * the shared offline cache or the shared ad queue. A successful IAResponse is delivered to the
 * oldest pending view, which is then removed. Results from any other observable are ignored.
 */
package com.bravator.sdk.ads;

import com.bravator.sdk.model.AdvertisementProperties;
import com.bravator.sdk.model.CacheOfflineADs;
import com.bravator.sdk.protocol.ProtocolConnection;
import com.bravator.sdk.protocol.response.AdResponse;
import com.bravator.sdk.protocol.response.IAResponse;
import com.bravator.sdk.util.FileHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

final class AdResultObserver implements Observer
{
	private  AdController	owner;

	AdResultObserver(AdController owner)
	{
		this.owner = owner;
	}

	@Override
	public final void update(Observable observable, Object object)
	{
		AdController.logDebug("got the ads ");

		if (!(observable instanceof ProtocolConnection))
		{
			return;
		}

		if (object instanceof AdResponse)
		{
			AdResponse adResponse = (AdResponse) object;
			if (adResponse.isValid() == false )
			{
				return;			}
			
			if (adResponse.getBody().length() <= 0)
			{
				return;	
			}
		
			// the image list must not be empty
			List<byte[]> imageList=adResponse.getImageList(owner.context); 
			if (imageList==null||imageList.size()==0||imageList.get(0)==null||imageList.get(0).length==0)
				return;
			
			  owner.pojoParser = owner.factory.CreateAdvertisementProperties();

				AdvertisementProperties ap = (AdvertisementProperties) owner.pojoParser.getPojo(adResponse.getBody(),
						AdvertisementProperties.class);
				// attach the images to the ad properties
				ap.setImageList(imageList);
				
				
				try{
					// Write failures are swallowed, so a failed cache write never stops the ad
					// from being stored below.
					ByteArrayInputStream bais=new ByteArrayInputStream(adResponse.getImageBytes(owner.context).get(0));
					FileHelper.writeStream(bais, AdController.getCachePath(owner.context, ap.getAdID()));
				}catch(Exception e)
				{
				}
				
				
				AdController.logInfo("AdID:"+ap.getAdID()+" Type:"+ap.getType()+"  ActionType:"+ap.getAction().getActionType()+"  offline:"+ap.getIsOffline()+"  ImageList count:"+adResponse.getImageList(owner.context).size());
					// cache offline ads
				if (ap.getIsOffline().equals("Y")){
					if (AdController.offlineAds==null)
					{
						AdController.offlineAds=new CacheOfflineADs();
					}
					AdController.offlineAds.addOfflineAD(ap);
					owner.restartWorkingStage();
					owner.hasOfflineAds=true;
				}else{
				
					synchronized (AdController.adQueue) {
						AdController.adQueue.add(ap);
						if (DebugLog.enabled)
							DebugLog.log("2TestNewLoop", "add ad:"+ap.getAdID());
					}
				
				}			
		}
		else if (object instanceof IAResponse){
			if(((IAResponse)object).isSuccessful()){
				AdController.logInfo("Got IA result");
		
				// Results are matched to pending views in first-in, first-out order, so each
				// success consumes the head of the list.
				owner.pendingViews.get(0).onIAResult();
				owner.pendingViews.remove(0);
			}
		}
		
		

	}

}// end AdResultObserver
