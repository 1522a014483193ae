package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.state.AppState;
import app.util.HandlerHolder;

import java.util.Objects;

public final class DiagnoseCheckupScheduler implements Runnable {
    public final ScDiagnoseActivity activity;

    public DiagnoseCheckupScheduler(ScDiagnoseActivity scDiagnoseActivity) {
        this.activity = scDiagnoseActivity;
    }

    @Override
    public final void run() {
        ScDiagnoseActivity scDiagnoseActivity = this.activity;
        Objects.requireNonNull(scDiagnoseActivity);
        // In both branches, scrolling starts after 1000 ms.
        HandlerHolder.mainHandler.postDelayed(new DiagnoseScrollRunnable(scDiagnoseActivity), 1000L);
        // In browse mode, steps run at 4000 ms and 7000 ms on the main thread. Otherwise the
        // checkup is sent from the worker handler at 2000 ms and pendingRunnable runs at 30000 ms.
        if (AppState.experienceMode) {
            HandlerHolder.mainHandler.postDelayed(new DiagnoseDelayTask(scDiagnoseActivity), 4000L);
            HandlerHolder.mainHandler.postDelayed(new DiagnoseTaskRunnable(scDiagnoseActivity), 7000L);
            return;
        }
        HandlerHolder.workerHandler.postDelayed(VehicleCheckupSender.INSTANCE, 2000L);
        HandlerHolder.mainHandler.postDelayed(scDiagnoseActivity.pendingRunnable, 30000L);
    }
}
