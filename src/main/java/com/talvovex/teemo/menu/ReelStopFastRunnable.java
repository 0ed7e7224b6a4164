/*
 * Runs when a spinReelFast scroll leg ends. It decrements the loop count stored in the reel
 * image's name and hands the reel back to spinReel with first=true and offset 0, so the two strip
 * images keep alternating.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ReelStopFastRunnable implements Runnable {

	final LuckyWheelScene scene;
	private final Image reelImage;
	private final int remaining;
	private final Image nextImage;
	private final int stopIndex;
	private final boolean showWin;

	ReelStopFastRunnable(LuckyWheelScene scene,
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
		scene.spinReel(reelImage, nextImage, true, 0, stopIndex, showWin);
	}
}
