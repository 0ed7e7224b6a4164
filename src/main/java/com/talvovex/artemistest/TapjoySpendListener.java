/*
 * Credits gems once a Tapjoy spend succeeds, adding the points stored by the owning listener; a
 * failed spend credits nothing.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;
import com.tapjoy.TapjoySpendPointsNotifier;

class TapjoySpendListener implements TapjoySpendPointsNotifier {

	final TapjoyPointsListener owner;

	TapjoySpendListener(TapjoyPointsListener listener) {
		this.owner = listener;
	}

	@Override
	public void getSpendPointsResponse(String currency, int amount) {
		Config.setGem(Config.getGem() + owner.earned);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
	}
}
