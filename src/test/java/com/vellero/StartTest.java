/*
 * Checks startup timing: after GameActivity is set up, the splash scene is still current at 1.9 s
 * of looper time, and the menu has replaced it by 2.1 s.
 */
package com.vellero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.vellero.manager.SceneManager;
import com.vellero.scene.MenuScene;
import com.vellero.scene.SplashScene;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theSplashShowsFirstAndTheMenuAfterTwoSeconds() {
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof SplashScene);
        // Idling adds up, so these 200 ms bring the total to 2.1 s; the two checks bracket a
        // switch near the two-second mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MenuScene);
    }
}
