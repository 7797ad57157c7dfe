/*
 * Connects HomeFragment's fields to the views of an inflated layout and sends clicks on eleven
 * views to the fragment's single onViewClicked(View) method. The constructor looks up each view by
 * its R.id in source and stores it in the matching target field. For each clickable view it also
 * keeps the View in a private field and attaches a debouncing listener. unbind() undoes this by
 * clearing the fragment's view fields and detaching and dropping every listener, and it may run
 * only once per binding.
 */
package com.evdenix.card.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evdenix.card.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind() sets this to null, which makes a second unbind()
     * fail.
     */
    private HomeFragment target;

    /**
     * Views kept only so unbind() can remove the click listeners set on them; the fragment's own
     * fields are cleared separately.
     */
    private View msgView;
    private View mapTypeView;
    private View mapListoryView;
    private View settingView;
    private View callView;
    private View attdanceView;
    private View leaveView;
    private View naviView;
    private View locationView;
    private View healthView;
    private View headView;

    /**
     * source must be the root of the inflated layout holding every id used here. If a required id
     * cannot be found, or a view has the wrong class, the Utils lookups throw with the quoted
     * description, so binding fails at once instead of leaving a null field.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The map is bound as a field only and gets no click listener.
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        View view;
        // Clickable views are first looked up untyped, so the same View can be cast into the
        // fragment's field and also kept for unbind().
        view = Utils.findRequiredView(source, R.id.msg, "field 'msg' and method 'onViewClicked'");
        target.msg = Utils.castView(view, R.id.msg, "field 'msg'", TextView.class);
        msgView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
        // re-enable step posted by the previous click, so a quick double tap calls onViewClicked
        // once. Every listener calls the same method, which has to tell the views apart by
        // v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mapType, "field 'mapType' and method 'onViewClicked'");
        target.mapType = Utils.castView(view, R.id.mapType, "field 'mapType'", TextView.class);
        mapTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mapListory, "field 'mapListory' and method 'onViewClicked'");
        target.mapListory = Utils.castView(view, R.id.mapListory, "field 'mapListory'", TextView.class);
        mapListoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
        target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These seven views are display-only. They use typed lookups with no listener, so no
        // private View field is kept for them.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.state4g = Utils.findRequiredViewAsType(source, R.id.state4g, "field 'state4g'", ImageView.class);
        target.stateElect = Utils.findRequiredViewAsType(source, R.id.stateElect, "field 'stateElect'", ImageView.class);
        target.refreshTime = Utils.findRequiredViewAsType(source, R.id.refreshTime, "field 'refreshTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
        target.call = Utils.castView(view, R.id.call, "field 'call'", TextView.class);
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.attdance, "field 'attdance' and method 'onViewClicked'");
        target.attdance = Utils.castView(view, R.id.attdance, "field 'attdance'", TextView.class);
        attdanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.leave, "field 'leave' and method 'onViewClicked'");
        target.leave = Utils.castView(view, R.id.leave, "field 'leave'", TextView.class);
        leaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navi, "field 'navi' and method 'onViewClicked'");
        target.navi = Utils.castView(view, R.id.navi, "field 'navi'", TextView.class);
        naviView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
        target.location = Utils.castView(view, R.id.location, "field 'location'", TextView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // stateImg is display-only as well, bound between the clickable location and health views.
        target.stateImg = Utils.findRequiredViewAsType(source, R.id.stateImg, "field 'stateImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.health, "field 'health' and method 'onViewClicked'");
        target.health = Utils.castView(view, R.id.health, "field 'health'", TextView.class);
        healthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The head view is bound for clicks only and the fragment has no field for it, so unbind()
        // just detaches its listener.
        view = Utils.findRequiredView(source, R.id.head, "method 'onViewClicked'");
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local and nulling this.target before clearing anything means a
        // repeated call hits the IllegalStateException instead of touching views again.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing the fragment's view fields removes its references to this layout's views, so
        // they can be freed when the layout goes away while the fragment object stays.
        target.map = null;
        target.msg = null;
        target.mapType = null;
        target.mapListory = null;
        target.setting = null;
        target.headImg = null;
        target.name = null;
        target.state = null;
        target.address = null;
        target.state4g = null;
        target.stateElect = null;
        target.refreshTime = null;
        target.call = null;
        target.attdance = null;
        target.leave = null;
        target.navi = null;
        target.location = null;
        target.stateImg = null;
        target.health = null;

        // Each listener holds the fragment through the anonymous class. The listener is removed
        // before its View field is nulled, because that field is the only handle to the view that
        // this class keeps.
        msgView.setOnClickListener(null);
        msgView = null;
        mapTypeView.setOnClickListener(null);
        mapTypeView = null;
        mapListoryView.setOnClickListener(null);
        mapListoryView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        callView.setOnClickListener(null);
        callView = null;
        attdanceView.setOnClickListener(null);
        attdanceView = null;
        leaveView.setOnClickListener(null);
        leaveView = null;
        naviView.setOnClickListener(null);
        naviView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        healthView.setOnClickListener(null);
        healthView = null;
        headView.setOnClickListener(null);
        headView = null;
    }
}
