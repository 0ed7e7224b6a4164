package com.talvovex.teemo.battle;

import com.artemis.systems.VoidEntitySystem;

/**
 * First system of the level world. No component or caller asks it for work, so it does nothing.
 */
public class BootstrapSystem extends VoidEntitySystem {

    @Override
    protected boolean checkProcessing() {
        return false;
    }

    @Override
    protected void processSystem() {
    }
}
