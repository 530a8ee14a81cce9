/*
 * Covers what follows a win: saved results and play-game counters, the completion panel and its
 * buttons, the ad container, the rate prompt with its three answers, and the finished panel after
 * a world's last level. Results are stored under points followed by the world index, as one
 * "score,stars;" entry per level, and are compared with what the panel shows.
 */
package com.vellero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.vellero.levelcomplete.LevelCompleteScene;
import com.vellero.levelcomplete.LevelFinishedPanel;
import com.vellero.manager.SceneManager;
import com.vellero.scene.GameScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LevelEndTest extends GameTest {
    /** Wins the level and returns the panel that shows. */
    private IEntity win(GameScene scene) {
        defeatBoss(scene);
        assertTrue(scene.level.completed);
        // The panel is expected to be the last child added to the scene.
        return scene.getChildByIndex(scene.getChildCount() - 1);
    }

    private static List<ButtonSprite> buttons(IEntity panel) {
        List<ButtonSprite> buttons = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildByIndex(i) instanceof ButtonSprite) {
                buttons.add((ButtonSprite) panel.getChildByIndex(i));
            }
        }
        return buttons;
    }

    private static String text(IEntity panel, int child) {
        return ((Text) panel.getChildByIndex(child)).getText().toString();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, 0);
    }

    private int adContainer() {
        return ((View) field(activity, "adContainer")).getVisibility();
    }

    /**
     * Clicks one button of the latest dialog, idles 0 ms to run what the click posted, and resets
     * the shadow so later checks see only new dialogs.
     */
    private void answerRatePrompt(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle(0);
        ShadowAlertDialog.reset();
    }

    @Test
    public void winningALevelSavesItsResultAndTheButtonsGoOn() {
        // Presetting 30 coins shows that a win leaves the coin count alone.
        prefs("play_games").edit().putInt("coinsCollectedGP", 30).commit();
        GameScene scene = level(1);
        IEntity panel = win(scene);
        assertTrue(panel instanceof LevelCompleteScene);
        assertTrue(gm.levelCompleteShown);
        // Splitting on a comma or semicolon gives the score and the stars; the score must be in
        // (1600, 1700] with 3 stars, and after this first win the total score equals it.
        String[] entry = prefs("levels").getString("points0", "").split("[,;]");
        int score = Integer.parseInt(entry[0]);
        assertTrue(score > 1600 && score <= 1700);
        assertEquals("3", entry[1]);
        assertEquals(score, prefs("play_games").getInt("totalScoreGP", 0));
        assertEquals(1, prefs("play_games").getInt("enemiesKilledGP", 0));
        assertEquals(1, prefs("play_games").getInt("levelsFinishedGP", 0));
        assertEquals(30, prefs("play_games").getInt("coinsCollectedGP", 0));
        assertEquals(View.GONE, adContainer());
        List<ButtonSprite> buttons = buttons(panel);
        // Tapped at once, the first button changes nothing and the same scene stays.
        tap(buttons.get(0));
        assertSame(scene, gm.gameScene);

        // After 2.5 s the panel has fully appeared: ads are visible, the score text is child 5,
        // the high-score message is child 6, the stars at children 1 to 3 are on tile 0, and the
        // rate prompt is open.
        idle(2500);
        assertEquals(View.VISIBLE, adContainer());
        assertEquals("Score:\t\t\t\n" + score, text(panel, 5));
        assertEquals("New high score!", text(panel, 6));
        for (int star = 1; star <= 3; star++) {
            assertEquals(0, ((TiledSprite) panel.getChildByIndex(star)).getCurrentTileIndex());
        }
        // Negative only sets the manager's dismissed flag, so the replay's win below brings no
        // prompt.
        answerRatePrompt(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(gm.ratePromptDismissed);

        // Now the first button restarts level 1 in a new scene and hides the ads.
        tap(buttons.get(0));
        idle(100);
        assertEquals(View.GONE, adContainer());
        scene = gm.gameScene;
        assertEquals(1, scene.level.number);
        panel = win(scene);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(2500);
        // The third button goes on to level 2.
        tap(buttons(panel).get(2));
        idle(100);
        assertEquals(2, gm.gameScene.level.number);
    }

    @Test
    public void aWorseScoreKeepsTheHighScoreAndABetterOneReplacesIt() {
        // The saved 1700 is at least any score this win can make, so the entry stays as it was and
        // the panel names it.
        prefs("levels").edit().putString("points0", "1700,3;").commit();
        IEntity panel = win(level(1));
        idle(2500);
        assertEquals("High score: 1700", text(panel, 6));
        assertEquals("1700,3;", prefs("levels").getString("points0", ""));
        // Neutral stores gameRated without starting any activity, whereas positive below also
        // opens the market link.
        answerRatePrompt(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(prefs("levels").getBoolean("gameRated", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second button returns to the menu and clears the game scene.
        tap(buttons(panel).get(1));
        idle(100);
        assertSame(gm.menuScene, SceneManager.getInstance().getCurrentScene());
        assertNull(gm.gameScene);

        // Lowering the record to 100 and clearing gameRated makes the next win a new record and
        // brings the prompt back.
        prefs("levels").edit().putString("points0", "100,1;").putBoolean("gameRated", false).commit();
        tap(340, 470);
        idle(100);
        panel = win(gm.gameScene);
        idle(2500);
        assertEquals("New high score!", text(panel, 6));
        // The new entry is a score from 1600 to 1799 with 3 stars, replacing the old one.
        assertTrue(prefs("levels").getString("points0", "").matches("1[67]\\d\\d,3;"));
        answerRatePrompt(AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.vellero.sakskikak", market.getDataString());
        assertTrue(prefs("levels").getBoolean("gameRated", false));
    }

    @Test
    public void winningTheLastLevelShowsTheGameFinishedPanel() {
        // Nineteen saved results for world index 3 make level 80 its twentieth; the dismissed flag
        // is preset so no prompt appears.
        prefs("levels").edit().putString("points3", "900,3;".repeat(19)).commit();
        gm.ratePromptDismissed = true;
        GameScene scene = level(80);
        moveTo(scene, 2300);
        idle(400);
        // At health 1, one stomp ends the fight.
        boss(scene).health = 1;
        IEntity panel = win(scene);
        assertTrue(panel instanceof LevelFinishedPanel);
        // The twentieth entry is appended, and the finished counter reads 20, matching the saved
        // entries rather than the single win of this run.
        assertEquals(20, prefs("levels").getString("points3", "").split(";").length);
        assertEquals(20, prefs("play_games").getInt("levelsFinishedGP", 0));
        tap(600, 400);
        tap(buttons(panel).get(0));
        idle(100);
        assertSame(gm.menuScene, SceneManager.getInstance().getCurrentScene());
        assertEquals(3, gm.worldIndex);
    }
}
