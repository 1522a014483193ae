/*
 * Keeps the debug overlay's configuration in static fields that init fills and other code reads,
 * plus a shared list of the activities it appears over.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import app.support.Notifier;

/**
 * The debug overlay's set-up: the style and callback it was started with and the activities it
 * is shown over.
 */
public class OverlayManager {

    /**
     * The reference is final but the list is mutable, and init neither clears nor changes it.
     */
    public static final ArrayList<Activity> activities = new ArrayList<>();

    public static Context context;
    public static OverlayStyle style;
    public static Notifier.Callback callback;

    /**
     * Overwrites all three fields on each call; until the first call they are null.
     */
    public static void init(Context context, OverlayStyle style, Notifier.Callback callback) {
        OverlayManager.context = context;
        OverlayManager.style = style;
        OverlayManager.callback = callback;
    }
}
