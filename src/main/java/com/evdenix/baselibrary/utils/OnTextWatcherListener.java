/*
 * Callback interface with one method that receives the edited text after it changes.
 */
package com.evdenix.baselibrary.utils;

import android.text.Editable;

/**
 * 文本变化监听
 */
public interface OnTextWatcherListener {
    void afterTextChanged(Editable s);
}
