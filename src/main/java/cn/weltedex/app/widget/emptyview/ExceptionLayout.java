/*
 * Panel for an error state: an image, a prompt and an optional retry button, inflated from
 * common_load_page_exception and bound through ButterKnife. show fills the three views and decides
 * which of them stay visible.
 */
package cn.weltedex.app.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;

/**
 * @desc: 问题状态显示
 */

public class ExceptionLayout extends LinearLayout {

    @BindView(R.id.tip_img)
    ImageView mTipView;
    @BindView(R.id.general_failure_prompt)
    TextView mTextPrompt;
    @BindView(R.id.load_fail_btn)
    Button mButton;

    public ExceptionLayout(Context context) {
        this(context, null);
    }

    public ExceptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View contentView = inflate(getContext(), R.layout.common_load_page_exception, null);
        // Binding must happen before show is called, since it fills the @BindView fields from
        // contentView.
        ButterKnife.bind(this, contentView);
        addView(contentView);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    /**
     * Image id 0 hides the image but keeps its space (invisible), while blank tips or button text
     * remove those views entirely (gone). For example, show(0, "Failed", "Retry", l) leaves an
     * empty image slot and shows both the prompt and the button.
     */
    protected void show(int drawableId, String tips, String buttonText, OnClickListener listener) {
        mTipView.setImageResource(drawableId);
        mTextPrompt.setText(tips);
        mButton.setText(buttonText);
        // The listener is attached even when the button is hidden below.
        mButton.setOnClickListener(listener);

        if (drawableId != 0) {
            mTipView.setImageResource(drawableId);
            ViewUtils.visible(mTipView);
        } else {
            ViewUtils.invisible(mTipView);
        }
        if (MyTextUtils.isNotBlank(tips)) {
            ViewUtils.visible(mTextPrompt);
            mTextPrompt.setText(tips);
        } else {
            ViewUtils.gone(mTextPrompt);
        }
        if (MyTextUtils.isNotBlank(buttonText)) {
            ViewUtils.visible(mButton);
            mButton.setText(buttonText);
        } else {
            ViewUtils.gone(mButton);
        }

    }
}
