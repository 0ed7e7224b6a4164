/*
 * Posted by InputDialogClickListener, it takes the EditText's current text as a string when run
 * and passes it to the waiting result getter.
 */
package com.talvovex.artemistest;

import android.widget.EditText;

import com.talvovex.teemo.common.PlatformSpecific;

class InputResultRunnable implements Runnable {

	final InputDialogClickListener owner;

	private final PlatformSpecific.InputDialogResultGetter getter;

	private final EditText text;

	InputResultRunnable(InputDialogClickListener listener, PlatformSpecific.InputDialogResultGetter getter,
			EditText text) {
		this.owner = listener;

		this.getter = getter;

		this.text = text;
	}

	@Override
	public void run() {
		getter.get(text.getText().toString());
	}
}
