// Stands in for the SuperPlayer UI module's full-screen controller: adds the lock and back button switches.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;

public class FullScreenPlayer extends Player {

    private boolean mShowLockButton = true;
    private boolean mShowBackButton = true;

    public FullScreenPlayer(Context context) {
        super(context);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLockButton(boolean show) {
        mShowLockButton = show;
    }

    public void showBackButton(boolean show) {
        mShowBackButton = show;
    }
}
