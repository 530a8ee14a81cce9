/* Stand-in for AndEngine's PhysicsWorld, written for this project: wraps a libGDX Box2D World. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import java.util.ArrayList;
import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    static {
        Box2D.init();
    }

    private final World world;
    private final PhysicsConnectorManager connectors = new PhysicsConnectorManager();
    private boolean disposed;

    public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
        world = new World(gravity, allowSleep);
    }

    @Override
    public void onUpdate(float seconds) {
        // Stepping stops once dispose has run. AndEngine's PhysicsWorld keeps no such flag: its
        // dispose only frees the world.
        if (disposed) {
            return;
        }
        world.step(seconds, 8, 8);
        for (PhysicsConnector c : new ArrayList<>(connectors)) {
            c.onUpdate(seconds);
        }
    }

    @Override
    public void reset() {
    }

    public void registerPhysicsConnector(PhysicsConnector connector) {
        connectors.add(connector);
    }

    public void unregisterPhysicsConnector(PhysicsConnector connector) {
        connectors.remove(connector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return connectors;
    }

    public Body createBody(BodyDef def) {
        return world.createBody(def);
    }

    public void destroyBody(Body body) {
        world.destroyBody(body);
    }

    public void setContactListener(ContactListener listener) {
        world.setContactListener(listener);
    }

    public void dispose() {
        if (!disposed) {
            disposed = true;
            world.dispose();
        }
    }
}
