/*
 * Drives construction of the building each player currently has selected, rather than walking its
 * own entity list. Across frames the selection goes through three phases: the gold and tree cost
 * is charged once, or a shortage notice is posted; the build delay counts down; and on completion
 * the selection marker is adjusted, the Building's visual, selection and script additions run, and
 * the Building component is replaced by its next components. Per-side arrays, indexed by
 * LevelHelper.getSideAsIndex, remember the last entity and percentage for which the building sound
 * played.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

public class BuildingSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Selection> selectionMapper;

    @Mapper
    private ComponentMapper<Side> sideMapper;

    @Mapper
    private ComponentMapper<Building> buildingMapper;

    @Mapper
    private ComponentMapper<Visual> visualMapper;

    @Mapper
    private ComponentMapper<Noticer> noticerMapper;

    @Mapper
    private ComponentMapper<Generating> generatingMapper;

    @Mapper
    private ComponentMapper<Armor> armorMapper;

    @Mapper
    private ComponentMapper<BattleData> battleDataMapper;

    private LevelShared levelShared = null;

    private LevelEffectManager effectManager = null;

    /**
     * Indexed by UI side; holds the entity the building sound last played for, so switching
     * selection plays it again.
     */
    private Entity[] lastSelectedPerSide = new Entity[2];

    /**
     * Build percentage at the last sound play for that UI side, compared with the current
     * percentage to space out the sound.
     */
    private int[] lastPercentagePerSide = new int[2];

    public BuildingSystem(
            LevelShared levelShared,
            LevelEffectManager effectManager) {
        super(Aspect.getAspectForAll(
                Transform.class,
                Side.class,
                Selection.class,
                Building.class,
                Visual.class));
        this.levelShared = levelShared;
        this.effectManager = effectManager;
    }

    /**
     * side is a U side constant that picks whose selection is processed and whether effects and
     * sounds play, while costs come from the selected entity's own Side.
     */
    private void processSideBuilding(int side) {
        int uiSide = LevelHelper.getSideAsIndex(side);
        Entity selection = levelShared.getCurrentSelectedEntity(side);
        // Checking the actives also ends processing once the Building component is removed at
        // completion, because the entity then no longer matches this system's aspect.
        if (!(selection != null && getActives().contains(selection))) return;
        float dt = world.getDelta();
        Building b = buildingMapper.get(selection);
        int selectionSide = sideMapper.get(selection).getSide();

        // If haven't consumed resources, do it
        if (!b.isConsumedResources()) {
            // If there's no enough gold/tree, shows info
            if (levelShared.getGold(selectionSide) < b.getGold()
                    || levelShared.getTree(selectionSide) < b.getTree()) {
                levelShared.setUselessSelection(side, true);
                Entity lastSelection = levelShared.getLastNoticedEntity(side);
                // The notice is posted once per entity: remembering the last noticed entity stops
                // the same message from being added every frame while resources stay short.
                if (lastSelection != selection) {
                    levelShared.setLastNoticedEntity(side, selection);
                    Noticer noticer = noticerMapper.getSafe(selection);
                    if (noticer == null) return;
                    String content = "";
                    // Gold is reported first; when both gold and tree are short, only the gold
                    // message is shown.
                    if (levelShared.getGold(selectionSide) < b.getGold()) {
                        content = String.format(
                                S.need_gold,
                                b.getGold());
                    } else {
                        content = String.format(
                                S.need_tree,
                                b.getTree());
                    }
                    noticer.add(content, true, true);
                }

                // If there's enough resouce, consume it
            } else {
                levelShared.consumeGold(selectionSide, b.getGold());
                levelShared.consumeTree(selectionSide, b.getTree());

                // The flag makes the cost be charged once; this frame returns right after, so the
                // delay countdown starts on the next frame.
                b.setConsumedResources(true);
            }
            return;
        } // End if consumed resource

        // If building has done => change entity
        if (b.isFinish()) {
            // Move selection by how much it is floating
            Selection sel = selectionMapper.getSafe(selection);
            Selection.SelectionIcon icon = Selection.SelectionIcon.None;
            if (sel != null) {
                icon = sel.getIcon();
            }
            // Only Building and Tower icons get a new vertical offset and scale; other icons, or a
            // missing Selection, keep theirs.
            if (icon == Selection.SelectionIcon.Building) {
                sel.setSelectionVisualDy(-30);
                sel.setSelectionVisualRatio(new float[]{0.8f, 0.8f});
            } else if (icon == Selection.SelectionIcon.Tower) {
                sel.setSelectionVisualDy(-5f);
                sel.setSelectionVisualRatio(new float[]{0.5f, 0.5f});
            }

            // Change visual
            if (b.getVisualCommand() != null) {
                b.getVisualCommand().execute(visualMapper.get(selection));
            }

            // Change selection
            if (b.getSelectionCommand() != null) {
                b.getSelectionCommand().execute(selectionMapper.get(selection));
            }

            // Add script to the existing scripting component
            if (b.getScriptCodeToAdd() != null) {
                Scripting scripting = selection.getComponent(Scripting.class);
                if (scripting != null) {
                    scripting.add(b.getScriptCodeToAdd());
                }
            }

            // Play effect here
            Transform t = transformMapper.get(selection);
            // The done effect and sound play only for the preferred side, so in PvP the other
            // player's completions are silent.
            if (side == levelShared.getPreferSide()) {
                effectManager.playBuildingDone(t.getX(), t.getY());
                AudioManager.playSound(ResourceManager.buildDoneSound);
            }

            // Building is removed before the next components are added, and changedInWorld then
            // makes the world re-check every system's aspect for this entity.
            selection.removeComponent(b);
            for (Component c : b.getNextComponents()) {
                selection.addComponent(c);
            }
            selection.changedInWorld();

            // Generating component
            Generating gene = generatingMapper.getSafe(selection);
            if (gene != null) {
                // -1 marks an unset parking place, so a Generating index already set by the next
                // components is kept, whereas BattleData is always overwritten.
                if (gene.getParkingPlaceIndex() == -1) {
                    gene.setParkingPlaceIndex(b.getParkingPlaceIndex());
                }
            }

            BattleData battleData = battleDataMapper.getSafe(selection);
            if (battleData != null) {
                battleData.setParkingPlaceIndex(b.getParkingPlaceIndex());
            }

            // Clearing the per-side memory makes the next construction on this side play the
            // building sound from its first frame.
            lastSelectedPerSide[uiSide] = null;
            lastPercentagePerSide[uiSide] = 0;
            return;
        }

        // If still building => decrease building time
        b.decreaseDelay(dt);

        // Building sound, only played for the preferred side
        if (lastSelectedPerSide[uiSide] != selection
                || ((b.getPercentage() - lastPercentagePerSide[uiSide]) > 10)) {
            lastSelectedPerSide[uiSide] = selection;
            lastPercentagePerSide[uiSide] = b.getPercentage();
            if (side == levelShared.getPreferSide()) {
                AudioManager.playSound(ResourceManager.buildingSound);
            }
        }
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        // The first player is processed every frame, the second only in PvP mode.
        processSideBuilding(U.PLAYER);
        if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
            processSideBuilding(U.PLAYER_SECOND);
        }
    }
}
