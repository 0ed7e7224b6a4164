package com.talvovex.teemo.battle;

import com.artemis.systems.VoidEntitySystem;

/**
 * Particle effects are played, updated and drawn by LevelEffectManager, outside the world, so
 * this system has nothing to do.
 */
public class ParticleSystem extends VoidEntitySystem {

    @Override
    protected boolean checkProcessing() {
        return false;
    }

    @Override
    protected void processSystem() {
    }
}
