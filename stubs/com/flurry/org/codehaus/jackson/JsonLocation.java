/*
 * Stand-in for com.flurry.org.codehaus.jackson.JsonLocation, the Jackson 1.x source position
 * shaded into the Flurry SDK: UnlocatedJsonException only passes it as null.
 */
package com.flurry.org.codehaus.jackson;

public class JsonLocation {
}
