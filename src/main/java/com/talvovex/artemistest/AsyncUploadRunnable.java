/*
 * Deferred starter for an image upload: when run, it creates an UploadTask with the stored info
 * and callback and executes it.
 */
package com.talvovex.artemistest;

class AsyncUploadRunnable implements Runnable {

	final AndroidPlatform owner;

	private final String info;

	private final Runnable callback;

	AsyncUploadRunnable(AndroidPlatform platform, String info, Runnable callback) {
		this.owner = platform;

		this.info = info;

		this.callback = callback;
	}

	@Override
	public void run() {
		new UploadTask(this, info, callback).execute(new Void[] { null, null });
	}
}
