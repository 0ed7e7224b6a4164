/*
 * Registers each super-weapon entity with the level when it is inserted, and gives weapons on the
 * preferred side a range overlay. Each frame, fireSuperWeapons for the player runs, and also for
 * the second player in PvP. It reaches weapons through the level's two slots per side, not through
 * the entity bag. A weapon that can fire and is flagged to fire spawns a bullet with a
 * BulletFlightScript and is marked done. A weapon that cannot fire counts down its timeout.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

public class SuperWeaponSystem extends EntitySystem {

    @Mapper private ComponentMapper<Side> sideMapper;
    @Mapper private ComponentMapper<Transform> transformMapper;
    @Mapper private ComponentMapper<SuperWeapon> superWeaponMapper;
    @Mapper ComponentMapper<Visual> visualMapper;

    private final Vector2 tmpTarget = new Vector2();
    LevelShared level = null;

    private EntityFactory entityFactory = null;

    public SuperWeaponSystem(LevelShared level, EntityFactory entityFactory) {
        super(Aspect.getAspectForAll(Side.class, Transform.class, SuperWeapon.class, Visual.class));
        this.level = level;
        this.entityFactory = entityFactory;
	}

	private void fireSuperWeapons(int side) {
		float deltaTime = world.getDelta();
		// Each side has two weapon slots, indices 0 and 1.
		for (int i = 0; i < 2; i++) {
    		Entity eSWeapon = level.getSuperWeapon(side, i);
    		if (eSWeapon != null) {
    			Transform transform = transformMapper.get(eSWeapon);
    			SuperWeapon sw = superWeaponMapper.get(eSWeapon);
    			// A weapon that can fire but has no fire request does nothing, and its timeout is
    			// not decreased.
    			if (sw.canFire()) {
    				if (sw.isNeedFire()) {
    					// do fire
    					if (i == 0){
    						// Only slot 0 plays a firing sound; the impact sound comes from
    						// BulletFlightScript.
    						AudioManager.playSound(ResourceManager.catapultSound_fire);
    					}


    		    		BulletDef bd = sw.getBulletDef();

    		    		// Index 0 fires area damage; index 1 and any other index fire
    		    		// single-target bullets.
    		    		boolean isAOE = false;
    		    		if (sw.getSuperWeaponIndex() == 0) {
    		    			isAOE = true;
    		    		} else if (sw.getSuperWeaponIndex() == 1) {
    		    			isAOE = false;
    		    		}

    		    		Entity eBullet = entityFactory.createBullet(bd, eSWeapon, transform.getX(),
    		    				transform.getY(), null, sw.getTargetX(), sw.getTargetY(), sw.getDamage(), isAOE);
    		    		Transform t = transformMapper.get(eBullet);
    		    		// Pins z at 10000 instead of deriving it from y.
    		    		t.setZFollowY(false);
    		    		t.setZ(10000);

    		    		// Process fly flight
    		    		tmpTarget.set(sw.getTargetX(), sw.getTargetY()).sub(transform.getX(), transform.getY());
    		    		float distance = tmpTarget.len();
    		    		// Flight time = distance / bullet speed: 600 units at speed 300 gives 2
    		    		// seconds, which BulletFlightScript spreads its scale pulse over.
    		    		float duration = distance / bd.getSpeed();

    		    		eBullet.addComponent(new Scripting().add(new BulletFlightScript(this, duration, i)));
    		    		if (sw.getBulletOutEffectCreator() != null) {
    		    			eBullet.addComponent(new OutEffect(sw.getBulletOutEffectCreator()));
    		    		}

    		    		// Added to the world after all components are attached, so systems see the
    		    		// complete bullet.
    		    		eBullet.addToWorld();

    		    		sw.doneFire();

    				}
    			} else {
    				sw.decreaseCurrentTimeOut(deltaTime);
    			}
    		}
    	}
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void inserted(Entity e) {
        int side = sideMapper.get(e).getSide();
        SuperWeapon sw = superWeaponMapper.get(e);
        // Lets fireSuperWeapons find this weapon by side and index.
        level.setSuperWeapon(side, sw.getSuperWeaponIndex(), e, sw);
        
        // Only the preferred side's weapons draw the range overlay.
        if (side == level.getPreferSide()) {
            Visual visual = visualMapper.get(e);
            visual.setCustomDraw(new SuperWeaponRangeDraw(sw));
        }
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
    	// Update prepare timer
    	fireSuperWeapons(U.PLAYER);
    	if (level.getPlayingMode() == LevelDef.PlayingMode.PvP) {
        	fireSuperWeapons(U.PLAYER_SECOND);
        }
    }
    
    /**
     * Draws the weapon, then, while range display is on, a range ring around it and an AOE ring at
     * the preview target. Each sprite is scaled by the wanted size divided by its texture size:
     * range 408 on the 204-pixel texture gives scale 2.
     */
    private static class SuperWeaponRangeDraw implements Visual.VisualCustomDraw {
        // Texture sizes in pixels, used to scale the range and AOE sprites
        private static final int RANGE_TEXTURE_SIZE = 204;
        private static final int AOE_TEXTURE_SIZE = 54;
        private SuperWeapon weapon = null;

        public SuperWeaponRangeDraw(SuperWeapon weapon) {
            this.weapon = weapon;
        }

        @Override
        public void draw(Visual vis, SpriteBatch batch, float x, float y) {
            vis.drawNoCustom(batch, x, y, 0f);

            if (weapon.isNeedShowRange()) {
	            // Draw target
	            Helper.drawR(batch, ResourceManager.superWeaponRange, x, y, weapon.getRange() / RANGE_TEXTURE_SIZE,
	            		weapon.getRange() / RANGE_TEXTURE_SIZE, 0f);

	            // Draw AOE
	    		float aoe = weapon.getBulletDef().getAoeRadius();
	    		// Single-target bullets have no AOE ring.
	    		if (aoe > 0) {
	    			Helper.drawR(batch, ResourceManager.superWeaponAoe, weapon.getPreviewTargetX(), weapon.getPreviewTargetY(), aoe / AOE_TEXTURE_SIZE,
		            		aoe / AOE_TEXTURE_SIZE, 0f);
	    		}
            }
        }
    }
}
