/*
 * Provides one shared Notifier.Callback instance that declares no members of its own.
 */
package app.util;

import app.support.Notifier;

/**
 * Shared stateless callback instance.
 */
public final class DefaultCallback implements Notifier.Callback {

    public static final DefaultCallback INSTANCE = new DefaultCallback();
}
