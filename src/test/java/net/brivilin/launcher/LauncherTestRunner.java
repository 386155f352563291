package net.brivilin.launcher;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs each test in a sandbox of its own, as a fresh process: the launcher keeps its model and
 * services in static singletons, which must not carry over from one test to the next. Each test
 * has the backend stand-in (LauncherHost.startBackend) from its start to its end.
 */
public class LauncherTestRunner extends RobolectricTestRunner {
    public LauncherTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ReflectionHelpers.callStaticMethod(sandbox.bootstrappedClass(LauncherHost.class), "startBackend");
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                bootstrappedMethod.getDeclaringClass().getClassLoader(), LauncherHost.class.getName()), "stopBackend");
        super.afterTest(method, bootstrappedMethod);
    }
}
