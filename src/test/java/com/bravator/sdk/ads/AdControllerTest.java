/*
 * Tests the SDK end to end against an AdServer serving stubs/ads, and tests the observer directly.
 * Each test gets a new controller and server, and first clears the static queue and offline cache,
 * which outlive test instances. Rotation tests drive the main looper by hand so that rotation
 * messages run. observe() feeds crafted responses straight to AdResultObserver without any
 * network. The IA tests check that a successful answer opens the link of the oldest pending view.
 */
package com.bravator.sdk.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.bravator.sdk.model.AdvertisementProperties;
import com.bravator.sdk.protocol.PojoParser;
import com.bravator.sdk.protocol.ProtocolConnection;
import com.bravator.sdk.protocol.response.AdResponse;
import com.bravator.sdk.protocol.response.IAResponse;
import com.bravator.sdk.widget.ADView;
import com.bravator.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private static final byte[] IMAGE = { 1, 2, 3 };

    private final Context app = RuntimeEnvironment.getApplication();
    private final AdServer server;
    private final AdController controller;

    /**
     * JUnit makes a new instance per test, so each test has its own server, which stopServer
     * stops.
     */
    public AdControllerTest() throws Exception {
        server = new AdServer(new File("stubs/ads"), 0);
        controller = new AdController(app, server.getUrl());
    }

    @Before
    public void emptyQueues() {
        // adQueue and offlineAds are static and would otherwise carry over from earlier tests.
        AdController.adQueue.clear();
        AdController.offlineAds = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the host's main thread would. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most about 5 seconds: idle() runs the messages posted to the main looper, including
        // the rotator's, and the sleep lets connection threads answer.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if the condition is still false after the last round.
        assertTrue(condition.call());
    }

    private static AdvertisementProperties ad(String adID) {
        AdvertisementProperties ad = (AdvertisementProperties) new PojoParser().getPojo(
                "{\"adID\":\"" + adID + "\",\"action\":{\"actionType\":\"url\",\"url\":\"http://localhost/" + adID + "\"}}",
                AdvertisementProperties.class);
        // imageList is transient, so it is set here by hand; ADView needs one image to build.
        ad.setImageList(Collections.singletonList(IMAGE));
        return ad;
    }

    private void observe(Object response) {
        // Calls the observer on the test thread with a fresh connection as the source, so
        // responses arrive without a server or extra threads.
        new AdResultObserver(controller).update(new ProtocolConnection(server.getUrl()), response);
    }

    @Test
    public void rotationCachesTheOfflineAdAndQueuesTheOther() throws Exception {
        // The assertions below require the server's answers to make ad1 the cached offline ad and
        // ad2 the queued one, with both images written byte for byte at their cache paths.
        controller.start();
        await(() -> !AdController.adQueue.isEmpty());

        AdvertisementProperties offline = AdController.offlineAds.getOfflineADs().get(0);
        assertEquals("ad1", offline.getAdID());
        assertTrue(controller.hasOfflineAds);
        assertEquals("ad2", AdController.adQueue.get(0).getAdID());
        assertEquals("url", AdController.adQueue.get(0).getAction().getActionType());
        for (String adID : new String[] { "ad1", "ad2" }) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/ads/" + adID + ".png").toPath()),
                    Files.readAllBytes(new File(AdController.getCachePath(app, adID)).toPath()));
        }
    }

    @Test
    public void messagesOtherThanOneRequestNothing() throws Exception {
        // Calls the handler directly with code 2; the sleep and idle give any request that was
        // sent time to land before the checks.
        new AdMessageHandler(new AdRotator(controller)).handleMessage(Message.obtain(null, 2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdController.adQueue.isEmpty());
        assertNull(AdController.offlineAds);
    }

    @Test
    public void responsesWithoutBodyOrFirstImageAreDropped() {
        // Each dropped case fails one check: 404 fails isValid, an empty body parses to null, a
        // null header gives no images, and an empty header gives one zero-length image.
        String body = "{\"adID\":\"x\",\"isOffline\":\"N\",\"action\":{\"actionType\":\"url\"}}";
        String image = android.util.Base64.encodeToString(IMAGE, 0);
        observe(new AdResponse(404, body, image));
        observe(new AdResponse(200, "", image));
        observe(new AdResponse(200, body, null));
        observe(new AdResponse(200, body, ""));
        assertTrue(AdController.adQueue.isEmpty());
        // Dropped responses write nothing to the cache.
        assertFalse(new File(AdController.getCachePath(app, "x")).exists());

        // The same body with a real image is queued.
        observe(new AdResponse(200, body, image));
        assertEquals("x", AdController.adQueue.get(0).getAdID());
    }

    @Test
    public void tappedViewOpensItsLinkOnceTheServerTakesTheIA() throws Exception {
        ADView view = new ADView(app, controller, ad("ad2"));
        // Goes to the live server, so the link opens only after the IA answer has taken the view
        // out of pendingViews.
        view.performClick();

        await(() -> controller.pendingViews.isEmpty());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://localhost/ad2", opened.getDataString());
    }

    @Test
    public void successfulIAResultsCompleteTheOldestPendingView() {
        ADView first = new ADView(app, controller, ad("first"));
        ADView second = new ADView(app, controller, ad("second"));
        // Added directly, oldest first, without sending any request.
        controller.pendingViews.addAll(Arrays.asList(first, second));

        // A failed IA completes nothing: both views stay and no link opens.
        observe(new IAResponse(false));
        assertEquals(2, controller.pendingViews.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A success completes only the oldest view, first, leaving second at the head of the list.
        observe(new IAResponse(true));
        assertEquals("http://localhost/first",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertSame(second, controller.pendingViews.get(0));
        assertEquals(1, controller.pendingViews.size());
    }
}
