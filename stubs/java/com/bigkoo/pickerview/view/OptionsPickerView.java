// Small working replacement for Android-PickerView: a picker dialog listing one level of options; on
// 确定 the listener gets onOptionsSelect(row, 0, 0, the 确定 view). getWheel() is the options' wheel.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final WheelView wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    public void setPicker(List<?> optionsItems) {
        final List<?> items = optionsItems == null ? new ArrayList<>() : optionsItems;
        wheel.setAdapter(new WheelAdapter<Object>() {
            @Override
            public int getItemsCount() { return items.size(); }

            @Override
            public Object getItem(int index) { return items.get(index); }
        });
        wheel.setCurrentItem(0);
    }

    public WheelView getWheel() { return wheel; }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null)
            options.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, getSubmitButton());
    }
}
