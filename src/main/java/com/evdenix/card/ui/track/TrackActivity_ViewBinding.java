/*
 * Connects TrackActivity's view fields and click handling to its layout. The constructor finds
 * each required view by id under a root view, casts it to the field type and assigns it. It
 * attaches a DebouncingOnClickListener to mapType, play and multiple, and each listener forwards
 * the clicked view to target.onViewClicked. unbind nulls every field and removes those three
 * listeners, and a second call throws.
 */
package com.evdenix.card.ui.track;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class TrackActivity_ViewBinding implements Unbinder {
    private TrackActivity target;

    /**
     * References to the clickable views are kept here because target's fields are cleared in
     * unbind, and these are still needed to remove the listeners.
     */
    private View mapTypeClickView;
    private View playClickView;
    private View multipleClickView;

    public TrackActivity_ViewBinding(TrackActivity target) {
        // With no root given, the window's decor view is searched, so every view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public TrackActivity_ViewBinding(final TrackActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        // Clickable views are found as plain View first, so the error message can name both the
        // field and onViewClicked. They are cast to the field type afterwards.
        View mapType = Utils.findRequiredView(source, R.id.mapType, "field 'mapType' and method 'onViewClicked'");
        target.mapType = Utils.castView(mapType, R.id.mapType, "field 'mapType'", TextView.class);
        mapTypeClickView = mapType;
        // Clicks pass through DebouncingOnClickListener before doClick sends the view to
        // onViewClicked, where the view id selects the branch.
        mapType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View play = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
        target.play = Utils.castView(play, R.id.play, "field 'play'", LinearLayout.class);
        playClickView = play;
        play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View multiple = Utils.findRequiredView(source, R.id.multiple, "field 'multiple' and method 'onViewClicked'");
        target.multiple = Utils.castView(multiple, R.id.multiple, "field 'multiple'", TextView.class);
        multipleClickView = multiple;
        multiple.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are found and cast in one step. If any id is missing from
        // the layout or has the wrong type, construction fails and names the field.
        target.naviStart = Utils.findRequiredViewAsType(source, R.id.naviStart, "field 'naviStart'", ImageView.class);
        target.startAddress = Utils.findRequiredViewAsType(source, R.id.startAddress, "field 'startAddress'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
        target.naviEnd = Utils.findRequiredViewAsType(source, R.id.naviEnd, "field 'naviEnd'", ImageView.class);
        target.endAddress = Utils.findRequiredViewAsType(source, R.id.endAddress, "field 'endAddress'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
        target.playCheck = Utils.findRequiredViewAsType(source, R.id.playCheck, "field 'playCheck'", CheckedTextView.class);
    }

    @Override
    public void unbind() {
        TrackActivity target = this.target;
        // target is nulled on the first call, so this check makes a second unbind throw instead of
        // failing later on the listener views that have already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.map = null;
        target.mapType = null;
        target.play = null;
        target.multiple = null;
        target.naviStart = null;
        target.startAddress = null;
        target.startTime = null;
        target.naviEnd = null;
        target.endAddress = null;
        target.endTime = null;
        target.infoLayout = null;
        target.playCheck = null;

        // Each listener refers to target, so it is removed and the reference dropped to keep the
        // views from holding on to the activity.
        mapTypeClickView.setOnClickListener(null);
        mapTypeClickView = null;
        playClickView.setOnClickListener(null);
        playClickView = null;
        multipleClickView.setOnClickListener(null);
        multipleClickView = null;
    }
}
