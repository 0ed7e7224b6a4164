/*
 * Holds the game's user-facing text as public static fields that other classes read directly; the
 * class has no methods. A block of fixed strings comes first. Every field after the EN flag picks
 * between an English and a Vietnamese literal through EN, which is computed once from
 * Global.buildFor when the class is initialized. Many values are format patterns (%d, %s, %.1f)
 * for String.format, or prefix and suffix pieces that a caller joins around a number. The two
 * arrays, a rank title list and a two-column upgrade table, keep the same row order in both
 * languages, so one index selects the matching entry in either build.
 */
package com.talvovex.teemo.common;

/**
 * Has no instance state. The implicit public constructor exists, but every field is static, so
 * callers reach members through the class name.
 */
public class S {

    public static final String DESCROPTION_OPEN_LINK = "Đê\u0309 na\u0323p tiê\u0300n bă\u0300ng thẻ cào, nhâ\u0301n va\u0300o đây ";
    /**
     * Starts with a space, so it reads as a separate word when appended after other text.
     */
    public static final String DESCROPTION_OPEN_LINK_CLICK = " Thanh toán bằng thẻ";
    /**
     * Uses \n\n to split the body into three paragraphs in a dialog. The price inside is plain
     * wording, and nothing in this class ties it to an actual charge.
     */
    public static final String DIALOG_MESSAGE_NOTE_TO_BUY = "Bạn cần kích hoạt để có thể chơi toàn bộ game và nhận thưởng 10 kim cương miễn phí.\n\nBạn có đồng ý gửi tin nhắn 15000VND để kích hoạt không?\n\nNếu máy bạn không có sim, bạn có thể ra màn hình chính để nạp thẻ cào, sau khi nạp xong bạn sẽ được kích hoạt.";
    public static final String DIALOG_TITLE_NOTE_TO_BUY = "Kích hoạt";
    /**
     * These four button labels ignore EN and stay Vietnamese in every build. Being final String
     * literals, they are compile-time constants inlined into the classes that use them, so editing
     * one means recompiling those classes.
     */
    public static final String name_button_card = "Thẻ cào";
    public static final String name_button_co = "Có";
    public static final String name_button_khong = "Không";
    public static final String name_button_sms = "Tin nhắn";
    public static final String online_exp = "Exp";
    /**
     * Takes one integer: String.format(online_level, 7) gives "Lv 7". Passing a non-integer such
     * as a Double throws IllegalFormatConversionException.
     */
    public static final String online_level = "Lv %d";
    public static final String online_sort_level = "Level";
    public static final String online_sort_time = "Time";
    /**
     * Same text as multi_player_vs. That field does pass through EN, but it picks identical
     * literals for both languages.
     */
    public static final String vs = "VS";

    // English texts for the Google Play and Amazon builds, Vietnamese otherwise
    public static final boolean EN = (Global.buildFor == Global.BuildFor.GooglePlay
            || Global.buildFor == Global.BuildFor.Amazon);
    /**
     * This field and every later EN-based field is initialized in textual order after EN, during
     * class initialization. The reference to EN must stay below its declaration, because using a
     * static field by simple name in an earlier initializer is a compile error. EN is not a
     * compile-time constant, so these fields are not inlined into callers, and each read goes
     * through S.
     */
    public static final String need_gold = EN ? "need %d crystal" : "cần %d tinh thạch";
    /**
     * need_tree and need_gold take one integer each: need_tree with 50 gives "need 50 oil" in
     * English. The nouns match resource_tree and resource_gold below in each language.
     */
    public static final String need_tree = EN ? "need %d oil" : "cần %d dầu";
    /**
     * Has no placeholder, unlike need_gold and need_tree, so String.format on it needs no
     * arguments.
     */
    public static final String out_resource = EN ? "out" : "hết";

    /**
     * The resource names here are the same nouns used inside need_gold and need_tree in each
     * language: crystal with tinh thạch, and oil with dầu.
     */
    public static final String resource_gold = EN ? "crystal" : "tinh thạch";
    public static final String resource_tree = EN ? "oil" : "dầu";
    /**
     * Unit names per language. unit_knight has the same literal in both branches, so it reads the
     * same in every build.
     */
    public static final String unit_soldier = EN ? "lightsaber" : "lính ánh sáng";
    public static final String unit_archer = EN ? "marine" : "lính súng máy";
    public static final String unit_knight = EN ? "robot" : "robot";

    /**
     * Ends with a line break, so whatever a caller appends starts on the next line. For example,
     * the prefix plus "10 oil" shows the header line and then "10 oil" below it.
     */
    public static final String lose_requriment_prefix = EN ? "You don't have enough:\n" : "Bạn không đủ:\n";

    /**
     * The prompt, success and failure texts for gift codes carry no placeholder and can be shown
     * as they are.
     */
    public static final String please_enter_gift_code = EN ? "Please enter your gift code"
            : "Hãy nhập mã quà tặng";
    public static final String received_gift = EN ? "Gift received successfully"
            : "Nhận mã quà tặng thành công";
    public static final String gift_code_wrong = EN ? "Gift code is wrong or already used"
            : "Mã quà tặng bị sai hoặc đã sử dụng";

    public static final String server_busy = EN ? "Server busy, please try again later"
            : "Máy chủ đang bận, vui lòng thử lại sau";
    /**
     * %d receives the gem count: with 5, the English text reads "You have received 5 gems by
     * sharing this game".
     */
    public static final String received_gems_share = EN ? "You have received %d gems by sharing this game"
            : "Bạn đã nhận được %d kim cương vì đã chia sẻ game";

    /**
     * Both wave labels end in \n, so a number added after them sits on its own line.
     * current_wave_infinity and current_wave hold the same pair of literals, so using one in place
     * of the other changes nothing on screen.
     */
    public static final String current_wave_infinity = EN ? "Wave\n" : "Lượt\n";
    public static final String current_wave = EN ? "Wave\n" : "Lượt\n";
    /**
     * Two words split by \n, giving a two-line label with no number.
     */
    public static final String wave_done = EN ? "Wave\nDone" : "Hết\nLượt";
    public static final String can_not_submit_score = EN ? "Can not submit score! Please try again later"
            : "Không thể gửi điểm đi, vui lòng thử lại sau";

    public static final String cooldown = EN ? "cooldown" : "hồi chiêu";
    public static final String hack_detached = EN ? "Hack or cheat detected" : "Phát hiện gian lận";

    /**
     * %d is the cap on snipers: formatting with 3 gives "only 3 snipers" in English.
     */
    public static final String only_n_sniper_can_alive = EN ? "only %d snipers" : "Tối đa %d xạ thủ";

    public static final String update_version_title = EN ? "Update" : "Cập nhật";
    /**
     * %s takes the description of the new version as text. The yes and no labels below are
     * separate fields for the dialog buttons.
     */
    public static final String update_version_message = EN ? "This game has a new version with: %s. Do you want to update?"
            : "Game đã có phiên bản mới: %s. Bạn có muốn cập nhật bản mới?";
    public static final String update_version_yes = EN ? "Yes" : "Có";
    public static final String update_version_no = EN ? "No" : "Không";
    /**
     * Long message with no placeholder. Its English and Vietnamese branches are separate literals,
     * so an edit must be made in both.
     */
    public static final String update_game_to_move_account_from_server = EN ? "You have to update your game to the latest version to move your game data." : "Bạn phải cập nhật phiên bản mới nhất của game để sử dụng chức năng chuyển dữ máy.";

