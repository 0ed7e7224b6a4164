/*
 * Builds the upgrade tree once in the constructor: a depth and row is computed for every upgrade,
 * and lines, icon buttons, locks and level stars are laid out from them inside a horizontally
 * scrolling group. All visible state comes from Config; refreshLevels repaints it after a
 * purchase, a reset or show. Touching a node opens a MenuItem, and its upgrade button calls
 * buyUpgrade, which changes Config, saves and animates; resetGems refunds every level. The
 * per-upgrade arrays are indexed by upgrade ID and must exist before refreshLevels runs. At most
 * one MenuItem is open at a time, tracked in menuItem.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.CommponentUpgrade;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * The upgrade screen: the 42 upgrades of CommponentUpgrade drawn as a tree in a horizontal scroll
 * pane. Each upgrade has MAX_LEVEL levels bought with stars, one level for getUnit() stars; an
 * upgrade that reaches MAX_LEVEL unlocks its children. Touching an upgrade opens its MenuItem, the
 * panel with its description and the upgrade button.
 */
public class UpgradeScene extends ExtendedScene {

	/**
	 * Package-visible; it also sets how many star images each node and each panel has.
	 */
	static final int MAX_LEVEL = 3;
	/**
	 * Shared length of fades, zooms and the lock pop; the star pop and the shake use fractions of
	 * it.
	 */
	private static final float ANIM_DURATION = 0.3f;
	/**
	 * Side of a node button in tree pixels; lines start at the parent's centre, half of this.
	 */
	private static final float NODE_SIZE = 64f;
	/**
	 * Horizontal distance between depth columns.
	 */
	private static final float STEP_X = 100f;
	/**
	 * Vertical distance between rows.
	 */
	private static final float STEP_Y = 95f;
	private static final float PANEL_WIDTH = 560f;
	private static final float PANEL_HEIGHT = 320f;

	/**
	 * The level the next-level button loads, when the screen is opened after a won level.
	 */
	int levelIndex = -1;
	/**
	 * When set, back() runs it instead of opening LevelSelectScene.
	 */
	private Runnable onBack = null;

	private Stage stage;
	private Texture backgroundTexture;
	private Label gemLabel;
	private Label starLabel;
	private Image starIcon;

	/**
	 * These four arrays are indexed by upgrade ID; lineImages[id] holds one line per parent, in
	 * the order getIDParrent returns them.
	 */
	private TextButton[] nodeButtons;
	private Image[] lockImages;
	private Image[][] starImages;
	private Image[][] lineImages;

	/**
	 * The open panel, or null; openMenu refuses a second one while this is set.
	 */
	MenuItem menuItem = null;

	public UpgradeScene() {
		this(false, -1, null);
	}

	/**
	 * back() runs onBack instead of going to the level select screen.
	 */
	public UpgradeScene(Runnable onBack) {
		this(false, -1, onBack);
	}

	/**
	 * Opened from the won level screen; with hasNext a button plays levelIndex.
	 */
	public UpgradeScene(boolean hasNext, int levelIndex) {
		this(hasNext, levelIndex, null);
	}

	/**
	 * The order matters: refreshLevels reads the node arrays and both labels, so buildTree and
	 * buildCounters must come first.
	 */
	private UpgradeScene(boolean hasNext, int levelIndex, Runnable onBack) {
		this.levelIndex = levelIndex;
		this.onBack = onBack;

		backgroundTexture = ResourceManager
				.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
		stage = new Stage(960f, 640f, false);
		// Centres the camera on the 960x640 virtual screen so actor coordinates match it.
		stage.getCamera().position.set(480f, 320f, 0);
		addInputProcessorFirst(stage);

		Image background = new Image(backgroundTexture);
		stage.addActor(background);

		buildTree();
		buildCounters();
		buildButtons(hasNext);
		refreshLevels();
	}

