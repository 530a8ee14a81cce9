/* Stand-in for AndEngine's Background, written for this project. */
package org.andengine.entity.scene.background;

public class Background {
    public Background(float r, float g, float b) { }
}
