/*
 * Finds the title and the school, grade, studentClass and student views of a ChoiceStudentActivity
 * by id and stores them in the activity's fields. Clicks on all four menu rows go to the
 * activity's onViewClicked method, which picks the action by view id. The clickable views are kept
 * here so that unbind can detach their listeners. unbind also clears the activity's fields and may
 * run only once for each binding.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class ChoiceStudentActivity_ViewBinding implements Unbinder {
  private ChoiceStudentActivity target;

  /**
   * These hold the views that got listeners; title is bound without one and so needs no entry
   * here.
   */
  private View schoolView;
  private View gradeView;
  private View studentClassView;
  private View studentView;

  public ChoiceStudentActivity_ViewBinding(ChoiceStudentActivity target) {
    // The decor view is the search root, so the activity's content view has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceStudentActivity_ViewBinding(final ChoiceStudentActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.school, "field 'school' and method 'onViewClicked'");
    target.school = Utils.castView(view, R.id.school, "field 'school'", MenuView.class);
    schoolView = view;
    // The debouncing listener suppresses rapid repeated clicks, which keeps a double tap from
    // sending two school requests and opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'onViewClicked'");
    target.grade = Utils.castView(view, R.id.grade, "field 'grade'", MenuView.class);
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.studentClass, "field 'studentClass' and method 'onViewClicked'");
    target.studentClass = Utils.castView(view, R.id.studentClass, "field 'studentClass'", MenuView.class);
    studentClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student, "field 'student' and method 'onViewClicked'");
    target.student = Utils.castView(view, R.id.student, "field 'student'", MenuView.class);
    studentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceStudentActivity target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown, so the guard trips on any later call.
    this.target = null;

    target.title = null;
    target.school = null;
    target.grade = null;
    target.studentClass = null;
    target.student = null;

    // Removing the listeners releases their captured reference to the activity before the view
    // references are dropped.
    schoolView.setOnClickListener(null);
    schoolView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
    studentClassView.setOnClickListener(null);
    studentClassView = null;
    studentView.setOnClickListener(null);
    studentView = null;
  }
}
