/*
 * Fills AlarmClockActivity's title, list and refresh fields from its layout, searching the
 * activity's decor view when only the activity is given. A missing or mistyped id makes the
 * constructor fail. unbind clears those fields and may run only once.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AlarmClockActivity_ViewBinding implements Unbinder {

    private AlarmClockActivity target;

    public AlarmClockActivity_ViewBinding(AlarmClockActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AlarmClockActivity_ViewBinding(AlarmClockActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AlarmClockActivity alarmClockActivity = target;
        // A null target marks an earlier unbind, so a repeat call throws.
        if (alarmClockActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            alarmClockActivity.title = null;
            alarmClockActivity.list = null;
            alarmClockActivity.refresh = null;
        }
    }
}
