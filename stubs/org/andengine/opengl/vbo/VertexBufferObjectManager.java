/* Stand-in for AndEngine's VertexBufferObjectManager, written for this project. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
