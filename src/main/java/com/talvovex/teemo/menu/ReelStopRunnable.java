/*
 * Runs when a spinReel leg ends. It decrements the loop count stored in the first reel image's
 * name and continues with spinReelFast with first=true, which sends that image up out of the
 * window.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ReelStopRunnable implements Runnable {

	final LuckyWheelScene scene;
	private final Image reelImage;
	private final int remaining;
	private final Image nextImage;
	private final int stopIndex;
	private final boolean showWin;

	ReelStopRunnable(LuckyWheelScene scene,
			Image reelImage, int remaining,
			Image nextImage, int stopIndex,
			boolean showWin) {
		this.scene = scene;
		this.reelImage = reelImage;
		this.remaining = remaining;
		this.nextImage = nextImage;
		this.stopIndex = stopIndex;
		this.showWin = showWin;
	}

	public void run() {
		reelImage.setName((new StringBuilder("")).append(remaining - 1).toString());
		scene.spinReelFast(reelImage, nextImage, true, stopIndex, showWin);
	}
}
