/*
 * Holds three int animation identifiers, identical in name and value to Resources.Anim.
 */
package com.talvovex.resources;

public final class Animations {
	public static final int hz_slide_from_top = 0x7f040000;
	public static final int hz_slide_up = 0x7f040001;
	public static final int rotates = 0x7f040002;
}
