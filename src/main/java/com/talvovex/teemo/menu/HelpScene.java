/*
 * Shows the help picture for a given level over a dimmed backdrop, with an OK button at the
 * bottom. The OK button and the back key each lead out of the scene.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class HelpScene extends ExtendedScene {

	private Stage stage = null;
	TextureRegion helpTexture = null;

	public HelpScene(int level) {
		stage = new Stage(960, 640, false);
		// The stage is added last among the input processors, unlike the result and pay scenes,
		// which add theirs first.
		addInputProcessorLast(stage);

		Image black = new Image(ResourceManager.black);
		black.setColor(1, 1, 1, 0.7f);
		stage.addActor(black);

		// The picture path comes from the level number, so level 3 loads data/help/3.png. The
		// image is centred on the point (480, 320).
		helpTexture = Helper.loadTextureRegion("data/help/" + level + ".png");
		Image img = new Image(helpTexture);
		img.setPosition(480 - img.getWidth() / 2, 320 - img.getHeight() / 2);
		stage.addActor(img);

		// The OK button hands this scene to a SceneBackRunnable and sits centred, 10 units above
		// the bottom.
		TextButton button = UiFactory
				.createTextButtonClick(
						ResourceManager.button_ok_up.getRegionWidth(),
						ResourceManager.button_ok_up.getRegionHeight(), "",
						ResourceManager.button_ok_up,
						ResourceManager.button_ok_down, new SceneBackRunnable(this));

		button.setPosition(480 - button.getWidth() / 2, 10);
		stage.addActor(button);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		// The help region was loaded only for this scene, so its whole backing texture is disposed
		// here.
		helpTexture.getTexture().dispose();
		stage.clear();
		stage.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}

}
