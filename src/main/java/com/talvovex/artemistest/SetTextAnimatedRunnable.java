/*
 * Sets the account dialog's warning text and, when the dialog view exists, plays the rotates
 * animation on that view with a 100 ms duration.
 */
package com.talvovex.artemistest;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talvovex.galaxyalert.R;

class SetTextAnimatedRunnable implements Runnable {

	private final String message;

	SetTextAnimatedRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		AccountDialogs.warningText.setText(message);
		if (AccountDialogs.dialogView != null) {
			Animation an = AnimationUtils.loadAnimation(AccountDialogs.activity, R.anim.rotates);
			an.setRepeatMode(3);
			an.setDuration(100);
			AccountDialogs.dialogView.startAnimation(an);
		}
	}
}
