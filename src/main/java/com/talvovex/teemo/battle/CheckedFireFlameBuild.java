/*
 * Builds a fire flame only when the side can pay for it; otherwise it shows a shortage message.
 * run reads the side's current tree and gold from levelShared and the per-side costs from
 * levelValues. If either amount is short, it writes one message to the given Noticer, or to a new
 * one attached to the selected entity. Gold is reported ahead of tree. When both suffice, it
 * queues the build and hides the house table.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

class CheckedFireFlameBuild implements Runnable {
    final PlaceMenuSystem _pmenu;
    private final int _side;
    private final Transform _trans;
    private final int _depth;
    private final Entity _aim;
    private final Noticer _noticer;

    CheckedFireFlameBuild(PlaceMenuSystem pmenu, int side, Transform trans, int depth, Entity aim, Noticer noticer) {
        _pmenu = pmenu;
        _side = side;
        _trans = trans;
        _depth = depth;
        _aim = aim;
        _noticer = noticer;
    } 

    @Override
    public void run() {

        // Both amounts pass through String.valueOf before parsing, so the getters' results must
        // print as plain integers or parseInt throws.
        int tree = Integer.parseInt(String.valueOf(_pmenu.levelShared
                .getTree(_side)));
        int gold = Integer.parseInt(String.valueOf(_pmenu.levelShared
                .getGold(_side)));

        int gold_req = _pmenu.levelValues[LevelHelper
                .getSideAsIndex(_side)]
                .i(U.KI_FIREFLAME_GOLD);
        int tree_req = _pmenu.levelValues[LevelHelper
                .getSideAsIndex(_side)]
                .i(U.KI_FIREFLAME_TREE);

        if (tree < tree_req || gold < gold_req) {

            // Without a supplied Noticer, one is added to selectedEntity, which must be set here,
            // and changedInWorld registers the new component. With 5 of 10 gold and 0 of 3 tree,
            // only the gold message is shown.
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
            _pmenu.addBuildCommand(ProduceDef.ProductType.fireFlame, _side,
                    _trans.getX(), _trans.getY(), _depth, _aim);
            _pmenu.hideTable(_pmenu.houseTable);
        }
    }
}
