/*
 * Loads the user's car list from the API into the submit-order screen's car picker and picks a
 * default car. show and dismiss keep a pending-request count in the activity's selectedType, so
 * the shared loading dialog closes only after the last request ends. The picker is built on the
 * first successful load and reused, and each later load replaces its first-wheel items. The car
 * whose deviceNo matches the current device is chosen if there is one; otherwise the first car is
 * chosen.
 */
package app.insurance.listeners;

import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.contrarywind.view.WheelView;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.CarsInfoBean;

import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * API 订阅器，用于处理车辆列表结果
 */
public class CarsListCallback extends ApiSubscriber {
    public final SubmitOrderActivity activity;

    public CarsListCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        // Decrement, then compare: with two requests in flight, the first dismiss takes the count
        // from 2 to 1 and the dialog stays open; the second takes it to 0 and closes it. Using <=
        // 0 also closes the dialog if dismiss runs more times than show.
        if (--activity.selectedType <= 0) {
            DialogUtils.dismissSafely(activity.loadingDialog);
        }
    }

    @Override
    public void show() {
        // The request is counted before the dialog shows, so the matching dismiss can tell whether
        // other requests are still pending.
        ++activity.selectedType;
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(Object data) {
        List<CarsInfoBean> result = (List<CarsInfoBean>)data;
        // A null list leaves the picker and the selected car as they were.
        if (null == result) {
            return;
        }
        // Created only once per activity; the CarSelectListener built here keeps the list from
        // this first successful load.
        if (null == activity.carPicker) {
            CarSelectListener selectListener = new CarSelectListener(this.activity, result);
            PickerOptions options = new PickerOptions(1);
            options.context = this.activity;
            options.selectListener = selectListener;
            options.cancelable = false;
            options.title = "车辆选择";
            options.titleColor = Color.BLACK;
            options.buttonColor = Color.RED;
            options.textSize = 20;
            options.lineSpacing = 2.2F;
            activity.carPicker = new OptionsPickerView<>(options);
        }
        // An empty list still creates the picker, but no wheel is filled and no car is selected.
        if (result.size() > 0) {
            final List<String> carTypes = new ArrayList<>();
            for (CarsInfoBean car : result) {
                // Each wheel label is the car's carTypeCode, in the same order as result.
                carTypes.add(car.carTypeCode);
            }
            // 将车型列表填入第一个滚轮，其余滚轮清空
            OptionsPickerView picker = activity.carPicker;
            WheelOptions wheelOptions = picker.wheelOptions;
            wheelOptions.firstItems = carTypes;
            // Both the second and third items are cleared here, so the two branches below never
            // run, and the second and third wheels end up GONE.
            wheelOptions.secondItems = null;
            wheelOptions.thirdItems = null;
            // A fresh adapter and index 0 put the new list's first type at the top, even when the
            // picker is being reused.
            wheelOptions.firstWheel.setAdapter(new ArrayWheelAdapter<>(carTypes));
            wheelOptions.firstWheel.setCurrentItem(0);
            List secondItems = wheelOptions.secondItems;
            if (secondItems != null) {
                wheelOptions.secondWheel.setAdapter(new ArrayWheelAdapter<>((List) secondItems.get(0)));
            }
            WheelView secondWheel = wheelOptions.secondWheel;
            secondWheel.setCurrentItem(secondWheel.getCurrentItem());
            List thirdItems = wheelOptions.thirdItems;
            if (thirdItems != null) {
                wheelOptions.thirdWheel.setAdapter(new ArrayWheelAdapter<>((List) ((List) thirdItems.get(0)).get(0)));
            }
            WheelView thirdWheel = wheelOptions.thirdWheel;
            thirdWheel.setCurrentItem(thirdWheel.getCurrentItem());
            wheelOptions.firstWheel.setIsOptions(true);
            wheelOptions.secondWheel.setIsOptions(true);
            wheelOptions.thirdWheel.setIsOptions(true);
            if (wheelOptions.secondItems == null) {
                wheelOptions.secondWheel.setVisibility(View.GONE);
            } else {
                wheelOptions.secondWheel.setVisibility(View.VISIBLE);
            }
            if (wheelOptions.thirdItems == null) {
                wheelOptions.thirdWheel.setVisibility(View.GONE);
            } else {
                wheelOptions.thirdWheel.setVisibility(View.VISIBLE);
            }
            // The first-wheel listener is both stored and attached to the first wheel; the
            // second-wheel listener is only stored on wheelOptions.
            WheelOptions.Option1Listener firstListener = new WheelOptions.Option1Listener(wheelOptions);
            wheelOptions.firstWheelListener = firstListener;
            wheelOptions.secondWheelListener = new WheelOptions.Option2Listener(wheelOptions);
            wheelOptions.firstWheel.setOnItemSelectedListener(firstListener);
            picker.resetFirstWheel();

            // Prefers the car bound to the current device: the first car whose deviceNo equals
            // AppState.device's number goes to setCarInfo and the search stops. Cars with a null
            // deviceNo never match, and with no current device the loop is skipped.
            boolean deviceCarExist = false;
            if (null != AppState.device) {
                for (CarsInfoBean car : result) {
                    if (null != car.deviceNo && car.deviceNo.equals(AppState.device.getDeviceNo())) {
                        deviceCarExist = true;
                        activity.setCarInfo(car);
                        break;
                    }
                }
            }
            if (!deviceCarExist) {
                // 未找到当前设备的车辆时选中第一项
                OptionsPickerView resetPicker = activity.carPicker;
                // The index is set before resetFirstWheel, so the wheel's visible first item and
                // the car passed to setCarInfo are both result's first entry. For example, with
                // [A, B] and neither car bound to the device, A is shown and chosen.
                resetPicker.options.firstWheelIndex = 0;
                resetPicker.resetFirstWheel();
                activity.setCarInfo(result.get(0));
            }
        }
    }
}
