package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

/**
 * Pushes overlapping units apart: two units whose borders overlap each move back half of the
 * overlap along the line between them, so a crowd spreads out instead of standing in one spot.
 */
public class CollisionSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Border> borderMapper;

    private final Vector2 offset = new Vector2();

    public CollisionSystem(LevelShared levelShared, EntityFactory entityFactory) {
        super(Aspect.getAspectForAll(Transform.class, Border.class, Velocity.class));
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            Entity a = entities.get(i);
            Border borderA = borderMapper.get(a);
            if (borderA.getKind() != U.UNIT_BORDER) continue;
            Transform ta = transformMapper.get(a);
            for (int j = i + 1; j < entities.size(); j++) {
                Entity b = entities.get(j);
                Border borderB = borderMapper.get(b);
                if (borderB.getKind() != U.UNIT_BORDER) continue;
                Transform tb = transformMapper.get(b);
                float minDistance = borderA.getRadius() + borderB.getRadius();
                offset.set(ta.getX(), ta.getY()).sub(tb.getX(), tb.getY());
                float distance = offset.len();
                // Units at the very same spot have no direction to part by and stay.
                if (distance < minDistance && distance > 0) {
                    offset.mul((minDistance - distance) / 2 / distance);
                    ta.setXY(ta.getX() + offset.x, ta.getY() + offset.y);
                    tb.setXY(tb.getX() - offset.x, tb.getY() - offset.y);
                }
            }
        }
    }
}
