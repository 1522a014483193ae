/*
 * Applies a device-info response to the home fragment. onSuccess saves the coordinates and the
 * bean in AppState, notifies a HomeHost context and updates the signal and battery icons. It then
 * starts a reverse geocode, whose address ReverseGeoCodeListener writes into the position view.
 * Finally it fills in the battery, range, lock state and warning banner. onFinish stops the
 * pull-to-refresh spinner.
 */
package app.home.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.model.LatLng;
import com.galnonex.lib.R;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;

import app.geocode.MapUtils;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.util.ViewUtils;

/**
 * Device info callback.
 */
public class DeviceInfoCallback extends ApiSubscriber {
  public final ScHomeFragment fragment;

  public DeviceInfoCallback(ScHomeFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Ends the refresh spinner for this request whichever way the request ended, as far as
   * ApiSubscriber calls onFinish.
   */
  @Override public void onFinish() {
    ((SwipeRefreshLayout)fragment.findCachedOrNullView(R.id.swipeRefreshLayout)).setRefreshing(false);
  }

  @Override
  public void onSuccess(Object data) {
    ScDeviceInfoBean deviceInfoData = (ScDeviceInfoBean) data; if (deviceInfoData != null) {
      AppState.vehicleLatLng = new LatLng(deviceInfoData.getLatitude(), deviceInfoData.getLongitude());
      // The host is only notified when the fragment's context implements HomeHost; otherwise the
      // data reaches only AppState and the fragment.
      AppState.deviceInfo = deviceInfoData; if (fragment.getContext() instanceof ScHomeFragment.HomeHost) {
        ((ScHomeFragment.HomeHost) fragment.getContext()).onDeviceInfoLoaded(deviceInfoData);
      }

      // Signal availability
      fragment.updateGpsSignal(deviceInfoData.getGps()); fragment.updateGsmSignal(deviceInfoData.getGsm());
      // The battery icon and the percentage text below are both taken from getNowElec.
      fragment.updateBatteryIcon(deviceInfoData.getNowElec());

      // Reverse-geocode the coordinates
      MapUtils.reverseGeocode(deviceInfoData.getLatitude(), deviceInfoData.getLongitude(), new ReverseGeoCodeListener(this));
      // A power status of 0 counts as powered on; any other value counts as off.
      fragment.powerOn = deviceInfoData.getPowerStatus() == 0;

      // Remaining battery
      ((TextView) fragment.findCachedOrNullView(com.galnonex.xdz.R.id.textView_batteryPercent)).setText(String.valueOf(deviceInfoData.getNowElec()));

      // Driving range
      ((TextView) fragment.findCachedOrNullView(com.galnonex.xdz.R.id.textView_distance)).setText(String.valueOf(deviceInfoData.getEndurance()));
      // Powered on shows the locked state, and off shows the unlocked state.
      if (fragment.powerOn) {
        fragment.showLockedState();
      } else {
        fragment.showUnlockedState();
      }

      // Alarm prompt warning prompt
      if (!fragment.simWarningShown) {
        // This whole banner block is skipped while simWarningShown is true, which leaves these
        // views as they are.
        View warning = fragment.findCachedView(com.galnonex.xdz.R.id.relativeLayout_warning);
        // Any non-zero status fades the warning banner in; status 0 fades it out.
        if (deviceInfoData.getStatus() != 0) {
          ViewUtils.fadeIn(warning);
        } else {
          ViewUtils.fadeOut(warning);
        } TextView tvTitle = fragment.findCachedView(com.galnonex.xdz.R.id.textView_warningTitle);
        // A null or empty title sets empty text and hides the title view.
        tvTitle.setText(TextUtils.isEmpty(deviceInfoData.getTitle()) ? "" : deviceInfoData.getTitle());
        tvTitle.setVisibility(TextUtils.isEmpty(deviceInfoData.getTitle()) ? View.GONE : View.VISIBLE);

        // The activate view is hidden every time this block runs.
        fragment.findCachedView(com.galnonex.xdz.R.id.textView_active).setVisibility(View.GONE);

        ((TextView) fragment.findCachedOrNullView(com.galnonex.xdz.R.id.textView_warningMessage)).setText(deviceInfoData.getStatusDesc());
      }
    }
  }
}
