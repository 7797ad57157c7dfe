// Small working replacement for Android-PickerView: told the new centre index when a WheelView turns.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
