/*
 * Builds Artemis entities for a level from ProduceDef descriptions, and also creates the bullets,
 * side skills and toxic clouds needed during play. create dispatches on the def's type. The
 * matching basic* method adds the Transform and Visual that both the editor and the game need.
 * Unless the entity is for the editor, the matching alive* method then adds gameplay components
 * whose numbers come from the per-side LevelValues array given to setLevelValues. The alive* paths
 * and the skill and toxic creators index that array, so it must be set before any of them runs.
 * Many paths also register the entity with LevelShared for a UID or for main house, dark area and
 * skill state. Entities are returned without being added to the world, except the catapult and
 * healer that a main house upgrade script creates and adds itself.
 */
package com.talvovex.teemo.specific;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Bullet;
import com.talvovex.teemo.components.BulletFire;
import com.talvovex.teemo.components.BulletLightning;
import com.talvovex.teemo.components.CheckTargetInToxic;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.CommonPlace;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.DarkArea;
import com.talvovex.teemo.components.Editing;
import com.talvovex.teemo.components.FocusCameraAtBeginning;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.KillToLevelUp;
import com.talvovex.teemo.components.LifeSteal;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.ProduceDefComponent;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SpreadDamage;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.TouchableButton;
import com.talvovex.teemo.components.Toxic;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.components.WeaponAbilities;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.componentsupport.CatapultBulletOutEffectCreator;
import com.talvovex.teemo.componentsupport.ChangeAnimationListTo;
import com.talvovex.teemo.componentsupport.ChangeSelectionIconTo;
import com.talvovex.teemo.componentsupport.ChangeTouchableArea;
import com.talvovex.teemo.componentsupport.ChangeVisualTo;
import com.talvovex.teemo.componentsupport.ChangeVisualToAimator;
import com.talvovex.teemo.componentsupport.ChangeVisualToAnimatorAfterOut;
import com.talvovex.teemo.componentsupport.HealerBulletOutEffectCreator;
import com.talvovex.teemo.componentsupport.PlayerDeadEffectCreator;

/**
 * One factory holds its own tables, cached visual commands and effect creators, so every entity it
 * makes shares those instances. NUMBER_TOXIC is static and is therefore shared by all factories.
 */
public class EntityFactory {

    /**
     * Counter of created toxic entities
     */
    static int NUMBER_TOXIC = 0;

    /**
     * Source of every entity this factory creates. Each create method calls createEntity on it and
     * leaves adding the result to the world to the caller.
     */
    World world = null;
    /**
     * Shared level state. It supplies the preferred side, which decides who gets touch, notice and
     * progress components. It hands out UIDs and stores main house, dark area, flag and skill
     * data.
     */
    LevelShared levelShared = null;
    LevelEffectManager levelEffectManager = null;
    /**
     * Per-side tuning values, indexed by LevelHelper.getSideAsIndex. The enemy and monster paths
     * always read vs[0]. The array stays null until setLevelValues is called, so an alive path or
     * skill creator run before that fails with a NullPointerException.
     */
    LevelValues[] vs = null;

    // ---------------------------------------------------------------------------------------------

