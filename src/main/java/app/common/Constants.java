package app.common;

/**
 * Holds app-wide constant values. The class is final, so it cannot be subclassed.
 */
public final class Constants {

    public static final int ZERO = 0;

    /**
     * The build mode; 0 is release.
     */
    public static int mode;
}
