package com.talvovex.artemistest;

import android.content.DialogInterface;

class ActivationOkListener implements DialogInterface.OnClickListener {

	private final Runnable onActivate;

	ActivationOkListener(Runnable onActivate) {
		this.onActivate = onActivate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		onActivate.run();
	}
}
