/*
 * Mirrors Border entities into LevelShared: each matching entity is registered with its Border
 * when it enters the system and unregistered when it leaves, so LevelShared holds the current set
 * of borders.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelShared;

public class BorderSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Border> borderMapper;

    private LevelShared levelShared = null;

    public BorderSystem(LevelShared levelShared) {
        super(Aspect.getAspectForAll(
                Transform.class,
                Border.class));
        this.levelShared = levelShared;
    }

    @Override
    protected boolean checkProcessing() {
        // Returning false keeps processEntities from ever running, so only the insertion and
        // removal callbacks do any work.
        return false;
    }

    @Override
    protected void inserted(Entity e) {
        Border b = borderMapper.get(e);
        this.levelShared.addBorder(b, e);
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
    }

    @Override
    protected void removed(Entity e) {
        this.levelShared.removeBorder(e);
    }
}
