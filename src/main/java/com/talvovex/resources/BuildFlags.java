/*
 * Holds one compile-time DEBUG flag, false, which javac inlines into callers.
 */
package com.talvovex.resources;

public final class BuildFlags {
    public static final boolean DEBUG = false;
}
