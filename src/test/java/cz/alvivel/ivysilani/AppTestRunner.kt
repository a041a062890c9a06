package cz.alvivel.ivysilani

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric's runner, starting the app as Android does: the manifest's content providers
 * (Firebase's and androidx.startup's initializers among them) are created before
 * Application.onCreate. Robolectric's test environment can do that but leaves it off by default.
 * An exception that escapes a background thread is printed, not turned into the end of the test
 * JVM (surefire's handler exits): Robolectric hands a null binder to the SDKs' service bindings
 * (Firebase's session service), which then fail on their own threads.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
