/*
 * Extends Robolectric's runner only to change which classes its sandbox class loader takes over.
 */
package com.galnonex.xdz.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the stub server (and the Gson it speaks) loaded once for the whole
 * JVM rather than once per sandbox, so every test and the host talk to the same running server.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for this method and exempts two package prefixes,
        // so their classes come from the ordinary class loader and their static state is shared
        // across sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
