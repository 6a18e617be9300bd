/*
 * Binds the popup's two seek bars and their value labels by resource id; unbind clears those four
 * fields and throws if it is called a second time.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class PlayerSettingPopView_ViewBinding implements Unbinder {
    private PlayerSettingPopView target;

    public PlayerSettingPopView_ViewBinding(PlayerSettingPopView target) {
        // The search root is the target's window decor view, so the popup's layout must already be
        // attached there.
        this(target, target.getWindow().getDecorView());
    }

    public PlayerSettingPopView_ViewBinding(PlayerSettingPopView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class, so a
        // layout lacking any of these four views fails here.
        target.mVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_seek_progress, "field 'mVolumeSeekBar'", AppCompatSeekBar.class);
        target.mValueVolume = Utils.findRequiredViewAsType(source, R.id.text_volume_value, "field 'mValueVolume'", TextView.class);
        target.mLightSeekBar = Utils.findRequiredViewAsType(source, R.id.light_seek_progress, "field 'mLightSeekBar'", AppCompatSeekBar.class);
        target.mValueLight = Utils.findRequiredViewAsType(source, R.id.text_light_value, "field 'mValueLight'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayerSettingPopView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVolumeSeekBar = null;
        target.mValueVolume = null;
        target.mLightSeekBar = null;
        target.mValueLight = null;
    }
}
