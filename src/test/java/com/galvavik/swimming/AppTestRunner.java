/*
 * Builds each test's class-loader configuration from Robolectric's default and adds two
 * exclusions, so those classes are not acquired and instrumented by the sandbox loader.
 */
package com.galvavik.swimming;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with org.apache.http left to httpclient: android-all holds stripped
 * copies of a few of its classes that break it. The class rule is needed too, since Robolectric
 * ignores package rules when it compares sandboxes for reuse.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Every other rule in the default configuration is kept; only the HTTP client package and
        // the one class are taken out.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}
