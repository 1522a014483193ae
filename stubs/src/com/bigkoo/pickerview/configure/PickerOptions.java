/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves:
 * the settings of an options picker. The members keep the one-letter names the app's car picker
 * (app.insurance.listeners.CarsListCallback) sets them by.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    /** Told the wheel indexes when the user confirms. */
    public OnOptionsSelectListener a;
    /** Index the first wheel is reset to. */
    public int b;
    /** Where the picker is shown; the activity's content view when left null. */
    public ViewGroup d;
    /** The context (activity) the picker is built in. */
    public Context e;
    /** Title text. */
    public String f;
    /** Colour of the confirm and cancel buttons. */
    public int g = 0xFF057DFF;
    /** Colour of the title. */
    public int h = 0xFF000000;
    /** Wheel text size in sp. */
    public int i = 18;
    /** Wheel row height as a multiple of the text size. */
    public float j = 1.6F;
    /** Whether a tap outside the picker closes it. */
    public boolean k = true;

    /** type is the picker kind, 1 for the options picker, the only kind there is here. */
    public PickerOptions(int type) {
    }
}
