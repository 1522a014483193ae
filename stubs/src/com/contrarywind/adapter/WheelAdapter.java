/*
 * Stand-in for Android-PickerView's wheel adapter (com.contrarywind:wheelview), which no registry
 * serves: what a WheelView reads its rows from.
 */
package com.contrarywind.adapter;

/**
 * Lacks the library's indexOf.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
