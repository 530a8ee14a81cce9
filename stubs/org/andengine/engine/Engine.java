/* Stand-in for AndEngine's Engine, written for this project: ticks on the main looper every 16 ms, no GL. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private final EngineOptions options;
    private Scene scene;
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final ArrayList<Runnable> runnables = new ArrayList<>();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private long lastTick = -1;
    private final Runnable tick = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            float s = lastTick < 0 ? 1f / 60 : (now - lastTick) / 1000f;
            lastTick = now;
            // Unlike AndEngine, which updates on an update thread and draws on the GL thread, each
            // frame here is a main-looper message repeated every 16 ms, so time passes only while
            // the looper is idled; the first frame counts as 1/60 s.
            handler.postDelayed(this, 16);
            onUpdate(s);
        }
    };

    public Engine(EngineOptions o) { options = o; }
    public Camera getCamera() { return options.getCamera(); }
    public void setScene(Scene pScene) { scene = pScene; }
    public void registerUpdateHandler(IUpdateHandler h) { updateHandlers.add(h); }
    public void unregisterUpdateHandler(IUpdateHandler h) { updateHandlers.remove(h); }

    public void runOnUpdateThread(Runnable r) {
        // Queued runnables run at the start of the next tick on the main looper, not on an update
        // thread.
        synchronized (runnables) { runnables.add(r); }
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public FontManager getFontManager() { return fontManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public MusicManager getMusicManager() { return musicManager; }

    public void start() {
        if (!running) { running = true; lastTick = -1; handler.post(tick); }
    }

    public void stop() { running = false; handler.removeCallbacks(tick); }

    public void onUpdate(float s) {
        ArrayList<Runnable> queued;
        synchronized (runnables) {
            queued = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable r : queued) { r.run(); }
        for (IUpdateHandler h : new ArrayList<>(updateHandlers)) { h.onUpdate(s); }
        Camera camera = getCamera();
        if (scene != null) { scene.onUpdate(s); }
        camera.onUpdate(s);
        GLState gl = new GLState();
        if (scene != null) { scene.onDraw(gl, camera); }
        if (camera.hasHUD()) { camera.getHUD().onDraw(gl, camera); }
    }

    public boolean onTouch(MotionEvent e, float vw, float vh) {
        Camera camera = getCamera();
        int action = e.getActionMasked();
        float cx = e.getX() / vw * camera.getWidth();
        float cy = (1 - e.getY() / vh) * camera.getHeight();
        if (camera.hasHUD() && camera.getHUD().onSceneTouchEvent(new TouchEvent(action, cx, cy, e))) { return true; }
        return scene != null && scene.onSceneTouchEvent(
                new TouchEvent(action, cx + camera.getXMin(), cy + camera.getYMin(), e));
    }
}
