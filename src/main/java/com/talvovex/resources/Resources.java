/*
 * Groups int identifier constants into nested classes by kind: animations, colors, drawables, ids,
 * layouts, xml, strings and styles, plus an empty Reserved class. Each group's values share their
 * own upper half, 0x7f04 for Anim, 0x7f02 for Drawables, 0x7f09 for Ids and so on, so constants in
 * different groups never collide and the third byte tells the group. Every field is a public
 * static final int set from a literal, so it is a compile-time constant that javac copies into
 * each class using it; changing a value needs those classes recompiled. As constants they can also
 * serve as switch case labels.
 */
package com.talvovex.resources;

public final class Resources {
	/**
	 * Anim repeats the names and values of the separate Animations class, 0x7f040000 to
	 * 0x7f040002; nothing links the two sets, so a value changed in one is not seen through the
	 * other.
	 */
	public static final class Anim {
		/**
		 * Same number as Animations.hz_slide_from_top; comparing the two gives true only while
		 * both literals stay equal.
		 */
		public static final int hz_slide_from_top = 0x7f040000;
		public static final int hz_slide_up = 0x7f040001;
		public static final int rotates = 0x7f040002;
	}
	/**
	 * Reserved has no members and takes part in no lookup here.
	 */
	public static final class Reserved {
	}
	/**
	 * Colors entries are listed by name but numbered in reverse: translucent is 0x7f060000 and
	 * colors is 0x7f060003, so declaration order cannot be used to recover an entry's number.
	 */
	public static final class Colors {
		/**
		 * colors, 0x7f060003, is the highest value in Colors, so the group's low half runs from 0
		 * to 3 without a gap.
		 */
		public static final int colors = 0x7f060003;

		public static final int darkgray = 0x7f060002;

		public static final int gray = 0x7f060001;

		public static final int translucent = 0x7f060000;
	}
	/**
	 * Drawables values rise by one in declaration order from 0x7f020000 for aod_icon to 0x7f02005f
	 * for the last entry, so alphabetical order matches numeric order and value & 0xffff is the
	 * zero-based position: entercode, 0x7f020005, is the sixth entry after aod_icon,
	 * background_button, banner_default, banner_quit_default and close.
	 */
	public static final class Drawables {
		public static final int aod_icon = 0x7f020000;

		public static final int background_button = 0x7f020001;

		public static final int banner_default = 0x7f020002;

		public static final int banner_quit_default = 0x7f020003;

		public static final int close = 0x7f020004;

		public static final int entercode = 0x7f020005;

		public static final int hz_achievements_bubble = 0x7f020006;

		public static final int hz_achievements_dialog = 0x7f020007;

		public static final int hz_achievements_dialog_gradient = 0x7f020008;

		public static final int hz_badge_new = 0x7f020009;

		public static final int hz_bg_stream_feedlette = 0x7f02000a;

		public static final int hz_bg_stream_feedlette_hover = 0x7f02000b;

		public static final int hz_bg_tile_stream = 0x7f02000c;

		public static final int hz_bg_tile_stream_hover = 0x7f02000d;

		public static final int hz_bubble = 0x7f02000e;

		/**
		 * Many names here come in threes with a base name, a _drawable suffix and a _sel suffix,
		 * and the three take consecutive values, here 0x7f02000f, 0x7f020010 and 0x7f020011.
		 */
		public static final int hz_button_action_gray = 0x7f02000f;

		public static final int hz_button_action_gray_drawable = 0x7f020010;

		public static final int hz_button_action_gray_sel = 0x7f020011;

		public static final int hz_button_action_green = 0x7f020012;

		public static final int hz_button_action_green_drawable = 0x7f020013;

		public static final int hz_button_action_green_sel = 0x7f020014;

		public static final int hz_button_close = 0x7f020015;

		public static final int hz_button_fb_down = 0x7f020016;

		public static final int hz_button_fb_up = 0x7f020017;

