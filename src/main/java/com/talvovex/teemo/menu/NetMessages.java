/*
 * Shows the chat lines and sends new ones. The constructor builds the stage and shows any lines
 * already in chatMessages. Each update() then adds a label for every line past shownMessages and
 * scrolls to the bottom. send() writes a line to the peer over TCP and appends the same text to
 * chatMessages, so the next update() shows it like any received line. The list belongs to whoever
 * opened the scene, and the scene leaves by closing itself as a child scene.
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
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;

import java.util.ArrayList;

/**
 * Chat overlay over the pre-battle lobby. It shows the shared message list, which the lobby's
 * listener also fills while this is open, and sends typed lines to the peer.
 */
public class NetMessages extends ExtendedScene {

	/**
	 * One chat line between the two players, sent as is over the connection.
	 */
	public static class ChatMessage {
		public String text = "";

		/**
		 * KryoNet's Kryo builds received objects through this no-argument constructor, then fills
		 * in text.
		 */
		public ChatMessage() {}

		public ChatMessage(String text) {
			this.text = text;
		}
	}

	private final Connection connection;
	private final ArrayList<String> chatMessages;
	private Stage stage = null;
	private Texture cursorTexture = null;
	private Texture fieldTexture = null;
	private Table chatTable = null;
	private ScrollPane chatScroll = null;
	private TextField messageInput = null;
	/** How many of chatMessages are already in chatTable. */
	private int shownMessages = 0;

	public NetMessages(Connection connection, ArrayList<String> chatMessages) {
		this.connection = connection;
		// The list is kept by reference, not copied, so lines that others append later still reach
		// this scene.
		this.chatMessages = chatMessages;

		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image dimBg = new Image(ResourceManager.black);
		// Only the alpha changes, so the black image dims everything behind it to half brightness.
		dimBg.setColor(1, 1, 1, 0.5f);
		dimBg.setSize(960, 640);
		stage.addActor(dimBg);

		// The list fills a 600x400 window centred above the input row.
		Window window = new Window("", UiFactory.getWindowStyle32Troke());
		window.setSize(600, 400);
		// (960 - 600) / 2 = 180 centres it; at y 180 the window spans 180 to 580, above the input
		// row at 100 to 160.
		window.setPosition((960 - 600) / 2, 180);
		stage.addActor(window);

		chatTable = new Table();
		chatScroll = new ScrollPane(chatTable);
		// Horizontal scrolling is off and vertical is on; long lines wrap at the label width
		// instead.
		chatScroll.setScrollingDisabled(true, false);
		window.add(chatScroll).fill().expand();

		cursorTexture = ResourceManager.createTextureSmoth("data/component/text_field_cursor.png");
		fieldTexture = ResourceManager.createTextureSmoth("data/component/host_list.png");
		// The arguments are font, font colour, cursor, selection and background: a 3-pixel
		// nine-patch cursor, no selection drawable and a 10-pixel nine-patch frame.
		TextField.TextFieldStyle inputStyle = new TextField.TextFieldStyle(
				ResourceManager.font20NoStroke, Color.WHITE,
				new NinePatchDrawable(new NinePatch(cursorTexture, 3, 3, 3, 3)), null,
				new NinePatchDrawable(new NinePatch(fieldTexture, 10, 10, 10, 10)));
		messageInput = new TextField("", inputStyle);
		messageInput.setMessageText(S.message_chatbox_begin);
		messageInput.setSize(460, 60);
		messageInput.setPosition(180, 100);
		stage.addActor(messageInput);

		TextButton sendButton = UiFactory.createTextButton(S.online_chat_send, new Runnable() {
			@Override
			public void run() {
				send();
			}
		});
		sendButton.setPosition(660, 100);
		stage.addActor(sendButton);

		float width = ResourceManager.buttonBack_up.getRegionWidth();
		float height = ResourceManager.buttonBack_up.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new SceneBackRunnable(this));
		backButton.setPosition(10, 10);
		stage.addActor(backButton);

		// shownMessages starts at 0, so this shows the whole existing history when the overlay
		// opens.
		addNewMessages();
	}

	/**
	 * Sends the typed line, prefixed with the player's name, and keeps it in the shared list.
	 */
	void send() {
		String text = messageInput.getText();
		// Only an empty field is skipped; a line of spaces is still sent.
		if (text.length() == 0) {
			return;
		}
		String message = UiFactory.namePlayerSubString() + ": " + text;
		messageInput.setText("");
		connection.sendTCP(new ChatMessage(message));
		// The local copy goes into the same list as incoming lines, and update() shows it.
		chatMessages.add(message);
	}

	private void addNewMessages() {
		if (shownMessages == chatMessages.size()) {
			// Without this return, every frame would relayout and jump the scroll to the bottom,
			// and the player could not scroll up to read older lines.
			return;
		}
		while (shownMessages < chatMessages.size()) {
			// Alignment 8 is Align.left; with wrap on, a line wider than 540 breaks onto more
			// rows.
			Label label = new Label(chatMessages.get(shownMessages), UiFactory.getLabelStyle20Nostroke());
			label.setWrap(true);
			label.setAlignment(8);
			chatTable.add(label).width(540).padBottom(10);
			chatTable.row();
			shownMessages++;
		}
		// The layout must run first so the scroll range includes the new rows; otherwise the
		// scroll stops at the old bottom.
		chatScroll.layout();
		chatScroll.setScrollPercentY(1);
	}

	@Override
	public boolean back() {
		// The overlay is closed as a child scene, not replaced, so the scene under it stays as it
		// was.
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		// Both textures were created by this scene in the constructor.
		cursorTexture.dispose();
		fieldTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float delta) {
		// Lines from the peer are added to the list by the lobby's listener.
		addNewMessages();
		stage.act(delta);
	}
}
