/*
 * Sets up GameActivity under Robolectric, then advances the main looper in eight half-second steps
 * and prints the current scene's class name after each step.
 */
package com.vellero;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.vellero.manager.SceneManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: runs the game under Robolectric and prints the scene that shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // The float division labels the steps 0.5 s to 4.0 s; integer division would print 0 for
        // the first step.
        for (int tenths = 5; tenths <= 40; tenths += 5) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println(tenths / 10f + " s: " + SceneManager.getInstance().getCurrentScene().getClass().getSimpleName());
        }
    }
}