    public static final String in_battle_status = EN ? "In-battle" : "Đang đấu";
    public static final String online_require_new_version = EN ? "Playing online require a newer version of this game"
            : "Vui lòng tải phiên bản mới hơn để chơi online";
    public static final String cannot_connect_to_server_try_again_later = EN ? "Cannot connect to server, please try again later"
            : "Không thể kết nối với máy chủ, vui lòng thử lại sau";
    /**
     * %d is the number of players already on the server: 200 gives "... Already have 200 players
     * in there." in English.
     */
    public static final String server_full = EN ? "Server is full. Already have %d players in there."
            : "Máy chủ đã đầy. Hiện có %d người trong đó.";
    public static final String opponent_quit_you_win_recent_game = EN ? "Your opponent has quitted! You won this battle"
            : "Đối thủ của bạn đã thoát khỏi game. Bạn thắng trận này";
    public static final String opponent_cancel_game = EN ? "Your opponent has cancelled the game"
            : "Đối thủ của bạn đã hủy trận đấu";
    public static final String cant_get_list_online_servers = EN ? "Can not get server list, please check your internet connection and try again"
            : "Không thể lấy danh sách máy chủ, vui lòng kiểm tra kết nối mạng internet";
    /**
     * %d is a number of minutes. Each language's text has a single placeholder, so one integer
     * argument fills either version.
     */
    public static final String online_servers_maintain = EN ? "Servers are maintaining, please wait about %d minutes and try again."
            : "Máy chủ đang bảo trì, vui lòng quay lại sau %d phút nữa";
    public static final String online_servers_require_update_game = EN ? "Please update game to newest version to play online"
            : "Hãy cập nhật game lên phiên bản mới nhất để chơi online";
    public static final String disconnected_to_online_server = EN ? "Disconnected to online server!"
            : "Mất kết nối với máy chủ";
    /**
     * invite_loop, invite_other, invite_cancelled and invite_removed carry no placeholders and are
     * shown as they are.
     */
    public static final String invite_loop = EN ? "You are inviting a player who are inviting you"
            : "Người này đang mời bạn";
    public static final String invite_other = EN ? "Can not invite, answer you current invite or wait for your opponent to answer"
            : "Không thể thực hiện lời mời, vui lòng trả lời lời mời hiện tại";
    public static final String invite_cancelled = EN ? "Your invitation has been cancelled!"
            : "Lời mời của bạn đã bị từ chối";
    public static final String invite_removed = EN ? "Your opponent has remove the invitation"
            : "Đối thủ của bạn đã rút lại lời mời";
    public static final String cannot_back_after_ready = EN ? "Can not back after ready"
            : "Không thể quay lại khi đã sẵn sàng";

    /**
     * betting_spend and betting_return each take one gem count through %d. For example,
     * betting_return with 20 gives "Return to you 20 gems".
     */
    public static final String betting_spend = EN ? "You have spent %d gems" : "Bạn vừa xài %d Kim Cương";
    public static final String betting_return = EN ? "Return to you %d gems" : "Trả lại cho bạn %d kim cương";
    public static final String TITLE_GEM_CHECKBOX_ = EN ? "Betting" : "Đặt cược";
    /**
     * Starts with a space so it can follow a number directly: 10 + TITLE_GEM_BETTING gives "10
     * gem(s)".
     */
    public static final String TITLE_GEM_BETTING = EN ? " gem(s)" : " Kim Cương";
    public static final String not_use_gems = EN ? "No gem" : "Ko dùng kc";
    public static final String same_full_upgrades = EN ? "Same upgrades" : "Cùng n.cấp";
    /**
     * Explains why the same_full_upgrades option is disabled. It has no placeholder.
     */
    public static final String same_full_upgrades_disable = EN ? "You and your opponent must have full upgrade to use this option"
            : "Bạn và đối thủ đều phải nâng cấp hết bảng nâng cấp mới dùng được tính năng này";

    public static final String online_battle_notification_title = EN ? "Online Battle" : "Đánh Online";
    public static final String online_rematch_invite_title = EN ? "Rematch" : "Đấu lại";
    /**
     * Holds only the word, with no trailing space or placeholder for the inviter's name.
     */
    public static final String online_battle_invite_from = EN ? "From" : "Từ";
    public static final String online_battle_invite_question = EN ? "Do you want to battle?" : "Bạn có muốn đấu không?";

    public static final String winner = EN ? "winner" : "thắng";
    public static final String online_score = EN ? "Score: %d" : "Điểm: %d";
    /**
     * online_score and online_total take an integer. online_factor takes a floating value and
     * prints one decimal digit: 1.5 gives "Factor: 1.5" and 2.0 gives "Factor: 2.0". String.format
     * uses the default locale, so some locales print a comma as the decimal separator.
     */
    public static final String online_factor = EN ? "Factor: %.1f" : "Hệ số: %.1f";
    public static final String online_total = EN ? "Total: %d" : "Tổng điểm: %d";

    /**
     * %d is the gem amount won or lost: online_lose_gems with 4 gives "You lost 4".
     */
    public static final String online_win_gems = EN ? "You won %d" : "Bạn thắng %d";
    public static final String online_lose_gems = EN ? "You lost %d" : "Bạn mất %d";
    public static final String online_rematch_sent = EN ? "Waiting for opponent to answer"
            : "Đang đợi đối thủ trả lời";

    /**
     * %d is the number of seconds before the win is awarded. The number appears once in each
     * language.
     */
    public static final String online_opponent_pause_game = EN ? "Your opponent has paused the game, you will win if your opponent does not resume the game after %d seconds"
            : "Đối thủ của bạn hiện đang tạm dừng trận đấu, bạn sẽ được xử thắng nếu đối thủ của bạn không quay lại trận đấu sau %d giây.";

    public static final String server_board_get_more = EN ? "Get More" : "Thêm";
    /**
     * Each pattern takes two %s arguments as text, laid out around a colon: "12" and "05" give
     * "Time 12:05". Because these are %s rather than %d, any leading zero must already be in the
     * argument.
     */
    public static final String server_time_normal = EN ? "Time %s:%s" : "T.gian %s:%s";
    public static final String server_time_happy_exp = EN ? "Happy Hour: %s:%s" : "Giờ vàng: %s:%s";
    public static final String server_request_unbanned = EN ? "Request Unban" : "Gỡ cấm";
    /**
     * Long warning for the unban request. Both branches keep the contact address inside the
     * literal itself, so changing it means editing both.
     */
    public static final String server_request_unbanned_message = EN ? "WARNING: All your game data (except your account) will be reset. Review process will take about 1 to 2 days. However, we do not guarantee that we will remove the ban for all cases, only minor violations were considered to play online again. You can contact us at: support@gamestudio.example"
            : "Cảnh Báo: Tất cả Kim Cương và bảng nâng cấp của bạn sẽ bị xoá về 0. Chúng tôi sẽ xem xét trường hợp của bạn để cho phép chơi online trở lại. Tuy nhiên, chúng tôi không đảm bảo là chúng tôi sẽ gỡ cấm cho mọi trường hợp, chỉ những trường hợp vi phạm nhẹ mới được xem xét cho chơi online trở lại. Mọi thắc mắc vui lòng liên hệ: support@gamestudio.example";
    public static final String invite_button = EN ? "Invite" : "Mời";
    /**
     * These postfixes start with a space and a double colon so they can be appended to a player
     * name. A name plus in_battle_postfix reads "name :: In-Battle".
     */
    public static final String in_battle_postfix = EN ? " :: In-Battle" : " :: Đang đấu";
    public static final String banned_postfix = EN ? " :: Banned" : " :: Bị cấm chơi";
    public static final String you_are_banned_postfix = EN ? " :: You are banned" : " :: Bạn đã bị cấm chơi online";
    public static final String vip_shop_purchase_exp_boost = EN ? "Exp boost time is increased"
            : "Thời gian tăng điểm kinh nghiệm đã được tăng thêm";
    public static final String online_refresh = EN ? "Refresh" : "Mới";
    public static final String online_chat_send = EN ? "Send" : "Gửi";

