/*
 * Runs the login POST off the UI thread and turns the reply's status into a warning on the
 * dialog's view. On success it stores the account, pairing the server's id and name with the
 * password the user typed.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

/**
 * Logs in on the account server. The reply is a status line; on success (>= 0) the user id and
 * the user name follow. -1 wrong name or password, -2 busy, -4 banned, -5 already used in this
 * game on another phone.
 */
class LoginTask extends AsyncTask<Integer, Integer, Integer> {
    final AccountDialogs.LoginClickListener controller;
    private final String[] values;
    private final View view;
    private final String password;

    LoginTask(AccountDialogs.LoginClickListener listener, String[] values,
            View view, String password)
    {
        this.controller = listener;
        this.values = values;
        this.view = view;
        this.password = password;
    }

    protected Integer login(Integer[] params)
    {
        // Blocks on the network, which is why it is only reached from doInBackground.
        String str = AccountDialogs.postToServer(
            Global.keys_login, this.values,
            "http://game-server.example/api/online/user.php");
        if ((str == null) || "".equals(str)) {
            AccountDialogs.showWarningMessage(
                S.DIALOG_MESAGE_CODE_NULL, this.view);
            // A missing or empty reply also returns -1, the same value as a wrong name or
            // password.
            return -1;
        }
        String[] lines = str.split("\n");
        int i = AccountDialogs.parseIntOrMinusThree(lines[0]);
        if (i == -1) {
            AccountDialogs.showWarningMessage(S.DIALOG_LOGIN_WRONG, this.view);
        } else if (i == -2 || i == -3) {
            // A status of -3 is reported as busy, just like -2.
            AccountDialogs.showWarningMessage(S.DIALOG_SERVER_BUSY, this.view);
        } else if (i == -4) {
            AccountDialogs.showWarningMessage(S.DIALOG_REGISTER_BANNED, this.view);
        } else if (i == -5) {
            AccountDialogs.showWarningMessage(S.USER_LOGIN_ERROR_DUPLICATE_GAME, this.view);
        } else if (i >= 0) {
            // On success the reply needs at least three lines: lines[1] is the user id and
            // lines[2] the user name.
            AccountDialogs.saveAccount(
                AccountDialogs.parseIntOrMinusThree(lines[1]),
                lines[2], this.password);
        } else {
            AccountDialogs.showWarningMessage(S.SERVER_UNKOWN_ERROR, this.view);
        }
        // The raw status is returned, whichever message was shown.
        return i;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return login(params);
    }
}
