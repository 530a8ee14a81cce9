/* Stand-in for AndEngine's PhysicsFactory, written for this project: builds libGDX Box2D bodies at 32 px/m. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import org.andengine.entity.shape.IShape;

public class PhysicsFactory {
    /**
     * Every conversion here uses this one ratio; AndEngine's factory also has overloads that take
     * the ratio per call.
     */
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32f;

    public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
        return createFixtureDef(density, elasticity, friction, false);
    }

    public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor) {
        FixtureDef def = new FixtureDef();
        def.density = density;
        def.restitution = elasticity;
        def.friction = friction;
        def.isSensor = sensor;
        return def;
    }

    public static Body createBoxBody(PhysicsWorld world, IShape shape, BodyType type, FixtureDef fixtureDef) {
        float[] c = shape.getSceneCenterCoordinates();
        return createBoxBody(world, c[0], c[1], shape.getWidthScaled(), shape.getHeightScaled(),
                shape.getRotation(), type, fixtureDef);
    }

    public static Body createPolygonBody(PhysicsWorld world, IShape shape, Vector2[] vertices, BodyType type,
            FixtureDef fixtureDef) {
        float[] c = shape.getSceneCenterCoordinates();
        PolygonShape poly = new PolygonShape();
        poly.set(vertices);
        return createBody(world, c[0], c[1], shape.getRotation(), poly, type, fixtureDef);
    }

    private static Body createBoxBody(PhysicsWorld world, float x, float y, float w, float h, float rotation,
            BodyType type, FixtureDef fixtureDef) {
        PolygonShape box = new PolygonShape();
        box.setAsBox(w / 2 / PIXEL_TO_METER_RATIO_DEFAULT, h / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(world, x, y, rotation, box, type, fixtureDef);
    }

    private static Body createBody(PhysicsWorld world, float x, float y, float rotation, PolygonShape shape,
            BodyType type, FixtureDef fixtureDef) {
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(x / PIXEL_TO_METER_RATIO_DEFAULT, y / PIXEL_TO_METER_RATIO_DEFAULT);
        def.angle = -MathUtils.degreesToRadians * rotation;
        Body body = world.createBody(def);
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        fixtureDef.shape = null;
        shape.dispose();
        return body;
    }
}
