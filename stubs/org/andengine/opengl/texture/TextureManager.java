/* Stand-in for AndEngine's TextureManager, written for this project: holds nothing. */
package org.andengine.opengl.texture;

public class TextureManager {
}
