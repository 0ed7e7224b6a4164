package com.talvovex.teemo.battle;

import com.artemis.systems.VoidEntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Clears the screen before the world is drawn. LevelScene.render calls clear(); the system does
 * nothing when the world is processed.
 */
public class ScreenClearSystem extends VoidEntitySystem {

    private OrthographicCamera camera = null;

    public ScreenClearSystem(OrthographicCamera camera) {
        this.camera = camera;
    }

    /**
     * Clears to black and brings the camera matrices up to date with any pan or zoom made after
     * the last camera update, so the world is drawn where the camera is now.
     */
    public void clear() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        camera.update();
    }

    @Override
    protected boolean checkProcessing() {
        return false;
    }

    @Override
    protected void processSystem() {
    }
}
