/*
 * Holds DEFAULT_CODE, a shared integer constant set to zero.
 */
package app.core;

public final class Constants {

    public static final int DEFAULT_CODE = 0;
}