    /**
     * The 30-second limit exists only as wording. No timeout value is defined in this class.
     */
    public static final String wait_for_invite_answer = EN ? "Please wait for opponent to answer (this will take maximum 30 secs)"
            : "Vui lòng đợi đối thủ trả lời (tối đa 30 giây)";
    public static final String cancel_invite = EN ? "Cancel" : "Hủy mời";

    /**
     * Seven titles per language, ordered from the lowest rank to the highest; the same index means
     * the same rank in both arrays. Valid indexes are 0 to 6, and 7 throws
     * ArrayIndexOutOfBoundsException. Only the array reference is final, so an element assignment
     * anywhere would change that title for every reader.
     */
    public static final String[] range_titles = (EN ? new String[]{"Ensign", "Lieutenant",
            "Commander", "Captain", "Major General", "Lieutenant General", "General"} : new String[]{"Thiếu úy", "Đại úy", "Trung tá",
            "Đại tá", "Thiếu tướng", "Trung tướng", "Đại tướng"});

    public static final String vote_game_title = EN ? "Rate" : "Bầu chọn";
    public static final String vote_game_message = EN ? "It's seem that you love our game. Can you please rate this game?"
            : "Bạn có thích game này không? Hãy bình chọn 5 sao cho chúng tôi";
    /**
     * yes and no repeat the words of update_version_yes and update_version_no as separate fields.
     */
    public static final String yes = EN ? "Yes" : "Có";
    public static final String no = EN ? "No" : "Không";

    /**
     * %d is the gem price of a rename. DIALOG_NOTE_BEFOR_CHANGE_NAME and
     * DIALOG_NOTE_AFFTER_CHANGE_NAME split similar wording around a number instead of using a
     * placeholder.
     */
    public static final String change_username_require_gems = EN ? "You need %d gems to change username"
            : "Cần %d Kim Cương để đổi tên";
    public static final String change_username_success = EN ? "Username changed!" : "Đổi tên thành công";

    public static final String wait_post_image_to_fb_done = EN ? "Please wait until upload and post image done"
            : "Vui lòng đợi tải ảnh";

    /**
     * Caption text for an image post. It has no placeholder.
     */
    public static final String post_image_to_fb_message = EN ? "Galaxy Alert is a combination of the tower defense and real-time strategy"
            : "Thiên Hà Đại Chiến - Game chiến thuật thời gian thực kết hợp thủ thành";
    public static final String post_image_to_fb_sucess = EN ? "Post image to Facebook successfully"
            : "Đăng hình lên facebook thành công";
    public static final String not_have_facebook_app = EN ? "Facebook app cannot be found, please install it and try again"
            : "Không tìm thấy ứng dụng Facebook trên máy bạn để chia sẻ";

    public static final String cheat_installed_cant_start_title = EN ? "Error" : "Lỗi";
    public static final String cheat_installed_cant_start_game = EN ? "Sorry, but some cheat tools are installed on your device. Please uninstall them to continue playing this game."
            : "Vui lòng gỡ bỏ các chương trình hack ra khỏi máy của bạn để có thể tiếp tục chơi Đế Chế Online";

    public static final String level_objectives = EN ? "Objectives" : "Nhiệm Vụ";

    public static final String request_move_title = EN ? "Request move account" : "Yêu cầu chuyển máy";
    /**
     * %s is the user name, placed at the end of each language's message. Both branches use \n\n to
     * separate the notice from the next-step instructions.
     */
    public static final String request_move_message = EN ? "All your game data will be moved to your another phone. Game data on this phone will be deleted.\n\nNext step: Install Galaxy Alert on your another phone, tap on the same button as to show this screen, then enter your user name and password to restore your game data.Your user name is: %s"
            : "Tất cả dữ liệu của Thiên Hà Đại Chiến sẽ được chuyển sang máy mới. Dữ liệu của Thiên Hà Đại Chiến trên máy này sẽ bị xoá.\n\nBước tiếp theo: Cài đặt Thiên Hà Đại Chiến trên máy mới, nhấn vào nút như bạn đã nhấn để thấy màn hình này, sau đó nhập tên và mật khẩu của bạn để tải dữ liệu về. Tên của bạn là: %s";
    /**
     * Same words as cheat_installed_cant_start_title in both languages, kept as a separate field.
     */
    public static final String request_move_error_title = EN ? "Error" : "Lỗi";
    public static final String no_account_to_request_move = EN ? "Do not have account to request move account"
            : "Không thể chuyển dữ liệu";
    public static final String banned_cant_request_move = EN ? "Your account is currently banned, you can not process to move account, please make a request unban first."
            : "Tài khoản của bạn đang bị khoá, bạn không thể chuyển dữ liệu sang máy khác, bạn vui lòng gửi yêu cầu gỡ cấm trước và chờ được gỡ cấm.";
    public static final String not_available_to_request_move = EN ? "Your account is not available on our server, can not move account"
            : "Không tìm thấy tài khoản này trên máy chủ";
    public static final String unknow_error_while_request_move = EN ? "Unknown error while request move your account, please try again later"
            : "Lỗi, không thể chuyển dữ liệu, vui lòng thử lại sau";
    public static final String request_move_success = EN ? "Your game data has been uploaded to our server successfully, now please go to new phone and restore your game data."
            : "Dữ liệu đã được lưu trữ thành công, bây giờ bạn hãy sang máy mới, nhập tên và mật khẩu để khôi phục dữ liệu.";
    public static final String error_connect_to_server = EN ? "Error while connect to server, please try again later"
            : "Lỗi kết nối với máy chủ, vui lòng thử lại sau.";
    public static final String moved_success = EN ? "Your game data has been restored successfully, have fun with our games!"
            : "Đã chuyển dữ liệu thành công, chúc bạn chơi vui vẻ!";

