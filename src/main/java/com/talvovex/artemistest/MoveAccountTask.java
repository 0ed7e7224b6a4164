package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

/**
 * Fetches the game data that the account stored with a move request. The reply is a status line;
 * on success (>= 0) the user id, the user name and then the game data (to the end) follow, and the
 * handler gets (id, data, name). -1 wrong name or password, -2 busy, -4 no move was requested.
 */
class MoveAccountTask extends AsyncTask<Integer, Integer, Integer> {
    final AccountDialogs.MoveAccountClickListener controller;
    private final String[] values;
    private final View view;

    MoveAccountTask(AccountDialogs.MoveAccountClickListener listener, String[] values,
            View view, String password)
    {
        this.controller = listener;
        this.values = values;
        this.view = view;
    }

    protected Integer moveAccount(Integer[] params)
    {
        String str = AccountDialogs.postToServer(
            Global.keys_login, this.values,
            "http://gameserver.example/api/deche_online/user.php");
        if ((str == null) || "".equals(str)) {
            AccountDialogs.showWarningMessage(
                S.DIALOG_MESAGE_CODE_NULL, this.view);
            return -1;
        }
        String[] lines = str.split("\n", 4);
        int i = AccountDialogs.parseIntOrMinusThree(lines[0]);
        if (i == -1) {
            AccountDialogs.showWarningMessage(S.DIALOG_MESSAGE_MOVE_ACCOUNT_UNAVAILABLE, this.view);
        } else if (i == -2 || i == -3) {
            AccountDialogs.showWarningMessage(S.DIALOG_SERVER_BUSY, this.view);
        } else if (i == -4) {
            AccountDialogs.showWarningMessage(S.DIALOG_MESSAGE_MOVE_ACCOUNT_REQUEST_MOVE_AFFTER, this.view);
        } else if (i >= 0) {
            AccountDialogs.saveAccount(
                AccountDialogs.parseIntOrMinusThree(lines[1]),
                lines[3], lines[2]);
        } else {
            AccountDialogs.showWarningMessage(S.SERVER_UNKOWN_ERROR, this.view);
        }
        return i;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return moveAccount(params);
    }
}
