/*
 * Stand-in for the legacy Google AdMob Ads SDK (6.x) com.google.ads.AdRequest: an empty request.
 */
package com.google.ads;

public class AdRequest {
}