		public static final int hz_button_round_green = 0x7f020018;

		public static final int hz_button_round_green_drawable = 0x7f020019;

		public static final int hz_button_round_green_sel = 0x7f02001a;

		public static final int hz_button_transparent = 0x7f02001b;

		public static final int hz_button_transparent_drawable = 0x7f02001c;

		public static final int hz_button_transparent_sel = 0x7f02001d;

		public static final int hz_checkin_dialog_bg = 0x7f02001e;

		public static final int hz_close = 0x7f02001f;

		public static final int hz_cog_down = 0x7f020020;

		public static final int hz_cog_up = 0x7f020021;

		public static final int hz_dialog_action_bar = 0x7f020022;

		public static final int hz_dialog_background = 0x7f020023;

		public static final int hz_dialog_banner_default = 0x7f020024;

		public static final int hz_dialog_border = 0x7f020025;

		public static final int hz_dialog_users_ratings = 0x7f020026;

		public static final int hz_down_arrow = 0x7f020027;

		/**
		 * The down variant comes before the up variant because ordering is alphabetical:
		 * hz_fb_login_down is 0x7f020028 and hz_fb_login_up is 0x7f020029.
		 */
		public static final int hz_fb_login_down = 0x7f020028;

		public static final int hz_fb_login_up = 0x7f020029;

		public static final int hz_getheyzap_down = 0x7f02002a;

		public static final int hz_getheyzap_up = 0x7f02002b;

		public static final int hz_green_action_button = 0x7f02002c;

		public static final int hz_green_action_button_drawable = 0x7f02002d;

		public static final int hz_green_action_button_sel = 0x7f02002e;

		public static final int hz_green_button = 0x7f02002f;

		public static final int hz_green_button_new = 0x7f020030;

		public static final int hz_green_button_new_down = 0x7f020031;

		public static final int hz_grouped_stream_bg = 0x7f020032;

		public static final int hz_heyzap_button = 0x7f020033;

		public static final int hz_heyzap_circle = 0x7f020034;

		public static final int hz_heyzap_corner = 0x7f020035;

		public static final int hz_ic_divider = 0x7f020036;

		public static final int hz_icon_check = 0x7f020037;

		public static final int hz_icon_default_badge = 0x7f020038;

		public static final int hz_icon_default_people = 0x7f020039;

		public static final int hz_install_button = 0x7f02003a;

		public static final int hz_install_heyzap_button = 0x7f02003b;

		public static final int hz_install_heyzap_button_drawable = 0x7f02003c;

		public static final int hz_install_heyzap_button_sel = 0x7f02003d;

		public static final int hz_invite_grn_btn = 0x7f02003e;

		/**
		 * This entry at 0x7f02003f has a _sel partner at 0x7f020040 but no entry without a suffix,
		 * unlike the button trios above.
		 */
		public static final int hz_leaderboard_bottom_btn_drawable = 0x7f02003f;

		public static final int hz_leaderboard_bottom_btn_sel = 0x7f020040;

		public static final int hz_leaderboard_bubble_friends = 0x7f020041;

		public static final int hz_leaderboard_bubble_pedestal = 0x7f020042;

		public static final int hz_leaderboard_bubble_pedestal_arrow = 0x7f020043;

		public static final int hz_leaderboard_dialog_x = 0x7f020044;

		public static final int hz_leaderboard_glow_bottom = 0x7f020045;

		public static final int hz_leaderboard_glow_top = 0x7f020046;

		public static final int hz_leaderboard_heyzap_logo = 0x7f020047;

		public static final int hz_leaderboard_highlight = 0x7f020048;

		public static final int hz_leaderboard_in_game_dialog = 0x7f020049;

		public static final int hz_leaderboard_people = 0x7f02004a;

		public static final int hz_leaderboard_popover = 0x7f02004b;

		public static final int hz_leaderboard_savebg = 0x7f02004c;

		public static final int hz_leaderboard_top_logo = 0x7f02004d;

