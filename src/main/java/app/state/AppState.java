package app.state;

import com.baidu.mapapi.model.LatLng;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.SeBindListBean;
import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.SeUserBean;

/**
 * The session's shared state: the signed-in user, the current vehicle and browse mode.
 */
public class AppState {

    /** The user from user/get; null when signed out or browsing. */
    public static SeUserBean user;

    /** The current vehicle from user/get. */
    public static SeDeviceBean device;

    /** The current vehicle's state from device/info. */
    public static ScDeviceInfoBean deviceInfo;

    /** The current vehicle's bind record. */
    public static SeBindListBean bindBean;

    /** The current vehicle's last position, from device/info. */
    public static LatLng vehicleLatLng;

    /** Browse mode: set by the welcome screen's browse button, cleared when that screen shows again. */
    public static boolean experienceMode;
}
