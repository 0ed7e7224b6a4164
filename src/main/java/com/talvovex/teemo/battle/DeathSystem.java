package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.Transform;

import java.util.ArrayList;

/**
 * Runs the OutEffect creator of every entity that leaves the world (dead units, arrived bullets)
 * at the entity's last position, and adds the entity it returns, if any.
 */
public class DeathSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<OutEffect> outEffectMapper;

    /**
     * Creators with their x, y, waiting for processEntities. They are not run inside removed():
     * Artemis hands the freed id to the next created entity and clears the deleted entity's
     * components by that id after removed() returns, which would strip the new entity.
     */
    private ArrayList<PendingEffect> pending = new ArrayList<PendingEffect>();

    private static class PendingEffect {
        final OutEffect.OutEffectCreator creator;
        final float x;
        final float y;

        PendingEffect(OutEffect.OutEffectCreator creator, float x, float y) {
            this.creator = creator;
            this.x = x;
            this.y = y;
        }
    }

    public DeathSystem() {
        super(Aspect.getAspectForAll(Transform.class, OutEffect.class));
    }

    @Override
    protected boolean checkProcessing() {
        return pending.size() > 0;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        for (PendingEffect p : pending) {
            Entity created = p.creator.create(world, p.x, p.y);
            if (created != null) {
                created.addToWorld();
            }
        }
        pending.clear();
    }

    @Override
    protected void removed(Entity e) {
        // Only a deletion counts; an entity that just lost a component stays in the world.
        if (e.isActive()) return;
        // Components of a deleted entity are still readable here.
        OutEffect outEffect = outEffectMapper.get(e);
        Transform transform = transformMapper.get(e);
        if (outEffect.getCreator() != null) {
            pending.add(new PendingEffect(outEffect.getCreator(), transform.getX(), transform.getY()));
        }
    }
}
