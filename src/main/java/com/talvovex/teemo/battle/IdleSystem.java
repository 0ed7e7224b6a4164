package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;

/**
 * A unit with no target that is not moving anywhere goes back from its walk (1) or attack (2)
 * animation to the idle one (0), for example an enemy whose target just died.
 */
public class IdleSystem extends EntityProcessingSystem {

    @Mapper
    private ComponentMapper<BattleData> battleDataMapper;

    @Mapper
    private ComponentMapper<Steering> steeringMapper;

    @Mapper
    private ComponentMapper<Visual> visualMapper;

    @Mapper
    private ComponentMapper<Weapon> weaponMapper;

    public IdleSystem() {
        super(Aspect.getAspectForAll(BattleData.class, Steering.class, Visual.class, Weapon.class));
    }

    @Override
    protected void process(Entity e) {
        if (battleDataMapper.get(e).getTarget() != null || weaponMapper.get(e).getTarget() != null
                || steeringMapper.get(e).isSeeking()) {
            return;
        }
        Visual.Animator animator = visualMapper.get(e).animator();
        if (animator != null && (animator.getCurrentPlayID() == 1 || animator.getCurrentPlayID() == 2)
                && animator.getSequence().get(0) != null) {
            animator.helperPlayIdle(0.5f);
        }
    }
}
