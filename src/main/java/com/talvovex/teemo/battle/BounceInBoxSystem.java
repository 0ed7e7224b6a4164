/*
 * Keeps moving entities inside a rectangle by reversing the velocity component on any axis where
 * the Transform lies past an edge of its BounceInBox.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.BounceInBox;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;

public class BounceInBoxSystem extends EntityProcessingSystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Velocity> velocityMapper;

    @Mapper
    private ComponentMapper<BounceInBox> bounceMapper;

    public BounceInBoxSystem() {
        super(Aspect.getAspectForAll(Transform.class, Velocity.class,
                BounceInBox.class));
    }

    @Override
    protected void process(Entity e) {
        Transform t = transformMapper.get(e);
        Velocity v = velocityMapper.get(e);
        BounceInBox b = bounceMapper.get(e);
        // Each flip also needs the velocity to point further outward, so an entity already heading
        // back inside is not flipped again on the next frame; x below leftX with velocity -3
        // becomes +3, and later frames leave +3 alone while it re-enters.
        if (t.getX() < b.getLeftX() && v.getX() < 0) {
            v.setX(v.getX() * -1);
        }
        if (t.getY() < b.getBottomY() && v.getY() < 0) {
            v.setY(v.getY() * -1);
        }
        if (t.getX() > b.getRightX() && v.getX() > 0) {
            v.setX(v.getX() * -1);
        }
        if (t.getY() > b.getTopY() && v.getY() > 0) {
            v.setY(v.getY() * -1);
        }
    }
}
