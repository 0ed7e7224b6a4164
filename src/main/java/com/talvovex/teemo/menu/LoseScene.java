/*
 * Game-over screen for story levels. Top and bottom strips slide in over 0.125 seconds, and the
 * bottom strip's sequence then starts PanelMoveRunnable, which slides the message panel in from
 * the left. The retry listener reloads the level and slides the panel off to the right, and a
 * delayed ClosePopupAction then closes the child scene. The panel, level and animDuration fields
 * are package-visible because those helper classes read them.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class LoseScene extends ExtendedScene {
	private Stage stage;
	private Image topImage;
	private Image bottomImage;
	Table panel;
	int level = 0;
	float animDuration = 0.5f;
	private String message = "";

	public LoseScene(int currentLevel, String message) {
		this.level = currentLevel;
		this.message = message;

		stage = new Stage(960, 640, false);
		// The camera is centred on (480, 320), so stage coordinates run from 0 to 960 and from 0
		// to 640.
		stage.getCamera().position.set(480, 320, 0);
		addInputProcessorFirst(stage);
		initLayout();
		initMessage();
		// The panel is 960 wide, so the x target is 480 - 480 = 0. The y target keeps the panel's
		// current height, which is the height of the bottom strip.
		animateIn(480 - panel.getWidth() / 2, panel.getY());

		Global.platformSpecific.analyticsLog("story_end_lose_level", "level_index", level);
	}

	protected void initLayout() {

		topImage = new Image(ResourceManager.gameover_up);
		// The top strip starts just above the screen and then moves down by its own height.
		topImage.setPosition(0, 640);
		stage.addActor(topImage);

		bottomImage = new Image(ResourceManager.gameover_bottom);
		bottomImage.setPosition(0, -bottomImage.getHeight());
		stage.addActor(bottomImage);

		float w, h;

		h = ResourceManager.uigameover.getRegionHeight();
		panel = new Table();
		panel.setSize(960, h);
		// The panel starts a full width off the left edge and rests on top of the bottom strip.
		panel.setPosition(-960, bottomImage.getHeight());
		panel.setBackground(new TextureRegionDrawable(ResourceManager.uigameover));

		Runnable runItem1 = new RetryLevelListener(this);

		w = ResourceManager.button_try_again_up.getRegionWidth();
		h = ResourceManager.button_try_again_up.getRegionHeight();
		TextButton retryButton = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_try_again_up, ResourceManager.button_try_again_down,
				runItem1);
		retryButton.setSize(w, h);
		// The buttons have negative y, so they hang below the panel and over the bottom strip.
		// Retry sits left of centre by its width plus 80, and map starts 80 to the right of
		// centre.
		retryButton.setPosition(panel.getWidth() / 2 - (retryButton.getWidth() + 80),
				-(retryButton.getHeight() + 40));
		panel.addActor(retryButton);

		Runnable mapAction = new OpenMapListener(this);

		w = ResourceManager.button_map_up.getRegionWidth();
		h = ResourceManager.button_map_up.getRegionHeight();
		TextButton mapButton = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_map_up, ResourceManager.button_map_down, mapAction);
		mapButton.setSize(w, h);
		mapButton.setPosition(panel.getWidth() / 2 + 80, -(mapButton.getHeight() + 40));
		panel.addActor(mapButton);

		stage.addActor(panel);

	}

	protected void animateIn(float x, float y) {
		topImage.addAction(Actions.moveTo(0, topImage.getY() - topImage.getHeight(), 0.125f));
		// Running the panel move only after the bottom strip has arrived makes the panel slide in
		// second.
		bottomImage.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.125f),
				Actions.run(new PanelMoveRunnable(this, x, y))));
	}

	/**
	 * This must run after initLayout, because it adds to the panel created there.
	 */
	protected void initMessage() {
		Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.font32NoStroke,
				Color.WHITE);
		Label labelResult = new Label(message, labelStyle);
		labelResult.setAlignment(Align.center);
		// The label starts at its preferred size, so (960 - width) / 2 centres the text across the
		// panel.
		labelResult.setPosition((960 - labelResult.getWidth()) / 2, 150);
		panel.addActor(labelResult);
	}

	/**
	 * Moves the panel over animDuration. A delay of the same length runs alongside it and then
	 * runs ClosePopupAction, so the scene closes as the slide ends.
	 */
	protected void movePanel(float targetX, float targetY) {
		panel.addAction(Actions.parallel(Actions.moveTo(targetX, targetY, animDuration,
				Interpolation.ExpOut.pow2In), Actions.delay(animDuration,
				new ClosePopupAction(this))));
	}

	@Override
	public void dispose() {
		// Hides floating ads on disposal, which undoes any shown in show().
		stage.dispose();
		Global.platformSpecific.hideFloatingAds();
		super.dispose();
	}

	@Override
	public boolean pause() {
		return true;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Stops the tower burning sound before the lose sound plays. Floating ads appear only from
		// level 5 upward, so level 4 shows none.
		AudioManager.StopMusicSound(ResourceManager.tower_burn);
		AudioManager.playSound(ResourceManager.loseSound);
		if (level >= 5) {
			Global.platformSpecific.showFloatingAds();
		}
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
