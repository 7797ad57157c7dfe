/*
 * Common show/hide contract implemented by the confirm and select dialogs.
 */
package com.evdenix.baselibrary.dialog.base;

public abstract class BaseDialog {

    public abstract void show();

    public abstract void hide();

}
