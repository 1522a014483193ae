/*
 * Receives the reverse geocode result requested by DeviceInfoCallback and shows the address in the
 * home fragment's position view; forward geocode results are ignored.
 */
package app.home.callback;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galnonex.xdz.R;

/**
 * Geocode callback.
 */
public class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {

  public final DeviceInfoCallback owner;

  public ReverseGeoCodeListener(DeviceInfoCallback owner) { this.owner = owner; }

  @Override
  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    // A null result leaves address null. A null or empty address shows the
    // no_positioning_data_available string instead. The address is stored on the fragment in every
    // case.
    owner.fragment.address = reverseGeoCodeResult == null ? null : reverseGeoCodeResult.getAddress(); ((TextView) owner.fragment.findCachedOrNullView(R.id.textView_position)).setText(TextUtils.isEmpty(owner.fragment.address) ? owner.fragment.getString(R.string.no_positioning_data_available) : owner.fragment.address);
  }

  @Override
  public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}
}
