package com.talvovex.teemo.menu;

class ActionEndRunnable implements Runnable {

	@Override
	public void run() {
		owner.hideMenu();
		if (owner.onFinish != null) {
			owner.onFinish.run();
		}
		// Re-enabled only after hideMenu and the optional onFinish callback have run.
		owner.setActive(true);
	}

	final MainMenuScene2.MenuItem owner;

	ActionEndRunnable(final MainMenuScene2.MenuItem menuItem) {
		this.owner = menuItem;
	}

}
