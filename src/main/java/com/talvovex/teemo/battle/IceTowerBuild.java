/*
 * Queues an ice tower build for one side at the stored transform's coordinates and depth, then
 * hides the house table, with no resource check.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.ProduceDef;

class IceTowerBuild implements Runnable {
    final PlaceMenuSystem _pmenu;
    private final int _side;
    private final Transform _trans;
    private final int _depth;
    private final Entity _aim;

    IceTowerBuild(PlaceMenuSystem pmenu, int side, Transform trans, int depth, Entity aim) {
        _pmenu = pmenu;
        _side = side;
        _trans = trans;
        _depth = depth;
        _aim = aim;
    }

    @Override
    public void run() {
        
        // Unlike the checked variant, gold and tree are not compared against any cost before
        // queuing.
        _pmenu.addBuildCommand(ProduceDef.ProductType.IceTower, _side, _trans.getX(),
                _trans.getY(), _depth, _aim);
        
        _pmenu.hideTable(_pmenu.houseTable);
    }
}
