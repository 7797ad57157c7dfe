/*
 * Connects AddWhiteNameActivity to its layout through ButterKnife. The constructor looks up the
 * title, name, phone and relation views, writes them into the activity's fields, and sends
 * relation-row clicks to onViewClicked through a debouncing listener. unbind reverses this and may
 * run only once.
 */
package com.evdenix.card.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

/**
 * Binds AddWhiteNameActivity's fields and sends clicks on the relation row to onViewClicked.
 */
public class AddWhiteNameActivity_ViewBinding implements Unbinder {
  private AddWhiteNameActivity target;

  private View relationView;

  public AddWhiteNameActivity_ViewBinding(AddWhiteNameActivity target) {
    // The activity's decor view is the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddWhiteNameActivity_ViewBinding(final AddWhiteNameActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ClearEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    // The relation view is looked up untyped first because it serves both a field and a click
    // method; a missing id throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.relation, "field 'relation' and method 'onViewClicked'");
    target.relation = Utils.castView(view, R.id.relation, "field 'relation'", MenuView.class);
    // Kept so that unbind can remove the click listener.
    relationView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main looper has run once,
    // so a fast double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddWhiteNameActivity target = this.target;
    // target is set to null just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.phone = null;
    target.relation = null;

    relationView.setOnClickListener(null);
    relationView = null;
  }
}
