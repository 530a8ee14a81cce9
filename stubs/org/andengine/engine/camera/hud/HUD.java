/* Stand-in for AndEngine's HUD, written for this project. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
