/*
 * Drives the Play Games buttons on the end panel of a won level against the stubbed sign-in client
 * and Games API. winAndFind wins a level and returns a panel child by index. Each test taps such
 * children and idles so that posted stub answers arrive. It then reads what the stubs recorded:
 * activities started for result, the client's connected state, and the static leaderboard-score
 * and achievement-step maps. Whether sign-in succeeds comes from the static b.setSignedInPlayer
 * flag.
 */
package com.vellero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.b;
import com.google.android.gms.games.Games;
import com.vellero.scene.GameScene;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class PlayGamesTest extends GameTest {
    private static final int ACHIEVEMENTS = 10, LEADERBOARDS = 11;

    /** Wins the level and gives the end panel's child at that index. */
    private IEntity winAndFind(GameScene scene, int child) {
        gm.ratePromptDismissed = true;
        defeatBoss(scene);
        // Takes the scene's last child as the end panel, so that panel must be the newest child
        // once the level is won.
        return scene.getChildByIndex(scene.getChildCount() - 1).getChildByIndex(child);
    }

    @Test
    public void aFailedSignInStartsItsResolutionOnce() {
        IEntity achievements = winAndFind(level(1), ACHIEVEMENTS);
        tap(achievements);
        idle(100);
        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        // 9001 is the same request code that the last test passes to
        // SignInHelper.resolveConnectionFailure.
        assertEquals(9001, resolution.requestCode);
        tap(achievements);
        idle(100);
        // A second tap starts no further resolution, and the client stays unconnected because the
        // stub signs in only when the flag is set.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(gm.googleApiClient.d());
    }

    @Test
    public void aSignedInPlayerGetsTheScreensAndTheScores() {
        b.setSignedInPlayer(true);
        GameScene scene = level(1);
        IEntity achievements = winAndFind(scene, ACHIEVEMENTS);
        // The stub stores a score only while the client reports connected, so nothing has been
        // submitted before this tap.
        assertTrue(Games.Leaderboards.scores.isEmpty());
        tap(achievements);
        idle(100);
        assertTrue(gm.googleApiClient.d());
        assertEquals(1L, (long) Games.Leaderboards.scores.get("leaderboard_times_played"));
        tap(achievements);
        // Once connected, the achievements button opens its screen with request code 1234567; the
        // leaderboards button uses 123456.
        assertEquals(1234567, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        tap(scene.getChildByIndex(scene.getChildCount() - 1).getChildByIndex(LEADERBOARDS));
        assertEquals(123456, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        int firstScore = activity.getSharedPreferences("play_games", 0).getInt("totalScoreGP", 0);
        winAndFind(level(2), ACHIEVEMENTS);
        int total = activity.getSharedPreferences("play_games", 0).getInt("totalScoreGP", 0);
        assertTrue(total > firstScore);
        assertEquals(total, (long) Games.Leaderboards.scores.get("leaderboard_total_score"));
        assertEquals(2L, (long) Games.Leaderboards.scores.get("leaderboard_killed_enemies"));
        assertEquals(2L, (long) Games.Leaderboards.scores.get("leaderboard_finished_levels"));
        // No hidden block was found in either level, so that board holds 0, and neither its
        // achievement nor the coins one received steps.
        assertEquals(0L, (long) Games.Leaderboards.scores.get("leaderboard_hidden_blocks_found"));
        assertEquals(1, (int) Games.Achievements.steps.get("achievement_5000_enemies_killed"));
        assertNull(Games.Achievements.steps.get("achievement_100_coins_collected"));
        assertNull(Games.Achievements.steps.get("achievement_5_hidden_blocks_found"));
    }

    @Test
    public void withoutAClientThePlayGamesButtonsOfBothPanelsDoNothing() {
        gm.googleApiClient = null;
        GameScene scene = level(1);
        tap(winAndFind(scene, ACHIEVEMENTS));
        tap(scene.getChildByIndex(scene.getChildCount() - 1).getChildByIndex(LEADERBOARDS));
        scene = level(80);
        moveTo(scene, 2300);
        idle(400);
        boss(scene).health = 1;
        tap(winAndFind(scene, 4));
        tap(scene.getChildByIndex(scene.getChildCount() - 1).getChildByIndex(5));
        idle(100);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aFailureWithoutResolutionTellsThePlayer() {
        // Without a resolution the helper returns false and shows the passed message as a toast
        // rather than starting an activity.
        assertFalse(SignInHelper.resolveConnectionFailure(activity, gm.googleApiClient,
                new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, false), 9001, "Other error"));
        assertEquals("Other error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
