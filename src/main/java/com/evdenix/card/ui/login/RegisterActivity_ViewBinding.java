/*
 * Binds the register screen's views into the fields of a RegisterActivity and sends clicks on five
 * of them to its single onViewClicked handler, then undoes all of it in unbind. The constructor
 * looks each view up by id under a source view and writes it into the target's fields. For the
 * clickable views it also keeps its own reference, so the listener can be removed later.
 * Construction and unbind run on the UI thread, and unbind may be called only once per binding.
 */
package com.evdenix.card.ui.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * The clickable views are held here as well as in the target's fields, because unbind nulls
   * those fields before it clears the listeners through these references.
   */
  private View getCodeView;

  private View registerView;

  private View usersView;

  private View privacyView;

  private View agreeView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
    // findRequiredView throws if the id is missing, naming both the field and the method in the
    // message; castView then checks the type. register, users, privacy and agree follow the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // dispatched, so a quick double tap reaches onViewClicked once. All five listeners call the
    // same method with the clicked view, so one handler serves every button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.users, "field 'users' and method 'onViewClicked'");
    target.users = Utils.castView(view, R.id.users, "field 'users'", TextView.class);
    usersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    // agree is cast to CheckedTextView rather than TextView, so the layout's agree view must be of
    // that type or castView throws.
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", CheckedTextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.pwd = null;
    target.register = null;
    target.users = null;
    target.privacy = null;
    target.agree = null;

    // Clearing each listener drops the anonymous listeners that capture target, so the views no
    // longer hold the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
