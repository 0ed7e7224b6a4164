/*
 * Runnable that, when run, lays a LuckyWheelScene built with false and the S.minigame_pay text
 * over the current scene as a child scene.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.menu.LuckyWheelScene;

class PayRunnable implements Runnable {
    final AccountDialogs.ShareGameCloseListener owner;

    PayRunnable(AccountDialogs.ShareGameCloseListener listener)
    {
      this.owner = listener;
    }

    @Override
    public void run() {
    	Director.setChildScene(new LuckyWheelScene(false,S.minigame_pay));
    }
  }
