/*
 * Declares a check that says whether generating is allowed, plus a text reason from why.
 */
package com.talvovex.teemo.components;

public interface GenerationGate {
    public boolean canGenerating();

    public String why();
}
