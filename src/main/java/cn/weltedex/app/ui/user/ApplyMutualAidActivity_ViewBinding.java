/*
 * Looks up the views of the mutual-aid application screen by id inside a root view and assigns
 * each one to a field of the given ApplyMutualAidActivity. It also attaches click listeners that
 * forward to the activity's commit handler and its three upload handlers. The constructor must run
 * after the activity's layout is in place, because every lookup is required and fails when an id
 * is absent or the view has another type. unbind undoes the work once: it nulls the activity's
 * view fields, detaches the four listeners and drops its own references, and a second call throws.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class ApplyMutualAidActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ApplyMutualAidActivity target;

  /**
   * The four click-target views are kept so unbind can remove their listeners; the three upload
   * layouts have no matching activity field, so these are the only references to them here.
   */
  private View commitBtnView;
  private View claimNoticeLayoutView;
  private View responsibilityConfirmationLayoutView;
  private View medicalExpenseLayoutView;

  public ApplyMutualAidActivity_ViewBinding(ApplyMutualAidActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be bound.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyMutualAidActivity_ViewBinding(final ApplyMutualAidActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", ViewGroup.class);
    target.mSpotImageTv = Utils.findRequiredViewAsType(source, R.id.image_describe_tv, "field 'mSpotImageTv'", TextView.class);
    // This id comes from com.quabetec.app.android.R, not the app's own R, so the layout must carry
    // the recycler view under that package's id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.quabetec.app.android.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.first, "field 'mFirst'", TextView.class);
    target.mFirstTxt = Utils.findRequiredViewAsType(source, R.id.first_txt, "field 'mFirstTxt'", TextView.class);
    target.mTwo = Utils.findRequiredViewAsType(source, R.id.two, "field 'mTwo'", TextView.class);
    target.mTwoTxt = Utils.findRequiredViewAsType(source, R.id.two_txt, "field 'mTwoTxt'", TextView.class);
    target.mThree = Utils.findRequiredViewAsType(source, R.id.three, "field 'mThree'", TextView.class);
    target.mThreeTxt = Utils.findRequiredViewAsType(source, R.id.three_txt, "field 'mThreeTxt'", TextView.class);
    target.mFour = Utils.findRequiredViewAsType(source, R.id.four, "field 'mFour'", TextView.class);
    target.mFourTxt = Utils.findRequiredViewAsType(source, R.id.four_txt, "field 'mFourTxt'", TextView.class);
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'mLineLeft'", ImageView.class);
    target.mLineCenter = Utils.findRequiredViewAsType(source, R.id.line_center, "field 'mLineCenter'", ImageView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", ImageView.class);
    target.mPublicityLayout = Utils.findRequiredViewAsType(source, R.id.publicity_layout, "field 'mPublicityLayout'", ViewGroup.class);
    target.mPublicityMoneyTv = Utils.findRequiredViewAsType(source, R.id.publicity_money_tv, "field 'mPublicityMoneyTv'", TextView.class);
    target.mAuditFailedLayout = Utils.findRequiredViewAsType(source, R.id.audit_failed_layout, "field 'mAuditFailedLayout'", ViewGroup.class);
    target.mFailedTv = Utils.findRequiredViewAsType(source, R.id.audit_failed_tv, "field 'mFailedTv'", TextView.class);
    target.mClaimNoticeIv = Utils.findRequiredViewAsType(source, R.id.claim_notice_iv, "field 'mClaimNoticeIv'", ImageView.class);
    target.mClaimNoticeUpload = Utils.findRequiredViewAsType(source, R.id.claim_notice_upload, "field 'mClaimNoticeUpload'", TextView.class);
    target.mResponsibleConfirmIv = Utils.findRequiredViewAsType(source, R.id.responsibility_confirmation_iv, "field 'mResponsibleConfirmIv'", ImageView.class);
    target.mResponsibleConfirmUpload = Utils.findRequiredViewAsType(source, R.id.responsibility_confirmation_upload, "field 'mResponsibleConfirmUpload'", TextView.class);
    target.mMedicalExpenseIv = Utils.findRequiredViewAsType(source, R.id.medical_expense_iv, "field 'mMedicalExpenseIv'", ImageView.class);
    target.mMedicalExpenseUpload = Utils.findRequiredViewAsType(source, R.id.medical_expense_upload, "field 'mMedicalExpenseUpload'", TextView.class);
    // The three re-upload fields are bound as ViewGroup, not TextView, so the layout must use a
    // container type at these ids.
    target.mClaimNoticeReUpload = Utils.findRequiredViewAsType(source, R.id.claim_notice_reupload, "field 'mClaimNoticeReUpload'", ViewGroup.class);
    target.mResponsibleConfirmReUpload = Utils.findRequiredViewAsType(source, R.id.responsibility_confirmation_reupload, "field 'mResponsibleConfirmReUpload'", ViewGroup.class);
    target.mMedicalExpenseReUpload = Utils.findRequiredViewAsType(source, R.id.medical_expense_reupload, "field 'mMedicalExpenseReUpload'", ViewGroup.class);
    View view;
    // The commit button is looked up once and then cast, so the same view instance both fills
    // mCommitBtn and receives the click listener; the description covers both uses in any error.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onCommitClick'");
    target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
    commitBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a fast double tap calls onCommitClick once. The anonymous listener
    // captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
    // The claim-notice layout is only a click target: its view is kept here and nothing is
    // assigned on the activity.
    view = Utils.findRequiredView(source, R.id.claim_notice_layout, "method 'onUploadClaimNoticeClick'");
    claimNoticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClaimNoticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.responsibility_confirmation_layout, "method 'onUploadResponsibleConfirmClick'");
    responsibilityConfirmationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadResponsibleConfirmClick();
      }
    });
    // Same pattern as the other two layouts: each upload layout calls its own no-argument handler,
    // so the handler never learns which view was clicked.
    view = Utils.findRequiredView(source, R.id.medical_expense_layout, "method 'onUploadMedicalExpenseClick'");
    medicalExpenseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadMedicalExpenseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of unbind can still reach the
    // activity.
    ApplyMutualAidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected even while the activity instance is
    // still referenced.
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mSpotImageTv = null;
    target.mRecyclerView = null;
    target.mFirst = null;
    target.mFirstTxt = null;
    target.mTwo = null;
    target.mTwoTxt = null;
    target.mThree = null;
    target.mThreeTxt = null;
    target.mFour = null;
    target.mFourTxt = null;
    target.mLineLeft = null;
    target.mLineCenter = null;
    target.mLineRight = null;
    target.mPublicityLayout = null;
    target.mPublicityMoneyTv = null;
    target.mAuditFailedLayout = null;
    target.mFailedTv = null;
    target.mClaimNoticeIv = null;
    target.mClaimNoticeUpload = null;
    target.mResponsibleConfirmIv = null;
    target.mResponsibleConfirmUpload = null;
    target.mMedicalExpenseIv = null;
    target.mMedicalExpenseUpload = null;
    target.mClaimNoticeReUpload = null;
    target.mResponsibleConfirmReUpload = null;
    target.mMedicalExpenseReUpload = null;
    target.mCommitBtn = null;

    // Removing the listeners breaks the link from each view back to the activity that the
    // anonymous listeners held; the fields are then nulled so this binding keeps no views either.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    claimNoticeLayoutView.setOnClickListener(null);
    claimNoticeLayoutView = null;
    responsibilityConfirmationLayoutView.setOnClickListener(null);
    responsibilityConfirmationLayoutView = null;
    medicalExpenseLayoutView.setOnClickListener(null);
    medicalExpenseLayoutView = null;
  }
}
