/*
 * Wires an EditPwdActivity to its layout. The constructor finds the title bar, both password
 * inputs and the save button under the given root and stores them in the activity's fields. It
 * also attaches a debounced listener to save that forwards each click to onViewClicked. unbind
 * undoes this once, nulling the fields and detaching the listener, and a second call throws.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

/**
 * Binds EditPwdActivity's fields to its layout and sends clicks on save to onViewClicked.
 */
public class EditPwdActivity_ViewBinding implements Unbinder {
  private EditPwdActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View saveView;

  public EditPwdActivity_ViewBinding(EditPwdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditPwdActivity_ViewBinding(final EditPwdActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", ClearEditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    // A required lookup throws if the id is absent, and the message names the field and method it
    // was meant for.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPwdActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind fail at this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.oldPwd = null;
    target.pwd = null;
    target.save = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
