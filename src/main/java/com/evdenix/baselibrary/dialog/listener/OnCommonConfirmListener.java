/*
 * Adds a cancel callback for dialogs offering both confirm and cancel.
 */
package com.evdenix.baselibrary.dialog.listener;

public interface OnCommonConfirmListener extends OnCommonBaseListener {

    void onCancel();
}
