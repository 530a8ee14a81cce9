/* Stand-in for AndEngine's Background, written for this project. */
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {
    private final Color color;

    public Background(float r, float g, float b) { color = new Color(r, g, b); }
    public Color getColor() { return color; }
}
