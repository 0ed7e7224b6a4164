package com.talvovex.teemo;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.menu.LevelScene;

/**
 * Test set-up: libGDX 0.9.9 without a window. GL is a Mockito GL10, files are the desktop's (internal ones from
 * the class path, local and external ones in a new temporary folder), audio only reads the file it is given, and
 * input keeps the processor the game sets so that taps reach it.
 */
public final class GdxStandIn {
	/** The time of one frame that play runs. */
	public static final float STEP = 1 / 20f;

	public static File folder;
	public static InputProcessor input;

	/** Runs MainGame as a player starts it, through the loading screen until its first scene shows. */
	public static MainGame start(PlatformSpecific platform) throws IOException {
		install();
		MainGame game = new MainGame(platform);
		game.create();
		while (Director.getTopMostScene() == null)
			game.render();
		return game;
	}

	public static void frames(MainGame game, int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/** Plays the given seconds of game frames of STEP each (1/20 s), as MainGame.render runs them. */
	public static void play(float seconds) {
		for (int i = 0; i < Math.round(seconds / STEP); i++) {
			Director.update(STEP);
			if (i % 200 == 0)
				clearInvocations(Gdx.gl);
		}
	}

	/** A press of the back key. */
	public static void back() {
		input.keyDown(Keys.BACK);
		input.keyUp(Keys.BACK);
	}

	/** Closes the scenes a level shows over itself when it starts (help, the ad overlay) with the back key; gives the level. */
	public static LevelScene closeChildren() {
		for (int i = 0; i < 5 && !(Director.getTopMostScene() instanceof LevelScene); i++)
			back();
		assertTrue(Director.getTopMostScene() instanceof LevelScene);
		return (LevelScene) Director.getTopMostScene();
	}

	/** A finger down and up at (x, y) of the 960x640 screen, y up as the scenes lay out. */
	public static void tap(float x, float y) {
		input.touchDown((int) x, (int) (640 - y), 0, 0);
		input.touchUp((int) x, (int) (640 - y), 0, 0);
	}

	public static void install() throws IOException {
		GdxNativesLoader.load();
		folder = Files.createTempDirectory("game").toFile();
		final LwjglFiles desktop = new LwjglFiles();
		Gdx.files = new com.badlogic.gdx.Files() {
			public FileHandle getFileHandle(String path, FileType type) {
				return type == FileType.Local ? local(path) : type == FileType.External ? external(path) : desktop.getFileHandle(path, type);
			}

			public FileHandle classpath(String path) {
				return desktop.classpath(path);
			}

			public FileHandle internal(String path) {
				return desktop.internal(path);
			}

			public FileHandle external(String path) {
				return new LwjglFileHandle(new File(folder, "external/" + path), FileType.Absolute);
			}

			public FileHandle absolute(String path) {
				return desktop.absolute(path);
			}

			public FileHandle local(String path) {
				return new LwjglFileHandle(new File(folder, path), FileType.Absolute);
			}

			public String getExternalStoragePath() {
				return folder + "/external/";
			}

			public boolean isExternalStorageAvailable() {
				return true;
			}

			public String getLocalStoragePath() {
				return folder + "/";
			}

			public boolean isLocalStorageAvailable() {
				return true;
			}
		};
		GL10 gl = mock(GL10.class);
		Gdx.gl = Gdx.gl10 = gl;
		Gdx.gl11 = null;
		Gdx.gl20 = null;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getGL10()).thenReturn(gl);
		when(Gdx.graphics.getGLCommon()).thenReturn(gl);
		when(Gdx.graphics.getWidth()).thenReturn(960);
		when(Gdx.graphics.getHeight()).thenReturn(640);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.input = mock(Input.class);
		doAnswer(call -> input = call.getArgument(0)).when(Gdx.input).setInputProcessor(any());
		Gdx.net = mock(Net.class);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any(FileHandle.class))).thenAnswer(call -> {
			((FileHandle) call.getArgument(0)).readBytes();
			return mock(Sound.class);
		});
		when(Gdx.audio.newMusic(any(FileHandle.class))).thenAnswer(call -> {
			((FileHandle) call.getArgument(0)).readBytes();
			return mock(Music.class);
		});
		Gdx.app = mock(Application.class);
		when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Desktop);
		when(Gdx.app.getGraphics()).thenReturn(Gdx.graphics);
	}
}
