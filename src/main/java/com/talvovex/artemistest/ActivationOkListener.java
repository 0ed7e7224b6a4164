/*
 * A MessageOkListener built with null and the onActivate Runnable.
 */
package com.talvovex.artemistest;

class ActivationOkListener extends MessageOkListener {

	ActivationOkListener(Runnable onActivate) {
		super(null, onActivate);
	}
}
