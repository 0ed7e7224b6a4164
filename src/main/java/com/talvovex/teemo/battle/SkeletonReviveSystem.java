/*
 * Turns each newly added reviver entity into reinforcements. The first available skeleton within
 * the reviver's radius becomes the spawn point for pairs of soldiers and archers on the reviver's
 * side. The reviver is then deleted whether or not a skeleton was found. Processing runs only
 * after inserted has raised revivePending, and processEntities lowers it once every reviver
 * present has been handled.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Skeleton;
import com.talvovex.teemo.components.SkeletonReviver;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;

public class SkeletonReviveSystem extends EntitySystem
{
    @Mapper private ComponentMapper<SkeletonReviver> reviverMapper;
    @Mapper private ComponentMapper<Transform> transformMapper;
    @Mapper private ComponentMapper<Skeleton> skeletonMapper;

    /**
     * Reused for every distance test instead of allocating a vector per skeleton.
     */
    private final Vector2 tempVector = new Vector2();

    private static final int DEFAULT_PRODUCT_LEVEL = 1;
    private static final float REVIVE_SPREAD = 20;

    private LevelShared levelShared = null;
    private LevelValues[] levelValues = null;
    private EntityFactory entityFactory = null;

    /**
     * Set by inserted and cleared at the end of processEntities; checkProcessing returns it, so
     * the system idles until a reviver arrives.
     */
    private boolean revivePending = false;

    public SkeletonReviveSystem(LevelShared levelShared, LevelValues[] levelValues, EntityFactory entityFactory)
    {
        super(Aspect.getAspectForAll(Transform.class, SkeletonReviver.class));
        this.levelShared = levelShared;
        this.levelValues = levelValues;
        this.entityFactory = entityFactory;
    }

    @Override
    protected boolean checkProcessing()
    {
        return revivePending;
    }

    @Override
    protected void inserted(Entity e) {
        revivePending = true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        for (int i = 0; i < entities.size(); ++i) {
            Entity e = entities.get(i);
            SkeletonReviver r = reviverMapper.get(e);
            Transform t = transformMapper.get(e);

            // Every skeleton in the world is drawn, so the world renderer holds them all.
            ImmutableBag<Entity> skeletons = world.getSystem(SpriteRenderSystem.class).getActives();
            boolean foundSkeleton = false;
            float reviveX = 0;
            float reviveY = 0;
            for (int j = 0; j < skeletons.size(); ++j) {
                // Active renderer entities without a Skeleton component are skipped.
                if (skeletonMapper.getSafe(skeletons.get(j)) == null) {
                    continue;
                }
                Entity sE = skeletons.get(j);
                if (sE != null && LevelUtils.isAvailable(sE)) {
                    Transform st = transformMapper.get(sE);
                    tempVector.set(st.getX(), st.getY()).sub(t.getX(), t.getY());
                    // The radius is inclusive, and the first skeleton in the renderer's order
                    // within it is used, not the nearest.
                    if (tempVector.len() <= r.getRadius()) {
                        reviveX = st.getX();
                        reviveY = st.getY();
                        foundSkeleton = true;
                        break;
                    }
                }
            }

            if (foundSkeleton) {
                // One ProduceDef is reused for every unit; its type and position are overwritten
                // before each createByDef call, so the initial Error type is never produced.
                ProduceDef produceDef = new ProduceDef(ProduceDef.ProductType.Error, r.getSide(), DEFAULT_PRODUCT_LEVEL);
                LevelValues sideValues = levelValues[LevelHelper.getSideAsIndex(r.getSide())];

                // Each iteration spawns one soldier and one archer, so the cached revive count is
                // halved. For example, 5 gives 2 iterations and 4 units with the odd unit dropped,
                // while 0 or 1 spawns nothing.
                int productionCount = sideValues.getCacheHealerReviveUnits() / 2;
                for (int j = 0; j < productionCount; ++j) {
                    {
                        produceDef.type = ProduceDef.ProductType.Soldier;
                        // nextFloat is in [0, 1), so each coordinate lands in [-20, 20) around the
                        // skeleton.
                        produceDef.x = reviveX + (Global.rand.nextFloat() - 0.5F) * 2 * REVIVE_SPREAD;
                        produceDef.y = reviveY + (Global.rand.nextFloat() - 0.5F) * 2 * REVIVE_SPREAD;

                        Entity soldier = entityFactory.createByDef(produceDef);
                        soldier.addToWorld();

                        BattleData bd = soldier.getComponent(BattleData.class);
                        if (bd != null) {
                            // Each revived unit is given the side's reinforcement parking place.
                            bd.setParkingPlaceIndex(levelShared.getReinforceParkingPlaceIndex(r.getSide()));
                        }
                    }
                    {
                        produceDef.type = ProduceDef.ProductType.Archer;
                        produceDef.x = reviveX + (Global.rand.nextFloat() - 0.5F) * 2 * REVIVE_SPREAD;
                        produceDef.y = reviveY + (Global.rand.nextFloat() - 0.5F) * 2 * REVIVE_SPREAD;

                        Entity soldier = entityFactory.createByDef(produceDef);
                        soldier.addToWorld();

                        BattleData bd = soldier.getComponent(BattleData.class);
                        if (bd != null) {
                            bd.setParkingPlaceIndex(levelShared.getReinforceParkingPlaceIndex(r.getSide()));
                        }
                    }
                }
            }

            // The reviver is deleted even when no skeleton was in range, so each one gets a single
            // attempt.
            e.deleteFromWorld();
        }
        revivePending = false;
    }
}
