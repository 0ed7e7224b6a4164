/*
 * Drives an orthographic camera from touch gestures and plays a short focus animation. touchDown
 * stores the zoom and the world midpoint of pointers 0 and 1, zoom scales from those stored
 * values, and pan shifts the camera by the drag scaled by zoom. An entity with Transform and
 * FocusCameraAtBeginning starts a 0.3 s tween from the current position and zoom to the entity's
 * position at zoom 1, and the component is then removed so each entity triggers it once. Every
 * position change passes through moveCamera's edge clamp. Processing runs only while the tween has
 * time left.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.FocusCameraAtBeginning;
import com.talvovex.teemo.components.Transform;

public class CameraControlSystem extends EntitySystem implements GestureDetector.GestureListener {

	/**
	 * Larger zoom shows more of the map; pinch and wheel zoom stay within these bounds.
	 */
	private static final float ZOOM_MAX = 1.5f;
	private static final float ZOOM_MIN = 0.5f;
	private static final float FOCUS_DURATION = 0.3f;

	// ================================
	// PRIVATE FIELDS
	// ================================

	@Mapper
	private ComponentMapper<Transform> transformMapper;

	private final Vector3 touchPoint = new Vector3();

	/**
	 * Package-private, as are pinchStartZoom, touchX, touchY and manualControl, so
	 * CameraGestureDetector can read and write them.
	 */
	OrthographicCamera camera = null;
	private float mapWidth = 0;
	private float mapHeight = 0;
	float pinchStartZoom = 1;

	float touchX = 0;
	float touchY = 0;

	/**
	 * Cleared by pan and zoom and set again on each touch-down in CameraGestureDetector, which
	 * consumes touch-up while it is false.
	 */
	boolean manualControl = true;

	private float focusStartX = 0;
	private float focusStartY = 0;
	private float focusTargetX = 0;
	private float focusTargetY = 0;
	private float focusStartZoom = 0;
	/**
	 * Seconds left in the focus tween; -1 or 0 means none is running.
	 */
	private float focusRemaining = -1;

	// ================================
	// PUBLIC METHODS
	// ================================

	public CameraControlSystem(OrthographicCamera camera, float mapWidth, float mapHeight) {
		super(Aspect.getAspectForAll(Transform.class, FocusCameraAtBeginning.class));
		this.camera = camera;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
	}

	public GestureDetector createGestureDetector() {
		return new CameraGestureDetector(this, this);
	}

	/**
	 * Keeps the view inside the map, with margins that scale with zoom. At zoom 1 and mapWidth
	 * 2000, x is held to [480, 1520] and y to [212, mapHeight − 320]. The clamp is skipped only
	 * when both debug flags are set.
	 */
	private void moveCamera(float x, float y, float zoom) {
		// limiter
		if (!Global.DEBUG || !Global.DEBUG_FULL_CAMERA_CONTROLLING) {
			if (x < 480 * zoom) {
				x = 480 * zoom;
			} else if (x > mapWidth - 480 * zoom) {
				x = mapWidth - 480 * zoom;
			}
			if (y < 212 * zoom) {
				y = 212 * zoom;
			} else if (y > mapHeight - 320 * zoom) {
				y = mapHeight - 320 * zoom;
			}
		}
		camera.position.set(x, y, 0f);
	}

	@Override
	protected boolean checkProcessing() {
		return focusRemaining > 0;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	protected void initialize() {
		// Starts fully zoomed out and runs the clamp once on the initial position.
		camera.zoom = ZOOM_MAX;
		moveCamera(camera.position.x, camera.position.y, camera.zoom);
	}

	@Override
	protected void inserted(Entity e) {
		// A later entity restarts the tween from wherever the camera is now.
		Transform focusTransform = transformMapper.get(e);
		focusStartX = camera.position.x;
		focusStartY = camera.position.y;
		focusTargetX = focusTransform.getX();
		focusTargetY = focusTransform.getY();
		focusStartZoom = camera.zoom;
		focusRemaining = FOCUS_DURATION;
		// Removing the component and calling changedInWorld drops the entity from this system's
		// aspect, so the focus happens only once.
		e.removeComponent(FocusCameraAtBeginning.class);
		e.changedInWorld();
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Move camera when one finger drag
		float zoom = camera.zoom;
		// deltaX is subtracted and deltaY added because screen y grows downward. Scaling by zoom
		// keeps content under the finger at any zoom.
		moveCamera(camera.position.x - deltaX * zoom, camera.position.y + deltaY * zoom, zoom);
		manualControl = false;
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		float delta = world.getDelta();
		if (focusRemaining > 0) {
			focusRemaining -= delta;
			if (focusRemaining < 0) {
				focusRemaining = 0;
			}
			// percent runs from 0 to 1. A first frame with delta 0.1 leaves 0.2 s, so percent is
			// 1/3, and zoom goes from 1.5 to 1.5 − 0.5/3 ≈ 1.33. Clamping the remaining time to 0
			// makes the last frame land exactly on the target at zoom 1.
			float percent = 1 - focusRemaining / FOCUS_DURATION;
			camera.zoom = focusStartZoom + (1 - focusStartZoom) * percent;
			moveCamera(focusStartX + (focusTargetX - focusStartX) * percent,
					focusStartY + (focusTargetY - focusStartY) * percent,
					camera.zoom);
		}
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Store zoom and center point when two fingers touch screen
		pinchStartZoom = camera.zoom;
		// Reads pointers 0 and 1 directly and unprojects their midpoint into world coordinates for
		// zoom to centre on.
		camera.unproject(touchPoint.set((Gdx.input.getX(0) + Gdx.input.getX(1)) / 2, (Gdx.input.getY(0) + Gdx.input.getY(1)) / 2, 0));
		touchX = touchPoint.x;
		touchY = touchPoint.y;
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		// Change zoom based on touching length when pinching
		camera.zoom = initialDistance / distance * pinchStartZoom;
		if (camera.zoom > ZOOM_MAX) {
			camera.zoom = ZOOM_MAX;
		} else if (camera.zoom < ZOOM_MIN) {
			camera.zoom = ZOOM_MIN;
		}
		moveCamera(touchX, touchY, camera.zoom);
		manualControl = false;
		return false;
	}

}
