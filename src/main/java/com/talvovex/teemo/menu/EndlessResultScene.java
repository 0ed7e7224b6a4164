/*
 * Builds the result board shown at the end of an endless run. The constructor takes the final
 * wave, enemy skill, activity time and score, puts a dimmed backdrop and a centred board on a 960
 * by 640 stage, and attaches home, share, replay and submit buttons whose listeners keep a
 * reference back to this scene. Score submission reads totalScore and removes submitButton through
 * that reference, so both fields are package-visible. The board slides in and out through the
 * TweenManager that the scene transitions pass in.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class EndlessResultScene extends ExtendedScene {

	private Texture backgroundTexture;
	private Texture titleTexture;
	private Stage stage;
	private Group content = null;

	private int lastWave = 0;
	private int enemySkill = 0;
	private float activityTime = 0f;
	/**
	 * Held in an EncryptInt instead of a plain int. SubmitScoreRunnable reads it through its
	 * listener's owner when it posts the score.
	 */
	EncryptInt totalScore = new EncryptInt(0);

	private float boardWidth = 0;
	private float boardHeight = 0;

	/**
	 * Kept as a field so a successful submission can remove the button from the board.
	 */
	TextButton submitButton = null;

	public EndlessResultScene(int lastWave, int enemySkill, float activityTime, int totalScore) {
		this.totalScore.set(totalScore);
		this.activityTime = activityTime;
		this.enemySkill = enemySkill;
		this.lastWave = lastWave;

		stage = new Stage(960, 640, false);
		// The stage is added first among the input processors, so its buttons get touches before
		// any later processor.
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		black.setColor(1, 1, 1, 0.6f);
		stage.addActor(black);

		// Order matters: initBoard creates content and sets boardWidth and boardHeight, and the
		// buttons and labels are placed on content using those sizes.
		initBoard();
		initButtons();
		initLabels();

		Global.platformSpecific.analyticsLog("endless_end", "last_wave", this.lastWave,
				"total_score", this.totalScore.get());
	}

	protected void initBoard() {
		backgroundTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");
		titleTexture = ResourceManager.createTextureSmoth("data/component/result_title.png");
		boardWidth = backgroundTexture.getWidth();
		boardHeight = backgroundTexture.getHeight();

		content = new Group();
		content.setSize(boardWidth, boardHeight);
		// Centres the board and lifts it 20 units. For a 600 by 400 texture, x = (960-600)/2 = 180
		// and y = (640-400)/2 + 20 = 140.
		content.setPosition((960 - boardWidth) / 2, (640 - boardHeight) / 2 + 20);

		stage.addActor(content);

		Image bg = new Image(backgroundTexture);
		content.addActor(bg);

		Image title = new Image(titleTexture);
		// Centred horizontally. Its y is the board height minus half the title's height, so the
		// lower half of the title overlaps the board's top edge and the upper half sits above it.
		title.setPosition((boardWidth - title.getWidth()) / 2, boardHeight - title.getHeight() / 2);

		content.addActor(title);
	}

	protected void initButtons() {

		float height;
		float width;

		Runnable homeAction = new EndlessResultHomeListener(this);
		width = ResourceManager.button_main_down.getRegionWidth();
		height = ResourceManager.button_main_down.getRegionHeight();
		TextButton homeButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_main_up, ResourceManager.button_main_down, homeAction);
		homeButton.setSize(width, height);
		// The three lower buttons sit 80 units below the board's bottom. Home sits left of centre
		// by its own width plus 100, share is centred, and replay starts 100 to the right of
		// centre.
		homeButton.setPosition(boardWidth / 2 - (homeButton.getWidth() + 100), -80);
		content.addActor(homeButton);

		Runnable shareAction = new ShareScreenshotListener(this);
		width = ResourceManager.button_share_down.getRegionWidth();
		height = ResourceManager.button_share_down.getRegionHeight();
		TextButton shareButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_share_up, ResourceManager.button_share_down, shareAction);
		shareButton.setSize(width, height);
		shareButton.setPosition(boardWidth / 2 - width / 2, -80);
		content.addActor(shareButton);

		Runnable replayAction = new ReplayLevelListener(this);
		width = ResourceManager.button_replay_down.getRegionWidth();
		height = ResourceManager.button_replay_down.getRegionHeight();
		TextButton replayButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_replay_up, ResourceManager.button_replay_down, replayAction);
		replayButton.setSize(width, height);
		replayButton.setPosition(boardWidth / 2 + 100, -80);
		content.addActor(replayButton);

		Runnable submitAction = new SubmitScoreListener(this);
		width = ResourceManager.button_submit_down.getRegionWidth();
		height = ResourceManager.button_submit_down.getRegionHeight();
		submitButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_submit_up, ResourceManager.button_submit_down, submitAction);
		submitButton.setSize(width, height);
		// Submit sits inside the board, 40 units above its bottom, centred horizontally.
		submitButton.setPosition(boardWidth / 2 - width / 2, 40);
		content.addActor(submitButton);
	}

	protected void initLabels() {
		Label label;
		// Each label is the prefix text followed by its value, left-aligned at x = 100. The labels
		// step down from y = 400 to y = 170 in board coordinates.
		label = new Label(S.gameover_endless_current_wave + lastWave, UiFactory.getLabelStyle32Nostroke());
		label.setAlignment(Align.left);
		label.setPosition(100, 400);
		content.addActor(label);

		label = new Label(S.gameover_endless_enemy_skill + enemySkill, UiFactory.getLabelStyle32Nostroke());
		label.setAlignment(Align.left);
		label.setPosition(100, 340);
		content.addActor(label);

		// The activity time is shown after an "x " marker, for example "x 1.5" for a value of 1.5.
		label = new Label(S.gameover_endless_activity_time + "x " + activityTime, UiFactory.getLabelStyle32Nostroke());
		label.setAlignment(Align.left);
		label.setPosition(100, 260);
		content.addActor(label);

		label = new Label(S.gameover_endless_total_score + totalScore.get(), UiFactory.getLabelStyle32Nostroke());
		label.setAlignment(Align.left);
		label.setPosition(100, 170);
		content.addActor(label);
	}

	/**
	 * Both textures were created here, so they are disposed here, along with the stage, before the
	 * base class cleans up.
	 */
	@Override
	public void dispose() {
		backgroundTexture.dispose();
		titleTexture.dispose();
		stage.dispose();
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
		// Each time the board is shown, it plays the lose sound and requests popup ads.
		AudioManager.playSound(ResourceManager.loseSound);
		Global.platformSpecific.showPopupAds(20);
	}

	@Override
	public float transitionIn(TweenManager manager) {
		// Animates content from a target of 740 to its current layout over 500. The return value
		// of 500 matches the tween's duration.
		Tween.from(content, 3, 500).target(740).start(manager);
		return 500;
	}

	@Override
	public float transitionOut(TweenManager manager) {
		// Moves content toward -640 over 500, and again returns that duration.
		Tween.to(content, 3, 500).target(-640).start(manager);
		return 500;
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
