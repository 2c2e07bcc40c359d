package javax.microedition.khronos.egl;

/**
 * The host's part: the EGL calls the app makes, on a JVM device with no GPU (see {@link EGLContext}).
 * Android's EGL10 builds native contexts when it loads; this one, ahead of it on the test class path, does not.
 */
public interface EGL10 extends EGL {

    Object EGL_DEFAULT_DISPLAY = null;

    int EGL_MAX_PBUFFER_WIDTH = 0x302C;

    /**
     * With EGLContext's proxy, this gives null and every boolean call here gives false.
     */
    EGLDisplay eglGetDisplay(Object nativeDisplay);

    boolean eglInitialize(EGLDisplay display, int[] majorMinor);

    boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig);

    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

    boolean eglTerminate(EGLDisplay display);
}
