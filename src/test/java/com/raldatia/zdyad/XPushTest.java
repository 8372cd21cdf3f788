/*
 * Checks the notification push against a wall set up per test from a temporary data file. It
 * covers which ad is chosen under point or size order, how the notification looks, when it can be
 * cleared, and what a tap does. useWall must run before each push so that AppConnect reloads the
 * ads. defaultWall clears the shared property and XPushActivity.COUNT so that tests do not leak
 * into each other. Pushes are posted off the test thread, so awaitNotification polls for them.
 */
package com.raldatia.zdyad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrora.lovebz.R;
import com.calrora.lovebz.SettingActivity;
import com.waps.AppConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class XPushTest {

    /**
     * Three ads with points 30, 10, 20 and sizes 2.5, 2.9, 1.2, so point order is b, c, a and size
     * order is c, a, b.
     */
    private static final String ADS = "[{\"id\":\"a\",\"name\":\"A\",\"text\":\"a text\",\"package\":\"p.a\",\"points\":30,\"filesize\":\"2.5\"},"
            + "{\"id\":\"b\",\"name\":\"B\",\"text\":\"b text\",\"package\":\"p.b\",\"points\":10,\"filesize\":\"2.9\"},"
            + "{\"id\":\"c\",\"name\":\"C\",\"text\":\"c text\",\"package\":\"p.c\",\"points\":20,\"filesize\":\"1.2\"}]";

    private final Context app = RuntimeEnvironment.getApplication();

    /** Points the wall stand-in at a data file of the test's own. */
    private void useWall(String config, String ads) throws Exception {
        // Deleted on exit, so no data file is left behind.
        File data = File.createTempFile("waps", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{\"config\":{" + config + "},\"ads\":" + ads + "}").getBytes("UTF-8"));
        // The property points AppConnect at the file, and initAdInfo reloads from it right away.
        System.setProperty("waps.data", data.getPath());
        AppConnect.getInstance(app).initAdInfo();
    }

    @After
    public void defaultWall() {
        System.clearProperty("waps.data");
        // Static, so it is reset to zero before the next test.
        XPushActivity.COUNT = 0;
    }

    private void onWifi(boolean wifi) {
        int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        // Connected in both cases; only the network type differs.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Notification awaitNotification() throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Up to 250 rounds of 20 ms, about 5 seconds; get(0) then throws if nothing was posted.
        for (int i = 0; i < 250 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
        }
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private String pushed() {
        // Each call advances the push rotation, which the size test resets by clearing the XPUSH
        // preferences, so consecutive calls give consecutive ads.
        return XPush.getSmallAD(app).getAdId();
    }

    @Test
    public void settingsScreenPushesTheCheapestUninstalledAd() throws Exception {
        // Point order makes b, with 10 points, the first pick; XPUSH_TIPS is appended to its text.
        useWall("\"XPUSH_SORT\":\"point\",\"XPUSH_TIPS\":\" (free)\"", ADS);
        onWifi(true);
        Robolectric.buildActivity(SettingActivity.class).create();

        Notification notification = awaitNotification();
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("B", ((TextView) shown.findViewById(R.id.notify_text)).getText().toString());
        // The text is the ad's text plus the tip: b text followed by (free).
        assertEquals("b text (free)", ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        assertNotNull(((ImageView) shown.findViewById(R.id.notify_image)).getDrawable());
        // On wifi, with no XPUSH_CLEAR set, the notification cannot be cleared.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        // The tap intent carries the ad id that XPushActivity acts on.
        assertEquals("b", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("_ad_app_id"));
    }

    @Test
    public void tapCancelsTheNotificationReportsTheClickAndDownloadsAfterTheDelay() throws Exception {
        // XPUSH_DELAY 50 schedules the download shortly after the tap; the 500 ms sleep below
        // leaves room for it.
        useWall("\"XPUSH_SORT\":\"point\",\"XPUSH_DELAY\":\"50\",\"XPUSH_AUTO_TIPS\":\"downloading\"", ADS);
        onWifi(true);
        XPush.push(app);
        Intent tap = shadowOf(awaitNotification().contentIntent).getSavedIntent();

        ActivityController<XPushActivity> tapped = Robolectric.buildActivity(XPushActivity.class, tap).setup();
        // Opening the activity removes the notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertEquals("downloading", ShadowToast.getTextOfLatestToast());
        AppConnect wall = AppConnect.getInstance(app);
        // The click is reported at once; the download follows only after the delay.
        assertEquals("click:b", wall.asked.get(0));
        Thread.sleep(500);
        assertEquals("download:b", wall.asked.get(1));

        // The activity stays open after the tap and finishes on its next resume.
        assertFalse(tapped.get().isFinishing());
        tapped.pause().resume();
        assertTrue(tapped.get().isFinishing());
    }

    @Test
    public void tapFallsBackToTheNextUninstalledAdOrTheOffers() throws Exception {
        useWall("\"XPUSH_SORT\":\"point\",\"XPUSH_AUTO\":\"off\"", ADS);
        // Off wifi and with XPUSH_AUTO off, no download follows the click.
        onWifi(false);
        AppConnect wall = AppConnect.getInstance(app);

        Activity unknown = Robolectric.buildActivity(XPushActivity.class,
                new Intent(app, XPushActivity.class).putExtra("_ad_app_id", "gone")).setup().get();
        // An unknown id falls back to the first uninstalled ad in point order, b.
        assertEquals("click:b", wall.asked.get(0));
        Thread.sleep(200);
        // Only the click has been recorded after 200 ms.
        assertEquals(1, wall.asked.size());
        assertFalse(unknown.isFinishing());

        Activity empty = Robolectric.buildActivity(XPushActivity.class,
                new Intent(app, XPushActivity.class).putExtra("_ad_app_id", "")).create().get();
        // An empty id opens the offers instead, and the activity finishes at once.
        assertEquals("offers", wall.asked.get(1));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pushesGoInPointOrSizeOrderSkipInstalledAdsAndWrap() throws Exception {
        app.getApplicationInfo().targetSdkVersion = 24; // later platforms refuse world-readable preferences
        useWall("\"XPUSH_SORT\":\"point\"", ADS);
        // Point order is b (10), c (20), a (30), and then it wraps back to b.
        assertEquals("b", pushed());
        assertEquals("c", pushed());
        assertEquals("a", pushed());
        assertEquals("b", pushed());

        useWall("\"XPUSH_SORT\":\"size\"", ADS);
        // Clears the stored rotation so size order starts again from the smallest ad.
        app.getSharedPreferences("XPUSH", 0).edit().clear().commit();
        install("p.c");
        // Size order is c, a, b; c is installed and skipped, so a comes first.
        assertEquals("a", pushed());
        install("p.b");
        // After a comes b, now installed, then c, also installed, so the rotation wraps back to a.
        assertEquals("a", pushed());
    }

    private void install(String packageName) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    @Test
    public void notificationIsClearableOnlyOffWifiOrWhenConfiguredTrue() throws Exception {
        // Each row is wifi, XPUSH_CLEAR, clearable: on wifi with true it is clearable, off wifi
        // with an empty value it is clearable, and off wifi with false it is not.
        String[][] cases = { { "true", "true", "yes" }, { "false", "", "yes" }, { "false", "false", "no" } };
        for (String[] c : cases) {
            useWall("\"XPUSH_CLEAR\":\"" + c[1] + "\"", ADS);
            onWifi(Boolean.parseBoolean(c[0]));
            // Clears the previous case's notification so the wait sees only this push.
            app.getSystemService(NotificationManager.class).cancelAll();
            XPush.push(app);
            boolean clearable = (awaitNotification().flags & Notification.FLAG_NO_CLEAR) == 0;
            assertEquals("wifi " + c[0] + ", XPUSH_CLEAR " + c[1], c[2].equals("yes"), clearable);
        }
    }

    @Test
    public void emptyListPushesNothing() throws Exception {
        useWall("", "[]");
        // With no ads there is nothing to pick, so the result is null.
        assertNull(XPush.getSmallAD(app));
    }
}
