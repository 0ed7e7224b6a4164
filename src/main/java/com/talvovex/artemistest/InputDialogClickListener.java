/*
 * Click handler for the input dialog's button. Instead of reading the field during the click, it
 * posts an InputResultRunnable to the game's update thread, and that runnable reads the EditText
 * and hands the string to the getter.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class InputDialogClickListener implements DialogInterface.OnClickListener {

	final InputDialogTask owner;

	private final PlatformSpecific.InputDialogResultGetter getter;

	private final EditText text;

	InputDialogClickListener(InputDialogTask task, PlatformSpecific.InputDialogResultGetter getter, EditText text) {
		this.owner = task;

		this.getter = getter;

		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Director.postRunOnUpdateThread(new InputResultRunnable(this, getter, text));
	}
}
