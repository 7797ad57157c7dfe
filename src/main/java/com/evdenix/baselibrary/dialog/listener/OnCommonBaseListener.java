/*
 * Callback with a single confirm action, extended by the confirm listener.
 */
package com.evdenix.baselibrary.dialog.listener;

public interface OnCommonBaseListener {

    void onConfirm();
}
