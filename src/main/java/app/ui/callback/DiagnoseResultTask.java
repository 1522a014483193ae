/*
 * Handles a diagnose reply from the vehicle socket for the diagnose activity. A reply whose status
 * is not 200 is parsed as a checkup result, and its four lists fill the battery, control, power
 * and instrument item views. The progress ring then finishes and a follow-up task is scheduled. A
 * reply that parses to nothing shows its message and resets the screen. A 200 reply instead
 * finishes the ring more slowly and moves the electric item view to its next diagnose step.
 */
package app.ui.callback;

import com.google.gson.Gson;
import com.galnonex.xdz.activity.ScDiagnoseActivity;
import com.galnonex.xdz.network.bean.SeVehicleCheckupBean;
import com.galnonex.xdz.network.socket.SeSocketResponseBean;

import java.util.Objects;

import app.util.HandlerHolder;
import app.util.ViewUtils;

public final class DiagnoseResultTask implements Runnable {
    public final ScDiagnoseActivity activity;
    public final SeSocketResponseBean response;

    public DiagnoseResultTask(ScDiagnoseActivity scDiagnoseActivity, SeSocketResponseBean seSocketResponseBean) {
        this.activity = scDiagnoseActivity;
        this.response = seSocketResponseBean;
    }

    @Override
    public final void run() {
        SeVehicleCheckupBean checkup;
        ScDiagnoseActivity scDiagnoseActivity = this.activity;
        SeSocketResponseBean seSocketResponseBean = this.response;
        Objects.requireNonNull(scDiagnoseActivity);
        if (seSocketResponseBean.getStatus() != 200) {
            checkup = new Gson().fromJson(seSocketResponseBean.getData(), SeVehicleCheckupBean.class);
            if (checkup != null) {
                scDiagnoseActivity.bindItems(checkup.getBatteryList(), scDiagnoseActivity.electricItemView);
                scDiagnoseActivity.bindItems(checkup.getControlList(), scDiagnoseActivity.ecuItemView);
                scDiagnoseActivity.bindItems(checkup.getDynamicalList(), scDiagnoseActivity.powerItemView);
                scDiagnoseActivity.bindItems(checkup.getViewList(), scDiagnoseActivity.instrumentItemView);
                scDiagnoseActivity.circleProgress.animateProgress(100, 3000L);
                // The 3000 ms delay matches the progress animation above, so the follow-up runs as
                // the ring reaches 100.
                HandlerHolder.mainHandler.postDelayed(new DiagnoseRetryRunnable(scDiagnoseActivity), 3000L);
                return;
            }
            ViewUtils.showToast(seSocketResponseBean.getMessage());
            scDiagnoseActivity.prepareDiagnose();
            return;
        }
        scDiagnoseActivity.circleProgress.animateProgress(100, 4000L);
        scDiagnoseActivity.electricItemView.advanceDiagnose();
    }
}
