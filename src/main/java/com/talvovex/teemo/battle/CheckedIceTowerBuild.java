/*
 * Builds an ice tower only when the side has the required tree and gold, and otherwise posts one
 * shortage message. Current amounts come from levelShared and costs from the side's entry in
 * levelValues. On a shortfall the message goes to the passed Noticer, or to a fresh one added to
 * the selected entity, with gold reported before tree. On success it queues the build and hides
 * the house table.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

class CheckedIceTowerBuild implements Runnable {
    final PlaceMenuSystem _pmenu;
    private final int _side;
    private final Transform _trans;
    private final int _depth;
    private final Entity _aim;
    private final Noticer _noticer;

    CheckedIceTowerBuild(PlaceMenuSystem pmenu, int side, Transform trans, int depth, Entity aim, Noticer noticer) {
        _pmenu = pmenu;
        _side = side;
        _trans = trans;
        _depth = depth;
        _aim = aim;
        _noticer = noticer;
    }

    @Override
    public void run() {
        int tree = Integer.parseInt(String.valueOf(_pmenu.levelShared
                .getTree(_side)));
        int gold = Integer.parseInt(String.valueOf(_pmenu.levelShared
                .getGold(_side)));

        // LevelHelper.getSideAsIndex maps the side value to its index in levelValues, so each side
        // has its own costs.
        int gold_req = _pmenu.levelValues[LevelHelper.getSideAsIndex(_side)]
                .i(U.KI_ICETOWER_GOLD);
        int tree_req = _pmenu.levelValues[LevelHelper.getSideAsIndex(_side)]
                .i(U.KI_ICETOWER_TREE);

        if (tree < tree_req || gold < gold_req) {
            // A new Noticer is attached only when none was passed, and changedInWorld makes the
            // world pick up the added component. The else-if means that with both short, e.g. 2 of
            // 8 gold and 1 of 4 tree, only the gold notice appears.
            if (_noticer == null && gold < gold_req) {
                Noticer noticer = new Noticer(1f, 0f, 60f);
                _pmenu.selectedEntity.addComponent(noticer);
                _pmenu.selectedEntity.changedInWorld();
                noticer.add(String.format(S.need_gold, gold_req),
                        true, true);
            } else if (_noticer == null && tree < tree_req) {
                Noticer noticer = new Noticer(1f, 0f, 60f);
                _pmenu.selectedEntity.addComponent(noticer);
                _pmenu.selectedEntity.changedInWorld();
                noticer.add(String.format(S.need_tree, tree_req),
                        true, true);
            }

            if (_noticer != null && gold < gold_req) {
                _noticer.add(String.format(S.need_gold, gold_req),
                        true, true);
            } else if (_noticer != null && tree < tree_req) {
                _noticer.add(String.format(S.need_tree, tree_req),
                        true, true);
            }
        } else {
            _pmenu.addBuildCommand(ProduceDef.ProductType.IceTower, _side, _trans.getX(), _trans.getY(),
                    _depth, _aim);
            _pmenu.hideTable(_pmenu.houseTable);
        }
    }
}
