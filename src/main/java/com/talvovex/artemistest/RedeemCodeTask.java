package com.talvovex.artemistest;

import android.os.AsyncTask;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.S;

/**
 * Redeems an invitation code with no dialog open; the outcome is shown as a toast.
 */
class RedeemCodeTask extends AsyncTask<Integer, Integer, Integer> {
    private final String[] values;

    RedeemCodeTask(String[] values)
    {
        this.values = values;
    }

    /**
     * Posts the code. The reply is a status line; on success (>= 0) the number of gems follows,
     * which are added and saved. -1 no such code, -2 register first, -4 code used, -5 own code,
     * -6 this friend was already invited, -7 not at level 0 or 3. Returns the text to show.
     */
    static String redeem(String[] values)
    {
        String str = AccountDialogs.postToServer(
            new String[] { "func", "user_id", "user_name", "code", "level", "game_name" }, values,
            "http://gameserver.example/api/deche_online/userfriends.php");
        if ((str == null) || "".equals(str)) {
            return S.DIALOG_MESAGE_CODE_NULL;
        }
        String[] lines = str.split("\n");
        int i = AccountDialogs.parseIntOrMinusThree(lines[0]);
        if (i >= 0) {
            int gems = AccountDialogs.parseIntOrZero(lines[1]);
            Config.setGem(Config.getGem() + gems);
            Config.save();
            return S.DIALOG_MESAGE_CODE_SUCCESS_0 + gems + S.DIALOG_MESAGE_CODE_SUCCESS_1;
        } else if (i == -1) {
            return S.DIALOG_UNAVALIBLE_CODE;
        } else if (i == -2) {
            return S.DIALOG_MESSAGE_MUST_REG_FIRST;
        } else if (i == -3) {
            return S.DIALOG_SERVER_BUSY;
        } else if (i == -4) {
            return S.DIALOG_MESSAGE_USED_ENTER_CODE;
        } else if (i == -5) {
            return S.DIALOG_MESSAGE_MY_CODE;
        } else if (i == -6) {
            return S.DIALOG_MESSAGE_ONLYONE_CODE;
        } else if (i == -7) {
            return S.DIALOG_MESSAGE_MAX_LEVEL_CODE;
        }
        return S.SERVER_UNKOWN_ERROR;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        AccountDialogs.showToast(redeem(this.values));
        return 0;
    }
}
