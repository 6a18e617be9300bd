/*
 * Rotates through one TextView per string using ViewFlipper: setDatas rebuilds the children, then
 * startViewAnimator starts or stops the automatic flip. The animations are set once, so each flip
 * slides the old line up out of view while the next one enters from below.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 文字轮播: one line of text at a time, each new line sliding up from below every 3 seconds.
 */
public class TextBannerView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Offsets are fractions of the view's own height: the incoming line moves from 1, one
        // height below, to 0, and the outgoing line from 0 to -1, both over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the lines shown; the flipping state is kept.
     */
    public void setDatas(List<String> datas) {
        // Old lines are removed first, so null or an empty list leaves the banner empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (String data : datas) {
            TextView textView = new TextView(getContext());
            textView.setText(data);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Each line fills the flipper, so the vertical centring applies to the whole banner
            // height.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts the rotation when there is more than one line.
     */
    public void startViewAnimator() {
        // With zero or one line there is nothing to rotate, so flipping is stopped; this also
        // halts a rotation that was started for an earlier, longer list.
        if (getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
