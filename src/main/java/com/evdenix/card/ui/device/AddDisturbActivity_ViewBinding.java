/*
 * Connects AddDisturbActivity's annotated fields to views in its layout and routes taps on the
 * repeat row to onViewClicked. The one-argument constructor searches the activity's decor view,
 * while the two-argument one searches any given root. Each lookup fails when the id is absent or
 * the view has the wrong type. unbind reverses all of this and may run only once.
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

public class AddDisturbActivity_ViewBinding implements Unbinder {

    private AddDisturbActivity target;
    /**
     * Kept so unbind can remove the click listener after the activity's repeat field has been
     * nulled.
     */
    private View repeatView;

    public AddDisturbActivity_ViewBinding(AddDisturbActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddDisturbActivity_ViewBinding(AddDisturbActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.startHours = Utils.findRequiredViewAsType(source, R.id.startHours, "field 'startHours'", WheelView.class);
        target.startMin = Utils.findRequiredViewAsType(source, R.id.startMin, "field 'startMin'", WheelView.class);
        target.endHours = Utils.findRequiredViewAsType(source, R.id.endHours, "field 'endHours'", WheelView.class);
        target.endMin = Utils.findRequiredViewAsType(source, R.id.endMin, "field 'endMin'", WheelView.class);
        View view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onViewClicked'");
        target.repeat = Utils.castView(view, R.id.repeat, "field 'repeat'", MenuView.class);
        repeatView = view;
        // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the
        // main thread, so a burst of taps calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddDisturbActivity addDisturbActivity = target;
        // A second call throws, because the first call nulled target.
        if (addDisturbActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            addDisturbActivity.title = null;
            addDisturbActivity.startHours = null;
            addDisturbActivity.startMin = null;
            addDisturbActivity.endHours = null;
            addDisturbActivity.endMin = null;
            addDisturbActivity.repeat = null;
            repeatView.setOnClickListener(null);
            repeatView = null;
        }
    }
}