    /**
     * The free-turn messages and minigame_pay carry their amounts as literal numbers with no
     * placeholder. Changing a count means editing the text in both branches; this class holds no
     * matching numeric value.
     */
    public static final String minigame_free_new_day = EN ? "You have 1 turn each day for free"
            : "Bạn có 1 lượt quay miễn phí mỗi ngày";
    public static final String minigame_free_share_fb = EN ? "You have a free turn to play slot machine by sharing Facebook"
            : "Bạn có 1 lượt quay miễn phí vì đã chia sẻ lên Facebook";
    public static final String minigame_free_win_a_level_first_time = EN ? "You have a free turn to play slot machine when winning a level"
            : "Bạn được 1 lượt quay miễn phí khi thắng 1 level";
    public static final String minigame_pay = EN ? "5 gems for a turn"
            : "5 Kim Cương cho 1 lần quay";
    public static final String first_level_chapter2_title = EN ? "Upgrades" : "Nâng cấp";
    /**
     * Tutorial body for the upgrade screen: one literal per language, with no placeholder.
     */
    public static final String first_level_chapter2_content = EN
            ? "Upgrades is very important, you need to have a good upgrade table to pass a chapter. In this chapter you should upgrade your Marine. If you have a wrong upgrade, try to reset and upgrade again. You can visit gamestudio.example/videos to see how to pass levels."
            : "Bảng nâng cấp rất quan trọng, để có thể qua được 1 màn, bạn phảii có 1 bảng nâng cấp hợp lý. Trong phần này, bạn phải nâng cấp lính súng máy. Nếu bạn nâng cấp sai, hãy dùng chức năng nâng cấp lại trong bảng nâng cấp. Bạn có thể vào gamestudio.example/videos để xem hướng dẫn.";
    /**
     * Ends with a colon and a space, ready for the caller to append what was won.
     */
    public static final String YOU_JUST_WIN = EN ? "You win: " : "Bạn thắng: ";
    /**
     * Same literal in both branches.
     */
    public static final String VERSION_INFO = EN ? "v" : "v";
    public static final String VIET_SMS_MESSAGE_FAIL = EN ? "" : "Giao dịch thất bại";
    public static final String VIET_SMS_MESSAGE_SUCCESS = EN ? "" : "Giao dịch thành công";



    /**
     * The four IAP_PURCHASE messages do not read EN and stay English in every build. As
     * compile-time constants they are inlined into the classes that use them, so editing one means
     * recompiling those classes too.
     */
    public static final String IAP_PURCHASE_FAILT = "Purchase failed";
    public static final String IAP_PURCHASE_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";
    public static final String IAP_PURCHASE_QUERY_PROBLEM = "There was a problem when contacting with Google Play service";
    public static final String IAP_PURCHASE_COMPLETE_FAILT = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";


    /**
     * Both branches hold the same English literal, so this message does not change with the build.
     */
    public static final String IAP_AMAZON_PURCHASE_FAILT = EN ? "Purchase failed" : "Purchase failed";

    public static final String massage_button_chat = EN ? "Touch to chat" : "Chạm để chat";
    public static final String massage_button_invite_click = EN ? "Waiting for your friend to join" : "Đang chờ đối thủ tham gia trận đấu";
    public static final String massage_highscore_note = EN ? "Can not load scores" : "Không mở được bảng điểm";
    public static final String massage_waiting_opponent = EN ? "Waiting for your opponent!" : "Đang chờ đối thủ!";

    /**
     * The gameover_endless labels each end with a colon and a space so a value can be appended:
     * gameover_endless_current_wave + 12 gives "Last wave: 12".
     */
    public static final String gameover_endless_current_wave = EN ? "Last wave: " : "Đến vòng: ";
    public static final String gameover_endless_enemy_skill = EN ? "Enemy killed: " : "Giết được: ";
    public static final String gameover_endless_activity_time = EN ? "Activity time: " : "Thời gian: ";
    public static final String gameover_endless_total_score = EN ? "Total score: " : "Tổng điểm: ";
    public static final String TAPJOY_EARNED_TITLE = EN ? "Congratulations!" : "Chúc mừng";
    /**
     * %d is the number of gems earned. TAPJOY_EARNED_TITLE above is the matching title.
     */
    public static final String TAPJOY_EARNED_MESSAGE = EN ? "Congratulations! You earned %d gems" : "Chúc mừng, bạn đã kiếm được %d kim cương";
    public static final String NOTE_CHANGE_USERNAME = EN ? "Change username" : "Đổi tên";
    /**
     * The Vietnamese branch spells some accents with combining-mark escapes, so it is a different
     * char sequence from the same words typed with precomposed letters. Both branches end with a
     * colon and a space so the received amount can follow.
     */
    public static final String NOTE_AUTO_GET_FREE_GEM = EN ? "Gems received from your friend: " : "Ba\u0323n nhâ\u0323n đươ\u0323c Kim Cương tư\u0300 bạn bè: ";

