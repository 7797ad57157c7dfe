/*
 * An AppCompatEditText with no behaviour of its own; the three constructors only pass their
 * arguments up, so it can be created from XML (context plus attributes, optional style) or from
 * code.
 */
package com.evdenix.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框 (screens use it as a plain EditText).
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
