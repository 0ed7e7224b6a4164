/*
 * Shows a modal message box: a stage of 960x640 holds a centred dialog image, a title, a wrapped
 * content label and an OK button. The button runs SceneBackRunnable with this scene, and back
 * closes the child scene through Director; update advances the stage and render draws it.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class MessageDialogScene extends ExtendedScene {
	private Stage stage = null;

	public MessageDialogScene(String title, String content) {
		// The stage uses the same 960x640 space as the level camera, so the constants below centre
		// items at x 480.
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		// BackGround UI
		Image image = new Image(ResourceManager.levelTargetDialog);
		image.setPosition(480 - image.getWidth() / 2,
				320 - image.getHeight() / 2);
		stage.addActor(image);

		// Dialog title
		Label labelTitle = new Label(title, UiFactory.getLabelStyle32Troke());
		labelTitle.setPosition(480 - labelTitle.getWidth() / 2, 440);
		stage.addActor(labelTitle);

		// Detail Information
		Label labelDetail = new Label(content,
				UiFactory.getLabelStyle32Nostroke());
		labelDetail.setWrap(true);
		// Wrapping at 460 starting from x 250 keeps the text between 250 and 710, inside the
		// dialog area centred on the screen.
		labelDetail.setWidth(460);
		labelDetail.setPosition(250, 320);
		stage.addActor(labelDetail);

		// Button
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
		return true;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float dt) {
		stage.act(dt);
	}
}
