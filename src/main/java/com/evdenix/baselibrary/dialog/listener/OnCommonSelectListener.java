/*
 * Callbacks for a two-option picker; each receives its option's display text.
 */
package com.evdenix.baselibrary.dialog.listener;

public interface OnCommonSelectListener {

    void oneClick(String str);

    void twoClick(String str);
}
