/*
 * Stand-in for the legacy Google AdMob Ads SDK (6.x) com.google.ads.AdSize: the two sizes the
 * game asks for.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize IAB_MRECT = new AdSize();
}
