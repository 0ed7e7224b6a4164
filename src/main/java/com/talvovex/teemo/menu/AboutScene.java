/*
 * The constructor builds every actor once on a 960x640 stage; update advances its actions and
 * render draws it, and dispose frees the stage before the base scene.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * About box over the main menu: the about icon, the game version and the studio link, with the
 * about music playing. The menu music comes back when the menu is shown again.
 */
public class AboutScene extends ExtendedScene {
	private Stage stage = null;

	public AboutScene() {
		stage = new Stage(960, 640, false);
		// Centring the camera on (480, 320) maps stage coordinates onto the 960x640 screen with
		// the origin at the bottom left.
		stage.getCamera().position.set(480, 320, 0);
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		// A white tint keeps the image black, and its 0.7 alpha lets the menu show through dimly.
		black.setColor(1, 1, 1, 0.7f);
		stage.addActor(black);

		Image board = new Image(ResourceManager.levelTargetDialog);
		// Centred on the stage by subtracting half its size from the centre; a 400x300 board would
		// land at (280, 170).
		board.setPosition(480 - board.getWidth() / 2, 320 - board.getHeight() / 2);
		stage.addActor(board);

		Image icon = new Image(ResourceManager.button_about_up);
		icon.setPosition(480 - icon.getWidth() / 2, 420);
		stage.addActor(icon);

		Label versionLabel = new Label(S.VERSION_INFO
				+ Global.platformSpecific.getVersionName(),
				UiFactory.getLabelStyle32Troke());
		versionLabel.setPosition(480 - versionLabel.getWidth() / 2, 340);
		stage.addActor(versionLabel);

		Label linkLabel = new Label(S.DIALOG_HTTP_TALVOVEX,
				UiFactory.getLabelStyle32Nostroke());
		linkLabel.setPosition(480 - linkLabel.getWidth() / 2, 280);
		stage.addActor(linkLabel);

		// The button is sized to the OK image and has no text; clicking it runs a
		// SceneBackRunnable bound to this scene.
		TextButton button = UiFactory.createTextButtonClick(
				ResourceManager.button_ok_up.getRegionWidth(),
				ResourceManager.button_ok_up.getRegionHeight(), "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new SceneBackRunnable(this));
		button.setPosition(480 - button.getWidth() / 2, 120);
		stage.addActor(button);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		// Returning true reports the back request as handled.
		return true;
	}

	@Override
	public void dispose() {
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		AudioManager.setMusic(ResourceManager.about);
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
