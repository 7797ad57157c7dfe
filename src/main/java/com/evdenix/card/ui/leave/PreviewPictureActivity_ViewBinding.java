/*
 * Binds PreviewPictureActivity's pager, title and download icon from a root view, using the
 * activity's decor view when no root is given. Taps on the icon reach onViewClicked through a
 * DebouncingOnClickListener, which ignores taps that come too quickly after one another. The icon
 * view is kept in ivDownloadView so that unbind can remove that listener. unbind then clears the
 * fields, and a second call throws IllegalStateException.
 */
package com.evdenix.card.ui.leave;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.adapter.PhotoViewPager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class PreviewPictureActivity_ViewBinding implements Unbinder {
  private PreviewPictureActivity target;

  private View ivDownloadView;

  public PreviewPictureActivity_ViewBinding(PreviewPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewPictureActivity_ViewBinding(final PreviewPictureActivity target, View source) {
    this.target = target;

    View view;
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", PhotoViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // One required lookup serves both the field and the click binding; castView then checks that
    // the view is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.title = null;
    target.ivDownload = null;

    // Clearing the listener stops later taps from calling into the unbound activity.
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
  }
}