	/**
	 * Region "i" of the upgrade atlas is the icon of upgrade i.
	 */
	static TextureRegion iconOf(int id) {
		// IDs 0 to 2, 3 to 22, 23 to 34 and 35 on come from four region arrays; id 25, for
		// example, gives upgrade_out[2].
		if (id < 3) {
			return ResourceManager.upgrade_begin[id];
		} else if (id < 23) {
			return ResourceManager.upgrade_in[id - 3];
		} else if (id < 35) {
			return ResourceManager.upgrade_out[id - 23];
		}
		return ResourceManager.upgrade_end[id - 35];
	}

	/**
	 * Columns follow the depth in the tree and rows the four chains leaving upgrade 2; upgrades
	 * before the fork and from the join (35) on sit on the middle row. Parents have lower IDs than
	 * their children, so one pass in ID order places everything.
	 */
	private void buildTree() {
		// depth[] starts at 0 and row[] is set as each upgrade is reached, so the parents' values
		// are final when a child reads them.
		CommponentUpgrade[] upgrades = CommponentUpgrade.values();
		int count = upgrades.length;
		int[] depth = new int[count];
		float[] row = new float[count];
		// 1.5 lies halfway between rows 1 and 2, so the joined chains sit between the four chain
		// rows.
		float middleRow = 1.5f;
		row[0] = middleRow;
		int maxDepth = 0;
		// Upgrade 0 is the root and keeps depth 0 and the middle row.
		for (int id = 1; id < count; id++) {
			int[] parents = upgrades[id].getComponentParrentOfChildrent().getIDParrent();
			for (int parent : parents) {
				// With several parents the deepest one wins; parents at depths 2 and 4 give depth
				// 5.
				depth[id] = Math.max(depth[id], depth[parent] + 1);
			}
			maxDepth = Math.max(maxDepth, depth[id]);
			// An upgrade with several parents is a join and goes back to the middle row.
			if (parents.length > 1) {
				row[id] = middleRow;
			} else {
				// A child takes its index among its parent's children as its row; the children of
				// a four-way fork get rows 0, 1, 2 and 3.
				int[] siblings = upgrades[parents[0]].getComponentChildrent().getIDChildren();
				row[id] = row[parents[0]];
				// The siblings.length > 1 condition keeps an only child on its parent's row.
				for (int i = 0; siblings.length > 1 && i < siblings.length; i++) {
					if (siblings[i] == id) {
						row[id] = i;
					}
				}
			}
		}

		Group treeGroup = new Group();
		// Wide enough for every column plus a margin; for instance maxDepth 9 gives 10 * 100 + 40
		// = 1040, more than the 920 of the pane, so it scrolls.
		treeGroup.setSize((maxDepth + 1) * STEP_X + 40f, 420f);
		float[] x = new float[count];
		float[] y = new float[count];
		for (int id = 0; id < count; id++) {
			x[id] = 20f + depth[id] * STEP_X;
			// Row 0 is at the top: row 0 gives y 325, the middle row 182.5 and row 3 gives 40.
			y[id] = 40f + (3 - row[id]) * STEP_Y;
		}

		// Lines to the parents are added first so the icons cover their ends.
		lineImages = new Image[count][];
		for (int id = 0; id < count; id++) {
			// Upgrade 0 is given no parents, so it gets an empty line array.
			int[] parents = id == 0 ? new int[0]
					: upgrades[id].getComponentParrentOfChildrent().getIDParrent();
			lineImages[id] = new Image[parents.length];
			for (int i = 0; i < parents.length; i++) {
				float dx = x[id] - x[parents[i]];
				float dy = y[id] - y[parents[i]];
				Image line = new Image(ResourceManager.bodding_);
				// Length is the distance between the two nodes and thickness 6; the origin at the
				// left middle makes the rotation pivot on the parent's centre.
				line.setSize((float) Math.sqrt(dx * dx + dy * dy), 6f);
				line.setOrigin(0, 3f);
				// Starts at the parent node's centre, lowered by half the thickness so the line is
				// centred on it.
				line.setPosition(x[parents[i]] + NODE_SIZE / 2, y[parents[i]] + NODE_SIZE / 2 - 3f);
				line.setRotation((float) Math.toDegrees(Math.atan2(dy, dx)));
				// Lines ignore touches so they never take a tap meant for a node.
				line.setTouchable(Touchable.disabled);
				treeGroup.addActor(line);
				lineImages[id][i] = line;
			}
		}

		nodeButtons = new TextButton[count];
		lockImages = new Image[count];
		starImages = new Image[count][MAX_LEVEL];
		for (int id = 0; id < count; id++) {
			// A final copy of the loop index for the anonymous Runnable.
			final int upgradeId = id;
			// Up and down images are the same icon, so a pressed node does not change its look.
			TextButton button = UiFactory.createTextButtonClick(NODE_SIZE, NODE_SIZE, "",
					iconOf(id), iconOf(id), new Runnable() {
						@Override
						public void run() {
							openMenu(upgradeId);
						}
					});
			button.setPosition(x[id], y[id]);
			treeGroup.addActor(button);
			nodeButtons[id] = button;

			Image lock = new Image(ResourceManager.upgrade_lock);
			lock.setSize(40f, 40f);
			lock.setOrigin(20f, 20f);
			// Centres the 40 px lock on the 64 px node, 12 px in from each side.
			lock.setPosition(x[id] + (NODE_SIZE - 40f) / 2, y[id] + (NODE_SIZE - 40f) / 2);
			lock.setTouchable(Touchable.disabled);
			treeGroup.addActor(lock);
			lockImages[id] = lock;

			for (int i = 0; i < MAX_LEVEL; i++) {
				Image star = new Image(ResourceManager.start_level_select_1);
				star.setSize(18f, 18f);
				// Three 18 px stars spaced 20 px apart under the node, at x + 3, x + 23 and x +
				// 43.
				star.setPosition(x[id] + 3f + i * 20f, y[id] - 20f);
				star.setTouchable(Touchable.disabled);
				treeGroup.addActor(star);
				starImages[id][i] = star;
			}
		}

		ScrollPane scrollPane = new ScrollPane(treeGroup);
		// Only horizontal scrolling; the 420 px pane already matches the group's height.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setSize(920f, 420f);
		scrollPane.setPosition(20f, 100f);
		stage.addActor(scrollPane);
	}

