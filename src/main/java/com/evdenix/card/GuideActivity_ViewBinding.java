/*
 * Connects GuideActivity's fields and the start button's click to views found under a given root,
 * and undoes this in unbind. Construction looks up every view and fails at once if one is missing
 * or has the wrong type. unbind clears the fields and the click listener and may run only once.
 */
package com.evdenix.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View startView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // With no root given, views are looked up across the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.index1 = Utils.findRequiredViewAsType(source, R.id.index1, "field 'index1'", ImageView.class);
        target.index2 = Utils.findRequiredViewAsType(source, R.id.index2, "field 'index2'", ImageView.class);
        target.index3 = Utils.findRequiredViewAsType(source, R.id.index3, "field 'index3'", ImageView.class);
        target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", LinearLayout.class);
        // start is first fetched as a plain View so the same object can be cast into the field and
        // also kept in startView, where unbind later removes its listener.
        view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
        startView = view;
        // The debouncing listener ignores a second click that arrives before the first one is
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of running
        // again on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.index1 = null;
        target.index2 = null;
        target.index3 = null;
        target.dot = null;
        target.start = null;

        startView.setOnClickListener(null);
        startView = null;
    }
}
