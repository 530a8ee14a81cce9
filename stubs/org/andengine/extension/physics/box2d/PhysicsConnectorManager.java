/* Stand-in for AndEngine's PhysicsConnectorManager, written for this project: the connectors of a PhysicsWorld. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import org.andengine.entity.shape.IShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    public PhysicsConnector findPhysicsConnectorByShape(IShape shape) {
        for (PhysicsConnector connector : this) {
            if (connector.getShape() == shape) {
                return connector;
            }
        }
        return null;
    }
}
