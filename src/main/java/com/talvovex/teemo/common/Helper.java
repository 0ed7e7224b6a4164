package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ScreenUtils;
import com.talvovex.teemo.menu.UpgradeScene;
import com.talvovex.teemo.menu.ShopScene;

/**
 * Shared static helpers: JSON files, centred drawing, online rank maths, scene choice and screen
 * capture.
 */
public class Helper {

	public enum SimpleAlign {
		CENTER, LEFT, RIGHT
	}

	/**
	 * Experience needed for one online level.
	 */
	private static final int EXP_PER_LEVEL = 100;
	/**
	 * Online levels per rank; ranks index ResourceManager.rangeImages and S.range_titles (0..6).
	 */
	private static final int LEVELS_PER_RANGE = 5;
	private static final int MAX_RANGE = 6;

	private static Json json = null;

	/**
	 * Must run before any JSON call (MainGame calls it before Config.init).
	 */
	public static void init() {
		json = new Json();
		// Fields a file has and the class no longer has are skipped, so older saves still load.
		json.setIgnoreUnknownFields(true);
	}

	// ---------------------------------------------------------------------------------------------
	// JSON. The encode/compress flags select no codec: files are plain libGDX Json either way.

	/**
	 * Returns null when the file is missing or cannot be read as the given class.
	 */
	public static Object loadJsonObject(FileHandle file, Class type, boolean encode) {
		if (!file.exists()) return null;
		try {
			return json.fromJson(type, file);
		} catch (Exception e) {
			if (Global.DEBUG) e.printStackTrace();
			return null;
		}
	}

	public static boolean saveJsonObjet(FileHandle file, Object object, boolean encode) {
		try {
			json.toJson(object, file);
			return true;
		} catch (Exception e) {
			if (Global.DEBUG) e.printStackTrace();
			return false;
		}
	}

	public static String getJsonStringFromObject(Object object, boolean compress) {
		return json.toJson(object);
	}

	/**
	 * Throws when the text is not JSON of the given class.
	 */
	public static Object getObjectFromJsonString(String text, Class type, boolean encode) {
		return json.fromJson(type, text);
	}

	// ---------------------------------------------------------------------------------------------
	// Drawing

	/**
	 * Draws the region centred on (x, y).
	 */
	public static void drawR(SpriteBatch batch, TextureRegion region, float x, float y) {
		drawR(batch, region, x, y, 1f, 1f, 0f);
	}

	/**
	 * Draws the region centred on (x, y), scaled and rotated about its centre.
	 */
	public static void drawR(SpriteBatch batch, TextureRegion region, float x, float y,
			float scaleX, float scaleY, float rotation) {
		drawRCoordinates(batch, region, x, y, region.getRegionWidth() / 2f,
				region.getRegionHeight() / 2f, scaleX, scaleY, rotation);
	}

	/**
	 * Draws the region with its point (originX, originY), in region pixels, at (x, y); scaling and
	 * rotation are about that point.
	 */
	public static void drawRCoordinates(SpriteBatch batch, TextureRegion region, float x, float y,
			float originX, float originY, float scaleX, float scaleY, float rotation) {
		batch.draw(region, x - originX, y - originY, originX, originY,
				region.getRegionWidth(), region.getRegionHeight(), scaleX, scaleY, rotation);
	}

	/**
	 * Draws text with x as the anchor chosen by align and y as its vertical centre, as AlignImage
	 * places images. The font's scale and colour are restored afterwards.
	 */
	public static void drawTextR(SpriteBatch batch, BitmapFont font, String text,
			SimpleAlign align, Color color, float x, float y, float scaleX, float scaleY) {
		float oldScaleX = font.getScaleX();
		float oldScaleY = font.getScaleY();
		Color oldColor = new Color(font.getColor());
		font.setScale(scaleX, scaleY);
		font.setColor(color);
		BitmapFont.TextBounds bounds = font.getBounds(text);
		float left = x;
		if (align == SimpleAlign.CENTER) {
			left = x - bounds.width / 2;
		} else if (align == SimpleAlign.RIGHT) {
			left = x - bounds.width;
		}
		// BitmapFont.draw takes the top of the text.
		font.draw(batch, text, left, y + bounds.height / 2);
		font.setScale(oldScaleX, oldScaleY);
		font.setColor(oldColor);
	}

