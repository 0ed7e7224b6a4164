/*
 * Runs the attack step for entities that have a side, a weapon, a transform and a visual, and
 * holds static helpers that deal area, flame and toxic damage. process picks the level values for
 * the attacker's side, with ManualAim overriding Side, and drives the attack animation. When the
 * weapon can fire, it either spawns bullets chosen by armor kind or, with no bullet definition,
 * calls applyAreaDamage directly. The static helpers scan the actives of HealthSystem for
 * available opposing entities in reach, or same-side ones when damage is negative. They call
 * receiveHealthData with the damage negated and then add the weapon's ability affecters. The
 * static entityFactory and the two static scratch vectors are shared by every instance and every
 * helper call.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.ApplyDamageTarget;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.CheckTargetInToxic;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SpreadDamage;
import com.talvovex.teemo.components.Toxic;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.componentsupport.ChangeVisualTo;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

/**
 * Artemis calls process once for each entity that matches the aspect on every world update.
 * Optional components such as Armor, ManualAim, AutoFlipX and SpreadDamage are read through
 * getSafe, so missing ones yield null rather than excluding the entity.
 */
public class AttackSystem extends EntityProcessingSystem {
    @Mapper
    private ComponentMapper<Side> sideMapper;
    @Mapper
    private ComponentMapper<Weapon> weaponMapper;
    @Mapper
    private ComponentMapper<Transform> transformMapper;
    @Mapper
    private ComponentMapper<Armor> armorMapper;
    @Mapper
    ComponentMapper<Visual> visualMapper;
    @Mapper
    private ComponentMapper<SpreadDamage> spreadDamageMapper;
    @Mapper
    private ComponentMapper<CriticalChance> criticalChanceMapper;
    @Mapper
    private ComponentMapper<Selection> selectionMapper;
    @Mapper
    private ComponentMapper<AutoFlipX> autoFlipMapper;
    /**
     * When an entity has ManualAim, its side replaces the Side component's side, both for the
     * attacker in process and for candidate targets in the multishot scan and in applyAreaDamage.
     */
    @Mapper
    private ComponentMapper<ManualAim> manualAimMapper;
    /**
     * Indexed per side: process uses slot 0 for U.ENEMY and LevelHelper.getSideAsIndex(side) for
     * every other side.
     */
    private LevelValues[] levelValues = null;

    /**
     * Supplies the fire particle effect that a FIREFLAME weapon creates once and then re-aims on
     * later shots.
     */
    private LevelEffectManager effectManager = null;
    /**
     * The factory argument is written into the static entityFactory field, so every AttackSystem
     * and every static helper uses the factory from the most recently constructed instance.
     */
    public AttackSystem(LevelValues[] levelValues,
            EntityFactory entityFactory,
            LevelEffectManager effectManager) {

        // Only these four components are required. Armor, SpreadDamage, CriticalChance, AutoFlipX
        // and ManualAim are optional and default to NONE, no spread, no critical, no flip and the
        // Side value.
        super(Aspect.getAspectForAll(Side.class, Weapon.class, Transform.class, Visual.class));
        this.levelValues = levelValues;
        this.entityFactory = entityFactory;
        this.effectManager = effectManager;
    }


