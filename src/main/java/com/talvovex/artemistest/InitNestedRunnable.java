/*
 * Shows the activation dialog and gives it an InitNestedTaskRunnable that posts a dialog update.
 */
package com.talvovex.artemistest;

class InitNestedRunnable implements Runnable {

	final AndroidPlatform owner;

	InitNestedRunnable(AndroidPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AccountDialogs.showActivationDialog(new InitNestedTaskRunnable(this));
	}
}
