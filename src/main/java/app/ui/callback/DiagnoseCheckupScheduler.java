/*
 * A Runnable that sets up the diagnosis screen's timed sequence by posting delayed tasks onto the
 * shared handlers, choosing a scripted run in browse mode or a real vehicle checkup otherwise.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.state.AppState;
import app.util.HandlerHolder;

public final class DiagnoseCheckupScheduler implements Runnable {
    /**
     * Passed to each posted task so they all act on this screen.
     */
    public final ScDiagnoseActivity activity;

    public DiagnoseCheckupScheduler(ScDiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // In both branches, scrolling starts after 1000 ms.
        HandlerHolder.mainHandler.postDelayed(new DiagnoseScrollRunnable(activity), 1000L);
        // In browse mode, steps run at 4000 ms and 7000 ms on the main thread. Otherwise the
        // checkup is sent from the worker handler at 2000 ms and pendingRunnable runs at 30000 ms.
        if (AppState.experienceMode) {
            HandlerHolder.mainHandler.postDelayed(new DiagnoseDelayTask(activity), 4000L);
            HandlerHolder.mainHandler.postDelayed(new DiagnoseTaskRunnable(activity), 7000L);
            // Returning here keeps browse mode from also sending a real checkup.
            return;
        }
        HandlerHolder.workerHandler.postDelayed(VehicleCheckupSender.INSTANCE, 2000L);
        // All delays count from when run executes, not from one another.
        HandlerHolder.mainHandler.postDelayed(activity.pendingRunnable, 30000L);
    }
}
