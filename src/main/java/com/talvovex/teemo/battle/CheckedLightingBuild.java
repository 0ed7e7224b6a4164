/*
 * Builds a lighting tower only when the side holds enough tree and gold, and otherwise shows why
 * it can't. Amounts are read from levelShared and costs from the side's levelValues entry. A
 * shortage adds a single message, gold before tree, to the given Noticer, or to one created on the
 * selected entity. When both amounts cover the costs, the build is queued and the house table is
 * hidden.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

class CheckedLightingBuild implements Runnable {
    final PlaceMenuSystem _pmenu;
    private final int _side;
    private final Transform _trans;
    private final int _depth; 
    private final Entity _aim;
    private final Noticer _noticer;

    CheckedLightingBuild(PlaceMenuSystem pmenu, int side, Transform trans, int depth, Entity aim, Noticer noticer) {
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

        // Costs are looked up per side through getSideAsIndex, so two sides may pay different
        // amounts.
        int gold_req = _pmenu.levelValues[LevelHelper
                .getSideAsIndex(_side)].i(U.KI_LIGHTING_GOLD);
        int tree_req = _pmenu.levelValues[LevelHelper
                .getSideAsIndex(_side)].i(U.KI_LIGHTING_TREE);

        // Either shortage alone blocks the build, and nothing is charged or queued on this path.
        if (tree < tree_req || gold < gold_req) {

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

            // With an existing Noticer the message is appended to it rather than creating another.
            // If gold is 3 against 6 and tree is 9 against 2, the gold message is the one added.
            if (_noticer != null && gold < gold_req) {
                _noticer.add(String.format(S.need_gold, gold_req),
                        true, true);
            } else if (_noticer != null && tree < tree_req) {
                _noticer.add(String.format(S.need_tree, tree_req),
                        true, true);
            }
        } else {
            _pmenu.addBuildCommand(ProduceDef.ProductType.Lighting, _side, _trans.getX(),
                    _trans.getY(), _depth, _aim);
            _pmenu.hideTable(_pmenu.houseTable);
        }
    }
}
