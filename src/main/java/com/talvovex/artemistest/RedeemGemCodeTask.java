package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

/**
 * Redeems the code typed in the enter-code dialog; the outcome is shown in the dialog.
 */
class RedeemGemCodeTask extends AsyncTask<Integer, Integer, Integer> {
    final AccountDialogs.EnterCodeClickListener controller;
    private final String[] values;
    private final View view;

    RedeemGemCodeTask(AccountDialogs.EnterCodeClickListener listener, String[] values, View view)
    {
        this.controller = listener;
        this.values = values;
        this.view = view;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        AccountDialogs.showWarningMessage(RedeemCodeTask.redeem(this.values), this.view);
        return 0;
    }
}
