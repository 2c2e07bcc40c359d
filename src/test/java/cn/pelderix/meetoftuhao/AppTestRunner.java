package cn.pelderix.meetoftuhao;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric for the app's tests: after each test the requests it sent come back (they fail, the server being out of reach)
 * while its screens are still there, so that no answer reaches the next test; then the user is signed out, each test starting
 * the app afresh as a new install does.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Cleanup runs before super.afterTest, while this test's application and screens still exist,
     * so late answers land on them and not on the next test.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The test's class loader holds the copies of these classes that the test used;
            // classes named directly here would be separate copies with separate static fields.
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(loader.loadClass("frame.http.ErrorReporter"), "executor");
            // Waits at most 200 × 10 ms = 2 s for requests in flight to come back before going on.
            for (int i = 0; i < 200 && requests.getActiveCount() > 0; i++) {
                Thread.sleep(10);
            }
            // Idling only after the wait runs the answers the requests posted to the main thread.
            loader.loadClass("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper").invoke(null);
            // Clearing currentUser last means the answers above still see the signed-in user.
            ReflectionHelpers.setStaticField(loader.loadClass("cn.pelderix.meetoftuhao.utils.MyApplication"), "currentUser", null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            // afterTest may not throw checked exceptions, so a failed cleanup is rethrown
            // unchecked and still fails the run.
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
