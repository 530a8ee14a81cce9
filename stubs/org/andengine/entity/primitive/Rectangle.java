/* Stand-in for AndEngine's Rectangle, written for this project. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Shape {
    public Rectangle(float pX, float pY, float w, float h, VertexBufferObjectManager vbom) { super(pX, pY, w, h); }
}
