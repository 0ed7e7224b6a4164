/*
 * Draws a HUD laid out in a fixed virtual width and height. It temporarily moves the batch
 * transform to the camera centre, scales it so the virtual size fills the viewport at the current
 * zoom, calls the drawer, and restores the saved matrix.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Hud extends Component {
	
	public static interface HudDrawer {
		public void draw(SpriteBatch batch, float width, float height);
	}
	
	float width = 0;
	float height = 0;
	HudDrawer hudDrawer = null;
	

	public Hud(float width, float height, HudDrawer hudDrawer) {
		super();
		this.width = width;
		this.height = height;
		this.hudDrawer = hudDrawer;
	}
	
	public void draw(OrthographicCamera camera, SpriteBatch batch) {
		// A copy is taken because translate and scale below mutate the batch's own matrix in
		// place.
		Matrix4 matrix = batch.getTransformMatrix().cpy();
		// E.g. viewport 800 wide, HUD 400 wide, zoom 1 gives x scale 2, so a HUD unit spans two
		// world units; the origin sits at the camera centre.
		batch.setTransformMatrix(batch.getTransformMatrix()
				.translate(camera.position.x, camera.position.y, 0.0f)
				.scale(
						camera.viewportWidth / width * camera.zoom, 
						camera.viewportHeight / height * camera.zoom, 
						1));

		hudDrawer.draw(batch, width, height);

		batch.setTransformMatrix(matrix);

	}
	
}
