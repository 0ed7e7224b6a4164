/*
 * Runnable for the cancel button; it closes the pay dialog through owner.back().
 */
package com.talvovex.teemo.menu;

class PayDialogCancelListener implements Runnable {
	
	final PayDialogScene owner;
	
	PayDialogCancelListener(PayDialogScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.back();
	}
}
