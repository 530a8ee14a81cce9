/* Stand-in for AndEngine's GLState, written for this project: only a stack of model-view translations. */
package org.andengine.opengl.util;

import java.util.ArrayDeque;

public class GLState {
    private final ArrayDeque<float[]> stack = new ArrayDeque<>();
    private float tx, ty;

    public void pushModelViewGLMatrix() {
        stack.push(new float[] {tx, ty});
    }

    public void popModelViewGLMatrix() { float[] t = stack.pop(); tx = t[0]; ty = t[1]; }
    public void translateModelViewGLMatrixf(float pX, float pY, float pZ) { tx += pX; ty += pY; }
}
