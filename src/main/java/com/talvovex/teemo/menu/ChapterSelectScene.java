/*
 * Builds the chapter level-select screen: a sideways-scrolling row of level buttons in a window
 * that scales in, a chapter image with a planet effect at the left edge, a gem counter, and back
 * and upgrade buttons. The constructor order matters: textures load first because buildScene uses
 * the background, and buildScene creates the stage, level table and effect manager that the later
 * builders use. Each button gets a global level index, which LevelStartAction receives on click.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.UiFactory;

public class ChapterSelectScene extends ExtendedScene {
	private Stage stage;
	private OrthographicCamera camera;
	private Table levelTable;
	private Label gemLabel;
	private Texture backgroundTexture;
	private Texture chapterTexture;
	private Texture lockTexture;
	private TextureRegion chapterRegion;
	private Group levelGroup = null;

	private int chapter = 0;
	private int rowCount = 3;
	private int padding = 10;
	private int buttonSize = 150;
	private int panelWidth = 920;
	private float panelHeight = 400;
	LevelEffectManager levelEffect = null;
	private int levelIndex = 0;

	public ChapterSelectScene(int chapter) {
		this.chapter = chapter;
		loadTextures();
		buildScene();
		buildLevelButtons();
		playEntranceEffect();
		buildGemDisplay();
		buildNavButtons();
		animateIn();
		// Runs last, after buildScene has created levelEffect; 480, 320 is the centre of the
		// 960x640 stage.
		levelEffect.playBackground(480.0F, 320.0F);
	}

	/**
	 * Builds three star images, solid ones first, for a count of 0 to 3; any other count leaves
	 * all three null. The middle star is size by size and the outer two are 10 smaller, so with
	 * size 40 they are 30, 40, 30.
	 */
	private Table buildStarRow(int size, int solidStars, TextureRegion solidImage,
			TextureRegion transparentImage) {
		Image star1 = null;
		Image star2 = null;
		Image star3 = null;

		switch (solidStars) {
		case 0:
			star1 = new Image(transparentImage);
			star2 = new Image(transparentImage);
			star3 = new Image(transparentImage);
			break;
		case 1:
			star1 = new Image(solidImage);
			star2 = new Image(transparentImage);
			star3 = new Image(transparentImage);
			break;
		case 2:
			star1 = new Image(solidImage);
			star2 = new Image(solidImage);
			star3 = new Image(transparentImage);
			break;
		case 3:
			star1 = new Image(solidImage);
			star2 = new Image(solidImage);
			star3 = new Image(solidImage);
			break;
		default:
			break;
		}

		Table starTable = new Table();
		starTable.setSize(size * 30 + 10, size);
		starTable.add(star1).size(size - 10, size - 10);
		starTable.add(star2).size(size, size);
		starTable.add(star3).size(size - 10, size - 10);
		return starTable;
	}

	private void buildScene() {
		// Stage and effect camera share the 960x640 view centred on 480, 320, so effect positions
		// use stage coordinates.
		camera = new OrthographicCamera(960, 640);
		camera.position.set(480, 320, 1.0f);
		stage = new Stage(960, 640, false);
		stage.getCamera().position.set(480, 320, 0.0f);
		addInputProcessorFirst(stage);
		levelEffect = new LevelEffectManager(camera, false);
		Image image = new Image(backgroundTexture);
		stage.addActor(image);
		levelGroup = new Group();
		levelGroup.setSize(panelWidth, panelHeight);
		// With the panel 920 by 400 this is ((960 - 920) / 2 + 30, (640 - 400) / 2) = (50, 120).
		levelGroup.setPosition((960 - panelWidth) / 2 + 30, (640 - panelHeight) / 2);
		stage.addActor(levelGroup);
		Window window = new Window("", UiFactory.getWindowStyle32Troke());
		window.setSize(panelWidth, panelHeight + 20);
		levelGroup.addActor(window);
		levelTable = new Table();

		ScrollPane scrollPane = new ScrollPane(levelTable);
		scrollPane.setScrollingDisabled(false, true);
		window.add(scrollPane).fill().space(20);
	}

	private void setGemText(String text) {
		gemLabel.setText(text);
	}

	/**
	 * Five chapters with indices 0 to 4 and 5 levels each; starCount is used as the level count of
	 * a chapter.
	 */
	private enum Chapter {
		CHAPTER_1(0, 5), CHAPTER_2(1, 5), CHAPTER_3(2, 5), CHAPTER_4(3, 5), CHAPTER_5(
				4, 5);

		private int index = 0;
		private int starCount = 0;

		Chapter(int index, int starCount) {
			this.index = index;
			this.starCount = starCount;
		}
	}

	/**
	 * Sums the level counts of every chapter whose index is below the argument, giving the global
	 * index of that chapter's first level; for chapter 2 it returns 5 + 5 = 10, and for 0 it
	 * returns 0.
	 */
	public static int totalStarsBelow(int level) {
		int starCount = 0;
		for (int i = 0; i < Chapter.values().length; i++) {
			if (Chapter.values()[i].index < level) {
				starCount += Chapter.values()[i].starCount;
			}
		}
		return starCount;
	}

	private void loadTextures() {
		backgroundTexture = ResourceManager
				.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
		chapterTexture = ResourceManager.createTextureSmoth(String.format(
				"data/bg_selectlevel/chapter_%d.png", chapter));
		lockTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/lock.png");
		chapterRegion = new TextureRegion(chapterTexture);
	}

	private void buildLevelButtons() {
		// An index with no matching chapter yields 0, so no buttons are built.
		int amountOfLevels = starsForLevel(chapter);

		// Rounds the level count halved up: 5 levels give 3.
		if (amountOfLevels % 2 > 0) {
			rowCount = (amountOfLevels / 2) + 1;
		} else {
			rowCount = amountOfLevels / 2;
		}

		levelIndex = 0;
		levelIndex = totalStarsBelow(chapter);

		for (int i = 0; i < amountOfLevels; i++) {
			// Copied per iteration so each LevelStartAction keeps its own index; for chapter 2 the
			// buttons labelled 1 to 5 get 10 to 14.
			int localLevelIndex = levelIndex;
			TextButton button = UiFactory.createTextButtonClick(buttonSize, buttonSize,
					String.valueOf(i + 1), chapterRegion, chapterRegion,
					new LevelStartAction(this, localLevelIndex));
			button.setSize(buttonSize, buttonSize);
			button.getLabel().setStyle(UiFactory.getLabelStyle32Troke());
			// Locked levels get a lock image; unlocked ones show their earned stars instead.
			boolean isDraw = !Config.isUnlockedLevel(localLevelIndex);
			if (isDraw) {
				// The lock is drawn 50 pixels smaller than its texture in each direction and
				// centred in the 150-pixel button.
				int lockSizeX = lockTexture.getWidth() - 50;
				int lockSizeY = lockTexture.getHeight() - 50;
				Image lockImage = new Image(lockTexture);
				lockImage.setSize(lockSizeX, lockSizeY);
				lockImage.setPosition((buttonSize - lockImage.getWidth()) / 2,
						(buttonSize - lockImage.getHeight()) / 2);
				button.addActor(lockImage);
			} else {
				// draw star
				Table starTable = buildStarRow(40, Config.getStartLevel(localLevelIndex),
						ResourceManager.start_level_select_2,
						ResourceManager.start_level_select_1);

				// Resized to 120 by 40 and centred horizontally, x = (150 - 120) / 2 = 15, 20
				// pixels above the button's bottom.
				starTable.setSize(120, 40);
				starTable.setPosition((button.getWidth() - starTable.getWidth()) / 2, 20);
				button.addActor(starTable);
			}

			// No row() call is made, so all buttons land in a single row, 10 pixels apart.
			levelTable.add(button).size(buttonSize, buttonSize).padLeft(padding);
			levelIndex += 1;
		}

		levelTable.setPosition(0, 0);
	}

	private void playEntranceEffect() {
		// The image's centre is put at x 0, y 320, so half of it hangs off the left edge, and the
		// planet effect plays at that centre.
		Image chapterImage = new Image(chapterRegion);
		chapterImage.setSize(chapterImage.getWidth() * 1, chapterImage.getHeight() * 1);
		chapterImage.setPosition(-chapterImage.getWidth() / 2, 320
				- chapterImage.getHeight() / 2);
		stage.addActor(chapterImage);
		levelEffect.playPlanet(chapterImage.getX() + chapterImage.getWidth() / 2,
				chapterImage.getY() + chapterImage.getHeight() / 2);
	}

	private void buildNavButtons() {
		float btnWidth = ResourceManager.buttonBack_down.getRegionWidth();
		float btnHeight = ResourceManager.buttonBack_down.getRegionHeight();
		TextButton btnHome = UiFactory.createTextButtonClick(btnWidth, btnHeight, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new ChapterBackAction(this));
		btnHome.setSize(btnWidth, btnHeight);
		btnHome.setPosition(20, 20);
		stage.addActor(btnHome);

		float btnUpgradeWidth = ResourceManager.button_upgrade_down.getRegionWidth();
		float btnUpgradeHeight = ResourceManager.button_upgrade_down.getRegionHeight();
		TextButton btnUpgrade = UiFactory.createTextButtonClick(btnUpgradeWidth,
				btnUpgradeHeight, "", ResourceManager.button_upgrade_up,
				ResourceManager.button_upgrade_down, new ChapterUpgradeAction(this));
		btnUpgrade.setPosition(960 - (btnUpgradeWidth + 10), 640
				- (btnUpgradeHeight + 20));
		stage.addActor(btnUpgrade);
	}

	private void buildGemDisplay() {
		Table tableGem = new Table();
		tableGem.setSize(200, 70);
		Image gemImage = new Image(ResourceManager.icon_money);
		tableGem.add(gemImage);

		gemLabel = new Label(String.valueOf(Config.getGem()), UiFactory.getLabelStyle32Troke());
		tableGem.add(gemLabel);
		tableGem.setPosition(0, 640 - (tableGem.getHeight() + 20));
		stage.addActor(tableGem);
	}

	private void animateIn() {
		// Origin at the centre so the scale-in grows outward from the middle, not from the
		// bottom-left corner.
		levelGroup.setOrigin(levelGroup.getWidth() / 2, levelGroup.getHeight() / 2);
		levelGroup.setScale(0.0F);
		levelGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.4F));
	}

	/**
	 * Returns starCount of the chapter whose index equals the argument, or 0 when none matches;
	 * buildLevelButtons uses it as the chapter's level count.
	 */
	public int starsForLevel(int levelIndex) {
		int starCount = 0;
		for (int i = 0; i < Chapter.values().length; i++) {
			if (levelIndex == Chapter.values()[i].index) {
				starCount = Chapter.values()[i].starCount;
				break;
			}
		}
		return starCount;
	}

	@Override
	public boolean back() {
		// Replaces this scene with LevelSelectScene and reports true.
		Director.changeScene(new LevelSelectScene());
		return true;
	}

	@Override
	public void dispose() {
		// Releases the three textures from loadTextures and then the stage; regions from
		// ResourceManager are not disposed here.
		backgroundTexture.dispose();
		chapterTexture.dispose();
		lockTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
		levelEffect.render();
	}

	@Override
	public void show() {
		// Re-reads the gem count each time the scene is shown, so the label does not keep the
		// value read at construction.
		setGemText(String.valueOf(Config.getGem()));
	}

	@Override
	public void update(float delta) {
		camera.update();
		levelEffect.update(delta);
		stage.act(delta);
	}
}
