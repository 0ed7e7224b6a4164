/*
 * Stand-in for com.flurry.org.codehaus.jackson.JsonProcessingException, the Jackson 1.x JSON
 * exception shaded into the Flurry SDK: the base of UnlocatedJsonException, with the three
 * constructors it calls.
 */
package com.flurry.org.codehaus.jackson;

import java.io.IOException;

public class JsonProcessingException extends IOException {
	final static long serialVersionUID = 123;

	protected JsonProcessingException(String msg, JsonLocation loc) {
		super(msg);
	}

	protected JsonProcessingException(String msg, JsonLocation loc, Throwable rootCause) {
		super(msg, rootCause);
	}

	protected JsonProcessingException(Throwable rootCause) {
		super(rootCause);
	}
}