    /**
     * Table of 42 rows per language. Each row is {title, description}, so UPGRADES[i][0] is a name
     * and UPGRADES[i][1] is its explanation. Row i means the same upgrade in both languages: row 0
     * is faster construction and row 23 is the lazer tower, so code that indexes by position works
     * in either build. A new row must go at the same position in both branches to keep that
     * pairing. The trailing commas inside the initializers are allowed by Java and add no empty
     * rows.
     */
    public static final String[][] UPGRADES = EN ? new String[][]{
            {
                    "Faster construction",
                    "Make your house build faster 15% per star",
            },
            {
                    "Cheaper construction",
                    "Reduce construction costs 15% per star",
            },
            {
                    "Reinforcement",
                    "When your house lost 20% HP, you will have 5 LightSabers and 5 Marines per star (level 2).",
            },
            {
                    "Cheaper training",
                    "Reduce cost of LightSaber 5% per star",
            },
            {
                    "Stronger Lightsaber ",
                    "Your LightSaber have more 10% HP per star",
            },
            {
                    "Shield",
                    "LightSaber take less 10% damage per star",
            },
            {
                    "Pillage",
                    "If LightSaber kills everything, you will get 2 crystal per star.",
            },
            {
                    "Faster training",
                    "It will help you train your LightSaber faster",
            },
            {
                    "Cheaper training",
                    "Reduce cost of Marine 5% per star",
            },
            {
                    "Multi shots",
                    "The Marine can attack more 1 target per star",
            },
            {
                    "Fire range",
                    "The Marine can shoot farther 10% per star",
            },
            {
                    "Rapid fire",
                    "The Marine can shoot faster 10% per star",
            },
            {
                    "Head shoot",
                    "The Marine have 5% to shoot a critical hit per star (x3 damage).).",
            },
            {
                    "Cheaper training",
                    "Reduce cost of Robot 3% per star",
            },
            {
                    "Thunder robot",
                    "Increase movement speed 5% per star",
            },
            {
                    "Combo Attack",
                    "Increase attack speed 3% per star",

            },

            {
                    "Stronger Robot",
                    "Increase damge of Robot 10% per star",

            },

            {
                    "Life steal",
                    "Change 3% damage to HP per star",

            },
            {
                    "Good oil",
                    "increase yield of oil gathering to 10% per star",
            },
            {
                    "Good Crystal",
                    "Increase yield of crystal gathering to 10% per star",
            },
            {
                    "Recycling oil",
                    "Get more 200 oil from stool",
            },
            {
                    "Recycling Crystal",
                    "Get more 200 Crystal from empty mine",
            },
            {
                    "Trading",
                    "Every 1 second, you will get 2 crystal and 1 oil per star",
            },

            {
                    "Lazer",
                    "Upgrade to increase Tower's Level",
            },

            {
                    "Collection Crystal",
                    "Get 1 crystal per star per enemy killed by Lighting",
            },

            {
                    "New Shape",
                    "Increase 10 range attack  per star",
            },

            {
                    "Death to many",
                    "Increase 1 target enemy per star",
            },

            {
                    "Toxic",
                    "Upgrade to increase Tower's Level",
            },

            {
                    "New mechanisms",
                    "increase 10% shape wide",
            },

            {
                    "Poison strike",
                    "increase 1s effect poison per star",
            },
            {

                    "Slow",
                    "Slow down 40% Enemy's speed in 4s Note: add star + 10% effect and +1s slowtime",

            },

            {
                    "Flame Tower",
                    "Upgrade to increase Tower's Level",
            },

            {
                    "Reduce cost",
                    "Reduce 5% cost building per star",
            },

            {
                    "Stronger",
                    "Increase 10% damege per star",
            },

            {
                    "AOE range",
                    "Increase 5% range per star",
            },

            {
                    "Technology",
                    "Increase effective of super weapon per star",
            },

            {
                    "Amor",
                    "Increase HP for all unit per star",
            },

            {
                    "Strenght Caslte",
                    "Increase HP of your caslte per star",
            },


            {
                    "Sniper",
                    "Spawn from main house lv4, the sniper has a super range and levels. Level will increase all stat 10%. Unlock 1 level per star",
            },

            {
                    "Viewfinder",
                    "Increase range of sniper 10% per star",
            },

            {
                    "Manual aim",
                    "Sniper will focus a unit and shoot him with 300 damage per star",
            },

            {
                    "Reload",
                    "Reduce coldown of manual aim 3s per star",
            },

    } : new String[][]{
            {
                    "Xây nhanh",
                    "Tốc độ xây dựng tăng 15% mỗi sao nâng cấp",
            },
            {
                    "Giảm chi phí",
                    "Giảm chi phí xây dựng 15% mỗi sao nâng cấp",
            },
            {
                    "Quân tiếp viện",
                    "Khi nhà chính mất 20% máu, bạn sẽ nhận được 5 lính ánh sáng, 5 lính súng máy mỗi sao nâng cấp",
            },
            {
                    "Huấn luyện rẻ",
                    "Giảm chi phí huấn luyện 5% mỗi sao nâng cấp",
            },
            {
                    "Sức chịu đựng",
                    "Tăng 10% máu cho lính ánh sáng mỗi sao nâng cấp",
            },
            {
                    "Khiên thép",
                    "Giảm 10% thiệt hại tác động mỗi sao nâng cấp",
            },
            {
                    "Cướp bóc",
                    "Mỗi khi lính ánh sáng giết 1 kẻ thù bất kì, bạn nhận được 2 tinh thạch",
            },
            {
                    "Huấn luyện nhanh",
                    "Giảm thời gian sinh lính ánh sáng",
            },
            {
                    "Huấn luyện rẻ",
                    "Giảm chi phí huấn luyện 5% mỗi sao nâng cấp",
            },
            {
                    "Nhiều mục tiêu",
                    "Cùng lúc có thể bắn thêm 1 mục tiêu mỗi sao nâng cấp",
            },
            {
                    "Bắn xa",
                    "Bắn xa hơn 10% mỗi sao nâng cấp",
            },
            {
                    "Bắn nhanh",
                    "Bắn nhanh hơn 10% mỗi sao nâng cấp",
            },
            {
                    "Xuyên ta\u0301o",
                    "Có thêm 5% khả năng tạo ra phát bắn chí mạng mỗi sao nâng cấp",
            },
            {
                    "Huấn luyện rẻ",
                    "Giảm chi phí huấn luyện 3% mỗi sao nâng cấp",
            },
            {
                    "Tia chớp",
                    "Tăng tốc độ di chuyển 5% mỗi sao nâng cấp",
            },
            {
                    "Liên Hoàn",
                    "Tăng tốc độ đánh 3% mỗi sao nâng cấp",

            },

            {
                    "Tăng sức mạnh",
                    "Tăng sức mạnh 10% mỗi sao nâng cấp",

            },

            {
                    "Hút máu",
                    "Chuyển 3% thiệt hại cho kẻ thù thành máu cho bản thân",

            },
            {
                    "Sản lượng dầu",
                    "Tăng tốc độ khai thác gỗ lên 10% mỗi sao nâng cấp",
            },
            {
                    "Sản lượng tinh thạch",
                    "Tăng tốc độ khai thác tinh thạch lên 10% mỗi sao nâng cấp",
            },
            {
                    "Tái chế dầu",
                    "Khai thác thêm được 200 dầu từ mỏ dầu đã hết mỗi sao nâng cấp",
            },
            {
                    "Tái chế tinh thạch",
                    "Khai thác thêm được 200 tinh thạch từ mỏ tinh thạch hết mỗi sao nâng cấp",
            },
            {
                    "Mua bán",
                    "Cứ mỗi 1 giây, bạn nhận được 2 tinh thạch và 1 dầu mỗi sao nâng cấp",
            },

            {
                    "Trụ lazer",
                    "Nâng cấp để tăng cấp độ của trụ",
            },

            {
                    "Sưu tập tinh thạch",
                    "Mỗi sao nâng cấp bạn nhận được 1 tinh thạch khi tiêu diệt quái vật bằng trụ lazer",
            },

            {
                    "Tăng phạm vi",
                    "Tăng 10 phạm vi tấn công mỗi sao nâng cấp",
            },

            {
                    "Nhiều mục tiêu",
                    "Tăng 1c mục tiêu tấn công mỗi sao nâng cấp",
            },

            {
                    "Trụ độc",
                    "Nâng cấp để tăng cấp độ của trụ",
            },

            {
                    "Hình dạng",
                    "Tăng 10% độ rộng của vũng độc",
            },

            {
                    "Độc hại",
                    "Tăng 1s ảnh hưởng độc lên quái vật mỗi sao nâng cấp",
            },
            {
                    "Làm chậm",
                    "Giảm 40% tốc độ di chuyển của các quái vật trong 4 giây.Chú ý: tăng thêm 10%  và 1 giây sau mỗi sao nâng cấp",

            },

            {
                    "Trụ lửa",
                    "Nâng cấp để tăng cấp độ của trụ",
            },

            {
                    "Giảm chi phí",
                    "Giảm 5% chi phí xây dựng mỗi sao nâng cấp",
            },

            {
                    "Sức mạnh",
                    "Tăng 10% sức mạnh mỗi sao nâng cấp",
            },

            {
                    "Phạm vi tấn công",
                    "Tăng 5% phạm vi tấn công mỗi sao nâng cấp",
            },

            {
                    "Công nghệ",
                    "Tăng mức tác dụng của siêu vũ khí lên lên mỗi sao nâng cấp",
            },

            {
                    "Thiết giáp",
                    "Tăng máu của tất cả loại lính lên mỗi sao nâng cấp",
            },

            {
                    "Thành đồng",
                    "Tăng máu của nhà chính lên mỗi sao nâng cấp",
            },


            {
                    "Xạ thủ",
                    "Sinh ra từ nhà chính cấp 4, xạ thủ có thể bắn cực xa và có cấp độ. Khi lên cấp sẽ cộng thêm cộng thêm 10% chỉ số. Mở ra 1 cấp độ khi nâng cấp",
            },

            {
                    "Ống nhắm",
                    "Tăng khả năng bắn xa lên 10% mỗi sao nâng cấp",
            },

            {
                    "Nhắm bắn",
                    "Xạ thủ sẽ tập trung vào 1 con quái vật và bắn nó với mức thiệt hại 300 - Được cộng thêm mỗi khi nâng cấp",
            },

            {
                    "Thay đạn",
                    "Xạ thủ sẽ được giảm thời gian chờ sau khi sử dụng Nhắm bắn 3s mỗi lần nâng cấp",
            },

    };

