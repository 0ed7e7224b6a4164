/*
 * Attaches a bar-drawing Visual to each entity that has a transform, visual, progress bar and
 * selection, and each frame sets the bar's visibility and fill from the entity's building
 * progress. inserted chains a ProgressBarDraw after the entity's own Visual. process writes
 * visibility and ratio into the ProgressBar component that the draw callback reads. removed
 * disables the chained Visual. Bars flagged for manual update are left for other code to drive.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.GeneratingLevelUp;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;

import java.util.HashMap;

public class ProgressBarSystem extends EntityProcessingSystem
{
    @Mapper
    private ComponentMapper<ProgressBar> progressBarMapper;
    @Mapper
    private ComponentMapper<Visual> visualMapper;
    @Mapper
    private ComponentMapper<Building> buildingMapper;
    @Mapper
    private ComponentMapper<Selection> selectionMapper;
    @Mapper
    private ComponentMapper<Generating> generatingMapper;
    @Mapper
    private ComponentMapper<GeneratingLevelUp> generatingLevelUpMapper;

    /**
     * Holds the Visual created in inserted so that removed can find and disable it; an entry
     * exists only between those two calls.
     */
    private HashMap<Entity, Visual> visualByEntity = new HashMap<Entity, Visual>();

    public ProgressBarSystem ()
    {
        super(Aspect.getAspectForAll(Transform.class, Visual.class, ProgressBar.class, Selection.class));
    }

    @Override
    protected void inserted(Entity e)
    {
        Visual v = new Visual();
        // The draw callback keeps the ProgressBar component itself, so the values process writes
        // later are the ones it reads at draw time.
        v.setCustomDraw(new ProgressBarDraw(progressBarMapper.get(e)));
        visualMapper.get(e).addNextChain(v);
        visualByEntity.put(e, v);
    }

    @Override
    protected void process(Entity e)
    {
        ProgressBar pb = progressBarMapper.get(e);
        Selection sel = selectionMapper.get(e);

        if (!pb.isManualUpdate()) {
            // hide when only shown on selection and not selected, else show the building ratio
            if (pb.isJustShowOnSelection() && !sel.isSelected()) {
                pb.setVisible(false);
            }
            else {
                pb.setVisible(true);
                // Only a Building component supplies a ratio; an entity without one gets ratio 0
                // and stays hidden even while selected, overriding the visibility set just above.
                Building building = buildingMapper.getSafe(e);
                if (building != null) {
                    pb.setRatio(building.getBuildingRatio());
                }
                else {
                    pb.setRatio(0);
                    pb.setVisible(false);
                }
            }
        }
    }

    @Override
    protected void removed(Entity e) {
        // remove and disable visual
        Visual v = visualByEntity.remove(e);
        // Null when the entity was never inserted or is already removed, leaving nothing to
        // disable.
        if (v != null) {
            v.setEnabled(false);
        }
    }

    /**
     * Draws three layers at the same position: the back colour over the full width, the front
     * colour over the width scaled by the ratio, then the bar top texture untinted.
     */
    private static class ProgressBarDraw implements Visual.VisualCustomDraw
    {
        private static final int BAR_WIDTH = 82;
        private static final int BAR_HEIGHT = 11;

        /**
         * Indexed by the component's back and front colour indices, so both must lie in 0..5.
         */
        private static final Color[] BAR_COLORS = { Color.BLACK, Color.GREEN, Color.GRAY,
                Color.MAGENTA, Color.BLUE, Color.BLACK
        };

        private ProgressBar progressBar = null;

        private ProgressBarDraw(ProgressBar progressBar)
        {
            this.progressBar = progressBar;
        }

        @Override
        public void draw(Visual v, SpriteBatch batch, float centerX, float centerY) {
            if (progressBar.isVisible()) {
                float dy = progressBar.getDy() + 30;
                batch.setColor(BAR_COLORS[progressBar.getBackColorIndex()]);
                // BAR_WIDTH / 2 is integer division giving 41, so the left edge sits 41 units left
                // of the centre, 30 units above the component's dy.
                batch.draw(ResourceManager.bar, centerX - BAR_WIDTH / 2, centerY + dy, 0, 0, BAR_WIDTH, BAR_HEIGHT, 1, 1, 0);
                batch.setColor(BAR_COLORS[progressBar.getFrontColorIndex()]);
                // Fill width is BAR_WIDTH times the ratio, so a ratio of 0.5 fills 41 units.
                batch.draw(ResourceManager.bar, centerX - BAR_WIDTH / 2, centerY + dy, 0, 0, BAR_WIDTH * progressBar.getRatio(), BAR_HEIGHT, 1, 1, 0);
                // The batch keeps its colour between draws, so resetting to white keeps the tint
                // off the top texture and any later draws.
                batch.setColor(Color.WHITE);
                batch.draw(ResourceManager.barTop, centerX - BAR_WIDTH / 2, centerY + dy, 0, 0, BAR_WIDTH, BAR_HEIGHT, 1, 1, 0);
            }
        }
    }
}
