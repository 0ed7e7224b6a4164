/*
 * Test stand-in for the Android framework's com.google.android.gles_jni.GLImpl, the native GL of an
 * EGL context. javax.microedition.khronos.egl.EGL10 makes its EGL_NO_CONTEXT (an EGLContextImpl,
 * which makes a GLImpl) when it is first used; the real GLImpl binds native code that only a device
 * has, so under Robolectric EGL10 could not be used at all. This one is a GL with no calls.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
