/*
 * Connects CloudSettingActivity's nine widget fields to views found under a root view and routes
 * each view's clicks to the matching activity handler. unbind undoes all of this. The two rate
 * rows both call buttonForRate with the clicked view, so that method can tell them apart by id.
 * Each of the seven check boxes calls its own handler, which takes no argument. Each bound view is
 * also kept in a field here so its listener can be detached later.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class CloudSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CloudSettingActivity target;

    /**
     * One field for each view given a click listener, in the same order they are bound below, kept
     * only so unbind can remove those listeners.
     */
    private View view2131297141;
    private View view2131297142;
    private View view2131296666;
    private View view2131296664;
    private View view2131296665;
    private View view2131296663;
    private View view2131296662;
    private View view2131296660;
    private View view2131296661;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set. Otherwise the required lookups below fail.
     */
    public CloudSettingActivity_ViewBinding(CloudSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudSettingActivity_ViewBinding(final CloudSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error. castView then checks that the view has the declared
        // widget type.
        view = Utils.findRequiredView(source, R.id.lin_setting_driving, "field 'mButtonDriving' and method 'buttonForRate'");
        target.mButtonDriving = Utils.castView(view, R.id.lin_setting_driving, "field 'mButtonDriving'", FullHorizontalButton.class);
        view2131297141 = view;
        // The debouncing listener ignores clicks that come in rapid succession, so a quick double
        // tap does not start two write requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because buttonForRate branches on its id.
                target.buttonForRate(p0);
            }
        });
        // Bound to the same handler as the driving row; only the view passed in differs.
        view = Utils.findRequiredView(source, R.id.lin_setting_stop, "field 'mButtonStop' and method 'buttonForRate'");
        target.mButtonStop = Utils.castView(view, R.id.lin_setting_stop, "field 'mButtonStop'", FullHorizontalButton.class);
        view2131297142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonForRate(p0);
            }
        });
        // From here on, each check box is wired to its own no-argument handler, which reads the
        // box's already-toggled state.
        view = Utils.findRequiredView(source, R.id.check_setting_water, "field 'mCheckWater' and method 'checkForWater'");
        target.mCheckWater = Utils.castView(view, R.id.check_setting_water, "field 'mCheckWater'", CheckBox.class);
        view2131296666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkForWater();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_setting_viewer, "field 'mCheckViewer' and method 'checkForViewer'");
        target.mCheckViewer = Utils.castView(view, R.id.check_setting_viewer, "field 'mCheckViewer'", CheckBox.class);
        view2131296664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkForViewer();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_setting_voice, "field 'mCheckVoice' and method 'checkForVoice'");
        target.mCheckVoice = Utils.castView(view, R.id.check_setting_voice, "field 'mCheckVoice'", CheckBox.class);
        view2131296665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkForVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_setting_record, "field 'mCheckRecord' and method 'checkForRecord'");
        target.mCheckRecord = Utils.castView(view, R.id.check_setting_record, "field 'mCheckRecord'", CheckBox.class);
        view2131296663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkForRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_setting_logo, "field 'mCheckLogo' and method 'checkForLogo'");
        target.mCheckLogo = Utils.castView(view, R.id.check_setting_logo, "field 'mCheckLogo'", CheckBox.class);
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkForLogo();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_setting_atmosphere, "field 'mCheckAtmosphere' and method 'checkForAtmosphere'");
        target.mCheckAtmosphere = Utils.castView(view, R.id.check_setting_atmosphere, "field 'mCheckAtmosphere'", CheckBox.class);
        view2131296660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkForAtmosphere();
            }
        });
        // The auto-off check box is stored in the field mCheckAuto and routed to checkForAutoOff.
        view = Utils.findRequiredView(source, R.id.check_setting_autoOff, "field 'mCheckAuto' and method 'checkForAutoOff'");
        target.mCheckAuto = Utils.castView(view, R.id.check_setting_autoOff, "field 'mCheckAuto'", CheckBox.class);
        view2131296661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkForAutoOff();
            }
        });
    }

    /**
     * Can run only once. The target reference is cleared first, so a repeated call fails fast
     * instead of touching nulled fields.
     */
    @Override
    public void unbind() {
        CloudSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the widget fields stops the activity from holding its views after unbinding.
        // Any handler that still ran would then hit a null field.
        target.mButtonDriving = null;
        target.mButtonStop = null;
        target.mCheckWater = null;
        target.mCheckViewer = null;
        target.mCheckVoice = null;
        target.mCheckRecord = null;
        target.mCheckLogo = null;
        target.mCheckAtmosphere = null;
        target.mCheckAuto = null;

        // Each listener is removed before its stored view is dropped, so the views no longer call
        // back into the activity.
        view2131297141.setOnClickListener(null);
        view2131297141 = null;
        view2131297142.setOnClickListener(null);
        view2131297142 = null;
        view2131296666.setOnClickListener(null);
        view2131296666 = null;
        view2131296664.setOnClickListener(null);
        view2131296664 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
        view2131296663.setOnClickListener(null);
        view2131296663 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296660.setOnClickListener(null);
        view2131296660 = null;
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
    }
}
