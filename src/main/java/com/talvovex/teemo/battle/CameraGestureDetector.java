/*
 * Gesture detector that adds mouse-wheel zoom and gates touch-up on CameraControlSystem's
 * manualControl flag. It writes that system's package-private fields directly.
 */
package com.talvovex.teemo.battle;

import com.badlogic.gdx.input.GestureDetector;

class CameraGestureDetector extends GestureDetector {
	final CameraControlSystem system;

	CameraGestureDetector(CameraControlSystem system, GestureListener listener) {
		super(listener);
		this.system = system;
	}

	@Override
	public boolean scrolled(int amount) {
		// Change zoom when mouse wheel scrolling
		system.pinchStartZoom = system.camera.zoom;
		// The wheel zooms about the camera's own centre, not the last touch.
		system.touchX = system.camera.position.x;
		system.touchY = system.camera.position.y;
		// Zoom becomes the start zoom divided by (1 − 0.1·amount): amount 1 gives start/0.9, a
		// slight zoom out, still clamped by zoom.
		system.zoom(1, 1 - amount * 0.1f);
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		system.manualControl = true;
		return super.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(float x, float y, int pointer, int button) {
		// After a pan or pinch, the release is consumed here and never reaches the base detector.
		if (system.manualControl == false) {
			return true;
		}
		return super.touchUp(x, y, pointer, button);
	}
}
