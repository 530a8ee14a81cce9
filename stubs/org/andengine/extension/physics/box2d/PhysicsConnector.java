/* Stand-in for AndEngine's PhysicsConnector, written for this project: copies a body's pose onto a shape. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IShape;

public class PhysicsConnector implements IUpdateHandler {
    private final IShape shape;
    private final Body body;
    private final boolean updatePosition, updateRotation;

    public PhysicsConnector(IShape shape, Body body, boolean updatePosition, boolean updateRotation) {
        this.shape = shape;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    public IShape getShape() {
        return shape;
    }

    public Body getBody() {
        return body;
    }

    @Override
    public void onUpdate(float seconds) {
        // Always the fixed 32 px/m ratio; AndEngine's PhysicsConnector can take its own ratio in
        // the constructor.
        float ratio = PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT;
        if (updatePosition) {
            Vector2 p = body.getPosition();
            shape.setPosition(p.x * ratio, p.y * ratio);
        }
        if (updateRotation) {
            shape.setRotation(-MathUtils.radiansToDegrees * body.getAngle());
        }
    }

    @Override
    public void reset() {
    }
}
