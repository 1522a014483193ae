/*
 * Static list of activities, with the last entry treated as the top, plus helpers that finish and
 * remove entries from the top down. popUntil pops back to a given class and relaunches it if the
 * list empties. popToRoot keeps the first entry, finishAll clears the list, and finishAllExcept
 * keeps instances of one class.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class ActivityStack {

    public static final ArrayList<Activity> activityStack = new ArrayList<>();

    public static void popUntil(Class<?> clazz, boolean inclusive) {
        Context topActivity = null;
        Activity activity;
        // Example: with [A, B, C], target B and inclusive false, C is finished and the list stops
        // at [A, B]; with inclusive true, B is finished too, leaving [A].
        for(int i = activityStack.size() - 1; i >= 0; --i) {
            activity = activityStack.get(i);
            if (activity != null) {
                // This ends as the lowest non-null entry visited and is used as the launch context
                // below.
                topActivity = activity;
            }
            if (clazz.isInstance(activity)) {
                if (inclusive) {
                    activityStack.remove(i);
                    activity.finish();
                }
                break;
            }
            activityStack.remove(i);
            activity.finish();
        }
        // The list can only be empty here when no match was found. clazz is then relaunched, using
        // the application context if every entry was null.
        if (activityStack.size() == 0 && !inclusive) {
            if (topActivity != null) {
                topActivity.startActivity(new Intent(topActivity, clazz));
                return;
            }
            AppGlobals.application.startActivity(new Intent(AppGlobals.application, clazz));
        }
    }

    public static void popToRoot() {
        // Pops until only the root entry remains; an empty or single-entry list is left as it is.
        while(activityStack.size() >= 2) {
            Activity activity = activityStack.get(activityStack.size() - 1);
            activityStack.remove(activityStack.size() - 1);
            activity.finish();
        }
    }

    public static void finishAll() {
        // All entries are finished first and the list is cleared afterwards, so it is not modified
        // during the for-each.
        for (Activity activity : activityStack)
            activity.finish();
        activityStack.clear();
    }

    public static void finishAllExcept(Class<?> clazz) {
        // The loop runs downward so that removing index i does not shift entries not yet visited.
        for(int i = activityStack.size() - 1; i >= 0; --i) {
            Activity activity = activityStack.get(i);
            if (!clazz.isInstance(activity)) {
                activityStack.remove(i);
                activity.finish();
            }
        }
    }

    public static int getSize() {

        return activityStack.size();
    }
}
