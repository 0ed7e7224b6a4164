/*
 * Pairs a level number with its scene so a button click calls openLevel with that number.
 */
package com.talvovex.teemo.menu;

/**
 * Opens one level of DevLevelsScene.
 */
class DevLevelRunnable implements Runnable {
	final DevLevelsScene owner;
	private final int index;

	DevLevelRunnable(DevLevelsScene owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		owner.openLevel(index);
	}
}