    /**
     * Tip for the slot machine, with no placeholder.
     */
    public static final String TIP_MINI_GAME = EN ? "Tip: Get more free turn to play slot machine by playing campaign and share to facebook after winning a level" : "Ghi chú: Nếu bạn muốn có lượt quay miễn phí, hãy chơi chế độ campaign hoặc chia sẻ lên facebook khi thắng trận";

    public static final String string_gameover = EN ? "You are defeated" : "Bạn đã bị đánh bại";

    /**
     * Same literal in both branches.
     */
    public static final String multi_player_vs = EN ? "VS" : "VS";

    /**
     * Ends with a colon and a space for the score a caller appends.
     */
    public static final String str_select_level_totalscore = EN ? "Total score : " : "Tổng điểm: ";

    /**
     * str_firts_gem and str_end_gem surround a number: str_firts_gem + 3 + str_end_gem gives "You
     * need 3 gems to reset your upgrade". The leading space of str_end_gem separates the number
     * from the word after it.
     */
    public static final String str_firts_gem = EN ? "You need " : "Bạn cần ";
    public static final String str_end_gem = EN ? " gems to reset your upgrade" : " kim cương để khôi phục nâng câ\u0301p";
    public static final String str_reset_gem = EN ? "Do you want to reset your upgrades?" : "Bạn có chắc muốn nâng cấp lại?";
    public static final String MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE = EN ? "NOTICE" : "Lưu ý";
    public static final String MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE = EN ? "You need to complete the upgrade tutorial to continue to level 2" : "Bạn phải hoàn thành phần hướng dẫn nâng cấp để chơi tiếp level 2";
    public static final String MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE = EN ? "You need to complete level 1 to use this feature" : "Bạn phải hoàn thành màn 1 trước để sử dụng tính năng này";

    /**
     * Fixed English label that ignores EN, so it reads the same in both languages.
     */
    public static final String BUTTON_TEXT_SCENE_BUY_FLAG = "Vip Shop";

    /**
     * Same words as EXP_BUTTON_BUY in both languages, kept as a separate field.
     */
    public static final String BUTTON_TEXT_BUY_FLAG = EN ? "Buy" : "Mua";

    public static final String TUTORIAL_TITLE = EN ? "TUTORIAL" : "Hướng dẫn";

    public static final String TUTORIAL_DESCRIPTION_START = EN ? "Upgrade system will help your army stronger and you need to have a logical upgrade to pass hard levels" : "Nâng cấp sẽ giúp quân của bạn mạnh hơn và bạn cần có 1 đường nâng cấp hợp lý để có thể qua được các màn khó";

    /**
     * The sequence \n \n inserts a line holding a single space before the touch-to-continue hint.
     */
    public static final String TUTORIAL_DESCRIPTION_STEP_1 = EN ? "You can upgrade your army by using Star or Gem \n \n Touch to continue" : "Bạn có thể sử dụng Sao hoặc Kim Cương để nâng cấp quân  \n \n Chạm để tiếp tục";

    public static final String TUTORIAL_DESCRIPTION_STEP_2 = EN ? "Touch on the item that you want to upgrade" : "Chạm vào mục bạn muốn nâng cấp";

    /**
     * Uses the same \n \n layout as TUTORIAL_DESCRIPTION_STEP_1, ending with the touch-to-continue
     * hint.
     */
    public static final String TUTORIAL_DESCRIPTION_STEP_3 = EN ? "This is the description of selected item\n \n Touch to continue" : "Đây là phần mô tả của mục đã chọn \n \n Chạm để tiếp tục";

    public static final String TUTORIAL_DESCRIPTION_STEP_4_5_6 = EN ? "Touch on Upgrade button three times" : "Chạm vào nút Nâng cấp 3 lần";

    /**
     * Same wording as TUTORIAL_DESCRIPTION_STEP_2 in both languages, kept as a separate field.
     */
    public static final String TUTORIAL_DESCRIPTION_STEP_7 = EN ? "Touch on the item that you want to upgrade" : "Chạm vào mục bạn muốn nâng cấp";

    public static final String TUTORIAL_DESCRIPTION_STEP_8 = EN ? "Touch on Upgrade button" : "Chạm vào nút Nâng cấp";

    public static final String TUTORIAL_DESCRIPTION_STEP_COMPLETE = EN ? "Congratulations! You have completed the tutorial!" : "Chúc mừng, bạn đã hoàn thành phần hướng dẫn chơi!";

    public static final String TEXT_BUTTON_WEAPON_CAPTURE = EN ? "Catapult" : "Bắn đá";
    public static final String TEXT_BUTTON_WEAPON_CALL_SOLIDER = EN ? "Reinforcement" : "Tiếp viện";
    public static final String TEXT_BUTTON_WEAPON_HEARTH = EN ? "Health" : "Hồi máu";
    public static final String TEXT_BUTTON_WEAPON_THUNDER = EN ? "ThunderStorm" : "Bão sét";

    public static final String MESSAGE_PAUSE_MULTIPLAYER = EN ? "Your friend is busy, please wait a moment!" : "Đối thủ của bạn đang bận, vui lòng chờ giây lát";

    /**
     * Starts with a space so it can follow other text directly.
     */
    public static final String MESSAGE_BATTLE_COMOLETE = EN ? " Victory" : " Chiến thắng";

    public static final String BUTTON_UPGRADE_NAME = EN ? "Upgrade" : "Nâng cấp";

    public static final String EXP_BUTTON_BUY = EN ? "Buy" : "Mua";
    /**
     * Ends with a colon and a space so the remaining boost time can be appended.
     */
    public static final String EXP_X2 = EN ? "Exp Boost Remain: " : "Tăng K.Nghiệm Còn: ";

    public static final String NAME_BUTTON_BUY_FLAG = EN ? "Flag" : "Cơ\u0300";

    public static final String NAME_BUTTON_BUY_EXP = EN ? "EXP Boost" : "Kinh Nghiê\u0323m";

    public static final String MESSAGE_NOTE_DONTAGAIN = EN ? "To play this game mode, you and your friend must be connected to the same wifi network" : "Để chơi chế độ này, bạn và bạn của bạn cần phải kết nối vào cùng 1 mạng wifi";
    public static final String STRING_CONFIG_FILE_ERROR = EN ? "Config file error, create new config file" : "Lỗi file config";
    /**
     * %d is the point total. Each language's text takes that one integer.
     */
    public static final String FACEBOOK_MESSAGE_TO_PUBLISH_FORMAT = EN ? "I have got %d point in story mode of 'Age of Darkness'" : "Tôi đã đạt được %d điểm trong chế độ Story của game 'Đế Chế'";
    /**
     * Fixed relative path with one %d: formatting with 3 gives a file name ending in pic3.png. It
     * ignores EN and is a compile-time constant.
     */
    public static final String CAPTURE_SCREEN_FILE_PATH_FORMAT = "Age Of Darkness/pic%d.png";
    /**
     * Has no placeholder, unlike the path format above, so it names a single fixed file.
     */
    public static final String CAPTURE_SCREEN_TO_PUBLISH_FACEBOOK_TEMPORARY_FILE_PATH_FORMAT = "Age Of Darkness/pic_fb.png";
    public static final String message_title_dialog = EN ? "Please enter your name" : "Vui lòng nhập tên của bạn";
    public static final String message_chatbox_begin = EN ? "Touch here" : "Chạm vào đây";

