/*
 * Checks the level-select menu: which level tiles are open, stars from saved results, starting a
 * level, and moving between worlds with the arrows. Tile 0 marks an open level and tile 1 a locked
 * one, and a lit star is visible on tile 0.
 */
package com.vellero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vellero.manager.SceneManager;
import com.vellero.scene.GameScene;
import com.vellero.scene.MenuScene;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class MenuTest extends GameTest {
    private TiledSprite level(MenuScene menu, int index) {
        TiledSprite[] levels = field(menu, "levels");
        return levels[index];
    }

    /**
     * Counts the stars of one level that are visible and on tile 0; hidden stars or stars on other
     * tiles do not count.
     */
    private int litStars(MenuScene menu, int index) {
        TiledSprite[][] stars = field(menu, "stars");
        int lit = 0;
        for (TiledSprite star : stars[index]) {
            lit += star.isVisible() && star.getCurrentTileIndex() == 0 ? 1 : 0;
        }
        return lit;
    }

    /**
     * Saved results are picked up through an activity pause and resume, followed by a short idle.
     */
    private void save(String key, String results) {
        activity.getSharedPreferences("levels", 0).edit().putString(key, results).commit();
        controller.pause().resume();
        idle(100);
    }

    @Test
    public void showsTheFirstWorldWithOnlyItsFirstLevelOpen() {
        MenuScene menu = gm.menuScene;
        assertSame(menu, SceneManager.getInstance().getCurrentScene());
        assertEquals("World 1", ((Text) field(menu, "title")).getText().toString());
        assertEquals(0, level(menu, 0).getCurrentTileIndex());
        assertEquals(1, level(menu, 1).getCurrentTileIndex());
        assertEquals(0, litStars(menu, 0));
        // Tapping the locked second level keeps the menu, while the open first level starts level
        // 1.
        tap(level(menu, 1));
        idle(100);
        assertSame(menu, SceneManager.getInstance().getCurrentScene());
        tap(level(menu, 0));
        idle(100);
        assertEquals(1, ((GameScene) SceneManager.getInstance().getCurrentScene()).level.number);
    }

    @Test
    public void savedResultsShowTheirStarsAndOpenTheNextLevel() {
        // Three results light 3, 1 and 2 stars and open the fourth tile (index 3) while the fifth
        // stays locked; index 3 starts level 4 and counts one play.
        save("points0", "900,3;500,1;700,2;");
        MenuScene menu = gm.menuScene;
        assertEquals(3, litStars(menu, 0));
        assertEquals(1, litStars(menu, 1));
        assertEquals(2, litStars(menu, 2));
        assertEquals(0, level(menu, 3).getCurrentTileIndex());
        assertEquals(1, level(menu, 4).getCurrentTileIndex());
        tap(level(menu, 3));
        idle(100);
        assertEquals(4, gm.gameScene.level.number);
        assertEquals(1, activity.getSharedPreferences("play_games", 0).getInt("timesPlayedGP", 0));
    }

    @Test
    public void aWorldOpensOnlyWhenTheWorldBeforeIsComplete() {
        // With 19 of 20 results, the right arrow at (1040, 300) still moves to world 2, but its
        // first level stays locked and a tap on it keeps the menu.
        save("points0", "900,3;".repeat(19));
        MenuScene menu = gm.menuScene;
        tap(1040, 300);
        assertEquals(1, gm.worldIndex);
        assertEquals("World 2", ((Text) field(menu, "title")).getText().toString());
        assertEquals(1, level(menu, 0).getCurrentTileIndex());
        tap(level(menu, 0));
        idle(100);
        assertSame(menu, SceneManager.getInstance().getCurrentScene());

        // With all 20, world 2's first level opens; the left arrow at (160, 300) goes back to
        // world 1, and another press moves to world index 3, whose first level is locked.
        save("points0", "900,3;".repeat(20));
        assertEquals(0, level(menu, 0).getCurrentTileIndex());
        tap(160, 300);
        assertEquals("World 1", ((Text) field(menu, "title")).getText().toString());
        assertFalse(level(menu, 0).getCurrentTileIndex() == 1);
        tap(160, 300);
        assertEquals(3, gm.worldIndex);
        assertTrue(level(menu, 0).getCurrentTileIndex() == 1);
    }
}