	/**
	 * A linear-filtered texture loaded from an internal file, wrapped whole in a region. The
	 * caller disposes getTexture().
	 */
	public static TextureRegion loadTextureRegion(String path) {
		return new TextureRegion(ResourceManager.createTextureSmoth(path));
	}

	// ---------------------------------------------------------------------------------------------
	// Online rank maths: every EXP_PER_LEVEL experience is one level, starting at level 1.

	public static int convertExpToLevel(int exp) {
		return exp / EXP_PER_LEVEL + 1;
	}

	/**
	 * Rank index 0..6, one rank per LEVELS_PER_RANGE levels.
	 */
	public static int convertExpToRange(int exp) {
		return Math.min(MAX_RANGE, (convertExpToLevel(exp) - 1) / LEVELS_PER_RANGE);
	}

	/**
	 * Experience at which the level after the current one starts.
	 */
	public static int getNextLevelExp(int exp) {
		return getPreviousLevelExp(exp) + EXP_PER_LEVEL;
	}

	/**
	 * Experience at which the current level started.
	 */
	public static int getPreviousLevelExp(int exp) {
		return (convertExpToLevel(exp) - 1) * EXP_PER_LEVEL;
	}

	/**
	 * The battle score sent to the online server: the total of the level score parts.
	 */
	public static int convertLevelScoreToBattleScore(int[] levelScore) {
		int total = 0;
		for (int i = 0; i < levelScore.length; i++) {
			total += levelScore[i];
		}
		return total;
	}

	// ---------------------------------------------------------------------------------------------
	// Scenes

	/**
	 * The gem shop, over a scene that stops updating beneath it.
	 */
	public static ExtendedScene chooseBuyOnline() {
		return chooseBuyOnline(true);
	}

	/**
	 * Every build sells gems in ShopScene; it adds the card top-up note itself for
	 * VietnamGooglePlay.
	 */
	public static ExtendedScene chooseBuyOnline(boolean preventUnderSceneUpdate) {
		return new ShopScene(preventUnderSceneUpdate);
	}

	/**
	 * A locked tower unlocks on the upgrade screen: it opens over the level, and its back returns
	 * to the level.
	 */
	public static ExtendedScene chooseUpgradeFortress(boolean preventUnderSceneUpdate) {
		return new UpgradeScene(new Runnable() {
			@Override
			public void run() {
				Director.closeChildScene();
			}
		});
	}

	// ---------------------------------------------------------------------------------------------
	// Screen capture

	/**
	 * Saves the screen to the next free S.CAPTURE_SCREEN_FILE_PATH_FORMAT file in external storage
	 * and hands it to the platform's share.
	 */
	public static void captureScreenAndShare(ExtendedScene scene) {
		FileHandle file = null;
		for (int i = 0; file == null || file.exists(); i++) {
			file = Gdx.files.external(String.format(S.CAPTURE_SCREEN_FILE_PATH_FORMAT, i));
		}
		captureScreen(file);
		Global.platformSpecific.shareImage(file);
	}

	/**
	 * Runs onStart, saves the screen to the temporary publish file and hands it to the platform's
	 * Facebook publish, which runs onSuccess or onFailure.
	 */
	public static void captureScreenAndPublishFacebook(ExtendedScene scene, Runnable onStart,
			String message, Runnable onSuccess, Runnable onFailure) {
		onStart.run();
		FileHandle file = Gdx.files
				.external(S.CAPTURE_SCREEN_TO_PUBLISH_FACEBOOK_TEMPORARY_FILE_PATH_FORMAT);
		captureScreen(file);
		Global.platformSpecific.facebookPublish(message, file, onSuccess, onFailure);
	}

	/**
	 * Writes the current frame buffer as a PNG, top row first.
	 */
	private static void captureScreen(FileHandle file) {
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		PixmapIO.writePNG(file, pixmap);
		pixmap.dispose();
	}
}
