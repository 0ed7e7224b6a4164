/*
 * Declares a one-method contract that draws with a SpriteBatch at an x, y position.
 */
package com.talvovex.teemo.components;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface SpriteDrawer {
    public void draw(SpriteBatch batch, float x, float y);
}
