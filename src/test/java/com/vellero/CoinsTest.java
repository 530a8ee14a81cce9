/*
 * Checks the sources of coins: the reward-video and offer-wall buttons on the menu, and a Tapjoy
 * balance turned into coins when the activity resumes. Coins are read both from the play_games
 * preferences and from the counter text.
 */
package com.vellero;

import static org.junit.Assert.assertEquals;

import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;
import com.vellero.entity.CoinCounter;
import com.vellero.scene.GameScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CoinsTest extends GameTest {
    /**
     * Returns 0 when the key was never written.
     */
    private int coins() {
        return activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", 0);
    }

    @Test
    public void eachRewardVideoAddsFifteenCoins() {
        tap(1040, 130);
        idle(100);
        assertEquals(15, coins());
        assertEquals("Coins: 15", gm.coinCounter.getText().toString());
        tap(1040, 130);
        idle(100);
        assertEquals(30, coins());
        assertEquals("Coins: 30", gm.coinCounter.getText().toString());
    }

    @Test
    public void theOfferWallSaysWhenItHasNothingAndPaysOutAfterItCloses() {
        tap(1040, 50);
        idle(100);
        assertEquals("I'm sorry. There are no ads at this moment", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        TJPlacement.setContentForTest(true);
        // With content available and 40 awarded, the payout arrives after the wall closes: none at
        // 3 s, all 40 by 3.6 s, and no toast.
        Tapjoy.awardCurrencyForTest(40);
        tap(1040, 50);
        idle(3000);
        assertEquals(0, coins());
        idle(600);
        assertEquals(40, coins());
        assertEquals("Coins: 40", gm.coinCounter.getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aTapjoyBalanceBecomesCoinsOnResume() {
        GameScene scene = level(1);
        Tapjoy.awardCurrencyForTest(25);
        // Pause then resume converts the balance, zeroing the Tapjoy side and updating both the
        // scene's counter and the shared one.
        controller.pause().resume();
        idle(100);
        assertEquals(25, coins());
        assertEquals(0, Tapjoy.getBalanceForTest());
        assertEquals("Coins: 25", ((CoinCounter) field(scene, "coinCounter")).getText().toString());
        assertEquals("Coins: 25", gm.coinCounter.getText().toString());
    }
}
