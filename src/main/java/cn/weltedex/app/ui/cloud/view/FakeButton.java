/*
 * Lets a button be hidden for a while without losing its real visibility. setVisibility records
 * whether the button was made VISIBLE, setFakeGone hides it only in that case, and
 * setVisibleFromFake shows it again only while that hide is still in effect.
 */
package cn.weltedex.app.ui.cloud.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FakeButton extends AppCompatButton {

    private boolean isRealVisible;
    private boolean isFakeHidden;

    public FakeButton(Context context) {
        super(context);
    }

    public FakeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        isRealVisible = visibility == VISIBLE;
        // Any real visibility change cancels a pending fake hide, so a later setVisibleFromFake
        // cannot override it.
        isFakeHidden = false;
        super.setVisibility(visibility);
    }

    public void setFakeGone() {
        if (isRealVisible) {
            isFakeHidden = true;
            super.setVisibility(GONE);
        }
    }

    public void setVisibleFromFake() {
        if (isFakeHidden) {
            super.setVisibility(VISIBLE);
            isFakeHidden = false;
        }
    }

}
