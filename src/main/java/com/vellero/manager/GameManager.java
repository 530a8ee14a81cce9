/*
 * Keeps one shared instance that holds the engine, camera and activity, every texture region, the
 * font, sounds and music, and the flags the scenes read and write between levels. prepareManager
 * must run before any scene is built: until then the regions, font and sounds are null. It stores
 * the engine references first because loadGraphics and loadAudio read them. resetGameState clears
 * only the per-run flags, so worldIndex and the other fields keep their values across restarts.
 */
package com.vellero.manager;

import android.graphics.Typeface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.vellero.GameActivity;
import com.vellero.entity.CoinCounter;
import com.vellero.scene.GameScene;
import com.vellero.scene.MenuScene;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the engine, the loaded resources and the state of the game that the scenes share.
 */
public final class GameManager {
	private static final GameManager INSTANCE = new GameManager();

	/**
	 * Visible area in scene units; the level uses cameraHeight for its side walls, camera bounds
	 * and paused text.
	 */
	public final float cameraWidth = 1200, cameraHeight = 704;

	public Engine engine;
	public GameActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vertexBufferObjectManager;
	public GoogleApiClient googleApiClient;

	public ITiledTextureRegion starRegion, retryRegion, menuRegion, nextRegion, achievementsRegion, leaderboardsRegion;
	public ITiledTextureRegion levelRegion, prevWorldRegion, nextWorldRegion, videoRegion, offersRegion;
	public ITiledTextureRegion leftRegion, rightRegion, jumpRegion, playerRegion;
	/** Boss art by variant - 1: runners, walkers, flyers and shooters take two variants each. */
	public final ITiledTextureRegion[] bossRegions = new ITiledTextureRegion[8];
	public ITextureRegion shotRegion, hillsRegion, splashRegion;
	public Font font;

	public Sound clickSound, starSound, swoopSound, walkSound, chargeSound, leapSound, landSound, runSound, glideSound;
	/** The boss's looping sound, paused when it dies. */
	public Sound enemySound;
	public Music music, bossMusic;
	public final Audio audio = new Audio();

	public CoinCounter coinCounter;
	public GameScene gameScene;
	public MenuScene menuScene;

	/**
	 * touchEnabled gates the level's buttons and keys; loading is true only while loadLevel builds
	 * a level.
	 */
	public boolean loading, pausedByUser, touchEnabled, levelCompleteShown, bossActive;
	public boolean ratePromptDismissed;
	public int worldIndex;

	public static GameManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The four references must be set before loading, since the texture, sound and music factories
	 * are given engine managers and the activity.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera,
			VertexBufferObjectManager vbom) throws IOException {
		GameManager gm = getInstance();
		gm.engine = engine;
		gm.activity = activity;
		gm.camera = camera;
		gm.vertexBufferObjectManager = vbom;
		gm.loadGraphics();
		gm.loadAudio();
	}

	private void loadGraphics() {
		// Asset names below are relative to this base path, which is set before any region is
		// created.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// All interface art shares this atlas, each image at fixed pixel offsets. An image that
		// grows must not run into the one placed below or beside it.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(engine.getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		starRegion = tiled(atlas, "star.png", 0, 0, 2);
		retryRegion = tiled(atlas, "retry.png", 0, 64, 2);
		menuRegion = tiled(atlas, "menu.png", 0, 144, 2);
		nextRegion = tiled(atlas, "next.png", 0, 224, 2);
		achievementsRegion = tiled(atlas, "achievements.png", 0, 304, 2);
		leaderboardsRegion = tiled(atlas, "leaderboards.png", 0, 394, 2);
		levelRegion = tiled(atlas, "level.png", 0, 484, 2);
		prevWorldRegion = tiled(atlas, "prev_world.png", 0, 574, 2);
		nextWorldRegion = tiled(atlas, "next_world.png", 0, 654, 2);
		videoRegion = tiled(atlas, "video.png", 0, 734, 2);
		offersRegion = tiled(atlas, "offers.png", 0, 804, 2);
		leftRegion = tiled(atlas, "left.png", 440, 0, 2);
		rightRegion = tiled(atlas, "right.png", 440, 110, 2);
		jumpRegion = tiled(atlas, "jump.png", 440, 220, 2);
		playerRegion = tiled(atlas, "player.png", 440, 330, 2);
		shotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity, "shot.png", 540, 330);
		hillsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity, "hills.png", 440, 400);
		splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity, "splash.png", 440, 660);
		// Uploads the atlas only after every region on it is defined.
		atlas.load();

		BitmapTextureAtlas bosses = new BitmapTextureAtlas(engine.getTextureManager(), 2048, 512, TextureOptions.BILINEAR);
		String[] kinds = {"boss_runner.png", "boss_walker.png", "boss_flyer.png", "boss_shooter.png"};
		int[] tiles = {10, 8, 8, 13};
		// Each of the four boss sheets takes a 128-pixel row, cut into its listed number of
		// frames.
		for (int i = 0; i < 4; i++) {
			ITiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bosses, activity,
					kinds[i], 0, i * 128, tiles[i], 1);
			// Two variants share each sheet. For example, i = 2 fills indices 4 and 5, so variants
			// 5 and 6 both use the flyer art.
			bossRegions[2 * i] = region;
			bossRegions[2 * i + 1] = region;
		}
		bosses.load();

		// A 512 by 512 glyph texture for the bold default typeface at size 40 in white; every Text
		// in the game uses it.
		font = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 512, 512,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 40, android.graphics.Color.WHITE);
		font.load();
	}

	/**
	 * Cuts an image into one row of columns frames. Every caller passes 2, and the buttons and
	 * menu tiles choose between frame 0 and frame 1.
	 */
	private ITiledTextureRegion tiled(BitmapTextureAtlas atlas, String file, int x, int y, int columns) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, file, x, y, columns, 1);
	}

	/**
	 * Any missing or unreadable sound or music asset throws IOException out of prepareManager.
	 */
	private void loadAudio() throws IOException {
		SoundFactory.setAssetBasePath("sfx/");
		clickSound = sound("click.wav");
		starSound = sound("star.wav");
		swoopSound = sound("swoop.wav");
		walkSound = sound("walk.wav");
		chargeSound = sound("charge.wav");
		leapSound = sound("leap.wav");
		landSound = sound("land.wav");
		runSound = sound("run.wav");
		glideSound = sound("glide.wav");
		// Music has its own base path, set before the two tracks are created; both loop.
		MusicFactory.setAssetBasePath("mfx/");
		music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "music.wav");
		music.setLooping(true);
		bossMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "boss.wav");
		bossMusic.setLooping(true);
	}

	private Sound sound(String file) throws IOException {
		return SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, file);
	}

	/** Clears what one run of a level leaves behind. */
	public void resetGameState() {
		// enemySound is cleared so a later disposeScene does not stop a sound left over from the
		// previous run.
		levelCompleteShown = false;
		bossActive = false;
		pausedByUser = false;
		touchEnabled = false;
		enemySound = null;
	}
}
