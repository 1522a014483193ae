/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves:
 * the three wheels of an options picker and their item lists, which the app's car picker
 * (app.insurance.listeners.CarsListCallback) fills.
 */
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Unlike the library's WheelOptions, nothing here fills the item lists or hooks the linkage
 * listeners to the wheels; callers set these public fields and the wheel listeners themselves.
 */
public class WheelOptions<T> {
    /** First, second and third wheel. */
    public final WheelView firstWheel;
    public final WheelView secondWheel;
    public final WheelView thirdWheel;
    /** Items of the first wheel. */
    public List<T> firstItems;
    /** Items of the second wheel, one list per first-wheel item (null: no second wheel). */
    public List<List<T>> secondItems;
    /** Items of the third wheel, per first- and second-wheel item (null: no third wheel). */
    public List<List<List<T>>> thirdItems;
    /** Linkage listeners of the first and second wheel. */
    public OnItemSelectedListener firstWheelListener;
    public OnItemSelectedListener secondWheelListener;

    public WheelOptions(LinearLayout container, PickerOptions options) {
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        firstWheel = addWheel(container, options);
        secondWheel = addWheel(container, options);
        thirdWheel = addWheel(container, options);
    }

    private static WheelView addWheel(LinearLayout container, PickerOptions options) {
        WheelView wheel = new WheelView(container.getContext());
        wheel.setTextSize(options.textSize);
        wheel.setLineSpacingMultiplier(options.lineSpacing);
        container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Listener of the first wheel: shows the second-wheel list that belongs to the chosen item.
     */
    public static class Option1Listener implements OnItemSelectedListener {
        public final WheelOptions options;

        public Option1Listener(WheelOptions options) {
            this.options = options;
        }

        @Override
        public void onItemSelected(int index) {
            List<List> second = options.secondItems;
            if (second == null || index >= second.size()) return;
            options.secondWheel.setAdapter(new ArrayWheelAdapter<>(second.get(index)));
            if (options.secondWheelListener != null) options.secondWheelListener.onItemSelected(0);
        }
    }

    /**
     * Listener of the second wheel: shows the third-wheel list that belongs to the chosen pair.
     */
    public static class Option2Listener implements OnItemSelectedListener {
        public final WheelOptions options;

        public Option2Listener(WheelOptions options) {
            this.options = options;
        }

        @Override
        public void onItemSelected(int index) {
            List<List<List>> third = options.thirdItems;
            int first = options.firstWheel.getCurrentItem();
            if (third == null || first >= third.size() || index >= third.get(first).size()) return;
            options.thirdWheel.setAdapter(new ArrayWheelAdapter<>(third.get(first).get(index)));
        }
    }
}
