/*
 * Draws debug outlines for every entity with a Transform, using one ShapeRenderer in line mode.
 * begin opens the shape batch, processEntities adds shapes for each entity, and end flushes it.
 * Entities whose z follows y get a bar and a green circle, bordered and touchable entities get
 * circles of their radii, and seeking steerers get a small circle at their target.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelUtils;

import java.util.LinkedList;

public class DebugRenderSystem extends EntitySystem {
    @Mapper
    private ComponentMapper<Transform> transformMapper;
    @Mapper
    private ComponentMapper<Border> borderMapper;
    @Mapper
    private ComponentMapper<Touchable> touchableMapper;
    @Mapper
    private ComponentMapper<Steering> steeringMapper;

    final Vector2 targetPoint = new Vector2();
    OrthographicCamera camera = null;
    ShapeRenderer shapeRenderer = null;
    /**
     * Tracks the matched entities through inserted and removed; drawing uses the bag passed to
     * processEntities instead.
     */
    LinkedList<Entity> visibleEntities = new LinkedList<Entity>();

    public DebugRenderSystem(OrthographicCamera camera) {
        super(Aspect.getAspectForAll(Transform.class));
        this.camera = camera;
    }

    @Override
    protected void initialize() {
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    protected boolean checkProcessing() {
        // Always true, so shapes are drawn on every frame the world processes.
        return true;
    }

    @Override
    protected void begin() {
        // Refreshed each frame so the shapes follow camera movement and zoom.
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            Transform transform = transformMapper.get(e);
            Border border = borderMapper.getSafe(e);
            Touchable touchable = touchableMapper.getSafe(e);
            Steering steering = steeringMapper.getSafe(e);

            if (transform.isZFollowY()) {
                // A 40 by 4 bar centred on x, with its bottom edge at -z + dz - 2; e.g. x 100, z
                // 30, dz 5 gives a rectangle from (80, -27) to (120, -23).
                shapeRenderer.rect(transform.getX() - 20, -transform.getZ() + transform.getDz() - 2,
                        40, 4);
                shapeRenderer.setColor(Color.GREEN);
                shapeRenderer.circle(transform.getX(), transform.getY(), 15);
                // Colour goes back to white after each coloured shape, so uncoloured shapes stay
                // white.
                shapeRenderer.setColor(Color.WHITE);
            }
            if (border != null && border.getRadius() > 0) {
                shapeRenderer.circle(transform.getX(), transform.getY(), border.getRadius());
            }
            if (touchable != null && touchable.getRadius() > 0) {
                shapeRenderer.setColor(Color.RED);
                // The touch circle is offset from the entity position by dx and dy.
                shapeRenderer.circle(transform.getX() + touchable.getDx(), transform.getY() + touchable.getDy(),
                        touchable.getRadius());
                shapeRenderer.setColor(Color.WHITE);
            }
            if (steering != null && steering.isSeeking()) {
                // The target entity's live position is used only when it exists, is not flagged as
                // at its position, and LevelUtils reports it available; otherwise the stored
                // target coordinates are drawn.
                if (steering.getTarget() != null && !steering.isTargetAtPosition() && LevelUtils.isAvailable(steering.getTarget())) {
                    Transform targetTransform = transformMapper.get(steering.getTarget());
                    targetPoint.set(targetTransform.getX(), targetTransform.getY());
                } else {
                    targetPoint.set(steering.getTargetX(), steering.getTargetY());
                }

                shapeRenderer.circle(targetPoint.x, targetPoint.y, 5);
            }
        }
    }

    @Override
    protected void end() {
        shapeRenderer.end();
    }

    @Override
    protected void inserted(Entity e) {
        visibleEntities.add(e);
    }

    @Override
    protected void removed(Entity e) {
        visibleEntities.remove(e);
    }
}