	private void buildCounters() {
		Table gemTable = new Table();
		gemTable.setSize(200f, 70f);
		gemTable.add(new Image(ResourceManager.icon_money));
		gemLabel = new Label(String.valueOf(Config.getGem()), UiFactory.getLabelStyle32Troke());
		gemTable.add(gemLabel);
		gemTable.setPosition(0f, 640f - (gemTable.getHeight() + 20f));
		stage.addActor(gemTable);

		starIcon = new Image(ResourceManager.upgrade_star);
		// Origin at the centre so popStarIcon scales the icon around its middle.
		starIcon.setOrigin(starIcon.getWidth() / 2, starIcon.getHeight() / 2);
		// The icon and the star label are both centred on y = 640 - 55, next to the gem counter.
		starIcon.setPosition(220f, 640f - (20f + 35f + starIcon.getHeight() / 2));
		stage.addActor(starIcon);
		starLabel = new Label(String.valueOf(Config.getStar()), UiFactory.getLabelStyle32Troke());
		starLabel.setPosition(starIcon.getX() + starIcon.getWidth() + 10f,
				640f - (20f + 35f + starLabel.getHeight() / 2));
		stage.addActor(starLabel);
	}

	private void buildButtons(boolean hasNext) {
		float width = ResourceManager.buttonBack_down.getRegionWidth();
		float height = ResourceManager.buttonBack_down.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new SceneBackRunnableAlt(this));
		backButton.setSize(width, height);
		backButton.setPosition(20f, 20f);
		stage.addActor(backButton);

