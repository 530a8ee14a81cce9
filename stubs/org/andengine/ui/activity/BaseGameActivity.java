/* Stand-in for AndEngine's BaseGameActivity, written for this project: AndEngine's create order, no GL surface. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean gameCreated;
    private boolean resumed;

    private interface IOStep { void run() throws IOException; }

    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
        // Creation is posted to the main thread and runs after onCreate returns. AndEngine starts
        // it on the GL thread once the render surface has been created.
        new Handler(Looper.getMainLooper()).post(this::createGame);
    }

    /* onCreateResources -> onCreateScene -> setScene -> onPopulateScene -> game created (engine starts if resumed). */
    private void createGame() {
        io(() -> onCreateResources(() -> io(() -> onCreateScene(scene -> {
            mEngine.setScene(scene);
            io(() -> onPopulateScene(scene, () -> {
                gameCreated = true;
                if (resumed) { mEngine.start(); }
            }));
        }))));
    }

    /**
     * An IOException from a creation step is rethrown unchecked and ends the app. AndEngine's
     * BaseGameActivity logs such failures instead.
     */
    private static void io(IOStep step) {
        try {
            step.run();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected void onResume() {
        super.onResume();
        resumed = true;
        if (gameCreated) { mEngine.start(); }
    }

    protected void onPause() { super.onPause(); resumed = false; mEngine.stop(); }
    public void onWindowFocusChanged(boolean pHasWindowFocus) { super.onWindowFocusChanged(pHasWindowFocus); }
    public Engine onCreateEngine(EngineOptions pEngineOptions) { return new Engine(pEngineOptions); }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    public static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
}
