package net.brivilin.launcher;

import java.lang.reflect.Method;

import net.brivilin.backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs each test in a sandbox of its own, as a fresh process: the launcher keeps its model and
 * services in static singletons, which must not carry over from one test to the next. Each test
 * has the backend stand-in with every route (LauncherHost.useBackend).
 */
public class LauncherTestRunner extends RobolectricTestRunner {
    /**
     * Started for the first test and kept to the end of the process, so that what a test's
     * threads still send after it has ended reaches it too.
     */
    private static BackendServer backend;

    public LauncherTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The name matches no class. It only makes each method's configuration distinct, so no
        // sandbox is shared between two tests, and each test gets fresh statics.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The field lives in the runner's class loader, not in a sandbox, so it outlives each
        // test's sandbox. Only the first test creates the server.
        if (backend == null) {
            // The seed is read by reflection from the sandbox's copy of ZenApplication, the copy
            // the launcher code runs against.
            backend = BackendServer.withAllRoutes(
                    ReflectionHelpers.callStaticMethod(sandbox.bootstrappedClass(ZenApplication.class), "getEncryptionSeed"));
            backend.start(0);
        }
        // This is called for every test, because each new sandbox's LauncherHost starts without
        // the backend's URL.
        ReflectionHelpers.callStaticMethod(sandbox.bootstrappedClass(LauncherHost.class), "useBackend",
                ReflectionHelpers.ClassParameter.from(String.class, backend.url()));
    }
}
