/*
 * Adapts Android's TextWatcher to one callback: the two earlier notifications are ignored, and
 * each finished edit passes its Editable to the listener given at construction.
 */
package com.evdenix.baselibrary.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands only afterTextChanged on to an OnTextWatcherListener.
 */
public class TextWatcherListener implements TextWatcher {

    private final OnTextWatcherListener listener;

    public TextWatcherListener(OnTextWatcherListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null listener turns the watcher into a no-op instead of throwing on every keystroke.
        if (listener != null) listener.afterTextChanged(s);
    }
}
