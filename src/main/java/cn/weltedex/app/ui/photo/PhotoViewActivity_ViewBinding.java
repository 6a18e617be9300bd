/*
 * Connects PhotoViewActivity to its layout: it finds the pager and the download button in a source
 * view, stores them in the activity's fields and routes button clicks to onFuncBtnClick, and
 * unbind clears all of it once.
 */
package cn.weltedex.app.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View downloadBtnClickView;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PhotoViewPager.class);
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'mDownloadBtn' and method 'onFuncBtnClick'");
    target.mDownloadBtn = view;
    downloadBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mDownloadBtn = null;

    downloadBtnClickView.setOnClickListener(null);
    downloadBtnClickView = null;
  }
}