		public static final int hz_leaderboard_top_overlay = 0x7f02004e;

		public static final int hz_play_friends_action_button_drawable = 0x7f02004f;

		public static final int hz_play_friends_button = 0x7f020050;

		public static final int hz_play_friends_button_sel = 0x7f020051;

		public static final int hz_sdk_checkin = 0x7f020052;

		public static final int hz_sdk_leaderboard = 0x7f020053;

		public static final int hz_sdk_z = 0x7f020054;

		public static final int hz_toggle_bg = 0x7f020055;

		public static final int hz_toggle_slider_down = 0x7f020056;

		public static final int hz_toggle_slider_up = 0x7f020057;

		public static final int hz_top_left_button_drawable = 0x7f020058;

		public static final int hz_top_left_pressed_state = 0x7f020059;

		/**
		 * ic_launcher, 0x7f02005a, follows the hz_ names because i sorts after h; the numbering
		 * continues from 0x7f020059 without a break.
		 */
		public static final int ic_launcher = 0x7f02005a;

		public static final int invitefriends = 0x7f02005b;

		public static final int minigame = 0x7f02005c;

		public static final int sharefb = 0x7f02005d;

		public static final int stroke_layout = 0x7f02005e;

		public static final int tapjoy = 0x7f02005f;
	}
	/**
	 * Ids are listed by name but their values are not in that order: account_login_description is
	 * 0x7f09004e, while frame, further down, is the lowest at 0x7f090000 and menu_settings the
	 * highest at 0x7f09006b, so finding an id by number means searching the whole group.
	 */
	public static final class Ids {

		public static final int account_login_description = 0x7f09004e;

		public static final int achievement_description = 0x7f090015;

		public static final int achievement_icon = 0x7f090011;

		public static final int achievement_name = 0x7f090014;

		public static final int achievement_text = 0x7f090013;

		public static final int ad_wrapper = 0x7f090016;

		public static final int big_text = 0x7f09001e;

		public static final int blue_fade = 0x7f09001c;

		public static final int bottom_button_wrapper = 0x7f09000e;

		/**
		 * btnBanner, btnClose, btntile, btnBanner1 and btnBanner2 take 0x7f090056 to 0x7f09005a in
		 * that order, which differs from the case-sensitive name order used for the listing.
		 */
		public static final int btnBanner = 0x7f090056;

		public static final int btnBanner1 = 0x7f090059;

		public static final int btnBanner2 = 0x7f09005a;

		public static final int btnClose = 0x7f090057;

		public static final int btnNo = 0x7f09005c;

		public static final int btnYes = 0x7f09005b;

		public static final int btntile = 0x7f090058;

		public static final int bubble = 0x7f090029;

		public static final int bubble_friends = 0x7f090023;

		public static final int bubble_pedestal = 0x7f090024;

		public static final int bubble_trophy = 0x7f090027;

		public static final int button_entercode = 0x7f09006a;

		public static final int button_invite_friend = 0x7f090068;

		public static final int button_minigame = 0x7f090069;

		public static final int button_share_fb = 0x7f090066;

		public static final int button_tapjoy = 0x7f090067;

		public static final int button_wrapper = 0x7f09001f;

		public static final int buttons = 0x7f09001b;

		public static final int changename_title = 0x7f090001;

		public static final int close_button = 0x7f090010;

		public static final int close_icon = 0x7f090037;

		public static final int close_wrapper = 0x7f090018;

		public static final int container = 0x7f09002c;

		public static final int content = 0x7f09001a;

		public static final int controller_text = 0x7f090028;

		public static final int cta = 0x7f090040;

		public static final int dialog_button_nocode = 0x7f090007;

		public static final int dialog_change_text_warning = 0x7f090002;

		public static final int dialog_edit_change_name = 0x7f090003;

		public static final int dialog_edit_entercode = 0x7f090008;

		public static final int dialog_edit_login_name = 0x7f09004f;

