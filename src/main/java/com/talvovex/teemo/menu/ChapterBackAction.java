/*
 * Back button handler; calls the chapter scene's back() when clicked.
 */
package com.talvovex.teemo.menu;

class ChapterBackAction implements Runnable {
	final ChapterSelectScene scene;

	ChapterBackAction(ChapterSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
