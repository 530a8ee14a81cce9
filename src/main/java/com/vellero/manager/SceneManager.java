/*
 * Keeps the current scene in step with the engine's, as the one place that switches between
 * splash, menu and levels. The splash goes to the engine's create-scene callback, and later scenes
 * go through setScene. The menu is built once and refreshed on each return, while each level load
 * builds a new GameScene.
 */
package com.vellero.manager;

import com.vellero.scene.BaseScene;
import com.vellero.scene.GameScene;
import com.vellero.scene.MenuScene;
import com.vellero.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Switches between the splash, the menu and the levels.
 */
public final class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();
	private final GameManager gm = GameManager.getInstance();
	private BaseScene currentScene;

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	private void setScene(Engine engine, BaseScene scene) {
		currentScene = scene;
		engine.setScene(scene);
	}

	/**
	 * The first scene is handed to the engine's creation callback instead of setScene.
	 */
	public void createSplashScene(OnCreateSceneCallback callback) {
		currentScene = new SplashScene();
		callback.onCreateSceneFinished(currentScene);
	}

	public void createMenuScene() {
		BaseScene splash = currentScene;
		gm.menuScene = new MenuScene();
		setScene(gm.engine, gm.menuScene);
		// The splash is disposed only after the menu is on screen.
		splash.disposeScene();
	}

	public void loadMenuScene(Engine engine) {
		gm.activity.hideAds();
		gm.menuScene.refresh();
		setScene(engine, gm.menuScene);
	}

	/**
	 * This does not dispose the scene it replaces. The restart path in GameScene disposes itself
	 * before calling restartLevel.
	 */
	public void loadLevel(Engine engine, int level) {
		gm.activity.hideAds();
		gm.loading = true;
		gm.gameScene = new GameScene(level);
		setScene(engine, gm.gameScene);
		gm.loading = false;
	}

	public void restartLevel(Engine engine, int level) {
		// Per-run flags are cleared before the new level is built, since the level's constructor
		// sets touchEnabled again.
		gm.resetGameState();
		loadLevel(engine, level);
	}
}
