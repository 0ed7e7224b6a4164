package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.S;

/**
 * Asks the server for this user's invitation code, then shares it. The reply is a status line;
 * on success (>= 0) the code follows. -1 the user has not registered, -2 busy.
 */
class RequestCodeTask extends AsyncTask<Integer, Integer, String> {
    private final String[] values;
    private final View view;

    RequestCodeTask(String[] values, View view)
    {
        this.values = values;
        this.view = view;
    }

    @Override
    protected String doInBackground(Integer... params) {
        String str = AccountDialogs.postToServer(
            new String[] { "func", "user_id", "user_name", "game_name" }, this.values,
            "http://gameserver.example/api/deche_online/userfriends.php");
        if ((str == null) || "".equals(str)) {
            AccountDialogs.showWarningMessage(S.DIALOG_MESAGE_CODE_NULL, this.view);
            return null;
        }
        String[] lines = str.split("\n");
        int i = AccountDialogs.parseIntOrMinusThree(lines[0]);
        if (i >= 0) {
            return lines[1];
        } else if (i == -1) {
            AccountDialogs.showWarningMessage(S.DIALOG_MESSAGE_MUST_REG_FIRST, this.view);
        } else if (i == -2 || i == -3) {
            AccountDialogs.showWarningMessage(S.DIALOG_SERVER_BUSY, this.view);
        } else {
            AccountDialogs.showWarningMessage(S.SERVER_UNKOWN_ERROR, this.view);
        }
        return null;
    }

    /**
     * On the UI thread, which starts the share chooser.
     */
    @Override
    protected void onPostExecute(String code) {
        if (code != null) {
            AccountDialogs.shareGameLink(code);
        }
    }
}
