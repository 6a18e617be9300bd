/*
 * Shows an empty-result view: init inflates widget_result_layout, binds its image and two prompt
 * texts with ButterKnife, and adds it as a child filling this layout. Subclasses then call show to
 * choose the image and texts.
 */
package cn.weltedex.app.widget.emptyview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;

/**
 * @desc: 结果(无数据)状态显示
 */
public class ResultLayout extends LinearLayout {

    @BindView(R.id.tip_img)
    ImageView mTipView;
    @BindView(R.id.no_data_main_prompt)
    TextView mTextMain;
    @BindView(R.id.no_data_deputy_prompt_one)
    TextView mTextDeputy;

    public ResultLayout(Context context) {
        this(context, null);
    }

    public ResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout root's own params are not applied; the
        // MATCH_PARENT params set below take their place.
        View contentView = inflate(getContext(), R.layout.widget_result_layout, null);
        // Binding has to run on the inflated view before show is called, or the three fields are
        // still null.
        ButterKnife.bind(this, contentView);
        addView(contentView);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A drawableId of 0 makes the image invisible but keeps its space; blank texts are gone.
     */
    protected void show(int drawableId, String textMain, String textDeputy) {
        // e.g. show(0, "No data", null) leaves an empty gap where the image sits, shows the main
        // text and hides the second line.
        if (drawableId != 0) {
            mTipView.setImageResource(drawableId);
            mTipView.setVisibility(VISIBLE);
        } else {
            mTipView.setVisibility(INVISIBLE);
        }
        mTextMain.setText(textMain);
        mTextMain.setVisibility(TextUtils.isEmpty(textMain) ? GONE : VISIBLE);
        mTextDeputy.setText(textDeputy);
        mTextDeputy.setVisibility(TextUtils.isEmpty(textDeputy) ? GONE : VISIBLE);
    }
}
