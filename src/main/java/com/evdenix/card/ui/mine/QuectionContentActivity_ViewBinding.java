/*
 * Assigns QuectionContentActivity's title, web and name fields from views found by id under the
 * given root. unbind sets them to null and clears target, so a second call throws
 * IllegalStateException.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class QuectionContentActivity_ViewBinding implements Unbinder {
  private QuectionContentActivity target;

  @UiThread
  public QuectionContentActivity_ViewBinding(QuectionContentActivity target) {
    // Uses the decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuectionContentActivity_ViewBinding(QuectionContentActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // Fails if the view with this id is missing or is not a WebView.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuectionContentActivity target = this.target;
    // A null target here means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.web = null;
    target.name = null;
  }
}