		public static final int dialog_edit_login_pass = 0x7f090050;

		public static final int dialog_edit_regiser_pass = 0x7f090062;

		public static final int dialog_edit_register_mail = 0x7f090061;

		public static final int dialog_edit_register_username = 0x7f090060;

		public static final int dialog_entercode_text_warning = 0x7f090006;

		public static final int dialog_login_text_warning = 0x7f09004d;

		public static final int dialog_registe_description = 0x7f09005e;

		public static final int dialog_registe_text_warning = 0x7f09005f;

		public static final int edit_user_name = 0x7f090044;

		public static final int empty_text = 0x7f090034;

		public static final int enter_code_title = 0x7f090004;

		public static final int feed_empty = 0x7f09003b;

		public static final int feed_frame = 0x7f09000c;

		public static final int feed_frame_wrapper = 0x7f090031;

		public static final int frame = 0x7f090000;

		public static final int free_game_title = 0x7f090064;

		public static final int friends_text = 0x7f090025;

		public static final int glow_bottom = 0x7f09004a;

		public static final int glow_top = 0x7f09004b;

		public static final int green_action_button = 0x7f090046;

		public static final int header_wrapper = 0x7f09000a;

		public static final int heyzap_corner = 0x7f090019;

		public static final int icon = 0x7f09002e;

		public static final int install_button = 0x7f090020;

		public static final int label = 0x7f090049;

		public static final int level_name = 0x7f09002d;

		public static final int levels_feed_empty = 0x7f090033;

		public static final int levels_feed_frame = 0x7f090032;

		public static final int levels_retry = 0x7f090035;

		/**
		 * levels_spinner, 0x7f090036, and spinner, 0x7f09000d, are separate ids with different
		 * values, as are levels_retry and retry.
		 */
		public static final int levels_spinner = 0x7f090036;

		public static final int light_action_button = 0x7f090048;

		public static final int light_action_wrapper = 0x7f090047;

		public static final int linear_layout = 0x7f09002a;

		public static final int login_button_show_register_dialog = 0x7f090051;

		public static final int login_title = 0x7f09004c;

		public static final int logo = 0x7f090038;

		/**
		 * This menu_settings, 0x7f09006b, is distinct from Strings.menu_settings, 0x7f070002; the
		 * two share only a name, so the enclosing class decides which value a reference gets.
		 */
		public static final int menu_settings = 0x7f09006b;

		public static final int move_acount_edit_name = 0x7f090054;

		public static final int move_acount_edit_pass = 0x7f090055;

		public static final int move_acount_text_warning = 0x7f090053;

		public static final int move_acount_title = 0x7f090052;

		public static final int new_badge_icon = 0x7f090012;

		public static final int pedestal_text = 0x7f090026;

		public static final int people = 0x7f090022;

		public static final int picture = 0x7f09003f;

		public static final int rank = 0x7f090041;

		public static final int register_button_show_login_dialog = 0x7f090063;

		public static final int register_title = 0x7f09005d;

		public static final int reject_button = 0x7f090021;

		public static final int retry = 0x7f09003c;

		public static final int save_button = 0x7f09000f;

		public static final int score = 0x7f090045;

		public static final int score_text = 0x7f09002f;

		public static final int separator_bottom = 0x7f090030;

		public static final int separator_top = 0x7f09002b;

		public static final int show_levels = 0x7f09003a;

		public static final int show_levels_wrapper = 0x7f090039;

		public static final int spinner = 0x7f09000d;

		public static final int text_get_gem_code_description = 0x7f090005;

		public static final int text_get_gem_code_warring = 0x7f090065;

		public static final int title = 0x7f09000b;

		public static final int user_name = 0x7f090043;

		public static final int user_thumb = 0x7f090042;

		public static final int view_full_button = 0x7f09003e;

		public static final int view_full_button_wrapper = 0x7f09003d;

		public static final int web_view = 0x7f090017;

