/*
 * Back button callback that leaves the shop through the scene's back().
 */
package com.talvovex.teemo.menu;

/*package*/class FlagShopBackAction implements Runnable {
    
final FlagShopScene scene;
    
    /*package*/ FlagShopBackAction(FlagShopScene pScene) {
        this.scene = pScene;
    }

    @Override
    public void run() {
        scene.back();
    }

}
