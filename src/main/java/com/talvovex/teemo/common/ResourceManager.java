/*
 * Loads every atlas, font, particle effect, sound and music track the game uses through one libGDX
 * AssetManager, and exposes the results as public static fields. Callers run load() to create the
 * manager and queue each file, pump loading() until getProgress() reaches 1, then call loaded(),
 * which fetches each asset by the same path key and carves atlas regions into the region fields
 * and frame arrays. The array sizes declared on the fields decide how many numbered files and
 * regions are requested. The helpers sequence, sequenceSplit and splitA turn a name prefix or a
 * sprite-sheet region into those arrays. All state is static and shared, so the fields stay null
 * until loaded() runs, and each managed asset lives until dispose().
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.components.Weapon;

public class ResourceManager {
	// ======================================================
	// PACK
	// ======================================================
	private static final String PACK = "data/teemo.atlas";
	/**
	 * Each atlas path constant is both the key queued in load() and the key fetched in loaded(),
	 * so one constant serves both calls and the two cannot drift apart.
	 */
	private static final String PACK_BUTTON = "data/button.atlas";
	private static final String PACK_UPGRADE = "data/upgrade.atlas";
	private static final String RANGE_PACK_FILE = "data/range/range.atlas";
	private static final String FLAG_PACK_FILE 	= "data/flag.atlast";

	// ====================================================== FONT
	// ======================================================
	private static final String FONT_32_STROKE = "data/font_32_stroke.fnt";
	/**
	 * Fonts are queued as BitmapFont; after fetching, loaded() switches each font's page texture
	 * to linear filtering so scaled text is smoothed rather than pixelated.
	 */
	private static final String FONT_32_NO_STROKE = "data/font_32_no_stroke.fnt";
	private static final String FONT_20_NO_STROKE = "data/font_20_no_stroke.fnt";

	// ======================================================
	// EFFECT
	// ======================================================
	private static final String EFFECT_DUST = "data/effect/dust";
	/**
	 * Effect paths have no file extension; they are passed unchanged as keys to the
	 * ParticleEffectLoader that load() registers for the ParticleEffect type.
	 */
	private static final String EFFECT_LEVEL_UP = "data/effect/levelup";
	private static final String EFFECT_HEARTH = "data/effect/hearth";
	private static final String EFFECT_THUNDER = "data/effect/thunder";
	private static final String EFFECT_UNIT_LEVEL_UP = "data/effect/unit_levelup";
	private static final String EFFECT_ONLINE_LEVEL_UP = "data/effect/online_levelup";
	private static final String EFFECT_FIRE = "data/effect/fire";
	private static final String EFFECT_MENU 	= "data/effect/menu_effect";
	private static final String EFFECT_BACKGROUND 	= "data/effect/background_effect";
	private static final String EFFECT_SELECT_PLANET 	= "data/effect/select_planet";
	private static final String EFFECT_PLANET 	= "data/effect/planet";
	private static final String EFFECT_DESTROY 	= "data/effect/destroy_entity1";

	// ======================================================
	// SOUND
	// ======================================================
	private static final String SOUND_WEAPON_FORMAT = "data/weapon%d.ogg";
	/**
	 * Format strings take the array index with %d, so the target array's length decides how many
	 * files exist. For example, dieSound has length 2, giving data/die0.ogg and data/die1.ogg.
	 */
	private static final String SOUND_DIE_FORMAT = "data/die%d.ogg";
	private static final String SOUND_ENEMY_DIE = "data/enemy_die.ogg";
	private static final String SOUND_BUILDING = "data/building.ogg";
	private static final String SOUND_BUILD_DONE = "data/build_done.ogg";
	private static final String SOUND_SELECT = "data/select.ogg";
	private static final String SOUND_COLLECTING_GOLD = "data/collecting_gold.ogg";
	private static final String SOUND_COLLECTING_TREE = "data/collecting_tree.ogg";
	private static final String SOUND_SELECTION_NOT_WORKING = "data/selection_not_working.ogg";
	/**
	 * trainDoneSounds has length 4, so this format expands to train_done0.ogg through
	 * train_done3.ogg, numbered from zero.
	 */
	private static final String SOUND_TRAIN_DONE_FORMAT = "data/train_done%d.ogg";
	private static final String SOUND_CATAPULT = "data/catapult.ogg";
	private static final String SOUND_CATAPULT_FIRE = "data/catapult_fire.ogg";
	private static final String SOUND_HEALER = "data/healer.ogg";

	/**
	 * Win and lose jingles are loaded as Sound, not Music, so they are held fully in memory like
	 * the other short effects.
	 */
	private static final String SOUND_WIN = "data/win.ogg";
	private static final String SOUND_LOSE = "data/lose.ogg";

	private static final String SOUND_REINFORCE = "data/reinforce.ogg";
	private static final String SOUND_THUNDER = "data/thunder.ogg";
	private static final String SOUND_UNIT_LEVEL_UP = "data/unit_levelup.ogg";

	private static final String SOUND_SNIPER_AIMING = "data/sniper_aiming.ogg";
	private static final String SOUND_SNIPER_FIRE = "data/sniper_fire.ogg";
	private static final String SOUND_UNLOCK = "data/unlock.ogg";

	private static final String SOUND_UPGRADE = "data/upgrade.ogg";
	private static final String SOUND_NOTIFICATION = "data/notification.ogg";

	/**
	 * The lighting and poison tower clips are Sound, while the burn clip further down is loaded as
	 * Music, so the three tower sounds are played through different APIs.
	 */
	private static final String SOUND_TOWER_LIGHTING = "data/tower_light.ogg";
	private static final String SOUND_TOWER_POISON = "data/tower_posion.ogg";

	private static final String SOUND_CLICK = "data/click.ogg";

	// ======================================================
	// MUSIC
	// ======================================================
	private static final String MUSIC_MENU = "data/music_menu.ogg";
	/**
	 * gameMusic has length 1, so the only track this format produces is data/music_game0.ogg;
	 * enlarging that array is enough to queue and fetch more tracks.
	 */
	private static final String MUSIC_GAME_FORMAT = "data/music_game%d.ogg";
	private static final String MUSIC_TOWER_BURN = "data/tower_burn.ogg";
	private static final String MUSIC_ABOUT = "data/music_about.ogg";

	/**
	 * Created by load() and null before it, while loading(), getProgress(), loaded() and dispose()
	 * all dereference it, so load() must run first.
	 */
	private static AssetManager assetManager;

	/**
	 * Kept as fields because the regions handed out below point into these atlases' textures. The
	 * atlases themselves are owned by the manager.
	 */
	private static TextureAtlas atlas;
	private static TextureAtlas atlas_button;
	private static TextureAtlas atlas_icon_upgrade;
	private static TextureAtlas atlas_range;
	private static TextureAtlas atlas_flag;



	/**
	 * Public and mutable, filled by loaded(); they share their textures with the manager and are
	 * disposed with it.
	 */
	public static BitmapFont font32Stroke;
	public static BitmapFont font32NoStroke;
	public static BitmapFont font20NoStroke;

	// ======================================================
	// PARTICLE EFFECT
	// ======================================================
	public static ParticleEffect levelUpEffect;
	/**
	 * Each effect field holds the instance the manager stores under that key, so every user of a
	 * field shares one ParticleEffect object and its emitter state.
	 */
	public static ParticleEffect hearthEffect;
	public static ParticleEffect dustEffect;
	public static ParticleEffect thunderEffect;
	public static ParticleEffect onlineLevelupEffect;
	public static ParticleEffect unitLevelupEffect;
	public static ParticleEffect fireTower;
	public static ParticleEffect menu_eff;
	public static ParticleEffect background_eff;
	public static ParticleEffect planet_eff;
	public static ParticleEffect select_planet_eff;
	public static ParticleEffect destroyEffect;

	// ======================================================
	// SOUND
	// ======================================================
	public static Sound weaponsSound[] = new Sound[Weapon.WeaponSound
	                                                    				.availableSize()];
	/**
	 * weaponsSound (declared just above) is sized from Weapon.WeaponSound.availableSize(), and
	 * these fixed-size arrays likewise set the loop bounds in both load() and loaded(), so
	 * resizing one array changes which files must exist.
	 */
	public static Sound dieSound[] = new Sound[2];
	public static Sound enemyDieSound;
	public static Sound buildingSound;
	public static Sound buildDoneSound;
	public static Sound selectSound;
	public static Sound collectingGoldSound;
	public static Sound collectingTreeSound;
	public static Sound selectionNotWorkingSound;
	/**
	 * Four training-complete clips, indices 0 to 3, filled from train_done0.ogg to
	 * train_done3.ogg.
	 */
	public static Sound trainDoneSounds[] = new Sound[4];
	public static Sound catapultSound;
	public static Sound catapultSound_fire;
	public static Sound healerSound;
	public static Sound winSound;
	public static Sound loseSound;
	public static Sound reinforceSound;
	public static Sound thunderSound;
	public static Sound unitLevelupSound;
	public static Sound sniperAimingSound;
	public static Sound sniperFireSound;
	public static Sound unlockSound;
	public static Sound upgradeSound;
	public static Sound notificationSound;
	public static Sound tower_lighting;
	public static Sound tower_poison;
	public static Sound sound_click;

	// ======================================================
	// TEXTURE
	// ======================================================
	public static TextureRegion black;
	/**
	 * Regions below are null until loaded() runs; findRegion also yields null when an atlas lacks
	 * the named region, so a missing name shows up only when the field is drawn.
	 */
	public static TextureRegion loading;

	/**
	 * Not pre-allocated: loaded() assigns these arrays directly from splitA, whose result length
	 * is its select argument.
	 */
	public static TextureRegion[] hand;
	public static TextureRegion[] handZoom;

	public static TextureRegion waitingForOpponent;


	/**
	 * These public paths are never queued in load(); they are only exposed as strings, so anything
	 * built from them is not tracked or disposed by the manager.
	 */
	public static final String PATH_TEXTURE_TITLE_WIN = "data/component/title_win.png";
	public static final String PATH_TEXTURE_TITLE_LOSE = "data/component/title_lose.png";
	public static final String PATH_TEXTURE_BOARD_HOST_LIST = "data/component/board_host_list.png";

	public static final String PATH_TEXTURE_BG_SELECT_CHAPTER = "data/bg_selectlevel/bg_select_chapter.png";
	public static final String PATH_TEXTURE_TITLE_CHAPTER = "data/bg_selectlevel/title_chapter.png";
	public static final String PATH_TEXTURE_LOCK = "data/bg_selectlevel/lock.png";
	/**
	 * A %d format string like the sound formats; a chapter index must be substituted before it
	 * names a file.
	 */
	public static final String PATH_TEXTURE_CHAPTER = "data/bg_selectlevel/chapter_%d.png";
	/**
	 * Range images come from the range atlas; rangeImages has length 7, so loaded() looks up
	 * range0 through range6.
	 */
	public static TextureRegion rangeBorder;
	public static TextureRegion[] rangeImages = new TextureRegion[7];
	public static TextureRegion rangeBanned;

	public static TextureRegion iconAddGems;
	public static TextureRegion iconBoostExp;

	/**
	 * Flag regions come from the flag atlas; their sizes depend on Global.nameFlag and are
	 * allocated in loaded(), not here.
	 */
	public static TextureRegion mTextureButtressFlags;
	public static TextureRegion[] mTextureIconFlags;
	/**
	 * Indexed [flag name index][variant 0..2], matching region names "flag_" + name + variant.
	 */
	public static TextureRegion[][] mTextureFlags;

	// ======================================================
	// TEXTURE _MAIN TEXTURE
	// ======================================================
	public static TextureRegion[][] mainHouse = new TextureRegion[2][4];
	/**
	 * House arrays are filled by sequence(), which looks up prefix + index for each slot, so
	 * soldierHouse's length of 2 means regions soldier_house0 and soldier_house1. mainHouse above
	 * is [2][4]: row 0 from main_house0..3, row 1 from main_house_e0..3.
	 */
	public static TextureRegion[] soldierHouse = new TextureRegion[2];
	public static TextureRegion[] archerHouse = new TextureRegion[2];
	public static TextureRegion[] knightHouse = new TextureRegion[2];
	/**
	 * Tower arrays are [2][3]: the first index picks region suffix 0 or 1, and loaded() replaces
	 * each inner array with the three frames splitA cuts from a one-row, three-column sheet.
	 */
	public static TextureRegion[][] iceTower = new TextureRegion[2][3];
	public static TextureRegion[][] lighting = new TextureRegion[2][3];
	public static TextureRegion[][] fireFlame = new TextureRegion[2][3];
	public static TextureRegion lightning;
	public static TextureRegion bulletLightning;
	/**
	 * Replaced in loaded() by a fresh splitA result of length 3, so this initial array is never
	 * read.
	 */
	public static TextureRegion[] radius_toxic = new TextureRegion[3];
	public static TextureRegion buildingPlace;
	public static TextureRegion goldMine;
	public static TextureRegion goldMineOut;
	public static TextureRegion goldMineBig;
	public static TextureRegion goldMineBigOut;
	/**
	 * Five frames each, cut from one-row, five-column sheets.
	 */
	public static TextureRegion[] tree;
	public static TextureRegion[] treeBig;
	/**
	 * Unit arrays are [side][4][frames]: index 0 uses the plain prefix and index 1 the "_e"
	 * prefix, the middle index 0..3 picks region prefix+0..3, and the innermost array holds nine
	 * frames from a 3x3 sheet.
	 */
	public static TextureRegion[][][] soldier = new TextureRegion[2][4][];
	public static TextureRegion[][][] archer = new TextureRegion[2][4][];
	public static TextureRegion[][][] knight = new TextureRegion[2][4][];
	public static TextureRegion[][][] sniper = new TextureRegion[2][4][];
	/**
	 * Sixteen enemy animations, one per enemyN region, each cut by the matching row of the pattern
	 * table in loaded().
	 */
	public static TextureRegion[][] enemies = new TextureRegion[16][];
	/**
	 * Filled by sequence() from bullet0, bullet1 and bullet2.
	 */
	public static TextureRegion[] bullet = new TextureRegion[3];
	public static TextureRegion superWeaponRange;
	public static TextureRegion superWeaponAoe;
	public static TextureRegion catapultBullet;
	public static TextureRegion healerBullet;
	/**
	 * Five frames from a one-row, five-column sheet.
	 */
	public static TextureRegion[] explosion;
	public static TextureRegion bloodEffect0;
	public static TextureRegion playerDeadEffect;
	/**
	 * Two entries, each a one-element array holding the whole selection_circle0 or
	 * selection_circle1 region.
	 */
	public static TextureRegion[][] selectionCircle = new TextureRegion[2][];
	public static TextureRegion goldBar;
	public static TextureRegion treeBar;
	/**
	 * Icon arrays hold sheet frames; gold and building icons keep only the first three of a 2x2
	 * grid, in row-major order.
	 */
	public static TextureRegion[] goldIcon;
	public static TextureRegion[] buildingIcon;
	public static TextureRegion[] trainingIcon;
	public static TextureRegion[] aimingIcon;

	public static TextureRegion sniperAvatar;
	public static TextureRegion levelTargetDialog;
	/**
	 * Two frames: the top and bottom halves of the "button" region, cut as two rows and one
	 * column.
	 */
	public static TextureRegion[] button;
	public static TextureRegion priceBoard;
	public static TextureRegion tutorialMessageBase;

	// BUTTON
	public static TextureRegion[] battleButton = new TextureRegion[2];
	/**
	 * These two-slot button arrays are filled by sequence() from names ending in 0 and 1, for
	 * example button_soldier0 and button_soldier1.
	 */
	public static TextureRegion[] soldierButton = new TextureRegion[2];
	public static TextureRegion[] archerButton = new TextureRegion[2];
	public static TextureRegion[] knightButton = new TextureRegion[2];
	public static TextureRegion[] sniperButton = new TextureRegion[2];
	/**
	 * Single button regions all come from the button atlas, usually as separate up and down
	 * regions. The region names looked up in loaded() do not always equal the field names, so
	 * search loaded() for a field to find its atlas name.
	 */
	public static TextureRegion button_freegem_up;
	public static TextureRegion button_freegem_down;
	public static TextureRegion button_about_up;
	public static TextureRegion button_about_down;
	public static TextureRegion button_setting_up;
	public static TextureRegion button_setting_down;
	public static TextureRegion button_play_up;
	public static TextureRegion button_rate_up;
	public static TextureRegion button_play_down;
	public static TextureRegion button_rate_down;
	public static TextureRegion button_more_games_up;
	public static TextureRegion button_more_games_down;
	public static TextureRegion button_upgrade_up;
	public static TextureRegion button_upgrade_down;
	public static TextureRegion button_next_level_up;
	public static TextureRegion button_next_level_down;
	public static TextureRegion button_upgrade_skill;
	public static TextureRegion button_map_up;
	public static TextureRegion button_map_down;
	public static TextureRegion button_replay_up;
	public static TextureRegion button_replay_down;
	public static TextureRegion buttonBack_up;
	public static TextureRegion buttonBack_down;
	public static TextureRegion icon_money;
	public static TextureRegion button_ok_up;
	public static TextureRegion button_ok_down;
	public static TextureRegion button_cancel_up;
	public static TextureRegion button_cancel_down;
	public static TextureRegion button_try_again_up;
	public static TextureRegion button_try_again_down;

	public static TextureRegion button_resetgame_down;
	public static TextureRegion button_resetgame_up;
	public static TextureRegion button_buy_down;
	public static TextureRegion button_buy_up;
	public static TextureRegion Button_resume_up;
	public static TextureRegion Button_resume_down;
	public static TextureRegion Button_restart_up;
	public static TextureRegion Button_restart_down;
	public static TextureRegion Button_levelSelect_up;
	public static TextureRegion Button_levelSelect_down;
	public static TextureRegion button_hearth_up;
	public static TextureRegion button_hearth_down;
	public static TextureRegion button_shop_up;
	public static TextureRegion button_shop_down;

	/**
	 * HUD bases and bars also come from the button atlas.
	 */
	public static TextureRegion pauseBase;
	public static TextureRegion buildBase;
	public static TextureRegion buildBaseTower;
	public static TextureRegion BarWeaponHub;

	public static TextureRegion Button_pause_up;
	public static TextureRegion Button_pause_down;

	public static TextureRegion button_check_down;
	public static TextureRegion button_check_up;
	public static TextureRegion button_cancel_d_down;
	public static TextureRegion button_cancel_d_up;
	public static TextureRegion button_hub_hearth_up;
	public static TextureRegion button_hub_solide_up;
	public static TextureRegion button_hub_weapon_up;
	public static TextureRegion button_menu_shop_down;
	public static TextureRegion button_menu_shop_up;

	public static TextureRegion button_skip_up;
	public static TextureRegion button_skip_down;
	public static TextureRegion button_quit_down;
	public static TextureRegion button_quit_up;

	public static TextureRegion button_notication_up;
	public static TextureRegion button_notication_down;
	public static TextureRegion button_note_ok_down;
	public static TextureRegion button_note_ok_up;
	public static TextureRegion button_note_dont_down;
	public static TextureRegion button_note_dont_up;
	public static TextureRegion button_invite_down;
	public static TextureRegion button_invite_up;
	public static TextureRegion button_refresh_down;
	public static TextureRegion button_refresh_up;
	public static TextureRegion button_ready_down;
	public static TextureRegion button_ready_up;
	public static TextureRegion button_send_down;
	public static TextureRegion button_send_up;

	public static TextureRegion button_attack_up;
	public static TextureRegion button_attack_down;
	public static TextureRegion button_defense_down;
	public static TextureRegion button_defense_up;

	public static TextureRegion button_name_palyer_up;
	public static TextureRegion button_name_palyer_down;

	public static TextureRegion button_highscore_up;
	public static TextureRegion button_highscore_down;

	public static TextureRegion button_play_multi_down;
	public static TextureRegion button_play_multi_up;
	public static TextureRegion button_play_enless_down;
	public static TextureRegion button_play_enless_up;

	public static TextureRegion button_findmatch_down;
	public static TextureRegion button_findmatch_up;
	public static TextureRegion button_waitopponent_down;
	public static TextureRegion button_waitopponent_up;

	public static TextureRegion button_help_down;
	public static TextureRegion button_help_up;

	public static TextureRegion button_main_up;
	public static TextureRegion button_main_down;

	public static TextureRegion button_submit_down;
	public static TextureRegion button_submit_up;

	public static TextureRegion button_preview_up;
	public static TextureRegion button_preview_down;
	public static TextureRegion button_next_down;
	public static TextureRegion button_next_up;
	public static TextureRegion button_gift_down;
	public static TextureRegion button_gift_up;

	public static TextureRegion button_endless_highscore_up;
	public static TextureRegion button_endless_highscore_down;
	public static TextureRegion button_mul_highscore_down;
	public static TextureRegion button_mul_highscore_up;

	public static TextureRegion button_share_up;
	public static TextureRegion button_share_down;
	public static TextureRegion button_share_fb_up;
	public static TextureRegion button_share_fb_down;

	public static TextureRegion button_hub_solider;
	public static TextureRegion button_hub_knight;
	public static TextureRegion button_hub_archer;
	public static TextureRegion button_hub_iceTower;
	public static TextureRegion button_hub_fireFlame;
	public static TextureRegion button_hub_lighting;

	public static TextureRegion bar_house_frame;
	public static TextureRegion bar_house_fill;

	public static TextureRegion button_music_up;
	public static TextureRegion button_music_down;
	public static TextureRegion button_sound_up;
	public static TextureRegion button_sound_down;

	public static TextureRegion button_thunder_up;
	public static TextureRegion button_thunder_down;
	public static TextureRegion start_level_select_1;
	public static TextureRegion start_level_select_2;

	public static TextureRegion button_note_cancel_down;
	public static TextureRegion button_note_cancel_up;
	public static TextureRegion button_thunder_weapon;

	public static TextureRegion bar_fog_frame;
	public static TextureRegion bar_fog_fill;
	public static TextureRegion bar_ware_frame;
	public static TextureRegion bar_ware_fill;
	public static TextureRegion button_title_board;
	public static TextureRegion button_destroy_house;
	public static TextureRegion fog;
	public static TextureRegion button_join_up;
	public static TextureRegion button_join_down;

	public static TextureRegion bar;
	public static TextureRegion barTop;
	public static TextureRegion saleoff;

	/**
	 * Bar and frame regions are drawn from the button atlas as well, except the upgrade-atlas
	 * entries further down.
	 */
	public static TextureRegion bar_mFrameSelected;

	public static TextureRegion button_checkbox_down;
	public static TextureRegion button_checkbox_up;
	public static TextureRegion button_board_online_down;
	public static TextureRegion button_board_online_up;
	public static TextureRegion button_online_up;
	public static TextureRegion button_online_down;

	public static TextureRegion button_share_minigame_down;
	public static TextureRegion button_share_minigame_up;

	public static TextureRegion button_chatbox_up;
	public static TextureRegion button_chatbox_down;
	public static TextureRegion bodding_;

	public static TextureRegion button_new_notification_down;
	public static TextureRegion button_new_notification_up;

	public static TextureRegion button_online_chat_up;
	public static TextureRegion button_online_chat_down;

	public static TextureRegion button_highscode_online_up;
	public static TextureRegion button_highscode_online_down;
	/**
	 * From the button atlas; the win and game-over panels below come from the upgrade atlas.
	 */
	public static TextureRegion gameHudBase;
	public static TextureRegion uiwingame;
	public static TextureRegion uigameover;
	public static TextureRegion upgrade_lock;
	public static TextureRegion upgrade_note;
	public static TextureRegion upgrade_star;
	public static TextureRegion gameover_up;
	public static TextureRegion wingame_up;

	public static TextureRegion gameover_bottom;
	public static TextureRegion wingame_bottom;

	/**
	 * The four upgrade animation stages are numbered regions of one sequence in the upgrade atlas:
	 * begin takes 0..2, in 3..22, out 23..34 and end 35..41.
	 */
	public static TextureRegion[] upgrade_begin;
	public static TextureRegion[] upgrade_in;
	public static TextureRegion[] upgrade_out;
	public static TextureRegion[] upgrade_end;

	// ======================================================
	// GAME MUSIC
	// ======================================================
	public static Music gameMusic[] = new Music[1];
	/**
	 * Music is streamed rather than held in memory, which suits long tracks. menuMusic, tower_burn
	 * and about are single tracks, while gameMusic above is indexed like the sound arrays.
	 */
	public static Music menuMusic;
	public static Music tower_burn;
	public static Music about;

	// ======================================================
	// LOAD RESOURCE METHOD
	// ======================================================
	/**
	 * Asynchronously loads all the game assets. After calling {@code load} you
	 * should call {@code loading} until {@code getProgress} returns 1.0, like this:
	 * 
	 * <pre>
	 * ...
	 * ResourceManager.load();
	 * while (ResourceManager.getProgress() < 1.0f)
	 * 	ResourceManager.loading(); // Update loading screen
	 * 
	 * ResourceManager.loaded();
	 * ...
	 * </pre>
	 */
	public static void load() {
		// The same resolver is given to the manager and to the effect loader, so all paths resolve
		// as internal files.
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		assetManager = new AssetManager(resolver);
		// Must be registered before any ParticleEffect is queued, since the manager picks the
		// loader for each type when an asset is queued.
		assetManager.setLoader(ParticleEffect.class, new ParticleEffectLoader(
				resolver));

		// Queuing only records the requests; nothing is read from disk until loading() drives
		// update().
		assetManager.load(PACK, TextureAtlas.class);
		assetManager.load(PACK_BUTTON, TextureAtlas.class);
		assetManager.load(PACK_UPGRADE, TextureAtlas.class);
		assetManager.load(RANGE_PACK_FILE, TextureAtlas.class);
		assetManager.load(FLAG_PACK_FILE, TextureAtlas.class);

		assetManager.load(FONT_32_STROKE, BitmapFont.class);
		assetManager.load(FONT_32_NO_STROKE, BitmapFont.class);
		assetManager.load(FONT_20_NO_STROKE, BitmapFont.class);

		assetManager.load(EFFECT_LEVEL_UP, ParticleEffect.class);
		assetManager.load(EFFECT_HEARTH, ParticleEffect.class);
		assetManager.load(EFFECT_DUST, ParticleEffect.class);
		assetManager.load(EFFECT_DESTROY, ParticleEffect.class);
		assetManager.load(EFFECT_THUNDER, ParticleEffect.class);
		assetManager.load(EFFECT_UNIT_LEVEL_UP, ParticleEffect.class);
		assetManager.load(EFFECT_ONLINE_LEVEL_UP, ParticleEffect.class);
		assetManager.load(EFFECT_FIRE, ParticleEffect.class);
		assetManager.load(EFFECT_MENU, ParticleEffect.class);
		assetManager.load(EFFECT_BACKGROUND, ParticleEffect.class);
		assetManager.load(EFFECT_PLANET, ParticleEffect.class);
		assetManager.load(EFFECT_SELECT_PLANET, ParticleEffect.class);

		// The loop bound is the array length, so exactly one file per slot is requested, for
		// example data/weapon0.ogg up to the last index.
		for (int i = 0; i < weaponsSound.length; i++) {
			assetManager.load(String.format(SOUND_WEAPON_FORMAT, i), Sound.class);
		}
		for (int i = 0; i < dieSound.length; i++) {
			assetManager.load(String.format(SOUND_DIE_FORMAT, i), Sound.class);
		}
		assetManager.load(SOUND_ENEMY_DIE, Sound.class);
		assetManager.load(SOUND_BUILDING, Sound.class);
		assetManager.load(SOUND_BUILD_DONE, Sound.class);
		assetManager.load(SOUND_SELECT, Sound.class);
		assetManager.load(SOUND_COLLECTING_GOLD, Sound.class);
		assetManager.load(SOUND_COLLECTING_TREE, Sound.class);
		assetManager.load(SOUND_SELECTION_NOT_WORKING, Sound.class);
		for (int i = 0; i < trainDoneSounds.length; i++) {
			assetManager.load(String.format(SOUND_TRAIN_DONE_FORMAT, i),
					Sound.class);
		}
		assetManager.load(SOUND_CATAPULT, Sound.class);
		assetManager.load(SOUND_CATAPULT_FIRE, Sound.class);
		assetManager.load(SOUND_HEALER, Sound.class);

		assetManager.load(SOUND_WIN, Sound.class);
		assetManager.load(SOUND_LOSE, Sound.class);

		assetManager.load(SOUND_REINFORCE, Sound.class);
		assetManager.load(SOUND_THUNDER, Sound.class);
		assetManager.load(SOUND_UNIT_LEVEL_UP, Sound.class);

		assetManager.load(SOUND_SNIPER_AIMING, Sound.class);
		assetManager.load(SOUND_SNIPER_FIRE, Sound.class);
		assetManager.load(SOUND_UNLOCK, Sound.class);

		assetManager.load(SOUND_UPGRADE, Sound.class);
		assetManager.load(SOUND_NOTIFICATION, Sound.class);
		// Queued as Music even though it sits among the sounds; loaded() assigns it to the Music
		// field tower_burn.
		assetManager.load(MUSIC_TOWER_BURN, Music.class);
		assetManager.load(SOUND_TOWER_LIGHTING, Sound.class);
		assetManager.load(SOUND_TOWER_POISON, Sound.class);

		assetManager.load(SOUND_CLICK, Sound.class);

		assetManager.load(MUSIC_MENU, Music.class);
		assetManager.load(MUSIC_ABOUT, Music.class);
		// With gameMusic of length 1 this queues only data/music_game0.ogg.
		for (int i = 0; i < gameMusic.length; i++) {
			assetManager.load(String.format(MUSIC_GAME_FORMAT, i), Music.class);
		}
	}

	/**
	 * Requires every queued asset to have finished loading, since the manager's get throws for an
	 * asset that is not loaded. It pulls each asset by the same key used in load(), then fills all
	 * region fields and arrays. Running it again re-reads the same manager objects and reallocates
	 * the arrays it builds itself.
	 */
	public static void loaded() {
		/* TEXTURE */
		// LOAD IN ATLAS
		atlas = assetManager.get(PACK);
		// Switches every page texture of the atlas to linear min and mag filtering, so regions
		// drawn scaled are smoothed.
		makeAtlasTexturesSmooth(atlas);
		atlas_range = assetManager.get(RANGE_PACK_FILE);
		makeAtlasTexturesSmooth(atlas_range);
		atlas_flag = assetManager.get(FLAG_PACK_FILE);
		makeAtlasTexturesSmooth(atlas_flag);
		black = atlas.findRegion("black");
		loading = atlas.findRegion("loading");
		// When S.EN is true the "waiting_for_opponent" region is used, otherwise the one ending in
		// "_vn"; both must exist in the main atlas to cover both cases.
		waitingForOpponent = atlas.findRegion((S.EN) ? "waiting_for_opponent"
         : "waiting_for_opponent_vn");
		fog = atlas.findRegion("fog");
		// sequence() fills the existing four-slot rows in place from main_house0..3 and
		// main_house_e0..3.
		sequence(atlas, mainHouse[0], "main_house");
		sequence(atlas, mainHouse[1], "main_house_e");
		sequence(atlas, soldierHouse, "soldier_house");
		sequence(atlas, archerHouse, "archer_house");
		sequence(atlas, knightHouse, "knight_house");
		// Cuts a one-row, three-column sheet and keeps all three frames; for a 300-pixel-wide
		// region each frame is 100 pixels wide.
		iceTower[0] = splitA(atlas.findRegion("iceTower0"), 1, 3, 3);
		iceTower[1] = splitA(atlas.findRegion("iceTower1"), 1, 3, 3);
		lighting[0] = splitA(atlas.findRegion("lighting0"), 1, 3, 3);
		lighting[1] = splitA(atlas.findRegion("lighting1"), 1, 3, 3);
		fireFlame[0] = splitA(atlas.findRegion("fireFlame0"), 1, 3, 3);
		fireFlame[1] = splitA(atlas.findRegion("fireFlame1"), 1, 3, 3);
		lightning = atlas.findRegion("lightning");
		bulletLightning = atlas.findRegion("bulletLightning");
		radius_toxic = splitA(atlas.findRegion("radius_toxic"), 1, 3, 3);
		buildingPlace = atlas.findRegion("building_place");
		goldMine = atlas.findRegion("gold_mine");
		goldMineOut = atlas.findRegion("gold_mine_out");
		goldMineBig = atlas.findRegion("gold_mine_big");
		goldMineBigOut = atlas.findRegion("gold_mine_big_out");
		// Trees use one row of five equal tiles and keep all five.
		tree = splitA(atlas.findRegion("tree"), 1, 5, 5);
		treeBig = splitA(atlas.findRegion("tree_big"), 1, 5, 5);
		// One row per enemy: rows, columns and frames to keep. Each triple keeps the full grid
		// (2x3=6, 2x2=4, 2x5=10), and the rows come in blocks of four, so enemies 0-3 have 6
		// frames, 4-7 have 4, 8-11 have 10 and 12-15 have 6.
		int[][] pattern = { { 2, 3, 6 }, { 2, 3, 6 }, { 2, 3, 6 }, { 2, 3, 6 },
				{ 2, 2, 4 }, { 2, 2, 4 }, { 2, 2, 4 }, { 2, 2, 4 },
				{ 2, 5, 10 }, { 2, 5, 10 }, { 2, 5, 10 }, { 2, 5, 10 },
				{ 2, 3, 6 }, { 2, 3, 6 }, { 2, 3, 6 }, { 2, 3, 6 } };
		// The loop runs to enemies.length (16), so the pattern table must have at least as many
		// rows.
		for (int i = 0; i < enemies.length; ++i) {
			enemies[i] = splitA(atlas.findRegion("enemy" + i), pattern[i][0],
					pattern[i][1], pattern[i][2]);
		}
		// Each unit side fills four animations, soldier0..3 or soldier_e0..3, each split 3x3 with
		// all nine frames kept.
		sequenceSplit(atlas, soldier[0], "soldier", 3, 3, 9);
		sequenceSplit(atlas, soldier[1], "soldier_e", 3, 3, 9);
		sequenceSplit(atlas, archer[0], "archer", 3, 3, 9);
		sequenceSplit(atlas, archer[1], "archer_e", 3, 3, 9);
		sequenceSplit(atlas, knight[0], "knight", 3, 3, 9);
		sequenceSplit(atlas, knight[1], "knight_e", 3, 3, 9);
		sequenceSplit(atlas, sniper[0], "sniper", 3, 3, 9);
		sequenceSplit(atlas, sniper[1], "sniper_e", 3, 3, 9);
		bar = atlas.findRegion("bar");
		barTop = atlas.findRegion("bar_top");
		bloodEffect0 = atlas.findRegion("blood_effect0");
		playerDeadEffect = atlas.findRegion("player_dead_effect");
		sequence(atlas, bullet, "bullet");
		superWeaponRange = atlas.findRegion("super_weapon_range");
		superWeaponAoe = atlas.findRegion("super_weapon_aoe");
		catapultBullet = atlas.findRegion("catapult_bullet");
		healerBullet = atlas.findRegion("healer_bullet");
		// A 1x1 split returns the whole region wrapped in a one-element array, so these fields
		// share the array form of the animated ones.
		for (int i = 0; i < selectionCircle.length; ++i) {
			selectionCircle[i] = splitA(
					atlas.findRegion("selection_circle" + i), 1, 1, 1);
		}
		// A 2x2 grid keeps 3 tiles: [0][0], [0][1], then [1][0]; the bottom-right tile is dropped.
		goldIcon = splitA(atlas.findRegion("gold_icon"), 2, 2, 3);
		buildingIcon = splitA(atlas.findRegion("building_icon"), 2, 2, 3);
		// One row of two tiles; both are kept.
		trainingIcon = splitA(atlas.findRegion("training_icon"), 1, 2, 2);
		aimingIcon = splitA(atlas.findRegion("aiming_icon"), 1, 2, 2);
		sniperAvatar = atlas.findRegion("sniper_avatar");
		priceBoard = atlas.findRegion("board_price");
		tutorialMessageBase = atlas.findRegion("base_tutorial_message");
		// The hand uses two side-by-side frames; the zoomed hand uses the first three tiles of a
		// 2x2 grid.
		hand = splitA(atlas.findRegion("hand"), 1, 2, 2);
		handZoom = splitA(atlas.findRegion("hand_zoom"), 2, 2, 3);
		explosion = splitA(atlas.findRegion("explosion"), 1, 5, 5);
		goldBar = atlas.findRegion("bar_gold");
		treeBar = atlas.findRegion("bar_tree");
		levelTargetDialog = atlas.findRegion("dialog_level_target");
		// Two rows by one column: frame 0 is the top half and frame 1 the bottom half of the
		// region.
		button = splitA(atlas.findRegion("button"), 2, 1, 2);

		// LOAD IN FNT
		font32Stroke = (BitmapFont) assetManager.get(FONT_32_STROKE);
		// A BitmapFont keeps its own glyph page texture, so filtering is set here separately from
		// the atlases.
		font32Stroke.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font32NoStroke = (BitmapFont) assetManager.get(FONT_32_NO_STROKE);
		font32NoStroke.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font20NoStroke = (BitmapFont) assetManager.get(FONT_20_NO_STROKE);
		font20NoStroke.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// LOAD IN PARTICLE EFFECT
		levelUpEffect = assetManager.get(EFFECT_LEVEL_UP);
		// The get calls here need no cast because the generic return type is inferred from the
		// field being assigned.
		hearthEffect = assetManager.get(EFFECT_HEARTH);
		dustEffect = assetManager.get(EFFECT_DUST);
		thunderEffect = assetManager.get(EFFECT_THUNDER);
		unitLevelupEffect = assetManager.get(EFFECT_UNIT_LEVEL_UP);
		onlineLevelupEffect = assetManager.get(EFFECT_ONLINE_LEVEL_UP);
		fireTower = assetManager.get(EFFECT_FIRE);
		menu_eff = assetManager.get(EFFECT_MENU);
		background_eff = assetManager.get(EFFECT_BACKGROUND);
		select_planet_eff = assetManager.get(EFFECT_SELECT_PLANET);
		planet_eff = assetManager.get(EFFECT_PLANET);
		destroyEffect = assetManager.get(EFFECT_DESTROY);

		// LOAD IN SOUND
		for (int i = 0; i < weaponsSound.length; ++i) {
			// The key is rebuilt with the same format and index as in load(); any difference in
			// the string would make the manager report the asset as not loaded.
			weaponsSound[i] = assetManager.get(String.format(
					SOUND_WEAPON_FORMAT, i));
		}
		for (int i = 0; i < dieSound.length; ++i) {
			dieSound[i] = assetManager.get(String.format(SOUND_DIE_FORMAT, i));
		}
		enemyDieSound = assetManager.get(SOUND_ENEMY_DIE);
		buildingSound = assetManager.get(SOUND_BUILDING);
		buildDoneSound = assetManager.get(SOUND_BUILD_DONE);
		selectSound = assetManager.get(SOUND_SELECT);
		collectingGoldSound = assetManager.get(SOUND_COLLECTING_GOLD);
		collectingTreeSound = assetManager.get(SOUND_COLLECTING_TREE);
		selectionNotWorkingSound = assetManager.get(SOUND_SELECTION_NOT_WORKING);
		for (int i = 0; i < trainDoneSounds.length; ++i) {
			trainDoneSounds[i] = assetManager.get(String.format(
					SOUND_TRAIN_DONE_FORMAT, i));
		}
		catapultSound = assetManager.get(SOUND_CATAPULT);
		catapultSound_fire = assetManager.get(SOUND_CATAPULT_FIRE);
		healerSound = assetManager.get(SOUND_HEALER);
		winSound = assetManager.get(SOUND_WIN);
		loseSound = assetManager.get(SOUND_LOSE);
		reinforceSound = assetManager.get(SOUND_REINFORCE);
		thunderSound = assetManager.get(SOUND_THUNDER);
		unitLevelupSound = assetManager.get(SOUND_UNIT_LEVEL_UP);
		sniperAimingSound = assetManager.get(SOUND_SNIPER_AIMING);
		sniperFireSound = assetManager.get(SOUND_SNIPER_FIRE);
		unlockSound = assetManager.get(SOUND_UNLOCK);
		upgradeSound = assetManager.get(SOUND_UPGRADE);
		notificationSound = assetManager.get(SOUND_NOTIFICATION);
		// Assigned among the sounds but typed as Music, matching how it was queued.
		tower_burn = assetManager.get(MUSIC_TOWER_BURN);
		tower_lighting = assetManager.get(SOUND_TOWER_LIGHTING);
		tower_poison = assetManager.get(SOUND_TOWER_POISON);
		sound_click = assetManager.get(SOUND_CLICK);

		// LOAD IN MUSIC
		menuMusic = assetManager.get(MUSIC_MENU);
		about = assetManager.get(MUSIC_ABOUT);
		// Mirrors the queuing loop in load(), so both loops stay bound to gameMusic.length.
		for (int i = 0; i < gameMusic.length; i++) {
			gameMusic[i] = assetManager.get(String.format(MUSIC_GAME_FORMAT, i));
		}

		/* TEXTURE BUTTON */
		atlas_button = assetManager.get(PACK_BUTTON);
		// The button atlas gets the same linear filtering as the main atlas.
		makeAtlasTexturesSmooth(atlas_button);
		start_level_select_1 = atlas_button.findRegion("start_lock");
		start_level_select_2 = atlas_button.findRegion("start_yellow");
		button_about_up = atlas_button.findRegion("button_about_up");
		button_about_down = atlas_button.findRegion("button_about_down");
		button_setting_up = atlas_button.findRegion("botton_setting_up");
		button_setting_down = atlas_button.findRegion("botton_setting_down");
		button_music_up = atlas_button.findRegion("button_music_up");
		button_music_down = atlas_button.findRegion("button_music_down");
		button_sound_down = atlas_button.findRegion("button_sound_down");
		button_sound_up = atlas_button.findRegion("button_sound_up");
		button_share_up = atlas_button.findRegion("button_share_up");
		button_share_down = atlas_button.findRegion("button_share_down");
		button_share_fb_up = atlas_button.findRegion("button_share_fb_up");
		button_share_fb_down = atlas_button.findRegion("button_share_fb_down");
		button_play_up = atlas_button.findRegion("button_play_up");
		button_play_down = atlas_button.findRegion("button_play_down");
		button_rate_up = atlas_button.findRegion("button_rate_up");
		button_rate_down = atlas_button.findRegion("button_rate_down");
		button_more_games_up = atlas_button.findRegion("button_moregame_up");
		button_more_games_down = atlas_button.findRegion("button_moregame_down");
		button_upgrade_up = atlas_button.findRegion("button_upgrade_up");
		button_upgrade_down = atlas_button.findRegion("button_upgrade_down");
		button_next_level_up = atlas_button.findRegion("button_nextlevel_up");
		button_next_level_down = atlas_button
				.findRegion("button_nextlevel_down");
		button_upgrade_skill = atlas_button.findRegion("button_upgrade");
		button_map_up = atlas_button.findRegion("button_backmenu_up");
		button_map_down = atlas_button.findRegion("button_backmenu_down");
		button_replay_up = atlas_button.findRegion("button_replay_up");
		button_replay_down = atlas_button.findRegion("button_replay_down");
		buttonBack_up = atlas_button.findRegion("button_back_up");
		buttonBack_down = atlas_button.findRegion("button_back_down");
		icon_money = atlas_button.findRegion("icon_money");
		button_ok_up = atlas_button.findRegion("button_ok_up");
		button_ok_down = atlas_button.findRegion("button_ok_down");
		button_cancel_up = atlas_button.findRegion("button_cancel_up");
		button_cancel_down = atlas_button.findRegion("button_cancel_down");
		button_try_again_up = atlas_button.findRegion("button_try_agane_up");
		button_try_again_down = atlas_button.findRegion("button_try_agane_down");
		button_resetgame_down = atlas_button.findRegion("button_resetGem_down");
		button_resetgame_up = atlas_button.findRegion("button_resetGem_up");
		button_buy_down = atlas_button.findRegion("button_buy_down");
		button_buy_up = atlas_button.findRegion("button_buy_up");
		Button_resume_up = atlas_button.findRegion("button_resume_up");
		Button_resume_down = atlas_button.findRegion("button_resume_down");
		Button_restart_up = atlas_button.findRegion("button_restart_up");
		Button_restart_down = atlas_button.findRegion("button_restart_down");
		Button_levelSelect_up = atlas_button
				.findRegion("button_select_level_up");
		Button_levelSelect_down = atlas_button
				.findRegion("button_select_level_down");
		button_hearth_up = atlas_button.findRegion("button_hearth_up");
		button_hearth_down = atlas_button.findRegion("button_hearth_down");
		button_shop_up = atlas_button.findRegion("button_shop_up");
		button_shop_down = atlas_button.findRegion("button_shop_down");
		pauseBase = atlas_button.findRegion("board_pause");
		buildBase = atlas_button.findRegion("hub_building_select");
		buildBaseTower = atlas_button.findRegion("hub_tower_select");
		BarWeaponHub = atlas_button.findRegion("bar_weapon_hud");
		Button_pause_up = atlas_button.findRegion("button_pause_up");
		Button_pause_down = atlas_button.findRegion("button_pause_down");
		button_check_down = atlas_button.findRegion("button_check_down");
		button_check_up = atlas_button.findRegion("button_check_up");
		button_cancel_d_down = atlas_button.findRegion("button_cancel_d_down");
		button_cancel_d_up = atlas_button.findRegion("button_cancel_d_up");
		button_hub_hearth_up = atlas_button.findRegion("button_hearth_hub_up");
		button_hub_solide_up = atlas_button.findRegion("button_call_soilider_up");
		button_hub_weapon_up = atlas_button.findRegion("button_weapon_hub_up");
		button_menu_shop_down = atlas_button.findRegion("button_menu_shop_down");
		button_menu_shop_up = atlas_button.findRegion("button_menu_shop_up");
		button_skip_up = atlas_button.findRegion("button_skip_up");
		button_skip_down = atlas_button.findRegion("button_skip_down");
		button_quit_down = atlas_button.findRegion("button_quit_down");
		button_quit_up = atlas_button.findRegion("button_quit_up");
		button_notication_up = atlas_button.findRegion("button_notification_up");
		button_notication_down = atlas_button
				.findRegion("button_notification_down");
		button_note_ok_down = atlas_button.findRegion("button_ok_note_down");
		button_note_ok_up = atlas_button.findRegion("button_ok_note_up");
		button_note_dont_down = atlas_button
				.findRegion("button_don't it again_down");
		button_note_dont_up = atlas_button
				.findRegion("button_don't it again_up");
		button_invite_down = atlas_button.findRegion("button_invite_down");
		button_invite_up = atlas_button.findRegion("button_invite_up");
		button_refresh_down = atlas_button.findRegion("button_refresh_down");
		button_refresh_up = atlas_button.findRegion("button_refresh_up");
		button_ready_down = atlas_button.findRegion("button_ready_down");
		button_ready_up = atlas_button.findRegion("button_ready_up");
		button_send_down = atlas_button.findRegion("button_send_down");
		button_send_up = atlas_button.findRegion("button_send_up");
		button_attack_up = atlas_button.findRegion("button_attack_down");
		button_attack_down = atlas_button.findRegion("button_attack_up");
		button_defense_down = atlas_button.findRegion("button_defense_down");
		button_defense_up = atlas_button.findRegion("button_defense_up");
		button_name_palyer_up = atlas_button.findRegion("button_avatar_up");
		button_name_palyer_down = atlas_button.findRegion("button_avatar_down");
		button_highscore_up = atlas_button.findRegion("button_highscore_up");
		button_highscore_down = atlas_button.findRegion("button_highscore_down");
		button_play_multi_down = atlas_button
				.findRegion("button_multiplayer_down");
		button_play_multi_up = atlas_button.findRegion("button_multiplayer_up");
		button_play_enless_down = atlas_button.findRegion("button_enless_down");
		button_play_enless_up = atlas_button.findRegion("button_enless_up");
		button_findmatch_down = atlas_button
				.findRegion("button_find_a_match_down");
		button_findmatch_up = atlas_button.findRegion("button_find_a_match_up");
		button_waitopponent_down = atlas_button
				.findRegion("button_wait_for_opponent_down");
		button_waitopponent_up = atlas_button
				.findRegion("button_wait_for_opponent_up");
		button_help_down = atlas_button.findRegion("button_help_down");
		button_help_up = atlas_button.findRegion("button_help_up");
		button_main_up = atlas_button.findRegion("button_main_menu_up");
		button_main_down = atlas_button.findRegion("button_main_menu_down");
		button_submit_down = atlas_button.findRegion("button_summit_down");
		button_submit_up = atlas_button.findRegion("button_summit_up");
		button_preview_up = atlas_button.findRegion("button_preview_up");
		button_preview_down = atlas_button.findRegion("button_preview_down");
		button_next_down = atlas_button.findRegion("button_next_down");
		button_next_up = atlas_button.findRegion("button_next_up");
		button_gift_down = atlas_button.findRegion("button_gift_down");
		button_gift_up = atlas_button.findRegion("button_gift_up");
		button_endless_highscore_up = atlas_button
				.findRegion("button_endlass_highscore_up");
		button_endless_highscore_down = atlas_button
				.findRegion("button_endlass_highscore_down");
		button_mul_highscore_down = atlas_button
				.findRegion("button_multi_highscore_down");
		button_mul_highscore_up = atlas_button
				.findRegion("button_multi_highscore_up");
		button_hub_solider = atlas_button.findRegion("hub_soldier_house");
		button_hub_knight = atlas_button.findRegion("hub_knight");
		button_hub_archer = atlas_button.findRegion("hub_archer");
		button_hub_iceTower = atlas_button.findRegion("hub_iceTower");
		button_hub_fireFlame = atlas_button.findRegion("hub_fireFlame");
		button_hub_lighting = atlas_button.findRegion("hub_lighting");
		button_thunder_up = atlas_button.findRegion("button_thunder_up");
		button_thunder_down = atlas_button.findRegion("button_thunder_down");
		button_note_cancel_down = atlas_button
				.findRegion("button_note_cancel_down");
		button_note_cancel_up = atlas_button.findRegion("button_note_cancel_up");
		button_thunder_weapon = atlas_button.findRegion("thunder_weapon");
		button_chatbox_up = atlas_button.findRegion("button_chat_up");
		button_chatbox_down = atlas_button.findRegion("button_chat_down");
		button_join_up = atlas_button.findRegion("button_join_up");
		button_join_down = atlas_button.findRegion("button_join_down");
		button_checkbox_down = atlas_button.findRegion("check_down");
		button_checkbox_up = atlas_button.findRegion("check_up");
		button_board_online_down = atlas_button
				.findRegion("button_board_online_down");
		button_board_online_up = atlas_button
				.findRegion("button_board_online_up");
		button_online_up = atlas_button.findRegion("button_online_up");
		button_online_down = atlas_button.findRegion("button_online_down");
		button_share_minigame_down = atlas_button
				.findRegion("button_share_minigame_down");
		button_share_minigame_up = atlas_button
				.findRegion("button_share_minigame_up");
		button_freegem_up = atlas_button.findRegion("button_freegem up");
		button_freegem_down = atlas_button.findRegion("button_freegem_down");
		button_new_notification_down = atlas_button
				.findRegion("button_newnotification_down");
		button_new_notification_up = atlas_button
				.findRegion("button_newnotification_up");
		button_online_chat_up = atlas_button
				.findRegion("button_chatOnlineGame_up");
		button_online_chat_down = atlas_button
				.findRegion("button_chatOnlineGame_down");
		button_highscode_online_up = atlas_button
				.findRegion("button_highscore_online_up");
		button_highscode_online_down = atlas_button
				.findRegion("button_highscore_online_down");
		button_title_board = atlas_button.findRegion("button_title_list");
		button_destroy_house = atlas_button.findRegion("button_destroy_house");
		saleoff = atlas_button.findRegion("sale");
		// Each of these fills a two-slot array from the names ending in 0 and 1, for example
		// button_battle0 and button_battle1.
		sequence(atlas_button, battleButton, "button_battle");
		sequence(atlas_button, soldierButton, "button_soldier");
		sequence(atlas_button, archerButton, "button_archer");
		sequence(atlas_button, knightButton, "button_knight");
		sequence(atlas_button, sniperButton, "button_sniper");
		bar_house_fill = atlas_button.findRegion("housefill");
		bar_house_frame = atlas_button.findRegion("houseframe");
		bar_ware_frame = atlas_button.findRegion("ware_frame");
		bar_ware_fill = atlas_button.findRegion("warefill");
		bar_fog_fill = atlas_button.findRegion("button_fill_fog");
		bar_fog_frame = atlas_button.findRegion("button_frame_fog");
		bar_mFrameSelected = atlas_button.findRegion("bar_frame_selected");
		gameHudBase = atlas_button.findRegion("base_game_hud");

		/* TEXTURE UPGRAD */
		atlas_icon_upgrade = assetManager.get(PACK_UPGRADE);
		// Upgrade atlas regions are named by plain numbers for the animation, plus a few named
		// panels.
		makeAtlasTexturesSmooth(atlas_icon_upgrade);
		// Stage sizes are set here, not at declaration. Region names are decimal strings from
		// String.valueOf, so slot 0 looks up "0".
		upgrade_begin = new TextureRegion[3];
		for (int i = 0; i < upgrade_begin.length; i++) {
			upgrade_begin[i] = atlas_icon_upgrade.findRegion(String.valueOf(i));
		}
		// Offset by 3 so the twenty slots read regions "3" through "22".
		upgrade_in = new TextureRegion[20];
		for (int i = 0; i < upgrade_in.length; i++) {
			upgrade_in[i] = atlas_icon_upgrade.findRegion(String.valueOf(i + 3));
		}
		// Starts at 23, so twelve slots read "23" through "34".
		upgrade_out = new TextureRegion[12];
		for (int i = 0; i < upgrade_out.length; i++) {
			upgrade_out[i] = atlas_icon_upgrade.findRegion(String
					.valueOf(23 + i));
		}
		// Starts at 35, so seven slots read "35" through "41"; the four stages together cover
		// regions 0..41 with no gap.
		upgrade_end = new TextureRegion[7];
		for (int i = 0; i < upgrade_end.length; i++) {
			upgrade_end[i] = atlas_icon_upgrade.findRegion(String.valueOf(i + 35));
		}
		upgrade_lock = atlas_icon_upgrade.findRegion("lock");
		upgrade_note = atlas_icon_upgrade.findRegion("note");
		uigameover = atlas_icon_upgrade.findRegion("gameover");
		uiwingame = atlas_icon_upgrade.findRegion("wingame");

		wingame_up = atlas_icon_upgrade.findRegion("wingame_up");
		wingame_bottom = atlas_icon_upgrade.findRegion("wingame_bottom");
		gameover_up = atlas_icon_upgrade.findRegion("gameover_up");
		gameover_bottom = atlas_icon_upgrade.findRegion("gameover_bottom");

		upgrade_star = atlas_icon_upgrade.findRegion("star_win");
		bodding_ = atlas_icon_upgrade.findRegion("bar_select");
		
		// The range atlas also carries the gem and experience icons fetched just after these range
		// regions.
		rangeBorder = atlas_range.findRegion("range_border");
		for (int i = 0; i < rangeImages.length; i++) {
			rangeImages[i] = atlas_range.findRegion("range" + i);
		}
		rangeBanned = atlas_range.findRegion("range_banned");

		iconAddGems = atlas_range.findRegion("add");
		iconBoostExp = atlas_range.findRegion("boost_xp");

		mTextureButtressFlags = atlas_flag.findRegion("buttress_flag");
		// Sized from the number of flag names, with three variants each; the row index follows
		// Global.nameFlag order.
		mTextureFlags = new TextureRegion[Global.nameFlag.length][3];
		// The outer loop walks variants and the inner loop walks names, but each slot is written
		// once at [name][variant]. For a name entry "x", variant 2 reads region "flag_x2".
		for(int i=0; i<3; i++){
			for(int j=0; j<Global.nameFlag.length; j++){
				mTextureFlags[j][i] = atlas_flag.findRegion("flag_" + Global.nameFlag[j] + i);
			}
		}
		// The icon for each flag is the region named exactly by the flag name, with no prefix or
		// variant suffix.
		mTextureIconFlags = new TextureRegion[Global.nameFlag.length];
		for(int i=0; i<Global.nameFlag.length; i++){
			mTextureIconFlags[i] = atlas_flag.findRegion(Global.nameFlag[i]);
		}
	}

	/**
	 * Each call lets the manager do one step of loading and returns; call it repeatedly, once per
	 * frame, while getProgress() is below 1. The manager's boolean "done" result is discarded, so
	 * progress is the only completion signal.
	 */
	public static void loading() {
		assetManager.update();
	}

	/**
	 * A fraction from 0 to 1 of the queued assets loaded so far; 1 means loaded() can run.
	 */
	public static float getProgress() {
		return assetManager.getProgress();
	}

	/**
	 * Disposes every asset the manager holds, so all fonts, sounds, music, effects and atlas
	 * regions in the static fields become unusable; the fields themselves keep their stale
	 * references. Textures from createTextureSmoth are not held by the manager and are not
	 * released here.
	 */
	public static void dispose() {
		assetManager.dispose();
	}

	/**
	 * Filters every page of the atlas, not just one, since a packed atlas may span several
	 * textures.
	 */
	public static void makeAtlasTexturesSmooth(TextureAtlas atlas) {
		for (Texture texture : atlas.getTextures()) {
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	// Get smooth texture;
	public static Texture createTextureSmoth(String path) {
		// Loads the image immediately and outside the asset manager, so the caller owns the
		// returned texture and must dispose it.
		FileHandle fileHandle = Gdx.files.internal(path);
		Texture sharefacebook = new Texture(fileHandle);
		sharefacebook
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return sharefacebook;
	}

	/**
	 * Fills the caller's array in place, looking up prefix followed by each index; the array's
	 * length decides how many regions are requested, and a missing name leaves that slot null.
	 */
	public static void sequence(TextureAtlas atlas, TextureRegion array[],
			String prefix) {
		for (int i = 0; i < array.length; i++) {
			array[i] = atlas.findRegion(prefix + i);
		}
	}

	/**
	 * For each slot i, splits the region named prefix + i with the same grid and keep count and
	 * stores the frame array in slot i, so every animation in the set shares one sheet layout.
	 */
	public static void sequenceSplit(TextureAtlas atlas,
			TextureRegion array[][], String prefix, int rows, int cols,
			int selected) {
		for (int i = 0; i < array.length; i++) {
			array[i] = splitA(atlas.findRegion(prefix + i), rows, cols,
					selected);
		}
	}

	/**
	 * Like splitA but keeps every tile and returns a growable libGDX Array instead of a fixed-size
	 * array.
	 */
	public static Array<TextureRegion> split(TextureRegion region, int grid_row,
			int grid_col) {
		// Tile size uses integer division, so a 100-pixel-wide region split into 3 columns gives
		// 33-pixel tiles and leaves the last pixel unused. The result of split is indexed
		// [row][column].
		TextureRegion grid[][] = region.split(region.getRegionWidth()
				/ grid_col, region.getRegionHeight() / grid_row);
		// countX is the number of rows and countY the number of columns; reading grid[0] assumes
		// at least one row of tiles.
		int countX = grid.length;
		int countY = grid[0].length;
		Array<TextureRegion> frames = new Array<TextureRegion>();
		// Tiles are added row by row, left to right, so frame order reads like text across the
		// sheet.
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				frames.add(grid[i][j]);
			}
		}

		return frames;
	}

	/**
	 * Cuts the region into grid_row by grid_col equal tiles and returns the first select tiles in
	 * row-major order. The result length is always select, so callers get an array sized by what
	 * they ask for even if the grid holds more tiles.
	 */
	public static TextureRegion[] splitA(TextureRegion region, int grid_row,
			int grid_col, int select) {
		TextureRegion grid[][] = region.split(region.getRegionWidth()
				/ grid_col, region.getRegionHeight() / grid_row);
		int countX = grid.length;
		int countY = grid[0].length;
		// Because a tile is stored before the count is checked, select must be at least 1 when the
		// grid has any tiles.
		TextureRegion[] orgImgs = new TextureRegion[select];
		int num = 0;
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				orgImgs[num] = grid[i][j];
				num++;
				// Stops as soon as select tiles are taken; for a 2x2 grid with select 3, it
				// returns after [1][0] without reading [1][1].
				if (num == select)
					return orgImgs;
			}
		}

		// Reached only when the grid has fewer tiles than select; the unfilled trailing slots stay
		// null.
		return orgImgs;
	}
}
