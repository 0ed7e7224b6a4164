/*
 * Declares a no-argument factory contract whose single method returns an artemis Component.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public interface ComponentFactory {
    public Component create();
}
