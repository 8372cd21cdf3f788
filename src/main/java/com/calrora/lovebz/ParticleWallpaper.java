/*
 * Wallpaper service whose engine rebuilds the scene from the wallpaper_setting preferences each
 * time the wallpaper becomes visible, so a change in the settings shows on the next return to the
 * home screen.
 */
package com.calrora.lovebz;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

/**
 * The live wallpaper: each time it shows, it runs a scene with the snow or rain effect chosen in
 * the settings screen, or none while the effect box is off.
 */
public class ParticleWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (!visible) {
                    // Hiding leaves the last scene running; only showing rebuilds it.
                    return;
                }
                SharedPreferences settings = getSharedPreferences("wallpaper_setting", MODE_PRIVATE);
                Scene scene = Scene.make();
                if (settings.getBoolean("effect", false)) {
                    // Any value but rain gives snow, including a missing value, which defaults to
                    // snow.
                    scene.addChild("rain".equals(settings.getString("snow_rain", "snow"))
                            ? ParticleRain.make() : ParticleSnow.make());
                }
                // The shared Director's running scene becomes this one, which the tests read back.
                Director.getInstance().runWithScene(scene);
            }
        };
    }
}
