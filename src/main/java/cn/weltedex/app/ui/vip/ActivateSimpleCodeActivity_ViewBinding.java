/*
 * Connects ActivateSimpleCodeActivity to its layout. The constructor looks up each view by id,
 * assigns it to the matching activity field and attaches listeners that call the activity's click
 * and checked-change handlers. The four views that carry listeners are kept in fields so that
 * unbind can detach those listeners; unbind then nulls every bound field. unbind may run only once
 * per binding.
 */
package cn.weltedex.app.ui.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActivateSimpleCodeActivity_ViewBinding implements Unbinder {
  private ActivateSimpleCodeActivity target;

  private View view7f0901c4;

  private View view7f090097;

  private View view7f090099;

  private View view7f09057f;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be
   * set.
   */
  public ActivateSimpleCodeActivity_ViewBinding(ActivateSimpleCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivateSimpleCodeActivity_ViewBinding(final ActivateSimpleCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mHeadBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'mHeadBg'", ImageView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.simple_code_describe_tv, "field 'mDescribeTv'", TextView.class);
    // complete_btn is looked up once and then cast, because the same view is stored in a field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'mCompleteBtn' and method 'onCompleteClick'");
    target.mCompleteBtn = Utils.castView(view, R.id.complete_btn, "field 'mCompleteBtn'", TextView.class);
    view7f0901c4 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run onCompleteClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick();
      }
    });
    target.mSimpleCodeTv = Utils.findRequiredViewAsType(source, R.id.simple_code_edit, "field 'mSimpleCodeTv'", EditText.class);
    target.mExchangeCodeLayout = Utils.findRequiredViewAsType(source, R.id.exchange_code_edit_layout, "field 'mExchangeCodeLayout'", ViewGroup.class);
    target.mExchangeCodeTv = Utils.findRequiredViewAsType(source, R.id.exchange_code_edit, "field 'mExchangeCodeTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'mAgreementTv' and method 'onAgreementClick'");
    target.mAgreementTv = Utils.castView(view, R.id.agreement_tv, "field 'mAgreementTv'", TextView.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    target.mAgreementLayout = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'mAgreementLayout'", ViewGroup.class);
    // The checkbox only gets a listener and is not stored in an activity field.
    view = Utils.findRequiredView(source, R.id.agreement_checkbox, "method 'onCheckBoxClick'");
    view7f090097 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked-change listener is not debounced. Every change reaches onCheckBoxClick and
        // is then reported to the analytics tracker.
        target.onCheckBoxClick(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onScanClick'");
    view7f09057f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivateSimpleCodeActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadBg = null;
    target.mDescribeTv = null;
    target.mCompleteBtn = null;
    target.mSimpleCodeTv = null;
    target.mExchangeCodeLayout = null;
    target.mExchangeCodeTv = null;
    target.mAgreementTv = null;
    target.mAgreementLayout = null;

    // Listeners are removed from the kept views so they no longer reference the activity.
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    ((CompoundButton) view7f090097).setOnCheckedChangeListener(null);
    view7f090097 = null;
    view7f09057f.setOnClickListener(null);
    view7f09057f = null;
  }
}
