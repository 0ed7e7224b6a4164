/*
 * Each side's manual-aim state lives in LevelShared, not in this system: a cooldown counting down
 * and an elapsed aim time counting up. Every frame, processEntities runs aimForSide for the
 * player, then for the second player in PvP, over the same bag of entities. Each pass only touches
 * snipers whose ManualAim side matches. An elapsed aim time of exactly 0 marks that no aim is
 * running, so every reset writes 0.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

/**
 * Manual aim: while a side has selected a ManualAimTarget of another side (a monster) and its
 * cooldown is over, the side's snipers aim for the manual aim delay, showing it on their progress
 * bars, then all fire their ManualAim bullet at it and the cooldown starts again.
 */
public class ArcherSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<ManualAim> manualAimMapper;

    @Mapper
    private ComponentMapper<ManualAimTarget> manualAimTargetMapper;

    @Mapper
    private ComponentMapper<Visual> visualMapper;

    @Mapper
    private ComponentMapper<ProgressBar> progressBarMapper;

    /**
     * Holds the per-side aim timers and the selected targets; it also supplies the prefer side and
     * the playing mode.
     */
    private LevelShared levelShared = null;

    private EntityFactory entityFactory = null;

    /**
     * The levelValues argument is not kept.
     */
    public ArcherSystem(LevelShared levelShared, LevelValues[] levelValues,
            EntityFactory entityFactory) {
        // Only entities with all five components reach processEntities, so the snipers of both
        // sides arrive in one bag.
        super(Aspect.getAspectForAll(Side.class, ManualAim.class, Weapon.class,
                Transform.class, Visual.class));
        this.levelShared = levelShared;
        this.entityFactory = entityFactory;
    }

    private void aimForSide(int side, ImmutableBag<Entity> snipers) {
        float dt = world.getDelta();
        float coolDown = levelShared.getManualAimCoolDownCurrent(side);
        if (coolDown > 0) {
            // Clamped at 0 so the later > 0 test sees the end of the cooldown; for example 0.01
            // left with dt 0.016 gives 0, and aiming can start in this same frame.
            levelShared.setManualAimCoolDownCurrent(side, Math.max(0f, coolDown - dt));
        }

        Entity target = levelShared.getCurrentSelectedEntity(side);
        // A selected entity without a ManualAimTarget gives null here and counts as nothing to aim
        // at.
        ManualAimTarget aimTarget = target != null ? manualAimTargetMapper.getSafe(target) : null;
        boolean hasSniper = false;
        for (int i = 0; i < snipers.size(); i++) {
            // Set when any entity in the bag belongs to this side; without one, the side cannot
            // aim.
            hasSniper |= manualAimMapper.get(snipers.get(i)).getSide() == side;
        }
        float delay = levelShared.getManualAimDelayCurrent(side);

        // A target of the aiming side itself, a running cooldown, or a target that
        // LevelUtils.isAvailable rejects each end the aim.
        if (aimTarget == null || aimTarget.getSide() == side || !hasSniper
                || levelShared.getManualAimCoolDownCurrent(side) > 0
                || !LevelUtils.isAvailable(target)) {
            // Nothing to aim at: an aim in progress is dropped.
            if (delay > 0) {
                levelShared.setManualAimDelayCurrent(side, 0);
                showAim(side, snipers, false, 0);
            }
            return;
        }

        // aimTime is the full aim length; delay is the time aimed so far.
        float aimTime = levelShared.getManualAimDelay(side);
        if (delay == 0) {
            // The aim starts
            if (side == levelShared.getPreferSide()) {
                // Only the prefer side's aim is heard.
                AudioManager.playSound(ResourceManager.sniperAimingSound);
            }
            for (int i = 0; i < snipers.size(); i++) {
                Entity sniper = snipers.get(i);
                Visual.Animator animator = visualMapper.get(sniper).animator();
                if (manualAimMapper.get(sniper).getSide() == side && animator != null) {
                    // The animator gets the full aim length; a sniper without an animator still
                    // fires.
                    animator.helperManualAim(aimTime);
                }
            }
        }
        // Example: with aimTime 1.5 and dt 0.5, delay goes 0.5, 1.0, 1.5, the bar ratio goes 0.33,
        // 0.67, 1, and the third frame fires.
        delay += dt;
        levelShared.setManualAimDelayCurrent(side, delay);
        // Math.min keeps the bar full when a long frame pushes delay past aimTime.
        showAim(side, snipers, true, Math.min(1f, delay / aimTime));

        if (delay >= aimTime) {
            // Fire
            Transform targetTransform = transformMapper.get(target);
            for (int i = 0; i < snipers.size(); i++) {
                Entity sniper = snipers.get(i);
                ManualAim manualAim = manualAimMapper.get(sniper);
                if (manualAim.getSide() != side) continue;
                Transform t = transformMapper.get(sniper);
                // Each sniper of the side fires its own bullet def and damage, from its position
                // to the target's, with both points raised by the default bullet offset.
                entityFactory.createBullet(manualAim.getBulletDef(), sniper, t.getX(),
                        t.getY() + Weapon.DEFAULT_BULLET_DELTA_Y, target, targetTransform.getX(),
                        targetTransform.getY() + Weapon.DEFAULT_BULLET_DELTA_Y,
                        manualAim.getDamage()).addToWorld();
            }
            if (side == levelShared.getPreferSide()) {
                AudioManager.playSound(ResourceManager.sniperFireSound);
            }
            // Because delay is back to 0, the next aim plays the aiming sound and animation again.
            levelShared.setManualAimDelayCurrent(side, 0);
            // The cooldown restarts at its full length and blocks aiming until it counts down to
            // 0.
            levelShared.setManualAimCoolDownCurrent(side, levelShared.getManualAimCoolDown(side));
            showAim(side, snipers, false, 0);
        }
    }

    /**
     * Shows or hides the aim progress on the side's snipers.
     */
    private void showAim(int side, ImmutableBag<Entity> snipers, boolean visible, float ratio) {
        for (int i = 0; i < snipers.size(); i++) {
            Entity sniper = snipers.get(i);
            ProgressBar progressBar = progressBarMapper.getSafe(sniper);
            // Snipers of other sides and snipers without a ProgressBar are skipped.
            if (manualAimMapper.get(sniper).getSide() == side && progressBar != null) {
                progressBar.setVisible(visible);
                progressBar.setRatio(ratio);
            }
        }
    }

    @Override
    protected boolean checkProcessing() {
        // Processing runs every frame even when the bag is empty, so cooldowns keep counting down
        // and an aim in progress gets dropped.
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        aimForSide(U.PLAYER, entities);
        // The second player aims only in PvP.
        if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
            aimForSide(U.PLAYER_SECOND, entities);
        }
    }
}
