/*
 * Builds and drives the game's main menu on a 960×640 scene2d stage: a background, a column of
 * play-mode buttons, a bottom row of highscore, chat, free gem and shop buttons, a settings table
 * that slides up from below the screen, a notification button and a version label, with menu
 * effects drawn over the stage. Actors are added in construction order, which sets their draw
 * order. Button clicks run small runnables in this package that reach back into package-private
 * fields such as buttonTable, tableHidden and soundButton. show() starts background threads for
 * online connection, news and gem-history upload and may offer the vote dialog; checkLuckyCone
 * decides whether a new day grants a free lucky-wheel spin.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

public class MainMenuScreen extends ExtendedScene {

	/**
	 * Settings table; built below the bottom edge of the stage and slid in and out through
	 * moveTable.
	 */
	Table buttonTable = null;
	private TextButton playButton = null;
	TextButton settingButton = null;
	TextButton soundButton = null;
	TextButton musicButton = null;
	private TextButton aboutButton = null;
	private TextButton rateButton = null;
	private TextButton moreGamesButton = null;
	private TextButton nameButton = null;

	// Variables
	private OrthographicCamera camera = null;
	private Stage stage = null;
	private TextureRegion backgroundRegion = null;

	private final String defaultName = "";
	private final String defaultTag = "";

	/**
	 * Y of the settings button; -5 puts it 5 units below the bottom of the stage.
	 */
	private int settingButtonY = -5;
	/**
	 * Starts true because the table is first placed fully below the screen; SettingToggleRunnable
	 * and touchDown update it with each slide.
	 */
	boolean tableHidden = true;
	private boolean shown = false;
	LevelEffectManager effects = null;
	private TextButton notificationButton = null;
	/**
	 * Read from Config once, when the screen is built.
	 */
	int newNotification = Config.getNewNotification();
	/**
	 * X of the notification button; its Y is set to 10 when it is created.
	 */
	private float notificationX = 760f;
	private Image background;

	// Constructor
	public MainMenuScreen() {
		super();
		// Create camera
		camera = new OrthographicCamera(960f, 640f);
		// Camera and stage share the 960×640 virtual size, and centring the camera at (480, 320)
		// makes its view span 0..960 by 0..640, the space that the effects and every position
		// below use.
		camera.position.set(480f, 320f, 0f);

		backgroundRegion = Helper.loadTextureRegion("data/bg_menu.jpg");
		background = new Image(backgroundRegion);

		// Stage
		stage = new Stage(960f, 640f, false);
		addInputProcessorFirst(stage);
		// The background goes in first so every later actor is drawn above it.
		stage.addActor(background);

		this.effects = new LevelEffectManager(camera, true);
		// Menu effects start at (250, 320) in the camera's world coordinates.
		effects.playMenu(250f, 320f);
		// Regist and add the menu button
		createMenuButtons();

		// log the data to analytics
		Global.platformSpecific.analyticsLog("total_gems", "amount", Config.getGem());

		// The reported star total sums every entry of Config.getStarsUpgrade() and then adds
		// Config.getStar(); for example, entries 2 and 3 with 10 stars give 15.
		int totalLevelStar = 0;
		for (Integer lvl : Config.getStarsUpgrade()) {
			totalLevelStar += lvl;
		}
		totalLevelStar += Config.getStar();
		Global.platformSpecific.analyticsLog("total_stars_include_upgrades", "amount", totalLevelStar);

		// Created after the menu buttons, so the notification button and version label draw above
		// them.
		createNotificationButton();
		addVersionLabel();
	}

	/**
	 * Adds a 0.5 second move to (toX, toY) on the ExpIn.pow2Out curve; every caller passes the
	 * table's current X, so only Y changes.
	 */
	protected void moveTable(float toX, float toY) {
		buttonTable.addAction(Actions.moveTo(toX, toY, 0.5f, Interpolation.ExpIn.pow2Out));
	}

	/**
	 * Does nothing when id is -1 or already equals the stored notification id. Otherwise it moves
	 * the button to its own position for one second, which acts as a delay, and then runs
	 * SetIntValueTask with id.
	 */
	void slideNotification(int id) {
		if (id == Config.getNewNotification() || id == -1) {
			return;
		}
		notificationButton.addAction(Actions.sequence(
				Actions.moveTo(notificationButton.getX(), notificationButton.getY(), 1f),
				Actions.run(new SetIntValueTask(this, id))));
	}

	@Override
	public boolean back() {
		return false;
	}

	@Override
	public void dispose() {
		// The screen loaded the background texture itself, so it frees it here together with the
		// stage before the superclass cleanup.
		backgroundRegion.getTexture().dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		// Effects render after the stage, so they appear on top of all menu actors.
		stage.draw();
		effects.render();
	}

	@Override
	public void show() {
		AudioManager.setMusic(ResourceManager.menuMusic);
		// Runs only while Global.firstShowMenu is set and clears it at once, so later menu screens
		// skip the version check and the gem-history upload.
		if (Global.firstShowMenu) {
			Global.firstShowMenu = false;
			Global.platformSpecific.doUpdateVersion(false);
			ArrayList<String> cloneHistory = Config.getGemsHistoryClone();
			// The gem history is uploaded on its own thread only once it holds 5 or more entries.
			if (cloneHistory.size() >= 5) {
				new Thread(new GemHistoryUploadRunnable(this, cloneHistory)).start();
			}
		}
		// shown belongs to this instance, so each new MainMenuScreen, such as the one built after
		// an account reset or move, repeats the connection, news and vote steps on its first show.
		if (!shown) {
			shown = true;

			// Auto-connect needs all three: fewer than 2 earlier attempts counted in Global, no
			// connected online session, and a nonzero user ID. The counter is raised before the
			// thread starts, so later shows stop trying once it reaches 2.
			if (Global.tryAutoConnectOnline < 2
					&& (Global.online == null || !Global.online.isConnected())
					&& (Config.getUserID() != 0)) {
				Global.tryAutoConnectOnline++;
				new Thread(new AutoConnectOnlineTask(this)).start();
			}

			new Thread(new RequestNewsTask(this)).start();
			// The vote prompt needs the flag still set and at least 5 game openings; the flag is
			// cleared before the dialog, so it is offered once whatever the answer.
			if (Config.getShouldShowVote() && Config.getNumOpenGame() >= 5) {
				Config.setShouldShowVote(false);
				Global.platformSpecific.showYesNoDialog(S.vote_game_title,
						S.vote_game_message, new GotoVoteTask(this), null);
			}
		}
	}

	/**
	 * Opens the lucky wheel with a free spin when hashDate is a later day than the stored
	 * last-spin day. Nothing happens until level 2 has a positive score, or when hashDate is null.
	 * When no day is stored yet, the given day is stored and the wheel opens at once.
	 */
	void checkLuckyCone(String hashDate) {
		if (Config.getLevelScore(2) <= 0) {
			return;
		}
		if (hashDate == null) {
			return;
		}
		if (Config.getLastDayLuckyCone().equals("")) {
			Config.setLastDayLuckyCone(hashDate);
			Director.setChildScene(new LuckyWheelScene(true, S.minigame_free_new_day));
		} else {
			try {
				// Both strings are read by position: characters 0-1 are the day, 3-4 the month and
				// 6-9 the year, so whatever sits at 2 and 5 is skipped.
				int hashYear = Integer.parseInt(hashDate.substring(6, 10));
				int hashDay = Integer.parseInt(hashDate.substring(0, 2));
				int hashMonth = Integer.parseInt(hashDate.substring(3, 5));

				int lastYear = Integer.parseInt(Config.getLastDayLuckyCone().substring(6, 10));
				int lastDay = Integer.parseInt(Config.getLastDayLuckyCone().substring(0, 2));
				int lastMonth = Integer.parseInt(Config.getLastDayLuckyCone().substring(3, 5));
				// && binds tighter than ||, so this reads: later year, or same year and later
				// month, or same year and month and later day, meaning strictly after the stored
				// day. Stored day 4 and new day 5 of the same month and year opens the wheel; the
				// same day or an earlier one changes nothing.
				if ((hashYear > lastYear)
						|| (hashYear == lastYear)
						&& (hashMonth > lastMonth)
						|| (hashYear == lastYear)
						&& (hashMonth == lastMonth)
						&& (hashDay > lastDay)) {
					// The day is stored before the wheel opens, so a repeat call with the same day
					// no longer counts as later.
					Config.setLastDayLuckyCone(hashDate);
					Director.setChildScene(new LuckyWheelScene(true, S.minigame_free_new_day));
				}
			} catch (Exception ex) {
				// Reached when either string is too short or not numeric; nothing is stored or
				// opened, and the trace prints only when Global.DEBUG is set.
				if (Global.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	private void addVersionLabel() {
		String versionName = S.VERSION_INFO + Global.platformSpecific.getVersionName();
		Label lbVersion = new Label(versionName, UiFactory.getLabelStyle20Nostroke());
		// Pins the label 20 from the left and 10 below the top edge, because the label's Y is 640
		// minus its height minus 10.
		lbVersion.setPosition(20f, 640f
				- (lbVersion.getPrefHeight() + 10f));
		stage.addActor(lbVersion);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Any touch while the settings table is out slides it back below the screen and marks it
		// hidden; the touch is still handed to the superclass afterwards.
		if (!tableHidden) {
			moveTable(buttonTable.getX(), -buttonTable.getHeight());
			tableHidden = true;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
		effects.update(delta);
		camera.update();
	}

	/**
	 * When id matches the stored notification id, the button drops to Y 0. Otherwise it bounces 10
	 * up and back over one second, using target Ys taken at call time, and then runs ApplyIntTask
	 * with id.
	 */
	final void setNotificationState(int id) {
		if (id == Config.getNewNotification()) {
			notificationButton.setPosition(notificationButton.getX(), 0);
		} else {
			notificationButton.addAction(Actions.sequence(
					Actions.moveTo(notificationButton.getX(), notificationButton.getY() + 10f,
							0.5f),
					Actions.moveTo(notificationButton.getX(), notificationButton.getY(), 0.5f),
					Actions.run(new ApplyIntTask(this, id))));
		}
	}

	private void createNotificationButton() {
		// Button size comes from the pressed region's dimensions.
		final float buttonWidth = ResourceManager.button_new_notification_down.getRegionWidth();
		final float buttonHeight = ResourceManager.button_new_notification_down.getRegionHeight();
		notificationButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_new_notification_up,
				ResourceManager.button_new_notification_down, new SetNotificationTask(this));
		notificationButton.setSize(buttonWidth, buttonHeight);
		notificationButton.setPosition(notificationX, 10);
		stage.addActor(notificationButton);
	}

	protected void createMenuButtons() {
		// Play
		final float playWidth = ResourceManager.button_play_up.getRegionWidth();
		final float playHeight = ResourceManager.button_play_up.getRegionHeight();
		playButton = UiFactory.createTextButtonClick(playWidth, playHeight, "",
				ResourceManager.button_play_up, ResourceManager.button_play_down,
				new FirstPlayTask(this));
		playButton.setSize(playWidth * 1f, playHeight * 1f);
		// The play button anchors the left column at (100, 370); the three buttons under it take
		// their positions from it in turn.
		playButton.setPosition(100, 370);
		stage.addActor(playButton);

		// onlineButton
		float lastY = 0;
		float lastX = 0;
		// The column X is the play button's X plus 15, and the multiplayer and endless buttons
		// copy it from the button above.
		lastX = playButton.getX() + 15f;
		lastY = playButton.getY();
		float buttonWidth = ResourceManager.button_online_up.getRegionWidth();
		float buttonHeight = ResourceManager.button_online_up.getRegionHeight();
		TextButton onlineButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_online_up, ResourceManager.button_online_down,
				new LoginThenOnlineTask(this));
		// Each column button sits below the previous one by its own height minus 20, so neighbours
		// overlap by 20; with the play button at Y 370 and a height of 100, the online button
		// lands at Y 290.
		onlineButton.setPosition(lastX, lastY - (onlineButton.getHeight() + -20f));
		onlineButton.setSize(buttonWidth * 1f, buttonHeight * 1f);
		stage.addActor(onlineButton);

		// multiplayer
		lastX = onlineButton.getX();
		lastY = onlineButton.getY();
		buttonWidth = ResourceManager.button_play_multi_down.getRegionWidth();
		buttonHeight = ResourceManager.button_play_multi_down.getRegionHeight();
		TextButton multiPlayButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_play_multi_up, ResourceManager.button_play_multi_down,
				new MultiplayerClickTask(this));
		multiPlayButton.setPosition(lastX,
				lastY - (multiPlayButton.getHeight() + -20f));
		multiPlayButton.setSize(buttonWidth * 1f, buttonHeight * 1f);
		stage.addActor(multiPlayButton);
		// endless mode
		lastX = multiPlayButton.getX();
		lastY = multiPlayButton.getY();
		buttonWidth = ResourceManager.button_play_enless_down.getRegionWidth();
		buttonHeight = ResourceManager.button_play_enless_down.getRegionHeight();
		TextButton endlessBeginButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight,
				"", ResourceManager.button_play_enless_up, ResourceManager.button_play_enless_down,
				new EndlessBeginTask(this));
		endlessBeginButton.setPosition(lastX,
				lastY - (endlessBeginButton.getHeight() + -20f));
		endlessBeginButton.setSize(buttonWidth * 1f, buttonHeight * 1f);
		stage.addActor(endlessBeginButton);

		// Settings
		buttonTable = new Table();
		buttonHeight = ResourceManager.button_music_up.getRegionHeight();
		buttonTable.setSize(buttonHeight, 0);

		// Settings icons are drawn 30 smaller than their regions in both width and height.
		buttonWidth = ResourceManager.button_music_down.getRegionWidth() - 30;
		buttonHeight = ResourceManager.button_music_up.getRegionHeight() - 30;
		// The starting image follows the saved music setting, and ToggleMusicTask is given the
		// same width and height.
		musicButton = UiFactory.createTextButtonImageCenter(buttonWidth, buttonHeight, "",
				Config.isMusicEnable() ? ResourceManager.button_music_up
						: ResourceManager.button_music_down, new ToggleMusicTask(this,
						buttonWidth,
						buttonHeight));
		// padBottom(-10) overlaps each row with the next by 10, which is why lastY adds each row's
		// height minus 10.
		buttonTable.add(musicButton).size(buttonWidth, buttonHeight).padBottom(-10);
		buttonTable.row();
		lastY = -10 + buttonHeight;

		// Sound
		buttonWidth = ResourceManager.button_sound_up.getRegionWidth() - 30;
		buttonHeight = ResourceManager.button_sound_up.getRegionHeight() - 30;
		soundButton = UiFactory.createTextButtonImageCenter(buttonWidth, buttonHeight, "",
				Config.isSoundEnable() ? ResourceManager.button_sound_up
						: ResourceManager.button_sound_down,
				new SoundToggleRunnable(this, buttonWidth, buttonHeight));
		buttonTable.add(soundButton).size(buttonWidth, buttonHeight).padBottom(-10);
		lastY += (-10 + buttonHeight);

		// Rate
		buttonTable.row();
		buttonWidth = ResourceManager.button_rate_up.getRegionWidth() - 30;
		buttonHeight = ResourceManager.button_rate_up.getRegionHeight() - 30;
		rateButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_rate_up, ResourceManager.button_rate_down,
				new RateRunnable(this));
		buttonTable.add(rateButton).size(buttonWidth, buttonHeight).padBottom(-10);
		lastY += (-10 + buttonHeight);

		// More games button
		buttonTable.row();
		buttonWidth = ResourceManager.button_more_games_up.getRegionWidth() - 30;
		buttonHeight = ResourceManager.button_more_games_up.getRegionHeight() - 30;
		moreGamesButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_more_games_up, ResourceManager.button_more_games_down,
				new MoreGamesRunnable(this));
		buttonTable.add(moreGamesButton).size(buttonWidth, buttonHeight).padBottom(-10);
		lastY += (-10 + buttonHeight);

		// About
		buttonTable.row();
		buttonWidth = ResourceManager.button_about_up.getRegionWidth() - 30;
		buttonHeight = ResourceManager.button_about_up.getRegionHeight() - 30;
		aboutButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_about_up, ResourceManager.button_about_down,
				new AboutRunnable(this));
		buttonTable.add(aboutButton).size(buttonWidth, buttonHeight).padBottom(-10);
		lastY += (-10 + buttonHeight);

		// Move account
		buttonTable.row();
		buttonWidth = ResourceManager.button_name_palyer_up.getRegionWidth() - 30;
		buttonHeight = ResourceManager.button_name_palyer_up.getRegionHeight() - 30;
		nameButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_name_palyer_up, ResourceManager.button_name_palyer_down,
				new MoveAccountRunnable(this));
		nameButton.setSize(buttonWidth, buttonHeight);
		nameButton.setPosition(960f - (buttonWidth + 10f),
				640f - (buttonHeight + 10f));
		buttonTable.add(nameButton).size(buttonWidth, buttonHeight).padBottom(-10);
		lastY += (-10 + buttonHeight);

		// Help button
		buttonTable.row();
		buttonWidth = ResourceManager.button_help_down.getRegionWidth() - 30;
		buttonHeight = ResourceManager.button_help_down.getRegionHeight() - 30;
		TextButton helpButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_help_up, ResourceManager.button_help_down,
				new HelpRunnable(this));
		helpButton.setSize(buttonWidth, buttonHeight);
		helpButton.setPosition(960f - (buttonWidth + 10f),
				640f - (buttonHeight + 10f));
		buttonTable.add(helpButton).size(buttonWidth, buttonHeight).padBottom(-10);

		lastY += (-10 + buttonHeight);
		// The table height is the sum over the seven rows of height minus 10; if every row is 70
		// high, that is 7 × 60 = 420.
		buttonTable.setHeight(lastY);

		// A Y of minus the height puts the table's top on the bottom edge, fully hidden, which
		// matches tableHidden starting true.
		buttonTable.setPosition(845, -lastY);

		stage.addActor(buttonTable);

		settingButton = UiFactory.createTextButtonClick(
				ResourceManager.button_setting_up.getRegionWidth(),
				ResourceManager.button_setting_up.getRegionHeight(), "",
				ResourceManager.button_setting_up, ResourceManager.button_setting_down,
				new SettingToggleRunnable(this));
		// The settings button hugs the right edge at settingButtonY; SettingToggleRunnable opens
		// the table to 10 below that button's top.
		settingButton.setPosition(960f - settingButton.getWidth(), settingButtonY);
		stage.addActor(settingButton);

		// Highscore
		buttonWidth = ResourceManager.button_highscore_down.getRegionWidth();
		buttonHeight = ResourceManager.button_highscore_down.getRegionHeight();
		TextButton highscoreButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_highscore_up, ResourceManager.button_highscore_down,
				new HighscoreRunnable(this));
		highscoreButton.setSize(buttonWidth, buttonHeight);
		// The bottom row starts at (20, 10), and each next button goes 10 right of the previous
		// one's right edge; a highscore width of 80 puts chat at X 110.
		highscoreButton.setPosition(10f + 10f, 10f);
		stage.addActor(highscoreButton);

		lastX = highscoreButton.getX() + buttonWidth + 10f;
		// Chat
		buttonWidth = ResourceManager.button_chatbox_down.getRegionWidth();
		buttonHeight = ResourceManager.button_chatbox_down.getRegionHeight();
		TextButton chatButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_chatbox_down, ResourceManager.button_chatbox_down,
				new LoginAndEnterTask(this));
		chatButton.setSize(buttonWidth, buttonHeight);
		chatButton.setPosition(lastX, 10f);
		stage.addActor(chatButton);

		lastX = chatButton.getX() + buttonWidth + 10f;
		// Free gem
		buttonWidth = ResourceManager.button_freegem_down.getRegionWidth();
		buttonHeight = ResourceManager.button_freegem_down.getRegionHeight();
		TextButton freeGemButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_freegem_up, ResourceManager.button_freegem_down,
				new FreeGemTask(this));
		freeGemButton.setSize(buttonWidth, buttonHeight);
		freeGemButton.setPosition(lastX, 10f);
		stage.addActor(freeGemButton);

		lastX = freeGemButton.getX() + buttonWidth + 10f;
		// shop
		buttonWidth = ResourceManager.button_menu_shop_down.getRegionWidth();
		buttonHeight = ResourceManager.button_menu_shop_down.getRegionHeight();
		TextButton shopButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
				ResourceManager.button_menu_shop_up, ResourceManager.button_menu_shop_down,
				new ShowBuyOnlineTask(this));
		shopButton.setSize(buttonWidth, buttonHeight);
		shopButton.setPosition(lastX, 10f);
		stage.addActor(shopButton);
		lastY = shopButton.getY();
	}
}
