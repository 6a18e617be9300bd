// Stands in for the SuperPlayer UI module's window-mode controller.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;

public class WindowPlayer extends Player {

    public WindowPlayer(Context context) {
        super(context);
    }

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
