/*
 * Declares a one-method command contract that is applied to a Selection object.
 */
package com.talvovex.teemo.components;

public interface SelectionCommand {
    public void execute(Selection selection);
}
