/*
 * Binds LoginActivity's views. Each of the nine fields is looked up by id in a source view and
 * assigned to the activity. Seven of those views also get a debouncing click listener that
 * forwards to the activity's single onViewClicked, which tells them apart by id. The phone and pwd
 * fields get no listener. Each clickable view is also kept here so unbind can detach its listener.
 * unbind clears all fields and listeners and throws if called again.
 */
package com.evdenix.card.ui.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.card.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. null marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * The seven clickable views are stored only so unbind can remove their listeners later.
   */
  private View forgetView;

  private View loginView;

  private View usersView;

  private View privacyView;

  private View registerView;

  private View agreeView;

  private View pwdSeeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each of the seven clickable ids in turn.
    View view;
    // The two input fields are only assigned. Their text is read later by the activity's click
    // handler and login.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    // A missing id makes the lookup fail, with this description in the error. The separate cast
    // fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'onViewClicked'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    forgetView = view;
    // Debounced, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login view's clicks lead to the activity's validation and network login.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The users and privacy views both open web pages through the same activity handler.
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
    // The register view's clicks open the registration screen.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to CheckedTextView because the activity reads and sets its checked state, and flips it
    // on each click.
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", CheckedTextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same cast for the visibility toggle, whose checked state decides whether the password is
    // masked.
    view = Utils.findRequiredView(source, R.id.pwdSee, "field 'pwdSee' and method 'onViewClicked'");
    target.pwdSee = Utils.castView(view, R.id.pwdSee, "field 'pwdSee'", CheckedTextView.class);
    pwdSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, since target is cleared immediately after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.phone = null;
    target.pwd = null;
    target.forget = null;
    target.login = null;
    target.users = null;
    target.privacy = null;
    target.register = null;
    target.agree = null;
    target.pwdSee = null;

    // Removing each listener breaks the link from the view back to the activity before the stored
    // view is dropped.
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    pwdSeeView.setOnClickListener(null);
    pwdSeeView = null;
  }
}
