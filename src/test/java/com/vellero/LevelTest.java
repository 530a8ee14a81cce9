/*
 * Checks control inside a level: the on-screen run and jump buttons, the arrow keys, back as a
 * pause toggle, and the pause on leaving the activity. It also checks that the camera and the
 * parallax background follow the player. Positions are compared across idle periods, with small
 * tolerances while the physics settles.
 */
package com.vellero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.vellero.entity.Player;
import com.vellero.levelcomplete.ParallaxEntity;
import com.vellero.scene.GameScene;

import org.junit.Test;

public class LevelTest extends GameTest {
    /**
     * Reads the parallax scroll offset, which falls as the camera moves right.
     */
    private static float scroll(GameScene scene) {
        ParallaxEntity parallax = field(scene, "parallax");
        return field(parallax, "scrollPosition");
    }

    @Test
    public void thePlayerRunsAndJumpsWithTheButtonsAndTheCameraAndBackgroundFollow() {
        // This point is the first level's tile in the menu; the idle lets level 1 load.
        tap(340, 470);
        idle(500);
        GameScene scene = gm.gameScene;
        Player player = player(scene);
        float x = player.getX(), ground = player.getY(), cameraX = gm.camera.getCenterX(), scroll = scroll(scene);
        // Holding the right-run button at (260, 80) for 3 s must carry the player over 700 px and
        // the camera over 200 px, and lower the scroll by over 40.
        down(260, 80);
        idle(3000);
        up(260, 80);
        idle(300);
        assertTrue(player.getX() > x + 700);
        assertTrue(gm.camera.getCenterX() > cameraX + 200);
        assertTrue(scroll(scene) < scroll - 40);
        x = player.getX();
        // 300 ms after release the player has stopped, so it drifts less than 1 px over the next
        // 500 ms.
        idle(500);
        assertEquals(x, player.getX(), 1);

        // A tap at (1100, 80) jumps: over 80 px up after 300 ms, and back within 2 px of the
        // ground 1.5 s later.
        tap(1100, 80);
        idle(300);
        assertTrue(player.getY() > ground + 80);
        idle(1500);
        assertEquals(ground, player.getY(), 2);

        // The button at (100, 80) runs left.
        down(100, 80);
        idle(500);
        up(100, 80);
        assertTrue(player.getX() < x - 100);
    }

    @Test
    public void aBackgroundMadeWithoutACameraStaysStill() {
        GameScene scene = level(1);
        // Built without a camera, this layer's scroll must stay 0 while the player and camera move
        // to 1500.
        ParallaxEntity still = new ParallaxEntity();
        scene.attachChild(still);
        moveTo(scene, 1500);
        assertEquals(0, (float) field(still, "scrollPosition"), 0);
    }

    @Test
    public void theArrowKeysRunAndJump() {
        GameScene scene = level(1);
        Player player = player(scene);
        float x = player.getX(), ground = player.getY();
        // Twenty presses 50 ms apart, 1 s in all, move the player over 200 px; 500 ms later it has
        // stopped.
        for (int i = 0; i < 20; i++) {
            activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            idle(50);
        }
        assertTrue(player.getX() > x + 200);
        idle(500);
        x = player.getX();
        idle(300);
        assertEquals(x, player.getX(), 1);
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        idle(300);
        assertTrue(player.getY() > ground + 80);
    }

    @Test
    public void backPausesTheLevelAndBackAgainResumesIt() {
        GameScene scene = level(1);
        Player player = player(scene);
        // Back inside a level pauses it: a held run button does nothing for 2 s, and an activity
        // pause and resume keeps the user's pause.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(gm.pausedByUser);
        float x = player.getX();
        down(260, 80);
        idle(2000);
        assertEquals(x, player.getX(), 0);
        controller.pause().resume();
        idle(1000);
        assertEquals(x, player.getX(), 0);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(gm.pausedByUser);
        down(260, 80);
        idle(1000);
        assertTrue(player.getX() > x + 100);
    }

    @Test
    public void leavingTheActivityPausesARunningLevelAndComingBackResumesIt() {
        GameScene scene = level(1);
        Player player = player(scene);
        // A music volume of 0.5 is saved first so resume has a value to restore, while pausing
        // sets the master volume to 0.
        activity.getSharedPreferences("sound", 0).edit().putFloat("sound_music", 0.5f).commit();
        controller.pause();
        assertEquals(0f, gm.engine.getMusicManager().getMasterVolume(), 0);
        float x = player.getX();
        down(260, 80);
        idle(1000);
        assertEquals(x, player.getX(), 0);
        controller.resume();
        assertEquals(0.5f, gm.engine.getMusicManager().getMasterVolume(), 0);
        down(260, 80);
        idle(1000);
        assertTrue(player.getX() > x + 100);
    }
}
