package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * LAN menu: find a match lists the hosts on the same wifi, wait for opponent makes this device a
 * host that the first joiner plays against. showNote is true when coming from the main menu, where
 * the "same wifi" note opens unless the player turned it off.
 */
public class MainMenuScene extends ExtendedScene {
	private Stage stage = null;
	private TextureRegion backgroundRegion = null;
	private TextButton findMatchButton = null;
	private TextButton waitOpponentButton = null;
	private Label waitingLabel = null;
	private boolean showNote = false;
	private boolean waiting = false;

	public MainMenuScene(boolean showNote) {
		this.showNote = showNote;

		backgroundRegion = Helper.loadTextureRegion("data/bg_menu.jpg");
		stage = new Stage(960f, 640f, false);
		addInputProcessorFirst(stage);
		stage.addActor(new Image(backgroundRegion));

		// The two buttons are stacked in the middle of the screen, 20 units apart.
		float width = ResourceManager.button_findmatch_up.getRegionWidth();
		float height = ResourceManager.button_findmatch_up.getRegionHeight();
		findMatchButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_findmatch_up, ResourceManager.button_findmatch_down,
				new Runnable() {
					@Override
					public void run() {
						Director.changeScene(new HostListScene());
					}
				});
		findMatchButton.setPosition((960f - width) / 2, 320f + 10f);
		stage.addActor(findMatchButton);

		width = ResourceManager.button_waitopponent_up.getRegionWidth();
		height = ResourceManager.button_waitopponent_up.getRegionHeight();
		waitOpponentButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_waitopponent_up, ResourceManager.button_waitopponent_down,
				new Runnable() {
					@Override
					public void run() {
						setWaiting(true);
					}
				});
		waitOpponentButton.setPosition((960f - width) / 2, 320f - (height + 10f));
		stage.addActor(waitOpponentButton);

		waitingLabel = new Label("", UiFactory.getLabelStyle32Troke());
		waitingLabel.setWidth(600);
		waitingLabel.setWrap(true);
		waitingLabel.setAlignment(Align.center);
		waitingLabel.setPosition((960f - 600) / 2, 320f);
		waitingLabel.setVisible(false);
		stage.addActor(waitingLabel);

		width = ResourceManager.buttonBack_up.getRegionWidth();
		height = ResourceManager.buttonBack_up.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new SceneBackRunnable(this));
		backButton.setPosition(10, 10);
		stage.addActor(backButton);
	}

	/**
	 * While waiting, the buttons give way to the waiting message with this device's ID, which the
	 * opponent finds in the host list.
	 */
	void setWaiting(boolean waiting) {
		this.waiting = waiting;
		Global.multiplayer.setWaitingForOpponent(waiting);
		findMatchButton.setVisible(!waiting);
		waitOpponentButton.setVisible(!waiting);
		waitingLabel.setText(S.massage_waiting_opponent + "\nID: " + Global.multiplayer.getDeviceMID());
		waitingLabel.setVisible(waiting);
	}

	@Override
	public boolean back() {
		if (waiting) {
			setWaiting(false);
		} else {
			Director.changeScene(new MainMenuScreen());
		}
		return true;
	}

	@Override
	public void show() {
		// Once per scene: show() runs again when the note closes.
		if (showNote) {
			showNote = false;
			// isShowNoteFindMatch is true once the player chose not to see the note again.
			if (!Config.isShowNoteFindMatch()) {
				Director.setChildScene(new NoteDialogScene());
			}
		}
	}

	@Override
	public void dispose() {
		Global.multiplayer.setWaitingForOpponent(false);
		backgroundRegion.getTexture().dispose();
		stage.dispose();
		super.dispose();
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
