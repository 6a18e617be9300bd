/*
 * Connects EditCarLicenseActivity to its layout. It looks up six views by id, stores them in the
 * activity's fields, and attaches debouncing click listeners that forward to onUploadClick,
 * showPlatePanel and onSaveClick. unbind undoes all of this and may run only once per binding.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class EditCarLicenseActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException.
     */
    private EditCarLicenseActivity target;
    /**
     * The three clickable views are kept so that unbind can detach their listeners.
     */
    private View viewUpload;
    private View viewPlateLayout;
    private View viewSave;


    public EditCarLicenseActivity_ViewBinding(EditCarLicenseActivity target) {
        // Binds against the activity's decor view, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public EditCarLicenseActivity_ViewBinding(final EditCarLicenseActivity target, View view) {
        this.target = target;

        // Butter Knife's findRequiredView throws when the id is missing, so a layout without one
        // of these ids fails here instead of leaving a null field. This one lookup serves both the
        // image field and its click target.
        View view1 = Utils.findRequiredView(view, R.id.license_upload_img, "field 'mLicenseImg' and method 'onUploadClick'");
        target.mLicenseImg = Utils.castView(view1, R.id.license_upload_img, "field 'mLicenseImg'", ImageView.class);
        viewUpload = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick();
            }
        });

        target.plateProvinceTv = Utils.findRequiredViewAsType(view, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
        target.mPlateIcon = Utils.findRequiredViewAsType(view, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
        target.mEditCarPlateText = Utils.findRequiredViewAsType(view, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
        target.mCarFrameNo = Utils.findRequiredViewAsType(view, R.id.car_frame_no_text, "field 'mCarFrameNo'", EditText.class);
        target.mCarEnginesNo = Utils.findRequiredViewAsType(view, R.id.car_engines_text, "field 'mCarEnginesNo'", EditText.class);

        // The plate layout and the save button are click targets only and are not stored in the
        // activity.
        viewPlateLayout = Utils.findRequiredView(view, R.id.plate_layout, "method 'showPlatePanel'");
        viewPlateLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPlatePanel();
            }
        });

        viewSave = Utils.findRequiredView(view, R.id.save_btn, "method 'onSaveClick'");
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
                                        @Override
                                        public void doClick(View p0) {
                                            target.onSaveClick();
                                        }
                                    }
                );
    }

    @Override
    public void unbind() {
        EditCarLicenseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call fails at the check above.
        this.target = null;

        target.mLicenseImg = null;
        target.plateProvinceTv = null;
        target.mPlateIcon = null;
        target.mEditCarPlateText = null;
        target.mCarFrameNo = null;
        target.mCarEnginesNo = null;


        // Detaching the listeners stops clicks from reaching the activity after unbinding.
        viewUpload.setOnClickListener(null);
        viewUpload = null;
        viewPlateLayout.setOnClickListener(null);
        viewPlateLayout = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
