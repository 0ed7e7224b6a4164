package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Draws the world: every entity's Visual with its chained visuals (previous chain, the visual,
 * next chain: selection circles, icons, progress bars) from back to front in DepthComparator
 * order, then the health bars while LevelShared.isShowHealth, then the Noticer messages. It is
 * passive: LevelScene.render calls process() once per frame. Animations and notices advance by the
 * world's last delta.
 */
public class SpriteRenderSystem extends EntitySystem {

    private static final float HEALTH_BAR_WIDTH = 40f;
    private static final float HEALTH_BAR_HEIGHT = 6f;
    /**
     * A message rises this far over its live time while it fades out.
     */
    private static final float NOTICE_RISE = 30f;
    private static final float NOTICE_LINE_HEIGHT = 24f;

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Visual> visualMapper;

    @Mapper
    private ComponentMapper<Health> healthMapper;

    @Mapper
    private ComponentMapper<Noticer> noticerMapper;

    @Mapper
    private ComponentMapper<Side> sideMapper;

    @Mapper
    private ComponentMapper<ManualAimTarget> manualAimTargetMapper;

    private OrthographicCamera camera = null;

    private LevelShared levelShared = null;

    private SpriteBatch spriteBatch = null;

    private DepthComparator depthComparator = null;

    private final ArrayList<Entity> sorted = new ArrayList<Entity>();

    private final Color noticeColor = new Color(Color.WHITE);

    public SpriteRenderSystem(OrthographicCamera camera, LevelShared levelShared) {
        super(Aspect.getAspectForAll(Transform.class, Visual.class));
        this.camera = camera;
        this.levelShared = levelShared;
    }

    @Override
    protected void initialize() {
        spriteBatch = new SpriteBatch();
        // The same order the touch test uses: front to back.
        depthComparator = new DepthComparator(world.getSystem(SelectionInputSystem.class));
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void begin() {
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        float delta = world.getDelta();
        sorted.clear();
        for (int i = 0; i < entities.size(); i++) {
            sorted.add(entities.get(i));
        }
        Collections.sort(sorted, depthComparator);

        // Back to front
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Entity e = sorted.get(i);
            Transform t = transformMapper.get(e);
            Visual visual = visualMapper.get(e);
            float rotation = t.getAngle() * MathUtils.radiansToDegrees;
            drawPreviousChain(visual.getPreviousChain(), delta, t, rotation);
            drawVisual(visual, delta, t, rotation);
            for (Visual next = visual.getNextChain(); next != null; next = next.getNextChain()) {
                drawVisual(next, delta, t, rotation);
            }
        }

        if (levelShared.isShowHealth()) {
            for (int i = sorted.size() - 1; i >= 0; i--) {
                drawHealthBar(sorted.get(i));
            }
        }

        for (int i = sorted.size() - 1; i >= 0; i--) {
            drawNotices(sorted.get(i), delta);
        }
    }

    /**
     * The far end of the previous chain is drawn first, so the link next to the visual lies on top.
     */
    private void drawPreviousChain(Visual visual, float delta, Transform t, float rotation) {
        if (visual == null) return;
        drawPreviousChain(visual.getPreviousChain(), delta, t, rotation);
        drawVisual(visual, delta, t, rotation);
    }

    private void drawVisual(Visual visual, float delta, Transform t, float rotation) {
        visual.update(delta);
        if (visual.isEnabled()) {
            visual.draw(spriteBatch, t.getX(), t.getY(), rotation);
        }
    }

    /**
     * A bar over the entity at its health bar height: green for the players' sides, red for the
     * enemy.
     */
    private void drawHealthBar(Entity e) {
        Health health = healthMapper.getSafe(e);
        if (health == null) return;
        Transform t = transformMapper.get(e);
        int side = U.PLAYER;
        Side s = sideMapper.getSafe(e);
        if (s != null) side = s.getSide();
        ManualAimTarget aimTarget = manualAimTargetMapper.getSafe(e);
        if (aimTarget != null) side = aimTarget.getSide();

        float x = t.getX() - HEALTH_BAR_WIDTH / 2;
        float y = t.getY() + health.getHealthBarDy();
        float ratio = health.getRatioOfHealth();
        spriteBatch.setColor(Color.BLACK);
        spriteBatch.draw(ResourceManager.bar, x, y, HEALTH_BAR_WIDTH, HEALTH_BAR_HEIGHT);
        spriteBatch.setColor(side == U.ENEMY ? Color.RED : Color.GREEN);
        spriteBatch.draw(ResourceManager.bar, x, y, HEALTH_BAR_WIDTH * ratio, HEALTH_BAR_HEIGHT);
        spriteBatch.setColor(Color.WHITE);
        spriteBatch.draw(ResourceManager.barTop, x, y, HEALTH_BAR_WIDTH, HEALTH_BAR_HEIGHT);
    }

    /**
     * Each line rises and fades over its live time, the oldest line on top. A line that asks for it
     * plays the selection-not-working sound when it appears. A repeat line is shown once more
     * before it goes.
     */
    private void drawNotices(Entity e, float delta) {
        Noticer noticer = noticerMapper.getSafe(e);
        if (noticer == null || noticer.getNumLines() == 0) return;
        Transform t = transformMapper.get(e);
        float fullTime = noticer.getLiveTime();
        int index = noticer.getNumLines() - 1;
        Iterator<Noticer.NoticeLine> it = noticer.getLines().iterator();
        while (it.hasNext()) {
            Noticer.NoticeLine line = it.next();
            if (line.isPlaySelectionNotWorking() && line.getLiveTime() == fullTime) {
                AudioManager.playSound(ResourceManager.selectionNotWorkingSound);
            }
            line.decreaseLiveTime(delta);
            if (line.isFinish()) {
                if (line.isRepeat()) {
                    line.setRepeat(false);
                    line.setLiveTime(fullTime);
                } else {
                    it.remove();
                }
                index--;
                continue;
            }
            float left = line.getLiveTime() / fullTime;
            noticeColor.a = left;
            Helper.drawTextR(spriteBatch, ResourceManager.font20NoStroke, line.getMessage(),
                    Helper.SimpleAlign.CENTER, noticeColor, t.getX() + noticer.getDx(),
                    t.getY() + noticer.getDy() + (1 - left) * NOTICE_RISE + index * NOTICE_LINE_HEIGHT,
                    1f, 1f);
            index--;
        }
    }

    @Override
    protected void end() {
        spriteBatch.end();
    }
}
