// Small working replacement for Android-PickerView: the settings a builder collects for its picker dialog.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Every wheel type defaults to shown here, where the library shows only year, month and day by
 * default.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    // 年, 月, 日, 时, 分, 秒
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date, startDate, endDate;
    public boolean isDialog, isAlphaGradient;
    public String textContentTitle = "", textContentConfirm = "确定", textContentCancel = "取消";
    public int textSizeTitle = 18, textSizeSubmitCancel = 17, textSizeContent = 18;
    public int itemsVisibleCount = 5;
    public float lineSpacingMultiplier = 1.6f;
    public int bgColorTitle = 0xFFF5F5F5, textColorTitle = 0xFF000000, textColorConfirm = 0xFF057DFF,
            textColorCancel = 0xFF057DFF, dividerColor = 0xFFD5D5D5, textColorCenter = 0xFF2A2A2A,
            textColorOut = 0xFFA8A8A8;
}
