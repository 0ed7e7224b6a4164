/*
 * Background task that posts the keys to the account server under Global.keys_changepw and turns
 * the reply into either a warning message or a saved account. doInBackground only forwards to
 * changePassword, which returns -1 when nothing came back and 0 otherwise.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class ChangePasswordTask extends AsyncTask<Integer, Integer, Integer> {
    final AccountDialogs.ChangeNameClickListener controller;
    private final String[] keys;
    private final View view;
    private final String userName;

    ChangePasswordTask(AccountDialogs.ChangeNameClickListener listener,
            String[] keys, View view, String userName)
    {
        this.controller = listener;
        this.keys = keys;
        this.view = view;
        this.userName = userName;
    }

    protected Integer changePassword(Integer[] params)
    {
        String str = AccountDialogs.postToServer(Global.keys_changepw, this.keys,
            "http://game-server.example/api/online/user.php");
        int i;
        if ((str == null) || "".equals(str)) {
            AccountDialogs.showWarningMessage(
                S.DIALOG_MESAGE_CODE_NULL, this.view);
            i = -1;
        } else {
            String[] lines = str.split("\n");
            i = AccountDialogs
                .parseIntOrMinusThree(lines[0]);
            if (i == -2) {
                AccountDialogs.showWarningMessage(
                    S.DIALOG_SERVER_BUSY, this.view);
            } else if (i == -1) {
                AccountDialogs.showWarningMessage(
                    S.DIALOG_REGISTER_AVAILABLE, this.view);
            } else if (i == -4) {
                AccountDialogs.showWarningMessage(
                    S.DIALOG_REGISTER_AVAILABLE, this.view);
            } else if (i >= 0) {
                AccountDialogs.saveAccount(
                    AccountDialogs.parseIntOrMinusThree(lines[1]),
                    lines[2], this.userName);
            } else {
                AccountDialogs.showWarningMessage(
                    S.SERVER_UNKOWN_ERROR, this.view);
            }
            // The status is overwritten here, so a server error such as -2 still returns 0 and
            // only an empty reply yields -1.
            i = 0;
        }
        return i;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return changePassword(params);
    }
}
