/*
 * Binds the update screen's text, progress and layout fields to views by id and routes taps on
 * update and close to the activity's onViewClicked, which switches on the view id. Every lookup is
 * required, so a missing id fails at construction. unbind nulls all seven fields and detaches both
 * listeners, and it throws if called a second time.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.card.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Kept only so unbind can detach the update button's listener.
   */
  private View updateClickView;

  /**
   * Kept only so unbind can detach the close button's listener.
   */
  private View closeClickView;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    target.androidContent = Utils.findRequiredViewAsType(source, R.id.android_content, "field 'androidContent'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    View view;
    // The description string names the field and the method, and it appears in the error raised
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.pbTv = Utils.findRequiredViewAsType(source, R.id.pbTv, "field 'pbTv'", TextView.class);
    target.downLayout = Utils.findRequiredViewAsType(source, R.id.downLayout, "field 'downLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // A null target means unbind already ran, so repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.androidContent = null;
    target.content = null;
    target.update = null;
    target.close = null;
    target.pb = null;
    target.pbTv = null;
    target.downLayout = null;

    // Clearing the listeners drops the captured target, so the views no longer reference the
    // activity.
    updateClickView.setOnClickListener(null);
    updateClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
