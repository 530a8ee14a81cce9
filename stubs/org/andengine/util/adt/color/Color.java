/* Stand-in for AndEngine's Color, written for this project. */
package org.andengine.util.adt.color;

public class Color {
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    /**
     * These values are fixed at construction, whereas AndEngine's Color is mutable through setters
     * such as setRed.
     */
    private final float red, green, blue, alpha;

    public Color(float r, float g, float b) { this(r, g, b, 1); }
    public Color(float r, float g, float b, float a) { red = r; green = g; blue = b; alpha = a; }
    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public float getAlpha() { return alpha; }
}
