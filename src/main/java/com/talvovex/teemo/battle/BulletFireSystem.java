/*
 * Runs flame bullet entities that burn around a shooter's target. Each frame two timers on the
 * BulletFire count down. When the damage timer runs out, flame damage is applied through
 * AttackSystem and the timer restarts at 0.05; otherwise, when the check timer runs out,
 * AttackSystem tests whether any target is still in flame range and that timer restarts at 0.5.
 * When no target remains, the burn sound and fire effect are stopped and released, the weapon's
 * first bullet entry is dropped and the entity is deleted.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BulletFire;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class BulletFireSystem extends EntityProcessingSystem {

    @Mapper
    private ComponentMapper<Side> sideMapper;

    @Mapper
    private ComponentMapper<BulletFire> bulletFireMapper;

    @Mapper
    private ComponentMapper<Weapon> weaponMapper;

    @Mapper
    private ComponentMapper<CriticalChance> criticalChanceMapper;

    @Mapper
    private ComponentMapper<ManualAimTarget> manualAimTargetMapper;

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Visual> visualMapper;

    @Mapper
    private ComponentMapper<Armor> armorMapper;

    /**
     * Per-side values; index 0 serves the ENEMY side and other sides use
     * LevelHelper.getSideAsIndex.
     */
    private LevelValues[] levelValues = null;

    private LevelEffectManager effectManager = null;

    public BulletFireSystem(LevelValues[] levelValues,
            LevelEffectManager effectManager) {
        super(Aspect.getAspectForAll(BulletFire.class));
        this.levelValues = levelValues;
        this.effectManager = effectManager;
    }

    @Override
    protected void process(Entity e) {
        BulletFire b = this.bulletFireMapper.get(e);
        float dt = this.world.delta;
        // Both timers fall every frame, even while the shooter is unavailable, so they can run
        // well below zero and fire at once when it becomes available again.
        float dtApplyDamage = b.getDtApplyDamage() - dt;
        b.setDtApplyDamage(dtApplyDamage);
        float dtCheckTargetInAoe = b.getDtCheckTargetInAoe() - dt;
        b.setDtCheckTargetInAoe(dtCheckTargetInAoe);
        Entity target = b.getTarget();
        Entity shooter = b.getShooter();
        Weapon weapon = weaponMapper.getSafe(shooter);
        Transform t = transformMapper.get(e);

        /* Apply damage */
        if (LevelUtils.isAvailable(shooter) && dtApplyDamage <= 0) {

            AudioManager.isPlayingSoundMusic = true;
            // Resetting to a fixed 0.05 rather than adding it drops any overshoot, so damage ticks
            // at most once per frame, about 20 times a second at small deltas.
            b.setDtApplyDamage(0.05f);

            // Here the side comes from the shooter, while the range check below reads the Side of
            // the bullet entity itself.
            int side = b.getShooter().getComponent(Side.class).getSide();
            LevelValues lVal = levelValues[0];
            if (side != U.ENEMY) {
                lVal = levelValues[LevelHelper.getSideAsIndex(side)];
            }

            AttackSystem.applyFlameDamage(
                    lVal,
                    world,
                    shooter,
                    weapon,
                    b.getDamage(),
                    b.isAoe(),
                    b.getAoeRadius(),
                    target,
                    t.getX(),
                    t.getY(),
                    sideMapper,
                    criticalChanceMapper,
                    manualAimTargetMapper);

            /* Check target in AOE */
        } else if (LevelUtils.isAvailable(shooter) && dtCheckTargetInAoe <= 0) {
            // The range check only runs on frames with no damage tick, and then every 0.5 seconds.
            b.setDtCheckTargetInAoe(0.5f);

            int side = e.getComponent(Side.class).getSide();
            LevelValues lVal = levelValues[0];
            if (side != U.ENEMY) {
                lVal = levelValues[LevelHelper.getSideAsIndex(side)];
            }

            boolean hasTargetInAOE = AttackSystem.hasTargetInFlameRange(
                    lVal,
                    world,
                    shooter,
                    weapon,
                    b.getDamage(),
                    b.getAoeRadius(),
                    target,
                    sideMapper,
                    manualAimTargetMapper,
                    armorMapper);

            // If no target remains in range, stop burning
            if (!hasTargetInAOE) {

                AudioManager.StopMusicSound(ResourceManager.tower_burn);
                AudioManager.isPlayingSoundMusic = false;
                // The weapon's effect is looked up in the fire effect list, freed, and then
                // removed from that list.
                effectManager.getEffectsFire()
                        .get(effectManager.getEffectsFire().indexOf(weapon.getEffect()))
                        .free();
                effectManager.getEffectsFire().remove(weapon.getEffect());

                // Then remove bullet
                weapon.getBulletFirst().removeFirst();
                // Deleting the entity ends both timers; the weapon's bullet list has already lost
                // its first entry.
                e.deleteFromWorld();

            }
        }

    }

}
