/*
 * Shows a board listing multiplayer hosts found by discovery, with a refresh button, a back button
 * and the device ID. The constructor builds the view before the back button because
 * buildBackButton adds to the stage that buildView creates. On each show and each refresh click,
 * hostTable is cleared and discovery starts with a new HostReceiver, which appends one row per
 * reported host. dispose cancels any pending discovery before releasing the textures and the
 * stage.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class HostListScene extends ExtendedScene {
	private Stage                stage             = null;
	private Texture              backgroundTexture = null;
	private Texture              hostListTexture   = null;
	private Texture              titleTexture      = null;
	private Texture              boardTexture      = null;
	/**
	 * Package-visible because HostReceiver reads the region and table, and HostJoinAction removes
	 * window and backButton.
	 */
	TextureRegion        hostListRegion    = null;
	Window               window            = null;
	Table                hostTable         = null;
	private Label                idLabel           = null;
	TextButton backButton        = null;


	public HostListScene() {
		buildView();
		buildBackButton();
	}
	
	/**
	 * Removes the rows from the previous discovery before starting a new one with a fresh
	 * receiver.
	 */
	final void refreshHosts() {
		hostTable.clear();
		Global.multiplayer.discoverHosts(new HostReceiver(this));
	}

	protected void buildView() {
		hostListTexture = ResourceManager.createTextureSmoth("data/component/host_list.png");
		backgroundTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
		titleTexture = ResourceManager.createTextureSmoth("data/component/host_list_title.png");
		boardTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");

		hostListRegion = new TextureRegion(hostListTexture);
		float screenWidth = 960;
		float screenHeight = 640;

		float boardWidth = boardTexture.getWidth();
		float boardHeight = boardTexture.getHeight();

		stage = new Stage(screenWidth, screenHeight, false);
		addInputProcessorFirst(stage);

		Image image = new Image(backgroundTexture);
		image.setSize(screenWidth, screenHeight);
		stage.addActor(image);

		Group boardGroup = new Group();
		boardGroup.setSize(boardWidth, boardHeight);
		boardGroup.setPosition((screenWidth - boardWidth) / 2, (screenHeight - boardHeight) / 2);
		stage.addActor(boardGroup);

		image = new Image(boardTexture);
		boardGroup.addActor(image);

		image = new Image(titleTexture);
		// The title's top ends 10 pixels above the board's top edge: y + height = boardHeight +
		// 10.
		image.setPosition((boardWidth - image.getWidth()) / 2, boardHeight - (image.getHeight() - 10));
		boardGroup.addActor(image);

		float windowWidth = 602;
		float windowHeight = 490;
		window = new Window("", UiFactory.getWindowStyle32Troke());
		window.setWidth(windowWidth);
		window.setHeight(windowHeight);
		// The 602 by 490 window is centred horizontally on the board and shifted 35 pixels below
		// its vertical centre.
		window.setX((boardWidth - windowWidth) / 2);
		window.setY((boardHeight - windowHeight) / 2 - 35);
		boardGroup.addActor(window);

		hostTable = new Table();
		ScrollPane scrollPane = new ScrollPane(hostTable);
		// Only vertical scrolling, since hosts are added one per row.
		scrollPane.setScrollingDisabled(true, false);
		window.add(scrollPane).fill().expandY().center().padLeft(20);

		float width = ResourceManager.button_refresh_down.getRegionWidth();
		float height = ResourceManager.button_refresh_down.getRegionHeight();
		TextButton btnRefresh = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_refresh_up,
				ResourceManager.button_refresh_down,
				new HostRefreshAction(this));
		// Starts a new row so the refresh button sits below the host list.
		window.row().fill().expandX();
		window.add(btnRefresh).size(width, height);
	}

	protected void buildBackButton() {
		float width =  ResourceManager.buttonBack_up.getRegionWidth();
		float height =  ResourceManager.buttonBack_up.getRegionHeight();
		backButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new HostBackAction(this));
		backButton.setSize(width, height);
		backButton.setPosition(10,10);
		stage.addActor(backButton);

		idLabel = new Label("", UiFactory.getLabelStyle());
		// Near the top-left corner, 30 pixels below the top of the 640-high stage.
		idLabel.setPosition(10, 640 - 30);
		stage.addActor(idLabel);
	}

	@Override
	public boolean back() {
		// Replaces this scene with MainMenuScene(false) and reports true.
		Director.changeScene(new MainMenuScene(false));
		return true;
	}

	protected void showInviteMessage() {
		Label laMessage = new Label(S.massage_button_invite_click, UiFactory.getLabelStyle32Troke());

		// Alignment 1 is libGDX's Align.center; with wrapping at 500 pixels, the label is centred
		// on the 960x640 stage.
		laMessage.setAlignment(1);
		laMessage.setWidth(500);
		laMessage.setWrap(true);
		laMessage.setPosition((960.0F - laMessage.getWidth()) / 2,
				(640.0F - laMessage.getHeight()) / 2);
		stage.addActor(laMessage);
	}

	@Override
	public void dispose() {
		Global.multiplayer.cancelDiscoverHostsIfHave();
		hostListTexture.dispose();
		boardTexture.dispose();
		titleTexture.dispose();
		backgroundTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Refreshes the ID text and starts a discovery every time the scene is shown.
		idLabel.setText("Your ID: " + Global.multiplayer.getDeviceMID());
		refreshHosts();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
