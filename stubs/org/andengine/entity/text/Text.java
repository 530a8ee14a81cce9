/* Stand-in for AndEngine's Text, written for this project: keeps the text and an approximate size, draws nothing. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private final Font font;
    private CharSequence text;

    public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager vbom) {
        this(pX, pY, pFont, pText, new TextOptions(), vbom);
    }

    /**
     * Text options such as alignment are ignored in this stub, unlike AndEngine's Text, which lays
     * out lines by them.
     */
    public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions o, VertexBufferObjectManager vbom) {
        super(pX, pY, 0, 0);
        font = pFont;
        setText(pText);
    }

    /**
     * Text of any length is accepted here, while AndEngine's Text throws when new text exceeds the
     * character capacity fixed at construction.
     */
    public void setText(CharSequence pText) {
        text = pText;
        String[] lines = pText.toString().split("\n", -1);
        int longest = 0;
        for (String l : lines) { longest = Math.max(longest, l.length()); }
        setSize(font.getSize() * 0.6f * longest, font.getLineHeight() * lines.length);
    }

    public CharSequence getText() { return text; }
}
