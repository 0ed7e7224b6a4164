/*
 * Builds and drives the in-level HUD on its own 960x640 stage: resource, unit-count, wave and gem
 * labels, cooldown bars over the super-weapon, reinforce and main-house buttons, a buy bar for gem
 * purchases, and pop-up tables for choosing houses and towers. Each frame, update copies the
 * shared level state into these widgets and then acts the stage; render only draws it. In PvP with
 * a connection it also adds attack/defend toggles, player names and a chat box that slides in and
 * out. As an InputProcessor it reacts only to drags and releases: while a ready super weapon shows
 * its range, dragging moves its preview target, clamped to the weapon's range, and releasing
 * queues a fire command with the turn command manager. Gem purchases go through checkPurchase,
 * which deducts gems through Config and then runs the paid action.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.talvovex.teemo.battle.WaveConstants;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ProscessBar;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.common.SmartTextField;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.LinkedList;

/**
 * Everything is built for one side, preferSide. Costs, counts, weapons and the main house shown
 * are always that side's. Widgets made only in PvP stay null in other modes, and the methods that
 * touch them check for that.
 */
public class LevelUI implements InputProcessor {
	// / get smart text field from UI
	SmartTextField mSmartTextField;
	/**
	 * Set only when the PvP chat is built. modifierOpenChat checks it for null before scrolling.
	 */
	ScrollPane chatScrollPane;
	/** call soilder gold */
	private int gold_soilder = 10;
	/** call soilder tree */
	private int wood_soilder = 10;
	/** call archer gold */
	private int gold_archer = 10;
	/** call aschcher tree */
	private int wood_archer = 10;
	/** call knigh gold */
	private int gold_knigh = 10;
	/** call knigh tree */
	private int wood_knigh = 10;
	/** call  IceTower gold */
	private int gold_iceTower = 10;
	/** call IceTower tree */
	private int wood_iceTower = 10;
	/** call Lightning gold  */
	private int gold_lightning = 10;
	/** call Lightning tree */
	private int wood_lightning = 10;
	/** call FireFlame gold  */
	private int gold_FireFlame = 10;
	/** call FireFlame tree */
	private int wood_FireFlame = 10;

	/**
	 * Gap between the attack/defend button and each name label: 10 px sideways from the button's
	 * edge, and 30 px above the button's bottom.
	 */
	private float BODDING_X = 10f, BODDING_Y = 30f;
	/**
	 * In createHouseChooseTable, a level whose index equals this value shows all three towers as
	 * usable whatever their upgrade state. createTower has no such exception.
	 */
	private final int levelUnlockTower = 4;
	

	/**
	 * The title heads every choose table. The button texts are empty, so those buttons show only
	 * their images.
	 */
	private final String TITLE_NAME_LABLE = "What do you want to place here?",
			TEXT_NAME_BUTTON_HOUSE_SOLDIER = "",
			TEXT_NAME_BUTTON_HOUSE_ARCHER = "",
			TEXT_NAME_BUTTON_HOUSE_KNIGHT = "",
			TEXT_NAME_BUTTON_ICETOWER = "", TEXT_NAME_BUTTON_LIGHTING = "",
			TEXT_NAME_BUTTON_FIREFLAME = "", TEXT_NAME_BUTTON_REINFORE = "";

	/**
	 * Scratch vectors reused by touchDragged and touchUp to avoid allocating on every event. Each
	 * call overwrites them, so they carry nothing from one event to the next.
	 */
	private final Vector2 v2tmp = new Vector2();
	private final Vector3 v3tmp = new Vector3();
	/**
	 * Compared with levelUnlockTower to decide whether towers are locked in the house-and-tower
	 * table.
	 */
	int levelIndex = 0;
	boolean notUseGems = false;

	/**
	 * The assignment order matters. preferSide and connection must be set before initUI, because
	 * createButton reads both. readCosts runs last and needs levelValues and preferSide.
	 */
	public LevelUI(int levelIndex, boolean notUseGems, OrthographicCamera camera,
			LevelShared levelShared, LevelValues[] levelValues,
			TurnCommandManager turnCommandManager, Connection connection) {
		this.levelIndex = levelIndex;
		this.notUseGems = notUseGems;
		this.camera = camera;
		this.levelShared = levelShared;
		this.levelValues = levelValues;
		this.turnCommandManager = turnCommandManager;
		this.preferSide = levelShared.getPreferSide();
		this.connection = connection;
		// Every hard-coded HUD position assumes this 960x640 stage size. For example, 960 minus a
		// width places a widget against the right edge, and 640 minus a height places it against
		// the top.
		this.stage = new Stage(960, 640, false);

		initUI();
		readCosts();
	}

	/**
	 * Reads the house and tower costs from this player's side of the level values.
	 */
	private void readCosts() {
		// Only this player's entry of levelValues is used, so the array must have an entry at the
		// index LevelHelper returns for preferSide.
		LevelValues levelValue = levelValues[LevelHelper
				.getSideAsIndex(preferSide)];
		gold_soilder = levelValue
				.i(U.KI_SOLDIER_HOUSE_GOLD);
		wood_soilder = levelValue
				.i(U.KI_SOLDIER_HOUSE_TREE);
		gold_archer = levelValue.i(U.KI_ARCHER_HOUSE_GOLD);
		wood_archer = levelValue.i(U.KI_ARCHER_HOUSE_TREE);
		gold_knigh = levelValue.i(U.KI_KNIGHT_HOUSE_GOLD);
		wood_knigh = levelValue.i(U.KI_KNIGHT_HOUSE_TREE);

		gold_iceTower = levelValue.i(U.KI_ICETOWER_GOLD);
		wood_iceTower = levelValue.i(U.KI_ICETOWER_TREE);
		gold_lightning = levelValue.i(U.KI_LIGHTING_GOLD);
		wood_lightning = levelValue.i(U.KI_LIGHTING_TREE);
		gold_FireFlame = levelValue.i(U.KI_FIREFLAME_GOLD);
		wood_FireFlame = levelValue.i(U.KI_FIREFLAME_TREE);
	}

	/**
	 * Selects the paid action run by purcharse. The gem prices there are 3 for CALL_SOLIDER, 1 for
	 * HEALTH, 1 for WEAPON_CAPTURE and 50 for WEAPON_THUNDER.
	 */
	public enum TimeDown {
		CALL_SOLIDER, HEALTH, WEAPON_CAPTURE, WEAPON_THUNDER
	}

	private OrthographicCamera camera = null;
	LevelShared levelShared = null;
	private LevelValues[] levelValues = null;
	TurnCommandManager turnCommandManager = null;
	/**
	 * The side this HUD shows and acts for. It is copied from levelShared once, in the
	 * constructor.
	 */
	int preferSide = 0;
	/**
	 * Starts at -1 so the first changeImageMainHouse call, with level 0, always counts as a change
	 * and creates the image.
	 */
	private int indexMainHouseChangesImage = -1;
	Stage stage = null;

	// field base on the up of LevelScreen or icon user and side of tree and
	// gold
	private Group base = null;
	/** group for the base Buy Weapon and call soilider */
	private Group baseBuyWeapon = null;

	/**
	 * Null outside networked play. createButton builds the PvP widgets only when it is non-null,
	 * and dispose detaches a listener only if one was added.
	 */
	Connection connection = null;
	private Listener networkListener = null;
	/**
	 * One runnable shared by the Enter key and the Send button, so both send a message the same
	 * way.
	 */
	Runnable sendJob = null;
	/**
	 * Starts true, but createButton ends by calling moveGroupChat. That call flips the flag to
	 * false and slides the chat off-screen, so the chat starts hidden.
	 */
	boolean onpenChat = true;

	private Label goldLabel = null, treeLabel = null, gemLabel = null,
			hubLabelMainHouseGold = null, hubLabelMainHouseWood = null,
			numSoldiersLabel = null, numArchersLabel = null,
			numKnightsLabel = null,
			waveLabel = null;
	private Label nameLabelA = null, nameLabelB = null;

	/**
	 * Stays null until the main house first reaches level 3 with the sniper unlocked. update
	 * checks it before feeding it a cooldown ratio.
	 */
	private ProscessBar mBarTimeMainHouse = null;
	/**
	 * Index 0 is the weapon button and index 1 the hearth button. The order matches super weapon
	 * indices 0 and 1 in purcharse and update.
	 */
	TextButton superWeaponButtons[] = new TextButton[2];
	/**
	 * Created only in PvP. Each frame, update switches their regions between frame 0 and frame 1
	 * of the matching unit button art.
	 */
	private TextureRegionDrawable soldierDrawable = null, archerDrawable = null,
			knightDrawable = null, sniperDrawable = null;
	private TextButton attackDefendButton = null;
	private Image attackDefendButtonImage = null;
	private Window windown;
	private ProscessBar mBarButtonWeaponTime;
	private ProscessBar mBarButtonHearthTime;
	private ProscessBar mBarButtonCallSoiliderTime;
	private ProscessBar mBarBloodhouse;
	private ProscessBar mBarTime;
	private Image mImageHome;
	// / text filed
	TextField text;
	TextButton buttonChat = null;
	float buttonChatOrgX = 0f, buttonChatOrgY = 0f;
	boolean usedFreeThunder = false;
	// / group chat online
	private Group groupChat;
	private Table tableChat;
	/**
	 * Textures created here rather than taken from ResourceManager. This UI owns them and releases
	 * them in dispose.
	 */
	private LinkedList<Disposable> needDispose = new LinkedList<Disposable>();
	/**
	 * At most one destroy-house table exists at a time. createDestroyHouseTable replaces the
	 * previous one.
	 */
	private Table tableDestroyHouse = null;

