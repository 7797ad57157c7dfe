/*
 * Binds MainActivity's tab layout and content container to their views under a root, which by
 * default is the activity's window. unbind clears both fields. A missing or wrongly typed view
 * makes binding fail at once, and unbind throws if it is called a second time.
 */
package com.evdenix.card;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.evdenix.baselibrary.view.WindowInsetsFrameLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", CommonTabLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WindowInsetsFrameLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl = null;
        target.content = null;
    }
}
