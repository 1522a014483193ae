package app.support;

/**
 * Notices from the debug overlay.
 */
public class Notifier {

    /** Receives the overlay's notices; the app's DefaultCallback takes none. */
    public interface Callback {
    }
}
