/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves:
 * the settings of an options picker, which the app's car picker
 * (app.insurance.listeners.CarsListCallback) sets.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    /** Told the wheel indexes when the user confirms. */
    public OnOptionsSelectListener selectListener;
    /** Index the first wheel is reset to. */
    public int firstWheelIndex;
    /** Where the picker is shown; the activity's content view when left null. */
    public ViewGroup decorView;
    /** The context (activity) the picker is built in. */
    public Context context;
    /** Title text. */
    public String title;
    /** Colour of the confirm and cancel buttons. */
    public int buttonColor = 0xFF057DFF;
    /** Colour of the title. */
    public int titleColor = 0xFF000000;
    /** Wheel text size in sp. */
    public int textSize = 18;
    /** Wheel row height as a multiple of the text size. */
    public float lineSpacing = 1.6F;
    /** Whether a tap outside the picker closes it. */
    public boolean cancelable = true;

    /** type is the picker kind, 1 for the options picker, the only kind there is here. */
    public PickerOptions(int type) {
    }
}
