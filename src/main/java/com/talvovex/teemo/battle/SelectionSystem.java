/*
 * Tracks the selected entity for the player side and, in PvP, for the second player side, and
 * drives the selection visuals around it. inserted chains a circle Visual before and an icon
 * Visual after each entity's own Visual. Each frame updateSide scans all entities for a selected
 * one, moves the selection through selectSideEntity and publishes it to LevelShared. It also
 * animates the selection's circle and icon. Selecting a tree starts an attack animation on it and
 * queues it, so a later selection can return it to idle through playFrontIdle.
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
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

import java.util.HashMap;
import java.util.LinkedList;

public class SelectionSystem extends EntitySystem
{
    @Mapper private ComponentMapper<Side> sideMapper;
    @Mapper private ComponentMapper<Selection> selectionMapper;
    @Mapper private ComponentMapper<Visual> visualMapper;
    @Mapper private ComponentMapper<UID> uidMapper;

    private LevelShared levelShared = null;

    /**
     * One entry per entity between inserted and removed; code holding a stored selection tests
     * containsKey first, since that entity may already have been removed.
     */
    private HashMap<Entity, Visual> circleVisuals = new HashMap<Entity, Visual>();
    private HashMap<Entity, Visual> iconVisuals = new HashMap<Entity, Visual>();

    /**
     * Only ever set to 0 here, so new circles start at dy 0 before the selection offset is added.
     */
    private float time = 0;

    /**
     * Index 0 is the player side and 1 the second player side; each slot holds the current
     * selection or null.
     */
    private Entity[] selectedEntities = new Entity[2];
    private Selection[] selectedSelections = new Selection[2];
    /**
     * Per side position in the 0.4 second circle and icon animation cycle, kept between 0 and 1.
     */
    private float[] animationPhases = { 0, 0 };

    /**
     * Holds at its front the tree whose attack animation was started, until playFrontIdle or the
     * Tree case returns it to idle.
     */
    private LinkedList<Entity> treeQueue = new LinkedList<Entity>();

    public SelectionSystem(LevelShared levelShared)
    {
        super(Aspect.getAspectForAll(Side.class, Selection.class, Visual.class));
        this.levelShared = levelShared;
    }

    /**
     * Makes e the tracked selection of a side and deselects the previous one; sides other than the
     * two players are ignored, and reselecting the same Selection does nothing.
     */
    private void selectSideEntity(int side, Entity e, Selection sel)
    {
        int sideIndex;
        if (side == U.PLAYER) {
            sideIndex = 0;
        }
        else if (side == U.PLAYER_SECOND) {
            sideIndex = 1;
        }
        else {
            return;
        }
        if (selectedSelections[sideIndex] != sel) {
            levelShared.setUselessSelection(side, false);
            // The old selection is deselected only while its circle is still registered, because
            // setSelected reads its visuals without a null check.
            if (selectedSelections[sideIndex] != null && circleVisuals.get(selectedEntities[sideIndex]) != null) {
                setSelected(selectedEntities[sideIndex], selectedSelections[sideIndex], false);
            }
            setSelected(e, sel, true);
            selectedEntities[sideIndex] = e;
            selectedSelections[sideIndex] = sel;

            levelShared.setCurrentSelectedEntity(side, selectedEntities[sideIndex]);
        }
    }

    /**
     * A later selected entity of the same side replaces an earlier one through selectSideEntity,
     * which deselects the earlier one. So the last selected entity in bag order wins, and its
     * Selection drives the visuals below.
     */
    private void updateSide (int side, ImmutableBag<Entity> entities) {
        int sideIndex = LevelHelper.getSideAsIndex(side);
        // The selection before this frame's scan, used to detect a change for the sound and by the
        // Tree case.
        Entity lastSelectedEntity = selectedEntities[sideIndex];
        Selection lastTargetSelection = null;
        boolean hasSelection = false;

        for (int i = 0; i < entities.size(); ++i) {
            Entity e = entities.get(i);
            int s = sideMapper.get(e).getSide();
            Selection sel = selectionMapper.get(e);

            if (s == side && sel.isSelected()) {
                selectSideEntity(side, e, sel);
                lastTargetSelection = sel;
                hasSelection = true;
                if (levelShared.getLastNoticedEntity(side) != e) {
                    levelShared.setLastNoticedEntity(side, null);
                }
            }
            else {
                // Entities that are not selected on this side get the enlarged scale only while
                // they are predicted as selected.
                setHighlight(visualMapper.get(e), sel.isPredictSeleted());
            }
        }

        // The sound plays only when the selection changed to a non-null entity and this is the
        // preferred side.
        if (lastSelectedEntity != selectedEntities[sideIndex]) {
            if (selectedEntities[sideIndex] != null) {
                if (side == levelShared.getPreferSide()) {
                    AudioManager.playSound(ResourceManager.selectSound);
                }
            }
        }

        // if not have selection, check to reset selection
        if (!hasSelection) {
            if (selectedEntities[sideIndex] != null) {
                // The side check stops a stale slot from deselecting an entity that now belongs to
                // another side.
                if (circleVisuals.containsKey(selectedEntities[sideIndex])
                        && sideMapper.get(selectedEntities[sideIndex]).getSide() == side) {
                    setSelected(selectedEntities[sideIndex], selectedSelections[sideIndex], false);
                }
                selectedEntities[sideIndex] = null;
                selectedSelections[sideIndex] = null;

                levelShared.setCurrentSelectedEntity(side, null);
                levelShared.setUselessSelection(side, true);
            }
        }

        float delta = world.getDelta();

        // Reached only when this frame's scan found a selection, because otherwise the slot was
        // cleared above, so lastTargetSelection is set.
        if (selectedEntities[sideIndex] != null && circleVisuals.containsKey(selectedEntities[sideIndex])) {
            // play animation
            animationPhases[sideIndex] += delta / 0.4F;
            while (animationPhases[sideIndex] > 1) {
                animationPhases[sideIndex] -= 1;
            }
            Visual vCircle = circleVisuals.get(selectedEntities[sideIndex]);
            Visual vIcon = iconVisuals.get(selectedEntities[sideIndex]);
            final float pha = animationPhases[sideIndex];
            // Circle frames truncate: with 5 frames and phase 0.6, (5 - 1) * 0.6 = 2.4 gives frame
            // 2, and phase 1 gives the last frame.
            int index = (int) ((ResourceManager.selectionCircle[sideIndex].length - 1) * pha);
            vCircle.setup(ResourceManager.selectionCircle[sideIndex][index], 0, lastTargetSelection.getSelectionVisualDy());
            vCircle.setScale(lastTargetSelection.getSelectionVisualScale()[0], lastTargetSelection.getSelectionVisualScale()[1]);

            // update icon
            switch (lastTargetSelection.getIcon()) {
                case Aiming:
                    {
                        // Icon frames round instead, so 2.4 gives frame 2 and 2.6 would give frame
                        // 3.
                        int idxIcon = Math.round((ResourceManager.aimingIcon.length - 1) * pha);
                        vIcon.setup(ResourceManager.aimingIcon[idxIcon], 0, 0 + 50);
                        // Every icon other than Tree returns a queued tree to idle.
                        playFrontIdle();
                        break;
                    }
                case Trainning:
                    {
                        int idxIcon = Math.round((ResourceManager.trainingIcon.length - 1) * pha);
                        vIcon.setup(ResourceManager.trainingIcon[idxIcon], -60, 0 + 80);
                        playFrontIdle();
                        break;
                    }
                case Building:
                    {
                        int idxIcon = Math.round((ResourceManager.buildingIcon.length - 1) * pha);
                        vIcon.setup(ResourceManager.buildingIcon[idxIcon], -50, 0 + 50);
                        playFrontIdle();
                        break;
                    }
                case Gold:
                    {
                        int idxIcon = Math.round((ResourceManager.goldIcon.length - 1) * pha);
                        vIcon.setup(ResourceManager.goldIcon[idxIcon], -50, 0 + 50);
                        playFrontIdle();
                        break;
                    }
                // Works on lastSelectedEntity, the selection before this frame, so a newly
                // selected tree starts attacking on the next frame; the icon Visual is not updated
                // in this case.
                case Tree:
                    if (lastSelectedEntity != null) {
                        if (lastSelectedEntity.getComponent(Selection.class).getIcon() == Selection.SelectionIcon.Tree) {
                            // move the attack animation from the previously queued tree to this one (compared by uid)
                            if (treeQueue.size() == 0) {
                                // An empty queue is seeded with this tree so the UID comparison
                                // below has a front entry.
                                treeQueue.addFirst(lastSelectedEntity);
                            }
                            if (uidMapper.get(treeQueue.getFirst()) != null) {
                                // A different tree at the front is returned to idle and replaced
                                // only when its play id is neither 0 nor -1; otherwise it stays
                                // queued until a later frame.
                                if (uidMapper.get(lastSelectedEntity).getUID() != uidMapper.get(treeQueue.getFirst()).getUID()) {
                                    Visual.Animator an0 = visualMapper.get(treeQueue.getFirst()).animator();
                                    if (an0 != null) {
                                        if (an0.getCurrentPlayID() != 0
                                                && an0.getCurrentPlayID() != -1) {
                                            an0.helperPlayIdle(0.3f);
                                            treeQueue.removeFirst();
                                            treeQueue.addFirst(lastSelectedEntity);
                                        }
                                    }
                                }
                            }
                            else {
                                // A front entity without a UID is replaced without touching its
                                // animation.
                                treeQueue.removeFirst();
                                treeQueue.addFirst(lastSelectedEntity);
                            }

                            Visual.Animator animator = visualMapper.get(lastSelectedEntity).animator();
                            if (animator != null) {
                                // The attack starts only when the current play id is neither 2 nor
                                // -1.
                                if (animator.getCurrentPlayID() != 2
                                        && animator.getCurrentPlayID() != -1) {
                                    animator.helperAttack(0.3f);
                                }
                            }
                        }
                    }
                    break;
                case None:
                default:
                    vIcon.setup(null, 0, 0);
                    playFrontIdle();
                    break;
            }
        }
    }

    /**
     * Sets the selected flag, clears prediction and highlight, and shows or hides the entity's
     * circle and icon; the entity must have entries in both maps.
     */
    private void setSelected(Entity e, Selection sel, boolean selected)
    {
        sel.setSelected(selected);
        sel.setPredictSeleted(false);

        Visual v = visualMapper.get(e);
        setHighlight(v, false);

        Visual vCircle = circleVisuals.get(e);
        vCircle.setEnabled(selected);
        Visual vIcon = iconVisuals.get(e);
        vIcon.setEnabled(selected);
    }

    private void setHighlight(Visual v, boolean highlight)
    {
        if (highlight) {
            v.setScale(1.1F);
        }
        else {
            v.setScale(1F);
        }
    }

    /**
     * Dequeues the front tree once its play id is neither 0 nor -1, after returning it to idle; a
     * front entity without a Visual is dequeued at once.
     */
    private void playFrontIdle() {
        if (treeQueue.size() > 0) {
            Visual vFront = visualMapper.get(treeQueue.getFirst());
            if (vFront != null) {
                Visual.Animator animator = vFront.animator();
                if (animator != null) {
                    if (animator.getCurrentPlayID() != 0
                            && animator.getCurrentPlayID() != -1) {
                        animator.helperPlayIdle(0.3f);
                        treeQueue.removeFirst();
                    }
                }
            }
            else {
                treeQueue.removeFirst();
            }
        }
    }

    @Override
    protected boolean checkProcessing()
    {
        // Always processed, so a held selection is still cleared even when no matching entity is
        // left.
        return true;
    }

    @Override
    protected void initialize() {
        time = 0;
    }

    @Override
    protected void inserted(Entity e) {
        Visual v = visualMapper.get(e);
        Selection sel = selectionMapper.get(e);

        float[] scale = sel.getSelectionVisualScale();

        int side = sideMapper.get(e).getSide();
        int sideIndex = LevelHelper.getSideAsIndex(side);
        // Entities on non-player sides fall back to the preferred side's circle frames.
        if (sideIndex == -1) {
            sideIndex = LevelHelper.getSideAsIndex(levelShared.getPreferSide());
        }
        Visual vCircle = new Visual(ResourceManager.selectionCircle[sideIndex][0],
                0, time * scale[1]);
        Visual vIcon = new Visual();
        vCircle.setScale(scale[0], scale[1]);
        vCircle.setDy(vCircle.getDy() + sel.getSelectionVisualDy());

        // The visuals start enabled only if the entity arrives already selected, and such an
        // entity also becomes the tracked selection below.
        vCircle.setEnabled(sel.isSelected());
        vIcon.setEnabled(sel.isSelected());

        v.addPreviousChain(vCircle);
        v.addNextChain(vIcon);
        circleVisuals.put(e, vCircle);
        iconVisuals.put(e, vIcon);

        if (sel.isSelected()) {
            selectSideEntity(sideMapper.get(e).getSide(), e, sel);
        }
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities)
    {
        updateSide(U.PLAYER, entities);
        // The second player side is scanned only in PvP mode.
        if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
            updateSide(U.PLAYER_SECOND, entities);
        }
    }

    @Override
    protected void removed (Entity e)
    {
        Visual v = visualMapper.get(e);
        // Dropping the map entries here is what the containsKey checks elsewhere rely on to skip a
        // removed entity that is still tracked.
        v.removeChain(circleVisuals.remove(e));
        v.removeChain(iconVisuals.remove(e));
    }
}
