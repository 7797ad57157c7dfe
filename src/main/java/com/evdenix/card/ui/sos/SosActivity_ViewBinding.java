/*
 * Fills SosActivity's title, map and address fields with the views that have those ids under a
 * root view, and clears them again in unbind. Utils.findRequiredViewAsType fails with the quoted
 * field name if a view is missing or of the wrong type.
 */
package com.evdenix.card.ui.sos;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class SosActivity_ViewBinding implements Unbinder {
    private SosActivity target;

    public SosActivity_ViewBinding(SosActivity target) {
        // With no root given, the window's decor view is searched, so the whole activity layout is
        // covered.
        this(target, target.getWindow().getDecorView());
    }

    public SosActivity_ViewBinding(SosActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    }

    @Override
    public void unbind() {
        SosActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.map = null;
        target.address = null;
    }
}
