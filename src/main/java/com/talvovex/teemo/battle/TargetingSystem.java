/*
 * Pairs player and enemy units with opposing targets and keeps targets, steering and weapons
 * consistent. Attacker lists persist between frames through inserted and removed, while idle lists
 * are refilled each frame with units that have no target and are cleared at the end. Each frame,
 * targets that are gone, or out of weapon range for ICE, LIGHTING and FIREFLAME armor, are
 * cleared. Idle units of one side are then matched against attackers of the other by a swap-based
 * distance ordering, and if the player has no attackers, enemy attackers are sent to spread points
 * around the player's main house.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;

public class TargetingSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Side> sideMapper;

    @Mapper
    private ComponentMapper<BattleData> battleDataMapper;

    @Mapper
    private ComponentMapper<Steering> steeringMapper;

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Weapon> weaponMapper;

    @Mapper
    private ComponentMapper<Border> borderMapper;

    @Mapper
    private ComponentMapper<Visual> visualMapper;

    @Mapper
    private ComponentMapper<Armor> armorMapper;

    @Mapper
    private ComponentMapper<ManualAim> manualAimMapper;

    /**
     * Scratch vector reused by the distance sorting and the border spread; every use overwrites
     * it, so each value is read out before the next set.
     */
    private final Vector2 tmpVector = new Vector2();

    private LevelShared levelShared = null;

    /**
     * Map size is read once in the constructor and used to keep player units from taking enemies
     * outside the map.
     */
    float mapWidth = 0;

    float mapHeight = 0;

    /**
     * Player-side units other than ICE, LIGHTING and FIREFLAME armor, kept from insertion until
     * removal.
     */
    private ArrayList<Entity> playerAttackers;

    private ArrayList<Entity> enemyAttackers;

    /**
     * Player-side units without a target, rebuilt each frame and cleared at its end.
     */
    private ArrayList<Entity> playerIdle;

    private ArrayList<Entity> enemyIdle;

    public TargetingSystem(LevelShared levelShared) {
        super(Aspect.getAspectForAll(
                Side.class,
                BattleData.class,
                Steering.class,
                Transform.class,
                Weapon.class));
        playerAttackers = new ArrayList<Entity>();
        enemyAttackers = new ArrayList<Entity>();
        playerIdle = new ArrayList<Entity>();
        enemyIdle = new ArrayList<Entity>();
        this.levelShared = levelShared;
        this.mapWidth = this.levelShared.getMapWidth();
        this.mapHeight = this.levelShared.getMapHeight();
    }

    private float rotation = 0;
    /**
     * Advances by 10 degrees per call and wraps into [0, 360): 350 becomes 0, so successive
     * attackers land 10 degrees apart.
     */
    private float nextRotation() {
        rotation += 10;
        while (rotation >= 360) {
            rotation -= 360;
        }
        return rotation;
    }

    /**
     * Points the unit's steering at the target, passing the unit's weapon range.
     */
    private void seekTarget2(Entity e, Entity targetEntity) {
        Steering steering = steeringMapper.get(e);
        Weapon w = weaponMapper.get(e);
        steering.seekTarget(targetEntity, w.getRange());
    }

    /**
     * The two halves are independent: the enemy takes the player only if the enemy is free or on
     * the main house and the player's armor is not ICE, LIGHTING or FIREFLAME, and the player
     * takes the enemy only if the player is free and the enemy stands inside the map.
     */
    private void assignTargetPair(Entity player, Entity enemy, Entity mainHouse) {
        Transform tE = transformMapper.get(enemy);
        BattleData bdP = battleDataMapper.get(player);
        BattleData bdE = battleDataMapper.get(enemy);

        Armor aP = armorMapper.get(player);

        // If target is freeze, we do not let that target fight with any other
        // freeze one
        if ((bdE.getTarget() == null || bdE.getTarget() == mainHouse)
                && aP.getKind() != Armor.ArmorKind.ICE
                && aP.getKind() != Armor.ArmorKind.LIGHTING
                && aP.getKind() != Armor.ArmorKind.FIREFLAME) {

            // Enemy is choosed
            bdE.setTarget(player);

            // Enemy seek player
            seekTarget2(enemy, player);
        }

        if (bdP.getTarget() == null) {
            // This return skips only the player's half; the enemy may already have been assigned
            // above.
            if (!LevelHelper.isInMap(tE, this.mapWidth, this.mapHeight)) return;
            // Player is choosed
            bdP.setTarget(enemy);

            // Player seek enemy
            seekTarget2(player, enemy);
        }
    }

    /**
     * Sends each attacker not already on the target toward a point on a circle of the border's
     * radius around it; with radius 50 and rotation 90, the point is 50 above the target's centre.
     */
    private void assignBorderTargets(
            ArrayList<Entity> attackers,
            Entity target,
            Transform tTarget,
            Border bB) {
        for (int i = 0; i < attackers.size(); i++) {
            Entity e = attackers.get(i);
            BattleData bdE = battleDataMapper.get(e);
            if (LevelUtils.isAvailable(target) && bdE.getTarget() != target) {
                bdE.setTarget(target);
                Steering se = steeringMapper.get(e);
                Weapon we = weaponMapper.get(e);

                tmpVector.set(bB.getRadius(), 0);
                tmpVector.rotate(nextRotation());
                tmpVector.add(tTarget.getX(), tTarget.getY());

                se.seekTargetAtPosition(target, we.getRange(),
                        tmpVector.x, tmpVector.y);
            }
        }
    }

    /**
     * Reorders sB from startIndex so that sB[startIndex + i] becomes a close partner for sA[i],
     * while sA keeps its order. For each i, every later j is tried and swapped in when the two
     * crossed pairs have a smaller sum of squared distances than the current pairs.
     */
    private void sortByDistance(
            ArrayList<Entity> sA,
            ArrayList<Entity> sB,
            int startIndex) {
        for (int i = 0; i < sA.size() && i < sB.size() - startIndex; i++) {
            Entity ea1 = sB.get(startIndex + i);
            Entity eb1 = sA.get(i);

            Transform ta1 = transformMapper.get(ea1);
            Transform tb1 = transformMapper.get(eb1);
            float da1Tob1 = tmpVector.set(ta1.getX(), ta1.getY())
                    .sub(tb1.getX(), tb1.getY()).len2();
            Armor aa1 = armorMapper.get(ea1);
            Armor ab1 = armorMapper.get(eb1);
            // ARROW and GUN armor subtract 1000 from a squared distance for each ranged unit in
            // the pair, so pairings with ranged units look closer and are favoured.
            if (aa1.getKind() == Armor.ArmorKind.ARROW
                    || aa1.getKind() == Armor.ArmorKind.GUN) {
                da1Tob1 -= 1000;
            }
            if (ab1.getKind() == Armor.ArmorKind.ARROW
                    || ab1.getKind() == Armor.ArmorKind.GUN) {
                da1Tob1 -= 1000;
            }

            for (int j = i + 1; j < sB.size() - startIndex; j++) {
                Entity ea2 = sB.get(startIndex + j);
                Transform ta2 = transformMapper.get(ea2);

                should_swap: {
                    Entity eb2 = null;
                    float da2Tob2 = 0;
                    float da2Tob1 = 0;
                    float da1Tob2 = 0;
                    // When j passes the end of sA, sB[startIndex + j] has no partner and its two
                    // distances stay at 0, so without ranged armor the test reduces to whether it
                    // lies nearer sA[i] than the current one does.
                    if (j < sA.size()) {
                        eb2 = sA.get(j);
                        Transform tb2 = transformMapper.get(eb2);
                        da2Tob2 = tmpVector.set(ta2.getX(), ta2.getY())
                                .sub(tb2.getX(), tb2.getY()).len2();
                        da1Tob2 = tmpVector.set(ta1.getX(), ta1.getY())
                                .sub(tb2.getX(), tb2.getY()).len2();
                    }
                    float da2Tob1_bonus = tmpVector.set(
                            ta2.getX(), ta2.getY()).sub(tb1.getX(), tb1.getY())
                            .len2();
                    da2Tob1 = da2Tob1_bonus;
                    Armor aa2 = armorMapper.get(ea2);
                    Armor ab2 = null;
                    if (eb2 != null) {
                        ab2 = armorMapper.get(eb2);
                    }
                    Armor ab1_bonus = armorMapper.get(eb1);
                    if (aa2.getKind() == Armor.ArmorKind.ARROW
                            || aa2.getKind() == Armor.ArmorKind.GUN) {
                        da2Tob2 -= 1000;
                        da2Tob1 -= 1000;
                    }
                    if (eb2 != null
                            && (ab2.getKind() == Armor.ArmorKind.ARROW
                            || ab2.getKind() == Armor.ArmorKind.GUN)) {
                        da2Tob2 -= 1000;
                        da1Tob2 -= 1000;
                    }
                    if (ab1_bonus.getKind() == Armor.ArmorKind.ARROW
                            || ab1_bonus.getKind() == Armor.ArmorKind.GUN) {
                        da2Tob1 -= 1000;
                    }

                    // Example: current pair distances 100 and 100, crossed distances 20 and 30, so
                    // 50 < 200 and the swap happens.
                    if (da1Tob2 + da2Tob1 < da2Tob2 + da1Tob1) {
                        // The swapped-in unit becomes the reference for the
                        // remaining comparisons
                        ta1 = ta2;
                        da1Tob1 = da2Tob1;
                        // Breaking out of the labelled block falls through to the swap below,
                        // while the continue at the end of the block skips it.
                        break should_swap;
                    }

                    continue;
                }
                // swap if frB(j) is nearer than frB(i)
                Entity ebj = sB.get(startIndex + j);
                sB.set(startIndex + j, sB.get(startIndex + i));
                sB.set(startIndex + i, ebj);
            }
        }
    }

    private void matchOpposingSides(
            ArrayList<Entity> sA,
            ArrayList<Entity> sB,
            Entity mainHouse) {

        // An empty side leaves nothing to pair.
        if (sA.size() == 0 || sB.size() == 0) return;

        int startIndex = 0;
        // typeB is ENEMY exactly when the lists are exchanged; with sA holding player units, as
        // both calls do, the branch below passes the player-side unit first to assignTargetPair.
        int typeB = U.PLAYER;
        // deutA is the smaller list, deutB the larger one
        ArrayList<Entity> deutA = sA;
        ArrayList<Entity> deutB = sB;
        if (sA.size() > sB.size() - startIndex) {
            deutA = sB;
            deutB = sA;
            typeB = U.ENEMY;
        }

        // Each round pairs the whole smaller list with the next block of the larger one, so units
        // in the smaller list are reused: 2 against 5 gives rounds starting at 0, 2 and 4, the
        // last pairing one unit.
        while (deutA.size() > 0 && deutB.size() - startIndex > 0) {
            sortByDistance(deutA, deutB, startIndex);

            for (int i = 0; i < deutA.size() && i < deutB.size() - startIndex; i++) {
                Entity ea = deutA.get(i);
                Entity eb = deutB.get(startIndex + i);

                if (typeB == U.ENEMY) {
                    assignTargetPair(
                            eb,
                            ea,
                            mainHouse);
                } else {
                    assignTargetPair(
                            ea,
                            eb,
                            mainHouse);
                }
            }

            startIndex += deutA.size();
        }
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void inserted(Entity e) {
        // ICE, LIGHTING and FIREFLAME units are kept out of the attacker lists, although
        // processEntities can still add them to idle lists.
        Armor.ArmorKind armorKind = armorMapper.get(e).getKind();
        if (armorKind == Armor.ArmorKind.ICE
                || armorKind == Armor.ArmorKind.LIGHTING
                || armorKind == Armor.ArmorKind.FIREFLAME) return;
        Side s = sideMapper.get(e);
        if (s.getSide() == U.PLAYER) {
            playerAttackers.add(e);
            playerIdle.add(e);
        } else if (s.getSide() == U.ENEMY) {
            enemyAttackers.add(e);
            enemyIdle.add(e);
        } else {
            // Any side other than PLAYER or ENEMY is treated as a fatal error.
            throw new Error("Battle with wrong side");
        }
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            BattleData bd = battleDataMapper.get(e);
            Entity target = bd.getTarget();
            int eSide = sideMapper.get(e).getSide();
            Armor armor = armorMapper.getSafe(e);

            // A manual aim overrides the unit's side
            ManualAim mAim = manualAimMapper.getSafe(e);
            // ManualAim only changes which idle list the unit joins.
            if (mAim != null) {
                eSide = mAim.getSide();
            }

            if (target != null) {
                // Ice, lightning and fire-flame units drop targets out of weapon range
                Weapon weapon = weaponMapper.get(e);
                boolean needResetTarget = false;
                // The range test uses the true distance between centres, not the squared one used
                // when sorting.
                if (LevelUtils.isAvailable(target) && armor != null
                        && (armor.getKind() == Armor.ArmorKind.ICE
                        || armor.getKind() == Armor.ArmorKind.LIGHTING
                        || armor.getKind() == Armor.ArmorKind.FIREFLAME)) {
                    Transform tE = transformMapper.get(e);
                    Transform tTarget = transformMapper.get(target);
                    float dist = tmpOffset.set(tTarget.getX(), tTarget.getY())
                            .sub(tE.getX(), tE.getY()).len();
                    if (dist > weapon.getRange()) {
                        needResetTarget = true;
                    }
                }

                if (LevelUtils.isAvailable(target) && !needResetTarget) {
                    // Target is valid
                    Steering st = steeringMapper.get(e);
                    // A finished seek whose weapon target differs from the battle target is
                    // repaired only when the steering target matches; any mismatch is a hard
                    // error.
                    if (st.isSeeked() && weapon.getTarget() != bd.getTarget()) {
                        // Seeking is already done => unit has
                        // target
                        if (st.getTarget() == target) {
                            // Weapon target is missing => resynchronize
                            weapon.setTarget(target);
                        } else {
                            // Something went wrong, seeking and
                            // battle data has not the same
                            // target
                            throw new Error(
                                    "Battle and Seeking do not have same target");
                        }
                    } else if (!st.isSeeked() && weapon.getTarget() != null) {
                        // Not seeking and not attacking => free
                        weapon.setTarget(null);
                    }
                } else {
                    // Target is not available, need to reseek
                    bd.setTarget(null);
                    // Clearing target, weapon and seek together returns the unit to idle for the
                    // next frame's matching.
                    weapon.setTarget(null);
                    steeringMapper.get(e).cancelSeek();
                }
            } else {
                // Units whose side, after ManualAim, is neither PLAYER nor ENEMY join no idle
                // list.
                if (eSide == U.PLAYER) {
                    playerIdle.add(e);
                } else if (eSide == U.ENEMY) {
                    enemyIdle.add(e);
                }
            }
        }

        // Assign target to Idle units
        Entity mainHouse = levelShared.getMainHouse(U.PLAYER);
        // The player's main house serves both as the fallback target for enemies and as a target
        // that assignTargetPair lets enemies leave for a player unit.
        Transform tMainHouse = transformMapper.get(mainHouse);
        Border bMainHouse = borderMapper.get(mainHouse);

        // Assign targets for each side (PLAYER, ENEMY)
        matchOpposingSides(playerIdle, enemyAttackers, mainHouse);
        // Idle player units are matched against all enemy attackers first, then all player
        // attackers against idle enemies.
        matchOpposingSides(playerAttackers, enemyIdle, mainHouse);

        // If player doesnt have any units then go to the main house
        if (playerAttackers.size() == 0) {
            // Enemies are sent to the main house only when the player has no attackers; those
            // already on it keep their spread point.
            assignBorderTargets(
                    enemyAttackers,
                    mainHouse,
                    tMainHouse,
                    bMainHouse);
        }

        // Idle lists only live for one frame.
        playerIdle.clear();
        enemyIdle.clear();
    }

    @Override
    protected void removed(Entity e) {
        // Idle lists need no removal because they are cleared every frame.
        playerAttackers.remove(e);
        enemyAttackers.remove(e);
    }

    /**
     * A separate scratch vector for the range check, so it does not share tmpVector with the
     * sorting.
     */
    private final Vector2 tmpOffset = new Vector2();
}