    /**
     * Static so that the static applyAreaDamage can spawn lightning bullets. It stays null until
     * an AttackSystem is constructed.
     */
    static EntityFactory entityFactory = null;
    @Override
    protected void process(Entity entity) {
        // Delta is used only to count down the weapon's delay on frames when it does not fire.
        float delta = world.getDelta();
        int side = sideMapper.get(entity).getSide();
        Weapon weapon = weaponMapper.get(entity);
        ManualAim manualAim = manualAimMapper.getSafe(entity);
        if(manualAim != null)
            side = manualAim.getSide();
        // A disabled weapon is skipped entirely: no animation, no firing and no delay countdown.
        if (weapon.isEnabled()) {
                Entity target = weapon.getTarget();
            LevelValues lvs = null;
            // Every enemy shares slot 0. Player sides map through LevelHelper, so, for example, a
            // second player side reads its own upgrades.
            if (side == U.ENEMY)
                lvs = levelValues[0];
            else
                lvs = levelValues[LevelHelper.getSideAsIndex(side)];
            // When there is no available target, the else branch at the end clears the weapon
            // target and still counts the delay down, so the next shot is not held back.
            if (target != null && LevelUtils.isAvailable(target))
            {
                Armor armor = armorMapper.getSafe(entity);
                Armor.ArmorKind armorKind = Armor.ArmorKind.NONE;
                if(armor != null)
                    armorKind = armor.getKind();
                Visual v = visualMapper.get(entity);
                Visual.Animator animator = v.animator();
                // The animation is only driven when an animator exists. Towers with ICE, LIGHTING
                // or FIREFLAME armor always get the aim animation unless play ID 3 is current.
                // Every other kind plays helperAttack timed by the weapon delay, except while play
                // ID 2 is current.
                if(animator != null && (animator.getCurrentPlayID() != 2 || armorKind == Armor.ArmorKind.ICE || armorKind == Armor.ArmorKind.LIGHTING || armorKind == Armor.ArmorKind.FIREFLAME) )
                {
                    if(armorKind == Armor.ArmorKind.ICE || armorKind == Armor.ArmorKind.LIGHTING || armorKind == Armor.ArmorKind.FIREFLAME)
                    {
                        if(animator.getCurrentPlayID() != 3)
                            animator.helperManualAim(0.2f);
                    }
                    else
                        animator.helperAttack(weapon.getDelayTime());
                }

                // When the weapon can fire, weapon.next() runs before any checks on the target. A
                // shot at a target without Health therefore still consumes the turn, yet spawns
                // nothing and plays no sound.
                if (weapon.isCanFire())
                {
                    weapon.next();
                    // Check enable target
                    Health health = target.getComponent(Health.class);
                    if(health != null)
                    {
                        Transform tTransform = transformMapper.get(entity);

                        Transform targetTransform = transformMapper.get(target);
                        BulletDef bulletDef = weapon.getBulletDef();

                        // With a bullet definition, damage travels with the spawned bullet.
                        // Without one, the else branch near the end applies damage at once through
                        // applyAreaDamage.
                        if (bulletDef != null)
                        {
                            // The offset stays 0 unless an enemy has AutoFlipX, where it is -1
                            // when the last flip was true and 1 otherwise. Only the default branch
                            // uses it, as ±50 on the spawn x: a tower at x 100 with lastFlip true
                            // fires from x 50.
                            int bulletFlipDir = 0;
                            AutoFlipX autoFlipX = autoFlipMapper.getSafe(entity);
                            if(side == U.ENEMY && autoFlipX != null)
                                bulletFlipDir = (autoFlipX.getLastFlip() == true)? -1:1;
                            if(armorKind == Armor.ArmorKind.ICE)
                            {
                                // An ICE bullet carries 0 damage and goes through
                                // createBulletNoApplyDamage. Both ends are raised by 30 on y, like
                                // the other bullets. The bullet's own Side, read after addToWorld,
                                // is passed to IceTowerOutEffect together with the target and
                                // weapon.
                                Entity bullet = entityFactory.createBulletNoApplyDamage(bulletDef, entity, tTransform.getX(), tTransform.getY()+30,
                                        target, targetTransform.getX(), targetTransform.getY()+30, 0, true);
                                bullet.addToWorld();
                                int bullSide =  bullet.getComponent(Side.class).getSide();
                                AudioManager.playSound(ResourceManager.tower_poison);
                                bullet.addComponent(new OutEffect(new IceTowerOutEffect(this, bullSide, target, weapon)));
                            }else if(armorKind == Armor.ArmorKind.LIGHTING){
                                // Lightning fires one damaging bullet with the weapon damage.
                                // Chaining to further targets happens in applyAreaDamage, not
                                // here.
                                entityFactory.createBullet(bulletDef, entity, tTransform.getX(), tTransform.getY()+30,
                                        target, targetTransform.getX(), targetTransform.getY()+30, weapon.getDamage(), true).addToWorld();
                                AudioManager.playSound(ResourceManager.tower_lighting);
                            }else if(armorKind == Armor.ArmorKind.FIREFLAME)
                            {
                                // A FIREFLAME weapon keeps a single flame bullet in
                                // getBulletFirst. It is created only while that collection is
                                // empty. While it is not empty, every later shot just re-aims the
                                // existing bullet and effect instead of spawning another.
                                if (weapon.getBulletFirst().size()== 0)
                                {
                                    float fx = tTransform.getX();
                                    float fy = tTransform.getY()+65;
                                    // The angle comes from atan2 of the tower-to-target vector in
                                    // radians, scaled by the same factor as the re-aim call below
                                    // and negated. The emitter sits 65 above the tower while the
                                    // bullet starts 30 above it.
                                    float angleEffect = (float) -(Math.atan2(targetTransform.getY() - tTransform.getY(),  targetTransform.getX() - tTransform.getX())*57.29564666748047);
                                    ParticleEffectPool.PooledEffect effectFire = effectManager.playFire(lvs,fx, fy,angleEffect);
                                    Entity firstBullet = entityFactory.createBulletFire(side, bulletDef, entity, tTransform.getX(), tTransform.getY()+30,
                                            target, targetTransform.getX(), targetTransform.getY()+30, weapon.getDamage(), true);
                                    firstBullet.addToWorld();
                                    AudioManager.PlayMusicSound(ResourceManager.tower_burn);
                                    // Storing the bullet and effect on the weapon is what lets
                                    // later shots take the re-aim branch and lets the flame
                                    // helpers read the bullet's angle.
                                    weapon.setBulletFirst(firstBullet);
                                    weapon.setEffect(effectFire);
                                }else
                                {

                                    // The transform angle stays in radians. The same value,
                                    // negated and scaled, drives the particle rotation.
                                    // hasTargetInFlameRange and applyFlameDamage read the negation
                                    // of this angle back from the bullet.
                                    float angleRotate  = (float) Math.atan2(target.getComponent(Transform.class).getY() - tTransform.getY(),  target.getComponent(Transform.class).getX() - tTransform.getX());
                                    transformMapper.get(weapon.getBulletFirst().getFirst()).setAngle(angleRotate);
                                    effectManager.playRoataionFire(-angleRotate*57.295647f, weapon.getEffect());
                                }

                            }else
                                entityFactory.createBullet(bulletDef, entity, bulletFlipDir*50+ tTransform.getX(), tTransform.getY()+30,
                                        target, targetTransform.getX(), targetTransform.getY()+30, weapon.getDamage()).addToWorld();
                            // Multishot applies only to player sides with ARROW or GUN armor. It
                            // adds extra bullets on top of the main bullet fired above.
                            if (side == U.PLAYER || side == U.PLAYER_SECOND)
                            {// multiarrow
                                if(armorKind == Armor.ArmorKind.ARROW || armorKind == Armor.ArmorKind.GUN)
                                {
                                    if(lvs.getCacheArcherMultiShoots() > 0)
                                    {
                                        // HealthSystem holds every entity in the world with Side,
                                        // Health and Transform.
                                        ImmutableBag<Entity> healthEntities = world.getSystem(HealthSystem.class).getActives();
                                        Entity targetLp= null;
                                        // lengthshoot is decremented per extra bullet, and the
                                        // loop stops when it hits 0 or the bag ends. Example: with
                                        // 2 extra shots and in-range enemies at indices 1 and 3 of
                                        // 5 actives, both get bullets and the scan stops before
                                        // index 4.
                                        int lengthshoot = lvs.getCacheArcherMultiShoots();
                                        for(int i = 0; lengthshoot >0 && i < healthEntities.size(); i++)
                                        {
                                            Health hs = healthEntities.get(i).getComponent(Health.class);

                                            if(hs != null)
                                            {
                                                targetLp= healthEntities.get(i);
                                                // The main target is skipped so that it never
                                                // receives a second bullet from the same shot.
                                                if(targetLp != null && LevelUtils.isAvailable(targetLp) && targetLp != target)
                                                {
                                                    Side sideComponent = sideMapper.getSafe(targetLp);
                                                    ManualAim manualAimT = manualAimMapper.getSafe(targetLp);
                                                    int targetSide = -1;
                                                    if(sideComponent != null)
                                                        targetSide = sideComponent.getSide();
                                                    if(manualAimT != null) targetSide = manualAimT.getSide();
                                                    // An entity with neither Side nor ManualAim keeps
                                                    // side -1 and is ignored. Any side that differs from
                                                    // the shooter's counts as hostile.
                                                    if (targetSide != -1 && (targetSide != side))
                                                    {
                                                        Transform targetTransformLP = targetLp.getComponent(Transform.class);

                                                        if (targetTransformLP != null)
                                                        {
                                                            // Range is measured between the raw transform
                                                            // positions, without the +30 used for bullets, using
                                                            // the shared targetOffset scratch vector. The check
                                                            // is inclusive, so a target exactly at getRange() is
                                                            // hit.
                                                            Vector2 s = targetOffset.set(targetTransformLP.getX(), targetTransformLP.getY()).sub(
                                                                    tTransform.getX(), tTransform.getY());

                                                            if (s.len() <= weapon.getRange())
                                                            {
                                                                entityFactory.createBullet(bulletDef, entity, tTransform.getX(), tTransform.getY()+30,
                                                                        targetLp, targetTransformLP.getX(), targetTransformLP.getY()+30, weapon.getDamage()).addToWorld();
                                                                lengthshoot--;
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With SpreadDamage, the area is centered on the tower's own position
                            // with the component's radius. Without it, areaDamage is false and
                            // only the focus target is hit.
                            if (spreadDamageMapper.getSafe(entity) != null) {
                                SpreadDamage spreadDamage = spreadDamageMapper.get(entity);
                                applyAreaDamage(lvs, world, entity, weapon, weapon.getDamage(), true, spreadDamage.getRadius(), target, tTransform.getX(),
                                        tTransform.getY(), sideMapper, criticalChanceMapper, manualAimMapper);
                            } else {
                                applyAreaDamage(lvs, world, entity, weapon, weapon.getDamage(), false, 0, target, 0, 0, sideMapper, criticalChanceMapper, manualAimMapper);
                            }
                        }
                        // The weapon sound is queued once per shot for both bullet and
                        // direct-damage weapons, and is skipped when it is None.
                        if(weapon.getSound() != Weapon.WeaponSound.None)
                            AudioManager.playSoundQueue(ResourceManager.weaponsSound[weapon.getSound().getIndex()]);
                    }

                } else {
                    // The delay only counts down on frames that do not fire.
                    weapon.decreaseCurrentDelayTime(delta);
                }
            } else {
                weapon.setTarget(null);
                weapon.decreaseCurrentDelayTime(delta);
            }
        }
    }

    /**
     * Shared scratch vectors reused on every range check to avoid allocation. rangeOffset serves
     * applyAreaDamage and targetOffset serves the multishot scan, and both are overwritten on each
     * use.
     */
    private static final Vector2 rangeOffset = new Vector2();
    private static final Vector2 targetOffset = new Vector2();

    /**
     * Damages the focus target and, when areaDamage is true, every other available HealthSystem
     * active whose position lies within aoeRadius of (offsetX, offsetY), inclusive. Positive
     * damage hits other sides and negative damage hits the creator's side, so zero damage hits
     * nobody in the area. LIGHTING creators also draw a bolt to each area victim, up to a cap.
     */
    public static void applyAreaDamage(LevelValues lvs,World world, Entity creator, Weapon weapon, int damage,  boolean areaDamage, float aoeRadius,
            Entity focusTarget, float offsetX, float offsetY, ComponentMapper<Side> sideMapper, ComponentMapper<CriticalChance> criticalChanceMapper
            , ComponentMapper<ManualAim> manualAimTargetMapper) {
        Armor armor = creator.getComponent(Armor.class);
        Armor.ArmorKind armorKind = Armor.ArmorKind.NONE;
        if(armor != null)
            armorKind = armor.getKind();

        // A creator without Side counts as side 0 unless ManualAim overrides it just below.
        int creatorSide = 0;
        Side sides = sideMapper.getSafe(creator);
        if(sides != null)
            creatorSide = sides.getSide();
        ManualAim manualAim = manualAimTargetMapper.getSafe(creator);

        if(manualAim != null)
        {
            creatorSide = manualAim.getSide();
        }
        // Counts lightning bolts drawn during this call, for the LIGHTING cap.
        int length = 0;
        if (areaDamage == true)
        {
            ImmutableBag<Entity> healthEntities = world.getSystem(HealthSystem.class).getActives();
            Entity targetLp = null;
            for(int i = 0; i < healthEntities.size(); i++)
            {
                Health hs = healthEntities.get(i).getComponent(Health.class);

                if(hs != null)
                {
                    targetLp= healthEntities.get(i);
                    if(targetLp != null && LevelUtils.isAvailable(targetLp) && targetLp != focusTarget)
                    {
                        Side sideComponent = sideMapper.getSafe(targetLp);
                        ManualAim manualAimT = manualAimTargetMapper.getSafe(targetLp);
                        int targetSide = -1;
                        if(sideComponent != null)
                            targetSide = sideComponent.getSide();
                        if(manualAimT != null) targetSide = manualAimT.getSide();
                        // Example: with damage 10 and creator side 1, a side 2 entity is hit and a
                        // side 1 entity is not. With damage -5, only side 1 entities are hit.
                        // Entities left at -1 never qualify.
                        if (targetSide != -1 && (((damage > 0 && targetSide != creatorSide) || (damage < 0 && targetSide == creatorSide))))
                        {
                            Transform targetTransformLP = targetLp.getComponent(Transform.class);

                            if (targetTransformLP != null)
                            {
                                // The cap is checked before the distance test and breaks the whole
                                // scan. With a cap of 3, once three bolts are drawn the next
                                // candidate with a Transform ends the loop. Other armor kinds
                                // never break here.
                                if(length == lvs.i(U.KI_LIGHTING_MULTITARGET) && armorKind==Armor.ArmorKind.LIGHTING)
                                    break;
                                Vector2 s = rangeOffset.set(targetTransformLP.getX(), targetTransformLP.getY()).sub(offsetX, offsetY);
                                if (s.len() <= aoeRadius)
                                {
                                    if(armorKind == Armor.ArmorKind.LIGHTING)
                                    {
                                       // The bolt bullet carries 0 damage and only shows the chain
                                       // from (offsetX, offsetY) to the victim. The actual damage
                                       // is applied directly on the next step.
                                       entityFactory.createBulletNoApplyDamage(new BulletDef(400,  new ChangeVisualTo(ResourceManager.bulletLightning, 0, 0)),
                                               creator, offsetX, offsetY, targetLp, targetTransformLP.getX(), targetTransformLP.getY(), 0, true).addToWorld();
                                       length++;
                                    }
                                    // The damage is negated because receiveHealthData takes a
                                    // health change, so 10 damage is passed as -10.
                                    hs.receiveHealthData(creator, creatorSide, armorKind, -damage);
                                    // Each ability decides per target through needAddAffecter.
                                    // changedInWorld is then called so Artemis systems re-check
                                    // the entity against the components just added.
                                    if(weapon != null && weapon.getAbilites().size() > 0)
                                    {
                                        for (Weapon.WeaponAbility ability : weapon.getAbilites())
                                        {
                                            if(ability.needAddAffecter(targetLp))
                                            {
                                                targetLp.addComponent(ability.createAffecter());
                                            }
                                        }
                                        targetLp.changedInWorld();
                                    }
                                }
                            }
                        }
                    }

                }
            }

        }

        // The focus target is handled whether or not areaDamage is set. It is not filtered by side
        // or by distance.
        if (focusTarget != null && LevelUtils.isAvailable(focusTarget))
        {
            Health focusHealth = focusTarget.getComponent(Health.class);
            if (focusHealth != null)
            {
                CriticalChance criticalChance = null;
                if (creator != null)
                    criticalChance = criticalChanceMapper.getSafe(creator);
                if (criticalChance != null)
                    criticalChance.increaseNormalAttack();
                focusHealth.receiveHealthData(creator, creatorSide, armorKind,
                        -(criticalChance != null && criticalChance.useCritical() ? (int) (criticalChance.getCriticalX() * damage) : damage));
                if(weapon.getAbilites().size() > 0)
                {
                    for (Weapon.WeaponAbility ability : weapon.getAbilites())
                    {
                        if(ability.needAddAffecter(focusTarget))
                        {
                            focusTarget.addComponent(ability.createAffecter());
                        }
                    }
                    focusTarget.changedInWorld();

                }
            }
        }
    }

    /**
     * Returns whether any other available hostile HealthSystem active overlaps a sample point
     * along the flame line. The line starts 32 above the creator and follows the angle of the
     * weapon's first bullet, so that bullet must already exist. Overlap means the distance is
     * under half the target texture width plus aoeRadius.
     */
    public static boolean hasTargetInFlameRange(LevelValues lvs,World world, Entity creator, Weapon weapon, int damage,  float aoeRadius,
            Entity focusTarget, ComponentMapper<Side> sideMapper
            , ComponentMapper<ManualAimTarget> manualAimTargetMapper, ComponentMapper<Armor> armorMapper) {

        int crSide = 0;
        Side sides = sideMapper.getSafe(creator);
        if(sides != null)
            crSide = sides.getSide();
        ImmutableBag<Entity> healthEntities = world.getSystem(HealthSystem.class).getActives();
        Entity targetLp = null;
         boolean inRange = false;
        for(int i = 0; i < healthEntities.size(); i++)
        {

            Health hs = healthEntities.get(i).getComponent(Health.class);
            if(hs == null) continue;
            targetLp= healthEntities.get(i);
            // Same-side entities and the focus target are dropped before the damage-sign test.
            // Combined with the next check, only positive damage can ever report a target.
            if(targetLp == null || !LevelUtils.isAvailable(targetLp) || targetLp == focusTarget || crSide == sideMapper.getSafe(targetLp).getSide()) continue;

            Side sideComponent = sideMapper.getSafe(targetLp);
            if(sideComponent == null || !((damage > 0 && sideComponent.getSide() != crSide) || (damage < 0 && sideComponent.getSide() == crSide)))continue;
            Transform targetTransformLP = targetLp.getComponent(Transform.class);
            if(targetTransformLP == null) continue;

                float x = creator.getComponent(Transform.class).getX();
                float y = creator.getComponent(Transform.class).getY()+32f;
                // The sample count is the flame range minus 20, divided by the bullet definition's
                // diameter, plus one. Example: range 220 and bullet aoe radius 25 give 200 / 50 =
                // 4, plus one = 5. The spacing itself uses the aoeRadius argument.
                int count = (int) ((lvs.f(U.KF_FIREFLAME_RANGE)-20)/(weapon.getBulletDef().getAoeRadius()*2f))+1 ;
                float[] xx = new float[count];
                // The transform angle is negated here, and the rotation below negates its sine
                // term, so the line points along the bullet's own angle.
                float angle = -weapon.getBulletFirst().getFirst().getComponent(Transform.class).getAngle();

                for(int j =0; j < count; j++)
                {
                    float xtail = 0;
                    float ytail = 0;
                    // The first sample is one aoeRadius ahead of the creator. The next ones step
                    // by 2 * aoeRadius. The last two (j >= count - 2) are both set to x + range - 20.
                    // With count 5 and radius 25: x+25, x+75, x+125, then x+range-20 twice.
                    if(j == 0)
                        xx[j] = x+aoeRadius;
                    else if (j < count-2)
                        xx[j] = xx[j-1] + 2*aoeRadius;
                    else
                        xx[j] = x+lvs.f(U.KF_FIREFLAME_RANGE)-20;
                    // rotate the sample point around the creator by the flame angle
                    float offset = xx[j] - x;
                    // ytail is still 0, so only the offset terms remain. Example: a transform
                    // angle of π/2 gives angle -π/2, so xtail = x and ytail = y + offset, a point
                    // straight above the creator.
                    xtail = (float) (offset * Math.cos(angle) - ytail * Math.sin(angle)) + x;
                    ytail = (float) (ytail * Math.cos(angle) - offset * Math.sin(angle)) + y;

                    float dx = xtail - targetTransformLP.getX();
                    float dy = ytail - targetTransformLP.getY();
                    // Without an animator there is no width to test against, so sampling for this
                    // target stops and the scan moves to the next entity.
                    Visual.Animator animator = targetLp.getComponent(Visual.class).animator();
                    if(animator == null) break;
                    double d = Math.sqrt(dx * dx + dy * dy);
                    // Half the width uses integer division: a 64-wide region gives 32, so with
                    // aoeRadius 25 a sample closer than 57 counts as a hit.
                    if (d < animator.getCurrentTextureRegion().getRegionWidth() / 2 + aoeRadius)
                {


                    // Any hit sets the result. The FIREFLAME armor check only stops sampling this
                    // target early, and the outer scan still runs to the end before returning.
                    inRange = true;
                    Armor armor = armorMapper.getSafe(creator);
                    if(armor != null)
                    if(armor.getKind() == Armor.ArmorKind.FIREFLAME)
                        {
                        inRange = true;
                        break;
                        }

                }
                }
        }
        return inRange;
    }
    /**
     * Uses the same flame-line sampling as hasTargetInFlameRange, but damages every qualifying
     * area target that overlaps any sample. Each target is hit at most once per call and never
     * gets a critical. Candidates with ICE, FIREFLAME or LIGHTING armor are skipped. Each
     * candidate is expected to carry Armor, and the weapon's first bullet must exist.
     */
    public static void applyFlameDamage(LevelValues lvs,World world, Entity creator, Weapon weapon, int damage,  boolean areaDamage, float aoeRadius,
                            Entity focusTarget, float offsetX, float offsetY, ComponentMapper<Side> sideMapper
                            , ComponentMapper<CriticalChance> criticalChanceMapper, ComponentMapper<ManualAimTarget> manualAimTargetMapper) {
        Armor armor = creator.getComponent(Armor.class);
        Armor.ArmorKind armorKind = Armor.ArmorKind.NONE;
        if(armor != null)
            armorKind = armor.getKind();

        int creatorSide = 0;
        Side sides = sideMapper.getSafe(creator);
        if(sides != null)
            creatorSide = sides.getSide();

        if (areaDamage == true)
        {
            ImmutableBag<Entity> healthEntities = world.getSystem(HealthSystem.class).getActives();
            Health hs = null;
            Entity targetLp = null;
            for(int i = 0; i < healthEntities.size(); i++)
            {
                hs = healthEntities.get(i).getComponent(Health.class);

                if(hs != null)
                {
                    targetLp= healthEntities.get(i);
                    if(targetLp != null && LevelUtils.isAvailable(targetLp) && targetLp != focusTarget)
                    {
                        // Candidates with ICE, FIREFLAME or LIGHTING armor kinds are never damaged
                        // by the flame.
                        Armor.ArmorKind ark = targetLp.getComponent(Armor.class).getKind();
                        if(ark == Armor.ArmorKind.ICE || ark == Armor.ArmorKind.FIREFLAME || ark == Armor.ArmorKind.LIGHTING)
                            continue;
                        Side sideComponent = sideMapper.getSafe(targetLp);
                        if (sideComponent != null && (((damage > 0 && sideComponent.getSide() != creatorSide) || (damage < 0 && sideComponent.getSide() == creatorSide))))
                        {
                            Transform targetTransformLP = targetLp.getComponent(Transform.class);

                            if (targetTransformLP != null)
                            {
                                // The angle and start point are re-read for each candidate from
                                // the first bullet and the creator's transform.
                                float angle = -weapon.getBulletFirst().getFirst().getComponent(Transform.class).getAngle();
                                float x = creator.getComponent(Transform.class).getX();
                                float y = creator.getComponent(Transform.class).getY()+32f;
                                int count = (int) ((lvs.f(U.KF_FIREFLAME_RANGE)-20)/(weapon.getBulletDef().getAoeRadius()*2f))+1 ;
                                float[] xx = new float[count];
                                for(int j =0; j < count; j++)
                                 {
                                    float xtail = 0;
                                    float ytail = 0;
                                    if(j == 0)
                                      xx[j] = x+aoeRadius;
                                else if (j < count-2)
                                    xx[j] = xx[j-1] + 2*aoeRadius;
                                else
                                    xx[j] = x+lvs.f(U.KF_FIREFLAME_RANGE)-20;
                                    // rotate the sample point around the creator by the flame angle
                                    float offset = xx[j] - x;
                                    // This is the rotation from hasTargetInFlameRange with ytail
                                    // fixed at 0 and already folded in.
                                    xtail = (float) (offset * Math.cos(angle)) + x;
                                    ytail = (float) (-offset * Math.sin(angle)) + y;

                                    float dx = xtail - targetTransformLP.getX();
                                    float dy = ytail - targetTransformLP.getY();
                                    Visual.Animator animator = targetLp.getComponent(Visual.class).animator();
                                    // A missing animator skips only this sample, not the rest of
                                    // this target's samples.
                                    if(animator == null) continue;
                            double d = Math.sqrt(dx * dx + dy * dy);
                                    if (d < animator.getCurrentTextureRegion().getRegionWidth() / 2 + aoeRadius)
                                {
                                    hs.receiveHealthData(creator, creatorSide, armorKind, -damage);
                                    if(weapon != null && weapon.getAbilites().size() > 0)
                                    {
                                        for (Weapon.WeaponAbility ability : weapon.getAbilites())
                                        {
                                            if(ability.needAddAffecter(targetLp))
                                            {
                                                targetLp.addComponent(ability.createAffecter());
                                            }
                                        }
                                        targetLp.changedInWorld();
                                    }
                                            // After the first overlapping sample, this target is
                                            // done, so one call deals the damage once per target.
                                            break;
                                        }
                                }
                            }
                        }
                    }

                }
            }

        }

        // The focus target takes the plain damage with no side or range check. Its side is read
        // through get rather than getSafe, so the creator is expected to have Side.
        if (focusTarget != null && LevelUtils.isAvailable(focusTarget))
        {
            Health focusHealth = focusTarget.getComponent(Health.class);
            if (focusHealth != null)
            {
                focusHealth.receiveHealthData(creator, sideMapper.get(creator).getSide(), armorKind, -damage);
                if(weapon.getAbilites().size() > 0)
                {
                    for (Weapon.WeaponAbility ability : weapon.getAbilites())
                    {
                        if(ability.needAddAffecter(focusTarget))
                        {
                            focusTarget.addComponent(ability.createAffecter());
                        }
                    }
                    focusTarget.changedInWorld();
                }
            }
        }
    }
    /**
     * Damages entities inside an axis-aligned rectangle centered on the creator, with half-width
     * 85·w and half-height 45·w, where w is KF_ICETOWER_RANGE_SHAPE_WIDE. Bounds are exclusive:
     * with w = 1 and the creator at (300, 200), x must lie in (215, 385) and y in (155, 245). Each
     * toxic number damages a target at most once.
     */
    public static void applyToxicDamage(LevelValues lvs,World world, Entity creator, Toxic weapon, int damage,  boolean areaDamage, Entity focusTarget, float offsetX, float offsetY,
            ComponentMapper<Side> sideMapper, ComponentMapper<CriticalChance> criticalChanceMapper, ComponentMapper<ManualAimTarget> manualAimTargetMapper) {
        Armor armor = creator.getComponent(Armor.class);
        Armor.ArmorKind armorKind = Armor.ArmorKind.NONE;
        if(armor != null)
            armorKind = armor.getKind();

        int creatorSide = 0;
        Side sides = sideMapper.getSafe(creator);
        if(sides != null)
            creatorSide = sides.getSide();

        if (areaDamage == true)
        {
            ImmutableBag<Entity> healthEntities = world.getSystem(HealthSystem.class).getActives();
            Health hs = null;
            Entity targetLp = null;
            for(int i = 0; i < healthEntities.size(); i++)
            {
                hs = healthEntities.get(i).getComponent(Health.class);

                if(hs != null)
                {
                    targetLp= healthEntities.get(i);
                    if(targetLp != null && LevelUtils.isAvailable(targetLp) && targetLp != focusTarget)
                    {
                        // Like the flame helper, this reads each candidate's Armor without a null
                        // check and skips ICE, FIREFLAME and LIGHTING kinds.
                        Armor.ArmorKind ark = targetLp.getComponent(Armor.class).getKind();
                        if(ark == Armor.ArmorKind.ICE || ark == Armor.ArmorKind.FIREFLAME || ark == Armor.ArmorKind.LIGHTING) continue;
                        Side sideComponent = sideMapper.getSafe(targetLp);
                        if (sideComponent != null && (((damage > 0 && sideComponent.getSide() != creatorSide) || (damage < 0 && sideComponent.getSide() == creatorSide))))
                        {
                            Transform targetTransformLP = targetLp.getComponent(Transform.class);

                            if (targetTransformLP != null)
                            {
                                float x1 = creator.getComponent(Transform.class).getX()-(85*lvs.f(U.KF_ICETOWER_RANGE_SHAPE_WIDE));
                                 float y1 =  creator.getComponent(Transform.class).getY()-(45*lvs.f(U.KF_ICETOWER_RANGE_SHAPE_WIDE));
                                 float x2 = targetTransformLP.getX();
                                 float y2 = targetTransformLP.getY();

                                if(x2 <= x1 || x2 >= x1+(85*2*lvs.f(U.KF_ICETOWER_RANGE_SHAPE_WIDE)) || y2 <= y1 || y2 >= y1+(45*2*lvs.f(U.KF_ICETOWER_RANGE_SHAPE_WIDE)))
                                    continue;
                                // When the percent is positive, a target gets a damage-over-time
                                // component only if it has none yet. Its amount is the Toxic
                                // damage times the percent, truncated and negated: damage 50 at
                                // 0.2 gives -10.
                                if(targetLp.getComponent(ApplyDamageTarget.class) == null
                                        && lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET) > 0)
                                {
                                    targetLp.addComponent(new ApplyDamageTarget(lvs.f(U.KF_ICETOWER_TIME_APPLY_DAME_TARGET),
                                            lvs.f(U.KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TARGET), targetLp, creator, creatorSide, armorKind,
                                            -(int) (weapon.getDamage()*lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET))));
                                }
                                // CheckTargetInToxic records the last toxic number that hit the
                                // target, and a hit needs a strictly greater number. Example:
                                // creator toxic 4 against a recorded 3 hits and records 4, and a
                                // later call with 4 > 4 fails. With a positive percent, only a
                                // target still at -1 takes the direct hit.
                                if( creator.getComponent(Toxic.class).getNumberToxic() > targetLp.getComponent(CheckTargetInToxic.class).getToxicTarget())
                                {
                                    if(lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET) == 0)
                                    {
                                        targetLp.getComponent(CheckTargetInToxic.class).setToxicTarget(creator.getComponent(Toxic.class).getNumberToxic());
                                        hs.receiveHealthData(creator, creatorSide, armorKind, -damage);
                                    }else if(lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET) > 0 && targetLp.getComponent(CheckTargetInToxic.class).getToxicTarget() == -1)
                                    {
                                        targetLp.getComponent(CheckTargetInToxic.class).setToxicTarget(creator.getComponent(Toxic.class).getNumberToxic());
                                        hs.receiveHealthData(creator, creatorSide, armorKind, -damage);
                                    }

                                }


                                // Abilities are applied on every call to every target inside the
                                // rectangle, even when the toxic-number guard blocked the damage
                                // above.
                                if(weapon != null && weapon.getAbilites().size() > 0)
                                {
                                    for (Weapon.WeaponAbility ability : weapon.getAbilites())
                                    {
                                        if(ability.needAddAffecter(targetLp))
                                        {
                                            targetLp.addComponent(ability.createAffecter());
                                        }
                                    }
                                    targetLp.changedInWorld();


                                }
                            }
                        }
                    }

                }
            }

        }

        // The focus target follows the same ApplyDamageTarget and toxic-number rules but skips the
        // rectangle, armor and side checks. It must carry CheckTargetInToxic.
        if (focusTarget != null && LevelUtils.isAvailable(focusTarget))
        {
            Health focusHealth = focusTarget.getComponent(Health.class);
            if (focusHealth != null)
            {
                if(focusTarget.getComponent(ApplyDamageTarget.class) == null
                        && lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET) > 0)
                {
                    focusTarget.addComponent(new ApplyDamageTarget(lvs.f(U.KF_ICETOWER_TIME_APPLY_DAME_TARGET),
                            lvs.f(U.KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TARGET), focusTarget, creator, creatorSide, armorKind,
                            -(int) (weapon.getDamage()*lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET))));

                }
                if( creator.getComponent(Toxic.class).getNumberToxic() > focusTarget.getComponent(CheckTargetInToxic.class).getToxicTarget())
                {
                    if(lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET) == 0)
                    {
                        focusTarget.getComponent(CheckTargetInToxic.class).setToxicTarget(creator.getComponent(Toxic.class).getNumberToxic());

                        focusHealth.receiveHealthData(creator, creatorSide, armorKind, -damage);

                    }else if(lvs.f(U.KF_ICETOWER_PERCENT_DAME_TARGET) > 0 && focusTarget.getComponent(CheckTargetInToxic.class).getToxicTarget() == -1)
                    {
                        focusTarget.getComponent(CheckTargetInToxic.class).setToxicTarget(creator.getComponent(Toxic.class).getNumberToxic());

                        focusHealth.receiveHealthData(creator, creatorSide, armorKind, -damage);

                    }

                }
                if(weapon.getAbilites().size() > 0)
                {
                    for (Weapon.WeaponAbility ability : weapon.getAbilites())
                    {
                        if(ability.needAddAffecter(focusTarget))
                        {
                            focusTarget.addComponent(ability.createAffecter());
                        }
                    }
                    focusTarget.changedInWorld();
                }
            }
        }
    }
}