		public static final int white_bg = 0x7f09001d;

		public static final int wrapper = 0x7f090009;
	}
	/**
	 * Layouts values rise by one in declaration order from 0x7f030000 to 0x7f030014, matching
	 * alphabetical order, so value & 0xffff gives the zero-based position: main, 0x7f03000f, is
	 * the sixteenth entry.
	 */
	public static final class Layouts {
		/**
		 * activity_main also appears in Xmls as 0x7f080000; the nested class, not the name,
		 * separates the two values.
		 */
		public static final int activity_main = 0x7f030000;

		public static final int changepass = 0x7f030001;

		public static final int enter_code = 0x7f030002;

		public static final int hz_achievement_dialog_full = 0x7f030003;

		public static final int hz_achievement_feedlette = 0x7f030004;

		public static final int hz_ad_layout = 0x7f030005;

		public static final int hz_heyzap_dialog = 0x7f030006;

		public static final int hz_leaderboard_full_overlay = 0x7f030007;

		public static final int hz_leaderboard_in_game_overlay = 0x7f030008;

		public static final int hz_leaderboard_level_feedlette = 0x7f030009;

		public static final int hz_leaderboard_levels_dialog = 0x7f03000a;

		public static final int hz_leaderboard_score_dialog_full = 0x7f03000b;

		public static final int hz_leaderboard_score_dialog_top = 0x7f03000c;

		public static final int hz_leaderboard_user_feedlette = 0x7f03000d;

		public static final int login = 0x7f03000e;

		public static final int main = 0x7f03000f;

		public static final int move_account = 0x7f030010;

		public static final int popup_dialog = 0x7f030011;

		public static final int popup_dialog_quit = 0x7f030012;

		public static final int register = 0x7f030013;

		/**
		 * share_game_get_gem closes the Layouts run at 0x7f030014.
		 */
		public static final int share_game_get_gem = 0x7f030014;
	}
	public static final class Xmls {
		/**
		 * Xmls holds a single constant, at index zero of its group.
		 */
		public static final int activity_main = 0x7f080000;
	}
	/**
	 * Strings entries do not follow their numbering: app_name is 0x7f070000 and hello_world
	 * 0x7f070001, while default_link and dialog_image_content hold the top values 0x7f070004 and
	 * 0x7f070005.
	 */
	public static final class Strings {
		public static final int app_name = 0x7f070000;

		public static final int default_link = 0x7f070004;

		public static final int dialog_image_content = 0x7f070005;

		public static final int hello_world = 0x7f070001;

		public static final int menu_settings = 0x7f070002;

		public static final int title_activity_main = 0x7f070003;
	}
	/**
	 * Styles values span 0x7f050000 for Inline to 0x7f05004b for Dialog_Quit, in an order
	 * unrelated to the alphabetical listing.
	 */
	public static final class Styles {
		public static final int AchievementFeedLabel = 0x7f05002c;

		public static final int AchievementFeedRow = 0x7f050029;

		public static final int AchievementFeedSublabel = 0x7f05002f;

		public static final int ActionGrayButton = 0x7f050010;

		public static final int ActionGreenButton = 0x7f050011;

		public static final int AuthCallToAction = 0x7f05001a;

		public static final int AuthHeader = 0x7f050019;

		public static final int AuthSellLight = 0x7f05001b;

		public static final int BigFeedHeadline = 0x7f050021;

		/**
		 * The Block family takes the lowest numbers: Inline 0x7f050000, Block 0x7f050001, Full
		 * 0x7f050002, VerticalBlock 0x7f050003, VerticalFull 0x7f050004 and HorizontalBlock
		 * 0x7f050005.
		 */
		public static final int Block = 0x7f050001;

		public static final int ButtonRoundGreen = 0x7f050049;

		public static final int CheckinBannerText = 0x7f050014;

		public static final int CheckinSettingsIcon = 0x7f050035;

		public static final int CheckinSettingsLabel = 0x7f050036;

