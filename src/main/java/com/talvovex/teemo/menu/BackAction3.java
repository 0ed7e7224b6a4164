package com.talvovex.teemo.menu;

/*package*/class BackAction3 implements Runnable {
    
final FlagShopScene scene;
    
    /*package*/ BackAction3(FlagShopScene pScene) {
        this.scene = pScene;
    }

    /**
     * Back button action; FlagShopScene.back picks the target scene.
     */
    @Override
    public void run() {
        scene.back();
    }

}
