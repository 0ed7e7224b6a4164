/*
 * Declares a contract that builds an artemis Entity in a given World at x, y.
 */
package com.talvovex.teemo.components;

import com.artemis.Entity;
import com.artemis.World;

public interface EntityFactory2 {
    public Entity create(World world, float x, float y);
}