    /**
     * The Vietnamese branch uses a combining-mark escape for one accent.
     */
    public static final String SELECT_CHAPTER_TITLE = EN ? "NOTICE" : "Lưu y\u0301";

    public static final String SELECT_CHAPTER_MESSAGE = EN ? "This chapter is locked" : "Chương na\u0300y đa\u0303 bi\u0323 kho\u0301a";

    public static final String USER_LOGIN_ERROR_DUPLICATE_GAME = EN ? "You are already logged in this game on your phone, please use Move To Another Phone feature in the game if you want to move the game to another phone." : "Bạn đã sử dụng tên này ở game này. Vui lòng sử dụng chức năng chuyển máy nếu bạn muốn chuyển game sang máy khác.";

    public static final String SERVER_UNKOWN_ERROR = EN ? "There was an error on server. Please try again later!" : "Có lỗi trên server, vui lòng thử lại sau";

    public static final String DIALOG_LOGIN_WRONG = EN ? "Username or password is wrong " : "Tên hoặc mật khẩu không đúng";

    /**
     * Declared as CharSequence although each value is a String literal. A caller that needs a
     * String must call toString() or use concatenation.
     */
    public static final CharSequence DIALOG_MESSAGE_BUTTON_HAVE_ACOUNT = EN ? "Login" : "Đăng nhập";
    public static final CharSequence DIALOG_MESSAGE_BUTTON_DONT_HAVE_ACOUNT = EN ? "Register" : "Đăng ký";

    public static final CharSequence LOGIN_DESCRIPTION_ANOTHER_GAMES = EN ? "If you are playing our games like Age of Darkness (AoD) Online, you can use your account to login here. NOTE: You cannot use your Galaxy Alert account to login." : "Nếu bạn đang chơi các game khác của GameStudio như Đế Chế Online, bạn có thể dùng nick đó để đăng nhập. Chú ý: Bạn không thể dùng nick đang chơi Thiên Hà Đại Chiến để đăng nhập.";

    public static final String DIALOG_BUTTON_OK = EN ? "OK" : "Đồng ý";
    public static final String DIALOG_BUTTON_LOGIN = EN ? "Login" : "Đăng nhập";
    /**
     * The Vietnamese word matches DIALOG_BUTTON_OK; the English word differs.
     */
    public static final String DIALOG_BUTTON_ENTERCODE = EN ? "Confirm" : "Đồng ý";
    public static final String DIALOG_BUTTON_CHANGE_PW = EN ? "Change" : "Đổi";
    public static final String DIALOG_BUTTON_CANCEL = EN ? "Cancel" : "Hủy";

    /**
     * Not routed through EN, so the title is English in every build.
     */
    public static final CharSequence DIALOG_TITLE_LOGIN = "Login";//dialog title :login
    public static final CharSequence DIALOG_HINT_USERNAME_LOGIN = EN ? "Enter user name here" : "Nhập tên";
    public static final CharSequence DIALOG_HINT_PASSWORD_LOGIN = EN ? "Enter password here" : "Nhập mật khẩu";

    public static final CharSequence DIALOG_HINT_MAIL_REGISTER = EN ? "Enter email here" : "Nhập email";
    /**
     * The four *_TEXT_NULL messages are only wording. This class performs no check for empty
     * input.
     */
    public static final String DIALOG_REGISTER_TEXT_NULL = EN ? "username, password, email cannot be emty" : "Tên, mật mã, email không thể trống";
    public static final String DIALOG_CHANGE_NAME_TEXT_NULL = EN ? "username cannot be emty" : "Tên không thể trống";
    public static final String DIALOG_LOGIN_TEXT_NULL = EN ? "username, password cannot be emty" : "Tên, mật mã không thể trống";
    public static final String DIALOG_POST_CODE_TEXT_NULL = EN ? "Code cannot be emty" : "Mã không thể trống";

    public static final String DIALOG_REGISTER_NOTE_EMAIL = EN ? "Email is not correct" : "Email không đúng";
    public static final String DIALOG_REGISTER_AVAILABLE = EN ? "This username is not available" : "Tên này đã có người sử dụng";

    public static final String DIALOG_REGISTER_BANNED = EN ? "You are banned from this server!" : "Bạn đã bị cấm chơi online!";

    /**
     * The bounds 3 and 32 appear only as wording. This class defines no numeric limit, so the text
     * must be edited in both branches if the limit it describes changes.
     */
    public static final String DIALOG_REGISTER_LENGTH_NAME = EN ? "Username must be greater than 3 and less than 32 characters" : "Tên phải dài hơn 3 ký tự và ngắn hơn 32 ký tự";

    public static final CharSequence DIALOG_TITLE_REGISTER = EN ? "Register" : "Đăng ký";
    public static final CharSequence DIALOG_TITLE_REGISTER_DESCRIPTION = EN ? "Only letters and numbers (a-z and 0-9) are allowed" : "Chỉ được dùng các ký tự từ a đến z và các chữ số từ 0-9";

    public static final CharSequence DIALOG_TITLE_CHANGE_NAME = EN ? "Change user name" : "Đổi tên";
    public static final CharSequence DIALOG_HINT_NEWNAME_CHANGE_NAME = EN ? "New user name" : "Tên mới";
    public static final CharSequence DIALOG_HINT_NEWPASS_CHANGE_NAME = EN ? "New password" : "Mật khẩu mới";
    /**
     * DIALOG_NOTE_BEFOR_CHANGE_NAME and DIALOG_NOTE_AFFTER_CHANGE_NAME surround a gem count: "It
     * will cost " + 5 + " gems to change user name". Although they are typed CharSequence, they
     * join with + through String.valueOf, so concatenation needs no cast.
     */
    public static final CharSequence DIALOG_NOTE_BEFOR_CHANGE_NAME = EN ? "It will cost " : "Bạn sẽ tốn ";

    public static final CharSequence DIALOG_NOTE_AFFTER_CHANGE_NAME = EN ? " gems to change user name" : " Kim Cương để đổi tên";
    public static final String DIALOG_SERVER_BUSY = EN ? "Server is busy, please try again later" : "Server đang bận, vui lòng thử lại sau";

    public static final CharSequence DIALOG_TITLE_GETFREEGEM = EN ? "GET FREE GEM" : "KIM CƯƠNG MIỄN PHÍ";
    public static final CharSequence DIALOG_HINT_CODE_GETFREEGEM = EN ? "Enter code here" : "Nhập mã mời";
    public static final String DIALOG_EMPTY_CODE = EN ? "Code is empty" : "Mã bị trống";

