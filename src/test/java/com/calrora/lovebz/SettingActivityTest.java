/*
 * Checks the settings screen's paid unlock. create() alone shows both boxes on with snow selected
 * and loads the wall's ad list. A full setup() adds resume, which checks the wall's points
 * balance. Below the price, or when the query fails, both boxes go off and effect false is stored.
 * 75 points buy the unlock once for 60, storing isBuy 1 and keeping the boxes on through later
 * resumes.
 */
package com.calrora.lovebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static boolean checked(SettingActivity screen, String key) {
        return ((CheckBoxPreference) screen.findPreference(key)).isChecked();
    }

    @Test
    public void opensWallpaperSettingsWithBothBoxesOn() {
        // create() only, so the resume's payment check has not run yet.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).create().get();

        assertEquals("wallpaper_setting", screen.getPreferenceManager().getSharedPreferencesName());
        assertTrue(checked(screen, "effect"));
        assertTrue(checked(screen, "more"));
        assertTrue(app.getSharedPreferences("wallpaper_setting", 0).getBoolean("effect", false));
        ListPreference snowRain = (ListPreference) screen.findPreference("snow_rain");
        assertEquals("snow", snowRain.getValue());
        assertEquals(2, snowRain.getEntries().length);
        // The wall's ad list is already loaded during create.
        assertFalse(AppConnect.getInstance(app).getAdInfoList().isEmpty());
    }

    @Test
    public void unpaidResumeUnchecksBothBoxes() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertFalse(checked(screen, "effect"));
        assertFalse(checked(screen, "more"));
        // The unpaid state is stored as isBuy 0.
        assertEquals(0, new Store(app).load("isBuy"));
        assertFalse(app.getSharedPreferences("wallpaper_setting", 0).getBoolean("effect", true));
    }

    @Test
    public void failedBalanceQueryCountsAsZero() {
        // Makes the balance query fail, which must count as zero points.
        AppConnect.getInstance(app).pointsError = "network down";
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertFalse(checked(screen, "effect"));
        assertFalse(checked(screen, "more"));
    }

    @Test
    public void sixtyPointsBuyTheUnlockOnceAndLaterResumesKeepTheBoxes() {
        AppConnect.getInstance(app).points = 75;
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();

        assertEquals(1, new Store(app).load("isBuy"));
        // 75 minus the 60 price leaves 15.
        assertEquals(15, AppConnect.getInstance(app).points);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(checked(controller.get(), "effect"));

        // A later resume neither charges again nor unchecks the boxes, since isBuy is already 1.
        controller.pause().resume();
        assertEquals(15, AppConnect.getInstance(app).points);
        assertTrue(checked(controller.get(), "effect"));
        assertTrue(checked(controller.get(), "more"));
    }
}
