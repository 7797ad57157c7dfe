/*
 * Binds AddClockActivity's annotated fields to views found under a root view and routes clicks on
 * the repeat row to onViewClicked. unbind clears those references and the listener.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class AddClockActivity_ViewBinding implements Unbinder {
    private AddClockActivity target;

    private View repeatView;

    public AddClockActivity_ViewBinding(AddClockActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AddClockActivity_ViewBinding(final AddClockActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field in its message, if the id is missing or the
        // view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.startHours = Utils.findRequiredViewAsType(source, R.id.startHours, "field 'startHours'", WheelView.class);
        target.startMin = Utils.findRequiredViewAsType(source, R.id.startMin, "field 'startMin'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onViewClicked'");
        target.repeat = Utils.castView(view, R.id.repeat, "field 'repeat'", MenuView.class);
        repeatView = view;
        // The debouncing listener ignores clicks that arrive again before the previous one has
        // finished, so the dialog opens only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddClockActivity target = this.target;
        // A second unbind call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.startHours = null;
        target.startMin = null;
        target.repeat = null;

        // Removing the listener drops the view's reference back to the activity.
        repeatView.setOnClickListener(null);
        repeatView = null;
    }
}
