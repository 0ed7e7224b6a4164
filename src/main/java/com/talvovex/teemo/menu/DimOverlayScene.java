/*
 * A translucent full-screen layer shown as a child scene. Any touch or the back key closes it, and
 * it shows floating ads while open and hides them when disposed.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;

public class DimOverlayScene extends ExtendedScene {

	private OrthographicCamera camera = null;
	private SpriteBatch batch = null;

	public DimOverlayScene() {
		// The camera uses the same 960 by 640 size as the other scenes' stages.
		camera = new OrthographicCamera(960, 640);
		batch = new SpriteBatch();
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		Global.platformSpecific.hideFloatingAds();
		batch.dispose();
	}

	@Override
	public void render() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Half alpha tints the black region, so the scene underneath stays visible but darkened.
		batch.setColor(1f, 1f, 1f, 0.5f);
		Helper.drawR(batch, ResourceManager.black, 0, 0);
		batch.end();
	}

	@Override
	public void show() {
		Global.platformSpecific.showFloatingAds();
	}

	/**
	 * Releasing a touch anywhere dismisses the overlay, because it calls back(), which closes the
	 * child scene.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		back();
		return true;
	}

	@Override
	public void update(float delta) {
		camera.update();
	}

}
