/*
 * Button callback that forwards a click to its exp item's purchase, which checks gems and applies
 * the boost.
 */
package com.talvovex.teemo.menu;

/*package*/ class BuyExpAction implements Runnable {
    final FlagShopScene.ExpItem expItem;

    /*package*/ BuyExpAction(FlagShopScene.ExpItem pExpItem) {
        this.expItem = pExpItem;
    }
    @Override
    public void run() {
        expItem.purchase();
    }
    
    
}
