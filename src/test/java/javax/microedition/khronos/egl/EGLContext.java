/*
 * Test stand-in for Android's javax.microedition.khronos.egl.EGLContext. Robolectric never loads
 * javax.* classes into its sandbox, and the framework's EGL (gles_jni.EGLImpl) is native code that
 * only a device has, so libGDX's AndroidGraphics.onSurfaceCreated could not ask EGL for the current
 * context and the config. Here getEGL() answers with an EGL10 that knows nothing: every call
 * returns null or false, so libGDX logs its default config values.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
