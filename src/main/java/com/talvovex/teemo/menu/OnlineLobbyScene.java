/*
 * Lists the servers from the pre-online list and joins the one the player taps. The constructor
 * builds the stage first, then adds one row for each server in the build's zone, or sets a
 * message. A tap calls connect(). It switches scenes at once when Global.online is already
 * connected to that host and port. Otherwise a thread replaces Global.online under
 * Global.onlineAssignLock and posts the outcome back to the update thread. The connecting flag and
 * Director.showLoadingIcon span that join; the posted task resets both, and dispose() also clears
 * the icon.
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
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * The online servers of the build's zone from the pre-online list. Joining one connects
 * Global.online to it and opens the online lobby (OnlineScene). With no list, a list that needs a
 * newer game, or no server in the zone, a message says so.
 */
public class OnlineLobbyScene extends ExtendedScene {

	/** The pre-online list does not say how long a maintenance lasts. */
	private static final int MAINTAIN_MINUTES = 15;

	private Stage stage = null;
	private Texture backgroundTexture = null;
	private Texture hostListTexture = null;
	private Texture boardTexture = null;
	private TextureRegion hostListRegion = null;
	private Table serverTable = null;
	private Label messageLabel = null;
	/** A join in progress; a second join waits for it. */
	private boolean connecting = false;

	public OnlineLobbyScene(Online.PreOnlineInformation info) {
		// This must come first: serverTable and messageLabel, which the code below uses, are
		// created here.
		buildView();
		if (info == null) {
			showMessage(S.cant_get_list_online_servers);
		} else if (info.requiredOnlineCodeVersion != Online.ONLINE_CODE_VERSION) {
			showMessage(S.online_require_new_version);
		} else {
			for (final Online.OnlineServerAddress address : info.listServers) {
				if (address.getServerZone() == Global.buildFor.getServerZone()) {
					serverTable.add(UiFactory.infomationServerFindMatch(true, hostListRegion,
							address.getFriendlyName(), new Runnable() {
								@Override
								public void run() {
									connect(address);
								}
							})).padBottom(10);
					serverTable.row();
				}
			}
			// No row means no server matched the zone, which includes an empty server list; the
			// message then gives MAINTAIN_MINUTES, e.g. 15.
			if (serverTable.getCells().size() == 0) {
				showMessage(String.format(S.online_servers_maintain, MAINTAIN_MINUTES));
			}
		}
	}

	protected void buildView() {
		hostListTexture = ResourceManager.createTextureSmoth("data/component/host_list.png");
		backgroundTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
		boardTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");
		// The region wraps hostListTexture, so disposing that texture in dispose() also covers the
		// region.
		hostListRegion = new TextureRegion(hostListTexture);

		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image image = new Image(backgroundTexture);
		image.setSize(960, 640);
		stage.addActor(image);

		float boardWidth = boardTexture.getWidth();
		float boardHeight = boardTexture.getHeight();
		Group boardGroup = new Group();
		boardGroup.setSize(boardWidth, boardHeight);
		boardGroup.setPosition((960 - boardWidth) / 2, (640 - boardHeight) / 2);
		stage.addActor(boardGroup);
		boardGroup.addActor(new Image(boardTexture));

		Window window = new Window("", UiFactory.getWindowStyle32Troke());
		window.setWidth(602);
		window.setHeight(490);
		// The window is a child of boardGroup, so these coordinates centre it on the board, not on
		// the screen.
		window.setX((boardWidth - window.getWidth()) / 2);
		window.setY((boardHeight - window.getHeight()) / 2);
		boardGroup.addActor(window);
		serverTable = new Table();
		ScrollPane scrollPane = new ScrollPane(serverTable);
		scrollPane.setScrollingDisabled(true, false);
		window.add(scrollPane).fill().expandY().center().padLeft(20);

		messageLabel = new Label("", UiFactory.getLabelStyle32Troke());
		messageLabel.setWidth(500);
		messageLabel.setWrap(true);
		// Alignment 1 is Align.center; the label starts empty and shows text only after
		// showMessage().
		messageLabel.setAlignment(1);
		// (960 - 500) / 2 = 230 centres the 500-wide label; y 320 is the middle of the 640-high
		// stage.
		messageLabel.setPosition((960 - messageLabel.getWidth()) / 2, 320);
		stage.addActor(messageLabel);

		float width = ResourceManager.buttonBack_up.getRegionWidth();
		float height = ResourceManager.buttonBack_up.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new SceneBackRunnable(this));
		backButton.setSize(width, height);
		backButton.setPosition(10, 10);
		stage.addActor(backButton);
	}

	final void showMessage(String message) {
		messageLabel.setText(message);
	}

	/**
	 * Joins the server: reuses Global.online when it is already connected there (auto-connect),
	 * otherwise connects anew on a thread, since connecting waits for the network.
	 */
	final void connect(final Online.OnlineServerAddress address) {
		// A tap during a join is dropped, not queued.
		if (connecting) {
			return;
		}
		// Global.online is read once, so all the checks below test the same object.
		final Online current = Global.online;
		if (current != null && current.isConnected()
				&& current.getAddress().getHost().equals(address.getHost())
				&& current.getAddress().getPort() == address.getPort()) {
			// The existing connection is handed on, and no new Online is made.
			Director.changeScene(new OnlineScene(current.getConnection()));
			return;
		}
		connecting = true;
		showMessage("");
		// The posted task below clears this when the join ends, and dispose() clears it if the
		// scene goes first.
		Director.showLoadingIcon = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Online online;
				// Disposing the old Online and storing the new one happen under the shared lock,
				// so other code that takes it sees one or the other. A failed Online is still
				// stored in Global.online before it is disposed.
				synchronized (Global.onlineAssignLock) {
					if (Global.online != null) {
						Global.online.dispose();
					}
					online = new Online(address, false);
					Global.online = online;
					if (!online.isConnected()) {
						online.dispose();
					}
				}
				Global.platformSpecific.analyticsLog("connect_online", "success", online.isConnected(),
						"is_auto", false, "server_name", address.getFriendlyName());
				// The scene change and the label update run on the update thread, not on this
				// network thread.
				Director.postRunOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// These are reset before the top-scene check, so they are cleared even
						// when the player has left.
						connecting = false;
						Director.showLoadingIcon = false;
						// The player may have left the list meanwhile.
						if (Director.getTopMostScene() != OnlineLobbyScene.this) {
							return;
						}
						// The local online is used, not Global.online, so a later join that
						// replaced the global does not change this outcome.
						if (online.isConnected()) {
							Director.changeScene(new OnlineScene(online.getConnection()));
						} else {
							showMessage(S.cannot_connect_to_server_try_again_later);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public boolean back() {
		// Leaving during a join is allowed; the join's posted task then sees another scene on top
		// and does nothing.
		Director.changeScene(new MainMenuScreen());
		return true;
	}

	@Override
	public void dispose() {
		hostListTexture.dispose();
		boardTexture.dispose();
		backgroundTexture.dispose();
		stage.dispose();
		// This clears the icon if the scene is left while a join is still running.
		Director.showLoadingIcon = false;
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
