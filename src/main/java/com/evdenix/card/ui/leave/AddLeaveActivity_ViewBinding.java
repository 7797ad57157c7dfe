/*
 * Connects AddLeaveActivity's view fields to the widgets of its inflated layout, routes taps on
 * five of those widgets to the activity, and undoes all of this in unbind. The constructor looks
 * up each id under a root view, casts the widget to the field's type and stores it into the
 * activity. unbind nulls those fields and detaches the listeners. Binding must happen after the
 * layout is in place, and unbind may be called only once.
 */
package com.evdenix.card.ui.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class AddLeaveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddLeaveActivity target;

  /**
   * Clickable views are kept here, apart from the activity's own fields, so that unbind can still
   * remove their listeners after it has nulled the activity's fields.
   */
  private View leaveTypeView;

  private View leaveStartView;

  private View leaveEndView;

  private View submitView;

  private View addPicView;

  /**
   * The window's decor view is the search root, so the content view must already be set, or the
   * required lookups fail.
   */
  public AddLeaveActivity_ViewBinding(AddLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLeaveActivity_ViewBinding(final AddLeaveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the widget has a different type, and the
    // message names the field. A layout change that drops or retypes a view therefore fails at
    // bind time, not later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.studenthead = Utils.findRequiredViewAsType(source, R.id.studenthead, "field 'studenthead'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", TextView.class);
    target.gradeStr = Utils.findRequiredViewAsType(source, R.id.gradeStr, "field 'gradeStr'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.schoolStr = Utils.findRequiredViewAsType(source, R.id.schoolStr, "field 'schoolStr'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.classStr = Utils.findRequiredViewAsType(source, R.id.classStr, "field 'classStr'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.relation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'relation'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View and then cast,
    // so one reference serves as both the field and the listener's source.
    view = Utils.findRequiredView(source, R.id.leaveType, "field 'leaveType' and method 'onViewClicked'");
    target.leaveType = Utils.castView(view, R.id.leaveType, "field 'leaveType'", MenuView.class);
    leaveTypeView = view;
    // DebouncingOnClickListener drops rapid repeat taps. Every clickable view here calls the same
    // onViewClicked and passes the tapped view, so the activity can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaveStart, "field 'leaveStart' and method 'onViewClicked'");
    target.leaveStart = Utils.castView(view, R.id.leaveStart, "field 'leaveStart'", MenuView.class);
    leaveStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaveEnd, "field 'leaveEnd' and method 'onViewClicked'");
    target.leaveEnd = Utils.castView(view, R.id.leaveEnd, "field 'leaveEnd'", MenuView.class);
    leaveEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.addPic, "field 'addPic' and method 'onViewClicked'");
    target.addPic = Utils.castView(view, R.id.addPic, "field 'addPic'", ImageView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddLeaveActivity target = this.target;
    // Unbinding twice is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.studenthead = null;
    target.studentName = null;
    target.gradeStr = null;
    target.grade = null;
    target.schoolStr = null;
    target.schoolName = null;
    target.classStr = null;
    target.className = null;
    target.name = null;
    target.relation = null;
    target.leaveType = null;
    target.leaveStart = null;
    target.leaveEnd = null;
    target.submit = null;
    target.content = null;
    target.addPic = null;

    // Detaching each listener also drops the anonymous listener's captured reference to the
    // activity.
    leaveTypeView.setOnClickListener(null);
    leaveTypeView = null;
    leaveStartView.setOnClickListener(null);
    leaveStartView = null;
    leaveEndView.setOnClickListener(null);
    leaveEndView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
  }
}
