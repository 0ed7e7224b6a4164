/*
 * Pause overlay for a networked match: a half-transparent black layer under a centred panel that
 * holds a pause message and a quit button. The constructor builds the stage first, then the
 * background and panel, then the label and button, because the last two position themselves
 * against the panel's size. The kryonet connection is kept so QuitMultiplayerRunnable can send on
 * it before switching to the main menu. back() returns true, so the back key does not leave this
 * scene; only the quit button does.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;

public class MultiplayerPauseScene extends ExtendedScene {
	/**
	 * Used only by QuitMultiplayerRunnable.
	 */
	Connection connection = null;

	public MultiplayerPauseScene(Connection connection) {
		super();
		this.connection = connection;
		initStage();
		// Must run before initTitleLabel and initQuitButton, which read panel's width and height;
		// before this call panel is still null.
		initBackground();
		initTitleLabel();
		initQuitButton();
	}

	private Stage stage = null;
	private Group panel = null;

	protected void initStage() {
		stage = new Stage(960f, 640f, false);
		addInputProcessorFirst(stage);
	}

	protected void initBackground() {
		Image dimBg = new Image(ResourceManager.black);
		// White tint with alpha 0.5 leaves the black image at half opacity, which dims whatever is
		// drawn below it.
		dimBg.setColor(1, 1, 1, 0.5f);
		stage.addActor(dimBg);

		float panelWidth = ResourceManager.pauseBase.getRegionWidth();
		float panelHeight = ResourceManager.pauseBase.getRegionHeight();

		panel = new Group();
		panel.setSize(panelWidth, panelHeight);
		// Centres the panel on the 960x640 stage; 480 and 320 are half the stage's width and
		// height.
		panel.setPosition(480f - panelWidth / 2,
				320f - panelHeight / 2);

		Image bg = new Image(ResourceManager.pauseBase);
		panel.addActor(bg);

		stage.addActor(panel);
	}

	@Override
	public boolean back() {
		// could not exit this scene
		return true;
	}

	protected void initQuitButton() {
		float buttonWidth = ResourceManager.button_quit_down.getRegionWidth();
		float buttonHeight = ResourceManager.button_quit_down.getRegionHeight();
		TextButton quitButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_quit_up,
				ResourceManager.button_quit_down,
				new QuitMultiplayerRunnable(this));
		quitButton.setSize(buttonWidth, buttonHeight);
		// Centred horizontally, with y at minus half the button height, so the button straddles
		// the panel's bottom edge.
		quitButton.setPosition(
				(panel.getWidth() - quitButton.getWidth()) / 2 - 0, -quitButton
						.getHeight() / 2);
		panel.addActor(quitButton);
	}

	protected void initTitleLabel() {
		Label labelTitle = new Label(S.MESSAGE_PAUSE_MULTIPLAYER,
				UiFactory.getLabelStyle32Nostroke());
		labelTitle.setPosition(
				(panel.getWidth() - labelTitle.getWidth()) / 2,
				(panel.getHeight() - labelTitle.getHeight()) / 2);
		panel.addActor(labelTitle);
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
