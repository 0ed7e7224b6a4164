package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Notification;
import com.talvovex.teemo.common.ResourceManager;

/** The main menu's own jobs: the settings drawer, About, Help, the chat and the LAN note. */
public class MainMenuTest {
	private MenuPlatform p;
	private MainMenuScreen menu;

	@Before
	public void start() throws Exception {
		p = MenuPlatform.start();
		menu = (MainMenuScreen) Director.getTopMostScene();
	}

	@After
	public void stop() {
		p.dispose();
	}

	/** A news number the player has not seen makes the notification button bob; pressing it stores the number and opens the news. */
	@Test
	public void notificationButton() throws Exception {
		p.newsNumber = 3;
		Director.changeScene(new MainMenuScreen());
		p.waitFor(() -> p.newsAsked == 2);
		p.frames(80);
		MainMenuScreen screen = (MainMenuScreen) Director.getTopMostScene();
		assertEquals(3, screen.newNotification);
		assertEquals(-1, Config.getNewNotification());
		p.tap(760, 10, ResourceManager.button_new_notification_down);
		assertEquals(3, Config.getNewNotification());
		assertEquals(Arrays.asList("news"), p.calls);
	}

	/** The drawer slides up; music and sound switch off (music paused, clicks silent) and are saved; rate and more games go to the platform; a touch elsewhere closes it. */
	@Test
	public void settingsDrawer() {
		verify(ResourceManager.menuMusic, atLeastOnce()).play();
		p.tap(menu.settingButton);
		p.frames(40);
		assertFalse(menu.tableHidden);
		assertTrue("the whole drawer on screen", menu.buttonTable.getTop() <= 640);
		Array<Actor> rows = menu.buttonTable.getChildren();
		p.tap(rows.get(0));
		assertFalse(Config.isMusicEnable());
		verify(ResourceManager.menuMusic).pause();
		p.tap(rows.get(1));
		assertFalse(Config.isSoundEnable());
		clearInvocations(ResourceManager.sound_click);
		p.tap(rows.get(2));
		p.tap(rows.get(3));
		assertEquals(Arrays.asList("vote", "more games"), p.calls);
		verify(ResourceManager.sound_click, never()).play();

		p.game.pause();
		String saved = Gdx.files.local("redArlertConfig").readString();
		assertTrue(saved, saved.contains("musicEnable:false") && saved.contains("soundEnable:false"));

		GdxStandIn.tap(480, 600);
		p.frames(40);
		assertTrue(menu.tableHidden);
		assertTrue(menu.buttonTable.getTop() <= 0);
	}

	/** About opens over the menu with its music and closes by OK; Help pages step between 0 and 8 and close by cancel. */
	@Test
	public void aboutAndHelpPages() {
		p.tap(menu.settingButton);
		p.frames(40);
		p.tap(menu.buttonTable.getChildren().get(4));
		assertTrue(Director.getTopMostScene() instanceof AboutScene);
		verify(ResourceManager.about).play();
		p.tap(480 - ResourceManager.button_ok_up.getRegionWidth() / 2f, 120, ResourceManager.button_ok_up);
		p.frames(2);
		assertSame(menu, Director.getTopMostScene());
		verify(ResourceManager.about).stop();

		p.tap(menu.buttonTable.getChildren().get(6));
		HelpPagesScene help = (HelpPagesScene) Director.getTopMostScene();
		float nextX = 960 - (ResourceManager.button_next_down.getRegionWidth() + 10);
		float nextY = (640 - ResourceManager.button_next_down.getRegionHeight()) / 2f;
		float prevY = (640 - ResourceManager.button_preview_down.getRegionHeight()) / 2f;
		p.tap(10, prevY, ResourceManager.button_preview_down);
		assertEquals("no previous page on the first", 0, help.pageIndex);
		for (int i = 0; i < 10; i++)
			p.tap(nextX, nextY, ResourceManager.button_next_down);
		assertEquals(8, help.pageIndex);
		p.tap(10, prevY, ResourceManager.button_preview_down);
		assertEquals(7, help.pageIndex);
		p.tap(480 - ResourceManager.button_cancel_down.getRegionWidth() / 2f, 5, ResourceManager.button_cancel_down);
		p.frames(2);
		assertSame(menu, Director.getTopMostScene());
	}

	/** CHAT logs in through the platform first, then reads the chat; a line typed and sent is posted under the account name and the chat read again; back leaves. */
	@Test
	public void chat() throws Exception {
		p.chat.add("bob: hi");
		p.tap(20 + ResourceManager.button_highscore_down.getRegionWidth() + 10, 10, ResourceManager.button_chatbox_down);
		p.waitFor(() -> Director.getTopMostScene() instanceof UserAccountScene && p.chatGets == 1 && !Director.showLoadingIcon);
		assertEquals(7, Config.getUserID());
		assertEquals("me", Config.getUsername());
		UserAccountScene chat = (UserAccountScene) Director.getTopMostScene();

		GdxStandIn.tap(300, 50);
		for (char c : "hello".toCharArray())
			GdxStandIn.input.keyTyped(c);
		p.tap(740, 20, ResourceManager.button_send_down);
		p.waitFor(() -> p.chatGets == 2);
		assertEquals(Arrays.asList("bob: hi", "me: hello"), p.chat);
		assertEquals("", chat.messageInput.getText());
		p.tap(740, 20, ResourceManager.button_send_down);
		p.frames(5);
		assertEquals("an empty line is not sent", 2, p.chat.size());

		GdxStandIn.input.keyDown(Keys.BACK);
		p.frames(2);
		assertSame(menu, Director.getTopMostScene());
	}

	/** LAN play shows the same-wifi note until its OK is pressed; the other button only closes it. */
	@Test
	public void sameWifiNote() {
		assertTrue(openLanMenu());
		closeNote(ResourceManager.button_note_dont_down, -(50 + ResourceManager.button_note_dont_down.getRegionWidth()));
		assertFalse(Config.isShowNoteFindMatch());
		assertTrue(openLanMenu());
		closeNote(ResourceManager.button_note_ok_down, 50);
		assertTrue(Config.isShowNoteFindMatch());
		assertFalse(openLanMenu());
	}

	/** A notice that nobody taps goes after 10 s, also when it has no cancel callback. */
	@Test
	public void untappedNoticeTimesOut() {
		Notification notification = Director.getNotification();
		notification.addNotification("title", "message", null, null);
		for (int i = 0; i < 11; i++)
			notification.act(1);
		assertEquals(0, notification.getActors().size);
	}

	/** MULTIPLAYER from the main menu and back to it; true when the note opened over the LAN menu. */
	private boolean openLanMenu() {
		float onlineY = 370 - (ResourceManager.button_online_up.getRegionHeight() - 20);
		p.tap(115, onlineY - (ResourceManager.button_play_multi_down.getRegionHeight() - 20), ResourceManager.button_play_multi_down);
		p.frames(40);
		if (Director.getTopMostScene() instanceof NoteDialogScene)
			return true;
		assertTrue(Director.getTopMostScene() instanceof MainMenuScene);
		Director.getTopMostScene().back();
		p.frames(2);
		return false;
	}

	/** Taps a note button, dx from the panel's middle, then goes back to the main menu. */
	private void closeNote(TextureRegion button, float dx) {
		float x = 480 + dx;
		float y = 320 - ResourceManager.pauseBase.getRegionHeight() / 2f - button.getRegionHeight() / 2f + 18;
		p.tap(x, y, button);
		p.frames(40);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScene);
		Director.getTopMostScene().back();
		p.frames(2);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
	}
}
