/*
 * Each Toxic entity carries three countdowns: total lifetime, damage interval and a short check
 * timer. Each frame all three are lowered by the world delta and written back. The entity's side
 * picks the LevelValues: enemies use index 0, others the index from LevelHelper. Once the lifetime
 * runs out the entity is deleted. Otherwise an expired check timer applies damage and rearms at
 * 0.05 s; if the check timer has not expired, an expired interval applies damage and rearms from
 * the level value. Damage is the toxic damage times a level factor, truncated to int: 45 × 0.5
 * gives 22.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Toxic;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

// Applies periodic toxic damage until the total toxic time runs out
public class ToxicSystem extends EntityProcessingSystem {

	@Mapper private ComponentMapper<Weapon> weaponMapper;
    @Mapper private ComponentMapper<Side> sideMapper;
    @Mapper private ComponentMapper<CriticalChance> criticalChanceMapper;
    @Mapper private ComponentMapper<ManualAimTarget> manualAimMapper;
    @Mapper private ComponentMapper<Toxic> toxicMapper;
    @Mapper private ComponentMapper<Transform> transformMapper;
    
    private LevelValues[] levelValues = null;

	public ToxicSystem(LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Toxic.class));
        this.levelValues = levelValues;
	}

    @Override
    protected void process(Entity e) {
    	Toxic toxic = toxicMapper.get(e);
    	float time = world.delta;
    	
    	float timeApplyDamage = toxic.getTimeApplyDamage();
    	float totalTimeApplyDamage = toxic.getTotalTimeApplyDamage();
    	float timeCheck = toxic.getTimeCheck();
    	
    	timeApplyDamage -= time;
    	totalTimeApplyDamage -= time;
    	timeCheck -= time;
    	
    	toxic.setTimeApplyDamage(timeApplyDamage);
    	toxic.setTotalTimeApplyDamage(totalTimeApplyDamage);
    	toxic.setTimeCheck(timeCheck);
    	
    	Transform tran = this.transformMapper.getSafe(e);
    	// Damage is applied at the origin when the entity has no Transform.
    	float x = 0;
    	float y = 0;

    	if (tran != null) {
    		x = tran.getX();
    		y = tran.getY();
    	}
    	
    	int side = e.getComponent(Side.class).getSide();
    	
    	LevelValues lv = null;
		if (side == U.ENEMY) {
			lv = levelValues[0];
		} else {
			lv = levelValues[LevelHelper.getSideAsIndex(side)];
		}

    	// Expiry is checked before any damage, so no hit is applied in the frame the lifetime
    	// ends.
    	if (toxic.getTotalTimeApplyDamage() <= 0) {
    		e.deleteFromWorld();
    		return;
    	}

    	// The check-timer branch takes precedence, so both timers never apply damage in the same
    	// frame, and an expired interval waits until a frame where the check timer has not
    	// expired.
    	if (toxic.getTimeCheck() <= 0) {
    		AttackSystem.applyToxicDamage(lv, world, e, toxic, (int) (toxic.getDamage() * lv.f(U.KF_ICETOWER_PERCENT_DAME_TOXIC)), true, toxic.getTarget(), x, y, 
        			sideMapper, criticalChanceMapper, manualAimMapper);
    		toxic.setTimeCheck(0.05f);
    	} else if (toxic.getTimeApplyDamage() <= 0) {
    		AttackSystem.applyToxicDamage(lv, world, e, toxic, (int) (toxic.getDamage() * lv.f(U.KF_ICETOWER_PERCENT_DAME_TOXIC)), true, toxic.getTarget(), x, y, 
        			sideMapper, criticalChanceMapper, manualAimMapper);
    		toxic.setTimeApplyDamage(lv.f(U.KF_ICETOWER_TIME_APPLY_DAME_TARGET));
    	}
    }
}
