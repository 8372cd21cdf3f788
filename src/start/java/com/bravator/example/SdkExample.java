/*
 * Runnable example of the SDK from a host's side. It builds a controller on the Robolectric
 * application, starts rotation, and pumps the main looper until an ad has been queued. It then
 * lists the cached offline ads and prints the queued ad's fields and image size, or says that none
 * arrived.
 */
package com.bravator.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravator.sdk.ads.AdController;
import com.bravator.sdk.model.AdvertisementProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's example, not a test: a host app, run by Robolectric, starts the SDK against the ad
 * server named by the setting bravator.server and shows the first ad that reaches the queue.
 * Run: mvn -q test -Dtest=SdkExample -Dbravator.server=http://localhost:8089/
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void hostStartsTheSdk() throws Exception {
        // Without -Dbravator.server this is null, and the controller's constructor throws when
        // ProtocolConnection calls endsWith on it.
        String server = System.getProperty("bravator.server");
        System.out.println("Host app starts the SDK against " + server);
        AdController controller = new AdController(RuntimeEnvironment.getApplication(), server);
        controller.start();

        // The host's main thread runs on; the SDK's answers arrive meanwhile.
        for (int i = 0; i < 250 && AdController.adQueue.isEmpty(); i++) {
            // Up to 250 rounds of about 20 ms, roughly 5 seconds. idle() runs the rotation
            // messages posted to the main looper, which send the requests, and the sleep gives the
            // connection threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Stays null when no offline ad has been kept.
        if (AdController.offlineAds != null) {
            for (AdvertisementProperties ad : AdController.offlineAds.getOfflineADs()) {
                System.out.println("Offline ad cached: " + ad.getAdID());
            }
        }
        // poll removes the ad from the shared queue and gives null if the queue is empty.
        AdvertisementProperties ad = AdController.adQueue.poll();
        // Assumes the ad has an action and at least one image; the path printed is where that ad's
        // image is cached.
        System.out.println(ad == null ? "No ad arrived" : "Ad to show: " + ad.getAdID() + ", " + ad.getType()
                + ", " + ad.getAction().getActionType() + " " + ad.getAction().getUrl() + ", image of "
                + ((byte[]) ad.getImageList().get(0)).length + " bytes at " + AdController.getCachePath(
                        RuntimeEnvironment.getApplication(), ad.getAdID()));
    }
}
