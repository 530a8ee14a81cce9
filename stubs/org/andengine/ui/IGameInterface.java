/* Stand-in for AndEngine's IGameInterface, written for this project. */
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Only the four creation steps are declared here. AndEngine's interface also has lifecycle calls
 * such as onGameCreated, onResumeGame and onPauseGame.
 */
public interface IGameInterface {
    EngineOptions onCreateEngineOptions();
    void onCreateResources(OnCreateResourcesCallback cb) throws IOException;
    void onCreateScene(OnCreateSceneCallback cb) throws IOException;
    void onPopulateScene(Scene pScene, OnPopulateSceneCallback cb) throws IOException;

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
