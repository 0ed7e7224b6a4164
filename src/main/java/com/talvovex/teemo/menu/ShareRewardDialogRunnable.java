/*
 * Opens a LuckyWheelScene child scene with the share-reward message; ShareSuccessRunnable queues
 * it after a successful Facebook share.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class ShareRewardDialogRunnable implements Runnable {

	@Override
	public void run() {
		Director.setChildScene(new LuckyWheelScene(true,
				S.minigame_free_share_fb));
	}

	final ShareSuccessRunnable owner;

	ShareRewardDialogRunnable(final ShareSuccessRunnable shareSuccessRunnable) {
		this.owner = shareSuccessRunnable;
	}

}
