/*
 * Console walkthrough of the app under Robolectric. It reads the wallpaper's label and settings
 * activity from the package's wallpaper service entry and shows the wallpaper once. It opens that
 * settings activity through a full lifecycle and prints each preference's state. Next it waits for
 * the notification ad that the settings screen posts and prints its text and whether it can be
 * cleared. Finally it shows the wallpaper again, because each step reads state that the step
 * before left in the shared preferences and the Director.
 */
package com.calrora.lovebz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: does Android's part under Robolectric, with the stand-ins from stubs/.
 * It starts the live wallpaper that the manifest declares, opens the settings activity that its
 * R.xml.wallpaper names, and prints what each shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the first service that answers the wallpaper intent with its meta-data; get(0)
        // throws if the manifest declares none.
        WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        System.out.println("Live wallpaper: " + info.loadLabel(app.getPackageManager())
                + " - " + info.loadDescription(app.getPackageManager()));
        // setupService creates and starts the service; the engine it makes is reused for both
        // showings.
        WallpaperService.Engine engine = Robolectric.setupService(ParticleWallpaper.class).onCreateEngine();
        // Builds the first scene from the preferences as they are before the settings screen
        // opens.
        engine.onVisibilityChanged(true);
        printEffect();

        System.out.println("\nSettings (" + info.getSettingsActivity() + "):");
        // setup() runs create, start, postCreate, resume and visible, so the resume's paid-state
        // check has already run when the boxes are printed.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().setClassName(app, info.getSettingsActivity())).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            // Only check boxes and list preferences are expected here; any other kind would fail
            // the cast.
            String state = preference instanceof CheckBoxPreference
                    ? (((CheckBoxPreference) preference).isChecked() ? "[x]" : "[ ]")
                    : "= " + ((ListPreference) preference).getEntry();
            System.out.println("  " + preference.getTitle() + " (" + preference.getKey() + ") " + state);
        }

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Polls up to 100 times 20 ms, about 2 seconds, since the notification is posted off this
        // thread.
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
        }
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Inflates the notification's remote view so its text views can be read.
            View shown = notification.contentView.apply(app, new FrameLayout(app));
            System.out.println("\nNotification: " + ((TextView) shown.findViewById(R.id.notify_text)).getText()
                    + " - " + ((TextView) shown.findViewById(R.id.content_text)).getText()
                    + ((notification.flags & Notification.FLAG_NO_CLEAR) != 0 ? " (not clearable)" : ""));
        }

        System.out.println("\nBack on the home screen:");
        // Shows the wallpaper again after the settings screen's resume, which can turn the effect
        // off (see SettingActivityTest), so the effect printed may differ from the first.
        engine.onVisibilityChanged(true);
        printEffect();
    }

    private static void printEffect() {
        // Lists each node of the scene the Director is running, by class name.
        for (Node effect : Director.getInstance().getRunningScene().getChildren()) {
            System.out.println("  running " + effect.getClass().getSimpleName());
        }
        // An empty scene means the effect box was off when the wallpaper last showed.
        if (Director.getInstance().getRunningScene().getChildren().isEmpty()) {
            System.out.println("  no effect running (the effect box is off)");
        }
    }
}
