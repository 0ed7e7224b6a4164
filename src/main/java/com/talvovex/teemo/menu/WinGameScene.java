/*
 * Shows the level-complete screen and saves the result. The constructor adds the four stats into a
 * score, builds the stage with the result table parked off-screen to the left, and grades one to
 * three stars. It then starts the top and bottom banners sliding in and saves the best stars, best
 * score and next-level unlock. When the bottom banner arrives, MoveResultTableRunnable gets the
 * table's target position; star animations chain through FirstStarShownAction and
 * SecondStarShownAction. show() acts once: it plays the win sound, may show an ad, and on a first
 * win opens the free-win wheel after three seconds.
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.UiFactory;

public class WinGameScene extends ExtendedScene {
	private Image wingameTop;
	private Image wingameBottom;
	/**
	 * Read directly by ShareSuccessRunnable to queue the reward dialog.
	 */
	Stage stage;
	/**
	 * Read by ReplayLevelRunnable for its current y when sliding it away.
	 */
	Table resultTable;
	private Image starOne;
	private Image starTwo;
	private Image starThree;
	/**
	 * Seconds for the result table's slide in moveResultTable, and the delay before its WaitAction
	 * runs.
	 */
	float animDuration = 0.5f;
	/**
	 * Level being shown; replay, next level and the unlock step all key on this index.
	 */
	int levelIndex = 0;
	private int totalScore = 0;
	private int statOne = 0;
	private int statTwo = 0;
	private int statThree = 0;
	private int statFour = 0;
	private int starCount = 0;
	private int statFive = 0;
	private int statSix = 0;
	private int pendingFrames = 30;
	private int pendingCount = 0;
	/**
	 * Removed by ShareSuccessRunnable after a successful share; null until initButtons runs.
	 */
	TextButton shareButton = null;
	/**
	 * Guards show() so that the sound, ad and free-win dialog fire only once per scene, even if
	 * show() is called again.
	 */
	private boolean shown = false;
	/**
	 * Set only when this level's saved score was 0 before this win; it gates the free-win dialog
	 * and holds back sharing until rewardShown.
	 */
	boolean firstTimeWin = false;
	boolean rewardShown = false;
	/**
	 * Dimming layer toggled by the share callbacks; it is added after the result table, so it
	 * draws above it.
	 */
	Image loadingOverlay = null;

	public WinGameScene(final int levelIndex, final int statOne,
			final int statTwo, final int statThree, final int statFour,
			final int upgradeMainHouse) {
		// The chapter and the sub-index within it are worked out from levelIndex and passed on as
		// statFive and statSix for display.
		this(levelIndex, statOne, statTwo, statThree, statFour,
				upgradeMainHouse, LevelHelper.getChapterFromLevelIndex(
						levelIndex),
				LevelHelper.getLevelSubIndexFromLevelIndex(levelIndex));
	}

	private WinGameScene(final int levelIndex, final int statOne,
			final int statTwo, final int statThree, final int statFour,
			final int upgradeMainHouse, final int statFive, final int statSix) {
		AudioManager.StopMusicSound(ResourceManager.tower_burn);
		this.levelIndex = levelIndex;
		// For example, stats 2000, 2500, 1500 and 1000 give 7000, which is two stars below.
		this.totalScore = statOne + statTwo + statThree + statFour;
		this.statOne = statOne;
		this.statTwo = statTwo;
		this.statThree = statThree;
		this.statFour = statFour;
		this.statFive = statFive;
		this.statSix = statSix;
		stage = new Stage(960f, 640f, false);
		// Centres the camera on the 960x640 virtual area so actor coordinates start at the
		// bottom-left corner.
		stage.getCamera().position.set(480f, 320f, 0);
		addInputProcessorFirst(stage);

		Image imageBackground = new Image(ResourceManager.black);
		// An alpha action with no duration sets 0.6 on its first act, so the black image becomes a
		// 60% dim over the game.
		imageBackground.addAction(Actions.alpha(0.6f));
		stage.addActor(imageBackground);
		// initButtons must come first: it creates resultTable and labelStyle, which initStatLabels
		// uses.
		initButtons();
		initStatLabels();
		starCount = 1;
		// 9000 or more gives three stars, 6000 to 8999 gives two, and anything lower gives one;
		// 7000 gives 2.
		if (totalScore >= 9000) {
			starCount = 3;
		} else if (totalScore >= 6000) {
			starCount = 2;
		}
		initStarOne();
		// With the table 960 wide, the target x is 480 minus 480, which is 0, so it ends flush
		// with the left edge.
		slideOutAndGo(960f / 2 - resultTable.getWidth() / 2,
				resultTable.getY());
		loadingOverlay = new Image(ResourceManager.black);
		// Added after the result table so that, when visible, it covers the buttons during a
		// share.
		loadingOverlay.addAction(Actions.alpha(0.6f));
		loadingOverlay.setVisible(false);
		stage.addActor(loadingOverlay);
		// Only an improvement counts: a stored 1 and a new 3 add 2 to the total stars, then store
		// 3. The main-house value is saved only in that case too.
		if (starCount > Config.getStartLevel(levelIndex)) {
			Config.addStart(starCount - Config.getStartLevel(this.levelIndex));
			Config.addStartLevel(this.levelIndex, starCount);
			Config.addMainHouseLevel(this.levelIndex, upgradeMainHouse);
		}
		if (totalScore > Config.getLevelScore(levelIndex)) {
			// A stored score of 0 means the level had no recorded win, which is what marks the
			// first win.
			if (Config.getLevelScore(levelIndex) == 0) {
				firstTimeWin = true;
			}
			Config.addLevelScore(levelIndex, totalScore);
		}
		// Indices run below 25, so winning index 24 unlocks nothing.
		if (this.levelIndex + 1 < 25) {
			Config.addUnlockedLevel(this.levelIndex + 1, true);
		}
		// Saved once, after all the star, score and unlock changes are made.
		Config.save();
		Global.platformSpecific.analyticsLog("story_end_win_level", "level_index",
				this.levelIndex);
	}

	protected void initButtons() {
		wingameTop = new Image(ResourceManager.wingame_up);
		wingameTop.setPosition(0, 640f);
		stage.addActor(wingameTop);
		wingameBottom = new Image(ResourceManager.wingame_bottom);
		wingameBottom.setPosition(0, -wingameBottom.getHeight());
		stage.addActor(wingameBottom);
		// The table's height comes from the background region's height, so the background fills
		// the table.
		float w = ResourceManager.uiwingame.getRegionHeight();
		labelStyle = new Label.LabelStyle(ResourceManager.font20NoStroke, Color.YELLOW);
		resultTable = new Table();
		resultTable.setSize(960, w);
		// Starts one table-width to the left, off-screen, resting on top of the bottom banner.
		resultTable.setPosition(-960, wingameBottom.getHeight());
		resultTable.setBackground(new TextureRegionDrawable(
				ResourceManager.uiwingame));
		float buttonWidth = ResourceManager.button_replay_down
				.getRegionWidth();
		float buttonHeight = ResourceManager.button_replay_down
				.getRegionHeight();
		TextButton releaseButton = UiFactory.createTextButtonClick(
				buttonWidth, buttonHeight, "",
				ResourceManager.button_replay_up,
				ResourceManager.button_replay_down, new ReplayLevelRunnable(
						this));
		releaseButton.setSize(buttonWidth, buttonHeight);
		// Negative y puts the buttons below the table's background, 40 px in from the left and 40
		// px below it.
		releaseButton.setPosition(40, -(buttonHeight + 40));
		resultTable.addActor(releaseButton);
		float buttonWidthNext = ResourceManager.button_next_level_up
				.getRegionWidth();
		float buttonHeightNext = ResourceManager.button_next_level_up
				.getRegionHeight();
		TextButton nextLevelButton = UiFactory.createTextButtonClick(
				buttonWidthNext, buttonHeightNext, "",
				ResourceManager.button_next_level_up,
				ResourceManager.button_next_level_down, new NextLevelRunnable(
						this));
		nextLevelButton.setSize(buttonWidthNext,
				buttonHeightNext);
		// Right-aligned with the same 40 px margin as the replay button on the left.
		nextLevelButton.setPosition(resultTable.getWidth()
				- (nextLevelButton.getWidth() + 40),
				-(buttonHeightNext + 40));
		resultTable.addActor(nextLevelButton);
		int shareButtonWidth = ResourceManager.button_share_minigame_down
				.getRegionWidth();
		int shareButtonHeight = ResourceManager.button_share_minigame_down
				.getRegionHeight();
		shareButton = UiFactory.createTextButtonClick(shareButtonWidth,
				shareButtonHeight, "",
				ResourceManager.button_share_minigame_up,
				ResourceManager.button_share_minigame_down,
				new ShareFacebookRunnable(this));
		shareButton.setSize(shareButtonWidth, shareButtonHeight);
		// Centred horizontally between the replay and next-level buttons, on the same row.
		shareButton.setPosition(resultTable.getWidth() / 2
				- shareButton.getWidth() / 2, -(shareButtonHeight + 40));
		resultTable.addActor(shareButton);
		stage.addActor(resultTable);
	}

	protected void slideOutAndGo(final float x, final float y) {
		// 0.125 s for each banner's slide.
		float time = 0.25f / 2f;
		// The top banner starts at y 640, just above the screen, and moves down by its own height
		// so its top meets the screen's top.
		wingameTop.addAction(Actions.moveTo(0, wingameTop.getY()
				- wingameTop.getHeight(), time));
		// The bottom banner rises from just below the screen to y 0; only after that does the run
		// step hand the table's target to MoveResultTableRunnable.
		wingameBottom.addAction(Actions.sequence(Actions.moveTo(0, 0, time),
				Actions.run(new MoveResultTableRunnable(this, x, y))));
	}

	protected void pulseStar(final Image image, final int pendingFrames) {
		// A positive count adds nothing. Zero or less adds a quick scale pulse, then after 0.5 s
		// an ImagePulseAction that calls back here with the same count.
		if (pendingFrames <= 0) {
			image.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5f, 0.1f),
							Actions.scaleTo(1f, 1f, 0.2f)), Actions.delay(0.5f,
							new ImagePulseAction(this, image, pendingFrames))));
		}
	}

	protected void pulseLabel(final Label label, final int pendingFrames) {
		// Same rule as pulseStar: a positive count does nothing, while zero or less pulses and
		// then calls back through LabelPulseAction.
		if (pendingFrames <= 0) {
			label.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5f, 0.1f),
							Actions.scaleTo(1f, 1f, 0.2f)), Actions.delay(0.5f,
							new LabelPulseAction(this, label, pendingFrames))));
		}
	}

	protected void initStatLabels() {
		// Values are stacked upward at x 568: the total at y 87, then statFour, statThree, statTwo
		// and statOne at y 208; chapter and sub-index sit side by side at y 240.
		Label label = new Label("" + this.totalScore, labelStyle);
		label.setPosition(568, 87);
		resultTable.addActor(label);
		Label label1 = new Label("" + this.statFour, labelStyle);
		label1.setPosition(568, 117);
		resultTable.addActor(label1);
		Label label2 = new Label("" + this.statThree, labelStyle);
		label2.setPosition(568, 148);
		resultTable.addActor(label2);
		Label label3 = new Label("" + this.statTwo, labelStyle);
		label3.setPosition(568, 179);
		resultTable.addActor(label3);
		Label label4 = new Label("" + this.statOne, labelStyle);
		label4.setPosition(568, 208);
		resultTable.addActor(label4);
		Label label5 = new Label("" + this.statFive, labelStyle);
		label5.setPosition(518, 240);
		resultTable.addActor(label5);
		Label label6 = new Label("" + this.statSix, labelStyle);
		label6.setPosition(708, 240);
		resultTable.addActor(label6);
	}

	protected void moveResultTable(final float x, final float y) {
		// The move and the delay run in parallel, so WaitAction runs when the slide ends, after
		// animDuration seconds.
		resultTable.addAction(Actions.parallel(
				Actions.moveTo(x, y, animDuration, Interpolation.ExpOut.pow2In),
				Actions.delay(animDuration, new WaitAction(this))));
	}

	protected void initStarOne() {
		// The star starts scaled by 500 and shrinks to normal size over starScaleTime; after
		// starDelay, FirstStarShownAction runs.
		if (starCount > 0) {
			starOne = new Image(ResourceManager.upgrade_star);
			starOne.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(1, 1, this.starScaleTime)),
					Actions.delay(this.starDelay, new FirstStarShownAction(this))));
			starOne.setPosition(370, 22);
			starOne.setScale(this.starScaleX, this.starScaleY);
			resultTable.addActor(starOne);
		}
	}

	protected void initStarTwo() {
		// Created even with fewer than two stars, but added to the table and animated only when
		// starCount exceeds 1.
		starTwo = new Image(ResourceManager.upgrade_star);
		if (starCount > 1) {
			starTwo.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(1, 1, this.starScaleTime)),
					Actions.delay(this.starDelay, new SecondStarShownAction(this))));
			// Reads starOne's y, so initStarOne must have created starOne first.
			starTwo.setPosition(455, starOne.getY());
			starTwo.setScale(this.starScaleX, this.starScaleY);
			resultTable.addActor(starTwo);
		}
	}

	private float starScaleTime = 0.4f;
	private float starDelay = 0.4f;
	/**
	 * Starting scale for each star; it shrinks from 500x to 1x when it appears.
	 */
	private float starScaleX = 500;
	private float starScaleY = 500;
	private Label.LabelStyle labelStyle;

	@Override
	public void dispose() {
		// The stage is owned by this scene, so it is disposed here before the base class's
		// cleanup.
		stage.dispose();
		super.dispose();
	}

	protected void initStarThree() {
		if (starCount > 2) {
			starThree = new Image(ResourceManager.upgrade_star);
			starThree.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, this.starScaleTime),
					Actions.delay(this.starDelay, new WaitAction(this))));
			// Reads starTwo's y, so initStarTwo must have run before this.
			starThree.setPosition(540, starTwo.getY());
			starThree.setScale(this.starScaleX, this.starScaleY);
			resultTable.addActor(starThree);
		}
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
		if (!this.shown) {
			this.shown = true;
			AudioManager.playSound(ResourceManager.winSound);
			// Ads start only from level index 5 onward; the value 20 is passed as it is to the
			// platform.
			if (levelIndex >= 5) {
				Global.platformSpecific.showPopupAds(20);
			}
			if (firstTimeWin) {
				// The free-win wheel is queued on the stage to open three seconds after the screen
				// first appears.
				stage.addAction(Actions.sequence(Actions.delay(3),
						Actions.run(new FreeWinDialogRunnable(this))));
			}
		}
	}

	@Override
	public void update(final float delta) {
		// Drives every banner, table, star and delayed dialog action; without it, none of those
		// animations or callbacks would run.
		stage.act(delta);
	}
}
