/*
 * Builds and shows the game's account dialogs: login, register, move account, change name, enter
 * code, share-for-gems and activation. They all run on the one Activity that init stores. Every
 * dialog shares the same static state: the open dialog, its inflated view, the warning TextView,
 * the input fields and the handler that receives account results. Each show method overwrites that
 * state, so only the dialog built last can be reached. Button listeners read the shared fields,
 * check them with validateFields, and start background tasks that post to the server. Helpers hand
 * runnables to activity.runOnUiThread, so init must run before any of them.
 */
package com.talvovex.artemistest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovex.galaxyalert.R;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;
import com.tapjoy.TapjoyConnect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class AccountDialogs {
    /**
     * Formatted once, when the class loads, with the yyyy-MM-dd HH:mm pattern. Locale.US keeps the
     * digits and layout the same whatever the device locale is. The value is sent unchanged as a
     * field of the registration form.
     */
    private static final String buildTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
    /**
     * Keeps "DEFAULT" until init replaces it with the caller's channel. Only the registration form
     * sends it.
     */
    private static String channel = "DEFAULT";
    private static String platform = "android";
    /**
     * Stays "0" until init copies Build.VERSION.RELEASE into it, so a registration sent before
     * init reports "0".
     */
    private static String osVersion = "0";
    /**
     * Null until init runs. Every show method and every runOnUiThread helper dereferences it
     * without a check.
     */
    static Activity activity = null;
    /**
     * Holds the root view of the dialog inflated most recently. Each layout-based show method
     * replaces it; showActivationDialog leaves it alone.
     */
    static View dialogView = null;
    /**
     * The input fields are rebound only by the show methods whose layouts contain them. After a
     * dialog without a given field, the field still points at the view from an earlier dialog, or
     * is null if none was shown.
     */
    private static EditText nameField = null;
    private static EditText passwordField = null;
    private static EditText mailField = null;
    /**
     * Written by validateFields and by the posted warning runnable. It stays null until a
     * layout-based dialog binds it, which is why validateFields checks for null.
     */
    static TextView warningText = null;
    /**
     * Always the dialog shown last, including the activation dialog. saveAccount and the switch
     * listeners dismiss or cancel whatever it refers to at that moment.
     */
    static AlertDialog dialog;
    /**
     * Set by every show method that takes a handler, and passed on by the switch listeners so the
     * new dialog reports to the same receiver. saveAccount calls its ok only when it is non-null.
     */
    static PlatformSpecific.LoginOrRegisterHandler loginHandler = null;
    /**
     * Filled by shareGameLink, then moved into Config and reset to empty by saveFreeGemCode. An
     * empty string means no code is waiting.
     */
    private static String pendingCode = "";
    
    public static void postDialogUpdate() {
        // Hands the refresh to Director's update queue instead of touching views here, so callers
        // on any thread can use it.
        Director.postRunOnUpdateThread(new RefreshUiRunnable());
    }
    
    public static void init(Activity activity, String channel) {
        AccountDialogs.activity = activity;
        AccountDialogs.channel = channel;
        // The OS release string is read here, not in the field initializer. This keeps the
        // registration form on its "0" default until init has run.
        osVersion = Build.VERSION.RELEASE;
    }

    public static void showToast(final String msg) {
        // The toast is posted to the UI thread, so background task callbacks can call this
        // directly.
        AccountDialogs.activity.runOnUiThread(new ShowToastRunnable(msg));
    }

    static void showWarningMessage(final String msg, final View buttonClicked) {
        // Only msg reaches the runnable. It runs later on the UI thread, after any synchronous
        // warningText update made on the current thread.
        AccountDialogs.activity.runOnUiThread(
                new SetTextAnimatedRunnable(msg));
    }
    
    /**
     * Inflates the changepass layout and rebinds the title, warning and name field. It then builds
     * the dialog, shows it and resizes its window. Result reporting goes through the handler saved
     * first.
     */
    public static void showChangeNameDialog(PlatformSpecific.LoginOrRegisterHandler loginHandler) {
        AccountDialogs.loginHandler = loginHandler;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        dialogView =
            activity.getLayoutInflater().inflate(R.layout.changepass, null);
        final TextView textDialog =
                (TextView)dialogView.findViewById(R.id.changename_title);
        warningText =
                (TextView)dialogView.findViewById(R.id.dialog_change_text_warning);
        nameField = (EditText)dialogView.findViewById(R.id.dialog_edit_change_name);
        // The warning line is the two S strings placed around the literal 10.
        warningText.setText(S.DIALOG_NOTE_BEFOR_CHANGE_NAME + Integer.toString(10) + S.DIALOG_NOTE_AFFTER_CHANGE_NAME);
        textDialog.setText(S.DIALOG_TITLE_CHANGE_NAME);
        nameField.setHint(S.DIALOG_HINT_NEWNAME_CHANGE_NAME);

        builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_CHANGE_PW, new ChangePasswordOkListener())
        .setNegativeButton(S.DIALOG_BUTTON_CANCEL, new ChangeNameCancelListener());
        dialog = builder.create();
        
        // The show listener is attached before show() so that it fires for this showing.
        dialog.setOnShowListener(new DialogShowListener());
        
        dialog.setCanceledOnTouchOutside(true);
        // The window attributes can only be adjusted after show(), so resizing comes after this
        // call.
        dialog.show();
        
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        // The width is 70% of the screen, truncated to whole pixels: a 1080-pixel-wide screen
        // gives (int)(756.0f) = 756. The height keeps the full screen height.
        int width = (int) (metrics.widthPixels * 0.7f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting. Only gravity, y, width
        // and height are replaced below.
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Below API 14 the window is pinned top and centered; otherwise only horizontal centering
        // is set. Either way the y offset is 2 pixels.
        if(android.os.Build.VERSION.SDK_INT < 14) {
            lp.gravity = Gravity.TOP | Gravity.CENTER;
        } else if(Build.VERSION.SDK_INT >= 14) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        lp.y = 2;
        lp.width = width;
        lp.height= height;

        dialog.getWindow().setAttributes(lp);
    }
    
    /**
     * Shows the share-for-gems menu: five buttons, each with its own listener, and a single OK
     * button. It binds only warningText among the shared fields, so the input fields keep whatever
     * an earlier dialog bound.
     */
    public static void showShareGemDialog(PlatformSpecific.LoginOrRegisterHandler loginHandler){
        AccountDialogs.loginHandler = loginHandler;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        dialogView = activity.getLayoutInflater().inflate(R.layout.share_game_get_gem, null);
        
        warningText = (TextView)dialogView.findViewById(R.id.text_get_gem_code_warring);

        final TextView textDialog =(TextView)dialogView.findViewById(R.id.free_game_title);
        final Button  buttonInviteFriend = (Button)dialogView.findViewById(R.id.button_invite_friend);
        final Button buttonShareFacebook = (Button)dialogView.findViewById(R.id.button_share_fb);
        final Button buttonMinigame = (Button)dialogView.findViewById(R.id.button_minigame);
        final Button buttonEnterCode = (Button)dialogView.findViewById(R.id.button_entercode);
        final Button buttonTapjoy = (Button)dialogView.findViewById(R.id.button_tapjoy);
        
        textDialog.setText(S.DIALOG_TITLE_GETFREEGEM);
        buttonInviteFriend.setText(S.DIALOG_NAME_BUTTON_INVITE_FRIEND);
        buttonShareFacebook.setText(S.DIALOG_NAME_BUTTON_SHARE_FACE);
        buttonMinigame.setText(S.DIALOG_NAME_BUTTON_MINI_GAME);
        buttonEnterCode.setText(S.DIALOG_NAME_BUTTON_ENTER_CODE);
        buttonTapjoy.setText(S.DIALOG_MESSAGE_BUTTON_TAPJOY);
        buttonInviteFriend.setOnClickListener(new InviteFriendListener());
        // The minigame button uses the listener that posts PayRunnable and then cancels this
        // dialog.
        buttonMinigame.setOnClickListener(new ShareGameCloseListener());
        buttonShareFacebook.setOnClickListener(new FacebookShareListener());
        buttonEnterCode.setOnClickListener(new ShowEnterCodeListener());
        buttonTapjoy.setOnClickListener(new TapjoyOffersListener());
        // There is no negative button here. Leaving this dialog goes through OK, a button
        // listener, or a touch outside.
        builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_OK, new ShareGemOkListener());
        dialog = builder.create();
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = (int) (metrics.widthPixels * 0.7f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        if(android.os.Build.VERSION.SDK_INT < 14) {
            lp.gravity = Gravity.TOP | Gravity.CENTER;
        } else if(Build.VERSION.SDK_INT >= 14) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        lp.y = 2;
        lp.width = width;
        lp.height= height;

        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Builds a plain title-and-message dialog with no inflated view and no resizing. It replaces
     * the shared dialog reference but leaves dialogView, warningText and loginHandler unchanged.
     * The runnable is handed to the OK listener.
     */
    public static void showActivationDialog(Runnable onActivate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("K\u00edch ho\u1ea1t");
        builder.setMessage("B\u1ea1n c\u1ea7n k\u00edch ho\u1ea1t \u0111\u1ec3 c\u00f3 th\u1ec3 ch\u01a1i to\u00e0n b\u1ed9 game v\u00e0 nh\u1eadn th\u01b0\u1edfng 10 kim c\u01b0\u01a1ng mi\u1ec5n ph\u00ed.\n\nB\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd g\u1eedi tin nh\u1eafn 15000VND \u0111\u1ec3 k\u00edch ho\u1ea1t kh\u00f4ng?\n\nN\u1ebfu m\u00e1y b\u1ea1n kh\u00f4ng c\u00f3 sim, b\u1ea1n c\u00f3 th\u1ec3 ra m\u00e0n h\u00ecnh ch\u00ednh \u0111\u1ec3 n\u1ea1p th\u1ebb c\u00e0o, sau khi n\u1ea1p xong b\u1ea1n s\u1ebd \u0111\u01b0\u1ee3c k\u00edch ho\u1ea1t.");
        builder.setPositiveButton(S.DIALOG_BUTTON_OK, new ActivationOkListener(onActivate))
        .setNegativeButton(S.DIALOG_BUTTON_CANCEL, new ActivationCancelListener());
        dialog = builder.create();
        // Unlike the other dialogs, a touch outside does not cancel this one.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    
    /**
     * Inflates the login layout and binds the name and password fields that LoginClickListener
     * later reads. The secondary button switches to the register dialog, keeping the same handler.
     */
    public static void showLoginDialog(PlatformSpecific.LoginOrRegisterHandler loginHandler) {
        AccountDialogs.loginHandler = loginHandler;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        dialogView =
            activity.getLayoutInflater().inflate(R.layout.login, null);
        final TextView textDialog =
                (TextView)dialogView.findViewById(R.id.login_title);
        warningText =
                (TextView)dialogView.findViewById(R.id.dialog_login_text_warning);
        nameField = (EditText)dialogView.findViewById(R.id.dialog_edit_login_name);
        passwordField = (EditText)dialogView.findViewById(R.id.dialog_edit_login_pass);

        final Button buttonShowRegiserDialog =
                (Button)dialogView.findViewById(R.id.login_button_show_register_dialog);
        final TextView loginDescription =
                (TextView)dialogView.findViewById(R.id.account_login_description);
        
        textDialog.setText(S.DIALOG_TITLE_LOGIN);
        nameField.setHint(S.DIALOG_HINT_USERNAME_LOGIN);
        passwordField.setHint(S.DIALOG_HINT_PASSWORD_LOGIN);
        buttonShowRegiserDialog.setText(S.DIALOG_MESSAGE_BUTTON_DONT_HAVE_ACOUNT);
        loginDescription.setText(S.LOGIN_DESCRIPTION_ANOTHER_GAMES);
        buttonShowRegiserDialog.setOnClickListener(new ShowRegisterListener());
        builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_LOGIN, new LoginOkListener())
        .setNegativeButton(S.DIALOG_BUTTON_CANCEL, new LoginCancelListener());
        dialog = builder.create();
        
        // LoginShowListener is set before show() so it runs when this dialog appears.
        dialog.setOnShowListener(new LoginShowListener());
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = (int) (metrics.widthPixels * 0.7f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        if(android.os.Build.VERSION.SDK_INT < 14) {
            lp.gravity = Gravity.TOP | Gravity.CENTER;
        } else if(Build.VERSION.SDK_INT >= 14) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        lp.y = 2;
        lp.width = width;
        lp.height= height;

        dialog.getWindow().setAttributes(lp);

    }
    
    /**
     * Does nothing when no Tapjoy connect instance exists. The analytics event is logged only
     * after the offers have been requested.
     */
    private static class TapjoyOffersListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The instance is fetched twice, once for the check and once for the call.
            if(TapjoyConnect.getTapjoyConnectInstance() != null){
                TapjoyConnect.getTapjoyConnectInstance().showOffers();
                Global.platformSpecific.analyticsLog("tapjoy_click");
            }
        }
        
    }
    
    /**
     * Same structure as the login dialog, on the move_account layout. Its buttons use the
     * move-account listeners.
     */
    public static void showMoveAccountDialog(PlatformSpecific.LoginOrRegisterHandler loginHandler) {
        AccountDialogs.loginHandler = loginHandler;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        dialogView =
            activity.getLayoutInflater().inflate(R.layout.move_account, null);
        final TextView textDialog =
                (TextView)dialogView.findViewById(R.id.move_acount_title);
        warningText =
                (TextView)dialogView.findViewById(R.id.move_acount_text_warning);
        nameField = (EditText)dialogView.findViewById(R.id.move_acount_edit_name);
        passwordField = (EditText)dialogView.findViewById(R.id.move_acount_edit_pass);
        
        textDialog.setText(S.DIALOG_TITLE_MOVE_ACCOUNT);
        nameField.setHint(S.DIALOG_HINT_USERNAME_LOGIN);
        passwordField.setHint(S.DIALOG_HINT_PASSWORD_LOGIN);

        builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_OK, new MoveAccountOkListener())
        .setNegativeButton(S.DIALOG_BUTTON_CANCEL, new MoveAccountCancelListener());
        dialog = builder.create();
        
        dialog.setOnShowListener(new MoveAccountShowListener());
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = (int) (metrics.widthPixels * 0.7f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        if(android.os.Build.VERSION.SDK_INT < 14) {
            lp.gravity = Gravity.TOP | Gravity.CENTER;
        } else if(Build.VERSION.SDK_INT >= 14) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        lp.y = 2;
        lp.width = width;
        lp.height= height;

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Binds the name, mail and password fields, which all three feed RegisterClickListener. Only
     * this show method binds mailField.
     */
    public static void showRegisterDialog(PlatformSpecific.LoginOrRegisterHandler loginHandler) {
        AccountDialogs.loginHandler = loginHandler;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        dialogView =
            activity.getLayoutInflater().inflate(R.layout.register, null);
        final TextView textDialog =
                (TextView)dialogView.findViewById(R.id.register_title);
        warningText =
                (TextView)dialogView.findViewById(R.id.dialog_registe_text_warning);
        nameField = (EditText)dialogView.findViewById(R.id.dialog_edit_register_username);
        mailField = (EditText)dialogView.findViewById(R.id.dialog_edit_register_mail);
        passwordField = (EditText)dialogView.findViewById(R.id.dialog_edit_regiser_pass);
        final TextView registerDescription =
                (TextView)dialogView.findViewById(R.id.dialog_registe_description);
        final Button buttonShowLoginDialog =
                (Button)dialogView.findViewById(R.id.register_button_show_login_dialog);
        

        textDialog.setText(S.DIALOG_TITLE_REGISTER);
        registerDescription.setText(S.DIALOG_TITLE_REGISTER_DESCRIPTION);
        nameField.setHint(S.DIALOG_HINT_USERNAME_LOGIN);
        passwordField.setHint(S.DIALOG_HINT_PASSWORD_LOGIN);
        mailField.setHint(S.DIALOG_HINT_MAIL_REGISTER);
        buttonShowLoginDialog.setText(S.DIALOG_MESSAGE_BUTTON_HAVE_ACOUNT);
        buttonShowLoginDialog.setOnClickListener(new ShowLoginListener());
        builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_OK, new RegisterOkListener())
        .setNegativeButton(S.DIALOG_BUTTON_CANCEL, new RegisterCancelListener());
        dialog = builder.create();
        
        dialog.setOnShowListener(new RegisterShowListener());
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = (int) (metrics.widthPixels * 0.7f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        if(android.os.Build.VERSION.SDK_INT < 14) {
            lp.gravity = Gravity.TOP | Gravity.CENTER;
        } else if(Build.VERSION.SDK_INT >= 14) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        lp.y = 2;
        lp.width = width;
        lp.height= height;

        dialog.getWindow().setAttributes(lp);
    }
    
    /**
     * The code input is bound to passwordField, which is the field EnterCodeClickListener reads
     * the code from. The no-code button goes back to the share-for-gems dialog.
     */
    public static void showEnterCodeDialog(PlatformSpecific.LoginOrRegisterHandler loginHander){
        AccountDialogs.loginHandler = loginHander;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        dialogView =
            activity.getLayoutInflater().inflate(R.layout.enter_code, null);
        final TextView textTitle =
                (TextView)dialogView.findViewById(R.id.enter_code_title);
        warningText =
                (TextView)dialogView.findViewById(R.id.dialog_entercode_text_warning);
        passwordField =  (EditText)dialogView.findViewById(R.id.dialog_edit_entercode);
        final Button buttonNoCode =
                (Button)dialogView.findViewById(R.id.dialog_button_nocode);
        final TextView desscription =
                (TextView)dialogView.findViewById(R.id.text_get_gem_code_description);
        
        textTitle.setText(S.DIALOG_TITLE_ENTERCODE);
        desscription.setText(S.DIALOG_TITLE_ENTERCODE_DESCRIPTION);
        buttonNoCode.setText(S.DIALOG_NAME_BUTTON_ENTERCODE);
        passwordField.setHint(S.DIALOG_HINT_ENTERCODE_ENTERCODE);
        buttonNoCode.setOnClickListener(new ShowShareGemListener());
        builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_ENTERCODE, new EnterCodeOkListener())
        .setNegativeButton(S.DIALOG_BUTTON_CANCEL, new EnterCodeCancelListener());
        dialog = builder.create();
        
        dialog.setOnShowListener(new EnterCodeShowListener());
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = (int) (metrics.widthPixels * 0.7f);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        if(android.os.Build.VERSION.SDK_INT < 14) {
            lp.gravity = Gravity.TOP | Gravity.CENTER;
        } else if(Build.VERSION.SDK_INT >= 14) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        lp.y = 2;
        lp.width = width;
        lp.height= height;

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Passes names, values and path unchanged to MainActivity.postForm and returns its string
     * result.
     */
    static final String postToServer(String[] names, final String[] values, String path) {
        return MainActivity.postForm(names, values, path);
    }
    
    /**
     * Reports the account before dismissing the shared dialog. With no handler set, nothing is
     * reported and the dialog stays open.
     */
    static void saveAccount (int userID, String userName, String password) {
        if (loginHandler != null) {
            loginHandler.ok(userID, userName, password);
            dialog.dismiss();
        }
    }


    /**
     * The private constructor means only AccountDialogs can create this listener.
     */
    static class FacebookShareListener implements View.OnClickListener {

        private FacebookShareListener() {
        }
        
        @Override
        public void onClick(final View v) {
            // Sums the scores for level indices 0 through 24 and formats the total into the
            // publish message. For example, scores of 100 and 250 with every other level at 0 give
            // 350.
            int totalScore = 0;
            for (int i = 0; i < 25; i++) {
                totalScore += Config.getLevelScore(i);
            }
            String message = String.format(S.FACEBOOK_MESSAGE_TO_PUBLISH_FORMAT, Integer.valueOf(totalScore));
            // The publish result goes to FacebookPublishCallback, which receives this listener.
            Global.platformSpecific.facebookPublish(message, new FacebookPublishCallback(this));
        }
    }
    
    public static class ChangeNameClickListener implements
            View.OnClickListener {

        @Override
        public void onClick(final View buttonClicked) {
            // The new name is trimmed, so a name of only spaces becomes empty and fails
            // validation.
            final String name = nameField.getText().toString().trim();
            // The password comes from Config, not from a field, because the change-name layout
            // binds only nameField.
            final String password = Config.getPassword();

            String[] values = new String[]{
                "user_changeusername",
                name,
                password,
                String.valueOf(Config.getUserID())
            };

            // The literal "mail" fills validateFields' extra slot so only the name and stored
            // password can fail. The task starts only when the call returns false, meaning nothing
            // is empty.
            if (!validateFields(name, "mail", password, S.DIALOG_CHANGE_NAME_TEXT_NULL)) {
                new ChangePasswordTask(this, values, buttonClicked, password)
                        .execute(new Integer[0]);
            }
        }
    }

    public static class EnterCodeClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View buttonClicked) {
            // The level is the value from findFirstLockedLevel, converted to text; it can be "-1".
            final String level = String.valueOf(findFirstLockedLevel());
            // The code is read from passwordField, which showEnterCodeDialog binds to the code
            // input.
            final String code = passwordField.getText().toString().trim();

            String[] values = new String[]{
                "redeemcode",
                String.valueOf(Config.getUserID()),
                String.valueOf(Config.getUsername()),
                code,
                level,
                "redalert"
            };

            // The literals "getgem" and "gem" fill the two unused slots, so only an empty code
            // fails. On failure validateFields sets its own text immediately, then the posted
            // S.DIALOG_EMPTY_CODE warning is applied later on the UI thread.
            if (validateFields(code, "getgem", "gem", S.DIALOG_POST_CODE_TEXT_NULL)) {
                showWarningMessage(S.DIALOG_EMPTY_CODE, buttonClicked);
            } else {
                new RedeemGemCodeTask(this, values, buttonClicked).execute(new Integer[0]);
            }
        }
    }
    
    private static boolean isValidEmail(final CharSequence target) {
        // From API 8 on, the platform's EMAIL_ADDRESS pattern decides.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
                    .matches();
        } else {
            // Patterns.EMAIL_ADDRESS is not available below API 8
            final Pattern pattern =
                    Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

            return pattern.matcher(target).matches();
        }
    }

    // Returns true and shows errorText when any field is empty.
    private static boolean validateFields(String name, String extra, String password,
        String errorText) {
        // The result is inverted: true means a field is empty and the caller must not proceed.
        // Callers trim their input first, so whitespace-only input counts as empty; "  " becomes
        // "", which returns true.
        if (name.equals("") || name == null || extra.equals("") || extra == null
                || password.equals("") || password == null) {
            // warningText can still be null when no layout dialog has been shown, for example when
            // redeemCode runs alone.
            if (warningText != null) {
                warningText.setText(errorText);
            }
            return true;
        } else {
            return false;
        }
    }

    public static void hideDialog(){
        // Posts the hide to the UI thread, so it can be called from background work.
        AccountDialogs.activity.runOnUiThread(new HideDialogRunnable());
    }
    
    static void notifyUnlockedLevel() {
        // Stops at the first entry of Global.levleCheck whose level is unlocked while the next
        // level is locked, and posts one runnable. With entries {5, 10}, levels 1–10 unlocked and
        // 11 locked, entry 5 is skipped because 6 is unlocked, and entry 10 triggers the post.
        for (int i = 0; i < Global.levleCheck.length; i++) {
            boolean levelUnlocked = Config.isUnlockedLevel(Global.levleCheck[i]);
            boolean nextLevelLocked = !Config.isUnlockedLevel(Global.levleCheck[i] + 1);
            if (levelUnlocked && nextLevelLocked) {
                AccountDialogs.activity.runOnUiThread(new LevelUnlockedRunnable());
                break;
            }
        }
    }
    
    /**
     * Any parse failure is swallowed and returns -3. String.valueOf turns null into "null", which
     * fails to parse. "12" gives 12; "abc" or null gives -3.
     */
    static int parseIntOrMinusThree(String raw) {
        int value = -3;
        try {
            value = Integer.parseInt(String.valueOf(raw));
        } catch (Exception ig) {
        }
        return value;
    }
    
    /**
     * Same parsing as parseIntOrMinusThree, except failures return 0. "7" gives 7; "" gives 0.
     */
    static int parseIntOrZero(String raw) {
        int value = 0;
        try {
            value = Integer.parseInt(String.valueOf(raw));
        } catch (Exception ig) {
        }
        return value;
    }


    public static void showAlertOnUi(final String alert) {
        // Posts the alert to the UI thread, so background task callbacks can use it.
        AccountDialogs.activity.runOnUiThread(new ShowAlertRunnable(alert));
    }
    
    public static void showErrorOnUi(final String alert) {
        // Posts the error to the UI thread, in the same way as showAlertOnUi.
        AccountDialogs.activity.runOnUiThread(new ShowErrorRunnable(alert));
    }
    
    // Returns the last unlocked level before the first locked one, or -1 if none is locked.
    private static int findFirstLockedLevel() {
        int result = -1;
        // Checks levels 1 through 24; level 0 is never tested. If levels 1–6 are unlocked and 7 is
        // locked, the result is 6. If level 1 is locked, the result is 0.
        for (int i = 1; i < 25; i++) {
            if (!Config.isUnlockedLevel(i)) {
                result = i - 1;
                break;
            }
        }
        return result;
    }
    
    /**
     * Sends the same redeem form as EnterCodeClickListener, but with a code supplied by the
     * caller. It shows no warning: an empty code sets warningText to "" when bound, and no task
     * starts.
     */
    public static void redeemCode(String code) {
        String level = String.valueOf(findFirstLockedLevel());
        String[] values = new String[]{
                 "redeemcode",
                 String.valueOf(Config.getUserID()),
                 String.valueOf(Config.getUsername()),
                 code,
                 level,
                 "redalert"
            };

            if(!validateFields(code, "getgem", "gem",
                    "")){
                RedeemCodeTask task = new RedeemCodeTask(values);
                task.execute(new Integer[0]);
            }
    }
    
    /**
     * Skips validation and always starts a RequestCodeTask, passing along the clicked view.
     */
    static void requestCodeAsync(View view) {
        String[] values = new String[]{
            "requestcode",
            String.valueOf(Config.getUserID()),
            String.valueOf(Config.getUsername()),
            "redalert"
        };
        
        RequestCodeTask task = new RequestCodeTask(values, view);
        task.execute(new Integer[0]);
    }
    
    public static class RegisterClickListener implements
            View.OnClickListener {

        @Override
        public void onClick(final View buttonClicked) {
            final String name = nameField.getText().toString().trim();
            final String password = passwordField.getText().toString().trim();
            final String email = mailField.getText().toString().trim();
            String phoneSim = "";
            String simImei = "";
            String androidId = "";
            
            try {
                // Each identifier is read inside the try. Any exception, such as a missing service
                // or permission, leaves the remaining identifiers as "". A null return becomes the
                // text "null" through the "" + concatenation.
                final TelephonyManager tm = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                final String deviceId = "" + tm.getDeviceId();
                phoneSim = deviceId;
                simImei = "" + tm.getSimSerialNumber();
                androidId = "" + android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }

            // The form's type field is the text "1".
            String type = String.valueOf(1);
            
            // The order of the thirteen values defines the request: action, name, password, email,
            // channel, osVersion, platform, buildTime, type, the three device identifiers, then
            // the game tag.
            String[] values = new String[]{
                "user_create",
                name,            
                password,
                email,
                channel,
                osVersion,
                platform,
                buildTime,
                type,
                phoneSim,
                simImei,
                androidId,
                "redalert"
            };
            
            // The empty-field check comes first; the email format is checked only after it passes.
            // A valid-looking but malformed address such as "a@b" is rejected with the email
            // warning.
            if (!validateFields(name, email, password,
                    S.DIALOG_REGISTER_TEXT_NULL)) {
                if(isValidEmail(email)){
                    new RegisterTask(this, values, buttonClicked, password)
                    .execute(new Integer[0]);
                }else {
                    showWarningMessage(S.DIALOG_REGISTER_NOTE_EMAIL, buttonClicked);
                }
            } else {
                showWarningMessage(S.DIALOG_REGISTER_TEXT_NULL, buttonClicked);
            }
        }
    }
    
    public static class MoveAccountClickListener implements
    View.OnClickListener {
        
        @Override
        public void onClick(final View buttonClicked) {
            final String name = nameField.getText().toString().trim();
            final String password = passwordField.getText().toString().trim();
            
            String[] values = new String[]{
                    "user_move",
                    name,            
                    password,
                    "redalert"
            };
            
            
            // The literal "email" fills the unused slot, so only the name or password can fail.
            // Apart from validateFields' own text, no extra warning is posted.
            if (!validateFields(name, "email",  password,
                    S.DIALOG_LOGIN_TEXT_NULL)) {
                MoveAccountTask task = new MoveAccountTask(this, values, buttonClicked, password);
                task.execute(new Integer[0]);
            } 
        }
    }

    /**
     * Stores the code as pending, then builds a plain-text share message: S.DIALOG_HELP_GETCODE, a
     * link built from the code, and a second S string followed by the code.
     */
    public static void shareGameLink(String code) {
        pendingCode = code;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);  
        intent.setType("text/plain"); 
        String shareBody = S.DIALOG_HELP_GETCODE;
        shareBody+= "http://games.example/" + code + ".share";
        shareBody+= "\n\n" + S.DIALOG_HELP_GETCODE2 + code;
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);  
       try {
            // Opens the chooser with request code 100. saveFreeGemCode runs only if starting it
            // did not throw. When no activity can handle the intent, the exception is swallowed
            // and the code stays pending.
            activity.startActivityIfNeeded(Intent.createChooser(intent, S.DIALOG_TITLE_SHARE_LINK),100);
            saveFreeGemCode();  
        }catch (ActivityNotFoundException e) {

        }

    }
    
    public static class InviteFriendListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Config.isOpenHelpInviteFriend decides between showing the help message from
            // Global.HTTP_HELP_INVITE_FRIEND and requesting a code from the server.
            if (Config.isOpenHelpInviteFriend()) {
                postDialogMessage(Global.HTTP_HELP_INVITE_FRIEND, v);
            }else{
                requestCodeAsync(v);
            }
        }
        
    }

    public static class ShowRegisterListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The old dialog is cancelled before the show call replaces the shared dialog reference;
        // afterwards it could no longer be reached.
        AccountDialogs.dialog.cancel();
        AccountDialogs.showRegisterDialog(AccountDialogs.loginHandler);
    }
    }

    public static class ShowShareGemListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Same switch order as ShowRegisterListener, moving back to the share-for-gems dialog.
        AccountDialogs.dialog.cancel();
        AccountDialogs.showShareGemDialog(AccountDialogs.loginHandler);
    }
    }

    public static class ShowEnterCodeListener implements
            View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Cancels the share menu first, then opens the enter-code dialog with the current handler.
        AccountDialogs.dialog.cancel();
        AccountDialogs.showEnterCodeDialog(AccountDialogs.loginHandler);
    }
    }

    public static class ShowLoginListener implements
        View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Cancels the register dialog, then opens login with the same handler.
        AccountDialogs.dialog.cancel();
        AccountDialogs.showLoginDialog(AccountDialogs.loginHandler);
    }
    }

    public static class LoginClickListener implements
            View.OnClickListener {

        @Override
        public void onClick(final View buttonClicked) {
            final String name = nameField.getText().toString().trim();
            final String password = passwordField.getText().toString().trim();
            
            String[] values = new String[]{
                    "user_login",
                    name,            
                    password,
                    "redalert"
                };
            
            // The literal "mail" fills the unused slot. The task starts only when both name and
            // password are non-empty after trimming.
            if (!validateFields(name, "mail",  password,
                    S.DIALOG_LOGIN_TEXT_NULL)) {
                LoginTask task = new LoginTask(this, values, buttonClicked, password);
                task.execute(new Integer[0]);
            }

        }
    }

    public static class ShareGameCloseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // PayRunnable is queued on Director before the dialog is cancelled, so it runs after
            // this click returns.
            Director.postRunOnUpdateThread(new PayRunnable(this));
            AccountDialogs.dialog.cancel();
        }
        
    }
    
    public static void postDialogMessage(final String url, final View view) {
        // The message display is posted to the UI thread together with the clicked view.
        activity.runOnUiThread(new ShowMessageRunnable(url, view));
    }

    public static void saveFreeGemCode(){
        // Clearing after storing means each share adds its code to Config at most once; later
        // calls with nothing pending do nothing.
        if(pendingCode != null && !pendingCode.equals("")){
            Config.addCodeFreeGem(pendingCode);
            pendingCode = "";
        }
    }
    public static void redeemStoredCode(){
    String code = Config.getCodeFreeGems();
            if(code != null && code !=""){
                // The stored code is claimed on a new plain thread, so the caller does not wait
                // for the network.
                Thread redeemStoredCodeThread = new Thread(new ClaimCodeRunnable(code));
                redeemStoredCodeThread.start();
        }
    }
    
    public static class ViewShareLinkListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens S.DIALOG_SHARE_GAME_WEB_LINK with ACTION_VIEW, and the system picks the app
            // that handles it.
            Uri uri = Uri.parse(S.DIALOG_SHARE_GAME_WEB_LINK);
            Intent it = new Intent(Intent.ACTION_VIEW,uri);
            activity.startActivity(it);
        }
        
    }

}
