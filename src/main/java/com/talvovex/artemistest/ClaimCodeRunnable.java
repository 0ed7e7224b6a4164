/*
 * Posts a comma-separated list of claim codes to the server. For each status and amount pair in
 * the reply, it adds the gems to the saved config, removes the matching code from the stored
 * free-gem codes and shows a notice.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class ClaimCodeRunnable implements Runnable {

	private final String codes;

	ClaimCodeRunnable(String codes) {
		this.codes = codes;
	}

	@Override
	public void run() {
		String[] keysCode = codes.split(",");
		String[] values = { "claimcode", String.valueOf(Config.getUserID()), String.valueOf(Config.getUsername()),
				codes, "redalert" };
		String respond = AccountDialogs.postToServer(Global.keys_claimcode, values,
				"http://gameserver.example/api/deche_online/userfriends.php");
		if (respond != null && respond != "") {
			// the response holds a status line and a gem amount line for each claimed code
			String[] lines = respond.split("\n");
			for (int i = 2; i <= lines.length; i += 2) {
				int result = AccountDialogs.parseIntOrMinusThree(lines[i - 2]);
				// Only a non-negative status credits gems; every other status skips its pair.
				if (result > -2) {
					if (result >= 0) {
						int code = AccountDialogs.parseIntOrZero(lines[i - 1]);
						Config.setGem(Config.getGem() + code);
						Config.save();
						int keyIndex = i / 2 - 1;
						Config.removeCodeFreeGem(keysCode[keyIndex].trim());
						Global.platformSpecific.showBackgroundMessage(S.NOTE_AUTO_GET_FREE_GEM
								+ lines[i - 1]);
					}
				}
			}
		}
	}
}