		public static final int CheckinSettingsLine = 0x7f050037;

		public static final int CheckinSettingsSection = 0x7f050034;

		public static final int CheckinShareHeader = 0x7f05003f;

		public static final int CheckinShareShareIcon = 0x7f050040;

		public static final int CheckinShareZappy = 0x7f05003e;

		public static final int DarkTopShadow = 0x7f050048;

		public static final int DetailsHeader = 0x7f050018;

		/**
		 * Dialog, 0x7f05004a, and Dialog_Quit, 0x7f05004b, take adjacent values even though
		 * DialogSeparator is listed between them.
		 */
		public static final int Dialog = 0x7f05004a;

		public static final int DialogSeparator = 0x7f050013;

		public static final int Dialog_Quit = 0x7f05004b;

		public static final int DividerText = 0x7f050031;

		public static final int ErrorDividerText = 0x7f050032;

		public static final int Feed = 0x7f05001d;

		public static final int FeedActionTitle = 0x7f050022;

		public static final int FeedCheckinCount = 0x7f050025;

		public static final int FeedCommentCount = 0x7f050027;

		public static final int FeedDetails = 0x7f05001e;

		public static final int FeedHeadline = 0x7f050020;

		public static final int FeedLabel = 0x7f05002a;

		public static final int FeedMessage = 0x7f050024;

		public static final int FeedSublabel = 0x7f05002d;

		public static final int FeedTextView = 0x7f05001f;

		public static final int FeedUser = 0x7f050023;

		public static final int FeedWhen = 0x7f050026;

		public static final int FollowLoading = 0x7f050030;

		public static final int FormMessage = 0x7f050033;

		public static final int FriendsFoundTitle = 0x7f05001c;

		public static final int Full = 0x7f050002;

		public static final int GreenActionButton = 0x7f05000e;

		public static final int GreenButton = 0x7f05000d;

		public static final int HorizontalBlock = 0x7f050005;

		public static final int Inline = 0x7f050000;

		public static final int LargeGreenButton = 0x7f05000f;

		public static final int LargeIcon = 0x7f05000a;

		public static final int LargeUserImage = 0x7f05000b;

		public static final int LoadMoreButton = 0x7f050016;

		public static final int LoadMoreButtonLabel = 0x7f050017;

		public static final int LoadMoreButtonSpinner = 0x7f050012;

		public static final int MediumIcon = 0x7f050009;

		public static final int NotificationText = 0x7f050045;

		public static final int NotificationTitle = 0x7f050044;

		public static final int PlayFriendsActionButton = 0x7f050046;

		public static final int RetroCheckinBannerText = 0x7f050015;

		public static final int ShareRowIcon = 0x7f050041;

		public static final int ShareRowText = 0x7f050042;

		public static final int SmallGreenButton = 0x7f05000c;

		public static final int SmallIcon = 0x7f050007;

		public static final int TextEditRowField = 0x7f050043;

		public static final int TinyIcon = 0x7f050006;

		public static final int TutorialIcon = 0x7f05003c;

		public static final int TutorialItemHeader = 0x7f05003a;

		public static final int TutorialItemStack = 0x7f050039;

		public static final int TutorialItemSub = 0x7f05003b;

		public static final int TutorialProgress = 0x7f05003d;

		public static final int TutorialTable = 0x7f050038;

		public static final int UserFeedIcon = 0x7f050008;

		public static final int UserFeedLabel = 0x7f05002b;

		public static final int UserFeedRow = 0x7f050028;

		public static final int UserFeedSublabel = 0x7f05002e;

		public static final int VerticalBlock = 0x7f050003;

		public static final int VerticalFull = 0x7f050004;

		/**
		 * WhiteBottomShadow, the last entry by name, is 0x7f050047, one below DarkTopShadow at
		 * 0x7f050048 although it is listed after it.
		 */
		public static final int WhiteBottomShadow = 0x7f050047;
	}
}
