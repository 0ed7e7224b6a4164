/*
 * Payment choice dialog with cancel, card and message buttons on a board that slides in and out.
 * Each button gets a listener holding this scene. The card and cancel listeners close the dialog
 * through back(), and the message listener passes on preventUnderSceneUpdate to the dialog it
 * opens.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class PayDialogScene extends ExtendedScene {

	/**
	 * Returned by isPreventUnderSceneUpdate and passed to BuyOnlineDialog, so the dialog it opens
	 * uses the same setting.
	 */
	boolean preventUnderSceneUpdate = true;
	private Stage stage = null;
	private Group content = null;

	private Texture boardTexture = null;

	private float boardWidth = 0;
	private float boardHeight = 0;

	public PayDialogScene(boolean preventUnderSceneUpdate) {
		this.preventUnderSceneUpdate = preventUnderSceneUpdate;
		initViews();
		addButtons();
	}

	private void initViews() {
		stage = new Stage(960, 640, false);
		// The stage is added first among the input processors, so the dialog buttons get touches
		// before any later processor.
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		black.setColor(1, 1, 1, 0.6f);
		stage.addActor(black);

		// Unlike the other scenes, this loads its board texture straight from internal files and
		// owns it, so dispose() frees it.
		boardTexture = new Texture(Gdx.files.internal("data/component/board_pay.png"));
		boardWidth = boardTexture.getWidth();
		boardHeight = boardTexture.getHeight();

		content = new Group();
		content.setSize(boardWidth, boardHeight);
		// Centres the board. For a 500 by 300 texture, the position is (230, 170).
		content.setPosition((960 - boardWidth) * 0.5f, (640 - boardHeight) * 0.5f);

		Image bg = new Image(boardTexture);
		content.addActor(bg);

		stage.addActor(content);
	}

	public void addButtons() {
		Runnable cancelAction = new PayDialogCancelListener(this);
		float width = ResourceManager.button_cancel_down.getRegionWidth();
		float height = ResourceManager.button_cancel_down.getRegionHeight();
		TextButton cancelButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_cancel_up, ResourceManager.button_cancel_down,
				cancelAction);
		cancelButton.setSize(width, height);
		// The cancel button is centred horizontally and straddles the board's bottom edge, with
		// half of its height below it.
		cancelButton.setPosition((boardWidth - width) / 2, -height / 2);
		content.addActor(cancelButton);

		Runnable payAction = new PayCardListener(this);
		TextButton payButton = UiFactory.createTextButton("Thẻ cào", payAction);
		// Each text button is scaled from its created size, so a 100 by 40 button becomes 150 by
		// 60.
		payButton.setSize(payButton.getWidth() * 1.5f, payButton.getHeight() * 1.5f);
		payButton.setPosition(120, 100);
		content.addActor(payButton);

		Runnable messageAction = new OpenMessageListener(this);
		TextButton messageButton = UiFactory.createTextButton("Tin nhắn", messageAction);
		messageButton.setSize(messageButton.getWidth() * 1.5f, messageButton.getHeight() * 1.5f);
		// The message button sits 20 units above the board's midline, and the card button sits at
		// a fixed y = 100 below it.
		messageButton.setPosition(120, boardHeight / 2 + 20);
		content.addActor(messageButton);
	}

	@Override
	public boolean back() {
		// Closes the dialog as a child scene. The cancel and card listeners use this same path.
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		boardTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public boolean isPreventUnderSceneUpdate() {
		return preventUnderSceneUpdate;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public float transitionIn(TweenManager manager) {
		// Animates content from a target of 640 to its layout over 500. The return value of 500
		// matches the tween's duration.
		Tween.from(content, 3, 500).target(640).start(manager);
		return 500;
	}

	@Override
	public float transitionOut(TweenManager manager) {
		Tween.to(content, 3, 500).target(-640).start(manager);
		return 500;
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}

}
