/*
 * Builds the chapter select screen on a 960x640 stage: a horizontally scrolling strip of chapter
 * items, a total score bar with a submit button, a gem counter, back and upgrade buttons, and a
 * particle effect that follows the last unlocked chapter. The constructor steps depend on their
 * order. On first show the total score is summed, and the scroll jumps to the right end and steps
 * back toward the last unlocked chapter through StartScrollAnimationAction. Item clicks, chained
 * moves and scaling are run by small Runnable classes that read and write this scene's
 * package-private fields.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

public class LevelSelectScene extends ExtendedScene {

	private Label scoreLabel;
	private Label gemLabel;
	private Table scoreTable;

	ParticleEffect planetEffect;

	private Stage stage;
	private Group contentGroup;
	ScrollPane scrollPane;

	private Texture[] chapterTextures;
	private Texture backgroundTexture;
	private Texture titleTexture;
	private Texture lockTexture;

	/**
	 * Sum of all saved level scores, refreshed on each show and read by SubmitStoryScoreRunnable
	 * when submitting.
	 */
	EncryptInt score = new EncryptInt(0);
	/**
	 * Sizes both the texture array and the item loop, so images chapter_0 to chapter_4 must load.
	 */
	private int chapterCount = 5;
	private OrthographicCamera camera = null;
	private Window window = null;

	private float contentWidth = 0;
	private float contentHeight = 0;

	/**
	 * Gap in pixels between chapter items; loadTextures adds the same 100 per item to the content
	 * width on its own.
	 */
	private final int spacing = 100;
	public int selected = 0;
	/**
	 * Makes the jump-and-scroll intro in show run only on the first show of this scene.
	 */
	private boolean scrolledOnce = false;

	private LevelEffectManager effectManager = null;

	/**
	 * loadTextures must come first because it fills contentWidth and contentHeight, which
	 * initChapterWindow uses. initStage creates the effect manager that createChapterItems needs,
	 * and the bars need the stage. Field initializers declared further down, such as chapterItems,
	 * have already run when this body starts.
	 */
	public LevelSelectScene() {
		loadTextures();
		initStage();
		initChapterWindow();
		createChapterItems();
		initScoreBar();
		initGemBar();
		initButtons();
	}

	private void setGemText(String text) {
		gemLabel.setText(text);
	}

	private void initStage() {
		// Camera for the particle effects, centred on the 960x640 virtual screen so effect
		// coordinates match stage coordinates.
		camera = new OrthographicCamera(960f, 640f);
		camera.position.set(960f / 2, 640f / 2, 1f);

		this.stage = new Stage(960f, 640f, false);
		stage.getCamera().position.set(960f / 2, 640f / 2, 1f);
		addInputProcessorFirst(stage);

		this.effectManager = new LevelEffectManager(camera, false);

		// background
		Image background = new Image(backgroundTexture);
		stage.addActor(background);

		// title
		Image title = new Image(titleTexture);		
		title.setPosition((960f - title.getWidth())/2, 640f - (title.getHeight()+10)); 
		stage.addActor(title);
	}

	private void initChapterWindow() {
		Group windowGroup = new Group();
		windowGroup.setSize(930f, 320f);
		// Centres the 930x320 group: (960-930)/2 = 15 and (640-320)/2 = 160.
		windowGroup.setPosition((960f - 930f) / 2, (640f - 320f) / 2);
		stage.addActor(windowGroup); 
		this.window = new Window("", UiFactory.getWindowStyle32Troke());
		this.window.setSize(930f, 320f);
		windowGroup.addActor(window);

		this.contentGroup = new Group();
		this.contentGroup.setSize(contentWidth, contentHeight);
		scrollPane = new ScrollPane(contentGroup);
		// Only horizontal scrolling is allowed; the second flag disables the y axis.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setupFadeScrollBars(100f, 0);
		this.window.add(scrollPane).fill(true).size(930f, 320f);
		this.window.setPosition((windowGroup.getWidth() - 930f)/2, (windowGroup.getHeight() - 320f)/2);
	}

	private void createChapterItems() {
		// Items run left to right, and each next x is the previous x plus its width plus spacing;
		// widths of 300 give x = 0, 400, 800, 1200, 1600.
		int x = 0;
		for (int i = 0; i < chapterCount; ++i) {
			float width = chapterTextures[i].getWidth();
			float height = chapterTextures[i].getHeight();
			// A chapter is locked when Config.isUnlockedLevel is false for the value
			// ChapterSelectScene.totalStarsBelow returns for its index.
			boolean locked = !Config
					.isUnlockedLevel(ChapterSelectScene
							.totalStarsBelow(i));
			ChapterItem chapterItem = new ChapterItem(chapterTextures[i],
					lockTexture, i, width, locked);
			chapterItem.setSize(width, height);
			// posX keeps the home x that startItemAnimation moves the item back to; posY is never
			// set and stays 0.
			chapterItem.setPosX(x);
			chapterItem.setX(x);;

			// Later unlocked items overwrite this, so unlockedX ends as the x of the highest-index
			// unlocked chapter, or 0 if none is unlocked.
			if (!locked) {
				unlockedX = x;
			}

			chapterItems.add(chapterItem);
			contentGroup.addActor(chapterItem);
			x += chapterItem.getWidth() + spacing;

			// After the loop these hold the last item's values, which the planet position combines
			// with unlockedX.
			this.planetY = contentGroup.getY() + chapterItem.getY();
			this.lastWidth = chapterItem.getWidth();
			this.lastHeight = chapterItem.getHeight();
		}
		// Effect x is the unlocked chapter's content x minus the current scroll, plus half an item
		// width and 16; its y is planetY plus the item height.
		this.planetEffect = effectManager.playPlanet(unlockedX - scrollPane.getScrollX() + lastWidth / 2 + 16, planetY + lastHeight);
	}

	float unlockedX = 0f;
	float planetY = 0f;
	float lastWidth = 0f;
	float lastHeight = 0f;

	/**
	 * Intro scroll position as a fraction of the scroll range; it starts at 1, the right end, and
	 * StartScrollAnimationAction lowers it by 0.1 per step.
	 */
	float initialScroll = 1f;
	float scrollPercent = 0f;

	/**
	 * Shared cursor for the chained item moves: startItemAnimation resets it and
	 * AnimateNextItemAction advances it after each move.
	 */
	int animIndex = 0;
	int animCount = 0;

	float moveDuration = 0.2f;
	float startDuration = 0.2f;

	/**
	 * invalidate makes the pane lay out again so the new scroll fraction takes effect.
	 */
	final void applyScrollPercent() {
		scrollPane.setScrollPercentX(initialScroll);
		scrollPane.invalidate();
	}

	/**
	 * Schedules one intro step 0.1 seconds from now; each step schedules the next through this
	 * method until the target is passed.
	 */
	public void startScrollAnimation() {
		scrollPane.addAction(Actions.sequence(Actions.delay(0.1f), 
			Actions.run(new StartScrollAnimationAction(this))
		));
	}

	/**
	 * Every move ends by running AnimateNextItemAction, which bumps animIndex and starts the next
	 * item, so any call here advances the shared chain.
	 */
	public void moveItemTo(ChapterItem item, float x, float y, float duration) {
		item.addAction(Actions.sequence(
			Actions.moveTo(x, y, duration), 
			Actions.run(new AnimateNextItemAction(this))
		));
	}

	// Moves the items one after another back to their stored positions
	public void startItemAnimation() {
		animIndex = 0;
		float duration = this.startDuration;
		animCount = chapterItems.size();
		// Only the first move uses startDuration, later ones use moveDuration, and an empty list
		// starts nothing.
		if (animCount != 0) {
			moveItemTo(chapterItems.get(animIndex),
					chapterItems.get(animIndex).posX,
					chapterItems.get(animIndex).posY, duration);
		}
	}

	public void scaleItem(ChapterItem item, float scale, float y, float time,
			Runnable runnable) {
		// The pivot is the item's horizontal centre offset by the scroll pane's x, at half the
		// content height; the runnable fires once the scale finishes.
		item.setOrigin(scrollPane.getX() + item.getWidth() / 2,
				contentGroup.getHeight() / 2);
		item.addAction(Actions.sequence(Actions.scaleTo(scale, scale, time),
				Actions.run(runnable)));
	}

	protected void setScoreText(String text) {
		scoreLabel.setText(S.str_select_level_totalscore + text);
	}

	private void initScoreBar() {
		scoreTable = new Table();
		scoreTable.setHeight(70f);
		scoreTable.setPosition(960f / 2, 20f);
		stage.addActor(scoreTable);

		scoreLabel = new Label(S.str_select_level_totalscore,
				UiFactory.getLabelStyle32Troke());
		scoreTable.add(scoreLabel);

		float buttonWidth = ResourceManager.button_submit_down.getRegionWidth();
		float buttonHeight = ResourceManager.button_submit_down
				.getRegionHeight();
		TextButton submit = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_submit_up,
				ResourceManager.button_submit_down, new SubmitScoreAction(this));
		submit.setPosition(960f / 2, 0f);
		scoreTable.add(submit);
	}

	/**
	 * Declared here but initialized before the constructor body runs, so createChapterItems can
	 * fill it.
	 */
	ArrayList<ChapterItem> chapterItems = new ArrayList<ChapterItem>();

	private void initGemBar() {
		Table table = new Table();
		table.setSize(200f, 70f);

		Image gemImage = new Image(ResourceManager.icon_money);
		table.add(gemImage);

		String text = String.valueOf(Config.getGem());
		gemLabel = new Label(text, UiFactory.getLabelStyle32Troke());
		table.add(gemLabel);

		// Top-left corner: y = 640 - (70 + 20) = 550 for the 70-pixel-high table.
		table.setPosition(0f, 640f - (table.getHeight() + 20));
		stage.addActor(table);
	}

	private void initButtons() {
		float buttonWidth = ResourceManager.buttonBack_down.getRegionWidth();
		float buttonHeight = ResourceManager.buttonBack_down.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.buttonBack_up,
				ResourceManager.buttonBack_down, new LevelSelectBackAction(this));
		backButton.setSize(buttonWidth, buttonHeight);
		backButton.setPosition(20f, 20f);
		stage.addActor(backButton);

		buttonWidth = ResourceManager.button_upgrade_down.getRegionWidth();
		buttonHeight = ResourceManager.button_upgrade_down.getRegionHeight();
		TextButton upgradeButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_upgrade_up,
				ResourceManager.button_upgrade_down, new UpgradeAction(this));
		// Top-right corner, 10 pixels in from the right and 20 down from the top.
		upgradeButton.setPosition(960f - (buttonWidth + 10),
				640f - (buttonHeight + 20f));
		stage.addActor(upgradeButton);
	}

	private void loadTextures() {
		chapterTextures = new Texture[chapterCount];
		for (int i = 0; i < chapterCount; ++i) {
			String filename = String.format("data/bg_selectlevel/chapter_%d.png", i);
			chapterTextures[i] = ResourceManager.createTextureSmoth(filename);
			// Width grows by each texture's width plus 100. Height is overwritten on each pass and
			// ends as the last texture's height plus 200. Five 300-wide textures give a
			// contentWidth of 2000.
			contentWidth += chapterTextures[i].getWidth() + 100;
			contentHeight = chapterTextures[i].getHeight() + 100 + 100;
		}
		backgroundTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
		titleTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/title_chapter.png");
		lockTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/lock.png");
	}

	/**
	 * One chapter entry in the strip: its picture, plus a centred lock picture when locked. Clicks
	 * are captured on the lock picture when locked and on the chapter picture otherwise, and both
	 * go to ChapterClickListener.
	 */
	public class ChapterItem extends Group {
		private Image background;
		private Image lockImage;
		public int index = 0;
		public float width = 0f;
		boolean locked = true;
		public int textureWidth = 0;
		public int posX = 0;
		public int posY = 0;

		float scaleDuration = 0.5f;

		public ChapterItem(Texture texture, Texture lockTexture, int i,
				float width, boolean locked) {
			this.index = i;
			this.width = width;
			this.locked = locked;
			this.textureWidth = texture.getWidth();
			this.setSize(textureWidth, texture.getHeight());
			buildImages(texture, lockTexture);
		}

		private void buildImages(Texture texture, Texture lockTexture) {
			if (locked == true) {
				background = new Image(texture);
				addActor(background);
				lockImage = new Image(lockTexture);
				lockImage.setSize(lockImage.getWidth(), lockImage.getHeight());
				lockImage.setPosition(
						(this.getWidth() - lockImage.getWidth()) / 2,
						(this.getHeight() - lockImage.getHeight()) / 2);
				addActor(lockImage);
				addClickCapture(lockImage);
			} else {
				background = new Image(texture);
				addActor(background);
				addClickCapture(background);
			}
		}

		private void addClickCapture(Image image) {
			// A capture listener sees the touch in the capture phase, before the image's own
			// listeners.
			image.addCaptureListener(new ChapterClickListener(this));
		}

		public void setPosX(int posX) {
			this.posX = posX;
		}

		LevelSelectScene getScene() {
			return LevelSelectScene.this;
		}

	}

	public void moveOffRight(ChapterItem item, float delay) {
		// Moves the item to the content group's right edge, keeping its y, over the given time.
		item.addAction(Actions.moveTo(contentGroup.getWidth(),
				item.getY(), delay));
	}

	@Override
	public boolean back() {
		Director.changeScene(new MainMenuScreen());
		return true;
	}

	public void slideOthers() {
		for (ChapterItem item : chapterItems) {
			if (item.index == selected)
				continue;
			if (item.index > selected) {
				moveOffRight(item, moveDuration);
			} else
				moveOffLeft(item, moveDuration);
		}
	}

	public void moveOffLeft(ChapterItem item, float f) {
		// Ends with the item's right edge at the content group's left edge.
		item.addAction(
				Actions.moveTo(-item.getWidth(),
						item.getY(), f)
		);
	}

	@Override
	public void dispose() {
		// Disposes the stage, then the textures this scene loaded; the null checks guard a partly
		// filled array.
		stage.dispose();

		if (chapterTextures != null) {
			for (int i = 0; i < chapterCount; ++i) {
				if (chapterTextures[i] != null) {
					chapterTextures[i].dispose();
				}
			}
		}
		backgroundTexture.dispose();
		titleTexture.dispose();
		lockTexture.dispose();
		
		super.dispose();
	}

	@Override
	public void render() {
		// Effects are drawn after the stage so they appear on top.
		stage.draw();
		this.effectManager.render();
	}

	@Override
	public void show() {
		int totalScore = 0;
		// Sums the saved scores of levels 0 to 24.
		for (int i = 0; i < 25; ++i) {
			totalScore += Config.getLevelScore(i);
		}
		score.set(totalScore);

		this.setScoreText(String.valueOf(score.get()));
		this.setGemText(String.valueOf(Config.getGem()));

		AudioManager.setMusic(ResourceManager.menuMusic);

		if (!scrolledOnce) {
			scrollPane.setSmoothScrolling(false);
			scrollPane.setScrollPercentX(1f);
			scrollPane.invalidate();
			scrolledOnce = true;

			// With unlockedX 800 and content width 2000 this is 0.4, so the steps apply 0.9 down
			// to about 0.4 and stop below 0.35.
			this.scrollPercent = this.unlockedX / this.contentGroup.getWidth();
			this.startScrollAnimation();
		}
	}

	@Override
	public void update(float delta) {
		camera.update();
		this.effectManager.update(delta);
		stage.act(delta);

		// Follows the scroll: with unlockedX 800, scrollX 300 and lastWidth 300 the x is 800 - 300
		// + 150 + 16 = 666.
		if (planetEffect != null) {
			planetEffect.setPosition(unlockedX - scrollPane.getScrollX() + lastWidth / 2 + 16, planetY + lastHeight);
		}
	}
}