    public EntityFactory(int pMode, World pWorld, LevelShared pLevelShared,
            LevelEffectManager pLevelEffectManager) {
        // The instance field initializers below have already run when this body starts. They read
        // ResourceManager bullet textures, so those resources must be loaded before a factory is
        // constructed.
        this.world = pWorld;
        this.levelShared = pLevelShared;
        this.levelEffectManager = pLevelEffectManager;
        // Every unit's OutEffect receives this one creator instead of a new one per unit.
        this.cache_playerDeadEffectCreator = new PlayerDeadEffectCreator();
        // The catapult creator takes the effect manager, so it has to be built after that field is
        // assigned on the line above. If the two steps were swapped, it would be built with null.
        this.cache_catapultBulletOutEffectCreator =
                new CatapultBulletOutEffectCreator(this.levelEffectManager);
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * General create method. With pForEditor only the basic parts are built and the entity is
     * marked for editing.
     */
    public Entity create(ProduceDef pDef, boolean pForEditor) {
        // Stays true for every listed type, including Error, which throws anyway. Only the default
        // branch clears it, so a def of an unhandled type gets no editor markers.
        boolean mSpecial = true;
        // The entity is created before the side and type checks. When either check throws, the
        // entity already made by the world is not returned to the caller.
        Entity mRes = world.createEntity();

        // Only the two player sides and the enemy side are accepted. Any other value throws
        // java.lang.Error, which a catch of Exception does not intercept.
        if (pDef.side != U.PLAYER && pDef.side != U.PLAYER_SECOND && pDef.side != U.ENEMY)
            throw new Error("Wrong side for def when create");

        // Every handled case follows the same pattern. The basic method runs first, and the alive
        // method runs only when pForEditor is false, so editor entities carry just position and
        // look.
        switch (pDef.type) {
            // The Error type is a placeholder value and is rejected outright rather than producing
            // an empty entity.
            case Error:
                throw new Error("Can not produce with type Error or not specific type");
            case MainHouse:
                basicMainHouse(mRes, pDef);
                if (!pForEditor)
                    aliveMainHouse(mRes, pDef);
                break;
            case SoldierHouse:
                basicSoldierHouse(mRes, pDef);
                if (!pForEditor)
                    aliveSoldierHouse(mRes, pDef);
                break;
            case ArcherHouse:
                basicArcherHouse(mRes, pDef);
                if (!pForEditor)
                    aliveArcherHouse(mRes, pDef);
                break;
            case KnightHouse:
                basicKnightHouse(mRes, pDef);
                if (!pForEditor)
                    aliveKnightHouse(mRes, pDef);
                break;
            case CommonPlace:
                basicCommonPlace(mRes, pDef);
                if (!pForEditor)
                    aliveCommonPlace(mRes, pDef);
                break;
            case CommonPlaceHouse:
                basicCommonPlaceHouse(mRes, pDef);
                if (!pForEditor)
                    aliveCommonPlaceHouse(mRes, pDef);
                break;
            case CommonPlaceTower:
                basicCommonPlaceTower(mRes, pDef);
                if (!pForEditor)
                    aliveCommonPlaceTower(mRes, pDef);
                break;
            case DarkArea:
                basicDarkArea(mRes, pDef);
                if (!pForEditor)
                    aliveDarkArea(mRes, pDef);
                break;
            case IceTower:
                basicIceTower(mRes, pDef);
                if (!pForEditor)
                    aliveIceTower(mRes, pDef);
                break;
            case Lighting:
                basicLighting(mRes, pDef);
                if (!pForEditor)
                    aliveLighting(mRes, pDef);
                break;
            case fireFlame:
                basicFireFlame(mRes, pDef);
                if (!pForEditor)
                    aliveFireFlame(mRes, pDef);
                break;
            // Small and big gold mines share one pair of methods. The boolean switches sprite,
            // selection shape, border radius and collection numbers.
            case GoldMine:
                basicGoldMine(mRes, pDef, false);
                if (!pForEditor)
                    aliveGoldMine(mRes, pDef, false);
                break;
            case Tree:
                basicTree(mRes, pDef, false);
                if (!pForEditor)
                    aliveTree(mRes, pDef, false);
                break;
            case GoldMineBig:
                basicGoldMine(mRes, pDef, true);
                if (!pForEditor)
                    aliveGoldMine(mRes, pDef, true);
                break;
            // Small and big trees share one pair of methods, switched by the boolean in the same
            // way as the gold mines.
            case TreeBig:
                basicTree(mRes, pDef, true);
                if (!pForEditor)
                    aliveTree(mRes, pDef, true);
                break;
            case Soldier:
                basicSoldier(mRes, pDef);
                if (!pForEditor)
                    aliveSoldier(mRes, pDef);
                break;
            case Archer:
                basicArcher(mRes, pDef);
                if (!pForEditor)
                    aliveArcher(mRes, pDef);
                break;
            case Knight:
                basicKnight(mRes, pDef);
                if (!pForEditor)
                    aliveKnight(mRes, pDef);
                break;
            case Sniper:
                basicSniper(mRes, pDef);
                if (!pForEditor)
                    aliveSniper(mRes, pDef);
                break;
            // Every enemy gets the basic enemy components. From level 12 upward it also gets the
            // monster extras.
            case Enemy:
                basicEnemy(mRes, pDef);
                if (!pForEditor) {
                    aliveEnemy(mRes, pDef);
                    // aliveMonster indexes its own tables with level minus 12, so it expects enemy
                    // levels 12 to 15. Level 13, for example, reads monster row 1.
                    if (pDef.level >= 12)
                        aliveMonster(mRes, pDef);
                }
                break;
            case Decoration:
                // Unlike the other basics, the decoration builder takes pForEditor, because the
                // flag decoration picks its colour differently in the editor.
                basicDecoration(mRes, pDef, pForEditor);
                if (!pForEditor)
                    aliveDecoration(mRes, pDef);
                break;
            default:
                // An unhandled type only logs a warning and returns the bare entity with no
                // components.
                Gdx.app.log("WARNING", "Create a product with un-setted type");
                mSpecial = false;
                break;
        }

        // Editor entities keep their def in a ProduceDefComponent so the editor can read it back,
        // and they are flagged for editing with the value 40.
        if (pForEditor && mSpecial) {
            mRes.addComponent(new ProduceDefComponent(pDef));
            mRes.addComponent(new Editing(40.0F));
        }
        return mRes;
    }

    // ---------------------------------------------------------------------------------------------

    public Entity createBullet(BulletDef pDef, Entity pStart, float pSx, float pSy, Entity pEnd,
            float pEx, float pEy,
            int pDamage) {
        // Convenience overload that always orients the bullet toward its target.
        return createBullet(pDef, pStart, pSx, pSy, pEnd, pEx, pEy, pDamage, true);
    }

    /**
     * Builds a flying bullet from a BulletDef. It gets a position, a Visual produced by the def's
     * command, a Velocity, and a Bullet component carrying damage, speed, both entities and the
     * target point.
     */
    public Entity createBullet(BulletDef pDef, Entity pStart, float pSx, float pSy, Entity pEnd,
            float pEx, float pEy,
            int pDamage, boolean pNeedRotation) {
        Entity mRes = world.createEntity();
        // The heading is atan2 of the offset from start to target, in radians. From (0,0) to
        // (10,10) it is about 0.785. With pNeedRotation false the angle is 0 whatever the
        // direction.
        mRes.addComponent(new Transform(pSx, pSy, pNeedRotation ? (float) Math
                .atan2(pEy - pSy, pEx - pSx) : 0F));
        // The def's visual command fills a fresh Visual, so each bullet gets its own Visual
        // object.
        mRes.addComponent(pDef.getVisualCommand().execute(new Visual()));
        mRes.addComponent(new Velocity());
        // Area damage settings and spin come straight from the def, so two bullets from one def
        // behave alike apart from damage and endpoints.
        mRes.addComponent(new Bullet(pDamage, pDef.getSpeed(), pStart, pEnd, pEx, pEy)
                .setAoe(pDef.isAoe(), pDef.getAoeRadius())
                .setNeedSpin(pDef.isNeedSpin()));
        return mRes;
    }

    // ---------------------------------------------------------------------------------------------

    public Entity createBulletFire(int pSide, BulletDef pDef, Entity pStart, float pSx, float pSy,
            Entity pEnd, float pEx,
            float pEy,
            int pDamage, boolean pNeedRotation) {
        Entity mRes = world.createEntity();
        // The fire bullet starts 30 units above the given point. The angle is still computed from
        // the unshifted start, and no Visual component is added.
        mRes.addComponent(new Transform(pSx, pSy + 30F, pNeedRotation ? (float) Math.atan2(pEy
                - pSy,
                pEx - pSx) : 0F));
        // The side is passed in explicitly here, while createBulletNoApplyDamage reads it from the
        // start entity.
        mRes.addComponent(new Side(pSide));
        mRes.addComponent(new Velocity());
        // BulletFire takes the two fixed values 0.05 and 0.5 ahead of damage, speed, the endpoints
        // and the target point. Area settings come from the def.
        mRes.addComponent(new BulletFire(0.05F, 0.5F, pDamage, pDef.getSpeed(), pStart, pEnd, pEx,
                pEy)
                .setAoe(pDef.isAoe(), pDef.getAoeRadius()));
        return mRes;
    }

    /**
     * Builds a BulletLightning entity from a BulletDef. Its side is copied from the shooter, and
     * it otherwise mirrors createBullet's visual, velocity, area and spin setup.
     */
    public Entity createBulletNoApplyDamage(BulletDef pDef, Entity pStart, float pSx, float pSy,
            Entity pEnd, float pEx,
            float pEy,
            int pDamage, boolean pNeedRotation) {
        Entity mRes = world.createEntity();
        // The side is read from pStart's Side component, so the start entity must carry one. The
        // shooter itself is also handed to BulletLightning.
        mRes.addComponent(new Side(pStart.getComponent(Side.class).getSide()));
        mRes.addComponent(new Transform(false, pSx, pSy, 10000F, pNeedRotation ? (float) Math
                .atan2(pEy - pSy, pEx - pSx) : 0F));
        mRes.addComponent(pDef.getVisualCommand().execute(new Visual()));
        mRes.addComponent(new Velocity());
        // BulletLightning receives the same damage, speed, endpoints and area and spin settings
        // that createBullet gives a Bullet.
        mRes.addComponent(new BulletLightning(pDamage, pDef.getSpeed(), pStart, pEnd, pEx, pEy)
                .setAoe(pDef.isAoe(), pDef.getAoeRadius())
                .setNeedSpin(pDef.isNeedSpin()));
        return mRes;
    }

    // ---------------------------------------------------------------------------------------------

    public Entity createButtonDestroyHouse(int side, float pX, float pY) {
        Entity mRes = world.createEntity();
        // Only the preferred side's button gets a look, a position and touch handling. For any
        // other side the entity carries just a UID, so it is still registered but cannot be seen
        // or pressed.
        if (side == levelShared.getPreferSide()) {
            mRes.addComponent(new Visual(ResourceManager.button_destroy_house));
            mRes.addComponent(new Transform(pX, pY));
            // The touch radius is half the button texture's width, using integer division. A
            // 64-pixel-wide region gives a radius of 32, and a 65-pixel one also gives 32.
            mRes.addComponent(new Touchable(ResourceManager.button_destroy_house.getRegionWidth() / 2));
            mRes.addComponent(new TouchableButton());
        }
        // addEntityWithUID registers the entity with the shared state and returns the id stored in
        // its UID component, on every side.
        mRes.addComponent(new UID(levelShared
                .addEntityWithUID(mRes)));
        return mRes;

    }

    /**
     * Shorthand for building a game entity, never an editor one.
     */
    public Entity createByDef(ProduceDef pDef) {
        return create(pDef, false);
    }

    /**
     * Builds the side's catapult skill entity at the main house position. Time-out, damage, range
     * and area radius are read from the tables at pMainHouseLevel, which the main house script
     * passes as 1, 2 or 3.
     */
    public Entity createCatapult(int pSide, Transform pMHT, int pMainHouseLevel) {
        int indexSide = LevelHelper.getSideAsIndex(pSide);
        LevelValues cacheTempLevelValues = vs[indexSide];

        Entity mRes = world.createEntity();

        // The coordinates are copied from the house transform when the skill is built. Later moves
        // of that transform do not carry over.
        mRes.addComponent(new Transform(pMHT.getX(), pMHT.getY()));
        mRes.addComponent(new Visual());
        mRes.addComponent(new Side(pSide));
        mRes.addComponent(new Armor(Armor.ArmorKind.PURE));
        // Slot 0 of SuperWeapon is the catapult. The upgrade script later looks it up with
        // getSuperWeapon(side, 0) to decide between creating and retuning it.
        mRes.addComponent(new SuperWeapon(0, cacheTempLevelValues
                .f(U.KF_CATAPULT_TIME_OUT[pMainHouseLevel]),
                cacheTempLevelValues.i(U.KI_CATAPULT_DAMAGE[pMainHouseLevel]),
                cacheTempLevelValues
                        .f(U.KF_CATAPULT_RANGE[pMainHouseLevel]))
                .setBulletDef(new BulletDef(BULLET_SUPER_WEAPON_SPEED, new ChangeVisualTo(
                        ResourceManager.catapultBullet, 0.0F, 0.0F)).setAoe(
                        true,
                        cacheTempLevelValues
                                .f(U.KF_CATAPULT_AOE_RADIUS[pMainHouseLevel])))
                .setBulletOutEffectCreator(cache_catapultBulletOutEffectCreator));
        mRes.addComponent(new UID(levelShared
                .addEntityWithUID(mRes)));
        return mRes;
    }

    /**
     * Builds the side's healer skill in slot 1 at the main house position, with the same layout as
     * the catapult but with its own healer tables.
     */
    public Entity createHealer(int pSide, Transform pMHT, int pMainHouseLevel) {
        int indexSide = LevelHelper.getSideAsIndex(pSide);
        LevelValues cacheTempLevelValues = vs[indexSide];

        Entity mRes = world.createEntity();

        mRes.addComponent(new Transform(pMHT.getX(), pMHT.getY()));
        mRes.addComponent(new Visual());
        mRes.addComponent(new Side(pSide));
        mRes.addComponent(new Armor(Armor.ArmorKind.PURE));

        // Each healer gets its own creator, because it is configured for its side and the upgrade
        // script later retunes its reviver radius.
        HealerBulletOutEffectCreator creator = new HealerBulletOutEffectCreator(levelEffectManager);
        // Reviving is switched on only when the cached revive unit count is above zero. The revive
        // radius then equals the healer's area radius for this level.
        if (cacheTempLevelValues.getCacheHealerReviveUnits() > 0)
            creator.setRevier(
                    true,
                    pSide,
                    cacheTempLevelValues
                            .f(U.KF_HEALER_AOE_RADIUS[pMainHouseLevel]));
        // The heal amount is negated into the damage slot. A table value of 50 becomes a damage of
        // -50.
        mRes.addComponent(new SuperWeapon(1, cacheTempLevelValues
                .f(U.KF_HEALER_TIME_OUT[pMainHouseLevel]),
                -cacheTempLevelValues.i(U.KI_HEALER_HEALTH[pMainHouseLevel]),
                cacheTempLevelValues
                        .f(U.KF_HEALER_RANGE[pMainHouseLevel]))
                .setBulletDef(new BulletDef(BULLET_SUPER_WEAPON_SPEED, new ChangeVisualTo(
                        ResourceManager.healerBullet, 0.0F, 0.0F)).setAoe(
                        true,
                        cacheTempLevelValues
                                .f(U.KF_HEALER_AOE_RADIUS[pMainHouseLevel])))
                .setBulletOutEffectCreator(creator));
        mRes.addComponent(new UID(levelShared
                .addEntityWithUID(mRes)));
        return mRes;
    }

    /**
     * Builds a toxic cloud at a point. Its size, tick interval, total duration and slow effect all
     * come from the ice tower values of the given side.
     */
    public Entity createToxic(int side, Entity pStart, float px, float py, int pDamage) {
        int indexSide = LevelHelper.getSideAsIndex(side);
        LevelValues cacheTempLevelValues = vs[indexSide];
        Entity mRes = world.createEntity();

        mRes.addComponent(new Transform(px, py));
        Visual mGFX = new Visual();
        // The cloud animates frames 0, 1 and 2 as sequence 2 of the toxic radius sheet.
        mGFX.animator(ResourceManager.radius_toxic, 0).addSequence(2, 0, 1, 2);
        mRes.addComponent(mGFX);
        // The sprite is scaled by the ice tower range-shape value read from the side's tables.
        mRes.getComponent(Visual.class).setScale(
                cacheTempLevelValues.f(U.KF_ICETOWER_RANGE_SHAPE_WIDE));
        mRes.addComponent(new Side(side));
        mRes.addComponent(new Armor(Armor.ArmorKind.TOXIC));
        // Toxic receives the source entity, the tick interval, the total duration, the fixed 0.05,
        // the current counter value and the damage. It also carries a SlowDown ability with its
        // own time-out and speed.
        mRes.addComponent(new Toxic(pStart,
                cacheTempLevelValues.f(U.KF_ICETOWER_TIME_APPLY_DAME_TOXIC),
                cacheTempLevelValues
                        .f(U.KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TOXIC),
                0.05F, NUMBER_TOXIC, pDamage)
                .addAbility(new WeaponAbilities.SlowDown(cacheTempLevelValues
                        .f(U.KF_ICETOWER_SLOW_TIME_OUT), cacheTempLevelValues
                                .f(U.KF_ICETOWER_SLOW_SPEED))));
        // The counter is read before it is incremented, so the first cloud gets 0 and the next
        // gets 1. Being static, it keeps counting across factories and levels, and nothing here
        // resets it.
        NUMBER_TOXIC++;
        return mRes;
    }

    // ---------------------------------------------------------------------------------------------

    public LevelValues[] getLevelValues() {
        // Returns the array reference that setLevelValues stored, so changes made through it are
        // seen by the factory.
        return vs;
    }

    /**
     * Stores the array reference as given. It must hold an entry for every side index that later
     * defs use.
     */
    public void setLevelValues(LevelValues[] vs) {
        this.vs = vs;
    }

    // ---------------------------------------------------------------------------------------------

    private static final float BULLET_NORMAL_SPEED = 800F;
    /**
     * Manual-aim shots fly twice as fast as normal bullets, 1600 against 800.
     */
    private static final float BULLET_MANUAL_AIM_SPEED = BULLET_NORMAL_SPEED * 2F;
    /**
     * Skill bullets fly at three quarters of normal speed, 600.
     */
    private static final float BULLET_SUPER_WEAPON_SPEED = BULLET_NORMAL_SPEED * 0.75F;

    // ---------------------------------------------------------------------------------------------

    // The alive* methods add the gameplay components on top of the basic* parts.
    private void aliveArcher(Entity pEntity, ProduceDef pDef) {
        // The side index selects both the tuning values and the per-side sprite sheets used for
        // later level-up animations.
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Velocity());
        // Movement speed, kill threshold, weapon and armor are all read at the unit's current
        // level, so pDef.level must be a valid index into those tables.
        pEntity.addComponent(new Steering(cacheTempLevelValues
                .f(U.KF_ARCHER_MAX_SPEED[pDef.level])));
        // BattleData is seeded with the current level's kill-to-level-up value taken from the
        // archer tables.
        pEntity.addComponent(new BattleData().setKilled(cacheTempLevelValues
                .i(U.KI_ARCHER_KILL_TO_LEVEL_UP_VALUE[pDef.level])));
        // Archers shoot normal-speed bullets using bullet visual 0 and the Shoot0 sound. Damage,
        // interval and range come from the current level.
        pEntity.addComponent(new Weapon(
                cacheTempLevelValues
                        .i(U.KI_ARCHER_WEAPON_DAMAGE[pDef.level]),
                cacheTempLevelValues.f(U.KF_ARCHER_WEAPON_DELTA_TIME[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_ARCHER_WEAPON_RANGE[pDef.level]))
                .setSound(Weapon.WeaponSound.Shoot0)
                .setBulletDef(new BulletDef(BULLET_NORMAL_SPEED, cache_changeVisualTo_Bullet[0])));
        // Critical chance and multiplier are not per level, so every archer level shares them.
        pEntity.addComponent(new CriticalChance(cacheTempLevelValues
                .f(U.KF_ARCHER_CRITICAL_CHANCE),
                cacheTempLevelValues
                        .f(U.KF_ARCHER_CRITICAL_X)));

        // One level-up entry is added for each level above the current one and below the unlocked
        // level count. At level 0 with 3 unlocked, the entries are levels 1 and 2. When the count
        // is at most level plus 1, the component is added empty.
        KillToLevelUp mCTLU = new KillToLevelUp();
        for (int i = pDef.level + 1, i_c = cacheTempLevelValues
                .i(U.KI_ARCHER_UNLOCKED_LEVEL); i < i_c; i++) {
            mCTLU.addLevel(
                    cacheTempLevelValues
                            .i(U.KI_ARCHER_KILL_TO_LEVEL_UP_VALUE[i]),
                    cacheTempLevelValues
                            .i(U.KI_ARCHER_WEAPON_DAMAGE[i]),
                    cacheTempLevelValues
                            .f(U.KF_ARCHER_WEAPON_DELTA_TIME[i]),
                    cacheTempLevelValues
                            .f(U.KF_ARCHER_WEAPON_RANGE[i]),
                    cacheTempLevelValues.f(U.KF_ARCHER_MAX_SPEED[i]),
                    new ChangeAnimationListTo(ResourceManager.archer[mSideAsIndex][i],
                            archerAnimationInfo[i][0][0],
                            archerAnimationInfo[i][0][1]));
        }
        pEntity.addComponent(mCTLU);

        // The health bar offset is the third value of the level's pivot row. For level 0 that row
        // is 8, 22, 49, so the offset is 49.
        pEntity.addComponent(new Health(
                cacheTempLevelValues.i(U.KI_ARCHER_HEALTH[pDef.level]))
                .setBloodEffect(true)
                .setHealthBarDy(
                        archerAnimationInfo[pDef.level][0][2]));

        pEntity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
        pEntity.addComponent(new Armor(Armor.ArmorKind.ARROW, cacheTempLevelValues
                .f(U.KF_ARCHER_ARMOR_VALUE[pDef.level])));
        pEntity.addComponent(new AutoFlipX());
        pEntity.addComponent(new CheckTargetInToxic(-1));

        // Units use the unit border with radius 10. Soldiers use 15, and buildings use the
        // obstacle border.
        pEntity.addComponent(new Border(U.UNIT_BORDER, 10.0F));
    }

    private void aliveArcherHouse(Entity pEntity, ProduceDef pDef) {
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        // Entry 0 sets the selection offset. The visual offset after building is picked by side
        // index, so side index 0 gets -10 and side index 1 gets 0.
        int[] mSelectionDy = {
                -10, 0
        };

        pEntity.addComponent(new Side(pDef.side));

        pEntity.addComponent(new Selection(Selection.SelectionIcon.Building).setSelectionVisualDy(
                mSelectionDy[0]).setSelectionVisualRatio(new float[] {
                0.6F, 0.6F
        }));
        // The house is a Building with a build time-out and gold and tree costs. Its visual and
        // selection commands switch it to the archer house sprite and training icon. The
        // Generating component for level 0 archers of the same side is queued after it, with the
        // value 90.
        pEntity.addComponent(new Building(
                cacheTempLevelValues.f(U.KF_ARCHER_HOUSE_TIME_OUT),
                cacheTempLevelValues.i(U.KI_ARCHER_HOUSE_GOLD),
                cacheTempLevelValues.i(U.KI_ARCHER_HOUSE_TREE))
                .setVisualCommand(
                        new ChangeVisualTo(ResourceManager.archerHouse[mSideAsIndex], 0.0F,
                                mSelectionDy[mSideAsIndex]))
                .setSelectionCommand(
                        new ChangeSelectionIconTo(Selection.SelectionIcon.Trainning))
                .addNextComponent(new Generating(
                        pDef.side,
                        cacheTempLevelValues
                                .f(U.KF_ARCHER_TIME_OUT[0]),
                        cacheTempLevelValues.i(U.KI_ARCHER_GOLD[0]),
                        cacheTempLevelValues.i(U.KI_ARCHER_TREE[0]),
                        new ProduceDef(ProduceDef.ProductType.Archer, pDef.side, 0),
                        90)));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 70));
        // Only the preferred side's house can be touched and shows a noticer and progress bar.
        // Every side's house still gets a UID.
        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(new Touchable(70));
            pEntity.addComponent(new Noticer(1F, 0F, 60F));
            pEntity.addComponent(new ProgressBar());
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    private void aliveCommonPlace(Entity pEntity, ProduceDef pDef) {
        // Place type 0. The house and tower variants below use 1 and 2 and are otherwise built the
        // same way.
        int j = 0;

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.None).setSelectionVisualDy(-10.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));
        // getProperty is dereferenced without a check. basicCommonPlace adds a default of -1
        // through addIfNone, so a def that went through create always has this property.
        pEntity.addComponent(new CommonPlace().setPlaceType(j).setParkingPlaceIndex(
                pDef.getProperty("parking_place_index").getInt()));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 50));
        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(new Touchable(50));
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    private void aliveCommonPlaceHouse(Entity pEntity, ProduceDef pDef) {
        // Place type 1, otherwise the same as the plain common place.
        int j = 1;

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.None).setSelectionVisualDy(-10.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));
        // Relies on the -1 default that basicCommonPlaceHouse adds when the property is missing.
        pEntity.addComponent(new CommonPlace().setPlaceType(j).setParkingPlaceIndex(
                pDef.getProperty("parking_place_index").getInt()));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 50));
        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(new Touchable(50));
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    private void aliveCommonPlaceTower(Entity pEntity, ProduceDef pDef) {
        // Place type 2. Unlike the other two places, its parking index is fixed at 0 and no
        // property is read.
        int j = 2;

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.None).setSelectionVisualDy(-10.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));
        pEntity.addComponent(new CommonPlace().setPlaceType(j).setParkingPlaceIndex(0));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 50));
        // Touchable is added for every side here, while the other two place types limit it to the
        // preferred side.
        pEntity.addComponent(new Touchable(50));
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    private void aliveDarkArea(Entity pEntity, ProduceDef pDef) {
        // The radius defaults to 0 when the property is absent. basicDarkArea adds a default of
        // 100, so it is normally present on the create path.
        float mRadius = 0;
        {
            Any tempRadius = pDef.getProperty("radius");
            if (tempRadius != null)
                mRadius = tempRadius.getFloat();
        }
        // The touch area and the DarkArea share the same radius.
        pEntity.addComponent(new Touchable(mRadius));
        pEntity.addComponent(new DarkArea(mRadius));
        {
            Visual tempVisual = pEntity.getComponent(Visual.class);
            if (tempVisual != null) {
                tempVisual.setup(ResourceManager.fog);
                // The fog sprite is scaled by radius over 110. A radius of 100 gives about 0.91,
                // and 220 gives 2.
                tempVisual.setScale(mRadius / 110F);
            }
        }

        // Dark areas get no Side or UID. They are tracked through the shared dark area list
        // instead.
        levelShared.addDarkArea(pEntity);
    }

    private void aliveDecoration(Entity pEntity, ProduceDef pDef) {
        // Nothing for us
    }

    private void aliveEnemy(Entity pEntity, ProduceDef pDef) {
        // Enemy tuning always comes from vs[0], whatever side index the def would map to.
        final LevelValues cacheTempLevelValues = vs[0];
        // The side is forced to ENEMY rather than copied from the def. create has already
        // restricted the def side to the three allowed values.
        pEntity.addComponent(new Side(U.ENEMY));
        pEntity.addComponent(new Velocity());
        pEntity.addComponent(new Steering(cacheTempLevelValues
                .f(U.KF_ENEMY_MAX_SPEED[pDef.level])));
        // Unlike player units, an enemy's BattleData is not seeded with a kill threshold.
        pEntity.addComponent(new BattleData());
        // Levels 4 to 7 fire bullets using the enemy bullet visual and the Shoot2 sound. Every
        // other level gets a null BulletDef and the Splash0 sound.
        pEntity.addComponent(new Weapon(cacheTempLevelValues
                .i(U.KI_ENEMY_WEAPON_DAMAGE[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_ENEMY_WEAPON_DELTA_TIME[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_ENEMY_WEAPON_RANGE[pDef.level]))
                .setSound(
                        (pDef.level >= 4 && pDef.level <= 7) ? Weapon.WeaponSound.Shoot2
                                : Weapon.WeaponSound.Splash0)
                .setBulletDef(
                        (pDef.level >= 4 && pDef.level <= 7) ? new BulletDef(
                                BULLET_NORMAL_SPEED, cache_changeVisualTo_enemyBullet[0]) : null));
        pEntity.addComponent(new Health(
                cacheTempLevelValues.i(U.KI_ENEMY_HEALTH[pDef.level]))
                .setBloodEffect(true)
                .setHealthBarDy(
                        enemyAnimationInfo[pDef.level][0][2]));
        pEntity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
        // Armor kind follows the level band: 0 to 3 is SWORD, 4 to 7 ARROW, 8 to 15 LANCE, and
        // anything else NONE. Level 10, for example, gets LANCE.
        pEntity.addComponent(new Armor(
                (pDef.level >= 0 && pDef.level <= 3) ? Armor.ArmorKind.SWORD
                        : ((pDef.level >= 4 && pDef.level <= 7) ? Armor.ArmorKind.ARROW
                                : (pDef.level >= 8 && pDef.level <= 15) ? Armor.ArmorKind.LANCE
                                        : Armor.ArmorKind.NONE),
                cacheTempLevelValues.f(U.KF_ENEMY_ARMOR_VALUE[pDef.level])));
        pEntity.addComponent(new AutoFlipX());
        // Every fighting unit gets CheckTargetInToxic with -1.
        pEntity.addComponent(new CheckTargetInToxic(-1));
        pEntity.addComponent(new Border(U.UNIT_BORDER, 10.0F));
    }

    private void aliveFireFlame(Entity pEntity, ProduceDef pDef) {
        // The fire flame tower follows the same layout as the ice and lighting towers, differing
        // in its numbers and weapon.
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.None).setSelectionVisualDy(-10.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));

        // The armor value comes from the side's fire flame tables.
        pEntity.addComponent(new Armor(Armor.ArmorKind.FIREFLAME, cacheTempLevelValues
                .f(U.KF_FIREFLAME_ARMOR)));
        pEntity.addComponent(new Velocity());
        // The tower's fighting parts are queued behind the Building: BattleData with parking index
        // 0, a Steering with speed 0, a Weapon and Health. The Weapon fires every 0.5 time units
        // with a speed-0, visual-less BulletDef dealing area damage with radius 35.
        pEntity.addComponent(new Building(
                cacheTempLevelValues.f(U.KF_FIREFLAME_BUILDING_TIME_OUT),
                cacheTempLevelValues.i(U.KI_FIREFLAME_GOLD),
                cacheTempLevelValues.i(U.KI_FIREFLAME_TREE))
                .setVisualCommand(
                        new ChangeVisualToAimator(ResourceManager.fireFlame, mSideAsIndex, 0.0F, 33))
                .setSelectionCommand(
                        new ChangeSelectionIconTo(Selection.SelectionIcon.Tower))
                .addNextComponent(new BattleData().setParkingPlaceIndex(0))
                .addNextComponent(new Steering(0F))
                .addNextComponent(new Weapon(
                        cacheTempLevelValues.i(U.KI_FIREFLAME_WEAPON_DAMAGE),
                        0.5F,
                        cacheTempLevelValues.f(U.KF_FIREFLAME_RANGE))
                        .setBulletDef(new BulletDef(0F, null).setAoe(true, 35F))).addNextComponent(
                        new Health(cacheTempLevelValues.i(U.KI_FIREFLAME_HEALTH))));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 25));

        // The touch area of the preferred side's tower is offset 20 units up with radius 45.
        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(
                    new Touchable(0.0F, 20.0F, 45));
            pEntity.addComponent(new Noticer(1F, 0F, 60F));
            pEntity.addComponent(new ProgressBar());
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));

    }

    private void aliveGoldMine(Entity pEntity, ProduceDef pDef, boolean pBig) {
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        // Defaults for a small mine: selection ratio 0.5 by 0.5, offset -20, radius 50. A big mine
        // overrides these below together with the collection numbers.
        float px = 0.5F;
        float py = 0.5F;
        float tempOuty = -20;
        float rad = 50;
        float timeOut = cacheTempLevelValues
                .f(U.KF_COLLECT_GOLD_TIME_OUT);
        int goldPerClick = cacheTempLevelValues
                .i(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT);
        int goldTotal = cacheTempLevelValues.i(U.KI_GOLD_MINE_TOTAL_AMOUNT);

        // A big mine uses ratio 0.6 by 0.7, radius 60, the same -20 offset, and the big mine
        // collect tables.
        if (pBig) {
            px = 0.6F;
            py = 0.7F;
            tempOuty = -20;
            rad = 60;

            timeOut =
                    cacheTempLevelValues.f(U.KF_COLLECT_GOLD_BIG_TIME_OUT);
            goldPerClick =
                    cacheTempLevelValues.i(U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT);
            goldTotal = cacheTempLevelValues.i(U.KI_GOLD_MINE_BIG_TOTAL_AMOUNT);

        }

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.Gold).setSelectionVisualDy(
                tempOuty).setSelectionVisualRatio(new float[] {
                px, py
        }));
        // Any value for the "infinity" property makes the total -1. Only the key's presence is
        // tested, not its value. Once the mine is emptied, the visual switches to the matching
        // "out" sprite at the same offset.
        pEntity.addComponent(new Collecting(
                U.GOLD,
                timeOut,
                goldPerClick,
                pDef.getProperty("infinity") != null ? -1 : goldTotal)
                .setAfterOutVisualCommand(
                        new ChangeVisualTo(
                                pBig ? ResourceManager.goldMineBigOut
                                        : ResourceManager.goldMineOut, 0.0F, tempOuty)));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, rad));
        // Unlike houses, mines are touchable and noticed for every side.
        pEntity.addComponent(new Touchable(rad));
        pEntity.addComponent(new Noticer(1F, 0F, 60F));
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    /**
     * Builds the ice tower with the same pattern as the fire flame tower: ice armor, a Building,
     * and weapon parts queued behind it.
     */
    private void aliveIceTower(Entity pEntity, ProduceDef pDef) {
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.None).setSelectionVisualDy(-10.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));

        pEntity.addComponent(new Armor(Armor.ArmorKind.ICE, cacheTempLevelValues
                .f(U.KF_ICETOWER_ARMOR)));
        pEntity.addComponent(new Velocity());
        // After building, the tower shoots bullet visual 1 with area damage. Its bullet speed and
        // area radius are read with the integer getter.
        pEntity.addComponent(new Building(
                cacheTempLevelValues
                        .f(U.KF_ICETOWER_BUILDING_TIME_OUT),
                cacheTempLevelValues.i(U.KI_ICETOWER_GOLD),
                cacheTempLevelValues.i(U.KI_ICETOWER_TREE))
                .setVisualCommand(
                        new ChangeVisualToAimator(ResourceManager.iceTower, mSideAsIndex, 0.0F, 40))
                .setSelectionCommand(
                        new ChangeSelectionIconTo(Selection.SelectionIcon.Tower))
                .addNextComponent(new BattleData().setParkingPlaceIndex(0))
                .addNextComponent(new Steering(0F))
                .addNextComponent(new Weapon(
                        cacheTempLevelValues
                                .i(U.KI_ICETOWER_WEAPON_DAMAGE),
                        cacheTempLevelValues
                                .f(U.KF_ICETOWER_WEAPON_TIME_OUT),
                        cacheTempLevelValues.f(U.KF_ICETOWER_RANGE))
                        .setBulletDef(new BulletDef(
                                cacheTempLevelValues.i(U.KF_ICETOWER_BULLET_SPEED),
                                cache_changeVisualTo_Bullet[1])
                                .setAoe(
                                        true,
                                        cacheTempLevelValues
                                                .i(U.KF_ICETOWER_AOE))))
                .addNextComponent(new Health(cacheTempLevelValues
                        .i(U.KI_ICETOWER_HEALTH))));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 25));

        // Only the preferred side's tower is touchable and shows a noticer and progress bar. The
        // touch area is offset 20 up with radius 45.
        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(new Touchable(0.0F, 20.0F, 45));
            pEntity.addComponent(new Noticer(1F, 0F, 60F));
            pEntity.addComponent(new ProgressBar());
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));

    }

    private void aliveKnight(Entity pEntity, ProduceDef pDef) {
        // Works like the archer path, without a bullet or critical chance. Melee hits use the
        // Splash1 sound.
        final LevelValues cacheTempLevelValues = vs[LevelHelper
                .getSideAsIndex(pDef.side)];
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Velocity());
        pEntity.addComponent(new Steering(cacheTempLevelValues
                .f(U.KF_KNIGHT_MAX_SPEED[pDef.level])));
        pEntity.addComponent(new BattleData().setKilled(cacheTempLevelValues
                .i(U.KI_KNIGHT_KILL_TO_LEVEL_UP_VALUE[pDef.level])));
        pEntity.addComponent(new Weapon(
                cacheTempLevelValues
                        .i(U.KI_KNIGHT_WEAPON_DAMAGE[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_KNIGHT_WEAPON_DELTA_TIME[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_KNIGHT_WEAPON_RANGE[pDef.level]))
                .setSound(Weapon.WeaponSound.Splash1));
        float mTempValue = cacheTempLevelValues
                .f(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT);
        // LifeSteal is added only when the table percent is positive, so a value of 0 leaves
        // knights without it.
        if (mTempValue > 0)
            pEntity.addComponent(new LifeSteal(mTempValue));

        // Level-up entries cover the levels above the current one and below the unlocked count, as
        // for archers.
        KillToLevelUp mCTLU = new KillToLevelUp();
        for (int i = pDef.level + 1, i_c = cacheTempLevelValues
                .i(U.KI_KNIGHT_UNLOCKED_LEVEL); i < i_c; i++) {
            mCTLU.addLevel(
                    cacheTempLevelValues
                            .i(U.KI_KNIGHT_KILL_TO_LEVEL_UP_VALUE[i]),
                    cacheTempLevelValues
                            .i(U.KI_KNIGHT_WEAPON_DAMAGE[i]),
                    cacheTempLevelValues
                            .f(U.KF_KNIGHT_WEAPON_DELTA_TIME[i]),
                    cacheTempLevelValues
                            .f(U.KF_KNIGHT_WEAPON_RANGE[i]),
                    cacheTempLevelValues.f(U.KF_KNIGHT_MAX_SPEED[i]),
                    new ChangeAnimationListTo(ResourceManager.knight[mSideAsIndex][i],
                            knightAnimationInfo[i][0],
                            knightAnimationInfo[i][1]));
        }
        pEntity.addComponent(mCTLU);
        pEntity.addComponent(new Health(
                cacheTempLevelValues.i(U.KI_KNIGHT_HEALTH[pDef.level]))
                .setBloodEffect(true)
                .setHealthBarDy(
                        knightAnimationInfo[pDef.level][2]));
        pEntity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
        pEntity.addComponent(new Armor(Armor.ArmorKind.LANCE, cacheTempLevelValues
                .f(U.KF_KNIGHT_ARMOR_VALUE[pDef.level])));
        pEntity.addComponent(new AutoFlipX());
        pEntity.addComponent(new CheckTargetInToxic(-1));
        pEntity.addComponent(new Border(U.UNIT_BORDER, 10.0F));

    }

    /**
     * Builds the knight house like the archer house. Level 0 knights are generated after building,
     * with the value 90.
     */
    private void aliveKnightHouse(Entity pEntity, ProduceDef pDef) {
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        pEntity.addComponent(new Side(pDef.side));
        pEntity
                .addComponent(
                        new Selection(Selection.SelectionIcon.Building)
                                .setSelectionVisualDy(-10.0F)
                                .setSelectionVisualRatio(new float[] {
                                        0.6F, 0.6F
                                }));
        pEntity
                .addComponent(
                        new Building(
                                cacheTempLevelValues.f(U.KF_KNIGHT_HOUSE_TIME_OUT),
                                cacheTempLevelValues.i(U.KI_KNIGHT_HOUSE_GOLD),
                                cacheTempLevelValues.i(U.KI_KNIGHT_HOUSE_TREE))
                                .setVisualCommand(
                                        new ChangeVisualTo(ResourceManager.knightHouse[mSideAsIndex],
                                                0.0F, -10))
                                .setSelectionCommand(
                                        new ChangeSelectionIconTo(
                                                Selection.SelectionIcon.Trainning))
                                .addNextComponent(new Generating(
                                        pDef.side,
                                        cacheTempLevelValues
                                                .f(U.KF_KNIGHT_TIME_OUT[0]),
                                        cacheTempLevelValues.i(U.KI_KNIGHT_GOLD[0]),
                                        cacheTempLevelValues.i(U.KI_KNIGHT_TREE[0]),
                                        new ProduceDef(ProduceDef.ProductType.Knight, pDef.side, 0),
                                        90)));
        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 70));
        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(new Touchable(70));
            pEntity.addComponent(new Noticer(1F, 0F, 60F));
            pEntity.addComponent(new ProgressBar());
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    /**
     * Builds the lighting tower like the ice tower. Its bullets use visual 2, the lightning
     * texture.
     */
    private void aliveLighting(Entity pEntity, ProduceDef pDef) {
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.None).setSelectionVisualDy(-10.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));

        pEntity.addComponent(new Armor(Armor.ArmorKind.LIGHTING, cacheTempLevelValues
                .f(U.KF_LIGHTING_ARMOR)));
        pEntity.addComponent(new Velocity());
        pEntity.addComponent(new Building(
                cacheTempLevelValues.f(U.KF_LIGHTING_BUILDING_TIME_OUT),
                cacheTempLevelValues.i(U.KI_LIGHTING_GOLD),
                cacheTempLevelValues.i(U.KI_LIGHTING_TREE))
                .setVisualCommand(
                        new ChangeVisualToAimator(ResourceManager.lighting, mSideAsIndex, 0.0F, 35))
                .setSelectionCommand(
                        new ChangeSelectionIconTo(Selection.SelectionIcon.Tower))
                .addNextComponent(new BattleData().setParkingPlaceIndex(0))
                .addNextComponent(new Steering(0F))
                .addNextComponent(new Weapon(
                        cacheTempLevelValues
                                .i(U.KI_LIGHTING_WEAPON_DAMAGE),
                        cacheTempLevelValues
                                .f(U.KF_LIGHTING_WEAPON_TIME_OUT),
                        cacheTempLevelValues.f(U.KF_LIGHTING_RANGE))
                        .setBulletDef(new BulletDef(
                                cacheTempLevelValues.i(U.KF_LIGHTING_BULLET_SPEED),
                                cache_changeVisualTo_Bullet[2])
                                .setAoe(
                                        true,
                                        cacheTempLevelValues
                                                .i(U.KF_LIGHTING_AOE))))
                .addNextComponent(new Health(cacheTempLevelValues
                        .i(U.KI_LIGHTING_HEALTH))));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 25));

        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(new Touchable(0.0F, 20.0F, 45));
            pEntity.addComponent(new Noticer(1F, 0F, 60F));
            pEntity.addComponent(new ProgressBar());
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    private void aliveMainHouse(Entity mRes, ProduceDef pDef) {

        // This local holds the raw side value. The table and sprite index is
        // mSideAsIndexForLevelValues, computed from it on the next line.
        int mSideAsIndex = pDef.side;
        int mSideAsIndexForLevelValues = LevelHelper.getSideAsIndex(mSideAsIndex);
        final int mSide = pDef.side;
        final LevelValues cacheTempLevelValues = vs[mSideAsIndexForLevelValues];

        mRes.addComponent(new Side(pDef.side));
        mRes.addComponent(new Selection(Selection.SelectionIcon.None).setSelectionVisualDy(
                selectionVisualDy[0]));
        mRes.addComponent(new Armor(Armor.ArmorKind.MAINHOUSE));
        // The building chain is assembled back to front, and this holds the link each new Building
        // points to next.
        Component tLastChain = null;
        {
            Generating mG[] = null;
            // Sniper training is appended only when snipers are unlocked. It then becomes the last
            // link, after the final house upgrade.
            if (cacheTempLevelValues.i(U.KI_SNIPER_UNLOCKED_LEVEL) > 0) {
                mG = new Generating[] {
                    new Generating(
                            mSide,
                            cacheTempLevelValues
                                    .f(U.KF_SNIPER_TIME_OUT[0]),
                            cacheTempLevelValues.i(U.KI_SNIPER_GOLD[0]),
                            cacheTempLevelValues.i(U.KI_SNIPER_TREE[0]),
                            new ProduceDef(ProduceDef.ProductType.Sniper, mSide, 0), 90)
                };

                int mMaxAlive = cacheTempLevelValues.i(U.KI_SNIPER_MAX_ALIVE);
                // The refusal text is formatted once with the side's sniper limit and returned by
                // why() without further work.
                final String message = String.format(
                        S.only_n_sniper_can_alive,
                        mMaxAlive);
                // Final copies captured by the anonymous checker, which keeps reading the live
                // alive count from levelShared.
                final int side = mSide;
                final int maxAlive = mMaxAlive;

                // Refuses to train another sniper once the side already has the allowed number alive
                mG[0].setChecker(new Generating.GeneratingChecker() {
                    @Override
                    public boolean canGenerating() {
                        // The check uses >=, so with a limit of 2 training is refused while 2
                        // snipers of this side are alive. It is allowed again once one dies. A
                        // refusal shows why() for 3 seconds at the house (SpawnSystem).
                        if (levelShared.getNumAliveSnipers(side) >= maxAlive) {
                            return false;
                        }

                        return true;
                    }

                    @Override
                    public String why() {
                        return message;
                    }
                });
            }

            tLastChain = mG != null ? mG[0] : null;
        }
        // Upgrades 3, 2 and 1 are built in that order. Each new Building takes the previous one as
        // its next, so the result is 1 then 2 then 3, followed by sniper training if it is
        // unlocked. Level 0 is the plain starting state, not a Building.
        int i = 3;
        Building mTempB = null;
        // Builds the upgrade chain from the last level down, so level 1 runs first
        while (i > 0) {
            // Captured by the script below, since the loop variable changes. It is the level the
            // house reaches when this Building's script runs.
            final int j = i;
            mTempB = new Building(
                    cacheTempLevelValues.f(U.KF_MAINHOUSE_TIMEOUT[i]),
                    cacheTempLevelValues.i(U.KI_MAINHOUSE_GOLD[i]),
                    cacheTempLevelValues.i(U.KI_MAINHOUSE_TREE[i]))
                    .setVisualCommand(
                            new ChangeVisualTo(ResourceManager.mainHouse[mSideAsIndexForLevelValues][i],
                                    0.0F, visualDy[mSideAsIndexForLevelValues][i]))
                    .setScriptCodeToAdd(new Scripting.ScriptCode() {
                        @Override
                        public void init(Scripting pMotherScripting, Entity pMotherEntity) {
                            {
                                // Selection is not null-checked here. aliveMainHouse adds it
                                // earlier, so a house built through create has one.
                                Selection temp = pMotherEntity.getComponent(Selection.class);
                                temp.setSelectionVisualDy(selectionVisualDy[j]);
                                temp.setSelectionVisualRatio(new float[] {
                                        selectionVisualRatioX[j], selectionVisualRatioY[j]
                                });
                            }
                            Health temp = pMotherEntity.getComponent(Health.class);

                            if (temp != null) {

                                // The new maximum is set first so that the bonus percentage below
                                // uses it. For example, if level 1 has 1000, level 0 has 600 and
                                // the percent is 0.1, the amount passed is 400 plus 100, which is
                                // 500.
                                temp.setMaxHealth(cacheTempLevelValues
                                        .i(U.KI_MAIN_HOUSE_HEATH[j]));

                                // The health gain is passed as pure-armor health data from the
                                // house to itself.
                                temp.receiveHealthData(
                                        pMotherEntity,
                                        mSide,
                                        Armor.ArmorKind.PURE,
                                        cacheTempLevelValues
                                                .i(U.KI_MAIN_HOUSE_HEATH[j])
                                                - cacheTempLevelValues
                                                        .i(U.KI_MAIN_HOUSE_HEATH[j - 1])
                                                + (int) (cacheTempLevelValues
                                                        .f(U.KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT) * temp
                                                        .getMaxHealth()));
                            }
                            // Catapult Skill
                            if (levelShared.getSuperWeapon(mSide, 0) == null) {
                                EntityFactory.this.createCatapult(mSide,
                                        pMotherEntity.getComponent(Transform.class), j)
                                        .addToWorld();
                            } else {
                                SuperWeapon tempCatapult = levelShared
                                        .getSuperWeaponComponent(mSide, 0);
                                tempCatapult
                                        .setTimeOut(cacheTempLevelValues
                                                .f(U.KF_CATAPULT_TIME_OUT[j]));
                                tempCatapult
                                        .setRange(cacheTempLevelValues
                                                .f(U.KF_CATAPULT_RANGE[j]));
                                tempCatapult
                                        .setDamage(cacheTempLevelValues
                                                .i(U.KI_CATAPULT_DAMAGE[j]));
                                tempCatapult.getBulletDef().setAoe(
                                        true,
                                        cacheTempLevelValues
                                                .f(U.KF_CATAPULT_AOE_RADIUS[j]));
                            }
                            // Healer Skill
                            if (levelShared.getSuperWeapon(mSide, 1) == null) {
                                EntityFactory.this.createHealer(mSide,
                                        pMotherEntity.getComponent(Transform.class), j)
                                        .addToWorld();

                            } else {
                                SuperWeapon tempHealer = levelShared
                                        .getSuperWeaponComponent(mSide, 1);
                                tempHealer
                                        .setTimeOut(cacheTempLevelValues
                                                .f(U.KF_HEALER_TIME_OUT[j]));
                                tempHealer
                                        .setRange(cacheTempLevelValues
                                                .f(U.KF_HEALER_RANGE[j]));
                                tempHealer
                                        .setDamage(-cacheTempLevelValues
                                                .i(U.KI_HEALER_HEALTH[j]));
                                tempHealer
                                        .getBulletDef()
                                        .setAoe(
                                                true,
                                                cacheTempLevelValues
                                                        .f(U.KF_HEALER_AOE_RADIUS[j]));
                                ((HealerBulletOutEffectCreator) tempHealer
                                        .getBulletOutEffectCreator())
                                        .setReviverRadius(cacheTempLevelValues
                                                .f(U.KF_HEALER_AOE_RADIUS[j]));
                            }

                            Selection temp2 = pMotherEntity.getComponent(Selection.class);
                            // The house is deselected after each upgrade.
                            if (temp2 != null) {
                                temp2.setSelected(false);
                            }

                            // Below level 3 the shared state shows the next upgrade's cost. At
                            // level 3 the cost is zeroed, the progress bar is removed and the
                            // entity is marked changed so systems see the removal.
                            if (j < 3) {
                                levelShared.setMainHouseNextLevelGold(mSide,
                                        cacheTempLevelValues.i(U.KI_MAINHOUSE_GOLD[j + 1]));
                                levelShared.setMainHouseNextLevelTree(mSide,
                                        cacheTempLevelValues.i(U.KI_MAINHOUSE_TREE[j + 1]));
                            } else {
                                levelShared.setMainHouseNextLevelGold(mSide, 0);
                                levelShared.setMainHouseNextLevelTree(mSide, 0);
                                pMotherEntity.removeComponent(ProgressBar.class);
                                pMotherEntity.changedInWorld();

                                // With snipers unlocked, the cost shown after the last upgrade
                                // becomes the level 0 sniper's training cost instead of zero.
                                if (cacheTempLevelValues.i(U.KI_SNIPER_UNLOCKED_LEVEL) > 0) {
                                    levelShared.setMainHouseNextLevelGold(mSide, cacheTempLevelValues.i(U.KI_SNIPER_GOLD[0]));
                                    levelShared.setMainHouseNextLevelTree(mSide, cacheTempLevelValues.i(U.KI_SNIPER_TREE[0]));
                                }
                            }
                            // The new level is recorded after skills and costs have been set for
                            // it, and then removeSelf is called.
                            levelShared.setMainHouseLevel(mSide, j);
                            removeSelf();
                        }
                    }

                    )
                    .setParkingPlaceIndex(levelShared.getReinforceParkingPlaceIndex(mSide));

            if (tLastChain != null) {
                mTempB.addNextComponent(tLastChain);
            }
            tLastChain = mTempB;

            i--;
        }

        // After the loop mTempB is the level 1 Building, the head of the chain. It is the only one
        // added directly.
        mRes.addComponent(mTempB);
        // The Scripting component is added alongside the chain, whose Buildings carry the upgrade
        // scripts.
        mRes.addComponent(new Scripting());
        mRes.addComponent(new Border(U.OBSTACLE_BORDER, 70));
        // Starting health is the level 0 value, with its bar 130 units up.
        mRes.addComponent(new Health(
                cacheTempLevelValues.i(U.KI_MAIN_HOUSE_HEATH[0])).setHealthBarDy(130.0F));
        if (pDef.side == levelShared.getPreferSide()) {
            mRes.addComponent(new Touchable(0.0F, 30.0F, 80));
            mRes.addComponent(new Noticer(1F, 0F, 60F));
            mRes.addComponent(new ProgressBar());
            // Only in PvP, and only for the preferred side, does the house ask the camera to focus
            // on it at the start.
            if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP)
                mRes.addComponent(new FocusCameraAtBeginning());
        }

        // All side have this
        mRes.addComponent(new UID(levelShared
                .addEntityWithUID(mRes)));

        // The house is registered and the first upgrade cost, level 1, is published. The script
        // then advances that cost one level at a time.
        levelShared.setMainHouse(pDef.side, mRes);
        levelShared.setMainHouseNextLevelGold(mSide,
                cacheTempLevelValues.i(U.KI_MAINHOUSE_GOLD[1]));
        levelShared.setMainHouseNextLevelTree(mSide,
                cacheTempLevelValues.i(U.KI_MAINHOUSE_TREE[1]));

    }

    private void aliveMonster(Entity pEntity, ProduceDef pDef) {
        // Monster tuning, like enemy tuning, always comes from vs[0].
        final LevelValues cacheTempLevelValues = vs[0];

        KillToLevelUp mCTLU = new KillToLevelUp();
        // Entries run from monster row level minus 11 up to row 3. Level 12 adds rows 1 to 3,
        // while level 15 starts at 4 and adds none. Monster tables use row i, while enemy tables
        // and sprites use i plus 12.
        for (int i = pDef.level - 12 + 1, i_c = 4; i < i_c; i++) {
            mCTLU
                    .addLevelWithSpreadDamageAndLifeSteal(
                            cacheTempLevelValues
                                    .i(U.KI_MONSTER_KILL_TO_LEVEL_UP_VALUE[i]),
                            cacheTempLevelValues
                                    .i(U.KI_ENEMY_WEAPON_DAMAGE[i + 12]),
                            cacheTempLevelValues
                                    .f(U.KF_ENEMY_WEAPON_DELTA_TIME[i + 12]),
                            cacheTempLevelValues
                                    .f(U.KF_ENEMY_WEAPON_RANGE[i + 12]),
                            cacheTempLevelValues
                                    .f(U.KF_ENEMY_MAX_SPEED[i + 12]),
                            new ChangeAnimationListTo(
                                    ResourceManager.enemies[i + 12],
                                    enemyAnimationInfo[pDef.level][0][0],
                                    enemyAnimationInfo[pDef.level][0][1]),
                            cacheTempLevelValues
                                    .f(U.KF_MONSTER_SPREAD_DAMAGE_RADIUS[i]),
                            cacheTempLevelValues
                                    .f(U.KF_MONSTER_LIFE_STEAL[i]));
        }
        pEntity.addComponent(mCTLU);
        // Unlike regular enemies, a monster can be manually aimed at, can be selected with the
        // aiming icon, is touchable, and gets a UID.
        pEntity.addComponent(new ManualAimTarget(pDef.side));
        // Spread damage radius and life steal use the current tier, level minus 12. A level 14
        // monster reads row 2.
        pEntity.addComponent(new SpreadDamage(cacheTempLevelValues
                .f(U.KF_MONSTER_SPREAD_DAMAGE_RADIUS[pDef.level - 12])));
        pEntity.addComponent(new LifeSteal(cacheTempLevelValues
                .f(U.KF_MONSTER_LIFE_STEAL[pDef.level - 12])));
        // The noticer height reuses the health bar offset from the level's pivot row.
        pEntity.addComponent(new Noticer(1F, 0F,
                enemyAnimationInfo[pDef.level][0][2]));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.Aiming).setSelectionVisualDy(0.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));
        pEntity.addComponent(new CheckTargetInToxic(-1));
        pEntity.addComponent(new Touchable(0.0F, 40.0F, 50.0F));
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    /**
     * Builds the sniper with the same level-up pattern as archers. It also gets manual aiming, its
     * own progress bar and an aiming selection.
     */
    private void aliveSniper(Entity pEntity, ProduceDef pDef) {
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];
        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Velocity());
        pEntity.addComponent(new Steering(cacheTempLevelValues
                .f(U.KF_SNIPER_MAX_SPEED[pDef.level])));
        pEntity.addComponent(new BattleData());
        pEntity.addComponent(new Weapon(
                cacheTempLevelValues
                        .i(U.KI_SNIPER_WEAPON_DAMAGE[pDef.level]),
                cacheTempLevelValues.f(U.KF_SNIPER_WEAPON_DELTA_TIME[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_SNIPER_WEAPON_RANGE[pDef.level]))
                .setSound(Weapon.WeaponSound.Shoot1)
                .setBulletDef(
                        new BulletDef(BULLET_NORMAL_SPEED, cache_changeVisualTo_sniperBullet[0])));
        // Snipers read the archer critical chance and multiplier, not sniper-specific keys.
        pEntity.addComponent(new CriticalChance(cacheTempLevelValues
                .f(U.KF_ARCHER_CRITICAL_CHANCE),
                cacheTempLevelValues
                        .f(U.KF_ARCHER_CRITICAL_X)));

        KillToLevelUp mCTLU = new KillToLevelUp();
        for (int i = pDef.level + 1, i_c = cacheTempLevelValues
                .i(U.KI_SNIPER_UNLOCKED_LEVEL); i < i_c; i++) {
            mCTLU.addLevel(
                    cacheTempLevelValues
                            .i(U.KI_SNIPER_KILL_TO_LEVEL_UP_VALUE[i]),
                    cacheTempLevelValues
                            .i(U.KI_SNIPER_WEAPON_DAMAGE[i]),
                    cacheTempLevelValues
                            .f(U.KF_SNIPER_WEAPON_DELTA_TIME[i]),
                    cacheTempLevelValues
                            .f(U.KF_SNIPER_WEAPON_RANGE[i]),
                    cacheTempLevelValues.f(U.KF_SNIPER_MAX_SPEED[i]),
                    new ChangeAnimationListTo(ResourceManager.sniper[mSideAsIndex][i],
                            sniperAnimationInfo[i][0],
                            sniperAnimationInfo[i][1]));
        }
        pEntity.addComponent(mCTLU);
        pEntity.addComponent(new ManualAimTarget(pDef.side));
        // Manual shots use their own fixed damage and fly at BULLET_MANUAL_AIM_SPEED, 1600, with
        // the same sniper bullet visual as normal shots.
        pEntity.addComponent(new ManualAim(
                pDef.side,
                cacheTempLevelValues
                        .i(U.KI_SNIPER_MANUAL_AIM_DAMAGE),
                new BulletDef(BULLET_MANUAL_AIM_SPEED, cache_changeVisualTo_sniperBullet[0])));
        // The sniper's progress bar is updated manually, starts hidden, and sits at the health bar
        // offset.
        pEntity.addComponent(new ProgressBar().setManualUpdate(true).setVisible(false)
                .setDy(sniperAnimationInfo[pDef.level][2]));
        pEntity.addComponent(new Health(
                cacheTempLevelValues.i(U.KI_SNIPER_HEALTH[pDef.level]))
                .setBloodEffect(true)
                .setHealthBarDy(
                        sniperAnimationInfo[pDef.level][2]));

        pEntity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
        pEntity.addComponent(new Armor(Armor.ArmorKind.GUN, cacheTempLevelValues
                .f(U.KF_SNIPER_ARMOR_VALUE[pDef.level])));
        pEntity.addComponent(new AutoFlipX());
        pEntity.addComponent(new Border(U.UNIT_BORDER, 10.0F));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.Aiming).setSelectionVisualDy(0.0F)
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));
        pEntity.addComponent(new CheckTargetInToxic(-1));
        pEntity.addComponent(new Noticer(1F, 0F, 60F));
        // Snipers are touchable only when they do not belong to the preferred side, the reverse of
        // the rule used for houses.
        if (levelShared.getPreferSide() != pDef.side) {
            pEntity.addComponent(
                    new Touchable(0.0F, 30.0F, 40.0F));
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));

    }

    private void aliveSoldier(Entity pEntity, ProduceDef pDef) {
        // Works like the archer path without a bullet or critical chance. Melee hits use Splash0.
        final LevelValues cacheTempLevelValues = vs[LevelHelper
                .getSideAsIndex(pDef.side)];
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Velocity());
        pEntity.addComponent(new Steering(cacheTempLevelValues
                .f(U.KF_SOLDIER_MAX_SPEED[pDef.level])));
        pEntity.addComponent(new BattleData().setKilled(cacheTempLevelValues
                .i(U.KI_SOLDIER_KILL_TO_LEVEL_UP_VALUE[pDef.level])));
        pEntity.addComponent(new Weapon(
                cacheTempLevelValues
                        .i(U.KI_SOLDIER_WEAPON_DAMAGE[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_SOLDIER_WEAPON_DELTA_TIME[pDef.level]),
                cacheTempLevelValues
                        .f(U.KF_SOLDIER_WEAPON_RANGE[pDef.level]))
                .setSound(Weapon.WeaponSound.Splash0));
        pEntity.addComponent(new Health(
                cacheTempLevelValues.i(U.KI_SOLDIER_HEALTH[pDef.level]))
                .setBloodEffect(true)
                .setHealthBarDy(
                        soldierAnimationInfo[pDef.level][2]));
        // Level-up entries cover the levels above the current one and below the unlocked count.
        // The pivot comes from the flat soldier table.
        KillToLevelUp mCTLU = new KillToLevelUp();
        for (int i = pDef.level + 1, i_c = cacheTempLevelValues
                .i(U.KI_SOLDIER_UNLOCKED_LEVEL); i < i_c; i++) {
            mCTLU.addLevel(
                    cacheTempLevelValues
                            .i(U.KI_SOLDIER_KILL_TO_LEVEL_UP_VALUE[i]),
                    cacheTempLevelValues
                            .i(U.KI_SOLDIER_WEAPON_DAMAGE[i]),
                    cacheTempLevelValues
                            .f(U.KF_SOLDIER_WEAPON_DELTA_TIME[i]),
                    cacheTempLevelValues
                            .f(U.KF_SOLDIER_WEAPON_RANGE[i]),
                    cacheTempLevelValues.f(U.KF_SOLDIER_MAX_SPEED[i]),
                    new ChangeAnimationListTo(ResourceManager.soldier[mSideAsIndex][i],
                            soldierAnimationInfo[i][0],
                            soldierAnimationInfo[i][1]));
        }

        pEntity.addComponent(mCTLU);
        pEntity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
        pEntity.addComponent(new Armor(Armor.ArmorKind.SWORD, cacheTempLevelValues
                .f(U.KF_SOLDIER_ARMOR_VALUE[pDef.level])));
        pEntity.addComponent(new AutoFlipX());
        pEntity.addComponent(new CheckTargetInToxic(-1));
        // Soldiers use a unit border of radius 15, a little wider than the other units' 10.
        pEntity.addComponent(new Border(U.UNIT_BORDER, 15.0F));
    }

    private void aliveSoldierHouse(Entity pEntity, ProduceDef pDef) {
        int mSideAsIndex = LevelHelper.getSideAsIndex(pDef.side);
        final LevelValues cacheTempLevelValues = vs[mSideAsIndex];

        // Entry 0 is the selection offset. The built visual offset is picked by side index, so
        // side index 0 gets -10 and side index 1 gets 10.
        int[] mSelectionDy = {
                -10, 10
        };

        pEntity.addComponent(new Side(pDef.side));
        pEntity.addComponent(new Selection(Selection.SelectionIcon.Building)
                .setSelectionVisualDy(mSelectionDy[0])
                .setSelectionVisualRatio(new float[] {
                        0.6F, 0.6F
                }));
        // Builds the soldier house like the archer house. Level 0 soldiers are generated after
        // building, with the value 90.
        pEntity.addComponent(new Building(
                cacheTempLevelValues.f(U.KF_SOLDIER_HOUSE_TIME_OUT),
                cacheTempLevelValues.i(U.KI_SOLDIER_HOUSE_GOLD),
                cacheTempLevelValues.i(U.KI_SOLDIER_HOUSE_TREE))
                .setVisualCommand(
                        new ChangeVisualTo(ResourceManager.soldierHouse[mSideAsIndex], 0.0F,
                                mSelectionDy[mSideAsIndex]))
                .setSelectionCommand(
                        new ChangeSelectionIconTo(Selection.SelectionIcon.Trainning))
                .addNextComponent(
                        new Generating(pDef.side, cacheTempLevelValues
                                .f(U.KF_SOLDIER_TIME_OUT[0]),
                                cacheTempLevelValues.i(U.KI_SOLDIER_GOLD[0]),
                                cacheTempLevelValues.i(U.KI_SOLDIER_TREE[0]),
                                new ProduceDef(ProduceDef.ProductType.Soldier, pDef.side, 0), 90)));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 70));
        if (pDef.side == levelShared.getPreferSide()) {
            pEntity.addComponent(new Touchable(70));
            pEntity.addComponent(new Noticer(1F, 0F, 60F));
            pEntity.addComponent(new ProgressBar());
        }
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    private void aliveTree(Entity pEntity, ProduceDef pDef, boolean pBig) {
        final LevelValues cacheTempLevelValues = vs[LevelHelper
                .getSideAsIndex(pDef.side)];

        // Defaults for a small tree come from the tree collect tables. A big tree swaps in the big
        // tables below.
        float timeOut = cacheTempLevelValues
                .f(U.KF_COLLECT_TREE_TIME_OUT);
        int treePerClick = cacheTempLevelValues
                .i(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT);
        int treeTotal = cacheTempLevelValues.i(U.KI_TREE_TOTAL_AMOUNT);

        // Big and small trees also differ in selection shape: 0.8 with offset -20 for big, and 0.7
        // with offset -30 for small.
        if (pBig) {
            timeOut =
                    cacheTempLevelValues.f(U.KF_COLLECT_TREE_BIG_TIME_OUT);
            treePerClick =
                    cacheTempLevelValues.i(U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT);
            treeTotal = cacheTempLevelValues.i(U.KI_TREE_BIG_TOTAL_AMOUNT);

            pEntity.addComponent(new Side(pDef.side));
            pEntity.addComponent(new Selection(Selection.SelectionIcon.Tree).setSelectionVisualRatio(
                    new float[] {
                            0.8F, 0.8F
                    }).setSelectionVisualDy(-20.0F));
        }
        else {
            pEntity.addComponent(new Side(pDef.side));
            pEntity.addComponent(new Selection(Selection.SelectionIcon.Tree).setSelectionVisualRatio(
                    new float[] {
                            0.7F, 0.7F
                    }).setSelectionVisualDy(-30.0F));
        }

        // As with mines, the presence of the "infinity" key gives an unlimited total of -1. Once a
        // tree is used up, its visual changes and its touch area shrinks to radius 20.
        pEntity.addComponent(new Collecting(
                U.TREE,
                timeOut,
                treePerClick,
                pDef.getProperty("infinity") != null ? -1 : treeTotal)
                .setAfterOutVisualCommand(
                        new ChangeVisualToAnimatorAfterOut())
                .setAfterOutTouchableCommand(new ChangeTouchableArea(0.0F, 0.0F, 20.0F)));

        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 50));
        // Trees are touchable and noticed for every side, with radius 50.
        pEntity.addComponent(new Touchable(50));
        pEntity.addComponent(new Noticer(1F, 0F, 60F));
        pEntity.addComponent(new UID(levelShared
                .addEntityWithUID(pEntity)));
    }

    // The basic* methods add the transform and visual used both in game and in the editor.
    private void basicArcher(Entity pEntity, ProduceDef pDef) {
        // The archer sheet is indexed by side index and level. The pivot comes from row 0 of the
        // level's table, and sequences 0, 1 and 2 take the idle, walk and attack frames from rows
        // 1 to 3.
        int mSide = LevelHelper.getSideAsIndex(pDef.side);
        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        Visual tempVisualWrapper = new Visual();
        tempVisualWrapper
                .animator(ResourceManager.archer[mSide][pDef.level], 0)
                .setPivot(archerAnimationInfo[pDef.level][0][0],
                        archerAnimationInfo[pDef.level][0][1])
                .addSequence(0, archerAnimationInfo[pDef.level][1])
                .addSequence(1, archerAnimationInfo[pDef.level][2])
                .addSequence(2, archerAnimationInfo[pDef.level][3]);
        pEntity.addComponent(tempVisualWrapper);
    }

    private void basicArcherHouse(Entity pEntity, ProduceDef pDef) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
    }

    private void basicCommonPlace(Entity pEntity, ProduceDef pDef) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
        // Guarantees the parking_place_index property that aliveCommonPlace reads, with -1 when
        // the level data sets none.
        pDef.addIfNone("parking_place_index", -1);
    }

    private void basicCommonPlaceHouse(Entity pEntity, ProduceDef pDef) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
        // Same default for the house place, which aliveCommonPlaceHouse reads without a null
        // check.
        pDef.addIfNone("parking_place_index", -1);
    }

    private void basicCommonPlaceTower(Entity pEntity, ProduceDef pDef) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
    }

    private void basicDarkArea(Entity pEntity, ProduceDef pDef) {

        // The dark area uses the four-value Transform constructor with false and 9900.
        pEntity.addComponent(new Transform(false, pDef.x, pDef.y, 9900.0F));
        pEntity.addComponent(new Visual(ResourceManager.goldMineOut, 0.0F, 0.0F));
        // Default radius for new dark areas. aliveDarkArea reads this for both touch area and fog
        // scale.
        pDef.addIfNone("radius", 100);
    }

    private void basicDecoration(Entity pEntity, ProduceDef pDef,
            boolean pForEditor) {
        // The type name stored in the def is turned into a DecorationType with valueOf. A name
        // that is not a constant throws IllegalArgumentException.
        DecorationType mDecoType = DecorationType.valueOf(pDef.getProperty(
                "doNOTchange_decoration_type").getString());
        switch (mDecoType) {
            case Error:
                throw new Error("Can not produce with decoration type Error");
            case Lake0:
                basicDecorationLake0(pEntity, pDef);
                break;
            case Cave0:
                basicDecorationCave0(pEntity, pDef);
                break;
            case FlagHolder0:
                basicFlagHolder0(pEntity, pDef, pForEditor);
                break;
            default:
                Gdx.app.log("WARNING", "Create a product with un-setted type");
                break;
        }
    }

    private void basicDecorationCave0(Entity pEntity, ProduceDef pDef) {
        // Caves get only a position lowered by 80 on the depth axis. No Visual or border is added.
        Transform mTransform = new Transform(pDef.x, pDef.y).setDz(-80.0F);
        pEntity.addComponent(mTransform);
    }

    private void basicDecorationLake0(Entity pEntity, ProduceDef pDef) {
        Transform mTransform = new Transform(pDef.x, pDef.y);
        pEntity.addComponent(mTransform);
        // Lakes get a position and an obstacle border of radius 90, and no Visual.
        pEntity.addComponent(new Border(U.OBSTACLE_BORDER, 90.0F));
    }

    private void basicEnemy(Entity pEntity, ProduceDef pDef) {
        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        Visual tempVisualWrapper = new Visual();
        // Enemy sheets are indexed by level only, with no side dimension. The pivot and frame
        // sequences come from the level's row, as for archers.
        tempVisualWrapper
                .animator(ResourceManager.enemies[pDef.level], 0)
                .setPivot(enemyAnimationInfo[pDef.level][0][0],
                        enemyAnimationInfo[pDef.level][0][1])
                .addSequence(0, enemyAnimationInfo[pDef.level][1])
                .addSequence(1, enemyAnimationInfo[pDef.level][2])
                .addSequence(2, enemyAnimationInfo[pDef.level][3]);

        pEntity.addComponent(tempVisualWrapper);
    }

    private void basicFireFlame(Entity pEntity, ProduceDef pDef) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
    }

    private void basicFlagHolder0(Entity pEntity, ProduceDef pDef, boolean pEditor) {
        Transform mTransform = new Transform(pDef.x, pDef.y);
        pEntity.addComponent(mTransform);
        // The flag index comes from levelShared for the def's side. A value of -1 means no flag is
        // drawn.
        int mSide = levelShared.getFlag(pDef.side);
        // In the editor the flag follows the side index
        if (pEditor) mSide = LevelHelper.getSideAsIndex(pDef.side);
        if (mSide != -1) {
            Visual mV = new Visual();
            Visual mV2 = new Visual(ResourceManager.mTextureButtressFlags,
                    0.0F, 45.0F);

            // The flag animates frames 0 to 2 from its pivot, and the buttress texture is chained
            // as a second Visual 45 units up.
            mV.animator(ResourceManager.mTextureFlags[mSide], 0)
                    .setPivot(37.0F, 75.0F).addSequence(0, 0, 1, 2).play(0, 0.4F, 2);
            mV.addNextChain(mV2);

            pEntity.addComponent(mV);
        }
    }

    private void basicGoldMine(Entity pEntity, ProduceDef pDef, boolean pBig) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        // Mines show their full sprite 10 units up. aliveGoldMine later supplies the emptied
        // sprite.
        pEntity.addComponent(new Visual(pBig ? ResourceManager.goldMineBig
                : ResourceManager.goldMine, 0.0F, 10.0F));
    }

    private void basicIceTower(Entity pEntity, ProduceDef pDef) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
    }

    private void basicKnight(Entity pEntity, ProduceDef pDef) {
        int mSide = LevelHelper.getSideAsIndex(pDef.side);
        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        Visual tempVisualWrapper = new Visual();
        // Knight frame sequences are fixed here rather than read from a table: idle 0 and 1, walk
        // 2 to 5, attack 6 to 8. Only the pivot comes from knightAnimationInfo.
        tempVisualWrapper
                .animator(ResourceManager.knight[mSide][pDef.level], 0)
                .setPivot(knightAnimationInfo[pDef.level][0],
                        knightAnimationInfo[pDef.level][1])
                .addSequence(0, 0, 1)
                .addSequence(1, 2, 3, 4, 5)
                .addSequence(2, 6, 7, 8);
        pEntity.addComponent(tempVisualWrapper);
    }

    private void basicKnightHouse(Entity pEntity, ProduceDef pDef) {
        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
    }

    private void basicLighting(Entity pEntity, ProduceDef pDef) {
        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
    }

    private void basicMainHouse(Entity pEntity, ProduceDef pDef) {
        int mSide = LevelHelper.getSideAsIndex(pDef.side);

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        // The house starts with its level 0 sprite and that side's level 0 offset from visualDy.
        // Upgrades swap in higher rows.
        pEntity.addComponent(new Visual(ResourceManager.mainHouse[mSide][0], 0.0F,
                visualDy[mSide][0]));
    }

    private void basicSniper(Entity pEntity, ProduceDef pDef) {
        int mSide = LevelHelper.getSideAsIndex(pDef.side);
        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        Visual tempVisualWrapper = new Visual();
        // Snipers add a fourth sequence, 3, that reuses walk frames 2 to 5.
        tempVisualWrapper
                .animator(ResourceManager.sniper[mSide][pDef.level], 0)
                .setPivot(sniperAnimationInfo[pDef.level][0],
                        sniperAnimationInfo[pDef.level][1])
                .addSequence(0, 0, 1)
                .addSequence(1, 2, 3, 4, 5)
                .addSequence(2, 6, 7, 8)
                .addSequence(3, 2, 3, 4, 5);
        pEntity.addComponent(tempVisualWrapper);
    }

    private void basicSoldier(Entity pEntity, ProduceDef pDef) {
        int mSide = LevelHelper.getSideAsIndex(pDef.side);
        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        Visual tempVisualWrapper = new Visual();
        tempVisualWrapper
                .animator(ResourceManager.soldier[mSide][pDef.level], 0)
                .setPivot(soldierAnimationInfo[pDef.level][0],
                        soldierAnimationInfo[pDef.level][1])
                .addSequence(0, 0, 1).addSequence(1, 2, 3, 4, 5)
                .addSequence(2, 6, 7, 8);
        pEntity.addComponent(tempVisualWrapper);
    }

    private void basicSoldierHouse(Entity pEntity, ProduceDef pDef) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        pEntity.addComponent(new Visual(ResourceManager.buildingPlace, 0.0F, 0.0F));
    }

    private void basicTree(Entity pEntity, ProduceDef pDef, boolean pBig) {

        pEntity.addComponent(new Transform(pDef.x, pDef.y));
        Visual mV = new Visual();
        // Trees define sequences 0 and 2 only. Idle playback starts at 0.3 after the Visual is
        // attached.
        Visual.Animator animator = mV.animator(pBig ? ResourceManager.treeBig : ResourceManager.tree, 0)
                .addSequence(0, 0, 1).addSequence(2, 2, 3);
        pEntity.addComponent(mV);
        animator.helperPlayIdle(0.3F);

    }

    // ---------------------------------------------------------------------------------------------

    // Helpers that only give the animation tables readable names
    static int[][] _archer(int[]... is) {
        // Each helper returns its varargs array unchanged, so every call yields a new array and no
        // two table rows share storage.
        return is;
    }

    static int[] _attack(int... is) {
        return is;
    }

    static int[][] _enemy(int[]... is) {
        return is;
    }

    static int[] _idle(int... is) {
        return is;
    }

    static int[] _pivot_healthBarDy(int... is) {
        return is;
    }

    static int[] _walk(int... is) {
        return is;
    }

    // ---------------------------------------------------------------------------------------------

    // [Side] [Level - 0,1,2,3]
    int[][] visualDy = {
            {
                    0, 14, 13, 9
            }, {
                    20, 28, 33, 29
            }
    };

    // [Level - 0,1,2,3]
    int[] selectionVisualDy = {
            -20, -30, -10, -13
    };

    // [Level - 0,1,2,3]
    float[] selectionVisualRatioX = {
            1F, 1F, 1.05F, 1.05F
    };

    // [Level - 0,1,2,3]
    float[] selectionVisualRatioY = {
            1F, 1F, 1.4F, 1.5F
    };

    // ---------------------------------------------------------------------------------------------

    // [Level - 0,1,2,3] [pivot x, pivot y, health bar dy]
    final int[][] soldierAnimationInfo = {
            _pivot_healthBarDy(6, 30, 42),
            _pivot_healthBarDy(6, 30, 42),
            _pivot_healthBarDy(6, 30, 43),
            _pivot_healthBarDy(6, 30, 44)
    };

    // [Level - 0,1,2,3]
    // [0-Pivot and health bar dy, 1-Idle, 2-Walk, 3-Attack]
    final int[][][] archerAnimationInfo = {
            _archer(_pivot_healthBarDy(8, 22, 49), _idle(0, 1), _walk(2, 3, 4, 5),
                    _attack(6, 7, 8)),
            _archer(_pivot_healthBarDy(8, 22, 52), _idle(0, 1), _walk(2, 3, 4, 5),
                    _attack(6, 7, 8)),
            _archer(_pivot_healthBarDy(8, 22, 52), _idle(0, 1), _walk(2, 3, 4, 5),
                    _attack(6, 7, 8)),
            _archer(_pivot_healthBarDy(6, 24, 54), _idle(0, 1), _walk(2, 3, 4, 5),
                    _attack(6, 7, 8))
    };
    // [Type - 0,1,2]
    final ChangeVisualTo[] cache_changeVisualTo_Bullet = {
            new ChangeVisualTo(ResourceManager.bullet[0], 0.0F, 0.0F),
            new ChangeVisualTo(ResourceManager.bullet[1], 0.0F, 15.0F),
            new ChangeVisualTo(ResourceManager.lightning, 0.0F, 0.0F)
    };
    /**
     * Assigned in the constructor and handed to the OutEffect of every soldier, archer, knight,
     * sniper and enemy.
     */
    PlayerDeadEffectCreator cache_playerDeadEffectCreator;
    /**
     * This field initializer runs before the constructor body, so the creator assigned in the
     * constructor is not overwritten by this null.
     */
    CatapultBulletOutEffectCreator cache_catapultBulletOutEffectCreator = null;

    // [Level - 0,1,2,3] [pivot x, pivot y, health bar dy]
    final int[][] knightAnimationInfo = {
            _pivot_healthBarDy(0, 35, 47),
            _pivot_healthBarDy(0, 35, 51),
            _pivot_healthBarDy(-2, 35, 51),
            _pivot_healthBarDy(-8, 37, 62)
    };

    // [Level - 0,1,2,3] [pivot x, pivot y, health bar dy]
    final int[][] sniperAnimationInfo = {
            _pivot_healthBarDy(10, 36, 64),
            _pivot_healthBarDy(10, 36, 68),
            _pivot_healthBarDy(10, 36, 68),
            _pivot_healthBarDy(10, 36, 72)
    };

    // [Type - 0]
    final ChangeVisualTo[] cache_changeVisualTo_sniperBullet = {
            new ChangeVisualTo(ResourceManager.bullet[0], 0.0F, 0.0F),
    };

    // [Level - 0,...,15]
    // [0-Pivot and health bar dy, 1-Idle, 2-Walk, 3-Attack]
    final int[][][] enemyAnimationInfo = {
            _enemy(_pivot_healthBarDy(4, 32, 75), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5)),
            _enemy(_pivot_healthBarDy(4, 32, 75), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5)),
            _enemy(_pivot_healthBarDy(4, 35, 78), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5)),
            _enemy(_pivot_healthBarDy(4, 40, 88), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5)),
            _enemy(_pivot_healthBarDy(8, 26, 58), _idle(0, 1), _walk(1, 2), _attack(2, 3)),
            _enemy(_pivot_healthBarDy(-3, 31, 69), _idle(0, 1), _walk(1, 2), _attack(2, 3)),
            _enemy(_pivot_healthBarDy(0, 32, 72), _idle(0, 1), _walk(1, 2), _attack(2, 3)),
            _enemy(_pivot_healthBarDy(0, 38, 82), _idle(0, 1), _walk(1, 2), _attack(2, 3)),
            _enemy(_pivot_healthBarDy(0, 27, 58), _idle(0, 1), _walk(2, 3, 4, 5, 6),
                    _attack(7, 8, 9)),
            _enemy(_pivot_healthBarDy(3, 28, 58), _idle(0, 1), _walk(2, 3, 4, 5, 6),
                    _attack(7, 8, 9)),
            _enemy(_pivot_healthBarDy(0, 28, 60), _idle(0, 1), _walk(2, 3, 4, 5, 6),
                    _attack(7, 8, 9)),
            _enemy(_pivot_healthBarDy(0, 34, 70), _idle(0, 1), _walk(2, 3, 4, 5, 6),
                    _attack(7, 8, 9)),
            _enemy(_pivot_healthBarDy(5, 55, 80), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5)),
            _enemy(_pivot_healthBarDy(5, 55, 80), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5)),
            _enemy(_pivot_healthBarDy(5, 60, 82), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5)),
            _enemy(_pivot_healthBarDy(5, 55, 87), _idle(0, 1), _walk(1, 2, 3), _attack(4, 5))

    };

    // [Type - 0]
    final ChangeVisualTo[] cache_changeVisualTo_enemyBullet = {
            new ChangeVisualTo(ResourceManager.bullet[2], 0.0F, 0.0F),
    };

    // ---------------------------------------------------------------------------------------------

}
