/*
 * Orders entities front to back by z minus dz, so SelectionInputSystem can sort touch candidates
 * and hit-test the nearest one first.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Transform;

import java.util.Comparator;

class DepthComparator implements Comparator<Entity> {
    final SelectionInputSystem owner;

    DepthComparator(SelectionInputSystem owner) {
        this.owner = owner;
    }

    public int compareDepth(Entity e1, Entity e2) {
        Transform t1 = owner.transformMapper.get(e1);
        Transform t2 = owner.transformMapper.get(e2);
        float depth1 = t1.getZ() - t1.getDz();
        float depth2 = t2.getZ() - t2.getDz();
        // Larger depth sorts first; for depths 5 and 3 this returns -1, so the entity at 5 comes
        // before the one at 3.
        return (depth1 > depth2 ? -1 :
                (depth1 < depth2 ? 1 : 0));
    }

    @Override
    public int compare(Entity e1, Entity e2) {
        return compareDepth(e1, e2);
    }
}
