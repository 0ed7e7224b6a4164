/*
 * Pause overlay shown over a running level: a half-transparent black layer and a sliding button
 * panel on a 960x640 stage. Each button runs a small task that holds this scene and reads its
 * connection, level or toggle buttons. Online matches get a quit button; other levels get restart
 * and level select instead. show() and back() send pause and resume codes on the connection only
 * when it is not the shared online connection.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;

public class PauseMenuScene extends ExtendedScene {

	/**
	 * Music and sound buttons are fields so their toggle actions can reach them through this
	 * scene.
	 */
	TextButton musicButton, soundButton;
	/**
	 * ToggleHealthTask swaps this button's heart image on every toggle.
	 */
	TextButton healthButton;

	/**
	 * May be null; show(), back() and isPreventUnderSceneUpdate() each treat null as no networked
	 * game.
	 */
	Connection connection = null;
	/**
	 * Level being paused; RestartLevelTask and LevelSelectTask read its index.
	 */
	LevelDef level = null;
	// Temp camera

	private OrthographicCamera camera = null;

	// Stages
	private Stage stage = null;





	// Actors
	private Group buttonGroup = null;
	private Label label = null;

	// Menu background x
	private int baseX = 0;



	/**
	 * True builds the quit button in place of restart and level select.
	 */
	private boolean online = false;

	public PauseMenuScene(Connection connection, LevelDef level, boolean online) {
		// Set parameters
		this.connection = connection;
		this.level = level;
		this.online = online;

		// Setup everything
		setupStage();
		buildButtons();
	}

	protected void setupStage () {
		// Setup camera and viewport
		camera = new OrthographicCamera(480f * 2, 320f * 2);
		camera.position.set(480f, 320f, 0);

		// Setup
		stage = new Stage(480f * 2, 320f * 2, false);
		stage.getCamera().position.set(480f, 320f, 0);
		// Added first, so the stage sees input before the scene's other processors.
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		// Half alpha lets the level beneath show through the black layer.
		black.setColor(1,1,1,0.5f);
		stage.addActor(black);

		// Setup root
		buttonGroup = new Group();
		buttonGroup.setPosition(0, 0);
		// Every button goes into this group, so the slide-in tween moves the whole panel together.
		stage.addActor(buttonGroup);

		// Add root stuffs
		Image menuBackground = new Image(ResourceManager.pauseBase);
		// Centres the panel horizontally: a panel 600 wide sits at x = 480 - 300 = 180, and baseX
		// keeps that value for placing the buttons.
		menuBackground.setPosition(480 - menuBackground.getWidth() / 2, 0);
		this.baseX = (int) menuBackground.getX();
		buttonGroup.setSize(menuBackground.getWidth(), menuBackground.getHeight());
		buttonGroup.addActor(menuBackground);

	}

	protected void setMessage(String str) {
		label.setText(str);
	}

	protected void buildButtons() {
		// Build buttons
		float width = 0f;
		float height = 0f;
		float firstPositionX = 0f;

		// Resume button
		width = ResourceManager.Button_resume_up.getRegionWidth();
		height = ResourceManager.Button_resume_up.getRegionHeight();
		TextButton resume = UiFactory.createTextButtonClick(width, height, "", ResourceManager.Button_resume_up, ResourceManager.Button_resume_down, new CloseMenuTask(this));

		resume.setSize(width, height);
		// Centred over the panel, with its lower edge 70 units below the group's top.
		resume.setPosition(baseX + buttonGroup.getWidth() / 2f - resume.getWidth() / 2f, buttonGroup.getHeight() - 10f * 7f);
		buttonGroup.addActor(resume);

		if (online) {
			width = ResourceManager.button_quit_down.getRegionWidth();
			height = ResourceManager.button_quit_down.getRegionHeight();

			// Quit button
			TextButton quit = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_quit_up, ResourceManager.button_quit_down, new QuitLevelTask(this));
			quit.setSize(width, height);
			// Quit sits 130 units right of the panel's left edge, and the health button starts
			// right at its right edge with no gap.
			quit.setPosition(baseX + 30f + 100f, 20);
			buttonGroup.addActor(quit);

			// Compute
			firstPositionX = quit.getX() + quit.getWidth();


		} else {
			width = ResourceManager.Button_restart_up.getRegionWidth();
			height = ResourceManager.Button_restart_up.getRegionHeight();

			// Restart button
			TextButton restart = UiFactory.createTextButtonClick(width, height, "", ResourceManager.Button_restart_up, ResourceManager.Button_restart_down, new RestartLevelTask(this));
			restart.setSize(width, height);
			// Restart sits at x 42 in group space without baseX. Each later button starts 30 units
			// after the previous right edge: a restart 80 wide ends at 122, so level select starts
			// at 152.
			restart.setPosition(100f + 2f - 60f, 10);
			buttonGroup.addActor(restart);

			// Choose stage
			firstPositionX = restart.getX() + restart.getWidth();
			firstPositionX += 30f;

			width = ResourceManager.Button_levelSelect_up.getRegionWidth();
			height = ResourceManager.Button_levelSelect_up.getRegionHeight();

			// Level select
			TextButton chooseLevel = UiFactory.createTextButtonClick(width, height, "", ResourceManager.Button_levelSelect_up, ResourceManager.Button_levelSelect_down, new LevelSelectTask(this));

			chooseLevel.setSize(width, height);
			chooseLevel.setPosition(firstPositionX, 10);
			buttonGroup.addActor(chooseLevel);

			firstPositionX = chooseLevel.getX() + chooseLevel.getWidth();
			firstPositionX += 30f;
		}

		// Health button
		width = ResourceManager.button_hearth_down.getRegionWidth();
		height = ResourceManager.button_hearth_down.getRegionHeight();
		healthButton = UiFactory.createTextButtonImageCenter(width, height, "",
				Config.isEnableHealth() ? ResourceManager.button_hearth_up : ResourceManager.button_hearth_down, new ToggleHealthTask(this, width, height));
		healthButton.setSize(width, height);
		healthButton.setPosition(firstPositionX, 10);
		buttonGroup.addActor(healthButton);

		firstPositionX = healthButton.getX() + healthButton.getWidth();
		firstPositionX += 30f;

		// Music
		width = ResourceManager.button_music_down.getRegionWidth();
		height = ResourceManager.button_music_up.getRegionHeight();
		musicButton = UiFactory.createTextButtonImageCenter(width, height, "", Config.isMusicEnable() ? ResourceManager.button_music_up : ResourceManager.button_music_down,
				new MusicToggleAction(this, width, height));
		musicButton.setSize(width, height);
		musicButton.setPosition(firstPositionX, 10);
		buttonGroup.addActor(musicButton);

		firstPositionX = musicButton.getX() + musicButton.getWidth();
		firstPositionX += 30f;

		// Sound
		width = ResourceManager.button_sound_up.getRegionWidth();
		height = ResourceManager.button_sound_up.getRegionHeight();
		soundButton = UiFactory.createTextButtonImageCenter(width, height, "", Config.isSoundEnable() ? ResourceManager.button_sound_up : ResourceManager.button_sound_down,
				new SoundToggleAction(this, width, height));
		soundButton.setSize(width, height);
		soundButton.setPosition(firstPositionX, 10);
		buttonGroup.addActor(soundButton);

		firstPositionX = soundButton.getX() + soundButton.getWidth();
		firstPositionX += 30f;

		width = ResourceManager.button_share_up.getRegionWidth();
		height = ResourceManager.button_share_up.getRegionHeight();

		// Share button
		TextButton share = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_share_up, ResourceManager.button_share_down, new ShareScreenshotAction(this));
		share.setSize(width, height);
		share.setPosition(firstPositionX, 10);
		buttonGroup.addActor(share);
	}

    @Override
	public boolean back () {
		// Send pause off
		if (connection != null &&
			(Global.online == null ||
			!Global.online.isOnlineConnection(connection))) {
			// Code 7 ends the pause that show() started with code 6, so both go only to a
			// connection that is not the shared online one.
			connection.sendTCP(7);
		}

		// If the music is on, resume
    	if (AudioManager.isPlayingSoundMusic) {
    		// Restarts the tower_burn track only when music playback was on.
    		AudioManager.PlayMusicSound(ResourceManager.tower_burn);
    	}

    	// Close
		Director.closeChildScene();
		return true;
	}

    @Override
	public void dispose () {
    	// Hides the floating ads that show() opened, before freeing the stage.
    	Global.platformSpecific.hideFloatingAds();
		stage.dispose();
		super.dispose();
	}

    @Override
	public boolean isPreventUnderSceneUpdate () {
		// The scene beneath is held still unless the connection is the shared online one, so an
		// online game keeps updating behind the menu.
		return connection == null || Global.online == null ||
				!Global.online.isOnlineConnection(connection);
	}

    @Override
	public boolean pause () {
		return false;
	}

    @Override
	public void render () {
		stage.draw();
	}

    @Override
	public void show () {
	    // Send pause
		if (connection != null &&
			(Global.online == null ||
			!Global.online.isOnlineConnection(connection))) {
			connection.sendTCP(6);
		}

		// Show floating ads
		Global.platformSpecific.showFloatingAds();
	}

    @Override
	public float transitionIn (TweenManager manager) {
		 // Slides the button group up from 300 units below its place over 500 time units, the same
		 // length returned as the transition time.
		 Tween.from(this.buttonGroup, 1, 500f)
             .target(0, -300f).start(manager);
		return 500f;
	}

    @Override
	public void update (float delta) {
		// The camera is updated each frame even though drawing goes through the stage's own
		// camera.
		camera.update();
		stage.act(delta);
	}
}
