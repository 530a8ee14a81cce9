/* Stand-in for AndEngine's Font, written for this project: keeps its size; line height = size (no glyphs). */
package org.andengine.opengl.font;

public class Font {
    private final float size;

    Font(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    public float getLineHeight() {
        return size;
    }

    public void load() {
    }
}
