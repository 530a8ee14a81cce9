/* Stand-in for AndEngine's FontManager, written for this project: holds nothing. */
package org.andengine.opengl.font;

public class FontManager {
}
