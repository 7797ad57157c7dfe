/*
 * Wires LeaveDetailsActivity's view fields to its layout, makes the picture view a click target
 * that opens the preview, and reverses all of this in unbind. Only the picture has a listener, so
 * it alone is also kept in a separate field for detaching later.
 */
package com.evdenix.card.ui.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class LeaveDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the bindings as released and makes a repeated unbind
   * throw.
   */
  private LeaveDetailsActivity target;

  private View picView;

  public LeaveDetailsActivity_ViewBinding(LeaveDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveDetailsActivity_ViewBinding(final LeaveDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.leaveTime = Utils.findRequiredViewAsType(source, R.id.leaveTime, "field 'leaveTime'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.applyTime, "field 'applyTime'", TextView.class);
    target.leaveContent = Utils.findRequiredViewAsType(source, R.id.leaveContent, "field 'leaveContent'", TextView.class);
    // Found as a plain View first, so the same reference becomes both the pic field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onViewClicked'");
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", ImageView.class);
    picView = view;
    // DebouncingOnClickListener drops rapid repeat taps. The tapped view is not passed on, because
    // onViewClicked takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining lookups also fail at bind time if an id is missing or a widget has a different
    // type.
    target.picStr = Utils.findRequiredViewAsType(source, R.id.picStr, "field 'picStr'", TextView.class);
    target.leaveStart = Utils.findRequiredViewAsType(source, R.id.leaveStart, "field 'leaveStart'", TextView.class);
    target.leaveEnd = Utils.findRequiredViewAsType(source, R.id.leaveEnd, "field 'leaveEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.leaveTime = null;
    target.time = null;
    target.type = null;
    target.state = null;
    target.applyTime = null;
    target.leaveContent = null;
    target.pic = null;
    target.picStr = null;
    target.leaveStart = null;
    target.leaveEnd = null;

    // Removing the listener releases the anonymous listener's captured reference to the activity.
    picView.setOnClickListener(null);
    picView = null;
  }
}
