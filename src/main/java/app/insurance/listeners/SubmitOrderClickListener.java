/*
 * Validates the submit-order form and sends the matching order request through DialogRequest. For
 * an existing order, it asks for a renewal carrying only the order number and hands the result to
 * ContinueToPayCallback. Otherwise it builds a new order from the user id, ID number, name and the
 * selected car's product code and barcode, and PayConfirmCallback receives the entered values and
 * the car.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.CarsInfoBean;
import com.galnonex.xdz.network.body.SocoInsuranceBody;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.state.AppState;
import app.util.ViewUtils;

import java.util.regex.Pattern;

/**
 * 提交订单点击监听器
 */
public final class SubmitOrderClickListener implements View.OnClickListener {
    public final SubmitOrderActivity activity;

    public SubmitOrderClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Goes ahead only if a car is selected and it hasPolicy(). Otherwise the car's
        // policyMessage is shown as a toast; with no car the tap does nothing.
        if (activity.carInfo != null && activity.carInfo.hasPolicy()) {
            // Two forms are accepted. The first has 18 characters: a century of 18, 19 or 20-39, a
            // month of 01-12 and a day, ending in a digit or X/x. The second has 15 digits with a
            // two-digit year. A mismatch only shows the wrong_id_number toast.
            if (!Pattern.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)",
                    activity.idNumInput.getText().toString())) {
                ViewUtils.showToast(R.string.wrong_id_number);
            } else {

                if (activity.isExistingOrder) {
                    SocoInsuranceBody confirmBody = new SocoInsuranceBody();
                    confirmBody.setOrderNo(activity.orderSn);
                    new DialogRequest<>(activity, ApiClient.getService().createRenewInsuranceOrder(confirmBody), new ContinueToPayCallback(activity)).execute();

                } else {

                    // These values are read once and passed to PayConfirmCallback, so edits made
                    // while the request runs do not change what it gets.
                    final CarsInfoBean car = activity.carInfo;
                    final String userName = activity.nameInput.getText().toString();
                    final String idCard = activity.idNumInput.getText().toString();
                    final String frameNum = activity.frameNumText.getText().toString();

                    SocoInsuranceBody confirmBody = new SocoInsuranceBody();
                    // With no logged-in user, the user id is sent as an empty string rather than
                    // left out.
                    confirmBody.setAppUserId(AppState.user == null ? "" : AppState.user.getUserId() + "");
                    confirmBody.setIdCard(activity.idNumInput.getText().toString());
                    confirmBody.setProductCode(car.productCode);
                    confirmBody.setUserName(activity.nameInput.getText().toString());
                    confirmBody.setVehicleBarcode(car.vehicleBarcode);

                    new DialogRequest<>(activity, ApiClient.getService().createInsuranceOrder(confirmBody),
                            new PayConfirmCallback(activity, userName, idCard, car, frameNum
                            )).execute();
                }
            }
        } else if (activity.carInfo != null) {

            ViewUtils.showToast(activity.carInfo.policyMessage);

        }
    }
}
