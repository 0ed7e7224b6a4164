package com.talvovex.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.PlatformSpecific.PlatformType;

/** The desktop start: the game in a 960x640 window, with the base (no-op) platform. */
public class DesktopLauncher {
	public static void main(String[] args) {
		new LwjglApplication(new MainGame(new PlatformSpecific(PlatformType.Android_Desktop)), "Galaxy Alert", 960, 640, false);
	}
}
