// Small working replacement for Android-PickerView: collects the settings of a TimePickerView and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    /**
     * Made with the no-argument PickerOptions constructor, where the library's builder passes
     * PickerOptions.TYPE_PICKER_TIME.
     */
    private final PickerOptions o = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.timeSelectListener = listener;
    }

    /** Which of 年, 月, 日, 时, 分, 秒 get a wheel. */
    public TimePickerBuilder setType(boolean[] type) { o.type = type; return this; }
    public TimePickerBuilder setDate(Calendar date) { o.date = date; return this; }
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) { o.startDate = startDate; o.endDate = endDate; return this; }
    public TimePickerBuilder isDialog(boolean isDialog) { o.isDialog = isDialog; return this; }
    public TimePickerBuilder isAlphaGradient(boolean enabled) { o.isAlphaGradient = enabled; return this; }
    public TimePickerBuilder setTitleText(String text) { o.textContentTitle = text; return this; }
    public TimePickerBuilder setTitleBgColor(int color) { o.bgColorTitle = color; return this; }
    public TimePickerBuilder setTitleColor(int color) { o.textColorTitle = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { o.textColorCancel = color; return this; }
    public TimePickerBuilder setSubmitColor(int color) { o.textColorConfirm = color; return this; }
    public TimePickerBuilder setItemVisibleCount(int count) { o.itemsVisibleCount = count; return this; }
    public TimePickerBuilder setTitleSize(int size) { o.textSizeTitle = size; return this; }
    public TimePickerBuilder setContentTextSize(int size) { o.textSizeContent = size; return this; }
    public TimePickerBuilder setSubCalSize(int size) { o.textSizeSubmitCancel = size; return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float m) { o.lineSpacingMultiplier = m; return this; }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
