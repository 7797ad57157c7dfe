/*
 * Connects QrCodeActivity's view fields to the layout, routes clicks on the IMEI input row and the
 * no-IMEI text to onViewClicked, and undoes both in unbind. The one-argument constructor searches
 * the activity's decor view, and unbind may be called only once.
 */
package com.evdenix.card.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.view.ScanView;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  private View imeiInputListenerView;

  private View noImeiListenerView;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, so layout
    // mismatches surface here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.mCameraPreview, "field 'mCameraPreview'", CameraPreview.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.mScanView, "field 'mScanView'", ScanView.class);
    view = Utils.findRequiredView(source, R.id.imeiInput, "field 'imeiInput' and method 'onViewClicked'");
    target.imeiInput = Utils.castView(view, R.id.imeiInput, "field 'imeiInput'", LinearLayout.class);
    // Kept so unbind can remove the listener after the field itself is nulled.
    imeiInputListenerView = view;
    // The debouncing listener ignores a tap that arrives right after another, so a quick double
    // tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noImei, "field 'noImei' and method 'onViewClicked'");
    target.noImei = Utils.castView(view, R.id.noImei, "field 'noImei'", TextView.class);
    noImeiListenerView = view;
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
    QrCodeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mCameraPreview = null;
    target.mScanView = null;
    target.imeiInput = null;
    target.noImei = null;

    // Removes the listeners so the views stop holding a reference to the activity.
    imeiInputListenerView.setOnClickListener(null);
    imeiInputListenerView = null;
    noImeiListenerView.setOnClickListener(null);
    noImeiListenerView = null;
  }
}
