/*
 * Finds each view MineFragment binds by id inside the given root, checks its type and stores it in
 * the fragment's field. Twelve of these views also get a click listener that forwards to
 * onViewClicked. Each of the twelve is kept in its own field so that unbind can detach its
 * listener. unbind then sets every bound field to null, so the fragment no longer holds the views.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.card.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One field per clickable view; these fields let unbind reach the views after the fragment's own
   * fields are set to null.
   */
  private View deviceClickedView;

  private View aboutClickedView;

  private View sleepClickedView;

  private View voiceClickedView;

  private View clearClickedView;

  private View logoutClickedView;

  private View whiteNameClickedView;

  private View editPwdClickedView;

  private View studentClickedView;

  private View mineClickedView;

  private View voiceOnoffClickedView;

  private View binderMemberClickedView;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the untyped view from findRequiredView before
    // castView checks its type, and the listener is attached to that same object.
    View view;
    // Plain fields are found and type-checked in one step; a missing id or a wrong type fails
    // here, with the field named in the message.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.child = Utils.findRequiredViewAsType(source, R.id.child, "field 'child'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device, "field 'device' and method 'onViewClicked'");
    target.device = Utils.castView(view, R.id.device, "field 'device'", TextView.class);
    deviceClickedView = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach doClick; onViewClicked
    // then opens MyDeviceActivity for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the target passed to this constructor, not this.target, so setting this.target to
        // null in unbind does not stop the listener; only removing the listener does.
        target.onViewClicked(p0);
      }
    });
    target.childHead = Utils.findRequiredViewAsType(source, R.id.childHead, "field 'childHead'", ImageView.class);
    target.childNmae = Utils.findRequiredViewAsType(source, R.id.childNmae, "field 'childNmae'", TextView.class);
    target.childClass = Utils.findRequiredViewAsType(source, R.id.childClass, "field 'childClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    // about leads to AboutUsActivity in onViewClicked.
    target.about = Utils.castView(view, R.id.about, "field 'about'", MenuView.class);
    aboutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep, "field 'sleep' and method 'onViewClicked'");
    // sleep leads to SleepActivity.
    target.sleep = Utils.castView(view, R.id.sleep, "field 'sleep'", MenuView.class);
    sleepClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    // voice is cast to LinearLayout and sends its clicks to onViewClicked like the other views.
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", LinearLayout.class);
    voiceClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    // clear leads to clearCache, which asks for confirmation before deleting.
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", MenuView.class);
    clearClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    // logout leads to logoutDialog and its shared confirm dialog.
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whiteName, "field 'whiteName' and method 'onViewClicked'");
    // whiteName opens WhiteNameActivity.
    target.whiteName = Utils.castView(view, R.id.whiteName, "field 'whiteName'", TextView.class);
    whiteNameClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editPwd, "field 'editPwd' and method 'onViewClicked'");
    // editPwd opens EditPwdActivity.
    target.editPwd = Utils.castView(view, R.id.editPwd, "field 'editPwd'", TextView.class);
    editPwdClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student, "field 'student' and method 'onViewClicked'");
    // student opens StudentInfoActivity.
    target.student = Utils.castView(view, R.id.student, "field 'student'", ConstraintLayout.class);
    studentClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'mine' and method 'onViewClicked'");
    // mine opens MineInfoActivity.
    target.mine = Utils.castView(view, R.id.mine, "field 'mine'", ConstraintLayout.class);
    mineClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceOnoff, "field 'voiceOnoff' and method 'onViewClicked'");
    // voiceOnoff calls setPushSwitch, which reads the checked state of this same view.
    target.voiceOnoff = Utils.castView(view, R.id.voiceOnoff, "field 'voiceOnoff'", CheckedTextView.class);
    voiceOnoffClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binderMember, "field 'binderMember' and method 'onViewClicked'");
    // binderMember opens MemberActivity.
    target.binderMember = Utils.castView(view, R.id.binderMember, "field 'binderMember'", TextView.class);
    binderMemberClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.child = null;
    target.device = null;
    target.childHead = null;
    target.childNmae = null;
    target.childClass = null;
    target.about = null;
    target.sleep = null;
    target.voice = null;
    target.clear = null;
    target.logout = null;
    target.whiteName = null;
    target.editPwd = null;
    target.student = null;
    target.mine = null;
    target.voiceOnoff = null;
    target.binderMember = null;

    // Each listener is removed before its stored view is dropped, so a tap after unbind cannot
    // reach the fragment through a listener still attached to the view.
    deviceClickedView.setOnClickListener(null);
    deviceClickedView = null;
    aboutClickedView.setOnClickListener(null);
    aboutClickedView = null;
    sleepClickedView.setOnClickListener(null);
    sleepClickedView = null;
    voiceClickedView.setOnClickListener(null);
    voiceClickedView = null;
    clearClickedView.setOnClickListener(null);
    clearClickedView = null;
    logoutClickedView.setOnClickListener(null);
    logoutClickedView = null;
    whiteNameClickedView.setOnClickListener(null);
    whiteNameClickedView = null;
    editPwdClickedView.setOnClickListener(null);
    editPwdClickedView = null;
    studentClickedView.setOnClickListener(null);
    studentClickedView = null;
    mineClickedView.setOnClickListener(null);
    mineClickedView = null;
    voiceOnoffClickedView.setOnClickListener(null);
    voiceOnoffClickedView = null;
    binderMemberClickedView.setOnClickListener(null);
    binderMemberClickedView = null;
  }
}
