/*
 * Binds the student info screen's view fields to views found by resource id and sends taps on the
 * name row and the head layout to the activity's onViewClicked handler. Every lookup is required,
 * so the activity's content must be set before the constructor runs, or construction fails on the
 * first missing id. unbind reverses the work by nulling every bound field and detaching both click
 * listeners. It may run once only, because a second call throws.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class StudentInfoActivity_ViewBinding implements Unbinder {
  private StudentInfoActivity target;

  /**
   * Kept only so unbind can remove the listener set on the name view.
   */
  private View nameClickView;

  /**
   * Kept only so unbind can remove the listener set on the head layout.
   */
  private View headLayoutClickView;

  @UiThread
  public StudentInfoActivity_ViewBinding(StudentInfoActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentInfoActivity_ViewBinding(final StudentInfoActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    View view;
    // The view is fetched once and then cast, because the same instance is both the typed field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", MenuView.class);
    nameClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, and the passed view lets onViewClicked tell
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.imei = Utils.findRequiredViewAsType(source, R.id.imei, "field 'imei'", MenuView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    headLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", MenuView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", MenuView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", MenuView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", MenuView.class);
    target.classStr = Utils.findRequiredViewAsType(source, R.id.classStr, "field 'classStr'", MenuView.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'phone1'", MenuView.class);
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'phone2'", MenuView.class);
    target.phone3 = Utils.findRequiredViewAsType(source, R.id.phone3, "field 'phone3'", MenuView.class);
    target.phone4 = Utils.findRequiredViewAsType(source, R.id.phone4, "field 'phone4'", MenuView.class);
    target.phone0 = Utils.findRequiredViewAsType(source, R.id.phone0, "field 'phone0'", MenuView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoActivity target = this.target;
    // this.target doubles as the bound flag: it is non-null only between construction and the
    // first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.imei = null;
    target.head = null;
    target.headLayout = null;
    target.male = null;
    target.birthday = null;
    target.school = null;
    target.grade = null;
    target.classStr = null;
    target.phone1 = null;
    target.phone2 = null;
    target.phone3 = null;
    target.phone4 = null;
    target.phone0 = null;
    target.arrow = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable.
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    headLayoutClickView.setOnClickListener(null);
    headLayoutClickView = null;
  }
}