		width = ResourceManager.button_gift_down.getRegionWidth();
		height = ResourceManager.button_gift_down.getRegionHeight();
		TextButton giftButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_gift_up, ResourceManager.button_gift_down,
				new GiftCodeDialogRunnable(this));
		giftButton.setSize(width, height);
		// Gift button in the top-right corner; the reset button sits 10 px to its left.
		giftButton.setPosition(960f - (width + 10f), 640f - (height + 20f));
		stage.addActor(giftButton);

		float resetWidth = ResourceManager.button_resetgame_down.getRegionWidth();
		float resetHeight = ResourceManager.button_resetgame_down.getRegionHeight();
		TextButton resetButton = UiFactory.createTextButtonClick(resetWidth, resetHeight, "",
				ResourceManager.button_resetgame_up, ResourceManager.button_resetgame_down,
				new OpenResetGemDialogRunnable(this));
		resetButton.setSize(resetWidth, resetHeight);
		resetButton.setPosition(giftButton.getX() - (resetWidth + 10f), 640f - (resetHeight + 20f));
		stage.addActor(resetButton);

		// The next-level button exists only with hasNext; otherwise levelIndex is not used by a
		// button.
		if (hasNext) {
			width = ResourceManager.button_next_level_down.getRegionWidth();
			height = ResourceManager.button_next_level_down.getRegionHeight();
			TextButton nextButton = UiFactory.createTextButtonClick(width, height, "",
					ResourceManager.button_next_level_up, ResourceManager.button_next_level_down,
					new GotoWinLevelRunnable(this));
			nextButton.setSize(width, height);
			nextButton.setPosition(960f - (width + 20f), 20f);
			stage.addActor(nextButton);
		}
	}

	/**
	 * Shows the saved level, lock and star state of every upgrade and the star and gem counts.
	 */
	void refreshLevels() {
		for (int id = 0; id < nodeButtons.length; id++) {
			boolean unlocked = Config.isUnlockedUpgrade(id);
			int level = Config.getStartUpgrade(id);
			// Locked nodes and the lines leading into them are greyed; a level of 2 fills the
			// first two of the three stars.
			nodeButtons[id].setColor(unlocked ? Color.WHITE : Color.GRAY);
			lockImages[id].setVisible(!unlocked);
			for (int i = 0; i < MAX_LEVEL; i++) {
				((TextureRegionDrawable) starImages[id][i].getDrawable())
						.setRegion(i < level ? ResourceManager.start_level_select_2
								: ResourceManager.start_level_select_1);
			}
			for (Image line : lineImages[id]) {
				line.setColor(unlocked ? Color.WHITE : Color.GRAY);
			}
		}
		starLabel.setText(String.valueOf(Config.getStar()));
		gemLabel.setText(String.valueOf(Config.getGem()));
	}

	void openMenu(int id) {
		// Ignored while a panel is open, so quick repeated taps do not stack panels.
		if (menuItem != null) {
			return;
		}
		menuItem = new MenuItem(id);
		// onFinish is set before showMenu so it is in place for any close that follows.
		menuItem.onFinish = new LevelCallbackOne(this);
		menuItem.showMenu();
	}

	/**
	 * Buys one level of an upgrade with stars. Refused when the upgrade is locked, already at
	 * MAX_LEVEL or the stars are too few. Reaching MAX_LEVEL unlocks the children. Any purchase
	 * ends the upgrade tutorial, which opens level 2.
	 */
	boolean buyUpgrade(int id) {
		CommponentUpgrade upgrade = CommponentUpgrade.values()[id];
		// The level is read before any change; for example level 2, a unit of 3 and 5 stars pass
		// the checks, leaving 2 stars and level 3.
		int level = Config.getStartUpgrade(id);
		if (!Config.isUnlockedUpgrade(id) || level >= MAX_LEVEL
				|| Config.getStar() < upgrade.getUnit()) {
			AudioManager.playSound(ResourceManager.selectionNotWorkingSound);
			return false;
		}
		// Stars are taken and the level stored before the unlock check uses level + 1.
		Config.addStart(-upgrade.getUnit());
		Config.addStartUpgrade(id, level + 1);
		AudioManager.playSound(ResourceManager.upgradeSound);
		// Children open only when this purchase reaches MAX_LEVEL; a child already opened by
		// another parent is skipped and gets no animation.
		if (level + 1 >= MAX_LEVEL && upgrade.haveChildren()) {
			boolean unlockedAny = false;
			for (int child : upgrade.getComponentChildrent().getIDChildren()) {
				if (!Config.isUnlockedUpgrade(child)) {
					Config.addUnlockedUpgarade(child, true);
					unlockedAny = true;
					// The lock grows to twice its size over ANIM_DURATION, snaps back, then
					// LevelCallbackThree runs.
					lockImages[child].addAction(Actions.sequence(
							Actions.scaleTo(2f, 2f, ANIM_DURATION), Actions.scaleTo(1f, 1f),
							Actions.run(new LevelCallbackThree(this))));
				}
			}
			// The unlock sound plays once, however many children were opened.
			if (unlockedAny) {
				AudioManager.playSound(ResourceManager.unlockSound);
			}
		}
		// Save comes after every Config change above, so nothing of this purchase is stored before
		// it is complete.
		Config.setTutorialUpgrade(false);
		Config.save();
		popStarIcon(new LevelCallbackTwo(this));
		return true;
	}

	/**
	 * Called by ResetConfirmAction: gives back every star spent on upgrades and locks all
	 * upgrades but the first. The first reset is free (getTimesGemReset), later ones cost
	 * getGemReset() gems.
	 */
	void resetGems() {
		// Free while getTimesGemReset() is above 0, otherwise getGemReset() gems; a shortfall
		// shows a message with the price and changes nothing.
		int cost = Config.getTimesGemReset() > 0 ? 0 : Config.getGemReset();
		if (Config.getGem() < cost) {
			Global.platformSpecific.showBackgroundMessage(S.str_firts_gem + cost + S.str_end_gem);
			return;
		}
		int stars = 0;
		for (CommponentUpgrade upgrade : CommponentUpgrade.values()) {
			int id = upgrade.getID();
			// The refund is level times unit summed over all upgrades; levels 3 with unit 2 and 1
			// with unit 5 give back 11 stars.
			stars += Config.getStartUpgrade(id) * upgrade.getUnit();
			Config.addStartUpgrade(id, 0);
			// Only upgrade 0 stays unlocked, so the tree restarts from its root.
			Config.addUnlockedUpgarade(id, id == 0);
		}
		Config.addStart(stars);
		// A paid reset takes gems; a free one instead calls setTimesGemReset.
		if (cost > 0) {
			Config.setGem(Config.getGem() - cost);
		} else {
			Config.setTimesGemReset();
		}
		Config.save();
		popStarIcon(new LevelCallbackFour(this));
	}

	private void popStarIcon(Runnable onDone) {
		// Grows to 1.5 and back, each half taking 0.15 s, then runs onDone.
		starIcon.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, ANIM_DURATION / 2),
				Actions.scaleTo(1f, 1f, ANIM_DURATION / 2), Actions.run(onDone)));
	}

	@Override
	public boolean back() {
		// An open panel is closed first, with its fade, and the screen stays; only without a panel
		// does back leave.
		if (menuItem != null) {
			menuItem.close();
		} else if (onBack != null) {
			onBack.run();
		} else {
			Director.changeScene(new LevelSelectScene());
		}
		return true;
	}

	@Override
	public void dispose() {
		// The stage goes before the background texture its image draws from.
		stage.dispose();
		backgroundTexture.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	/**
	 * Called again after a child scene closes and after a gift code added gems.
	 */
	@Override
	public void show() {
		// Repaints from Config, so changes made while another scene was on top are shown.
		refreshLevels();
		AudioManager.setMusic(ResourceManager.menuMusic);
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}

	/**
	 * The panel of one upgrade over a dim layer that keeps touches off the tree. It fades in and
	 * out; while it animates its buttons are inactive.
	 */
	class MenuItem {
		/**
		 * Root group of the panel, added to the stage by showMenu and taken off by hideMenu.
		 */
		Actor actor;
		Runnable onFinish = null;
		final int id;
		private Group panel;
		/**
		 * The panel's own three level stars, apart from the ones on the tree node.
		 */
		private Image[] stars = new Image[MAX_LEVEL];
		/**
		 * Set by the first close so a second close does not add another fade.
		 */
		private boolean closing = false;

		MenuItem(int id) {
			this.id = id;
			CommponentUpgrade upgrade = CommponentUpgrade.values()[id];
			Group group = new Group();
			group.setSize(960f, 640f);
			Image dim = new Image(ResourceManager.black);
			dim.setSize(960f, 640f);
			// The dim image covers the whole stage and stays touchable, so the tree below gets no
			// touches while the panel is up.
			dim.setColor(1f, 1f, 1f, 0.6f);
			group.addActor(dim);

			panel = new Group();
			panel.setSize(PANEL_WIDTH, PANEL_HEIGHT);
			// Centred: (960 - 560) / 2 = 200 and (640 - 320) / 2 = 160.
			panel.setPosition((960f - PANEL_WIDTH) / 2, (640f - PANEL_HEIGHT) / 2);
			Image board = new Image(ResourceManager.upgrade_note);
			board.setSize(PANEL_WIDTH, PANEL_HEIGHT);
			panel.addActor(board);

			Image icon = new Image(iconOf(id));
			icon.setSize(NODE_SIZE, NODE_SIZE);
			icon.setPosition(30f, PANEL_HEIGHT - (NODE_SIZE + 30f));
			panel.addActor(icon);

			Label title = new Label(upgrade.getComponentDescription().getTitle(),
					UiFactory.getLabelStyle32Troke());
			title.setPosition(110f, PANEL_HEIGHT - 70f);
			panel.addActor(title);

			// Stars show the level at the moment the panel opens; buy fills later ones itself.
			int level = Config.getStartUpgrade(id);
			for (int i = 0; i < MAX_LEVEL; i++) {
				stars[i] = new Image(i < level ? ResourceManager.start_level_select_2
						: ResourceManager.start_level_select_1);
				stars[i].setSize(32f, 32f);
				stars[i].setOrigin(16f, 16f);
				stars[i].setPosition(110f + i * 36f, PANEL_HEIGHT - 115f);
				panel.addActor(stars[i]);
			}

			Label description = new Label(upgrade.getComponentDescription().getDescription(),
					UiFactory.getLabelStyle20Nostroke());
			description.setWrap(true);
			description.setAlignment(Align.top | Align.left);
			description.setSize(PANEL_WIDTH - 60f, 80f);
			description.setPosition(30f, 110f);
			panel.addActor(description);

			// Price of one level.
			Image price = new Image(ResourceManager.upgrade_star);
			price.setSize(32f, 32f);
			price.setPosition(30f, 50f);
			panel.addActor(price);
			Label priceLabel = new Label("x" + upgrade.getUnit(), UiFactory.getLabelStyle32Troke());
			priceLabel.setPosition(70f, 50f);
			panel.addActor(priceLabel);

			// A locked upgrade shows its lock and the upgrades that open it.
			if (!Config.isUnlockedUpgrade(id)) {
				Image lock = new Image(ResourceManager.upgrade_lock);
				lock.setSize(40f, 40f);
				lock.setPosition(icon.getX() + (NODE_SIZE - 40f) / 2, icon.getY() + (NODE_SIZE - 40f) / 2);
				panel.addActor(lock);
				// One 40 px icon per entry of getParent, 45 px apart.
				TextureRegion[] parents = upgrade.getParent();
				for (int i = 0; i < parents.length; i++) {
					Image parent = new Image(parents[i]);
					parent.setSize(40f, 40f);
					parent.setPosition(140f + i * 45f, 46f);
					panel.addActor(parent);
				}
			}

			float width = ResourceManager.button_upgrade_skill.getRegionWidth();
			float height = ResourceManager.button_upgrade_skill.getRegionHeight();
			TextButton upgradeButton = UiFactory.createTextButtonClick(width, height,
					S.BUTTON_UPGRADE_NAME, ResourceManager.button_upgrade_skill,
					ResourceManager.button_upgrade_skill, new Runnable() {
						@Override
						public void run() {
							buy();
						}
					});
			upgradeButton.setSize(width, height);
			upgradeButton.setPosition(PANEL_WIDTH - (width + 30f), 30f);
			panel.addActor(upgradeButton);

			width = ResourceManager.button_note_cancel_down.getRegionWidth();
			height = ResourceManager.button_note_cancel_down.getRegionHeight();
			TextButton closeButton = UiFactory.createTextButtonClick(width, height, "",
					ResourceManager.button_note_cancel_up, ResourceManager.button_note_cancel_down,
					new Runnable() {
						@Override
						public void run() {
							close();
						}
					});
			closeButton.setSize(width, height);
			// The close button sticks out above the panel's top edge by half its height.
			closeButton.setPosition(PANEL_WIDTH - width, PANEL_HEIGHT - height / 2);
			panel.addActor(closeButton);

			group.addActor(panel);
			actor = group;
		}

		void showMenu() {
			// Buttons stay inactive during the fade-in; AnimCallbackOne runs when it ends.
			setActive(false);
			actor.getColor().a = 0f;
			stage.addActor(actor);
			actor.addAction(Actions.sequence(Actions.fadeIn(ANIM_DURATION),
					Actions.run(new AnimCallbackOne(this))));
		}

		/**
		 * A bought level fills its star with a small zoom; a refused one shakes the panel.
		 */
		void buy() {
			// Deactivating first stops a second tap from buying again while the animation runs.
			setActive(false);
			// Read before buyUpgrade raises it, so stars[level] is the star just bought; a success
			// needs level below MAX_LEVEL, so the index stays in range.
			int level = Config.getStartUpgrade(id);
			if (buyUpgrade(id)) {
				((TextureRegionDrawable) stars[level].getDrawable())
						.setRegion(ResourceManager.start_level_select_2);
				// The new star starts at double size and shrinks back over ANIM_DURATION.
				stars[level].setScale(2f);
				stars[level].addAction(Actions.sequence(Actions.scaleTo(1f, 1f, ANIM_DURATION),
						Actions.run(new AnimCallbackTwo(this))));
			} else {
				// Moves +10, -20 and +10 in 0.05, 0.1 and 0.05 s, so the panel ends where it
				// started.
				panel.addAction(Actions.sequence(Actions.moveBy(10f, 0, ANIM_DURATION / 6),
						Actions.moveBy(-20f, 0, ANIM_DURATION / 3),
						Actions.moveBy(10f, 0, ANIM_DURATION / 6),
						Actions.run(new AnimCallbackThree(this))));
			}
		}

		/**
		 * Fades out; ActionEndRunnable then hides the menu and runs onFinish.
		 */
		void close() {
			if (closing) {
				return;
			}
			closing = true;
			setActive(false);
			actor.addAction(Actions.sequence(Actions.fadeOut(ANIM_DURATION),
					Actions.run(new ActionEndRunnable(this))));
		}

		void hideMenu() {
			// menuItem is cleared only if it still points to this panel, so a newer panel is not
			// dropped.
			actor.addAction(new RemoveActorAction(this));
			if (menuItem == this) {
				menuItem = null;
			}
		}

		void setActive(boolean active) {
			// Only the panel changes; the dim layer keeps blocking touches either way.
			panel.setTouchable(active ? Touchable.enabled : Touchable.disabled);
		}

		void onAnimDone() {
			setActive(true);
		}
	}
}
