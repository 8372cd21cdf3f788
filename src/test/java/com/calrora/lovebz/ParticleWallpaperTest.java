/*
 * Checks which particle effect the wallpaper runs for each setting, and the parameters of each
 * effect. show() writes the preferences, builds a fresh service and engine, and shows the
 * wallpaper. It then returns the children of the Director's running scene, which is the scene just
 * run.
 */
package com.calrora.lovebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.particle.ParticleSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParticleWallpaperTest {

    /** Shows the wallpaper with the given settings and returns what its scene runs. */
    private static List<Node> show(boolean effect, String snowRain) {
        // commit writes synchronously, so the engine reads the new values.
        RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("effect", effect).putString("snow_rain", snowRain).commit();
        Robolectric.setupService(ParticleWallpaper.class).onCreateEngine().onVisibilityChanged(true);
        return Director.getInstance().getRunningScene().getChildren();
    }

    @Test
    public void snowSettingRunsSnow() {
        ParticleSystem snow = (ParticleSystem) show(true, "snow").get(0);

        assertTrue(snow instanceof ParticleSnow);
        assertEquals(700, snow.getMaxParticleCount());
        assertEquals(3, snow.getLife(), 0);
        // 700 particles that each live 3 seconds need 700 / 3, about 233.33 new particles a
        // second, to keep the pool full.
        assertEquals(700 / 3f, snow.getEmissionRate(), 0.01);
        assertEquals(0, snow.getGravityX(), 0);
        assertEquals(R.drawable.snow, snow.getTexture().getResId());
    }

    @Test
    public void rainSettingRunsSlantedRain() {
        ParticleSystem rain = (ParticleSystem) show(true, "rain").get(0);

        assertTrue(rain instanceof ParticleRain);
        assertEquals(1000, rain.getMaxParticleCount());
        assertEquals(250, rain.getEmissionRate(), 0);
        // A horizontal gravity of 10, against snow's 0, is what slants the rain.
        assertEquals(10, rain.getGravityX(), 0);
        assertEquals(R.drawable.rain, rain.getTexture().getResId());
    }

    @Test
    public void effectOffRunsNothing() {
        // The rain choice is ignored while the effect box is off.
        assertTrue(show(false, "rain").isEmpty());
    }
}