    public static final String DIALOG_UNAVALIBLE_CODE = EN ? "Code not found" : "Mã không tồn tại";
    /**
     * DIALOG_MESAGE_CODE_SUCCESS_0 and DIALOG_MESAGE_CODE_SUCCESS_1 surround a gem count. In
     * English, 2 gives "You get code successfully. You got 2 gems".
     */
    public static final String DIALOG_MESAGE_CODE_SUCCESS_0 = EN ? "You get code successfully. You got " : "Mã đúng, bạn được: ";
    public static final String DIALOG_MESAGE_CODE_NULL = EN ? "Server is busy" : "Server đang bận";
    public static final String DIALOG_MESAGE_CODE_SUCCESS_1 = EN ? " gems" : "Kim Cương";

    /**
     * Same literals as DIALOG_HINT_CODE_GETFREEGEM in both branches.
     */
    public static final CharSequence DIALOG_HINT_ENTERCODE_ENTERCODE = EN ? "Enter code here" : "Nhập mã mời";
    public static final CharSequence DIALOG_NAME_BUTTON_ENTERCODE = EN ? "If you don't have invitation code. Tap here" : "Nếu bạn chưa có mã mời thì nhấn vào đây";

    public static final String DIALOG_TITLE_SHARE_LINK = EN ? "How do you want to share ?" : "Chọn hình thức chia sẻ";

    /**
     * Button labels typed as CharSequence, written in upper case in each language.
     */
    public static final CharSequence DIALOG_NAME_BUTTON_SHARE_FACE = EN ? "SHARE FACEBOOK" : "ĐĂNG FACEBOOK";
    public static final CharSequence DIALOG_NAME_BUTTON_INVITE_FRIEND = EN ? "INVITE FRIENDS" : "MỜI BẠN BÈ";
    public static final CharSequence DIALOG_NAME_BUTTON_MINI_GAME = EN ? "SLOT MACHINE" : "QUAY MAY MẮN";

    public static final CharSequence DIALOG_NAME_BUTTON_ENTER_CODE = EN ? "ENTER INVATATION CODE" : "NHẬP MÃ MỜI";
    public static final CharSequence DIALOG_MESSAGE_BUTTON_TAPJOY = EN ? "FREE GAMES" : "GAME MIỄN PHÍ";
    public static final CharSequence DIALOG_TITLE_ENTERCODE = EN ? "Enter the invitation code" : "Nhập mã mời";
    public static final CharSequence DIALOG_TITLE_ENTERCODE_DESCRIPTION = EN ? "Ask your friend to send you the invitation code, then enter the code here to get free gems" : "Yêu cầu bạn bè gửi mã mời cho bạn, sau đó nhập vào đây để lấy Kim Cương miễn phí";

    /**
     * Not final, so any class may reassign it at runtime, and later readers see the new value. As
     * a non-constant field it is also read through S rather than inlined.
     */
    public static String DIALOG_SHARE_LINK = "http://www.facebook.com/";
    /**
     * Final String constants, inlined into callers at compile time. DIALOG_HTTP_TALVOVEX_EXTEND
     * begins with a dot and is a suffix rather than a full address.
     */
    public static final String DIALOG_HTTP_TALVOVEX = "http://gamestudio.example/";
    public static final String DIALOG_HTTP_TALVOVEX_EXTEND = ".gamestudio";

    /**
     * The Vietnamese labels here spell accents with combining-mark escapes.
     */
    public static final String DIALOG_TITLE_BUTTON_SHOW_WEB_NEWS = EN ? "Close" : "Đo\u0301ng";
    public static final String DIALOG_TITLE_BUTTON_DON_SHOW_WEB_HELP_INVITEFRIENDS = EN ? "Don't show again" : "Không hiê\u0323n lâ\u0300n nư\u0303a";
    public static final String DIALOG_SUBJECT_SHARE_LINK = EN ? "SHARE LINK" : "Chia sẻ link";
    /**
     * Fixed English text ending in a line break and a space. It does not read EN.
     */
    public static final String DIALOG_CONTENT_SHARE_LINK = "Share Link \n ";
    /**
     * Not localized through EN, so the title stays English in every build.
     */
    public static final CharSequence DIALOG_TITLE_MOVE_ACCOUNT = "MOVE ACCOUNT";
    public static final String DIALOG_MESSAGE_MOVE_ACCOUNT_UNAVAILABLE = EN ? "Your user name or your password is not correct!" : "Tên người dùng hoặc mật khẩu không đúng!";
    public static final String DIALOG_MESSAGE_MOVE_ACCOUNT_REQUEST_MOVE_AFFTER = EN ? "Please send a request to move first." : "Vui lòng gửi yêu cầu chuyển game trước";
    public static final String DIALOG_MESSAGE_MUST_REG_FIRST = EN ? "You have to create a username before to use invitation code" : "Bạn phải đăng ký trước khi sử dụng mã mời";
    public static final String DIALOG_MESSAGE_USED_ENTER_CODE = EN ? "This code is used" : "Mã đã bị sử dụng";
    public static final String DIALOG_MESSAGE_MY_CODE = EN ? "You can not use your code to invite yourself" : "Bạn không thể mời chính bạn";
    public static final String DIALOG_MESSAGE_ONLYONE_CODE = EN ? "You can invite your friend only one time, please try to invite another friends!" : "Mỗi người chỉ mời nhau được 1 lần, hãy đi mời người khác!";
    public static final String DIALOG_MESSAGE_MAX_LEVEL_CODE = EN ? "Invitation can be used only in level 0 and level 3" : "Mã mời chỉ sử dụng được khi mới cài game hoặc khi chơi hết level 3";

    /**
     * Built once at class initialization by joining the text with Global.buildFor.getStoreLink(),
     * so the store link is fixed at that moment; if buildFor changed later, this string would keep
     * the old link. An exception from getStoreLink during this step would fail initialization of
     * the whole class. The result ends with two line breaks, and DIALOG_HELP_GETCODE2 ends with a
     * colon and a space, ready for the invitation code.
     */
    public static final String DIALOG_HELP_GETCODE = EN ? "This game is awesome! Install it and enter the invitation code to get 2 gems for free. Install it, play to level 3, then enter the code to get 4 gems for free. Tap on this link to download and install the game " + Global.buildFor.getStoreLink() + ", after installed, tap on this link to open game and get gems for free:\n\n" :
            "Game này hay tuyệt! Cài vào và nhập mã mời để được 2 Kim Cương. Muốn được 4 Kim Cương thì cài vào, rồi chơi đến level 3, sau đó mới nhập mã mời. Bấm vào link này để cài " + Global.buildFor.getStoreLink() + ", sau khi cài xong, nhấn vào link này để mở game và nhận Kim Cương miễn phí:\n\n";
    public static final String DIALOG_HELP_GETCODE2 = EN ? " or enter this invitation code: " : " hoặc nhập mã mời này vào: ";

    /**
     * Also non-final and reassignable at runtime, like DIALOG_SHARE_LINK.
     */
    public static String DIALOG_SHARE_GAME_WEB_LINK = "http://gamestudio.example/";

    /**
     * Waiting text. The Vietnamese branch spells its accents with combining-mark escapes.
     */
    public static final String MESSAGE_WAITING_SMS = EN ? "Hold on..." : "Đang xư\u0309 ly\u0301.....";

}
