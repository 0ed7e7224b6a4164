package com.talvovex.artemistest;

class HideDialogRunnable implements Runnable {

	@Override
	public void run() {
		// No dialog has been shown yet on a fresh start.
		if (AccountDialogs.dialog != null) {
			AccountDialogs.dialog.dismiss();
		}
	}
}
