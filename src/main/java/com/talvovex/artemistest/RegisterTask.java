/*
 * Background task that posts the keys to the account server under Global.keys_register. It reports
 * the reply as a warning or, on success, saves the account and calls notifyUnlockedLevel.
 * doInBackground forwards to register, which returns -1 for a null or empty reply and 0 for any
 * other.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class RegisterTask extends AsyncTask<Integer, Integer, Integer> {
    final AccountDialogs.RegisterClickListener controller;
    private final String[] keys;
    private final View view;
    private final String userName;

    RegisterTask(AccountDialogs.RegisterClickListener listener, String[] keys,
            View view, String userName)
    {
        this.controller = listener;
        this.keys = keys;
        this.view = view;
        this.userName = userName;
    }

    protected Integer register(Integer[] params)
    {
        String str = AccountDialogs.postToServer(Global.keys_register, this.keys,
            "http://game-server.example/api/online/user.php");
        Object result;
        if ((str == null) || "".equals(str)) {
            AccountDialogs.showWarningMessage(
                S.DIALOG_MESAGE_CODE_NULL, this.view);
            result = Integer.valueOf(-1);
        } else {
            String[] lines = str.split("\n");
            int i = AccountDialogs
                .parseIntOrMinusThree(lines[0]);
            if (i == -2) {
                AccountDialogs.showWarningMessage(
                    S.DIALOG_SERVER_BUSY, this.view);
            } else if (i == -3) {
                AccountDialogs.showWarningMessage(
                    S.DIALOG_SERVER_BUSY, this.view);
            } else if (i == -1) {
                AccountDialogs.showWarningMessage(
                    S.DIALOG_REGISTER_AVAILABLE, this.view);
            } else if (i == -4) {
                AccountDialogs.showWarningMessage(
                    S.DIALOG_REGISTER_LENGTH_NAME, this.view);
            } else if (i >= 0) {
                AccountDialogs.saveAccount(
                    AccountDialogs.parseIntOrMinusThree(lines[1]),
                    lines[2], this.userName);
                AccountDialogs.notifyUnlockedLevel();
            } else {
                AccountDialogs.showWarningMessage(
                    S.SERVER_UNKOWN_ERROR, this.view);
            }
            // The server status is not passed on, so even a busy reply returns 0.
            result = Integer.valueOf(0);
        }
        return (Integer) result;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return register(params);
    }
}
