package com.vellero.scene;

import android.view.KeyEvent;

import com.vellero.GameActivity;
import com.vellero.manager.GameManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A scene of the game: builds itself from the shared resources and answers the keys.
 */
public abstract class BaseScene extends Scene {
	protected final GameManager gm = GameManager.getInstance();
	protected final Engine engine = gm.engine;
	protected final GameActivity activity = gm.activity;
	protected final BoundCamera camera = gm.camera;
	protected final VertexBufferObjectManager vbom = gm.vertexBufferObjectManager;

	public abstract void onBackKeyPressed();

	public void onKeyPressed(int keyCode, KeyEvent event) {
	}

	/** Takes the scene down when the game leaves it. */
	public void disposeScene() {
		detachSelf();
	}
}
