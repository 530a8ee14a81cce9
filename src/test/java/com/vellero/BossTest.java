/*
 * Drives the boss fights of several levels by placing the player and advancing the looper clock.
 * It checks the wake-up, damage per stomp, the death animation and level completion, player death
 * with a level restart, and the movement or firing pattern of each boss. Helpers count shot
 * sprites and check whether an entity is still attached.
 */
package com.vellero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.vellero.enemy.BaseEnemy;
import com.vellero.levelcomplete.LevelCompleteScene;
import com.vellero.scene.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class BossTest extends GameTest {
    /**
     * Counts only direct children of the scene that are sprites using the shot texture region;
     * shots attached deeper or drawn with another region are missed.
     */
    private int shots(GameScene scene) {
        int shots = 0;
        for (int i = 0; i < scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);
            shots += child instanceof Sprite && ((Sprite) child).getTextureRegion() == gm.shotRegion ? 1 : 0;
        }
        return shots;
    }

    /**
     * A detached entity has a null parent, so false means the boss was removed from the scene
     * graph.
     */
    private static boolean attached(IEntity entity) {
        return entity.getParent() != null;
    }

    @Test
    public void theFirstBossWakesWhenSeenAndDiesAfterSevenJumps() {
        GameScene scene = level(1);
        BaseEnemy boss = boss(scene);
        // At the start position the boss stays asleep for 2 s; only moving the player to x 2300
        // engages it.
        idle(2000);
        assertFalse(scene.bossEngaged);
        moveTo(scene, 2300);
        assertTrue(scene.bossEngaged);
        idle(400);
        assertTrue(gm.bossMusic.isPlaying());
        assertTrue(gm.runSound.isPlaying() && gm.runSound.isLooping());
        // A horizontal velocity below -8 m/s means the boss is charging left toward the player.
        assertTrue(boss.body.getLinearVelocity().x < -8);
        // Each stomp costs one health, so after hit n the health is 7 - n and the seventh stomp
        // brings it to 0 and kills it.
        for (int hit = 1; hit <= 7; hit++) {
            assertFalse(boss.dead);
            stomp(scene);
            assertEquals(7 - hit, boss.health);
        }
        assertTrue(boss.dead && boss.isAnimationRunning());
        assertFalse(scene.level.completed);
        // 2.7 s lets the death animation stop on tile 9. The level then completes, the boss is
        // detached and its music stops, and the last child of the scene is the level-complete
        // panel.
        idle(2700);
        assertFalse(boss.isAnimationRunning());
        assertEquals(9, boss.getCurrentTileIndex());
        assertTrue(scene.level.completed);
        assertFalse(attached(boss));
        assertFalse(gm.bossMusic.isPlaying());
        assertTrue(scene.getChildByIndex(scene.getChildCount() - 1) instanceof LevelCompleteScene);
    }

    @Test
    public void touchingTheBossFromTheSideKillsThePlayerAndTheLevelStartsAgain() {
        GameScene scene = level(1);
        // Standing at 2300 without stomping, the player is reached by the charging boss within 2
        // s.
        moveTo(scene, 2300);
        idle(2000);
        assertTrue(scene.gameOver);
        assertTrue(player(scene).dead);
        assertFalse(gm.touchEnabled);
        // 1.6 s later a new game scene for level 1 is in place and touch is enabled again.
        idle(1600);
        assertNotSame(scene, gm.gameScene);
        assertEquals(1, gm.gameScene.level.number);
        assertTrue(gm.touchEnabled);
    }

    @Test
    public void theThirdBossDashesAndLeapsOnItsTimers() {
        GameScene scene = level(3);
        BaseEnemy boss = boss(scene);
        moveTo(scene, 2300);
        idle(500);
        assertTrue(boss.body.getLinearVelocity().x < -7);
        moveTo(scene, 500);
        // Read once the player has moved away to the left, while the boss stands on the floor.
        float ground = boss.getY();
        idle(1000);
        // 1 s later the boss holds still on tile 4, and after another 0.6 s it is over 100 px
        // higher.
        assertEquals(4, boss.getCurrentTileIndex());
        assertFalse(boss.isAnimationRunning());
        idle(600);
        assertTrue(boss.getY() > ground + 100);
        idle(2500);
        // After 2.5 s it is back within 2 px of the ground, and 2 s later it is up again, so the
        // leaps repeat on a timer.
        assertEquals(ground, boss.getY(), 2);
        idle(2000);
        assertTrue(boss.getY() > ground + 100);
    }

    @Test
    public void theDashingBossesFaceThePlayerOnEachCharge() {
        // Both levels share the pattern, but level 3 needs 4600 ms before the tile-4 check and
        // level 4 needs 3800 ms.
        for (int number = 3; number <= 4; number++) {
            GameScene scene = level(number);
            BaseEnemy boss = boss(scene);
            moveTo(scene, 2950);
            idle(1900);
            // With the player to the right at 2950 the sprite is flipped; after the player moves
            // left to 300, the next charge unflips it.
            assertTrue(field(boss, "flippedHorizontal"));
            moveTo(scene, 300);
            idle(number == 3 ? 4600 : 3800);
            assertEquals(4, boss.getCurrentTileIndex());
            assertFalse(field(boss, "flippedHorizontal"));
        }
    }

    @Test
    public void theFifthBossGlidesToTheLeftWallAndAJumpWithTheButtonLandsOnIt() {
        GameScene scene = level(5);
        BaseEnemy boss = boss(scene);
        moveTo(scene, 2950);
        assertTrue(scene.bossEngaged);
        // After 12 s the glide has ended: horizontal velocity within 0.01 of zero and x between 0
        // and 100.
        idle(12000);
        assertEquals(0, boss.body.getLinearVelocity().x, 0.01f);
        assertTrue(boss.getX() > 0 && boss.getX() < 100);
        // From 230 px right of the boss, holding the left-run button at (100, 80) and tapping jump
        // at (1100, 80) lands the player on the boss, so the run survives and health drops below
        // 8.
        moveTo(scene, boss.getX() + 230);
        down(100, 80);
        tap(1100, 80);
        idle(1000);
        assertFalse(scene.gameOver);
        assertTrue(boss.health < 8);
    }

    @Test
    public void theSixthBossSwoopsAlongItsPathAndBack() {
        GameScene scene = level(6);
        BaseEnemy boss = boss(scene);
        // The start position is kept so the swoop can be checked against it and its return
        // confirmed.
        float x = boss.getX(), y = boss.getY();
        moveTo(scene, 2300);
        moveTo(scene, 300);
        // The boss is still at its start after 3.5 s, over 250 px left and 200 px lower 1.3 s
        // later, at x - 700 after another 1.1 s, and back at x after 4 s.
        idle(3500);
        assertEquals(x, boss.getX(), 1);
        idle(1300);
        assertTrue(boss.getX() < x - 250 && boss.getY() < y - 200);
        // Sprite x divided by 32 px per metre must match the body's x within 0.1, so the body
        // follows the sprite's path.
        assertEquals(boss.getX() / 32, boss.body.getPosition().x, 0.1f);
        idle(1100);
        assertEquals(x - 700, boss.getX(), 1);
        idle(4000);
        assertEquals(x, boss.getX(), 1);
        assertFalse(scene.gameOver);
    }

    @Test
    public void theEighthBossFiresBurstsOfThreeShotsThatKillThePlayer() {
        GameScene scene = level(8);
        moveTo(scene, 2300);
        // No shot exists at 1.7 s after the wake move and one exists at 1.9 s; by 3.5 s there are
        // three and one has killed the player.
        idle(1700);
        assertEquals(0, shots(scene));
        idle(200);
        assertEquals(1, shots(scene));
        assertFalse(scene.gameOver);
        idle(1600);
        assertTrue(scene.gameOver);
        assertEquals(3, shots(scene));
        // After the death pause, level 8 is loaded again into a new scene.
        idle(1200);
        assertNotSame(scene, gm.gameScene);
        assertEquals(8, gm.gameScene.level.number);
        assertTrue(gm.touchEnabled);
    }

    @Test
    public void aBossOfTheThirdWorldBlinksAfterAHitAndTakesNoDamageForASecond() {
        GameScene scene = level(41);
        BaseEnemy boss = boss(scene);
        moveTo(scene, 2300);
        idle(400);
        // The first stomp takes health from 7 to 6 and starts invulnerability; within 50 ms alpha
        // is below 1, and a second stomp then does no damage.
        stomp(scene);
        assertEquals(6, boss.health);
        assertTrue(boss.invulnerable);
        idle(50);
        assertTrue(boss.getAlpha() < 1);
        stomp(scene);
        assertEquals(6, boss.health);
        // About 950 ms after the hit invulnerability has ended, so the third stomp lowers health
        // to 5.
        idle(900);
        assertFalse(boss.invulnerable);
        stomp(scene);
        assertEquals(5, boss.health);
    }
}
