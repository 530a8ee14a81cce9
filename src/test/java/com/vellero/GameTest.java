/*
 * Base class for every game test. Before each test it resets the shared GameManager singleton and
 * the service state, builds the activity through setup, and idles 2.1 s so that the menu is
 * current when the test starts. Tests advance time only through idle, send touches in camera
 * coordinates to the render view, and move physics bodies directly. Because the singleton outlives
 * each test, any of its fields a test changes must be reset here or it carries into the next test.
 */
package com.vellero;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.common.api.b;
import com.google.android.gms.games.Games;
import com.tapjoy.TJPlacement;
import com.vellero.enemy.BaseEnemy;
import com.vellero.entity.Player;
import com.vellero.manager.GameManager;
import com.vellero.manager.SceneManager;
import com.vellero.scene.GameScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.IEntity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as a player would and drives it with the looper clock, touches and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * One instance shared across all tests; its state persists unless startGame resets it.
     */
    protected final GameManager gm = GameManager.getInstance();
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void startGame() throws Exception {
        gm.worldIndex = 0;
        gm.ratePromptDismissed = false;
        gm.gameScene = null;
        gm.resetGameState();
        b.setSignedInPlayer(false);
        Games.Leaderboards.scores.clear();
        Games.Achievements.steps.clear();
        TJPlacement.setContentForTest(false);
        // The static tracker is cleared by reflection (null owner for a static field) so one left
        // by an earlier test does not carry over.
        Field tracker = GameActivity.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        tracker.set(null, null);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        idle(2100);
    }

    protected static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given time, so game updates and
        // timers advance only here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses at a point of the camera's view (1200 x 704, y up). */
    protected void down(float x, float y) {
        send(MotionEvent.ACTION_DOWN, x, y);
    }

    protected void up(float x, float y) {
        send(MotionEvent.ACTION_UP, x, y);
    }

    protected void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    private void send(int action, float x, float y) {
        View view = field(activity, "mRenderSurfaceView");
        // Camera y grows upward while view y grows downward, so y is flipped; for example, (600,
        // 704) maps to the top centre of the view at (width / 2, 0).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x / 1200 * view.getWidth(),
                (1 - y / 704) * view.getHeight(), 0));
    }

    /** Taps an entity of the scene where the camera shows it. */
    protected void tap(IEntity entity) {
        float[] at = entity.getSceneCenterCoordinates();
        // Subtracting the camera's minimum corner turns scene coordinates into a point in the 1200
        // x 704 view, so an entity off camera maps outside it.
        tap(at[0] - gm.camera.getXMin(), at[1] - gm.camera.getYMin());
    }

    protected GameScene level(int number) {
        // The 100 ms idle lets the load finish before gameScene is read.
        SceneManager.getInstance().loadLevel(gm.engine, number);
        idle(100);
        return gm.gameScene;
    }

    protected static Player player(GameScene scene) {
        return field(scene, "player");
    }

    protected static BaseEnemy boss(GameScene scene) {
        return field(scene, "boss");
    }

    /** Puts the player at x (pixels) on the ground; the camera follows. */
    protected static void moveTo(GameScene scene, float x) {
        Body body = player(scene).body;
        // Bodies use metres at 32 px each, so x 2300 becomes 71.875 m at a height of 3 m with no
        // velocity; the 500 ms idle lets the player land and the camera catch up.
        body.setTransform(x / 32, 3, 0);
        body.setLinearVelocity(0, 0);
        idle(500);
    }

    /** Drops the player onto the boss's head and lets it bounce off. */
    protected static void stomp(GameScene scene) {
        Body boss = boss(scene).body;
        // Two metres above the boss's body centre and moving down at 5 m/s, the player hits its
        // head within the 100 ms idle.
        player(scene).body.setTransform(boss.getPosition().x, boss.getPosition().y + 2, 0);
        player(scene).body.setLinearVelocity(0, -5);
        idle(100);
    }

    /** Wakes the boss and jumps on it until it dies; its death animation then runs out. */
    protected void defeatBoss(GameScene scene) {
        moveTo(scene, 2300);
        idle(400);
        // The cap of 15 stomps ends the loop even if the boss never dies; the 3 s idle then lets
        // the death animation and the level completion run.
        for (int jumps = 0; jumps < 15 && !boss(scene).dead; jumps++) {
            stomp(scene);
        }
        idle(3000);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        // Walks up from the runtime class so inherited fields are found; the first class declaring
        // the name wins, so a subclass field hides a parent's field of the same name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
