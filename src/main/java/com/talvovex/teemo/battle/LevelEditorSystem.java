/*
 * Level editor driven by input: it places, moves, deletes and inspects entities that have
 * Transform, Editing and ProduceDefComponent, and edits a circle list for spawn places, parking
 * places and static obstacles. The world never runs its per-entity processing; the system keeps
 * its own entity list through inserted and removed, and the input callbacks and render read that
 * list. The caller chooses behaviour with setMode and the type, side, decoration and circle
 * setters, and must call render itself. collectProduceDefs turns the current entities back into
 * ProduceDefs at their edited positions.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Editing;
import com.talvovex.teemo.components.ProduceDefComponent;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

public class LevelEditorSystem extends EntitySystem implements InputProcessor {
    /**
     * Pixel distance that a control-drag must exceed on both axes before touchUp reports the
     * release as consumed.
     */
    private final static int DRAG_THRESHOLD = 10;

    /**
     * Receives the properties map of the entity clicked in ProduceDefEditor mode.
     */
    public static interface PropertiesListener {
        void onProperties(HashMap<String, Any> properties);
    }

    public static enum EditorMode {
        None, Add, Move, Delete, StaticObstaclesEditor, ParkingPlacesEditor, SpawnPlacesEditor, ProduceDefEditor,
    }

    @Mapper
    ComponentMapper<Transform> transformMapper;
    @Mapper
    private ComponentMapper<Editing> editingMapper;
    @Mapper
    private ComponentMapper<ProduceDefComponent> produceDefMapper;
    @Mapper
    private ComponentMapper<Visual> visualMapper;

    private final Vector3 tmpVector3 = new Vector3();
    private final Vector2 tmpVector2 = new Vector2();

    private EntityFactory entityFactory = null;
    private OrthographicCamera camera = null;
    private int screenX = 0;
    private int screenY = 0;
    private PropertiesListener listener = null;

    private SpriteBatch batch = null;
    private ShapeRenderer shapeRenderer = null;

    private LinkedList<Entity> entities = new LinkedList<Entity>();
    /**
     * Created in initialize; findEntityAt sorts the entity list by it so that hits are tested in
     * ascending z order.
     */
    private Comparator<Entity> zComparator = null;

    private EditorMode mode = EditorMode.None;
    private ProduceDef.ProductType productType = ProduceDef.ProductType.Error;
    private int productSide = 0;
    private DecorationType decorationType = DecorationType.Error;
    private Entity draggedEntity = null;
    /**
     * Supplied by setCircles and edited in place by adds, removals, drags and scrolling; circle
     * editing does nothing while it is null.
     */
    private ArrayList<CircleData> circles = null;
    /**
     * Circle under the last touch; touchDragged moves it and touchUp clears it.
     */
    private CircleData selectedCircle = null;

    // Drag stuff
    private int dragStartX = 0;
    private int dragStartY = 0;
    /**
     * Camera position at the control-click; the pan offset is added to this origin, not to the
     * current position, so repeated drag events do not build up.
     */
    private float cameraStartX = 0;
    private float cameraStartY = 0;
    /**
     * Set once a control-drag moves the camera; touchUp clears it only for a drag that passed the
     * threshold.
     */
    private boolean panning = false;

    @SuppressWarnings("unchecked")
    public LevelEditorSystem(EntityFactory entityFactory, OrthographicCamera camera, int screenX, int screenY) {
        super(Aspect.getAspectForAll(Transform.class, Editing.class, ProduceDefComponent.class));
        this.entityFactory = entityFactory;
        this.camera = camera;
        this.screenX = screenX;
        this.screenY = screenY;

        // A zoom above 1 shows more of the world, so the editor opens zoomed out.
        camera.zoom = 1.5f;
    }

    @Override
    protected boolean checkProcessing() {
        // False, so processEntities never runs; all work happens in the input callbacks and in
        // render.
        return false;
    }

    @Override
    protected void initialize() {
        // The comparator and renderers exist only after the world initializes the system, so
        // render and picking must not run before that.
        zComparator = new ZOrderComparator(this);
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
    }

    @Override
    protected void inserted(Entity e) {
        entities.add(e);

    }

    @Override
    protected void removed(Entity e) {
        entities.remove(e);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Converts the touch to world coordinates in tmpVector3; every branch below uses that
        // point.
        camera.unproject(tmpVector3.set(screenX, screenY, 0));

        // Holding left control overrides every mode and only records the origin for a pan.
        if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT)) {
            dragStartX = screenX;
            dragStartY = screenY;
            cameraStartX = camera.position.x;
            cameraStartY = camera.position.y;
            panning = false;
        } else if (mode == EditorMode.Add) {
            // A new definition is built at the touch point with the current type and side;
            // decorations also store their type under a fixed property key.
            ProduceDef pd = new ProduceDef(productType, productSide, tmpVector3.x, tmpVector3.y);
            if (productType == ProduceDef.ProductType.Decoration) {
                pd.properties.put("doNOTchange_decoration_type", new Any(decorationType.toString()));
            }
            entityFactory.create(pd, true).addToWorld();
        } else if (mode == EditorMode.Move) {
            // The picked entity is the first one in ascending z whose select radius covers the
            // point, or null if none does.
            draggedEntity = findEntityAt(tmpVector3.x, tmpVector3.y);
        } else if (mode == EditorMode.ProduceDefEditor) {
            // Nothing happens when no listener is set or no entity is hit.
            if (listener != null) {
                Entity e = findEntityAt(tmpVector3.x, tmpVector3.y);
                if (e != null) {
                    listener.onProperties(produceDefMapper.get(e).getProperties());
                }
            }
        } else if (mode == EditorMode.Delete) {
            Entity e = findEntityAt(tmpVector3.x, tmpVector3.y);
            if (e != null) {
                e.deleteFromWorld();
            }
        } else if (circles != null
                && (mode == EditorMode.SpawnPlacesEditor || mode == EditorMode.ParkingPlacesEditor || mode == EditorMode.StaticObstaclesEditor)) {
            // A right click without left shift adds a circle of radius 50. Any other click selects
            // the first circle that contains the point, and a right click with shift deletes that
            // circle.
            if (button == Input.Buttons.RIGHT && !Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT)) {
                circles.add(new CircleData(tmpVector3.x, tmpVector3.y, 50));
            } else {
                selectedCircle = null;
                for (CircleData cd : circles) {
                    tmpVector2.set(cd.ox, cd.oy).sub(tmpVector3.x, tmpVector3.y);
                    // The test is inclusive; e.g. a circle at (100, 100) with radius 50 is hit by
                    // a touch at (130, 140), whose distance is exactly 50.
                    if (tmpVector2.len() <= cd.radius) {
                        selectedCircle = cd;
                        break;
                    }
                }
                if (button == Input.Buttons.RIGHT && Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) && selectedCircle != null) {
                    circles.remove(selectedCircle);
                    selectedCircle = null;
                }
            }
        }
        // Returns false so that other input processors also receive the touch.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any release ends an entity drag or a circle drag.
        draggedEntity = null;
        selectedCircle = null;
        // The release is consumed only when the pan moved more than 10 pixels on both x and y;
        // otherwise it passes on and panning is left unchanged.
        if (panning && Math.abs(dragStartX - screenX) > DRAG_THRESHOLD && Math.abs(dragStartY - screenY) > DRAG_THRESHOLD) {
            panning = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        camera.unproject(tmpVector3.set(screenX, screenY, 0));

        // Pans only while no entity or circle is being dragged. x subtracts the screen movement
        // and y adds it because screen y grows downward; e.g. camera (0, 0) with a drag from (100,
        // 100) to (150, 80) gives (-50, -20).
        if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) && draggedEntity == null && selectedCircle == null) {
            panning = true;
            float x = cameraStartX + dragStartX - screenX;
            float y = cameraStartY + screenY - dragStartY;
            camera.position.set(x, y, 0);
        } else if (mode == EditorMode.Move && draggedEntity != null) {
            // The entity centre is set to the cursor position, not kept at an offset from where it
            // was grabbed.
            transformMapper.get(draggedEntity).setXY(tmpVector3.x, tmpVector3.y);
        }

        // Checked separately from the branches above, so a selected circle follows the cursor in
        // the three circle modes.
        if (selectedCircle != null
                && (mode == EditorMode.SpawnPlacesEditor || mode == EditorMode.ParkingPlacesEditor || mode == EditorMode.StaticObstaclesEditor)) {
            selectedCircle.ox = tmpVector3.x;
            selectedCircle.oy = tmpVector3.y;
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        // Resizes the first circle under the mouse by 5 per scroll unit, with a minimum radius of
        // 1; e.g. radius 3 scrolled by -1 gives -2, which is clamped to 1.
        if (circles != null
                && (mode == EditorMode.SpawnPlacesEditor || mode == EditorMode.ParkingPlacesEditor || mode == EditorMode.StaticObstaclesEditor)) {
            // scrolled supplies no position, so the current pointer position is unprojected
            // instead.
            camera.unproject(tmpVector3.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            for (CircleData cd : circles) {
                tmpVector2.set(cd.ox, cd.oy).sub(tmpVector3.x, tmpVector3.y);
                if (tmpVector2.len() <= cd.radius) {
                    cd.radius += amount * 5;
                    if (cd.radius < 1) {
                        cd.radius = 1;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Must be called by the owner each frame, because the system's own processing is disabled.
     */
    public void render() {
        // Draw the circles...
        if (circles != null
                && (mode == EditorMode.SpawnPlacesEditor || mode == EditorMode.ParkingPlacesEditor || mode == EditorMode.StaticObstaclesEditor)) {
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            for (CircleData cd : circles) {
                shapeRenderer.circle(cd.ox, cd.oy, cd.radius);
            }
            shapeRenderer.end();
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            int i = 0;
            for (CircleData c : circles) {
                // Each circle is labelled with its current index in the list, so the labels shift
                // after a removal.
                Helper.drawTextR(batch, ResourceManager.font32Stroke, i + "", Helper.SimpleAlign.CENTER, Color.WHITE, c.ox, c.oy, 1, 1);
                i += 1;
            }
            batch.end();
        }
        // Holding F1 outlines each entity's select radius.
        if (Gdx.input.isKeyPressed(Input.Keys.F1)) {
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            for (Entity e : entities) {
                Transform transform = transformMapper.get(e);
                Editing editing = editingMapper.get(e);
                shapeRenderer.circle(transform.getX(), transform.getY(), editing.getSelectRadius());
            }
            shapeRenderer.end();
        }
    }

    public void setProductSide(int side) {
        productSide = side;
    }

    private Entity findEntityAt(float x, float y) {
        // Sorts the shared list in place on every lookup, so the list order changes as z values
        // change.
        Collections.sort(entities, zComparator);
        for (Entity e : entities) {
            Transform transform = transformMapper.get(e);
            Editing editing = editingMapper.get(e);
            tmpVector2.set(transform.getX(), transform.getY()).sub(x, y);
            if (tmpVector2.len() <= editing.getSelectRadius()) {
                return e;
            }
        }
        return null;
    }

    public void setListener(PropertiesListener listener) {
        this.listener = listener;
    }

    public void setMode(EditorMode mode) {
        this.mode = mode;
    }

    public void setDecorationType(DecorationType type) {
        decorationType = type;
    }

    public void setProductType(ProduceDef.ProductType type) {
        productType = type;
    }

    public void setCircles(ArrayList<CircleData> circles) {
        this.circles = circles;
    }

    public EditorMode getMode() {
        return mode;
    }

    /**
     * Clears the given list, then adds one ProduceDef per entity, writing the entity's current
     * transform position into it.
     */
    public void collectProduceDefs(ArrayList<ProduceDef> produceDefs) {
        produceDefs.clear();
        for (Entity e : entities) {
            ProduceDef pd = produceDefMapper.get(e).getProduceDef();
            Transform transform = transformMapper.get(e);
            pd.x = transform.getX();
            pd.y = transform.getY();
            produceDefs.add(pd);
        }
    }

    public int getProductSide() {
        return productSide;
    }

}
