/*
 * Connects DeviceSettingActivity to its layout: it finds each required view by id, stores it in
 * the activity's matching field, and gives each MenuView row a click listener that forwards to
 * onViewClicked. It keeps its own reference to every clickable view so unbind can later remove
 * those listeners and clear both the activity's fields and these references. The constructor needs
 * the layout already in place, and unbind may be called only once.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is also how a second unbind is detected.
   */
  private DeviceSettingActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View locationTimesClick;
  private View fenceClick;
  private View fenceTipsClick;
  private View sosSettingClick;
  private View alarmClick;
  private View bookClick;
  private View classSettingClick;
  private View wifiClick;
  private View changeDeviceClick;
  private View resetClick;
  private View stepClick;
  private View clockClick;

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // Uses the whole window's decor view as the search root, so any view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // text names the field in that error; title gets no click listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // Looked up once and used both as the field value and as the click source, so the field and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.locationTimes, "field 'locationTimes' and method 'onViewClicked'");
    target.locationTimes = Utils.castView(view, R.id.locationTimes, "field 'locationTimes'", MenuView.class);
    locationTimesClick = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // quick double tap opens one screen or picker; doClick passes the view on, and onViewClicked
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fence, "field 'fence' and method 'onViewClicked'");
    target.fence = Utils.castView(view, R.id.fence, "field 'fence'", MenuView.class);
    fenceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenceTips, "field 'fenceTips' and method 'onViewClicked'");
    target.fenceTips = Utils.castView(view, R.id.fenceTips, "field 'fenceTips'", MenuView.class);
    fenceTipsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sosSetting, "field 'sosSetting' and method 'onViewClicked'");
    target.sosSetting = Utils.castView(view, R.id.sosSetting, "field 'sosSetting'", MenuView.class);
    sosSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm, "field 'alarm' and method 'onViewClicked'");
    target.alarm = Utils.castView(view, R.id.alarm, "field 'alarm'", MenuView.class);
    alarmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book, "field 'book' and method 'onViewClicked'");
    target.book = Utils.castView(view, R.id.book, "field 'book'", MenuView.class);
    bookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classSetting, "field 'classSetting' and method 'onViewClicked'");
    target.classSetting = Utils.castView(view, R.id.classSetting, "field 'classSetting'", MenuView.class);
    classSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi, "field 'wifi' and method 'onViewClicked'");
    target.wifi = Utils.castView(view, R.id.wifi, "field 'wifi'", MenuView.class);
    wifiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeDevice, "field 'changeDevice' and method 'onViewClicked'");
    target.changeDevice = Utils.castView(view, R.id.changeDevice, "field 'changeDevice'", MenuView.class);
    changeDeviceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reset row follows the same pattern; its click reaches the activity's confirmation dialog
    // through onViewClicked.
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", MenuView.class);
    resetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step, "field 'step' and method 'onViewClicked'");
    target.step = Utils.castView(view, R.id.step, "field 'step'", MenuView.class);
    stepClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock, "field 'clock' and method 'onViewClicked'");
    target.clock = Utils.castView(view, R.id.clock, "field 'clock'", MenuView.class);
    clockClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of the method can still reach the
    // activity.
    DeviceSettingActivity target = this.target;
    // A second call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding on to its views after unbinding.
    target.title = null;
    target.locationTimes = null;
    target.fence = null;
    target.fenceTips = null;
    target.sosSetting = null;
    target.alarm = null;
    target.book = null;
    target.classSetting = null;
    target.wifi = null;
    target.changeDevice = null;
    target.reset = null;
    target.step = null;
    target.clock = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // activity, so this breaks the link from view to activity.
    locationTimesClick.setOnClickListener(null);
    locationTimesClick = null;
    fenceClick.setOnClickListener(null);
    fenceClick = null;
    fenceTipsClick.setOnClickListener(null);
    fenceTipsClick = null;
    sosSettingClick.setOnClickListener(null);
    sosSettingClick = null;
    alarmClick.setOnClickListener(null);
    alarmClick = null;
    bookClick.setOnClickListener(null);
    bookClick = null;
    classSettingClick.setOnClickListener(null);
    classSettingClick = null;
    wifiClick.setOnClickListener(null);
    wifiClick = null;
    changeDeviceClick.setOnClickListener(null);
    changeDeviceClick = null;
    resetClick.setOnClickListener(null);
    resetClick = null;
    stepClick.setOnClickListener(null);
    stepClick = null;
    clockClick.setOnClickListener(null);
    clockClick = null;
  }
}
