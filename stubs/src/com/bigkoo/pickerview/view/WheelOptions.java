/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves:
 * the three wheels of an options picker and their item lists. The members keep the one-letter
 * names the app's car picker (app.insurance.listeners.CarsListCallback) fills them by.
 */
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class WheelOptions<T> {
    /** First, second and third wheel. */
    public final WheelView a;
    public final WheelView b;
    public final WheelView c;
    /** Items of the first wheel. */
    public List<T> d;
    /** Items of the second wheel, one list per first-wheel item (null: no second wheel). */
    public List<List<T>> e;
    /** Items of the third wheel, per first- and second-wheel item (null: no third wheel). */
    public List<List<List<T>>> f;
    /** Linkage listeners of the first and second wheel. */
    public OnItemSelectedListener g;
    public OnItemSelectedListener h;

    public WheelOptions(LinearLayout container, PickerOptions options) {
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        a = addWheel(container, options);
        b = addWheel(container, options);
        c = addWheel(container, options);
    }

    private static WheelView addWheel(LinearLayout container, PickerOptions options) {
        WheelView wheel = new WheelView(container.getContext());
        wheel.setTextSize(options.i);
        wheel.setLineSpacingMultiplier(options.j);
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
            List<List> second = options.e;
            if (second == null || index >= second.size()) return;
            options.b.setAdapter(new ArrayWheelAdapter<>(second.get(index)));
            if (options.h != null) options.h.onItemSelected(0);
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
            List<List<List>> third = options.f;
            int first = options.a.getCurrentItem();
            if (third == null || first >= third.size() || index >= third.get(first).size()) return;
            options.c.setAdapter(new ArrayWheelAdapter<>(third.get(first).get(index)));
        }
    }
}
