package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * The host's part: the JVM device has no GPU. Android's EGLContext hands out a native EGL that Robolectric
 * does not carry; this one, ahead of it on the test class path, hands out an EGL with no display and no configs.
 */
public abstract class EGLContext {

    /**
     * Any call, with any arguments, answers false for boolean, 0 for int and null otherwise.
     */
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                // A method returning any other primitive type would get null and throw
                // NullPointerException on unboxing.
                return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
