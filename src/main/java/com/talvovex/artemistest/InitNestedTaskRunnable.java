/*
 * Callback handed to the activation dialog; running it asks AccountDialogs to post a dialog
 * update.
 */
package com.talvovex.artemistest;

class InitNestedTaskRunnable implements Runnable {

	final InitNestedRunnable owner;

	InitNestedTaskRunnable(InitNestedRunnable runnable) {
		this.owner = runnable;
	}

	@Override
	public void run() {
		AccountDialogs.postDialogUpdate();
	}
}
