package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

/**
 * Keeps moving units out of the obstacles of LevelShared (houses, towers, static obstacles):
 * a unit whose border overlaps an obstacle border is pushed back onto its edge. SeekSystem only
 * steers around obstacles; this stops a unit from walking through one.
 */
public class ObstacleSystem extends EntityProcessingSystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Border> borderMapper;

    private final Vector2 offset = new Vector2();

    private LevelShared levelShared = null;

    public ObstacleSystem(LevelShared levelShared) {
        super(Aspect.getAspectForAll(Transform.class, Border.class, Velocity.class));
        this.levelShared = levelShared;
    }

    @Override
    protected void process(Entity e) {
        Border border = borderMapper.get(e);
        if (border.getKind() != U.UNIT_BORDER) return;
        Transform transform = transformMapper.get(e);
        for (Entity obstacle : levelShared.getObstacles()) {
            Transform obstacleTransform = transformMapper.get(obstacle);
            float minDistance = border.getRadius() + borderMapper.get(obstacle).getRadius();
            offset.set(transform.getX(), transform.getY()).sub(obstacleTransform.getX(),
                    obstacleTransform.getY());
            float distance = offset.len();
            // A unit exactly at the centre has no direction to leave by and stays.
            if (distance < minDistance && distance > 0) {
                offset.mul(minDistance / distance);
                transform.setXY(obstacleTransform.getX() + offset.x, obstacleTransform.getY() + offset.y);
            }
        }
    }
}
