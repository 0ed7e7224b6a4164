package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.WeaponAbilities;

/**
 * Moves every entity by its Velocity each frame. An ice slow-down on the entity cuts the move by
 * its ratio until its live time runs out; then it is removed, so a new one can be applied.
 */
public class FlySystem extends EntityProcessingSystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Velocity> velocityMapper;

    @Mapper
    private ComponentMapper<WeaponAbilities.SlowDownAffecter> slowDownMapper;

    public FlySystem() {
        super(Aspect.getAspectForAll(Transform.class, Velocity.class));
    }

    @Override
    protected void process(Entity e) {
        float dt = world.getDelta();
        Transform transform = transformMapper.get(e);
        Velocity velocity = velocityMapper.get(e);

        float speedRatio = 1f;
        WeaponAbilities.SlowDownAffecter slowDown = slowDownMapper.getSafe(e);
        if (slowDown != null) {
            slowDown.decreaseLiveTime(dt);
            if (slowDown.isFinish()) {
                e.removeComponent(slowDown);
                e.changedInWorld();
            } else {
                speedRatio = 1f - slowDown.getSlowDownRatio();
            }
        }

        transform.setXY(transform.getX() + velocity.getX() * dt * speedRatio,
                transform.getY() + velocity.getY() * dt * speedRatio);
    }
}
