/*
 * Kinds of decoration, with Error first, plus a constant property key.
 */
package com.talvovex.teemo.specific;

public enum DecorationType {
	Error,
	Lake0,
	Cave0,
	FlagHolder0;
	
	public static final String DECORATION_TYPE_KEY = "doNOTchange_decoration_type";
}