	/**
	 * With enough gems, the price is subtracted first, then run executes and the buy bar is
	 * cleared. For example, 5 gems and a price of 3 leave 2. With fewer gems, for example 2
	 * against 3, nothing is deducted, run is skipped, and the buy-online scene opens; its flag is
	 * true unless the mode is PvP.
	 */
	private void checkPurchase(int saleValue, Runnable run) {

		if (Config.getGem() >= saleValue) {

			if (Config.getGem() >= saleValue) {
				Config.setGem(Config.getGem() - saleValue);
				if (run != null) {
					run.run();
				}
				clearboard();
			}
		} else {
			Director.setChildScene(Helper.chooseBuyOnline(levelShared
					.getPlayingMode() != LevelDef.PlayingMode.PvP));
		}

	}

	/**
	 * All HUD pieces below are children of base. Their coordinates are relative to base, and later
	 * children draw over earlier ones, so the background image is added first.
	 */
	private void initUI() {
		Image tmpImage = null;
		base = new Group();
		stage.addActor(base);

		// BASE
		tmpImage = new Image(ResourceManager.gameHudBase);
		// Clicking the HUD background copies the mirror field's text back into the chat field.
		// Both fields exist only in PvP, hence the null check.
		tmpImage.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (text != null && mSmartTextField != null) {
					text.setText(mSmartTextField.getText());
				}
			}
		});

		// base takes the background's size. createButton later uses base's height to place the
		// chat group and the pivot button.
		base.setHeight(tmpImage.getHeight());
		base.setWidth(tmpImage.getWidth());
		base.addActor(tmpImage);

		// MAIN HOUSE
		changeImageMainHouse(0);

		// GOLD LABLE
		goldLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		goldLabel.setAlignment(Align.left);
		goldLabel.setPosition(250, 70);
		base.addActor(goldLabel);

		// TREE LABLE
		treeLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		treeLabel.setAlignment(Align.left);
		treeLabel.setPosition(365, 70);
		base.addActor(treeLabel);

		// UNIT COUNT LABLES
		numSoldiersLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numSoldiersLabel.setAlignment(Align.left);
		numSoldiersLabel.setPosition(250, 27);
		base.addActor(numSoldiersLabel);

		numArchersLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numArchersLabel.setAlignment(Align.left);
		numArchersLabel.setPosition(335, 27);
		base.addActor(numArchersLabel);

		numKnightsLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numKnightsLabel.setAlignment(Align.left);
		numKnightsLabel.setPosition(415, 27);
		base.addActor(numKnightsLabel);

		// WAVE LABLE
		waveLabel = new Label("Wave\n", UiFactory.getLabelStyle20Nostroke());
		waveLabel.setAlignment(Align.center);
		waveLabel.setPosition(850, 60);
		base.addActor(waveLabel);
		// GEMS LABLE
		gemLabel = new Label("0000" + Config.getGem(),
				UiFactory.getLabelStyle20Nostroke());
		// This starting text is replaced on the first update call with the bare gem count.
		gemLabel.setAlignment(Align.center);
		gemLabel.setPosition(818, 100);
		base.addActor(gemLabel);

		// DEFAULT TURN GOLD TREE MAIN HOUSE
		hubLabelMainHouseGold = new Label("0000",
				UiFactory.getLabelStyle20Nostroke());
		hubLabelMainHouseGold.setAlignment(Align.center);
		// Drawn at 0.6 scale to fit the small slot under the main-house icon. The "0000" text is
		// replaced each frame by the gold needed for the next main-house level.
		hubLabelMainHouseGold.setFontScale(0.6f);
		hubLabelMainHouseGold.setPosition(62, 12);
		base.addActor(hubLabelMainHouseGold);

		hubLabelMainHouseWood = new Label("0000",
				UiFactory.getLabelStyle20Nostroke());
		hubLabelMainHouseWood.setAlignment(Align.center);
		hubLabelMainHouseWood.setFontScale(0.6f);
		hubLabelMainHouseWood.setPosition(110, 11);
		base.addActor(hubLabelMainHouseWood);

		// Runs after the labels so that base already has its final height when createButton places
		// things relative to it.
		createButton();
	}

	/**
	 * Duration, in seconds, of each chat slide.
	 */
	float mMoveDuration = 0.3f;

	/**
	 * Moves the group left by its own width while keeping its y. For a 250 px wide group the
	 * target x is -250, which puts it fully off the left edge.
	 */
	private void modifierCloseChat() {
		groupChat.addAction(Actions.moveTo(-groupChat.getWidth(),
				groupChat.getY(), mMoveDuration));
	}

	/**
	 * Scrolling to 1 moves the history to its bottom, so the newest messages are visible when the
	 * chat opens.
	 */
	private void modifierOpenChat() {
		groupChat.addAction(Actions.moveTo(0, groupChat.getY(), mMoveDuration));
		if (chatScrollPane != null) {
			chatScrollPane.setScrollPercentY(1f);
		}
	}

	/**
	 * Ignored while a slide is still running. Otherwise a quick second click would queue an
	 * opposite move, and onpenChat would no longer match where the group ends up.
	 */
	final void moveGroupChat() {
		int numberAction = groupChat.getActions().size;
		if (numberAction <= 0) {

			if (onpenChat) {

				modifierCloseChat();
				onpenChat = false;
			} else {
				modifierOpenChat();
				onpenChat = true;
			}

		}
	}

	/**
	 * Called on every key release in the chat field. It copies mode, hint, text and cursor into
	 * the wide mirror field at the top of the screen, so the mirror always shows what is being
	 * typed.
	 */
	final void setSmartTextField(TextField _text) {
		mSmartTextField.setPasswordCharacter('*');
		mSmartTextField.setPasswordMode(_text.isPasswordMode());
		mSmartTextField.setMessageText(_text.getMessageText());
		mSmartTextField.setText(_text.getText());
		mSmartTextField.setCursorPosition(_text.getCursorPosition());

	}

	/**
	 * Does nothing unless the level differs from the last one shown, so update can call it every
	 * frame cheaply. The image is created once, on first use. Level 3 with the sniper unlocked for
	 * this side shows the sniper avatar and adds a cooldown bar; any other level shows the
	 * main-house art for this side and level.
	 */
	public void changeImageMainHouse(int level) {

		if (indexMainHouseChangesImage != level) {

			indexMainHouseChangesImage = level;
			if (mImageHome == null) {
				mImageHome = new Image(ResourceManager.mainHouse[0][0]);
				mImageHome.setSize(70f, 70f);
				mImageHome.setPosition(75f, 30f);
				base.addActor(mImageHome);
			}
			if (level == 3
					&& levelValues[LevelHelper.getSideAsIndex(preferSide)]
							.i(U.KI_SNIPER_UNLOCKED_LEVEL) > 0) {

				((TextureRegionDrawable) mImageHome.getDrawable())
						.setRegion(ResourceManager.sniperAvatar);
				createBarMainHouse();
			} else {
				((TextureRegionDrawable) mImageHome.getDrawable())
						.setRegion(ResourceManager.mainHouse[LevelHelper
								.getSideAsIndex(preferSide)][level]);

			}
			// Restores the 70x70 box at (75, 30) after the region changes, whatever size the new
			// region has.
			mImageHome.setSize(70f, 70f);
			mImageHome.setPosition(75f, 30f);
		}
	}

	/**
	 * True when the string is at least length characters long. setTextSubStringMessage uses it
	 * with 30 before cutting the text.
	 */
	protected boolean checkLengthString(String sequenceString, int length) {
		return sequenceString.length() >= length;
	}

	/**
	 * Removes every child, action and listener from the buy bar and turns off its touch.
	 * createTableWeapon therefore rebuilds the bar from nothing each time.
	 */
	protected void clearboard() {
		baseBuyWeapon.setTouchable(Touchable.disabled);
		baseBuyWeapon.clear();
		baseBuyWeapon.clearActions();
		baseBuyWeapon.clearChildren();
		baseBuyWeapon.clearListeners();

	}

	/**
	 * The bar is given the main-house image's exact bounds, so the image must already exist.
	 * changeImageMainHouse creates it before calling this method.
	 */
	protected void createBarMainHouse() {
		mBarTimeMainHouse = new ProscessBar(mImageHome.getX(),
				mImageHome.getY(), mImageHome.getWidth(),
				mImageHome.getHeight(), ResourceManager.bar_fog_fill,
				ResourceManager.bar_fog_frame);
		base.addActor(mBarTimeMainHouse);

	}

	/**
	 * The PvP-only widgets are built first. The weapon buttons, bars, shop, pause, reinforce, buy
	 * bar and thunder buttons are built in every mode.
	 */
	protected void createButton() {

		if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP && connection != null) {
			// left button
			float button_width = ResourceManager.button_attack_up
					.getRegionWidth();
			float button_height = ResourceManager.button_attack_up
					.getRegionHeight();
			TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
			textButtonStyle.font = ResourceManager.font20NoStroke;
			attackDefendButton = new TextButton("", textButtonStyle);
			attackDefendButton.addListener(new AttackAllClickListener(this));
			attackDefendButton.setSize(button_width, button_height);
			// Centered on x = 480, half of 960. It sits so that 8 px stick out above the top edge.
			// For example, a 60 px tall button gets y = 640 - 52 = 588, so its top is at 648.
			attackDefendButton.setPosition(480 - button_width / 2, 640
					- (button_height - 8));
			attackDefendButtonImage = new Image(
					ResourceManager.button_attack_up);
			attackDefendButtonImage.setSize(button_width, button_height);
			// The image is a child of the button, so it moves with the button. Each frame, update
			// swaps its region between the attack and defense art.
			attackDefendButton.addActor(attackDefendButtonImage);
			stage.addActor(attackDefendButton);
			// Right buttons

			final Group group = new Group();
			int sidePlayer;
			// When this side equals U.PLAYER, the unit buttons hug the right edge (dir 1).
			// Otherwise they are mirrored onto the left edge (dir -1) and flipped by the negative
			// x scale.
			sidePlayer = preferSide == U.PLAYER ? 1 : 0;
			final int dir = sidePlayer == 1 ? 1 : -1;
			stage.addActor(group);

			Image image;
			image = new Image(soldierDrawable = new TextureRegionDrawable(
					ResourceManager.soldierButton[0]));
			image.addListener(new SwordDefendClickListener(this));
			// For an 80 px image on the right side, x = 960 - 70 = 890. On the left side, x = 0 +
			// 70 = 70, and the scale of -1 draws it leftward from there, so the image covers x -10
			// to 70.
			image.setPosition(sidePlayer * 960 - (-10 + image.getWidth()) * dir,
					450);
			image.setScaleX(dir);
			group.addActor(image);

			image = new Image(archerDrawable = new TextureRegionDrawable(
					ResourceManager.archerButton[0]));
			image.addListener(new ArrowDefendClickListener(this));
			image.setPosition(sidePlayer * 960 - (-10 + image.getWidth()) * dir,
					365);
			image.setScaleX(dir);
			group.addActor(image);

			image = new Image(knightDrawable = new TextureRegionDrawable(
					ResourceManager.knightButton[0]));
			image.addListener(new LanceDefendClickListener(this));
			image.setPosition(sidePlayer * 960 - (-10 + image.getWidth()) * dir,
					280);
			image.setScaleX(dir);
			group.addActor(image);

			image = new Image(sniperDrawable = new TextureRegionDrawable(
					ResourceManager.sniperButton[0]));
			image.addListener(new GunDefendClickListener(this));
			image.setPosition(sidePlayer * 960 - (-10 + image.getWidth()) * dir,
					195);
			image.setScaleX(dir);
			group.addActor(image);

			Button bottonPivot = new Button(new TextureRegionDrawable(
					ResourceManager.battleButton[0]),
					new TextureRegionDrawable(ResourceManager.battleButton[1]));
			bottonPivot.addListener(new ClickListener() {
				// Starts true because the group is already moving to dir * 50 when it is created.
				// Each click switches the target between that offset and 0, over 0.2 s.
				private boolean shown = true;

				@Override
				public void clicked(InputEvent event, float x, float y) {
					// slides the unit buttons in or out
					shown = !shown;
					group.addAction(Actions.moveTo(shown ? dir * 50 : 0f, 0f, 0.2f));
				}
			});
			bottonPivot.setSize(bottonPivot.getWidth(), bottonPivot.getHeight());
			// Placed against the right edge, 10 px past it, and 60 px below the top of base.
			bottonPivot.setPosition(960 - bottonPivot.getWidth() + 10,
					base.getHeight() - 60);
			stage.addActor(bottonPivot);
			group.addAction(Actions.moveTo(dir * 50, 0f, 0.2f));

			// Placeholder names, replaced by setNamePayer after the handshake.
			nameLabelA = new Label("playerA",
					UiFactory.getLabelStyle32Troke());
			nameLabelA.setWidth(300f);
			nameLabelA.setWrap(false);
			nameLabelA.setAlignment(Align.right);
			// Right-aligned in a 300 px box whose right end is 10 px left of the attack/defend
			// button. nameLabelB mirrors it on the button's right.
			nameLabelA.setPosition(attackDefendButton.getX()
					- (nameLabelA.getWidth() + BODDING_X),
					attackDefendButton.getY() + BODDING_Y);
			stage.addActor(nameLabelA);

			nameLabelB = new Label("playerB",
					UiFactory.getLabelStyle32Troke());
			nameLabelB.setWidth(300f);
			nameLabelB.setWrap(false);
			nameLabelB.setAlignment(Align.left);
			nameLabelB.setPosition(attackDefendButton.getX()
					+ attackDefendButton.getWidth() + BODDING_X,
					attackDefendButton.getY() + BODDING_Y);
			stage.addActor(nameLabelB);

			// kryonet calls received on its own network thread, so the chat update is posted to
			// the update thread, and the stage is only touched there. The listener is kept in a
			// field so dispose can detach it.
			connection.addListener(networkListener = new ChatReceiveListener(this));

			// Positioned 55 px below the top of base; its x is then switched between 0 and -250 by
			// moveGroupChat.
			groupChat = new Group();
			groupChat.setSize(250f, 200f);
			groupChat.setPosition(0f, base.getHeight() - 55);
			base.addActor(groupChat);

			// things in chat
			// sends the typed message to the opponent and posts it into the chat box
			sendJob = new SendChatMessageRunnable(this);

			// These two textures are loaded here and put into needDispose, so they are released
			// with this UI and not by ResourceManager.
			Texture texturetextCursor = ResourceManager
					.createTextureSmoth("data/component/"
							+ "text_field_cursor.png");
			Texture textureChatlist = ResourceManager
					.createTextureSmoth("data/component/"
							+ "host_list.png");
			needDispose.add(texturetextCursor);
			needDispose.add(textureChatlist);
			// Uses white text, the cursor texture as a 3 px nine-patch, no selection drawable, and
			// the list texture as a 10 px nine-patch background.
			TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle(
					ResourceManager.font20NoStroke, Color.WHITE,
					new NinePatchDrawable(new NinePatch(texturetextCursor, 3, 3,
							3, 3)), null, new NinePatchDrawable(new NinePatch(
							textureChatlist, 10, 10, 10, 10)));
			text = new TextField("", textFieldStyle);

			text.setMessageText(S.message_chatbox_begin);
			// 150 px wide and 50 px tall, which leaves room for the Send button to its right
			// inside the 250 px group.
			text.setSize(250 - 100, 50);
			text.setPosition(-5, 0);
			// Enter with an empty field returns false and sends nothing. Enter with text sends it
			// and hides the mirror field. Any other key shows the mirror field again.
			text.addListener(new InputListener() {
				@Override
				public boolean keyUp(InputEvent event, int keycode) {
					setSmartTextField(text);
					if (keycode == Keys.ENTER) {
						if (text.getText().equals("")) {
							return false;
						}
						sendJob.run();
						mSmartTextField.setVisible(false);
					} else {
						mSmartTextField.setVisible(true);

					}
					return true;
				}
			});

			groupChat.addActor(text);

			// A full-width, 30 px tall copy of the chat field at the top edge, sharing the field's
			// style. It lets the player see the text being typed.
			mSmartTextField = new SmartTextField("", textFieldStyle);
			mSmartTextField.setSize(960f, 30f);
			mSmartTextField.setPosition(0f, 640f - mSmartTextField.getHeight());
			stage.addActor(mSmartTextField);
			mSmartTextField.act(0f);

			TextButton send = UiFactory.createTextButton(
					"Send", new Runnable() {

						@Override
						public void run() {
							sendJob.run();
						}
					}
					);
			// 125 by 68 px. It overlaps the field's right end by 10 px and sits 10 px lower.
			send.setSize(250 - 150 + 25, 50 + 18);
			send.setPosition(text.getX() + text.getWidth() - 10, text.getY() - 10);
			groupChat.addActor(send);

			float buttonChatWidth = ResourceManager.button_online_chat_down
					.getRegionWidth();
			float buttonChatHeight = ResourceManager.button_online_chat_down
					.getRegionHeight();

			buttonChat = UiFactory.createTextButtonClick(
					buttonChatWidth, buttonChatHeight,
					"", ResourceManager.button_online_chat_up,
					ResourceManager.button_online_chat_down, new Runnable() {
						@Override
						public void run() {
							moveGroupChat();
						}
					});
			buttonChat.setSize(buttonChatWidth, buttonChatHeight);
			buttonChatOrgX = send.getX() + send.getWidth();
			buttonChatOrgY = send.getY();
			// Placed 15 px left of the Send button's right edge, at the same height as Send.
			buttonChat.setPosition(buttonChatOrgX - 15, buttonChatOrgY);
			groupChat.addActor(buttonChat);


			// The 250x200 history window starts at y = 50, which is the chat field's height, so it
			// sits just above the field. The black image is tinted to an alpha of 0.3.
			windown = new Window("", UiFactory.getWindowStyle32Troke());
			windown.setSize(250f, 200f);
			windown.setPosition(0f, 50f);
			image = new Image(ResourceManager.black);
			image.setColor(0.12156863f, 0.6156863f, 0.95686275f, 0.3f);
			windown.addActor(image);
			tableChat = new Table();

			chatScrollPane = new ScrollPane(tableChat);
			// Only vertical scrolling is allowed. Messages wrap at 240 px in setTextChat instead
			// of scrolling sideways.
			chatScrollPane.setScrollingDisabled(true, false);
			windown.add(chatScrollPane).fill();
			groupChat.addActor(windown);
			// Flips onpenChat from true to false and slides the chat out, so the chat starts
			// closed.
			moveGroupChat();
		}

		// Screen positions, inside base, of the weapon button (index 0) and the hearth button
		// (index 1).
		final int listPositionButtons[][] = { { 597, 20 }, { 689, 20 } };

		final int preferSideF = preferSide;

		for (int i = 0, n = 2; i < n; i++) {

			TextureRegion imageRegionUp = ResourceManager.button_hub_weapon_up;
			TextureRegion imageRegionDown = ResourceManager.button_hub_weapon_up;

			if (i == 1) {
				imageRegionUp = ResourceManager.button_hub_hearth_up;
				imageRegionDown = ResourceManager.button_hub_hearth_up;
			}
			final int index = i;
			// Each button gets a SuperWeaponRunnable for its own index, plus a second runnable
			// with the same shape for both buttons that cancels a running preview.
			superWeaponButtons[i] = UiFactory.createTextButtonImageUpDown(80f,
					80f, "", imageRegionUp, imageRegionDown,
					new SuperWeaponRunnable(LevelUI.this, preferSideF, index), new Runnable() {

						@Override
						public void run() {

							// hides the buttons while a range preview is shown
							boolean showingRange = false;
							// Any preview that was showing and could fire is cancelled here. The
							// buttons end up hidden only if one was cancelled; touchUp, which runs
							// first, has already fired and cleared the preview of a drag.
							for (int weaponIndex = 0; weaponIndex < 2; weaponIndex++) {
								SuperWeapon superWeapon = levelShared
										.getSuperWeaponComponent(preferSide, weaponIndex);
								if (superWeapon != null
										&& superWeapon.isNeedShowRange()
										&& superWeapon.canFire()) {
									superWeapon.setNeedShowRange(false);
									showingRange = true;
								}
							}
							for (TextButton button : superWeaponButtons) {
								button.setVisible(!showingRange);
							}

						}
					});
			// 80x80 buttons at the positions listed above. Each one gets a cooldown bar of the
			// same size as a child.
			superWeaponButtons[i].setSize(80, 80);
			superWeaponButtons[i].setPosition(listPositionButtons[i][0],
					listPositionButtons[i][1]);
			base.addActor(superWeaponButtons[i]);

			if (i == 1) {

				// Covers the whole hearth button. update sets its height from weapon 1's timeout
				// ratio.
				mBarButtonHearthTime = new ProscessBar(0f, 0f, 80F, 80F,
						ResourceManager.bar_fog_fill,
						ResourceManager.bar_fog_frame);
				superWeaponButtons[i].addActor(mBarButtonHearthTime);

			} else if (i == 0) {

				// Covers the whole weapon button. update sets its height from weapon 0's timeout
				// ratio.
				mBarButtonWeaponTime = new ProscessBar(0f, 0f, 80F, 80F,
						ResourceManager.bar_fog_fill,
						ResourceManager.bar_fog_frame);
				superWeaponButtons[i].addActor(mBarButtonWeaponTime);
			}

		}
		// BALOOD FOR HOUSE
		mBarBloodhouse = new ProscessBar(180, 96,
				ResourceManager.bar_house_fill.getRegionWidth(),
				ResourceManager.bar_house_fill.getRegionHeight(),
				ResourceManager.bar_house_fill,
				ResourceManager.bar_house_frame);
		// Drawn at (180, 96) at the size of its fill texture. update feeds it the main house's
		// health ratio, or 0 when there is no house or no Health component.
		base.addActor(mBarBloodhouse);

		// BARTIME FORWAVE WARE
		mBarTime = new ProscessBar(822, 25,
				ResourceManager.bar_ware_frame.getRegionWidth(),
				ResourceManager.bar_ware_frame.getRegionHeight(),
				ResourceManager.bar_ware_fill, ResourceManager.bar_ware_frame);
		// update feeds it the ratio of time left until the next enemy wave.
		base.addActor(mBarTime);

		// SHOP BUTTON

		float button_shop_down_w = ResourceManager.button_shop_up
				.getRegionWidth();
		float button_shop_down_h = ResourceManager.button_shop_up
				.getRegionHeight();
		// The shop button's click runs a BuyResourceRunnable for this UI. It sits at x = 898, 100
		// px up inside base.
		TextButton send = UiFactory.createTextButtonClick(
				button_shop_down_w, button_shop_down_h,
				"", ResourceManager.button_shop_up,
				ResourceManager.button_shop_down, new BuyResourceRunnable(this));
		send.setSize(button_shop_down_w, button_shop_down_h);
		send.setPosition(834F + 64F, 100F);
		base.addActor(send);

		// BUTTON PAUSE

		float pause_up_w = ResourceManager.Button_pause_up.getRegionWidth();
		float pause_up_h = ResourceManager.Button_pause_up.getRegionHeight();
		TextButton buttonPause = UiFactory.createTextButtonClick(
				pause_up_w, pause_up_h,
				"", ResourceManager.Button_pause_up,
				ResourceManager.Button_pause_down, new BackRunnable(this));
		// Pinned to the top-right corner of the stage, outside base.
		buttonPause.setPosition(960 - buttonPause.getWidth(), 640
				- buttonPause.getHeight());
		stage.addActor(buttonPause);

		// ARMY BUTTONS

		float button_sodiler_w = ResourceManager.button_hub_solide_up
				.getRegionWidth();
		float button_sodiler_h = ResourceManager.button_hub_solide_up
				.getRegionHeight();
		TextButton bnt_sodiler = UiFactory.createTextButtonClick(
				button_sodiler_w, button_sodiler_h,
				"", ResourceManager.button_hub_solide_up,
				ResourceManager.button_hub_solide_up,
				// Free when the cooldown is over; otherwise the buy bar offers it for 3 gems, the
				// CALL_SOLIDER case in purcharse.
				new CallReinforceRunnable(this));
		bnt_sodiler.setSize(80F, 80F);
		bnt_sodiler.setPosition(550F - 43, 20F);
		base.addActor(bnt_sodiler);
		// update feeds this bar 1 minus the reinforce time ratio for this side.
		mBarButtonCallSoiliderTime = new ProscessBar(0f, 0f, 80F, 80F,
				ResourceManager.bar_fog_fill, ResourceManager.bar_fog_frame);
		bnt_sodiler.addActor(mBarButtonCallSoiliderTime);

		// BUY WEAPON BUTTON
		float barWeaponHubWidth = ResourceManager.BarWeaponHub
				.getRegionWidth();
		float barWeaponHubHeight = ResourceManager.BarWeaponHub
				.getRegionHeight();
		// Stays empty and untouchable until createTableWeapon fills it. It sits 185 px from base's
		// left edge.
		baseBuyWeapon = new Group();

		baseBuyWeapon.setSize(barWeaponHubWidth, barWeaponHubHeight);
		baseBuyWeapon.setPosition(175 + 10, 0F);
		baseBuyWeapon.setTouchable(Touchable.disabled);

		base.addActor(baseBuyWeapon);

		// THUNDER BUTTONS

		float button_thunder_w = ResourceManager.button_thunder_down
				.getRegionWidth();

		float button_thunder_h = ResourceManager.button_thunder_down
				.getRegionHeight();
		// Its click runs a ThunderRunnable for this UI. It sits at (0, 50) inside base.
		TextButton thunder = UiFactory.createTextButtonClick(
				button_thunder_w, button_thunder_h,
				"", ResourceManager.button_thunder_up,
				ResourceManager.button_thunder_down, new ThunderRunnable(this));

		thunder.setPosition(0, 50);
		thunder.setSize(button_thunder_w, button_thunder_h);

		base.addActor(thunder);

	}

	/**
	 * Any earlier table is removed first, so at most one exists. The new table is not added to any
	 * stage here; the caller must add it. The cancel button is placed at x, y inside the table.
	 */
	public Table createDestroyHouseTable(Runnable onCancel, float x, float y) {
		removeDestroyHouseTable();
		tableDestroyHouse = new Table();

		TextButton buttonOnCancel = UiFactory
				.createTextButtonClick(
						ResourceManager.button_cancel_d_up.getRegionWidth(),
						ResourceManager.button_cancel_d_up.getRegionHeight(),
						"", ResourceManager.button_cancel_d_up,
						ResourceManager.button_cancel_d_down, onCancel);
		buttonOnCancel.setPosition(x, y);
		tableDestroyHouse.addActor(buttonOnCancel);

		return tableDestroyHouse;
	}

	/**
	 * Detaches the table from its parent and forgets it, so a second call does nothing.
	 */
	public void removeDestroyHouseTable() {
		if (tableDestroyHouse != null) {
			tableDestroyHouse.remove();
			tableDestroyHouse = null;
		}
	}

	/**
	 * Three house buttons sit 200 px apart, at x 25, 225 and 425. Each has its gold and wood cost
	 * shown to its right at x 150, 345 and 535. The costs come from the fields as they are when
	 * this method runs.
	 */
	public Table createHouse(Runnable onSoldier, Runnable onArcher,
			Runnable onKnigh, Runnable onCancel) {
		Table tmpTable = new Table();

		Label tmp = new Label(TITLE_NAME_LABLE, UiFactory.getLabelStyle());
		tmpTable.add(tmp).expand();
		tmpTable.row();

		float win_w = ResourceManager.buildBaseTower.getRegionWidth();
		float win_h = ResourceManager.buildBaseTower.getRegionHeight();

		Group grMain = new Group();
		grMain.setSize(win_w, win_h);
		tmpTable.add(grMain);

		float win_button = ResourceManager.button_hub_knight.getRegionWidth();

		grMain.addActor(new Image(ResourceManager.buildBaseTower));

		TextButton buttonSoldier = UiFactory.createTextButtonImageCenter(
				win_button, win_button, TEXT_NAME_BUTTON_HOUSE_SOLDIER,
				ResourceManager.button_hub_solider, onSoldier);
		buttonSoldier.setSize(win_button, win_button);
		buttonSoldier.setPosition(25f, 15f);
		grMain.addActor(buttonSoldier);

		TextButton buttonArchers = UiFactory.createTextButtonImageCenter(
				win_button, win_button, TEXT_NAME_BUTTON_HOUSE_ARCHER,
				ResourceManager.button_hub_archer, onArcher);
		buttonArchers.setSize(win_button, win_button);
		buttonArchers.setPosition(225, 15f);
		grMain.addActor(buttonArchers);

		TextButton buttonKnight = UiFactory.createTextButtonImageCenter(
				win_button, win_button, TEXT_NAME_BUTTON_HOUSE_KNIGHT,
				ResourceManager.button_hub_knight, onKnigh);
		buttonKnight.setSize(win_button, win_button);
		buttonKnight.setPosition(425, 15f);
		grMain.addActor(buttonKnight);

		float button_cancel_w = ResourceManager.button_cancel_d_down
				.getRegionWidth() - 8;
		float button_cancel_h = ResourceManager.button_cancel_d_down
				.getRegionHeight() - 8;
		TextButton buttonCancel = UiFactory.createTextButtonClick(
				button_cancel_w, button_cancel_h, "",
				ResourceManager.button_cancel_d_up,
				ResourceManager.button_cancel_d_down, onCancel);
		buttonCancel.setSize(button_cancel_w, button_cancel_w);
		// Puts the cancel button in the top-right corner, 10 px past it on both axes. For a 600 px
		// wide group and a 52 px button, x = 600 - 52 + 10 = 558.
		buttonCancel.setPosition(win_w - button_cancel_w + 10f, win_h
				- button_cancel_h + 10f);
		grMain.addActor(buttonCancel);

		// Money by call soiliders
		Label tmpGold = new Label(String.valueOf(gold_soilder),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(150, 55);
		grMain.addActor(tmpGold);

		Label tmpWood = new Label(String.valueOf(wood_soilder),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(150, 30);
		grMain.addActor(tmpWood);

		// money by call archer
		tmpGold = new Label(String.valueOf(gold_archer),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(345, 55);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_archer),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(345, 30);
		grMain.addActor(tmpWood);

		// money by call knigh
		tmpGold = new Label(String.valueOf(gold_knigh),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(535, 55);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_knigh),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(535, 30);
		grMain.addActor(tmpWood);
		return tmpTable;
	}

	/**
	 * The three house buttons are always usable. Each tower is usable when its upgrade is unlocked
	 * or the level index equals levelUnlockTower. Otherwise the tower's picture is drawn with a
	 * lock button on top that opens the fortress upgrade scene.
	 */
	public Table createHouseChooseTable(Runnable onSoldier,
			Runnable onArcher, Runnable onKnigh, Runnable onIceTower,
			Runnable onLightning, Runnable onFireFlame, Runnable onCancel) {
		Table tmpTable = new Table();

		Label tmp = new Label(TITLE_NAME_LABLE, UiFactory.getLabelStyle());
		tmpTable.add(tmp).expand();
		tmpTable.row();

		float win_w = ResourceManager.buildBase.getRegionWidth();
		float win_h = ResourceManager.buildBase.getRegionHeight();

		Group grMain = new Group();
		grMain.setSize(win_w, win_h);
		tmpTable.add(grMain);

		grMain.addActor(new Image(ResourceManager.buildBase));

		TextButton buttonSoldier = UiFactory.createTextButtonImageCenter(59f,
				59f, TEXT_NAME_BUTTON_HOUSE_SOLDIER,
				ResourceManager.button_hub_solider, onSoldier);
		buttonSoldier.setSize(59f, 59f);
		buttonSoldier.setPosition(25f, 33f);
		grMain.addActor(buttonSoldier);

		TextButton buttonArchers = UiFactory.createTextButtonImageCenter(59f,
				59f, TEXT_NAME_BUTTON_HOUSE_ARCHER,
				ResourceManager.button_hub_archer, onArcher);
		buttonArchers.setSize(59f, 59f);
		buttonArchers.setPosition(135, 33f);
		grMain.addActor(buttonArchers);

		TextButton buttonKnight = UiFactory.createTextButtonImageCenter(59f,
				59f, TEXT_NAME_BUTTON_HOUSE_KNIGHT,
				ResourceManager.button_hub_knight, onKnigh);
		buttonKnight.setSize(59f, 59f);
		buttonKnight.setPosition(250f, 33f);
		grMain.addActor(buttonKnight);

		// A tower is locked only when both hold: upgrade 27 is not unlocked, and this level is not
		// the tower-unlock level.
		if (!Config.isUnlockedUpgrade(27)
				&& levelIndex != levelUnlockTower) {
			// The tower picture is drawn under the lock button, so the player still sees which
			// tower is locked.
			Image imageLock = new Image(ResourceManager.button_hub_iceTower);
			imageLock.setSize(59f, 59f);
			imageLock.setPosition(365, 33f);
			grMain.addActor(imageLock);
			TextButton buttonLock = UiFactory.createTextButtonImageCenter(
					ResourceManager.upgrade_lock.getRegionWidth(),
					ResourceManager.upgrade_lock.getRegionHeight(),
					TEXT_NAME_BUTTON_ICETOWER,
					ResourceManager.upgrade_lock, new Runnable() {

						@Override
						public void run() {
							// Opens the fortress upgrade scene as a child scene. The flag is true
							// unless the mode is PvP.
							Director.setChildScene(Helper
									.chooseUpgradeFortress(levelShared
											.getPlayingMode() != LevelDef.PlayingMode.PvP));
						}
					});
			buttonLock.setSize(59f, 59f);
			buttonLock.setPosition(365, 33f);
			grMain.addActor(buttonLock);

		} else {
			TextButton buttonIceTower = UiFactory.createTextButtonImageCenter(
					59f, 59f, TEXT_NAME_BUTTON_ICETOWER,
					ResourceManager.button_hub_iceTower, onIceTower);
			buttonIceTower.setSize(59f, 59f);
			buttonIceTower.setPosition(365, 33f);
			grMain.addActor(buttonIceTower);

		}

		if (!Config
				.isUnlockedUpgrade(23)
				&& levelIndex != levelUnlockTower) {
			Image imageLock = new Image(ResourceManager.button_hub_lighting);
			imageLock.setSize(59f, 59f);
			imageLock.setPosition(480, 33f);
			grMain.addActor(imageLock);
			TextButton buttonLock = UiFactory.createTextButtonImageCenter(
					ResourceManager.upgrade_lock.getRegionWidth(),
					ResourceManager.upgrade_lock.getRegionHeight(),
					TEXT_NAME_BUTTON_LIGHTING,
					ResourceManager.upgrade_lock, new Runnable() {

						@Override
						public void run() {
							Director.setChildScene(Helper
									.chooseUpgradeFortress(levelShared
											.getPlayingMode() != LevelDef.PlayingMode.PvP));
						}
					});
			buttonLock.setSize(59f, 59f);
			buttonLock.setPosition(480, 33f);
			grMain.addActor(buttonLock);

		} else {
			TextButton buttonLighting = UiFactory.createTextButtonImageCenter(
					59f, 59f, TEXT_NAME_BUTTON_LIGHTING,
					ResourceManager.button_hub_lighting, onLightning);
			buttonLighting.setSize(59f, 59f);
			buttonLighting.setPosition(480, 33f);
			grMain.addActor(buttonLighting);

		}

		if (!Config
				.isUnlockedUpgrade(31)
				&& levelIndex != levelUnlockTower) {
			Image imageLock = new Image(ResourceManager.button_hub_fireFlame);
			imageLock.setSize(59f, 59f);
			imageLock.setPosition(595, 33f);
			grMain.addActor(imageLock);
			TextButton buttonLock = UiFactory.createTextButtonImageCenter(
					ResourceManager.upgrade_lock.getRegionWidth(),
					ResourceManager.upgrade_lock.getRegionHeight(),
					TEXT_NAME_BUTTON_FIREFLAME,
					ResourceManager.upgrade_lock, new Runnable() {

						@Override
						public void run() {
							Director.setChildScene(Helper
									.chooseUpgradeFortress(levelShared
											.getPlayingMode() != LevelDef.PlayingMode.PvP));
						}
					});
			buttonLock.setSize(59f, 59f);
			buttonLock.setPosition(595, 33f);
			grMain.addActor(buttonLock);

		} else {
			TextButton buttonFireFlam = UiFactory.createTextButtonImageCenter(
					59f, 59f, TEXT_NAME_BUTTON_FIREFLAME,
					ResourceManager.button_hub_fireFlame, onFireFlame);
			buttonFireFlam.setSize(59f, 59f);
			buttonFireFlam.setPosition(595, 33f);
			grMain.addActor(buttonFireFlam);

		}

		float button_cancel_w = ResourceManager.button_cancel_d_down
				.getRegionWidth() - 8;
		float button_cancel_h = ResourceManager.button_cancel_d_down
				.getRegionHeight() - 8;
		TextButton buttonCancel = UiFactory.createTextButtonClick(
				button_cancel_w, button_cancel_h, "",
				ResourceManager.button_cancel_d_up,
				ResourceManager.button_cancel_d_down, onCancel);
		buttonCancel.setSize(button_cancel_w, button_cancel_w);
		buttonCancel.setPosition(win_w - button_cancel_w + 10, win_h
				- button_cancel_h + 10);
		grMain.addActor(buttonCancel);

		// Money by call soiliders
		Label tmpGold = new Label(String.valueOf(gold_soilder),
				UiFactory.getLabelStyle20Nostroke());
		// Each cost pair sits 80 px right of its button's left edge; for example, the soldier
		// button is at 25 and its labels at 105. Gold is drawn at y 65, above wood at y 40.
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(105, 65);
		grMain.addActor(tmpGold);

		Label tmpWood = new Label(String.valueOf(wood_soilder),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(105, 40);
		grMain.addActor(tmpWood);

		// money by call archer
		tmpGold = new Label(String.valueOf(gold_archer),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(218, 65);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_archer),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(218, 40);
		grMain.addActor(tmpWood);

		// money by call knigh
		tmpGold = new Label(String.valueOf(gold_knigh),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(330, 65);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_knigh),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(330, 40);
		grMain.addActor(tmpWood);

		// money by call iceTower
		tmpGold = new Label(String.valueOf(gold_iceTower),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(445, 65);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_iceTower),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(445, 40);
		grMain.addActor(tmpWood);

		// money by call Lightning
		tmpGold = new Label(String.valueOf(gold_lightning),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(560, 65);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_lightning),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(560, 40);
		grMain.addActor(tmpWood);

		// money by call FireFlame
		tmpGold = new Label(String.valueOf(gold_FireFlame),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(675, 65);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_FireFlame),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(675, 40);
		grMain.addActor(tmpWood);
		return tmpTable;
	}

	/*
	 * Shows the buy bar for a weapon: its icon, its price, a description and
	 * the purchase that runs when the check button is pressed.
	 */
	protected void createTableWeapon(TextureRegion icon, int value,
			String txtDesc, final TimeDown timeDown) {
		// The board is cleared first, which also turns touch off, so touch is turned back on only
		// afterwards.
		clearboard();
		baseBuyWeapon.setTouchable(Touchable.enabled);
		Image image = new Image(ResourceManager.BarWeaponHub);
		baseBuyWeapon.addActor(image);
		Image weaponImage = new Image(icon);
		// Both sides use the icon's height, so the icon is drawn as a square.
		weaponImage.setSize(weaponImage.getHeight(), weaponImage.getHeight());
		weaponImage.setPosition(35f, 22f);
		baseBuyWeapon.addActor(weaponImage);

		Label tmpTitle = new Label(txtDesc, UiFactory.getLabelStyle32Nostroke());
		// The description starts 20 px right of the icon, at a fixed height of 55.
		tmpTitle.setPosition(weaponImage.getX() + weaponImage.getWidth() + 20f,
				55f);
		baseBuyWeapon.addActor(tmpTitle);

		Label tmp = new Label(String.valueOf(value),
				UiFactory.getLabelStyle20Nostroke());
		tmp.setPosition(285f, 33f);
		// The gem price is shown as a number at a fixed spot on the bar.
		baseBuyWeapon.addActor(tmp);

		float button_cancel_w = ResourceManager.button_cancel_d_up
				.getRegionWidth();

		float button_cancel_h = ResourceManager.button_cancel_d_up
				.getRegionHeight();
		TextButton buttonCancel = UiFactory.createTextButtonClick(
				button_cancel_w, button_cancel_h, "",
				ResourceManager.button_cancel_d_up,
				ResourceManager.button_cancel_d_down, new Runnable() {

					// Closes the bar without buying anything.
					@Override
					public void run() {
						clearboard();
						baseBuyWeapon.setTouchable(Touchable.disabled);
					}
				});
		buttonCancel.setPosition(520, 32f);
		buttonCancel.setSize(button_cancel_w, button_cancel_h);
		baseBuyWeapon.addActor(buttonCancel);
		float button_check_w = ResourceManager.button_check_down.getRegionWidth();
		float button_check_h = ResourceManager.button_check_down.getRegionHeight();
		TextButton buttonCheck = UiFactory.createTextButtonClick(
				button_cancel_w, button_cancel_h, "",
				ResourceManager.button_check_up,
				ResourceManager.button_check_down, new Runnable() {

					@Override
					public void run() {
						// The bar is closed before the purchase, so it does not stay open whether
						// checkPurchase succeeds or opens the buy-online scene.
						clearboard();
						baseBuyWeapon.setTouchable(Touchable.disabled);
						purcharse(timeDown);
					}
				});
		buttonCheck.setPosition(440, 32f);
		buttonCheck.setSize(button_check_w, button_check_h);
		baseBuyWeapon.addActor(buttonCheck);

	}

	/**
	 * Same layout as createHouse, but with the three towers at x 25, 225 and 425. Here each tower
	 * is locked only by its upgrade state; the level index is not checked.
	 */
	public Table createTower(Runnable onIceTower, Runnable onLightning,
			Runnable onFireFlame, Runnable onCancel) {
		Table tmpTable = new Table();

		Label tmp = new Label(TITLE_NAME_LABLE, UiFactory.getLabelStyle());
		tmpTable.add(tmp).expand();
		tmpTable.row();

		float win_w = ResourceManager.buildBaseTower.getRegionWidth();
		float win_h = ResourceManager.buildBaseTower.getRegionHeight();

		Group grMain = new Group();
		grMain.setSize(win_w, win_h);
		tmpTable.add(grMain);

		float win_button = ResourceManager.button_hub_knight.getRegionWidth();

		grMain.addActor(new Image(ResourceManager.buildBaseTower));

		if (Config
				.isUnlockedUpgrade(27)) {
			TextButton buttonIceTower = UiFactory.createTextButtonImageCenter(
					win_button, win_button, TEXT_NAME_BUTTON_ICETOWER,
					ResourceManager.button_hub_iceTower, onIceTower);
			buttonIceTower.setSize(win_button, win_button);
			buttonIceTower.setPosition(25f, 15f);
			grMain.addActor(buttonIceTower);
		} else {
			Image imageIceTower = new Image(ResourceManager.button_hub_iceTower);
			imageIceTower.setSize(win_button, win_button);
			imageIceTower.setPosition(25f, 15f);
			grMain.addActor(imageIceTower);
			TextButton buttonLock = UiFactory.createTextButtonImageCenter(
					ResourceManager.upgrade_lock.getRegionWidth(),
					ResourceManager.upgrade_lock.getRegionHeight(),
					TEXT_NAME_BUTTON_ICETOWER,
					ResourceManager.upgrade_lock, new Runnable() {

						@Override
						public void run() {
							Director.setChildScene(Helper
									.chooseUpgradeFortress(levelShared
											.getPlayingMode() != LevelDef.PlayingMode.PvP));
						}
					});
			buttonLock.setSize(win_button, win_button);
			buttonLock.setPosition(25f, 15f);
			grMain.addActor(buttonLock);

		}
		if (Config
				.isUnlockedUpgrade(23)) {
			TextButton buttonLighting = UiFactory.createTextButtonImageCenter(
					win_button, win_button, TEXT_NAME_BUTTON_LIGHTING,
					ResourceManager.button_hub_lighting, onLightning);
			buttonLighting.setSize(win_button, win_button);
			buttonLighting.setPosition(225f, 15f);
			grMain.addActor(buttonLighting);
		} else {
			Image imageLighting = new Image(ResourceManager.button_hub_lighting);
			imageLighting.setSize(win_button, win_button);
			imageLighting.setPosition(225f, 15f);
			grMain.addActor(imageLighting);

			TextButton buttonLock = UiFactory.createTextButtonImageCenter(
					ResourceManager.upgrade_lock.getRegionWidth(),
					ResourceManager.upgrade_lock.getRegionHeight(),
					TEXT_NAME_BUTTON_LIGHTING,
					ResourceManager.upgrade_lock, new Runnable() {

						@Override
						public void run() {
							Director.setChildScene(Helper
									.chooseUpgradeFortress(levelShared
											.getPlayingMode() != LevelDef.PlayingMode.PvP));
						}
					});
			buttonLock.setSize(win_button, win_button);
			buttonLock.setPosition(225f, 15f);
			grMain.addActor(buttonLock);

		}

		if (Config
				.isUnlockedUpgrade(31)) {
			TextButton buttonFireFlam = UiFactory.createTextButtonImageCenter(
					win_button, win_button, TEXT_NAME_BUTTON_FIREFLAME,
					ResourceManager.button_hub_fireFlame, onFireFlame);
			buttonFireFlam.setSize(win_button, win_button);
			buttonFireFlam.setPosition(425f, 15f);
			grMain.addActor(buttonFireFlam);
		} else {
			Image imageFireFlam = new Image(ResourceManager.button_hub_fireFlame);
			imageFireFlam.setSize(win_button, win_button);
			imageFireFlam.setPosition(425f, 15f);
			grMain.addActor(imageFireFlam);
			TextButton buttonLock = UiFactory.createTextButtonImageCenter(
					ResourceManager.upgrade_lock.getRegionWidth(),
					ResourceManager.upgrade_lock.getRegionHeight(),
					TEXT_NAME_BUTTON_FIREFLAME,
					ResourceManager.upgrade_lock, new Runnable() {

						@Override
						public void run() {
							Director.setChildScene(Helper
									.chooseUpgradeFortress(levelShared
											.getPlayingMode() != LevelDef.PlayingMode.PvP));
						}
					});
			buttonLock.setSize(win_button, win_button);
			buttonLock.setPosition(425f, 15f);
			grMain.addActor(buttonLock);

		}

		// money by call IceTower
		Label tmpGold = new Label(String.valueOf(gold_iceTower),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(150, 55);
		grMain.addActor(tmpGold);

		Label tmpWood = new Label(String.valueOf(wood_iceTower),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(150, 30);
		grMain.addActor(tmpWood);

		// money by call Lightning
		tmpGold = new Label(String.valueOf(gold_lightning),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(345, 55);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_lightning),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(345, 30);
		grMain.addActor(tmpWood);

		// money by call FireFlame
		tmpGold = new Label(String.valueOf(gold_FireFlame),
				UiFactory.getLabelStyle20Nostroke());
		tmpGold.setFontScale(0.8f);
		tmpGold.setPosition(535, 55);
		grMain.addActor(tmpGold);

		tmpWood = new Label(String.valueOf(wood_FireFlame),
				UiFactory.getLabelStyle20Nostroke());
		tmpWood.setFontScale(0.8f);
		tmpWood.setPosition(535, 30);
		grMain.addActor(tmpWood);

		float button_cancel_w = ResourceManager.button_cancel_d_down
				.getRegionWidth() - 8;
		float button_cancel_h = ResourceManager.button_cancel_d_down
				.getRegionHeight() - 8;
		TextButton buttonCancel = UiFactory.createTextButtonClick(
				button_cancel_w, button_cancel_h, "",
				ResourceManager.button_cancel_d_up,
				ResourceManager.button_cancel_d_down, onCancel);
		buttonCancel.setSize(button_cancel_w, button_cancel_w);
		buttonCancel.setPosition(win_w - button_cancel_w + 10, win_h
				- button_cancel_h + 10);
		grMain.addActor(buttonCancel);

		return tmpTable;
	}

	/**
	 * Releases the owned textures and the stage, then detaches the chat listener. This stops the
	 * listener, which holds this UI, from posting further messages after disposal.
	 */
	public void dispose() {
		for (Disposable d : needDispose) {
			d.dispose();
		}
		needDispose.clear();
		stage.dispose();
		if (networkListener != null) {
			connection.removeListener(networkListener);
		}
	}

	public Stage getStage() {
		return stage;
	}

	/**
	 * Draws only. Actions and animations advance in update through stage.act, so update must run
	 * every frame for slides and bars to move.
	 */
	public void render() {
		stage.draw();
	}

	// builds the chat line from the text field and clears the field
	protected String getText() {
		// Returns an empty string when the field is null-valued, empty, or still shows the hint
		// text. Otherwise it returns the player-name prefix, a colon, a space and the typed text,
		// and empties the field. For example, typing hi gives the name followed by ": hi".
		String messageSend = "";
		if (!(text.getText() == null || text.getText().equals(""))
				&& !text.getText().equals(S.message_chatbox_begin)) {

			messageSend = UiFactory.namePlayerSubString() + ": "
					+ text.getText();
			text.setText("");

		}

		return messageSend;

	}

	/**
	 * Key, mouse-move, scroll and touch-down events all return false, which reports them as not
	 * handled. Only touchDragged and touchUp do any work.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * The gem skips the weapon's cooldown; aiming then starts as for a ready weapon.
	 */
	private void skipCooldownAndAim(int superWeaponIndex) {
		levelShared.getSuperWeaponComponent(preferSide, superWeaponIndex)
				.decreaseCurrentTimeOut(Float.MAX_VALUE);
		new SuperWeaponRunnable(this, preferSide, superWeaponIndex).run();
	}

	/**
	 * Maps each paid action to its gem price. CALL_SOLIDER costs 3 and queues a reinforce for this
	 * side. HEALTH costs 1 and uses weapon 1. WEAPON_CAPTURE costs 1 and uses weapon 0.
	 * WEAPON_THUNDER costs 50 and queues a thunder command.
	 */
	protected void purcharse(TimeDown timeDowm) {

		switch (timeDowm) {
		case CALL_SOLIDER:
			checkPurchase(3, new Runnable() {

				@Override
				public void run() {
					turnCommandManager.addTurnCommand(new ReinforceCommand(preferSide));
				}
			});
			break;
		case HEALTH:
			checkPurchase(1, new Runnable() {

				@Override
				public void run() {
					skipCooldownAndAim(1);
				}
			});
			break;
		case WEAPON_CAPTURE:

			checkPurchase(1, new Runnable() {

				@Override
				public void run() {
					skipCooldownAndAim(0);
				}
			});

			break;
		case WEAPON_THUNDER:
			checkPurchase(50, new Runnable() {

				@Override
				public void run() {
					turnCommandManager.addTurnCommand(new ThunderCommand(preferSide));
				}
			});
			break;

		}

	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Fed the main house's health ratio by update each frame.
	 */
	public void setBloodMainHouse(float value) {
		mBarBloodhouse.updageFrameUp(value);
	}

	/**
	 * Does nothing outside PvP, where the labels were never made. me goes to the label left of the
	 * attack/defend button and enemy to the one on its right.
	 */
	public void setNamePayer(String me, String enemy) {
		if (nameLabelB == null || nameLabelA == null) {
			return;
		}
		nameLabelB.setText(enemy);
		nameLabelA.setText(me);
	}

	/**
	 * Null or empty text is ignored, so getText's empty result adds nothing. Each message becomes
	 * its own wrapped row, 240 px wide, with 15 px of padding above it.
	 */
	protected void setTextChat(String mensage) {
		if (mensage != null && !mensage.equals("")) {

			Label lb = new Label(mensage, UiFactory.getLabelStyle20Nostroke());
			lb.setAlignment(Align.left);
			lb.setWrap(true);
			tableChat.add(lb).expandX().width(240f).pad(15f, 10f, 5f, 0f);

			tableChat.row();

		}

	}

	/**
	 * Cuts the chat text to its first 30 characters in both fields and puts both cursors at the
	 * end. For example, 35 characters become the first 30. Text of exactly 30 characters passes
	 * the check, keeps its text, and only has its cursors moved.
	 */
	protected void setTextSubStringMessage() {
		if (checkLengthString(text.getText(), 30)) {

			String tmp = subString(text.getText(), 30);
			text.setText(tmp);
			mSmartTextField.setText(tmp);
			text.setCursorPosition(30);
			mSmartTextField.setCursorPosition(30);

		}
	}

	/**
	 * Fed the ratio of time until the next wave by update.
	 */
	public void setTimeNextWare(float value) {
		mBarTime.updageFrameUp(value);
	}

	public void setUpdateFogCatappul(float value) {
		mBarButtonWeaponTime.updateFrameHeigh(value);
	}

	public void setUpdateFogHealer(float value) {
		mBarButtonHearthTime.updateFrameHeigh(value);
	}

	/**
	 * Requires the main-house bar to exist. update calls this only when it is non-null.
	 */
	public void setUpdateFogMainHouse(float value) {
		mBarTimeMainHouse.updateFrameHeigh(value);
	}

	public void setUpdateFogReinfoce(float value) {
		mBarButtonCallSoiliderTime.updateFrameHeigh(value);

	}

	/**
	 * Slides the table to the point with pow2Out easing, then runs run once the move ends.
	 */
	public void showTableIn(Table tableBase, Runnable run, float pointX,
			float pointY, float timeMovement) {
		tableBase.addAction(Actions.sequence(
				Actions.moveTo(pointX, pointY, timeMovement, Interpolation.pow2Out),
				Actions.run(run)));
	}

	/**
	 * Touch is turned off first, so the table cannot be clicked while it slides away. It is not
	 * turned back on here.
	 */
	public void showTableOut(Table tableBase, Runnable run, float pointX,
			float pointY, float timeMovement) {
		tableBase.setTouchable(Touchable.disabled);
		tableBase.addAction(Actions.sequence(
				Actions.moveTo(pointX, pointY, timeMovement, Interpolation.pow2Out),
				Actions.run(run)));
	}

	/**
	 * count must not exceed the string's length, or substring throws. setTextSubStringMessage
	 * checks this with checkLengthString first.
	 */
	protected String subString(String sequenceString, int count) {
		return sequenceString.substring(0, count);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * Each weapon that is previewing and ready gets its preview target moved to the drag point,
	 * clamped to the weapon's range. For example, with a weapon at (100, 100), range 50 and a drag
	 * point at (200, 100), the distance 100 exceeds 50, so the target becomes (100, 100) + (1, 0)
	 * * 50 = (150, 100). It returns false so the drag is reported as not handled.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		for (int index = 0; index < 2; index++) {
			int targetSide = preferSide;
			SuperWeapon superWeaponCom = levelShared.getSuperWeaponComponent(targetSide,
					index);
			if (superWeaponCom != null && (superWeaponCom.isNeedShowRange())
					&& superWeaponCom.canFire()) {
				// Converts the screen point, whose y grows downward, into world coordinates
				// through the level camera.
				camera.unproject(v3tmp.set(screenX, screenY, 0.f));
				// check preview is in range
				Entity superWeaponEntity = levelShared.getSuperWeapon(targetSide,
						index);
				Transform superWeaponTrans = superWeaponEntity
						.getComponent(Transform.class);
				v2tmp.set(v3tmp.x, v3tmp.y).sub(superWeaponTrans.getX(),
						superWeaponTrans.getY());
				if (v2tmp.len() <= superWeaponCom.getRange()) {
					superWeaponCom.setPreviewTarget(v3tmp.x, v3tmp.y);
				} else {
					v2tmp.nor().mul(superWeaponCom.getRange())
							.add(superWeaponTrans.getX(),
									superWeaponTrans.getY());
					superWeaponCom.setPreviewTarget(v2tmp.x, v2tmp.y);
				}
			}
		}
		return false;
	}

	/**
	 * Picks the weapon to fire from this side's weapons that are previewing and ready. It fires at
	 * that weapon's stored preview target, clamped to range, then clears the preview and shows the
	 * weapon buttons again. When no weapon qualifies it returns at once and leaves the buttons as
	 * they are.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Entity superWeaponEntity = null;
		SuperWeapon superWeaponCom = null;
		for (int index = 0; index < 2; index++) {
			int targetSide = preferSide;
			SuperWeapon candidateCom = levelShared.getSuperWeaponComponent(targetSide, index);
			if (candidateCom != null && (candidateCom.isNeedShowRange())
					&& candidateCom.canFire()) {
				camera.unproject(v3tmp.set(screenX, screenY, 0.f));
				// the last weapon showing its range is the one that fires
				superWeaponCom = candidateCom;
				// check preview is in range
				superWeaponEntity = levelShared.getSuperWeapon(targetSide, index);
				Transform superWeaponTrans = superWeaponEntity
						.getComponent(Transform.class);
				v2tmp.set(v3tmp.x, v3tmp.y).sub(superWeaponTrans.getX(),
						superWeaponTrans.getY());
				// A weapon whose range covers the release point stops the search. For example, if
				// weapon 0 qualifies and is in range, weapon 1 is never looked at. If none is in
				// range, the last one that qualified is kept.
				if (v2tmp.len() <= superWeaponCom.getRange()) {
					break;
				}
			}
		}
		if (superWeaponEntity != null) {
			Transform superWeaponTrans = superWeaponEntity
					.getComponent(Transform.class);
			if (superWeaponTrans != null) {
				// Check needed real target is in range
				v2tmp.set(superWeaponCom.getPreviewTargetX(),
						superWeaponCom.getPreviewTargetY()).sub(
						superWeaponTrans.getX(), superWeaponTrans.getY());
				if (v2tmp.len() > superWeaponCom.getRange()) {
					// new target have to be nearest with player range
					v2tmp.nor().mul(superWeaponCom.getRange())
							.add(superWeaponTrans.getX(),
									superWeaponTrans.getY());
					superWeaponCom.setPreviewTarget(v2tmp.x, v2tmp.y);
				}
			}
			// The fire command names the weapon by its UID component, so the weapon entity must
			// have one.
			turnCommandManager.addTurnCommand(new SuperWeaponFireAtCommand(superWeaponEntity
					.getComponent(UID.class).getUID(),
					superWeaponCom.getPreviewTargetX(),
					superWeaponCom.getPreviewTargetY()));
			superWeaponCom.setNeedShowRange(false);
		} else {
			return false;
		}
		for (TextButton i : superWeaponButtons) {
			i.setVisible(true);
		}
		return false;
	}

	/** refreshes the HUD from the shared level state */
	public void update(float delta) {
		gemLabel.setText(String.valueOf(Config.getGem()));
		goldLabel.setText(String.valueOf(levelShared.getGold(preferSide)));
		treeLabel.setText(String.valueOf(levelShared.getTree(preferSide)));
		numSoldiersLabel.setText(String.valueOf(levelShared
				.getNumAliveSoldiers(preferSide)));
		numArchersLabel.setText(String.valueOf(levelShared
				.getNumAliveArchers(preferSide)));
		numKnightsLabel.setText(String.valueOf(levelShared
				.getNumAliveKnights(preferSide)));
		// Infinite waves show only the wave number. Otherwise an index equal to the total shows
		// the done text; for example, index 5 of 5. Any other index shows a one-based count; for
		// example, index 2 of 5 shows 3/5.
		if (levelShared.getTotalEnemyWaves() == WaveConstants.INFINITE_WAVES) {
			waveLabel.setText(S.current_wave_infinity + (levelShared.getCurrentEnemyWaveIndex() + 1));
		} else {
			if (levelShared.getCurrentEnemyWaveIndex() == levelShared.getTotalEnemyWaves()) {
				waveLabel.setText(S.wave_done);
			} else {
				waveLabel.setText(S.current_wave + (levelShared.getCurrentEnemyWaveIndex() + 1) + "/"
						+ (levelShared.getTotalEnemyWaves()));
			}
		}
		setTimeNextWare(levelShared.getTimeRatioToNextEnemyWave());
		// Each weapon's bar is updated only when that weapon exists for this side.
		if (levelShared.getSuperWeapon(preferSide, 0) != null) {
			setUpdateFogCatappul(levelShared.getSuperWeaponComponent(preferSide,
					0).getTimeOutRatio());
		}
		if (levelShared.getSuperWeapon(preferSide, 1) != null) {
			setUpdateFogHealer(levelShared.getSuperWeaponComponent(preferSide,
					1).getTimeOutRatio());
		}
		setUpdateFogReinfoce(1 - levelShared.getCallReinforceTimeRatio(preferSide));
		// A missing house, or a house without a Health component, shows an empty health bar rather
		// than failing.
		if (levelShared.getMainHouse(preferSide) != null) {
			if (levelShared.getMainHouse(preferSide).getComponent(Health.class) != null) {
				setBloodMainHouse(levelShared.getMainHouse(preferSide)
						.getComponent(Health.class).getRatioOfHealth());
			} else {
				setBloodMainHouse(0.f);
			}
		} else {
			setBloodMainHouse(0.f);
		}
		// Cheap to call every frame, because it returns at once unless the level changed.
		changeImageMainHouse(levelShared.getMainHouseLevel(preferSide));

		if (mBarTimeMainHouse != null) {
			setUpdateFogMainHouse(levelShared
					.gatManualAimCoolDownCurrentRatio(preferSide));
		}

		hubLabelMainHouseGold.setText(String.valueOf(levelShared
				.getMainHouseNextLevelGold(preferSide)));
		hubLabelMainHouseWood.setText(String.valueOf(levelShared
				.getMainHouseNextLevelTree(preferSide)));
		// Only in PvP. The button shows the defense art while this side is attacking, and the
		// attack art otherwise.
		if (attackDefendButtonImage != null) {
			if (levelShared.isAttacking(preferSide)) {
				((TextureRegionDrawable) attackDefendButtonImage.getDrawable())
						.setRegion(ResourceManager.button_defense_up);
			} else {
				((TextureRegionDrawable) attackDefendButtonImage.getDrawable())
						.setRegion(ResourceManager.button_attack_up);
			}
		}
		// attackingDetail holds one flag per armor kind at that kind's attack/defend index. A true
		// flag selects frame 1 of that unit's button art, a false flag frame 0.
		if (soldierDrawable != null && archerDrawable != null
				&& knightDrawable != null && sniperDrawable != null) {
			boolean[] attackingDetail = levelShared
					.getAttackingDetail(preferSide);
			soldierDrawable
					.setRegion(ResourceManager.soldierButton[attackingDetail[Armor.ArmorKind.SWORD
							.getAttackDefendIndex()] ? 1 : 0]);
			archerDrawable
					.setRegion(ResourceManager.archerButton[attackingDetail[Armor.ArmorKind.ARROW
							.getAttackDefendIndex()] ? 1 : 0]);
			knightDrawable
					.setRegion(ResourceManager.knightButton[attackingDetail[Armor.ArmorKind.LANCE
							.getAttackDefendIndex()] ? 1 : 0]);
			sniperDrawable
					.setRegion(ResourceManager.sniperButton[attackingDetail[Armor.ArmorKind.GUN
							.getAttackDefendIndex()] ? 1 : 0]);
		}
		stage.act(delta);
	}

	/**
	 * Replaces the level values after the handshake and reloads the house and tower costs shown by
	 * tables built afterwards. The name order depends on which side this player is: the first
	 * argument of setNamePayer is this player.
	 */
	public void updateWhenPvPHandshakedDone(LevelValues[] levelValues,
			String lastPlayerName, String unitName) {
		this.levelValues = levelValues;
		readCosts();

		if (preferSide == U.PLAYER) {
			setNamePayer(lastPlayerName, unitName);
		} else {
			setNamePayer(unitName, lastPlayerName);
		}

	}

}
