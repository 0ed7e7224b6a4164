/*
 * Builds a chat screen on its own stage: the account name at the top, a scrolling list of lines, a
 * text field and a send button. show starts loadMessages, which fetches the lines on a new thread
 * and hands them to showMessages on the update thread to rebuild the list. Sending, by button or
 * Enter, posts on another thread and, on success, triggers loadMessages again. The loading flag
 * and Director.showLoadingIcon are set together when a fetch starts and cleared together when its
 * results are shown.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

/**
 * Chat room of the logged-in account, opened over the main menu. The lines come from
 * httpGetMessageChat and a line is sent with httpPostMessageChat under the account name; both
 * calls run on their own thread and their results are applied on the update thread.
 */
public class UserAccountScene extends ExtendedScene {

	private Stage stage;
	private Texture backgroundTexture;
	private Texture boardTexture;
	private Texture cursorTexture;
	private Table chatTable;
	private ScrollPane chatScroll;
	TextField messageInput;
	/**
	 * True from the start of a fetch until showMessages runs; it is written only on the update
	 * thread.
	 */
	private boolean loading = false;

	public UserAccountScene() {
		// All three textures are created here and disposed by this scene.
		backgroundTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
		boardTexture = ResourceManager.createTextureSmoth("data/component/host_list.png");
		cursorTexture = ResourceManager.createTextureSmoth("data/component/text_field_cursor.png");

		stage = new Stage(960, 640, false);
		stage.getCamera().position.set(480, 320, 0);
		addInputProcessorFirst(stage);

		Image background = new Image(backgroundTexture);
		background.setSize(960, 640);
		stage.addActor(background);

		Label nameLabel = new Label(Config.getUsername(), UiFactory.getLabelStyle32Troke());
		nameLabel.setColor(Color.YELLOW);
		nameLabel.setPosition(80, 640 - (nameLabel.getHeight() + 20));
		stage.addActor(nameLabel);

		// Chat lines, newest at the bottom.
		Image board = new Image(new NinePatchDrawable(new NinePatch(boardTexture, 10, 10, 10, 10)));
		board.setSize(800, 440);
		board.setPosition(80, 110);
		stage.addActor(board);
		chatTable = new Table();
		// Aligns the lines to the top left so a short chat does not float in the middle.
		chatTable.top().left();
		chatScroll = new ScrollPane(chatTable);
		// Vertical scrolling only; the 760 px lines fit the 780 px pane.
		chatScroll.setScrollingDisabled(true, false);
		chatScroll.setSize(780, 420);
		chatScroll.setPosition(90, 120);
		stage.addActor(chatScroll);

		float width = ResourceManager.buttonBack_down.getRegionWidth();
		float height = ResourceManager.buttonBack_down.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new SceneBackRunnable(this));
		backButton.setSize(width, height);
		backButton.setPosition(10, 10);
		stage.addActor(backButton);

		// Arguments are font, text colour, cursor, no selection drawable, and the board as
		// background.
		TextField.TextFieldStyle inputStyle = new TextField.TextFieldStyle(
				ResourceManager.font20NoStroke, Color.WHITE,
				new NinePatchDrawable(new NinePatch(cursorTexture, 3, 3, 3, 3)), null,
				new NinePatchDrawable(new NinePatch(boardTexture, 10, 10, 10, 10)));
		messageInput = new TextField("", inputStyle);
		messageInput.setMessageText(S.message_chatbox_begin);
		messageInput.setSize(540, 60);
		messageInput.setPosition(180, 20);
		// Enter sends, like the send button.
		messageInput.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char key) {
				// Both line-end characters count as Enter, whichever one the platform's keyboard
				// sends.
				if (key == '\n' || key == '\r') {
					sendMessage();
				}
			}
		});
		stage.addActor(messageInput);

		width = ResourceManager.button_send_down.getRegionWidth();
		height = ResourceManager.button_send_down.getRegionHeight();
		TextButton sendButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_send_up, ResourceManager.button_send_down,
				new Runnable() {
					@Override
					public void run() {
						sendMessage();
					}
				});
		sendButton.setSize(width, height);
		sendButton.setPosition(740, 20);
		stage.addActor(sendButton);
	}

	/**
	 * Reads the chat on a thread; a load already running is not started again.
	 */
	void loadMessages() {
		if (loading) {
			return;
		}
		loading = true;
		// The loading icon stays on until showMessages or dispose turns it off.
		Director.showLoadingIcon = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list is filled by the platform call on the worker thread and read only after
				// being handed to the update thread.
				final ArrayList<String> lines = new ArrayList<String>();
				Global.platformSpecific.httpGetMessageChat(lines);
				// The actors are only touched from the update thread, so the results are posted
				// there.
				Director.postRunOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						showMessages(lines);
					}
				});
			}
		}).start();
	}

	void showMessages(ArrayList<String> lines) {
		loading = false;
		Director.showLoadingIcon = false;
		// The whole list is rebuilt from the fetched lines each time.
		chatTable.clear();
		for (String line : lines) {
			Label label = new Label(line, UiFactory.getLabelStyle20Nostroke());
			label.setWrap(true);
			chatTable.add(label).width(760).left().padTop(5);
			chatTable.row();
		}
		// Laying out first gives the pane its new content height; a scroll percent of 1 then shows
		// the newest line at the bottom.
		chatScroll.layout();
		chatScroll.setScrollPercentY(1f);
	}

	/**
	 * Posts the typed line under the account name, then reloads the chat; an empty field or the
	 * hint text sends nothing.
	 */
	void sendMessage() {
		final String message = messageInput.getText();
		// The hint text check keeps the placeholder from being sent as a message.
		if (message == null || message.length() == 0
				|| message.equals(S.message_chatbox_begin)) {
			return;
		}
		// Cleared at once, before the post finishes, so a second Enter finds the field empty and
		// sends nothing.
		messageInput.setText("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// message is final so the worker thread posts the text as it was when send was
				// pressed.
				final boolean sent = Global.platformSpecific.httpPostMessageChat(
						Config.getUsername(), message);
				Director.postRunOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// A successful post reloads the chat; a failed one leaves the list as it
						// is and shows a server message.
						if (sent) {
							loadMessages();
						} else {
							Global.platformSpecific.showBackgroundMessage(S.server_busy);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		// A load still running must not leave the icon on.
		Director.showLoadingIcon = false;
		backgroundTexture.dispose();
		boardTexture.dispose();
		cursorTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Every time the scene is shown the chat is fetched again.
		loadMessages();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
