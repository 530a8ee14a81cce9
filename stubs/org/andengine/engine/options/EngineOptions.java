/* Stand-in for AndEngine's EngineOptions, written for this project. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();
    private final TouchOptions touchOptions = new TouchOptions();
    private final RenderOptions renderOptions = new RenderOptions();

    /**
     * Fullscreen, orientation and resolution policy are dropped in this stub, while AndEngine's
     * EngineOptions keeps them and returns them from getters.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pOrientation, IResolutionPolicy pPolicy, Camera cam) {
        camera = cam;
    }

    public Camera getCamera() { return camera; }
    public AudioOptions getAudioOptions() { return audioOptions; }
    public TouchOptions getTouchOptions() { return touchOptions; }
    public RenderOptions getRenderOptions() { return renderOptions; }
    public EngineOptions setWakeLockOptions(WakeLockOptions pWakeLockOptions) { return this; }
}
