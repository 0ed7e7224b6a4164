package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.ComponentFactory;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

/**
 * Trains units from the Generating of the entity each side has selected (a finished house, or the
 * level-3 main house for snipers), like BuildingSystem and CollectingSystem work only on the
 * selection. Also runs the per-side level timers: reinforcement cooldown, total and active time,
 * trade income and the reinforcement when the main house is in danger.
 */
public class SpawnSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Side> sideMapper;

    @Mapper
    private ComponentMapper<Generating> generatingMapper;

    @Mapper
    private ComponentMapper<Noticer> noticerMapper;

    private LevelShared levelShared = null;

    private EntityFactory entityFactory = null;

    /**
     * Seconds gathered towards the next trade payment, per side index.
     */
    private float[] tradeTime = new float[2];

    /**
     * Set once the danger reinforcement came, until the main house is out of danger again.
     */
    private boolean[] dangerReinforced = new boolean[2];

    public SpawnSystem(LevelShared levelShared, EntityFactory entityFactory,
            LevelEffectManager effectManager) {
        super(Aspect.getAspectForAll(Transform.class, Side.class, Generating.class));
        this.levelShared = levelShared;
        this.entityFactory = entityFactory;
    }

    /**
     * Marks the selection useless; true the first time for this selection, so a notice is shown
     * once per selection, as BuildingSystem does.
     */
    private boolean needNotice(int side, Entity selection) {
        levelShared.setUselessSelection(side, true);
        if (levelShared.getLastNoticedEntity(side) != selection) {
            levelShared.setLastNoticedEntity(side, selection);
            return true;
        }
        return false;
    }

    private void notice(int side, Entity selection, String message) {
        Noticer noticer = noticerMapper.getSafe(selection);
        if (needNotice(side, selection) && noticer != null) {
            noticer.add(message, true, true);
        }
    }

    private void spawnForSide(int side) {
        Entity selection = levelShared.getCurrentSelectedEntity(side);
        if (!(selection != null && getActives().contains(selection))) return;
        Generating g = generatingMapper.get(selection);
        int selectionSide = sideMapper.get(selection).getSide();

        // A refusal (the sniper limit) shows its reason for 3 seconds over the house.
        if (g.getChecker() != null && !g.getChecker().canGenerating()) {
            if (needNotice(side, selection)) {
                Transform t = transformMapper.get(selection);
                LevelUtils.createInGameNotification(world, g.getChecker().why(), 3F, t.getX(),
                        t.getY(), 100);
            }
            return;
        }
        // Gold is reported before tree; the unit is paid when it comes out.
        if (levelShared.getGold(selectionSide) < g.getGold()) {
            notice(side, selection, String.format(S.need_gold, g.getGold()));
            return;
        }
        if (levelShared.getTree(selectionSide) < g.getTree()) {
            notice(side, selection, String.format(S.need_tree, g.getTree()));
            return;
        }

        g.decreaseCurrentTimeOut(world.getDelta());
        if (g.next()) {
            levelShared.consumeGold(selectionSide, g.getGold());
            levelShared.consumeTree(selectionSide, g.getTree());

            // Units come out on a circle around the house, 30 degrees further each time.
            Transform t = transformMapper.get(selection);
            float angle = g.nextGenerateAngle();
            ProduceDef def = g.getDef();
            def.x = t.getX() + MathUtils.cosDeg(angle) * g.getAroundRadius();
            def.y = t.getY() + MathUtils.sinDeg(angle) * g.getAroundRadius();

            Entity unit = entityFactory.createByDef(def);
            for (ComponentFactory creator : g.getComponentCreators()) {
                unit.addComponent(creator.create());
            }
            BattleData battleData = unit.getComponent(BattleData.class);
            if (battleData != null) {
                battleData.setParkingPlaceIndex(g.getParkingPlaceIndex());
            }
            unit.addToWorld();

            if (side == levelShared.getPreferSide()) {
                int sound = def.type == ProduceDef.ProductType.Archer ? 1
                        : def.type == ProduceDef.ProductType.Knight ? 2
                        : def.type == ProduceDef.ProductType.Sniper ? 3 : 0;
                AudioManager.playSound(ResourceManager.trainDoneSounds[sound]);
            }
        }
    }

    private void updateTimers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        float dt = world.getDelta();
        LevelValues lv = entityFactory.getLevelValues()[i];

        levelShared.decreaseCallReinforceDelay(side, dt);
        levelShared.increaseTotalTime(side, dt);
        if (!levelShared.isUselessSelection(side)) {
            levelShared.increaseActiveTime(side, dt);
        }

        // Trade pays its amounts once every whole second.
        tradeTime[i] += dt;
        while (tradeTime[i] >= 1f) {
            tradeTime[i] -= 1f;
            levelShared.addGold(side, lv.getCacheTradeGoldPerSecond());
            levelShared.addTree(side, lv.getCacheTradeTreePerSecond());
        }

        // When the main house falls below the danger percentage of its health, the upgraded
        // number of units comes once, half soldiers and half archers; it can come again after the
        // house is out of danger.
        Entity mainHouse = levelShared.getMainHouse(side);
        int units = lv.getCacheReinforceWhenDangerUnits();
        if (units > 0 && mainHouse != null && LevelUtils.isAvailable(mainHouse)) {
            Health health = mainHouse.getComponent(Health.class);
            boolean inDanger = health.getRatioOfHealth() < lv.getCacheMainHouseDangerHealthPercent();
            if (inDanger && !dangerReinforced[i]) {
                dangerReinforced[i] = true;
                LevelHelper.callReinforce(side, levelShared, entityFactory,
                        levelShared.getReinforceParkingPlaceIndex(side),
                        lv.i(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS), units / 2, units - units / 2, 0);
                AudioManager.playSound(ResourceManager.reinforceSound);
            } else if (!inDanger) {
                dangerReinforced[i] = false;
            }
        }
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        spawnForSide(U.PLAYER);
        updateTimers(U.PLAYER);
        // The second player is processed only in PvP.
        if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
            spawnForSide(U.PLAYER_SECOND);
            updateTimers(U.PLAYER_SECOND);
        }
    }
}
